/*
 * Deletes a set of refs through the config context's location type, passing along a set of refs to
 * leave untouched. Several overloads fill in the current session and an empty exclusion set, and
 * they narrow failures to NotFoundException or DeleteException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.task.TaskDescription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A task for bulk deleting resources, skipping the given exclusions.
 */
public class DeleteBulkTask extends SessionedTask<Object> {

	/**
	 * Duplicates collapse, because the refs are held in a HashSet.
	 */
	private final Set<Ref> refs;
	private final Set<Ref> exclusions;

	public DeleteBulkTask(Collection<Ref> refs) {
		this(refs, null);
	}
	
	public DeleteBulkTask(Collection<Ref> refs, Collection<Ref> exclusions) {
		// getDesc is evaluated as an argument to super, so its checks on refs run before the
		// superclass constructor. The same checks are repeated below.
		super(false, getDesc(refs));
		assertNotNull("reference list", refs);
		assertNotNullElement("reference list", refs);
		if(exclusions!=null) {
			assertNotNullElement("exclusions", exclusions);
		}
		this.refs = new HashSet<Ref>(refs);
		// A null exclusions argument becomes an immutable empty set, so _execute never receives
		// null.
		this.exclusions = (exclusions==null) ? Collections.<Ref>emptySet() : new HashSet<Ref>(exclusions);
	}

	public static void delete(ConfigService configService, Collection<Ref> refs)
		throws NotFoundException, DeleteException
	{
		delete(configService, CallContext.getCurrentSession(), refs);
	}

	public static void delete(ConfigService configService, String session, Collection<Ref> refs)
		throws NotFoundException, DeleteException
	{
		delete(configService, session, refs, null);
	}

	public static void delete(ConfigService configService, Collection<Ref> refs, Collection<Ref> exclusions)
		throws NotFoundException, DeleteException
	{
		delete(configService, CallContext.getCurrentSession(), refs, exclusions);
	}

	public static void delete(ConfigService configService, String session, Collection<Ref> refs, Collection<Ref> exclusions)
		throws NotFoundException, DeleteException
	{
		// NotFoundException, DeleteException and unchecked exceptions pass through. Other checked
		// exceptions are wrapped in a DeleteException.
		try {
			(new DeleteBulkTask(refs, exclusions)).doExecute(configService, session, false);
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
			throw new DeleteException(e);
		}
	}

	protected Object _execute() throws NotFoundException, DeleteException {
		// The location type receives both sets and decides what is deleted and what is excluded.
		getConfigContext().getLocationType().delete(refs, exclusions);
		return null;
	}

	/**
	 * Delete task description.
	 */
	private static TaskDescription getDesc(Collection<Ref> refs) {
		assertNotNull("reference list", refs);
		assertNotNullElement("reference list", refs);

		// The description lists every ref to delete, with the collection copied into a
		// Serializable array of its size.
		return new TaskDescription(
			TaskDescription.Type.DELETE,
			refs.toArray(new Serializable[refs.size()]));
	}
}
