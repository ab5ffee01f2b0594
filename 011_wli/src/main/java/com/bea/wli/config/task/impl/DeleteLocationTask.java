/*
 * Deletes a single location through the config context's location type. The static delete methods
 * run the task in the given or current session.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.task.TaskDescription;

/**
 * A task for deleting a location.
 */
public class DeleteLocationTask extends SessionedTask<Object> {

	private final Ref ref;

	public DeleteLocationTask(Ref ref) {
		super(false, new TaskDescription(TaskDescription.Type.DELETE, ref));
		// Only assertLocation is applied here; there is no separate null check on the ref.
		assertLocation(ref);
		this.ref = ref;
	}

	public static void delete(ConfigService configService, Ref ref)
		throws NotFoundException, DeleteException
	{
		delete(configService, CallContext.getCurrentSession(), ref);
	}

	public static void delete(ConfigService configService, String session, Ref ref)
		throws NotFoundException, DeleteException
	{
		// NotFoundException, DeleteException and unchecked exceptions pass through. Any other
		// checked exception is wrapped in a RuntimeException, not a DeleteException.
		try {
			(new DeleteLocationTask(ref)).doExecute(configService, session, false);
		}
		catch(NotFoundException e) {
			throw e;
		}
		catch(DeleteException e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected Object _execute() throws NotFoundException, DeleteException {
		getConfigContext().getLocationType().delete(ref);
		return null;
	}
}
