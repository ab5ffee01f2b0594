// Stand-in for the UI framework runtime (oracle.adfinternal.share.config), so that 034_oracle runs here.
package oracle.adfinternal.share.config;

/** Marks the thread while the framework sets up the context's repository session. */
public class MDSSessionFlag {
  private static final ThreadLocal<Boolean> DURING_INIT = new ThreadLocal<>();

  public static boolean duringMDSSessionInit() {
    return DURING_INIT.get() != null;
  }

  public static void setDuringMDSSessionInit(boolean during) {
    if (during) {
      DURING_INIT.set(Boolean.TRUE);
    } else {
      DURING_INIT.remove();
    }
  }
}
