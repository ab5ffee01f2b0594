package oracle.as.scheduler.async;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * The status of an asynchronous update.
 */
public enum AsyncStatus
{
  SUCCESS, PAUSE, WARNING, ERROR, CANCEL, UPDATE, BIZ_ERROR, ERROR_MANUAL_RECOVERY, SUSPEND;

  /***************************************************************************
   * Returns the translatable string representation of the status.
   *
   * @param pLocale
   *                The locale.  If null, the default locale is assumed.
   *
   * @return The status.
   ***************************************************************************/
  public String toString(
    Locale pLocale)
  {
    // A null locale falls back to the JVM default.
    if (pLocale == null) pLocale = Locale.getDefault();
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, pLocale);
    // The key is the enum's full class name, a dot, and the constant name, so each constant needs
    // a matching entry in the Messages bundle; a missing key throws MissingResourceException. The
    // unlocalized-name return below runs only if getBundle returns null.
    if (bundle != null) return bundle.getString(CLASS_NAME + "." + toString());
    return toString();
  }

  /***************************************************************************
   * The root name of the ResourceBundle.
   ***************************************************************************/
  private static final String BUNDLE_NAME = Messages.class.getName();

  /***************************************************************************
   * The root name of the enum class.
   ***************************************************************************/
  private static final String CLASS_NAME = AsyncStatus.class.getName();
} // End of AsyncStatus declaration
