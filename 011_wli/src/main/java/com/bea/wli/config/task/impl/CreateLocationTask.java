/*
 * Creates a location from a ref and its location properties by delegating to the config context's
 * location type. The static create methods run the task in the given or current session and narrow
 * its failures to the declared exception types.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.task.TaskDescription;

/**
 * A task for creating a location.
 */
public class CreateLocationTask extends SessionedTask<Object> {

	private final Ref location;
	private final LocationProperties props;

	/**
	 * Both arguments must be non-null, and the ref must pass assertLocation, before the task is
	 * built.
	 */
	public CreateLocationTask(Ref location, LocationProperties props) {
		super( false, new TaskDescription(TaskDescription.Type.CREATE, location));	
		assertNotNull("Location", location);
		assertNotNull("Location properties", props);
		assertLocation(location);
		this.location = location;
		this.props = props;
	}

	public static void create(ConfigService configService, Ref location, LocationProperties props)
		throws CreateException, AlreadyExistsException, NotFoundException
	{
		create(configService, CallContext.getCurrentSession(), location, props);
	}

	public static void create(ConfigService configService, String session, Ref location, LocationProperties props)
		throws CreateException, AlreadyExistsException, NotFoundException
	{
		// AlreadyExistsException, NotFoundException, CreateException and unchecked exceptions pass
		// through unchanged. Any other checked exception is wrapped in a CreateException.
		try {
			(new CreateLocationTask(location, props)).doExecute(configService, session, false);
		}
		catch(AlreadyExistsException e) {
			throw e;
		}
		catch(NotFoundException e) {
			throw e;
		}
		catch(CreateException e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(Exception e) {
			throw new CreateException(e);
		}
	}
	
	protected Object _execute() throws ValidationException, CreateException {
		// The ref and properties are handed to the location type, which does the actual creation.
		getConfigContext().getLocationType().create(location, props);
		return null;
	}

}
