/*
 * Deletes a set of resources in a configuration session as a single task. The static delete
 * overloads fill in a one-element set or the caller's current session, build the task and run it
 * through doExecute, and _execute removes each ref through the component type registered for its
 * type id.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.task.TaskDescription;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public class DeleteResourceTask extends SessionedTask<Object> {

    private final Set<Ref> refs;

    public DeleteResourceTask(Set<Ref> refs) {
        // getDesc validates the set while the superclass argument is built, so a null set or a
        // null element fails before the refs field is assigned.
        super(false, getDesc(refs));
        this.refs = refs;
    }

    public static void delete(ConfigService configService, Ref ref) throws NotFoundException, DeleteException {
        delete(configService, Collections.singleton(ref));
    }

    public static void delete(ConfigService configService, Set<Ref> refs) throws NotFoundException, DeleteException {
        delete(configService, CallContext.getCurrentSession(), refs);
    }

    public static void delete(ConfigService configService, String session, Ref ref) throws NotFoundException, DeleteException {
        delete(configService, session, Collections.singleton(ref));
    }

    public static void delete(ConfigService configService, String session, Set<Ref> refs) throws NotFoundException, DeleteException {
        try {
            new DeleteResourceTask(refs).doExecute(configService, session, false);
        } catch (NotFoundException e) {
            throw e;
        } catch (DeleteException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions other than the two declared ones are wrapped in DeleteException,
            // while runtime exceptions pass through unchanged.
            throw new DeleteException(e);
        }
    }

    @Override
    protected Object _execute() throws NotFoundException, DeleteException {
        for (Ref ref : refs) {
            // Each ref is checked just before its own delete. If a later ref fails its check, the
            // refs already visited in the set's iteration order have been deleted.
            assertResource(ref);
            assertNotLocationData(ref);
            getConfigContext().getComponentTypeHere(ref.getTypeId()).delete(ref);
        }

        return null;
    }

    private static TaskDescription getDesc(Set<Ref> refs) {
        assertNotNull("reference list", refs);
        assertNotNullElement("reference list", refs);
        return new TaskDescription(TaskDescription.Type.DELETE, refs.toArray(new Serializable[refs.size()]));
    }

}
