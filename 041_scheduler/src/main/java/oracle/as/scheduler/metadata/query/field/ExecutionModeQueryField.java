/*
 * Final subclass of MetadataQueryField.ExecutionModeQueryField; its package-private constructor
 * serves MetadataQueryFieldEnum.ExecutionMode.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class ExecutionModeQueryField extends MetadataQueryField.ExecutionModeQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  ExecutionModeQueryField()
  {
    super();
  }

  
  
}
