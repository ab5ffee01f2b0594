/*
 * Final subclass of MetadataQueryField.NameQueryField, created in this package for
 * MetadataQueryFieldEnum.Name.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class NameQueryField extends MetadataQueryField.NameQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  NameQueryField()
  {
    super();
  }

  
  
}
