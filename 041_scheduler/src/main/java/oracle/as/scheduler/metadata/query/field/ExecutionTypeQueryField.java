/*
 * Final subclass of MetadataQueryField.ExecutionTypeQueryField; its package-private constructor
 * serves MetadataQueryFieldEnum.ExecutionType.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class ExecutionTypeQueryField extends MetadataQueryField.ExecutionTypeQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  ExecutionTypeQueryField()
  {
    super();
  }

  
  
}
