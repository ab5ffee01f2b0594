// Stand-in for the UI framework runtime (oracle.adf.share), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of repository application contexts per thread: a caller saves the current one (pushing
 * it) to work in a fresh one, then pops back to it.
 */
public class MDSAppContextStack {
  private static final ThreadLocal<MDSAppContextStack> STACKS = ThreadLocal.withInitial(MDSAppContextStack::new);
  private final Deque<Object> _saved = new ArrayDeque<>();

  public static MDSAppContextStack getMDSAppContextStack() {
    return STACKS.get();
  }

  /** Whether no saved context is left to pop. */
  public boolean isLast() {
    return _saved.isEmpty();
  }

  public static void pushCurrentAndReset(Object current) {
    STACKS.get()._saved.push(current);
  }

  /** The last saved context, or null when none was saved. */
  public static Object popAndMakeCurrent() {
    Deque<Object> d = STACKS.get()._saved;
    return d.isEmpty() ? null : d.pop();
  }
}
