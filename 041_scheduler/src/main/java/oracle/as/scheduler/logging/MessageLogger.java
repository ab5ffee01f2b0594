package oracle.as.scheduler.logging;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * MessageLogger
 *
 * 1) Provide convenience for getting a message or exception with message
 *    from the loaded resource bundle.
 *
 * 2) Support a per-thread locale for messages.
 *
 * These are just conveniences and are not required for logging locale
 * specific records.
 *
 * Note that instantiating the resource bundle is a light
 * weight operation due to bundle caching in Java.
 */
public class MessageLogger extends LoggerHelper
{
  /**
   * Use the ODL incident error logging level.
   */
  public static final Level  INCIDENT_ERROR = ODLLevel.INCIDENT_ERROR;

  /**
   * This logger's ResourceBundleHelper for the current thread.
   *
   * Threads without one fall back to the default message helper.
   */

  private ThreadLocal<ResourceBundleHelper>  threadLocal =
    new ThreadLocal<ResourceBundleHelper>();

  /**
   * The default message bundle.
   */
  private ResourceBundleHelper  m_defaultMsgHelper = null;

  /**
   * The bundle name for the logger (if any).
   */
  private String  m_bundleName = null;



  /**    **************************************************************
   * Construct using a Logger with the given name without regard to
   * the threshold for logging a throwable.
   *
   * @param loggerName - The Logger name.
   * @param bundleName - The bundle base name.
   * @param locale     - Optional default locale for retrieving messages,
   *                     or <code>null</code>.
   */
  protected MessageLogger(
    String  loggerName,
    String  bundleName,
    Locale  locale)
  {
    // The same bundle name is used both for the Logger and for the message helper.
    super(loggerName, bundleName);

    if (null != bundleName)
    {
      // Recorded so switchCurrentThreadLocale can reload this bundle for another locale.
      m_bundleName = bundleName;
      // It's ok to fail the creating the bundle, this
      // extension is not required.
      ResourceBundleHelper  msgHelper = createBundleHelper(
        bundleName,
        locale,
        getLogger());

      // Instantiate the default bundle for this thread.
      threadLocal.set(msgHelper);
      // Only the constructing thread has its ThreadLocal set; other threads use this default
      // through excMsgHelper.
      m_defaultMsgHelper = msgHelper;
    }
  }


  /**    **************************************************************
   * Construct using a Logger with the given name honoring the given
   * threshold for logging a throwable.
   *
   * @param loggerName     - The Logger name.
   * @param bundleName     - The bundle base name.
   * @param locale         - Optional default locale for retrieving messages,
   *                         or <code>null</code>.
   * @param throwThreshold - Throwable logging threshold.
   */
  protected MessageLogger(
    String  loggerName,
    String  bundleName,
    Locale  locale,
    Level   throwThreshold)
  {
    super(loggerName, bundleName, throwThreshold);

    if (null != bundleName)
    {
      m_bundleName = bundleName;
      // It's ok to fail the creating the bundle, this
      // extension is not required.
      ResourceBundleHelper  msgHelper = createBundleHelper(
        bundleName,
        locale,
        getLogger());

      // Instantiate the default bundle for this thread.
      threadLocal.set(msgHelper);
      // Same default-helper rule as the other named-bundle constructor.
      m_defaultMsgHelper = msgHelper;
    }
  }


  /**    **************************************************************
   * Construct using a Logger and a prepacked resource bundle.
   *
   * @param logger - The Logger object to include in the log records.
   * @param bundle - Optional default ResourceBundle for retrieving messages,
   *                 or <code>null</code>.
   */
  public MessageLogger(Logger logger, ResourceBundle bundle)
  {
    super(logger);

    if (null != bundle)
    {
      // The base name of a bundle that getBundle loaded, null for one made directly.
      m_bundleName = bundle.getBaseBundleName();
      // The locale is recorded as null, so a switchCurrentThreadLocale call for any locale on this
      // thread replaces this helper, where the bundle has a base name to load again.
      ResourceBundleHelper  msgHelper =
        new ResourceBundleHelper(bundle, null);

      // Instantiate the default bundle for this thread.
      threadLocal.set(msgHelper);
      m_defaultMsgHelper = msgHelper;
    }
  }


  /**    **************************************************************
   * Set the locale for the current thread's message helper.
   *
   * @param locale - The locale.
   * @return Returns the original locale if different, otherwise null.
   */
  public Locale  switchCurrentThreadLocale(Locale locale)
  {
    // A null locale, or no bundle name to load for it, leaves the thread's helper unchanged and
    // reports no switch.
    if (locale == null || m_bundleName == null)
    {
      // Stick to default
      return  null;
    }

    ResourceBundleHelper  helper = threadLocal.get();
    Locale  origLocale = null;

    if (helper != null)
    {
      origLocale = helper.getLocale();
      // A matching locale keeps the current helper; a helper created with a null locale never
      // matches, so it is always replaced.
      if (locale.equals(helper.getLocale()))
      {
        // Same
        return  null;
      }

      // Get rid of old resource bundle helper.
      threadLocal.remove();
    }

    // When the bundle cannot be found, ResourceBundle.getBundle throws here after the old helper
    // was already removed.
    helper = new ResourceBundleHelper(m_bundleName, locale);
    threadLocal.set(helper);
    // Returns the previous locale, which is null when the thread had no helper or its helper had
    // none, so callers cannot tell those cases apart from "no switch".
    return  origLocale;
  }


