// Stand-in for the UI framework runtime's object merge log (oracle.adfinternal.share.objectmerge.logging), so that 034_oracle runs here.
package oracle.adfinternal.share.objectmerge.logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Logs the merge records of a sandbox: they are kept per sandbox (readable with
 * {@link #getRecords}) and written to the java.util.logging logger of this class.
 */
public class ADFObjectMergeLogger<T extends AbstractChangeRecord<?>> {
  private static final Map<String, List<AbstractChangeRecord<?>>> RECORDS = new ConcurrentHashMap<>();
  private static final Logger LOG = Logger.getLogger(ADFObjectMergeLogger.class.getName());

  private final String _sandboxName;

  public ADFObjectMergeLogger(String sandboxName, Class<T> recordClass) {
    _sandboxName = sandboxName;
  }

  /** Logs the record; resolvedByResolver says an application resolver chose the result. */
  public void log(T record, boolean resolvedByResolver) {
    record.put("resolvedByResolver", resolvedByResolver);
    RECORDS.computeIfAbsent(_sandboxName, k -> Collections.synchronizedList(new ArrayList<>())).add(record);
    LOG.fine(_sandboxName + ": " + record);
  }

  public static List<AbstractChangeRecord<?>> getRecords(String sandboxName) {
    List<AbstractChangeRecord<?>> l = RECORDS.get(sandboxName);
    return l == null ? Collections.<AbstractChangeRecord<?>>emptyList() : new ArrayList<>(l);
  }
}
