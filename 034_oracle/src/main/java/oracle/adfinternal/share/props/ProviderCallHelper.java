package oracle.adfinternal.share.props;

/** Marks the thread while it is inside a call to the registered property provider. */
public class ProviderCallHelper {
  private static final ThreadLocal<Boolean> IN_CALL = new ThreadLocal<Boolean>();

  private ProviderCallHelper() {
  }

  public static void setProviderCall() {
    IN_CALL.set(Boolean.TRUE);
  }

  public static void clearProviderCall() {
    // Uses remove, since isProviderCall only tests for a value. Pair it with setProviderCall in a
    // finally block, or the mark outlives the call on this thread.
    IN_CALL.remove();
  }

  public static boolean isProviderCall() {
    return IN_CALL.get() != null;
  }
}
