package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.common.util.ObjectStoreManager;
import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.tasks.TaskContext;
import com.oracle.cie.wizard.tasks.TraversalMode;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Map;

/**
 * Task context that passes workflow properties, the return code and local objects to the
 * controller proxy. Stored values go to the shared ObjectStoreManager stores, and strings go to
 * ResourceBundleManager. Lookups check the current task's local objects first, and the object
 * store is consulted only when the key is not bound locally.
 */
class DefaultTaskContext implements TaskContext {

	static {
		// Registers the task bundle once, when the class is loaded, before any context instance
		// can resolve i18n keys.
		ResourceBundleManager.manageBundle("wizard", "resources/wizard/wizard_tasks");
	}

	/**
	 * Package-friendly constructor.
	 * 
	 * @param proxy Proxy to the top level wizard controller.
	 */
	DefaultTaskContext(ControllerProxy proxy) {
		_proxy = proxy;
	}

	/**
	 * Obtain configuration elements of the wizard as declared in the descriptor.
	 * 
	 * @return Wizard configuration elements, or <code>null</code> if no
	 *         configuration elements were declared.
	 */
	public WizardConfiguration getConfiguration() {
		return _proxy.getConfiguration();
	}

	/**
	 * Obtains a variable from the workflow.
	 * 
	 * @param varName Name of the variable.
	 * @return Value of the variable, or <code>null</code> if no such variable was
	 *         declared or could be computed at runtime.
	 */
	public String getWorkflowProperty(String varName) {
		return _proxy.getWorkflowProperty(varName);
	}

	/**
	 * Requests the wizard to update the value of a workflow variable.
	 * 
	 * @param varName  Name of the variable to be set.
	 * @param varValue Value to be set.
	 */
	public void setWorkflowProperty(String varName, String varValue) {
		_proxy.setWorkflowProperty(varName, varValue);
	}

	// =======================================================================
	// Data staging methods
	// =======================================================================

	/**
	 * Stores a value.
	 * 
	 * @param varName  Key for the value. Cannot be <code>null</code>.
	 * @param varValue Value to store.
	 * @return Previous value associated with the key, or <code>null</code> if no
	 *         such value was present.
	 */
	public Object storeObject(final Object varName, final Object varValue) {
		return ObjectStoreManager.getObjectStore().storeObject(varName, varValue);
	}

	/**
	 * Stores a value in a specific namespace.
	 * 
	 * @param namespace Name of the namespace where to stage this value to. Cannot
	 *                  be <code>null</code>.
	 * @param varName   Key for the value. Cannot be <code>null</code>.
	 * @param varValue  Value to store.
	 * @return Previous value associated with the key, or <code>null</code> if no
	 *         such value was present.
	 */
	public Object storeObject(final String namespace, final Object varName, final Object varValue) {
		return ObjectStoreManager.getObjectStore(namespace).storeObject(varName, varValue);
	}

	/**
	 * Stages a set of <key,value> pairs.
	 * <p>
	 * This method is semantically equivalent to iterating through the entries in
	 * the map and calling {@link #storeObject(Object, Object)} on each of them.
	 * 
	 * @param values Values to be stored. Note that none of the keys specified in
	 *               the map can be <code>null</code>.
	 */
	public void storeAll(final Map<?, ?> values) {
		ObjectStoreManager.getObjectStore().storeAll(values);
	}

	/**
	 * Stages a set of <key,value> pairs in a specific namespace.
	 * <p>
	 * This method is semantically equivalent to iterating through the entries in
	 * the map and calling {@link #storeObject(String, Object, Object)} on each of
	 * them.
	 * 
	 * @param namespace Name of the namespace where to stage these values to. Cannot
	 *                  be <code>null</code>.
	 * @param values    Values to be stored. Note that none of the keys specified in
	 *                  the map can be <code>null</code>.
	 */
	public void storeAll(final String namespace, final Map<?, ?> values) {
		ObjectStoreManager.getObjectStore(namespace).storeAll(values);
	}

	/**
	 * Stages properties stored in a properties file to this object store.
	 * 
	 * @param propertyFile Properties file to load. Cannot be <code>null</code> and
	 *                     must be readable.
	 * @throws java.io.FileNotFoundException If the file specified does not exist or
	 *                                       cannot be read.
	 */
	public void storeAll(final String propertyFile) throws FileNotFoundException {
		// A null namespace is passed through to ObjectStoreManager.loadNamespace, which receives
		// it as is.
		storeAll(null, propertyFile);
	}

