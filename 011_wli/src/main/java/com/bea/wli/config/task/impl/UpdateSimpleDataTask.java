package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

/**
 * Task that updates a simple resource through its simple type.
 */
public class UpdateSimpleDataTask extends SessionedTask<Object> {
    private final Ref ref;
    private final Object newValue;

    /**
     * Unlike UpdateResourceTask, the reference kind is not checked here; the check that it is
     * simple is made in _execute.
     */
    public UpdateSimpleDataTask(Ref ref, Object newValue) {
        super(false, new TaskDescription(TaskDescription.Type.UPDATE, ref));
        assertNotNull("reference", ref);
        assertNotNull("new value", newValue);
        this.ref = ref;
        this.newValue = newValue;
    }

    /**
     *  Updates a Simple Resource through the simple type of the reference's
     *  type id in the current session.
     *
     * @see ConfigService
     *
     * @param ref - specifies the location and name of the data to be updated.
     * @param newValue - the value to update to, which must be of an
     * appropriate type corresponding to the type of the Resource .
     */
    public static void update(ConfigService configService,
                              Ref ref,
                              Object newValue)
            throws ValidationException, UpdateException {
        update(configService, CallContext.getCurrentSession(), ref, newValue);
    }

    /**
     * Wrapping rules match UpdateResourceTask: validation, update and unchecked exceptions keep
     * their type.
     */
    public static void update(ConfigService configService,
                              String session,
                              Ref ref,
                              Object newValue)
            throws ValidationException, UpdateException {
        try {
            new UpdateSimpleDataTask(ref, newValue).doExecute(configService,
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
        // Checked at execution time, before the simple type is looked up by type id.
        assertSimple(ref);
        getConfigContext().getSimpleTypeHere(ref.getTypeId()).update(ref,
                                                                     newValue);
        return null;
    }
}
