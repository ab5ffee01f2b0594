package oracle.adf.share.sandbox.logging;

import java.util.Map;

/**
 * Merge record logged during a sandbox refresh.
 */
public class RefreshRecord
  extends MergeRecord<RefreshRecord>
{
  /**
   * Constructs a new merge record.
   * 
   * @param objName changed object name
   * @param objType changed object type
   * @param summary log record summary
   */
  RefreshRecord(final String objName,
                final String objType,
                final String summary)
  {
    super(objName,
          objType,
          summary);
  }
  
  private RefreshRecord(final Map<String,Object> values)
  {
    super(values);
  }  
  
  public static RefreshRecord create(final String objName,
                                     final String objType,
                                     final String summary)
  {
    return new RefreshRecord(objName, objType, summary);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public RefreshRecord clone(final String newSummary)
  {
    // Builds a new map from the copied values. The entries are shared, so mutable values such as
    // Dates are not deep-copied.
    final RefreshRecord r = new RefreshRecord(_values);
    if (newSummary != null)
    {
      // A null summary keeps the copied one, because put would otherwise remove the required
      // summary key.
      r.put("summary", newSummary);
    }
    
    return r;
  }
}
