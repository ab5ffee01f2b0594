package oracle.as.scheduler.security;

public interface MetadataPermissionId
{
  /**
   * convert the metadataobjectId to a permission string
   * @return the permission string representation of the metadataObjectId
   */
  public String toPermissionString();
}
