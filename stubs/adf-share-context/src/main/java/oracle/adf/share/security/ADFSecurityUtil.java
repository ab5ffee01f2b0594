// Stand-in for the UI framework runtime (oracle.adf.share.security), so that 034_oracle runs here.
package oracle.adf.share.security;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.resource.ADFSecurityMessages;

/** Helpers of the framework's security: messages, its logger, settings named by system properties. */
public class ADFSecurityUtil {
  public static final String LOGGER_NAME = "oracle.adf.share.security";
  private static volatile Object s_logger;

  /**
   * The framework's security logger: the framework logger class (oracle.adf.share.logging.ADFLogger)
   * made for "oracle.adf.share.security".
   */
  public static <T> T getADFLogger() {
    if (s_logger == null) {
      try {
        Class<?> c = Class.forName("oracle.adf.share.logging.ADFLogger", true, ADFSecurityUtil.class.getClassLoader());
        s_logger = c.getMethod("createADFLogger", String.class).invoke(null, LOGGER_NAME);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("No framework logger", e);
      }
    }
    return (T) s_logger;
  }

  public static String getMessage(String key) {
    return format(key, null, null);
  }

  static String format(String key, ResourceBundle bundle, Object[] params) {
    if (key == null) {
      return null;
    }
    String text;
    try {
      text = (bundle != null ? bundle : ADFSecurityMessages.getBundle()).getString(key);
    } catch (MissingResourceException e) {
      text = key;
    }
    return params == null ? text : MessageFormat.format(text, params);
  }

  /** Whether the application runs in the extended-security mode (system property oracle.adf.security.xs). */
  public static boolean isXSMode() {
    return Boolean.getBoolean("oracle.adf.security.xs");
  }

  public static String getApplicationName() {
    String name = ADFContext.hasCurrent() ? ADFContext.getCurrent().getApplicationName() : null;
    return name != null ? name : System.getProperty("oracle.adf.application.name");
  }

  public static boolean isPermissionCacheEnable() {
    return Boolean.getBoolean("oracle.adf.security.permission.cache");
  }

  /** The namespace of the framework's permission names (system property, default the ADF one). */
  public static String getSecurityNamespace() {
    return System.getProperty("oracle.adf.security.namespace", "http://xmlns.oracle.com/adf/security");
  }

  public static void checkNotNull(String className, String methodName, String what, Object value) {
    if (value == null) {
      throw new IllegalArgumentException(className + "." + methodName + ": " + what + " is null");
    }
  }
}
