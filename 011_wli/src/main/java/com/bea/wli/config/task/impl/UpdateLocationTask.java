/*
 * Changes the properties of one location inside a configuration session as a task. Each static
 * update method builds a task and runs it through doExecute; the overload without a session takes
 * it from the current call context. The task's _execute then hands the location and properties to
 * the location type of the session's configuration context.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.task.TaskDescription;

public class UpdateLocationTask extends SessionedTask<Object>
{
    private final Ref location;
    private final LocationProperties props;

    /**
     * Rejects a null location, null properties, or a reference that is not a location before
     * storing them, so _execute never receives such input.
     */
    public UpdateLocationTask(Ref location, LocationProperties props)
    {
        super(false, new TaskDescription(TaskDescription.Type.UPDATE, location));
        assertNotNull("Location", location);
        assertNotNull("Location properties", props);
        assertLocation(location);
        this.location = location;
        this.props = props;
    }

    /**
     *  Update the properties of a location in the current session.
     *
     * @see ConfigService
     *
     * @param configService - the owning ConfigService context (may be core).
     * @param location - a reference to a location
     * @param props - the new, meta-properties for the location.
     */
    public static void update(ConfigService configService, Ref location, LocationProperties props)
        throws UpdateException, ValidationException
    {
        update(configService, CallContext.getCurrentSession(), location, props);
    }

    public static void update(ConfigService configService, String session, Ref location, LocationProperties props)
            throws UpdateException, ValidationException
    {
        // ValidationException, UpdateException and unchecked exceptions reach the caller as
        // thrown; any other checked exception from the task is wrapped in an UpdateException.
        try {
            new UpdateLocationTask(location, props).doExecute(configService, session, false);
        }
        catch (ValidationException e)
        {
            throw e;
        }
        catch (UpdateException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UpdateException(e);
        }
    }

    protected Object _execute() throws ValidationException, UpdateException
    {
        getConfigContext().getLocationType().update(location, props);
        return null;
    }
}
