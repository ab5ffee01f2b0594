/*
 * Copies one resource to a new ref of the same type within a session through its component type's
 * clone. The constructor requires both refs to be resources of the same type, rejects location
 * data as the source, and refuses a copy onto itself.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

import java.util.Collections;
import java.util.Map;

public class CloneResourceTask extends SessionedTask<Object> {
    private final Ref source;
    private final Ref target;

    public CloneResourceTask(Ref source, Ref target) {
        // The description is built before the null checks that follow.
        super(false, new TaskDescription(TaskDescription.Type.CLONE, source, target));
        assertNotNull("source", source);
        assertNotNull("target", target);
        assertResource(source);
        assertResource(target);
        assertNotLocationData(source);
        // Type ids must match because the clone is performed by the source's component type alone.
        if (!source.getTypeId().equals(target.getTypeId())) {
            throw new IllegalArgumentException("Source and target types do not match. " +
                    "Source: " + source + " target: " + target);
        }
        if (source.equals(target)) {
            throw new IllegalArgumentException("Identity mapping requested. Ref: " + source);
        }
        this.source = source;
        this.target = target;
    }

    public static void clone(ConfigService configService, Ref source, Ref target) throws CreateException, ValidationException {
        clone(configService, CallContext.getCurrentSession(), source, target);
    }

    /**
     * Validation, Create and RuntimeExceptions pass through; other checked exceptions become
     * CreateException.
     */
    public static void clone(ConfigService configService, String session, Ref source, Ref target) throws CreateException, ValidationException {
        try {
            new CloneResourceTask(source, target).doExecute(configService, session, false);
        } catch (ValidationException e) {
            throw e;
        } catch (CreateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new CreateException(e);
        }
    }

    protected Object _execute() throws Exception {
        // The clone receives an immutable one-entry mapping from source to target.
        final Map<Ref,Ref> mapping = Collections.singletonMap(source, target);
        getConfigContext().getComponentTypeHere(source.getTypeId()).clone(source, target, mapping);
        return null;
    }
}
