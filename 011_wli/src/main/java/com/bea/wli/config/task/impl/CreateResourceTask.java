/*
 * Creates a single resource from an initial value through the component type registered for its
 * type id. The static create methods run the task in the given or current session.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

/**
 * A task for creating a resource.
 *
 * Creates the given resource.
 */
public class CreateResourceTask extends SessionedTask<Object> {

	private final Ref ref;
	private final Object initialValue;

	/**
	 * The ref must be non-null, must pass assertResource and must pass assertNotLocationData, and
	 * the initial value must be non-null.
	 */
	public CreateResourceTask(Ref ref, Object initialValue) {
		super( false, new TaskDescription(TaskDescription.Type.CREATE, ref));
		assertNotNull("reference", ref);
		assertNotNull("initial value", initialValue);
		assertResource(ref);
		assertNotLocationData(ref);
		this.ref = ref;
		this.initialValue = initialValue;
	}

	public static void create(ConfigService configService, Ref ref, Object initialValue)
		throws ValidationException, CreateException
	{
		create(configService, CallContext.getCurrentSession(), ref, initialValue);
	}

	public static void create(ConfigService configService, String session, Ref ref, Object initialValue)
		throws ValidationException, CreateException
	{
		// ValidationException, CreateException and unchecked exceptions pass through. Other
		// checked exceptions are wrapped in a CreateException.
		try {
			(new CreateResourceTask(ref, initialValue)).doExecute(configService, session, false);
		}
		catch(ValidationException e) {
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
		// Unlike CreateOrUpdateResourceTask, there is no existence check here, so an existing ref
		// is handled by the component type's create.
		getConfigContext().getComponentTypeHere(ref.getTypeId()).create(ref, initialValue);
		return null;
	}
}
