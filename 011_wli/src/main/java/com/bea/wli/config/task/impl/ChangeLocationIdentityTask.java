/*
 * Renames or moves a non-resource ref, such as a location, to a target ref within a session. The
 * constructor rejects resource refs. _execute hands source, target and the merge flag to the
 * location type's rename. The task description is classified from how the source and target
 * differ.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

public class ChangeLocationIdentityTask extends SessionedTask<Object> {
    private final Ref sourceRef;
    private final Ref targetRef;
    private final boolean merge;

    public ChangeLocationIdentityTask(Ref sourceRef, Ref targetRef, boolean merge) {
        // getDesc runs inside the super call, so its null checks on source and target happen
        // before assertNONResource.
        super(false, getDesc(sourceRef, targetRef));
        assertNONResource(sourceRef);
        assertNONResource(targetRef);
        this.sourceRef = sourceRef;
        this.targetRef = targetRef;
        this.merge = merge;
    }

    /**
     * This overload and the next default the session to CallContext's current session and merge to
     * true.
     */
    public static void rename(ConfigService configService, Ref sourceRef, Ref targetRef) throws AlreadyExistsException, NotFoundException, UpdateException {
        rename(configService, CallContext.getCurrentSession(), sourceRef, targetRef, true);
    }

    public static void rename(ConfigService configService, String session, Ref sourceRef, Ref targetRef) throws AlreadyExistsException, NotFoundException, UpdateException {
        rename(configService, session, sourceRef, targetRef, true);
    }

    public static void rename(ConfigService configService, Ref sourceRef, Ref targetRef, boolean merge) throws AlreadyExistsException, NotFoundException, UpdateException {
        rename(configService, CallContext.getCurrentSession(), sourceRef, targetRef, merge);
    }

    /**
     * AlreadyExists, NotFound, Update and RuntimeExceptions are rethrown unchanged; any other
     * checked exception is wrapped in an UpdateException.
     */
    public static void rename(ConfigService configService, String session, Ref sourceRef, Ref targetRef, boolean merge) throws AlreadyExistsException, NotFoundException, UpdateException {
        try {
            new ChangeLocationIdentityTask(sourceRef, targetRef, merge).doExecute(configService, session, false);
        } catch (AlreadyExistsException e) {
            throw e;
        } catch (NotFoundException e) {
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
        getConfigContext().getLocationType().rename(sourceRef, targetRef, merge);
        return null;
    }

    /**
     * With the same parent the result is RENAME with the new local name, so a/x to a/y is a
     * rename. a/x to b/x is MOVE with parent b, and a/x to b/y is MOVE_AND_RENAME carrying the
     * whole target.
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
