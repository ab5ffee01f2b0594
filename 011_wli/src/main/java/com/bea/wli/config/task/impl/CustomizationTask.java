/*
 * Applies a list of customizations in order, dispatching each one by its concrete type to the task
 * that handles that kind. Each handler is given this task's config service and session, so all of
 * them act in the same session.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.customization.EnvValueActionsCustomization;
import com.bea.wli.config.customization.EnvValueCustomization;
import com.bea.wli.config.customization.FindAndReplaceCustomization;
import com.bea.wli.config.customization.ReferenceCustomization;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Apply the given customization to resources.
 */
public class CustomizationTask extends SessionedTask<Object> {

	/**
	 * Copy of the caller's list, so later changes to that list do not change what is applied.
	 */
	private final List<Customization> clist;
	
	public CustomizationTask(List<Customization> clist) {
		super(false, new TaskDescription("Customization"));
		assertNotNull("customization list", clist);
		assertNotNullElement("customization list", clist);
		this.clist = new ArrayList<Customization>(clist);
	}

	public static void customize(ConfigService configService, String session, Customization customization) throws Exception {
		// A single customization is wrapped in a one-element list and goes through the same path
		// as a list.
		customize(configService, session, Collections.singletonList(customization));
	}
	
	public static void customize(ConfigService configService, String session, List<Customization> customizations) throws Exception {
		(new CustomizationTask(customizations)).doExecute(configService, session, false);
	}

	protected Object _execute() throws Exception {
		// Customizations are applied in list order. If one fails, the ones before it have already
		// been passed to their handlers in this session.
		for(Iterator<Customization> I = clist.iterator(); I.hasNext(); ) {
			_execute(I.next());
		}
		return null;
	}
	
	private void _execute(Customization c) throws Exception {
		// The instanceof checks are tried in this order. Any other Customization subclass ends in
		// an IllegalStateException that names its class.
		if(c instanceof EnvValueCustomization) {
			_execute2((EnvValueCustomization) c);
		}
		else if(c instanceof EnvValueActionsCustomization) {
			_execute2((EnvValueActionsCustomization) c);
		}
		else if(c instanceof FindAndReplaceCustomization) {
			_execute2((FindAndReplaceCustomization) c);
		}
		else if(c instanceof ReferenceCustomization) {
			_execute2((ReferenceCustomization) c);
		}
		else {
			throw new IllegalStateException("Don't know how to process customization of type "+c.getClass());
		}
	}
	
	private void _execute2(EnvValueCustomization c) throws Exception {
		// Assigns the customization's env values directly.
		AssignEnvValuesTask.assignEnvValues(getConfigService(), getSession(), c.getEnvValues());
	}
	
	private void _execute2(EnvValueActionsCustomization c) throws Exception {
		// Applies the actions to the listed owners and to the refs matched by the owner queries.
		ApplyEnvValueActionsTask.applyEnvValueActions(getConfigService(), getSession(), c.getOwners(), c.getOwnerQueries(), c.getActions());
	}
	
	private void _execute2(FindAndReplaceCustomization c) throws Exception {
		ReplaceEnvValuesTask.replaceEnvValues(getConfigService(), getSession(), c.getQuery(), c.getReplacement());
	}
	
	private void _execute2(ReferenceCustomization c) throws Exception {
		// Maps references in the targets according to the customization's mapping.
		MapReferencesTask.mapReferences(getConfigService(), getSession(), c.getTargets(), c.getMapping());
	}
}
