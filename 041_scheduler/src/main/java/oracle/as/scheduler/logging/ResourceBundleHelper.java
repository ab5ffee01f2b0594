package oracle.as.scheduler.logging;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  This helper class contains methods for
 *  retrieving values from a ResourceBundle with
 *  appropriate exception handling and conveniences.
 */
public class ResourceBundleHelper
{
  // The bundle retrieved for this helper.
  private ResourceBundle  m_bundle = null;

  // If supplied, the locale for this helper.
  private Locale m_locale = null;


  /**    **************************************************************
   * Construct using default locale for retrieving the bundle.
   *
   * Will throw MissingResourceException.
   *
   * @param bundleName - The base name of the bundle.
   */
  public ResourceBundleHelper(String bundleName)
  {
    // m_locale stays null here, meaning the default locale was used.
    m_bundle = ResourceBundle.getBundle(bundleName);
  }


  /**    **************************************************************
   * Construct using given locale for retrieving the bundle.
   *
   * Will throw MissingResourceException.
   *
   * @param bundleName - The base name of the bundle.
   * @param locale     - The locale.
   */
  public ResourceBundleHelper(String bundleName, Locale locale)
  {
    m_locale = locale;
    // The locale is recorded before getBundle, so it is set even if the lookup throws, though the
    // object is then never returned.
    m_bundle = ResourceBundle.getBundle(bundleName, locale);
  }


  /**    **************************************************************
   * Construct using the provided bundle.
   *
   * @param bundle - The bundle to use.
   * @param locale - Optional locale to record for informational purposes
   *                 only.
   */
  public ResourceBundleHelper(ResourceBundle bundle, Locale locale)
  {
    if (null == bundle)
    {
      // Rejects a null bundle so getBundle never returns null for a constructed helper.
      throw new NullPointerException("bundle");
    }
    m_locale = locale;
    m_bundle = bundle;
  }


  /**    **************************************************************
   * Get the bundle.
   *
   * @return The bundle.
   */
  public ResourceBundle getBundle()
  {
    return m_bundle;
  }


  /**    **************************************************************
   * Get the locale.
   *
   * @return The locale.
   */
  public Locale getLocale()
  {
    return m_locale;
  }


  /**    **************************************************************
   * Get a string or default to the key if no string is found.
   * @param key   - The key for the string.
   * @return msg  - The string, or the key itself if the key
   *                is not found.
   */
  public String getMessage(String key)
  {
    return  getMsg(key, (Object[]) null);
  }


  /**    **************************************************************
   * Get a string or default to the key if no string is found.
   * If parms are provided, then format the message.
   *
   * @param key   - The key for the string.
   * @param parms - Optional parameters to the message.
   * @return msg  - The parameterized string, or the key itself if the key
   *                is not found.
   */
  public String getMessage(String key, Object... parms)
  {
    return  getMsg(key, parms);
  }


  /**    **************************************************************
   * Get the message with optional params formatted in, or if no
   * string is found, default to the key.
   *
   * @param key - The string key or default message.
   * @param parms - Optional parameters for the message.
   * @return The message.
   */
  protected String getMsg(String key, Object[] parms)
  {
    return  getMsg(getBundle(), key, parms);
  }


  /**    **************************************************************
   * Get a simple string from the bundle, or null if it is not found.
   * @param key - The key for the string.
   * @return The string.
   */
  public String getString(String key)
  {
    return getString(getBundle(), key);
  }


  /**    **************************************************************
   * Get a string formatted with the optional params.
   * If the string is not found, or the object found is not a string,
   * the result is null.
   *
   * @param key - The key for the string.
   * @param parms - The parameters for formatting the string.
   * @return The string.
   */
  public String getString(String key, Object... parms)
  {
    return getString(getBundle(), key, parms);
  }



  /**    **************************************************************
   * Get the message, or if no string is found, default to the key.
   *
   * @param bundle - The bundle from which to retrieve the message string.
   * @param key    - The string key or default message.
   * @return The message.
   */
  public static String getMessage(
    ResourceBundle bundle,
    String key)
  {
    return  getMsg(bundle, key, (Object[]) null);
  }


  /**    **************************************************************
   * Get the message with optional parms formatted in, or if no
   * string is found, default to the key.
   *
   * @param bundle - The bundle from which to retrieve the message string.
   * @param key    - The string key or default message.
   * @param parms  - Optional parameters for the message.
   * @return The message.
   */
  public static String getMessage(
    ResourceBundle bundle,
    String key,
    Object... parms)
  {
    return  getMsg(bundle, key, parms);
  }


