/*
 * Final subclass of MetadataQueryField.ProductQueryField, created in this package for
 * MetadataQueryFieldEnum.Product.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class ProductQueryField extends MetadataQueryField.ProductQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  ProductQueryField()
  {
    super();
  }

  
  
}
