package com.oracle.cie.wizard.tasks;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.wizard.WizardConfiguration;

import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.Map;

/**
 * The execution context is provided to each task to perform its work. The
 * context contains information about the environment in which a task operates
 * and also provides utilities for interacting with the Wizard API.
 * 
 */
public interface TaskContext {

  /**
   * Namespace name reserved for wizard-level values in the context.
   */
  public final static String WIZARD_NAMESPACE = "wizard";

  // ================ CONTEXT INFORMATION =====================
  /**
   * Returns the String value stored for the specified key
   * 
   * @param key
   * @return The String value associated with the specified Key
   */
  public String getWorkflowProperty(String key);

  /**
   * Stores the provided value.
   */
  public void setWorkflowProperty(String key, String value);

  /**
   * Retrieves the provided configuration. The execution context should be used
   * to query if there is an override for the injected configuration. If the
   * context contains a value, it should be returned otherwise the configured
   * value must be returned.
   * 
   * @return The wizard configuration associated with this context.
   */
  public WizardConfiguration getConfiguration();

  // ================== CONTEXT MANIPULATION =====================
  /**
   * Stores the specified key/value in the context. If an entry already exists
   * for the specified key, it is returned and replaced by the specified value.
   * 
   * @param key
   * @param object
   * @return the previous value for the key
   */
  public Object storeObject(Object key, Object object);

  /**
   * Namespaced variant of storeObject; the same key may hold different values in different
   * namespaces.
   */
  public Object storeObject(String namespace, Object key, Object object);

  /**
   * Stores in the local scope only, unlike storeObject.
   */
  public Object storeLocalObject(Object key, Object object);

  /**
   * Stores every entry of the map, replacing existing values.
   */
  public void storeAll(Map<?, ?> map);

  public void storeAll(String namespace, Map<?, ?> map);

  /**
   * Loads key/values from the named file; throws FileNotFoundException if the file is missing.
   */
  public void storeAll(String filename) throws FileNotFoundException;

  public void storeAll(String namespace, String filename) throws FileNotFoundException;

  /**
   * Counterpart of storeAll, by its name storing only keys not already present.
   */
  public void storeNew(Map<?, ?> map);

  public void storeNew(String namespace, Map<?, ?> map);

  public void storeNew(String filename) throws FileNotFoundException;

  public void storeNew(String namespace, String filename) throws FileNotFoundException;

  /**
   * Looks up a value stored by one of the store methods.
   */
  public Object retrieveObject(Object key);

  public Object retrieveObject(String namespace, Object key);

  public Object removeObject(Object key);

  public Object removeObject(String namespace, Object key);

  /**
   * Removes from the local scope, the counterpart of storeLocalObject.
   */
  public Object removeLocalObject(Object key);

	// ===============================
	// ======= I18N SUPPORT ==========
	// ===============================

  public String getString(String key);

  /**
   * Looks the key up in the given namespace.
   */
  public String getString(String namespace, String key);

  /**
   * Resolves references inside the given string against the context.
   */
  public String substitute(String string);

  public String substitute(String namespace, String string);

  public void setLocale(Locale locale);

  public Locale getLocale();

  public String getI18nString(String key);

  public String getI18nString(String namespace, String key);

  /**
   * Builds a message from a key, formatting it with the given arguments.
   */
  public PublishedMessage getPublishedMessage(String key, Object... objects);

  public PublishedMessage getPublishedMessage(String namespace, String key, Object... objects);

  public String i18nSubstitute(String string);

  public String i18nSubstitute(String namespace, String string);

  public String subI18nString(String key);

  public String subI18nString(String namespace, String key);

  // ===============================
  // ===== EXECUTION SUPPORT ======
  // ===============================
  public TraversalMode getTraversalMode();

  /**
   * Sets the return code reported when the wizard ends.
   */
  public void setReturnCode(int returnCode);
}
