package com.oracle.cie.wizard.tasks;

/**
 * @see TaskAttribute
 * 
 */
public enum TaskAttributeType {
	/**
	 *  Default - literals have no requirements and have no value formance
	 *  performed.
	 */
	LITERAL,

	/**
	 *  Boolean type attributes requires that the attribute be either 'Y', 'N', 'T' or 'F', 'TRUE' or 'FALSE'.
	 */
	BOOLEAN,

	/**
	 *  Enum type attributes require that the value be one of the defined set of enumerations exposed by
	 *  the task.
	 */
	ENUM,

	/**
	 *	Class type attributes require that the value be a fully-qualified class name.
	 */
	CLASS,

	/**
	 *  Resource types indicate that the value is the logical name of a resource.  The workflow must
	 *  locate the resource during the templating of the element and replace the element value any fully
	 *  qualified path or an ObjectStore key/value.  The resource-type attribute is loaded at task init-time
	 *  (the wizard's attribute substititon code will not attempt to load the associated resource).
	 */
	RESOURCE,

	/**
	 *  ObjectStore keys are lookups into the providers object store. Use this for properties that
	 *  reference runtime objects such as WLSDomains.
	 */
	OBJECT_STORE_KEY,

	/**
	 *  ResourceBundle keys are lookups into the resource bundle for the parent task
	 */
	RESOURCE_KEY
}
