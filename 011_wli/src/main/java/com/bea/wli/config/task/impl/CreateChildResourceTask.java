/*
 * Creates a child resource from an initial value and, if the parent-child map does not already
 * list it under the given parent, asks the parent's type definition to add the child to the
 * parent's value, then stores that value. The static create methods build a task and run it in the
 * given or current session. _execute checks that both type ids are registered as a parent type and
 * a child type before it creates anything, so a mismatch fails with no changes made.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.spi.ChildType;
import com.bea.wli.config.spi.ParentType;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.TaskDescription;

/**
 * A task to create a child resource under a parent resource.
 *
 * Creates the child resource and adds it to the parent resource if it is not yet a child of it.
 */
public class CreateChildResourceTask extends SessionedTask<Object> {

	/**
	 * Resource that receives the child. The constructor checks it with assertResource; childref's
	 * inner ref is checked the same way.
	 */
	private final Ref parentref;
	private final NamedRef childref;
	private final Object initialValue;

	public CreateChildResourceTask(Ref parentref, NamedRef childref, Object initialValue) {
		// The description names the child's ref, so the task is reported as a creation of the
		// child rather than an update of the parent.
		super( false, new TaskDescription(TaskDescription.Type.CREATE, childref.getRef()));
		assertNotNull("parentref", parentref);
		assertNotNull("childref", childref);
		assertNotNull("initial value", initialValue);
		assertResource(parentref);
		assertResource(childref.getRef());
		this.parentref = parentref;
		this.childref = childref;
		this.initialValue = initialValue;
	}

	public static void create(ConfigService configService, Ref parentref, NamedRef childref, Object initialValue) throws ValidationException, CreateException {
		create(configService, CallContext.getCurrentSession(), parentref, childref, initialValue);
	}
	
	public static void create(ConfigService configService, String session, Ref parentref, NamedRef childref, Object initialValue)
		throws ValidationException, CreateException
	{
		// ValidationException, CreateException and unchecked exceptions pass through unchanged.
		// Any other checked exception from doExecute is wrapped in a CreateException, so callers
		// only see the declared types.
		try {
			(new CreateChildResourceTask(parentref, childref, initialValue)).doExecute(configService, session, false);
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
		ResourceTypeDef parentTypeDef = getConfigService().getResourceTypeDef(parentref.getTypeId());
		ResourceTypeDef childTypeDef = getConfigService().getResourceTypeDef(childref.getRef().getTypeId());
		
		// The type definition must implement ParentType, because its addChild is what merges the
		// child into the parent value further down.
		if( !(parentTypeDef instanceof ParentType)) {
			throw new CreateException("Parent reference '"+parentref+"' does not correspond to a registered Parent Type");
		}
		
		if( !(childTypeDef instanceof ChildType)) {
			throw new CreateException("Child reference '"+childref+"' does not correspond to a registered Child Type");
		}
		
		ComponentType parentCT = getConfigContext().getComponentTypeHere(parentref.getTypeId());
		ComponentType childCT = getConfigContext().getComponentTypeHere(childref.getRef().getTypeId());
		
		// The child is created first, and only after that is the parent changed.
		childCT.create(childref.getRef(), initialValue);
		
		// If the map already lists the child under this parent, the parent value is left untouched
		// and only the child is created.
		if( !getConfigContext().getParentChildMap().getChildren(parentref).contains(childref.getRef()) ) {
			Object parentValue = parentCT.getValue(parentref);
			try {
				// addChild returns the parent value to store, and update persists it. Because
				// catch(Exception) comes last, unchecked exceptions from either call are also
				// wrapped in a CreateException here.
				parentValue = ((ParentType) parentTypeDef).addChild(parentref, parentValue, childref, initialValue);
				parentCT.update(parentref, parentValue);
			}
			catch(CreateException e) {
				throw e;
			}
			catch(ValidationException e) {
				throw e;
			}
			catch(Exception e) {
				throw new CreateException(e);
			}
		}
		
		return null;
	}
}
