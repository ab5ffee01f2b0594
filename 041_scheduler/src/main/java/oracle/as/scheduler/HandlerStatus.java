package oracle.as.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * HandlerStatus indicates the general action that the writer of a handler wants
 * the system to take on a particular job/event/action.
 */
public
enum
HandlerStatus
{

  /**
   * Status used when a status string cannot be parsed.
   */
  UNKNOWN,

  PROCEED,

  DELAY,

  CANCEL,

  WARN,

  BIZ_ERROR,

  SYSTEM_ERROR,

  SUSPEND;

  private static final String BUNDLE_NAME;
  private static final String CLASS_NAME;

  static
  {
    BUNDLE_NAME = Messages.class.getName();
    CLASS_NAME = HandlerStatus.class.getName();
  }

  /**
   * Converts a string to a HandlerStatus.
   *
   * @param handlerStatusStr the name of the status.
   * @return the matching status, UNKNOWN if there is none, or null if the
   *         string is null.
   */
  public static HandlerStatus fromString(String handlerStatusStr)
  {
    HandlerStatus handlerStatus = null;
    try
    {
      if (handlerStatusStr != null)
      {
        // valueOf matches the exact constant name and is case sensitive, so "proceed" gives
        // UNKNOWN.
        handlerStatus = valueOf(handlerStatusStr);
      }
    }
    catch (Throwable e)
    {
      handlerStatus = UNKNOWN;
    }
    return handlerStatus;
  }

  /**
   * Returns the localized name of this status.
   *
   * @param locale the locale to use; the default locale if null.
   * @return the localized name.
   */
  public String toString(Locale locale)
  {
    if (locale == null)
    {
      locale = Locale.getDefault();
    }
    // getBundle throws MissingResourceException instead of returning null when the bundle cannot
    // be found. getString throws the same exception when the key is absent.
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    if (bundle != null)
    {
      // The key has the form <class name>.<constant>, for example
      // oracle.as.scheduler.HandlerStatus.PROCEED.
      return bundle.getString(CLASS_NAME + "." + toString());
    }
    return toString();
  }
}
