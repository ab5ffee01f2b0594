/*
 * Deletes a set of simple data entries in a configuration session. The static delete overloads
 * default to a singleton set or the current session and run the task through doExecute, and
 * _execute removes each ref through the simple type registered for its type id.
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

public class DeleteSimpleDataTask extends SessionedTask<Object> {

    private final Set<Ref> refs;

    public DeleteSimpleDataTask(Set<Ref> refs) {
        // getDesc runs as the superclass argument, so a null set or a null element is rejected
        // before the refs field is set.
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
            new DeleteSimpleDataTask(refs).doExecute(configService, session, false);
        } catch (NotFoundException e) {
            throw e;
        } catch (DeleteException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Any other checked exception is wrapped, so callers see only the two declared checked
            // types or a runtime exception.
            throw new DeleteException(e);
        }
    }

    @Override
    protected Object _execute() throws NotFoundException, DeleteException {
        for (Ref ref : refs) {
            // No resource or location-data check is made here, unlike resource deletion. The ref's
            // type id alone picks the simple type that performs the delete.
            getConfigContext().getSimpleTypeHere(ref.getTypeId()).delete(ref);
        }

        return null;
    }

    private static TaskDescription getDesc(Set<Ref> refs) {
        assertNotNull("reference list", refs);
        assertNotNullElement("reference list", refs);
        return new TaskDescription(TaskDescription.Type.DELETE, refs.toArray(new Serializable[refs.size()]));
    }

}
