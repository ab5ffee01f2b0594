package oracle.adf.share.sandbox.logging;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.share.MetadataEnvironment;

/**
 * Base log record abstraction.
 */
public abstract class SandboxLogRecord<R extends SandboxLogRecord<R>>
  implements MetadataEnvironment.DiagnosticRecord
{
  protected final Map<String,Object> _values;

  protected SandboxLogRecord(final String summary)
  {
    // The map is created before the null check so that _values is never null for subclasses.
    // Insertion order is kept for toString and persistence.
    _values = new LinkedHashMap<String,Object>(8);
    
    if (summary == null)
    {
      throw new IllegalArgumentException("Invalid log record summary: null.");
    }
    put("summary", summary);
  }

  protected SandboxLogRecord(final Map<String,Object> values)
  {
    _values = new LinkedHashMap<String,Object>(8);
    _values.putAll(values);
  }

  /**
   * Returns the log record summary.
   * 
   * @return summary
   */
  public final String getSummary()
  {
    return (String)_values.get("summary");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    return _values.toString();
  }

  /**
   * Clones the log record and replaces its
   * summary with the one provided.
   * 
   * @param newSummary new summary text
   * @return non-<code>null</code> cloned log record
   */
  public abstract R clone(final String newSummary);

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public R clone()
  {
    // Clone with an unchanged summary.
    return clone(null);
  }
  
  /**
   * Returns the named value.
   * 
   * @param name name
   * @return value, can be <code>null</code>
   */
  public Object get(final String name)
  {
    return _values.get(name);
  }

  /**
   * Sets the named value; a <code>null</code> value removes it.
   * 
   * @param name name
   * @param value value
   * @return <code>this</code>
   */
  @SuppressWarnings("unchecked")
  protected R put(final String name,
                  final Object value)
  {
    // A null value removes the key. That is why the setters treat null as "clear", and why get
    // returns null for fields that were never set.
    if (value == null)
    {
      if (_values.containsKey(name))
      {
        _values.remove(name);
      }
    }
    else
    {
      _values.put(name, value);
    }
    
    return (R)this;
  }
  
  /**
   * Returns a map of values that should be persisted.
   * 
   * @return non-<code>null</code> map
   */
  protected Map<String,Object> getPersistableValues()
  {
    return new LinkedHashMap<String,Object>(_values);
  }

  /**
   * Returns the log record ID, which is the record class name.
   * 
   * @return non-<code>null</code> string expression
   */
  public String getDiagnosticRecordId()
  {
    // The record ID is the runtime class name, so anonymous or private subclasses report their
    // binary names.
    return getClass().getName();
  }
}