  /**    **************************************************************
   * Get the message with optional parms formatted in, or if no
   * string is found, default to the key.
   *
   * @param bundle - The bundle from which to retrieve the message string.
   * @param key    - The string key or default message.
   * @param parms  - Optional parameters for the message.
   * @return The message.
   */
  private static String getMsg(
    ResourceBundle bundle,
    String key,
    Object[] parms)
  {
    String  msg = getString(bundle, key);

    if (null == msg)
    {
      // If the bundle has no string for this, then just return
      // the key as the message.
      msg = key;
    }

    // Unlike the static getString, an empty parms array still goes through MessageFormat, so
    // quotes in the text are processed even without arguments.
    if ((null != msg) && (null != parms))
    {
      // When the key is not in the bundle, the key text itself is used as the pattern.
      msg = MessageFormat.format(msg, parms);
    }

    return  msg;
  }


  /**    **************************************************************
   * Get a simple string from the bundle.
   *   - If lookup fails due to MissingResourceException, then
   *     the result is null.
   *
   *   - If an object is found, but it is not a string, then
   *     the result is null.
   *
   * @param bundle - The bundle from which to retrieve the string.
   * @param key - The key for the string.
   * @return The string.
   */
  public static String getString(ResourceBundle bundle, String key)
  {
    String  str = null;

    if ((null != bundle) && (null != key))
    {
      try
      {
        // Lookup also searches the bundle's parent chain.
        str = bundle.getString(key);
      }
      catch (MissingResourceException mre)
      {
        // no key, no op
      }
      catch (ClassCastException cce)
      {
        // Obj is not a String, no op.
      }
    }

    return  str;
  }


  /**    **************************************************************
   * Get a parameterized string or null from the bundle.
   *   - If lookup fails due to MissingResourceException, then
   *     the result is null.
   *
   *   - If an object is found, but it is not a string, then
   *     the result is null.
   *
   * @param bundle - The bundle from which to retrieve the string.
   * @param key - The key for the string.
   * @param parms - The parameters for formatting the string.
   * @return The string.
   */
  public static String getString(
    ResourceBundle bundle,
    String key,
    Object... parms)
  {
    String  msg = getString(bundle, key);
    // Formats only a found string with at least one parameter; a missing key stays null rather
    // than falling back to the key.
    if ((null != msg) && (null != parms) && (parms.length > 0))
    {
      msg = MessageFormat.format(msg, parms);
    }

    return msg;
  }


  /**    **************************************************************
   * Get an object, or null.
   *
   *  @return Just the object.  May be null, especially
   *          since the MissingResourceException is caught.
   */
  public static Object getObject(ResourceBundle bundle, String key)
  {
    Object  obj = null;

    if ((null != bundle) && (null != key))
    {
      try
      {
        // Any object type is returned, so no ClassCastException needs to be handled here.
        obj = bundle.getObject(key);
      }
      catch (MissingResourceException mre)
      {
        // no op.
      }
    }

    return  obj;
  }


  /**    **************************************************************
   *  Check to see if an object exists for the given key in this bundle.
   *
   *  @param bundle - The bundle to check.
   *  @param key - The key for which to check.
   *
   *  @return True if the given key is located in the bundle or its parents,
   *          otherwise false.
   */
  public static boolean containsObject(ResourceBundle bundle, String key)
  {
    boolean  result = false;

    if ((null != bundle) && (null != key))
    {
      try
      {
        // Only the lookup matters; a key present with a non-String value still counts as
        // contained.
        bundle.getObject(key);
        // Successful lookup indicates it is there.
        result = true;
      }
      catch (MissingResourceException mre)
      {
        // no op.
      }
    }

    return  result;
  }


  /**    **************************************************************
   *  Check to see if a string exists for the given key in this bundle.
   *
   *  @param bundle - The bundle to check.
   *  @param key - The key for which to check.
   *
   *  @return True if the given key is located in the bundle or its parents
   *          and its object is a String, otherwise false.
   */
  public static boolean containsString(ResourceBundle bundle, String key)
  {
    boolean  result = false;

    Object  obj = getObject(bundle, key);
    if (null != obj)
    {
      // A missing key and a key mapped to something other than a String both give false.
      result = (obj instanceof String) ? true : false;
    }

    return  result;
  }


}  /* ResourceBundleHelper */
