package oracle.adf.share.logging;

import java.util.logging.Logger;

/** Hands out the JUL loggers behind {@link ADFLogger}. */
class ADFLoggerFactory {
  private ADFLoggerFactory() {
  }

  static Logger getADFLogger(String name, String resourceBundleName) {
    // Without a bundle name, the plain lookup is used.
    return resourceBundleName == null ? Logger.getLogger(name) : Logger.getLogger(name, resourceBundleName);
  }
}
