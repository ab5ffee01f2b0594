package oracle.as.scheduler.core;

/**
 * Objects that implement the EssSerializable interface can be serialized
 * for storage in the work table and other purposes.
 */
public interface EssSerializable
{
  /**
   * Class to be recorded alongside the serialized form, so it can be restored to the right type.
   */
  public Class serializedClass();
  
  public Object serialize() throws EssCoreException;
}
