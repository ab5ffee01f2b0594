/*
 * Final subclass of MetadataQueryField.ActiveQueryField, created in this package for the
 * MetadataQueryFieldEnum.Active constant.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class ActiveQueryField extends MetadataQueryField.ActiveQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  ActiveQueryField()
  {
    super();
  }

  
  
}