	/**
	 * Stages properties stored in a properties file to a specific namespace in this
	 * object store.
	 * 
	 * @param namespace    Name of the namespace where to stage these values to.
	 *                     Cannot be <code>null</code>.
	 * @param propertyFile Properties file to load. Cannot be <code>null</code> and
	 *                     must be readable.
	 * @throws java.io.FileNotFoundException If the file specified does not exist or
	 *                                       cannot be read.
	 */
	public void storeAll(final String namespace, final String propertyFile) throws FileNotFoundException {
		// The null check happens here so that a missing filename fails with an
		// IllegalArgumentException before the store is touched.
		if (propertyFile == null) {
			throw new IllegalArgumentException("Filename must be non-null!");
		}
		// The final true lets values from the file overwrite keys that are already stored.
		// storeNew passes false to keep existing values instead.
		ObjectStoreManager.loadNamespace(namespace, propertyFile, true);
	}

	/**
	 * Stages a set of new <key,value> pairs.
	 * <p>
	 * This method is semantically equivalent to iterating through the entries in
	 * the map and calling {@link #storeObject(Object, Object)} on each of them. The
	 * only difference is that keys already staged cannot be overwritten.
	 * 
	 * @param values Values to be stored. Note that none of the keys specified in
	 *               the map can be <code>null</code>.
	 */
	public void storeNew(final Map<?, ?> values) {
		ObjectStoreManager.getObjectStore().storeNew(values);
	}

	/**
	 * Stages a set of new <key,value> pairs in a specific namespace.
	 * <p>
	 * This method is semantically equivalent to iterating through the entries in
	 * the map and calling {@link #storeObject(String, Object, Object)} on each of
	 * them. The only difference is that keys already staged cannot be overwritten.
	 * 
	 * @param namespace Name of the namespace where to stage these values to. Cannot
	 *                  be <code>null</code>.
	 * @param values    Values to be stored. Note that none of the keys specified in
	 *                  the map can be <code>null</code>.
	 */
	public void storeNew(final String namespace, final Map<?, ?> values) {
		ObjectStoreManager.getObjectStore(namespace).storeNew(values);
	}

	/**
	 * Stages new properties defined in a properties file to this object store. If a
	 * value defined in the file exists in this store, the store's value will be
	 * kept.
	 * 
	 * @param propertyFile Properties file to load. Cannot be <code>null</code> and
	 *                     must be readable.
	 * @throws java.io.FileNotFoundException If the file specified does not exist or
	 *                                       cannot be read.
	 */
	public void storeNew(final String propertyFile) throws FileNotFoundException {
		storeNew(null, propertyFile);
	}

	/**
	 * Stages new properties defined in a properties file to a specific namespace in
	 * this object store. If a value defined in the file exists in this store, the
	 * store's value will be kept.
	 * 
	 * @param namespace    Name of the namespace where to stage these values to.
	 *                     Cannot be <code>null</code>.
	 * @param propertyFile Properties file to load. Cannot be <code>null</code> and
	 *                     must be readable.
	 * @throws java.io.FileNotFoundException If the file specified does not exist or
	 *                                       cannot be read.
	 */
	public void storeNew(final String namespace, final String propertyFile) throws FileNotFoundException {
		if (propertyFile == null) {
			throw new IllegalArgumentException("Filename must be non-null!");
		}
		// false means keys that are already staged keep their current values.
		ObjectStoreManager.loadNamespace(namespace, propertyFile, false);
	}

	/**
	 * Obtains a value stored in the {@link com.oracle.cie.common.util.ObjectStore}.
	 * Locally bound objects take precedence over values in the object store.
	 * 
	 * @param name Name of value to obtain.
	 * @return Object associated with the name specified, or <code>null</code> if no
	 *         such value is stored.
	 */
	public Object retrieveObject(final Object name) {
		// Lookup goes through retrieve so that a locally bound object overrides the store.
		return retrieve(null, name);
	}

	/**
	 * Obtains a value from a specific namespace in the
	 * {@link com.oracle.cie.common.util.ObjectStore}. Locally bound objects take
	 * precedence over values in the object store.
	 * 
	 * @param namespace Name of the namespace from where to retrieve the object.
	 *                  Cannot be <code>null</code>.
	 * @param name      Name of value to obtain.
	 * @return Object associated with the name specified, or <code>null</code> if no
	 *         such value is stored.
	 */
	public Object retrieveObject(final String namespace, final Object name) {
		return retrieve(namespace, name);
	}

