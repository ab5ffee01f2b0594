package oracle.adf.share.sandbox.logging;

import java.util.List;
import java.util.Map;

import oracle.adfinternal.share.sandbox.DefaultSandboxLoggingSupport;

/**
 * Logging service abstraction used by the sandboxing framework.
 */
public abstract class SandboxLoggingSupport
{
  /**
   * Persistable record types.
   */
  public enum PersistableRecordType
  {
    /**
     * Merge record.
     */
    MERGE,
    
    /**
     * Simple change record.
     */
    CHANGE,
    
    /**
     * Generic record.
     */
    GENERIC;
  }

  /**
   * Persistable log types.
   */
  public enum PersistableLogType
  {
    /**
     * Log records represent object changes.
     */
    CHANGE,

    /**
     * Log type is unknown or records represent
     * something other than object-level changes.
     */
    GENERIC;
  }

  private static final SandboxLoggingSupport INSTANCE;
  
  static
  {
    // The provider is fixed at class load. There is no hook to replace it.
    INSTANCE = new DefaultSandboxLoggingSupport();
  }

  /**
   * Returns the instance.
   * 
   * @return non-<code>null</code> logging service provider
   */
  public static SandboxLoggingSupport getInstance()
  {
    return INSTANCE;
  }

  /**
   * Creates a new sandbox log with the given summary.
   * 
   * @param summary log summary, such as the operation and the sandbox identifier
   * @return the newly created log identifier
   */
  public abstract Long createSandboxLog(final String summary);
  
  /**
   * Returns the persistable type of the given record.
   * 
   * @param record log record
   * @return non-<code>null</code> record type
   */
  protected PersistableRecordType getPersistableRecordType(final SandboxLogRecord record)
  {
    // Merge is checked before change, because every MergeRecord is also a ChangeRecord.
    if (record instanceof MergeRecord)
    {
      return PersistableRecordType.MERGE;
    }
    
    if (record instanceof ChangeRecord)
    {
      return PersistableRecordType.CHANGE;
    }
    
    return PersistableRecordType.GENERIC;
  }
  
  /**
   * Returns the values of the given record that should be persisted.
   * 
   * @param record log record
   * @return non-<code>null</code> map
   */
  protected Map<String,Object> getPersistableValues(final SandboxLogRecord record)
  {
    // Delegates to the record so that subclasses can strip non-persistable entries, such as merge
    // info.
    return record.getPersistableValues();
  }
  
  /**
   * Creates a log record of the given type from persisted values.
   * 
   * @param type record type, can be <code>null</code>
   * @param values persisted values
   * @return non-<code>null</code> log record
   */
  protected SandboxLogRecord newSandboxLogRecord(PersistableRecordType type,
                                                 final Map<String,Object> values)
  {
    // A missing type falls back to a generic change record. So do CHANGE and GENERIC. Only MERGE
    // restores merge semantics.
    if (type == null)
    {
      return new GenericChangeRecord(values);
    }
    
    switch (type)
    {
      case MERGE:
        {
          return new GenericMergeRecord(values);
        }
      default:
        {
          return new GenericChangeRecord(values);
        }
    }
  }

  /**
   * Creates a new sandbox log for the give log type.
   * 
   * @param log log to be persisted
   * @return the newly created log identifier
   */
  public abstract Long createSandboxLog(final SandboxLog<? extends SandboxLogRecord> log);
  
  /**
   * Returns a log associated with the given log ID.
   * 
   * @param logId sandbox log identifier
   * @return log associated with the identifier, can be <code>null</code>
   */
  public abstract SandboxLog<? extends SandboxLogRecord> getSandboxLog(final Long logId);
  
  /**
   * Adds a log record to the given sandbox log.
   * 
   * @param logId log identifier
   * @param record new record to be added
   */
  public abstract void addSandboxLogRecord(Long logId,
                                           SandboxLogRecord record);

  /**
   * Adds log records to the given sandbox log.
   * 
   * @param logId log identifier
   * @param records collection of new records to be added
   */
  public abstract void addSandboxLogRecords(Long logId,
                                            List<? extends SandboxLogRecord> records);
  
  /**
   * Removes the specified sandbox log from the persistence
   * layer. 
   * 
   * @param logId log identifier
   * @return <code>true</code> if the log was successfully deleted,
   *   <code>false</code> otherwise
   */
  public abstract boolean deleteSandboxLog(final Long logId);

  /**
   * Generic change record implementation.
   */
  private static class GenericChangeRecord
    extends ChangeRecord<GenericChangeRecord>
  {
    /**
     * Accepts persisted maps as-is. Name and type are not checked here.
     */
    public GenericChangeRecord(final Map<String,Object> values)
    {
      super(values);
    }

    @Override
    public GenericChangeRecord clone(final String newSummary)
    {
      final GenericChangeRecord r = new GenericChangeRecord(_values);
      if (newSummary != null)
      {
        r.put("summary", newSummary);
      }
      
      return r;
    }
  }
  
  /**
   * Generic merge record implementation.
   */
  private static class GenericMergeRecord
    extends MergeRecord<GenericMergeRecord>
  {
    /**
     * Rebuilding through the map constructor also re-creates the MERGE_INFO self-view that was
     * dropped at persistence.
     */
    public GenericMergeRecord(final Map<String,Object> values)
    {
      super(values);
    }

    @Override
    public GenericMergeRecord clone(final String newSummary)
    {
      final GenericMergeRecord r = new GenericMergeRecord(_values);
      if (newSummary != null)
      {
        r.put("summary", newSummary);
      }
      
      return r;
    }
  }
}
