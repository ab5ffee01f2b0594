package oracle.adf.share.sandbox.logging;

import java.util.Date;
import java.util.Map;

import oracle.adf.share.sandbox.ObjectDiffs;

/**
 * Log record that describes a changed object.
 * 
 * @param <R> record type
 */
public abstract class ChangeRecord<R extends ChangeRecord<R>>
  extends SandboxLogRecord<R>
{
  protected ChangeRecord(final String objName,
                         final String objType,
                         final String summary)
  {
    super(summary);
    
    // Name and type are required, because toChangeSet uses them to build group keys and object
    // diffs.
    if (objName == null)
    {
      throw new IllegalArgumentException("Invalid object name: null.");
    }
    if (objType == null)
    {
      throw new IllegalArgumentException("Invalid object type: null.");
    }
    
    put("objectName", objName);
    put("objectType", objType);
  }

  /**
   * Copies the values without validation, so records rebuilt from persisted maps may lack a name
   * or type.
   */
  protected ChangeRecord(final Map<String,Object> values)
  {
    super(values);
  }

  ChangeRecord(final ObjectDiffs od)
  {
    // A null diff summary becomes "", because the base constructor rejects a null summary.
    super(od.getSummary() == null ? "" : od.getSummary());
    
    // Name and type default to "Unknown" so that they are never null
    final String objectName = od.getObjectName() == null ? "Unknown" : od.getObjectName();
    final String objectType = od.getObjectType() == null ? "Unknown" : od.getObjectType();
    
    put("objectName", objectName);
    put("objectType", objectType);

    // These are optional. A null value from the diff simply leaves the key absent.
    objectId(od.getObjectId());
    changeDate(od.getUpdateDate());
    changedBy(od.getUpdatedBy());
    url(od.getUrl());
  }

  /**
   * Returns the changed object name.
   * 
   * @return object name
   */
  public final String getObjectName()
  {
    return (String)get("objectName");
  }

  /**
   * Returns the changed object type.
   * 
   * @return object type
   */
  public final String getObjectType()
  {
    return (String)get("objectType");
  }

  /**
   * Sets the identifier for the object represented by this sandbox
   * log record.
   * 
   * @param oid new object identifier
   * @return <code>this</code>
   */
  public R objectId(final String oid)
  {
    return put("objectId", oid);
  }
  
  /**
   * Sets the date the modification represented by the sandbox log
   * record occurred.
   * 
   * @param d new object change date
   * @return <code>this</code>
   */
  public R changeDate(final Date d)
  {
    return put("changeDate", d);
  }

  /**
   * Sets the person who changed the object represented by this sandbox
   * log record.
   * 
   * @param s new object changed by user
   * @return <code>this</code>
   */
  public R changedBy(final String s)
  {
    return put("changedBy", s);
  }

  /**
   * Sets the location of the changed object.
   * 
   * @param url new changed object URL
   * @return <code>this</code>
   */
  public R url(final String url)
  {
    return put("url", url);
  }
}