	/**
	 * Removes a value from the object store.
	 * 
	 * @param name Name of value to remove.
	 * @return The value that was removed, or <code>null</code> if no such value was
	 *         stored in the object store.
	 */
	public Object removeObject(final Object name) {
		// Removal affects only the object store. A local object bound to the same key is left in
		// place and still shadows the store on later lookups.
		return ObjectStoreManager.getObjectStore().removeObject(name);
	}

	/**
	 * Removes a value from the object store.
	 * 
	 * @param namespace Name of the namespace from where to remove the object.
	 *                  Cannot be <code>null</code>.
	 * @param name      Name of the value to remove.
	 * @return The value that was removed, or <code>null</code> if no such value was
	 *         stored in the object store.
	 */
	public Object removeObject(final String namespace, final Object name) {
		return ObjectStoreManager.getObjectStore(namespace).removeObject(name);
	}

	/**
	 * Returns a string value associated with a name in the {@link com.oracle.cie.common.util.ObjectStore}.
	 * If you need to obtain a non-string value stored in the object store, use
	 * {@link #retrieveObject(Object)}. A locally bound object takes precedence and
	 * is returned as its string form, or an empty string if it is <code>null</code>.
	 * 
	 * @param key Name of value to be obtained.
	 * @return String associated with the name specified, or <code>null</code> if no
	 *         such value was stored in the {@link com.oracle.cie.common.util.ObjectStore}.
	 */
	public String getString(final String key) {
		return get(null, key);
	}

	/**
	 * Returns a string value associated with a name in a specific namespace in the
	 * {@link com.oracle.cie.common.util.ObjectStore}. If you need to obtain a
	 * non-string value stored in the object store, use
	 * {@link #retrieveObject(String, Object)}. A locally bound object takes
	 * precedence and is returned as its string form, or an empty string if it is
	 * <code>null</code>.
	 * 
	 * @param namespace Name of the namespace where to look for the string. Cannot
	 *                  be <code>null</code>.
	 * @param key       Name of value to be obtained.
	 * @return String associated with the name specified, or <code>null</code> if no
	 *         such value was stored in the {@link com.oracle.cie.common.util.ObjectStore}.
	 */
	public String getString(final String namespace, final String key) {
		return get(namespace, key);
	}

	/**
	 * Substitutes any reference to variables available in the
	 * {@link com.oracle.cie.common.util.ObjectStore}. The substitution syntax uses
	 * sequences of the form <code>${VariableName}</code>, where
	 * <code>VariableName</code> expresses the variable that this method needs to
	 * replace by its value.
	 * 
	 * @param text Text containing variable references.
	 * @return String with variable references resolved using the information stored
	 *         in the {@link com.oracle.cie.common.util.ObjectStore}.
	 */
	public String substitute(final String text) {
		// Substitution reads the store directly, so locally bound objects are not used to resolve
		// ${} references.
		return ObjectStoreManager.getObjectStore().substitute(text);
	}

	/**
	 * Substitutes any reference to variables available in a specific namespace in
	 * the {@link com.oracle.cie.common.util.ObjectStore}. The substitution syntax
	 * uses sequences of the form <code>${VariableName}</code>, where
	 * <code>VariableName</code> expresses the variable that this method needs to
	 * replace by its value.
	 * 
	 * @param namespace Name of the namespace where to look for the variables.
	 * @param text      Text containing variable references.
	 * @return String with variable references resolved using the information stored
	 *         in the {@link com.oracle.cie.common.util.ObjectStore}.
	 */
	public String substitute(final String namespace, final String text) {
		return ObjectStoreManager.getObjectStore(namespace).substitute(text);
	}

	// =======================================================================
	// Localization methods
	// =======================================================================

	/**
	 * Sets the locale used by the {@link com.oracle.cie.common.util.ResourceBundleManager}
	 * and the JVM default locale.
	 * 
	 * @param locale New locale.
	 */
	public void setLocale(final Locale locale) {
		ResourceBundleManager.setLocale(locale);
		// The JVM-wide default locale is changed as well, which affects every Locale-sensitive
		// call in the process, not only the resource bundles.
		Locale.setDefault(locale);
	}

	/**
	 * Obtain the {@link Locale locale} currently in use by the
	 * {@link com.oracle.cie.common.util.ResourceBundleManager}.
	 * 
	 * @return Current locale in use.
	 */
	public Locale getLocale() {
		return ResourceBundleManager.getLocale();
	}

