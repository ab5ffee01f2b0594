package oracle.adf.share.sandbox.logging;

import java.util.ArrayList;

/**
 * Abstraction of a collection of log records.
 */
public abstract class SandboxLog<T extends SandboxLogRecord>
  implements Iterable<T>
{
  /**
   * Returns the log summary.
   * 
   * @return summary, may be <code>null</code>
   */
  public String getSummary()
  {
    // Subclasses override this. The base class reports no summary.
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("{summary=").append(getSummary());
    final ArrayList<SandboxLogRecord> a = new ArrayList<SandboxLogRecord>();
    // Iterates the log once to render it. toString on a large log therefore walks every record.
    for (T t : this)
    {
      a.add(t);
    }
    sb.append(", records=").append(a);
    sb.append('}');
    
    return sb.toString();
  }
}
