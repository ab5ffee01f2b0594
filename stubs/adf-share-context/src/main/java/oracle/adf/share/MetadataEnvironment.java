// Stand-in for the framework's metadata environment (the repository view a request runs in), so that 034_oracle runs here.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;

/**
 * The metadata environment of the current request: the one a program set on the context, else
 * the one the registered environment factory makes for the request.
 */
public abstract class MetadataEnvironment {

  protected MetadataEnvironment() {
  }

  /** The current environment, or null when there is no context or factory. */
  public static MetadataEnvironment getCurrent() {
    ADFContext ctx = ADFContext.findCurrent();
    if (ctx != null && ctx.getCustomMetadataEnvironment() instanceof MetadataEnvironment) {
      return (MetadataEnvironment) ctx.getCustomMetadataEnvironment();
    }
    MetadataEnvironmentFactory f = MetadataEnvironmentFactory.getInstance();
    return f == null ? null : f.newInstance(new HashMap<String, Object>());
  }

  /** A record a diagnostic recorder receives. */
  public interface DiagnosticRecord {
  }

  /**
   * Watches what the metadata code does on this thread (used by diagnostic tools): the code
   * pauses at named points handing over values the recorder may change, and hands it records.
   */
  public abstract static class DiagnosticRecorder {
    private static final ThreadLocal<DiagnosticRecorder> CURRENT = new ThreadLocal<>();

    public static DiagnosticRecorder getCurrent() {
      return CURRENT.get();
    }

    /** Sets (or with null clears) the recorder of this thread. */
    public static void setCurrent(DiagnosticRecorder recorder) {
      if (recorder == null) {
        CURRENT.remove();
      } else {
        CURRENT.set(recorder);
      }
    }

    public abstract void pause(Class<?> where, String point, Map<String, Object> values);

    public abstract void record(DiagnosticRecord record);
  }
}