	/**
	 * Obtains the internationalized (i18n) version of a string from the resource
	 * bundle macros reachable by the {@link com.oracle.cie.common.util.ResourceBundleManager}.
	 * <p>
	 * This method expects that the key specified address string without parameters.
	 * 
	 * @param key Key for the string. Cannot be <code>null</code>.
	 * @return String associated with the key, or an empty string (<code>""</code>)
	 *         if no such key can be found in the resource bundle.
	 */
	public String getI18nString(final String key) {
		final String returnValue = ResourceBundleManager.getString(key);
		// A missing key becomes an empty string rather than null, so callers cannot tell a missing
		// key from an empty value.
		return returnValue == null ? "" : returnValue;
	}

	/**
	 * Obtains the internationalized (i18n) version of a string from the resource
	 * bundle macros reachable by the {@link com.oracle.cie.common.util.ResourceBundleManager}.
	 * <p>
	 * This method expects that the key specified address string without parameters.
	 * 
	 * @param namespace Name of the namespace from where to retrieve the string.
	 *                  Cannot be <code>null</code>.
	 * @param key       Key for the string. Cannot be <code>null</code>.
	 * @return String associated with the key, or an empty string (<code>""</code>)
	 *         if no such key can be found in the resource bundle in that namespace.
	 */
	public String getI18nString(final String namespace, final String key) {
		final String returnValue = ResourceBundleManager.getString(namespace, key);
		// As in the single-argument form, a missing key yields "".
		return returnValue == null ? "" : returnValue;
	}

	/**
	 * Retrieves an i18n string for the current locale in use by the wizard and
	 * returns a string instance of type {@link com.oracle.cie.common.util.PublishedMessage}
	 * for it.
	 * 
	 * @param key         Key of the string to be obtained. This string should not
	 *                    contain ${} sequences referencing registered variables.
	 * @param causeParams Optional parameters to use when formatting the string.
	 * @return Published message instance.
	 */
	public PublishedMessage getPublishedMessage(String key, Object... causeParams) {
		return ResourceBundleManager.getPublishedMessage(key, causeParams);
	}

	/**
	 * Retrieves an i18n string for the current locale in use by the wizard and
	 * returns a string instance of type {@link com.oracle.cie.common.util.PublishedMessage}
	 * for it.
	 * 
	 * @param namespace   Name of the namespace where to look for the string to
	 *                    parameterize. Cannot be <code>null</code>.
	 * @param key         Key of the string to be obtained. This string should not
	 *                    contain ${} sequences referencing registered variables.
	 * @param causeParams Optional parameters to use when formatting the string.
	 * @return Published message instance.
	 */
	public PublishedMessage getPublishedMessage(String namespace, String key, Object... causeParams) {
		return ResourceBundleManager.getPublishedMessage(namespace, key, causeParams);
	}

	/**
	 * Substitutes i18n variables or values in internationalized strings reachable
	 * through the {@link com.oracle.cie.common.util.ResourceBundleManager}.
	 * <p>
	 * This is equivalent to {@link #substitute(String)}, but refers the resource
	 * bundles instead of the {@link com.oracle.cie.common.util.ObjectStore}
	 * variables.
	 * </p>
	 * 
	 * @param text String to resolve.
	 * @return Resolved string.
	 */
	public String i18nSubstitute(final String text) {
		return ResourceBundleManager.substitute(text);
	}

	/**
	 * Substitutes i18n variables or values in internationalized strings reachable
	 * through a specific namespace of the
	 * {@link com.oracle.cie.common.util.ResourceBundleManager}.
	 * <p>
	 * This is equivalent to {@link #substitute(String, String)}, but refers the
	 * resource bundles instead of the {@link com.oracle.cie.common.util.ObjectStore}
	 * variables.
	 * </p>
	 * 
	 * @param namespace Name of the namespace where to look for the variable to be
	 *                  substituted. Cannot be <code>null</code>.
	 * @param text      String to resolve.
	 * @return Resolved string.
	 */
	public String i18nSubstitute(final String namespace, final String text) {
		return ResourceBundleManager.substitute(namespace, text);
	}

