/*
 * Final subclass of MetadataQueryField.PackageQueryField, created in this package for
 * MetadataQueryFieldEnum.Package.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class PackageQueryField extends MetadataQueryField.PackageQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  PackageQueryField()
  {
    super();
  }

  
  
}
