/*
 * Stores a value for a resource, creating the resource when the config context reports that it
 * does not exist and updating it otherwise. The static createOrUpdate methods run the task in the
 * given or current session.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

/**
 * A task for creating or updating a resource.
 *
 * Creates (or updates if the resource exists) the given resource.
 */
public class CreateOrUpdateResourceTask extends SessionedTask<Object> {

	private final Ref ref;
	private final Object value;

	public CreateOrUpdateResourceTask(Ref ref, Object value) {
		// The description type is OTHER, because whether the task creates or updates is only known
		// when it runs.
		super( false, new TaskDescription(TaskDescription.Type.OTHER, ref));	
		assertNotNull("reference", ref);
		assertNotNull("value", value);
		assertResource(ref);
		this.ref = ref;
		this.value = value;
	}
	
	public static void createOrUpdate(ConfigService configService, Ref ref, Object value)
		throws ValidationException, CreateException, UpdateException
	{
		createOrUpdate(configService, CallContext.getCurrentSession(), ref, value);
	}

	public static void createOrUpdate(ConfigService configService, String session, Ref ref, Object value)
		throws ValidationException, CreateException, UpdateException
	{
		// Other checked exceptions are wrapped in a CreateException, even when they came from the
		// update path.
		try {
			(new CreateOrUpdateResourceTask(ref, value)).doExecute(configService, session, false);
		}
		catch(ValidationException e) {
			throw e;
		}
		catch(CreateException e) {
			throw e;
		}
		catch(UpdateException e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(Exception e) {
			throw new CreateException(e);
		}
	}

	protected Object _execute() throws ValidationException, CreateException, UpdateException {
		// The existence check and the chosen call both go to the component type registered for the
		// ref's type id. Only the branch matching the current state runs.
		if(getConfigContext().exists(ref)) {
			getConfigContext().getComponentTypeHere(ref.getTypeId()).update(ref, value);
		}
		else {
			getConfigContext().getComponentTypeHere(ref.getTypeId()).create(ref, value);
		}
		return null;
	}
}