  /**    **************************************************************
   *  Log a message.
   *
   *  Forward to superclass which uses the throwable threshold.
   *
   *  @param level - The logging level.
   *  @param msg   - NLS message to log or requested locale.
   *  @param parms - Optional parameters to the message.
   *  @param thr   - Optional throwable to the log record.
   */
  public void  logMessage(
    Level     level,
    String    msg,
    Object[]  parms,
    Throwable thr)
  {
    // The argument order matches the overload log(Level, Throwable, String, Object...), which
    // routes through the throwable threshold.
    super.log(level, thr, msg, parms);
  }


  /**    **************************************************************
   *  Get the message bundle.
   *  @return The message bundle.  <code>null</code> if there is
   *  no message helper.
   */
  public ResourceBundle  getMessageBundle()
  {
    ResourceBundleHelper  msgHelper = excMsgHelper();
    return  (null == msgHelper) ? null : msgHelper.getBundle();
  }


  /**    **************************************************************
   * Get the message helper for the current thread.
   *
   * @return The message helper.  Might be null if none is present.
   */
  protected ResourceBundleHelper excMsgHelper()
  {
    // A thread's own helper, when set, takes priority over the instance default.
    ResourceBundleHelper  helper = threadLocal.get();
    if (null == helper)
    {
      // Use cached default.
      helper = m_defaultMsgHelper;
    }

    return  helper;
  }


  /**    **************************************************************
   * Create a message with exception for attaching to an exception.
   *
   * This message always has a prefix of the message id
   * for creating the exception.
   *
   * @param msgId - The message id for constructing the exception message.
   * @return The exception's message.
   */
  public String excMessage(String msgId)
  {
    // The cast selects the array form so the varargs parameter is null, not an array holding one
    // null.
    return  excMsg(msgId, (Object[]) null);
  }


  /**    **************************************************************
   * Create a message with exception for attaching to an exception.
   * Check for message parameters and format the message accordingly.
   *
   * This message always has a prefix of the message id
   * for easier lookup later in messages files.
   *
   * @param msgId - The message id for constructing the exception.
   * @param parms - Optional parameters for the message.
   * @return The exception's message.
   */
  public String excMessage(String msgId, Object... parms)
  {
    return  excMsg(msgId, parms);
  }


  /**    **************************************************************
   * Create a message with exception for attaching to an exception.
   * Check for message parameters and format the message accordingly.
   *
   * If there is no message found in the bundle, then the msg id
   * is used instead.
   *
   * @param msgId - The message id for constructing the message.
   * @return The exception's message.
   */
  protected String  excMsg(String msgId, Object[] parms)
  {
    String  msg = null;

    ResourceBundleHelper  helper = excMsgHelper();
    if ((null != helper) && (null != msgId))
    {
      // Returns null when the key is missing, and then the id alone becomes the message.
      msg = helper.getString(msgId, parms);
    }

    // The id is prefixed whether or not a message was found.
    msg = buildExcMsg(msgId, msg);

    return  msg;
  }


  /**    **************************************************************
   * Combine the message ID and message for constructing
   * the exception message.
   *
   * @param msgId   - The id for the message.
   * @param message - The message.
   * @return The exception message.
   */
  public String buildExcMsg(String msgId, String message)
  {
    String  msg = null;
    if (null == msgId)
    {
      // With no id the message is returned unchanged, possibly null.
      msg = message;
    }
    else if (null == message)
    {
      msg = msgId;  // No msg attached to id
    }
    else
    {
      // Put msg id at beginning for quick lookup in bundle.
      msg = new StringBuilder(300)
        .append(msgId)
        .append(" ")
        .append(message)
        .toString();
    }

    return  msg;
  }


  /**    **************************************************************
   * Create the message helper for the given bundle and locale.
   *
   * @param bundle - The bundle name to load.
   * @param locale - Optional locale, or <code>null</code> for the
   *                 default locale.
   * @param logger - For logging warning if bundle cannot be loaded.
   *                 May be <code>null</code>.
   * @throws MissingResourceException if the given bundle is not found
   *         and no logger is provided.
   * @return The bundle helper or <code>null</code> if the given
   *         bundle is not found and a logger is provided.
   */
  private static ResourceBundleHelper createBundleHelper(
    String  bundle,
    Locale  locale,
    Logger  logger)
  {
    ResourceBundleHelper  helper = null;

    if (null == bundle)
    {
      // Thrown before the try block, so a null name always fails regardless of the logger.
      throw new NullPointerException("bundleName");
    }

    try
    {
      if (null == locale)
      {
        // Support using the default locale.
        helper = new ResourceBundleHelper(bundle);
      }
      else
      {
        helper = new ResourceBundleHelper(bundle, locale);
      }
    }
    catch (MissingResourceException mre)
    {
      // Just exit if there is no logger
      if (null == logger)
      {
        // Rethrown when there is no logger to report the missing bundle to.
        throw mre;
      }
      logger.log(
        Level.WARNING,
        "Unable to find resource bundle: " + bundle,
        mre);
    }

    // Null after a logged MissingResourceException.
    return helper;
  }

}  /* MessageLogger */