	/**
	 * Obtains an i18n string and substitutes the variable references it contains
	 * by the values in the {@link com.oracle.cie.common.util.ObjectStore}. This
	 * method is a combination of {@link #getI18nString(String)} and
	 * {@link #substitute(String)}.
	 * 
	 * @param key Message's key to resolve.
	 * @return Resolved message.
	 */
	public String subI18nString(final String key) {
		final String rawValue = ResourceBundleManager.getString(key);

		// Check if the key existed in the bundle.
		return rawValue == null ? "" : substitute(rawValue);
	}

	/**
	 * Obtains an i18n string from a specific namespace and substitutes the variable
	 * references it contains by the values in that namespace of the
	 * {@link com.oracle.cie.common.util.ObjectStore}. This method is a
	 * combination of {@link #getI18nString(String, String)} and
	 * {@link #substitute(String, String)}.
	 * 
	 * @param namespace Name of the namespace to look for the key. Cannot be
	 *                  <code>null</code>.
	 * @param key       Message's key to resolve.
	 * @return Resolved message.
	 */
	public String subI18nString(final String namespace, final String key) {
		final String rawValue = ResourceBundleManager.getString(namespace, key);

		// Check if the key existed in the bundle.
		return rawValue == null ? "" : substitute(namespace, rawValue);
	}

	// =======================================================================
	// Return code
	// =======================================================================

	/**
	 * Specify the return code the controller should produce at wizard completion.
	 * 
	 * @param returnCode Return code for the wizard.
	 */
	public void setReturnCode(final int returnCode) {
		_proxy.setReturnCode(returnCode);
	}

	// =======================================================================
	// Miscellaneous
	// =======================================================================

	/**
	 * Obtain the current traversal mode that is being applied for the task using
	 * this context object.
	 * 
	 * @return Current traversal mode.
	 */
	public TraversalMode getTraversalMode() {
		// Reads the mode from the proxy, not from the owning container's _traversalMode.
		return _proxy.getTraversalMode();
	}

	// =======================================================================
	// Local Object Handling
	// =======================================================================

	/**
	 * Stores a local object in the task scope through the controller proxy.
	 * Local objects take precedence over object store values when retrieved
	 * through this context.
	 * 
	 * @param key   Key for the object to push in the task scope.
	 * @param value Value to be bound with the key's name.
	 * @return Previous value stored with the key's name, or <code>null</code> if no
	 *         such value was defined in the task's scope.
	 */
	public Object storeLocalObject(final Object key, final Object value) {
		// The return value is whatever the proxy reports as the previous binding.
		return _proxy.setLocalObject(key, value);
	}

	/**
	 * Removes a local object bound to a name in the current task's scope.
	 * 
	 * @param key The object's name in the local scope.
	 * @return The value that was removed from the local scope.
	 */
	public Object removeLocalObject(final Object key) {
		return _proxy.removeLocalObject(key);
	}

	/**
	 * Utility method to obtain string values from the local scope or the
	 * {@link com.oracle.cie.common.util.ObjectStore}.
	 * 
	 * @param key Name of the variable to fetch.
	 * @return Object value if the object store contains the variable being queried,
	 *         or <code>null</code> otherwise.
	 */
	private String get(final String namespace, final String key) {
		// Do we have locally bound objects?
		if (_proxy.hasDefinedLocalObject(key)) {
			// A key that is defined but bound to null still shadows the store: get returns "" and
			// retrieve returns null. A key that is only absent locally falls through to the store,
			// whose result may itself be null.
			final Object object = _proxy.retrieveLocalObject(key);
			return object == null ? "" : object.toString();
		} else {
			// The local-object check ignores the namespace. A locally bound key overrides the
			// store in every namespace.
			return namespace == null ? ObjectStoreManager.getObjectStore().getString(key)
					: ObjectStoreManager.getObjectStore(namespace).getString(key);
		}
	}

	/**
	 * Utility method to obtain values from an {@link com.oracle.cie.common.util.ObjectStore}.
	 * 
	 * @param key Name of the variable to fetch.
	 * @return Object value if the object store contains the variable being queried,
	 *         or <code>null</code> otherwise.
	 */
	private Object retrieve(final String namespace, final Object key) {
		if (_proxy.hasDefinedLocalObject(key)) {
			// The local object is returned as is, with no conversion to a string.
			return _proxy.retrieveLocalObject(key);
		} else {
			return namespace == null ? ObjectStoreManager.getObjectStore().retrieveObject(key)
					: ObjectStoreManager.getObjectStore(namespace).retrieveObject(key);
		}
	}

	/** Proxy to mother container. */
	protected ControllerProxy _proxy;
}
