package oracle.adf.share.sandbox.logging;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ArtifactMergeInfo;
import oracle.adf.share.sandbox.ObjectDiffs;

/**
 * Log record that describes a merged artifact.
 * 
 * @param <R> record type
 */
public abstract class MergeRecord<R extends MergeRecord<R>>
  extends ArtifactRecord<R>
  implements ArtifactMergeInfo
{
  protected MergeRecord(final String objName,
                        final String objType,
                        final String summary)
  {
    super(objName,
          objType,
          summary);
    
    // Stores a self-view as MERGE_INFO, so that ArtifactDiff.get(MERGE_INFO) on this record is
    // non-null. toChangeLog relies on that to recreate merge records.
    putMergeInfo();
  }

  protected MergeRecord(final Map<String,Object> values)
  {
    super(values);
    putMergeInfo();
  }

  private void putMergeInfo()
  {
    final ArtifactMergeInfo ami = new ArtifactMergeInfo()
    {
      @Override
      public <T> T get(final ArtifactMergeInfo.Field<T> field)
      {
        return MergeRecord.this.get(field);
      }
      @Override
      public String toString()
      {
        // Returns a fixed string. The default toString would print the record's own map, which
        // holds this object, and recurse without end.
        return "this";
      }
    };
    put(ArtifactDiff.MERGE_INFO.name(), ami);
  }

  MergeRecord(final ObjectDiffs od,
              final ArtifactDiff ad,
              final ArtifactMergeInfo ami)
  {
    super(od,
          ad);

    isConflict(ami.get(ArtifactMergeInfo.IS_CONFLICT));
    mainlineValue(ami.get(ArtifactMergeInfo.MAINLINE_VALUE));
    replacement(ami.get(ArtifactMergeInfo.REPLACEMENT));
    result(ami.get(ArtifactMergeInfo.RESULT));
    sandboxValue(ami.get(ArtifactMergeInfo.SANDBOX_VALUE));
    
    // Keeps the merge info object that was passed in, rather than a self-view. Its values have
    // already been copied into this record's fields above.
    put(ArtifactDiff.MERGE_INFO.name(), ami);
  }
  
  @Override
  protected Map<String,Object> getPersistableValues()
  {
    // Drops MERGE_INFO before persistence, since it is an object reference, not data. The map
    // constructors rebuild it on load.
    final Map<String,Object> r = new LinkedHashMap<String,Object>(_values);
    r.remove(ArtifactDiff.MERGE_INFO.name());
    return r;
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> T get(final ArtifactMergeInfo.Field<T> field)
  {
    return (T)get(field.name());
  }

  /**
   * Sets the conflict indicator.
   * 
   * @param b new conflict indicator (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R isConflict(final Boolean b)
  {
    return put(ArtifactMergeInfo.IS_CONFLICT.name(), b);
  }

  /**
   * Sets the string representation of the artifact mainline value.
   * 
   * @param s new value (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R mainlineValue(final String s)
  {
    return put(ArtifactMergeInfo.MAINLINE_VALUE.name(), s);
  }

  /**
   * Sets the string representation of the artifact sandbox value.
   * 
   * @param s new value (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R sandboxValue(final String s)
  {
    return put(ArtifactMergeInfo.SANDBOX_VALUE.name(), s);
  }

  /**
   * Sets the merge operation result.
   * 
   * @param r new merge result (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R result(final ArtifactMergeInfo.Result r)
  {
    return put(ArtifactMergeInfo.RESULT.name(), r);
  }

  /**
   * Sets the string representation of the artifact replacement value.
   * 
   * @param s new value (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R replacement(final String s)
  {
    return put(ArtifactMergeInfo.REPLACEMENT.name(), s);
  }
}
