package oracle.adf.share.sandbox.logging;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.adf.share.MetadataEnvironment;
import oracle.adf.share.sandbox.SandboxState;
import oracle.adf.share.sandbox.SandboxSupport;

/**
 * Sandbox log attribution and persistence abstraction.
 * 
 * @param <R> log record type
 */
public class SandboxLogger<R extends SandboxLogRecord>
{
  private final String _sandboxId;
  private final long _logId;
  private final ArrayList<R> _buffer;

  /**
   * Creates a new sandbox logger.
   * 
   * @param sandboxId sandbox identifier, cannot be <code>null</code>
   * @param logId log identifier
   * @param buffering <code>true</code> if logging is to be buffered
   */
  private SandboxLogger(final String sandboxId,
                        final long logId,
                        final boolean buffering)
  {
    if (sandboxId == null)
    {
      throw new IllegalArgumentException("Invalid sandbox ID: null.");
    }
    
    _sandboxId = sandboxId;
    _logId = logId;
    // With buffering on, records go to _buffer and reach storage only on flush. A logger that is
    // never flushed drops its records.
    if (buffering)
    {
      _buffer = new ArrayList<R>();
    }
    else
    {
      _buffer = null;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    return _sandboxId + " (" + _logId + ")";
  }

  /**
   * Returns a new log accepting records of the specified type
   * and associated with the specified sandbox.
   * 
   * @param <T> log record type
   * @param sandboxId sandbox identifier
   * @param recordClass expected log record type
   * @return log associated with the sandbox, can be <code>null</code>
   */
  public static <T extends SandboxLogRecord> SandboxLogger<T> getLogger(final String sandboxId,
                                                                        final Class<T> recordClass)
  {
    return getLogger(sandboxId, recordClass, false);
  }
  
  /**
   * Returns a new log accepting records of the specified type
   * and associated with the specified sandbox.
   * 
   * @param <T> log record type
   * @param sandboxId sandbox identifier
   * @param recordClass expected log record type
   * @param buffering if <code>true</code>, the log will not add records
   *   to the log persistence layer until {@link #flush()} is called
   * @return log associated with the sandbox, can be <code>null</code>
   */
  public static <T extends SandboxLogRecord> SandboxLogger<T> getLogger(final String sandboxId,
                                                                        final Class<T> recordClass,
                                                                        final boolean buffering)
  {
    if (sandboxId == null)
    {
      return null;
    }
    
    if (recordClass == null)
    {
      return null;
    }

    final MetadataEnvironment.DiagnosticRecorder recorder = MetadataEnvironment.DiagnosticRecorder.getCurrent();
    if (recorder != null)
    {
      final HashMap<String,Object> m = new HashMap<String,Object>(1);
      // Asks the current diagnostic recorder whether sandbox logging should be diverted. If it
      // puts sandbox.ignore=TRUE, records go to the recorder instead of storage.
      recorder.pause(SandboxLogger.class, "getLogger", m);
      if (Boolean.TRUE.equals(m.get("sandbox.ignore")))
      {
        return new SandboxLoggerDiagnostics<T>(buffering, recorder);
      }
    }
    
    Long logId = null;
    // Only refresh records have a log id today: the one for the sandbox's current REFRESHING
    // operation. For every other record type this method returns null, so callers must handle
    // null.
    if (RefreshRecord.class.isAssignableFrom(recordClass))
    {
      logId = SandboxSupport.getInstance().getSandboxOperationLogId(sandboxId, SandboxState.Condition.REFRESHING);
    }
    
    if (logId != null)
    {
      return new SandboxLogger<T>(sandboxId, logId.longValue(), buffering);
    }
    
    return null;
  }

  /**
   * Log implementation with diagnostic support.
   */
  private static class SandboxLoggerDiagnostics<S extends SandboxLogRecord>
    extends SandboxLogger<S>
  {
    private final MetadataEnvironment.DiagnosticRecorder recorder;
    private final ArrayList<S> buff;
    
    public SandboxLoggerDiagnostics(final boolean buffering,
                                    final MetadataEnvironment.DiagnosticRecorder r)
    {
      // The super logger is never used for storage. It is passed an unbuffered placeholder id of
      // -1 only to satisfy the constructor, while this class keeps its own buffer.
      super("SandboxLoggerDiagnostics", -1L, false);
      if (r == null)
      {
        throw new IllegalArgumentException("Invalid diagnostic recorder: null.");
      }

      recorder = r;
      if (buffering)
      {
        buff = new ArrayList<S>();
      }
      else
      {
        buff = null;
      }
    }

    @Override
    public void log(final S record)
    {
      if (record == null)
      {
        throw new IllegalArgumentException("Invalid record: null.");
      }
      
      if (buff != null)
      {
        buff.add(record);
      }
      else
      {
        recorder.record(record);
      }
    }

    @Override
    public void flush()
    {
      if (buff == null)
      {
        return;
      }
      
      for (S record : buff)
      {
        recorder.record(record);
      }
      
      // The buffer is cleared only after every record has been handed to the recorder. If one of
      // those calls throws, the records stay buffered, including those already recorded.
      buff.clear();
    }
  }

  /**
   * Adds a log record associated with this log.
   * 
   * @param record new record to be added
   */
  public void log(final R record)
  {
    // Null records are rejected right away in both modes, rather than failing later during flush.
    if (record == null)
    {
      throw new IllegalArgumentException("Invalid record: null.");
    }
    
    if (_buffer != null)
    {
      _buffer.add(record);
    }
    else
    {
      SandboxLoggingSupport.getInstance().addSandboxLogRecord(_logId, record);
    }
  }

  /**
   * Flushes the log buffer.
   */
  public void flush()
  {
    if (_buffer == null)
    {
      return;
    }
    
    // Persists the whole buffer in one call, then clears it. If the call throws, the buffer is
    // kept and a later flush sends it again.
    SandboxLoggingSupport.getInstance().addSandboxLogRecords(_logId, _buffer);
    _buffer.clear();
  }
}
