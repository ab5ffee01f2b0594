package oracle.adf.share.sandbox.logging;

import java.util.Map;

import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ObjectDiffs;

/**
 * Log record that describes a modified artifact.
 * 
 * @param <R> record type
 */
public abstract class ArtifactRecord<R extends ArtifactRecord<R>>
  extends ChangeRecord<R>
  implements ArtifactDiff
{
  protected ArtifactRecord(final String objName,
                           final String objType,
                           final String summary)
  {
    super(objName,
          objType,
          summary);
  }

  protected ArtifactRecord(final Map<String,Object> values)
  {
    super(values);
  }

  /**
   * Package-private. Used when a change set is converted back into a change log, so the
   * object-level fields come from the ObjectDiffs and the artifact-level fields come from the
   * ArtifactDiff.
   */
  ArtifactRecord(final ObjectDiffs od,
                 final ArtifactDiff ad)
  {
    super(od);
    
    // Copies each artifact field from the given diff; a null value leaves that key out of the
    // record, because put removes on null.
    artifactPath(ad.get(ARTIFACT_PATH));
    changeType(ad.get(CHANGE_TYPE));
    elementId(ad.get(ELEMENT_ID));
    elementName(ad.get(ELEMENT_NAME));
    elementType(ad.get(ELEMENT_TYPE));
    reportedBy(ad.get(REPORTED_BY));
    repositoryId(ad.get(REPOSITORY_ID));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T get(final Field<T> field)
  {
    // Field values are stored under the field's name, so reading one is a plain map lookup
    // followed by an unchecked cast. A value stored with the wrong type fails only at the caller's
    // use site.
    return (T)get(field.name());
  }

  /**
   * Sets the element name.
   * 
   * @param name new element name (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R elementName(final String name)
  {
    return put(ELEMENT_NAME.name(), name);
  }

  /**
   * Sets the element type.
   * 
   * @param type new element type (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R elementType(final String type)
  {
    return put(ELEMENT_TYPE.name(), type);
  }

  /**
   * Sets the element identifier.
   * 
   * @param id new element ID (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R elementId(final String id)
  {
    return put(ELEMENT_ID.name(), id);
  }

  /**
   * Sets the artifact persistent path.
   * 
   * @param path new artifact path (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R artifactPath(final String path)
  {
    return put(ARTIFACT_PATH.name(), path);
  }

  /**
   * Sets the artifact change type.
   * 
   * @param t new change type (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R changeType(final ChangeType t)
  {
    return put(CHANGE_TYPE.name(), t);
  }

  /**
   * Sets the artifact repository identifier.
   * 
   * @param s new repository identifier (can be <code>null</code>)
   * @return <code>this</code>
   */
  public R repositoryId(final String s)
  {
    return put(REPOSITORY_ID.name(), s);
  }
  
  /**
   * Sets the person who reported changes associated with the sandbox
   * log record.
   * 
   * @param cid new reported by user
   * @return <code>this</code>
   */
  public R reportedBy(final String cid)
  {
    return put(REPORTED_BY.name(), cid);
  }
}
