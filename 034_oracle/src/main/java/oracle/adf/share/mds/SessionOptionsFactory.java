package oracle.adf.share.mds;

import oracle.mds.core.SessionOptions;

/** Makes the options of a repository session from the default ones. */
public interface SessionOptionsFactory {
  /**
   * Given the defaults, returns the options the session is created with.
   */
  SessionOptions createSessionOptions(SessionOptions defaults);
}
