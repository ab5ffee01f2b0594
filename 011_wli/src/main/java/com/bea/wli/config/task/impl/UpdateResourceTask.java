package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

/**
 * Task that replaces the value of an ordinary resource in a session.
 */
public class UpdateResourceTask extends SessionedTask<Object> {
    private final Ref ref;
    private final Object newValue;

    /**
     * Location-data references are refused here; only plain resources with a non-null value are
     * accepted.
     */
    public UpdateResourceTask(Ref ref, Object newValue) {
        super(false, new TaskDescription(TaskDescription.Type.UPDATE, ref));
        assertNotNull("reference", ref);
        assertNotNull("new value", newValue);
        assertResource(ref);
        assertNotLocationData(ref);
        this.ref = ref;
        this.newValue = newValue;
    }

    /**
     *  Update a resource in the current session.  Validation and update
     *  exceptions are rethrown unwrapped; other checked exceptions are
     *  wrapped in an UpdateException.
     *
     * @see ConfigService
     *
     * @param configService - the owning ConfigService for the resource.
     * @param ref - a resource reference, which encodes the resource type and
     *            resource path for the resource.
     * @param newValue - a value that must be a valid value for the
     *            resource.
     */
    public static void update(ConfigService configService,
                              Ref ref,
                              Object newValue)
            throws ValidationException, UpdateException {
        update(configService, CallContext.getCurrentSession(), ref, newValue);
    }

    /**
     * Runs against the given session; validation and update failures surface as thrown, and other
     * checked exceptions become an UpdateException.
     */
    public static void update(ConfigService configService,
                              String session,
                              Ref ref,
                              Object newValue)
            throws ValidationException, UpdateException {
        try {
            new UpdateResourceTask(ref, newValue).doExecute(configService,
                                                            session,
                                                            false);
        }
        catch (ValidationException e) {
            throw e;
        }
        catch (UpdateException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UpdateException(e);
        }
    }

    @Override
    protected Object _execute()
            throws ValidationException, UpdateException {
        // The component type is resolved in the session context from the reference's type id, so
        // the update never touches core directly.
        getConfigContext().getComponentTypeHere(ref.getTypeId()).update(ref,
                                                                        newValue);
        return null;
    }
}
