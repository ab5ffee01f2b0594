/*
 * Renames or moves a single resource to a target ref of the same type within a session, using the
 * source type's component rename. The constructor requires both refs to be resources of one type
 * and rejects location data as the source. The task description is classified as rename, move, or
 * both.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

public class ChangeResourceIdentityTask extends SessionedTask<Object> {
    private final Ref sourceRef;
    private final Ref targetRef;

    public ChangeResourceIdentityTask(Ref sourceRef, Ref targetRef) {
        // getDesc runs inside the super call, so its null checks come before assertResource.
        super(false, getDesc(sourceRef, targetRef));
        assertResource(sourceRef);
        assertResource(targetRef);
        // Only the source's component type performs the rename, so the target must share its type
        // id.
        if (!sourceRef.getTypeId().equals(targetRef.getTypeId())) {
            throw new IllegalArgumentException("source and target types are different");
        }
        // Only the source is checked for location data.
        assertNotLocationData(sourceRef);
        this.sourceRef = sourceRef;
        this.targetRef = targetRef;
    }

    public static void rename(ConfigService configService, Ref sourceRef, Ref targetRef) throws UpdateException, ValidationException {
        rename(configService, CallContext.getCurrentSession(), sourceRef, targetRef);
    }

    /**
     * Validation, Update and RuntimeExceptions pass through; any other checked exception becomes
     * an UpdateException.
     */
    public static void rename(final ConfigService configService, String session, Ref sourceRef, Ref targetRef) throws UpdateException, ValidationException {
        try {
            new ChangeResourceIdentityTask(sourceRef, targetRef).doExecute(configService, session, false);
        } catch (ValidationException e) {
            throw e;
        } catch (UpdateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new UpdateException(e);
        }
    }

    protected Object _execute() throws ValidationException, UpdateException {
        getConfigContext().getComponentTypeHere(sourceRef.getTypeId()).rename(sourceRef, targetRef);
        return null;
    }

    /**
     * The classification is the same as for locations: a/x to a/y is RENAME, a/x to b/x is MOVE to
     * b, and a/x to b/y is MOVE_AND_RENAME.
     */
    private static TaskDescription getDesc(Ref ref, Ref newref) {
        assertNotNull("source", ref);
        assertNotNull("target", newref);
        if (ref.getParentRef().equals(newref.getParentRef())) {
            return new TaskDescription(TaskDescription.Type.RENAME, ref, newref.getLocalName());
        } else {
            if (ref.getLocalName().equals(newref.getLocalName())) {
                return new TaskDescription(TaskDescription.Type.MOVE, ref, newref.getParentRef());
            } else {
                return new TaskDescription(TaskDescription.Type.MOVE_AND_RENAME, ref, newref);
            }
        }
    }

}
