/*
 * Creates a simple-data entry through the simple type registered for the ref's type id. The static
 * create methods run the task in the given or current session.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.task.TaskDescription;

/*
 * Task for creating simple data.
 */
public class CreateSimpleDataTask extends SessionedTask<Object> {

	private final Ref ref;
	private final Object initialValue;

	/**
	 * Only null checks run here. The check that the ref is simple is deferred to _execute.
	 */
	public CreateSimpleDataTask(Ref ref, Object initialValue) {
		super( false, new TaskDescription(TaskDescription.Type.CREATE, ref));	
		assertNotNull("reference", ref);
		assertNotNull("initial value", initialValue);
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
		// Declared checked exceptions and unchecked ones pass through. Any other checked exception
		// is wrapped in a CreateException.
		try {
			(new CreateSimpleDataTask(ref, initialValue)).doExecute(configService, session, false);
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
		// This check runs when the task executes rather than when it is built, so a non-simple ref
		// only fails once the task is run.
		assertSimple(ref);
		getConfigContext().getSimpleTypeHere(ref.getTypeId()).create(ref, initialValue);
		return null;
	}
}
