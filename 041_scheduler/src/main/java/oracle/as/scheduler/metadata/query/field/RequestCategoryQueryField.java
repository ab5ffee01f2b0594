/*
 * Final subclass of MetadataQueryField.RequestCategoryQueryField; its package-private constructor
 * serves MetadataQueryFieldEnum.RequestCategory.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class RequestCategoryQueryField extends MetadataQueryField.RequestCategoryQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  RequestCategoryQueryField()
  {
    super();
  }

  
  
}
