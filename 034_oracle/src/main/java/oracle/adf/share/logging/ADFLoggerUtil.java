/*
 * Holds two shared diagnostics loggers, one general and one for security, each created once when
 * the class loads and returned by its getter.
 */
package oracle.adf.share.logging;

/** The framework's diagnostics loggers. */
public final class ADFLoggerUtil {
  private static final ADFLogger DIAGNOSTICS = ADFLogger.createADFLogger("oracle.adf.diagnostics");
  private static final ADFLogger DIAGNOSTICS_SECURITY = ADFLogger.createADFLogger("oracle.adf.diagnostics.security");

  private ADFLoggerUtil() {
  }

  public static ADFLogger getADFDiagnosticsLogger() {
    return DIAGNOSTICS;
  }

  public static ADFLogger getADFDiagnosticsSecurityLogger() {
    return DIAGNOSTICS_SECURITY;
  }
}
