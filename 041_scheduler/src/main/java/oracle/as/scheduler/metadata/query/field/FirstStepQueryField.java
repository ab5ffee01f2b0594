/*
 * Final subclass of MetadataQueryField.FirstStepQueryField, created in this package for
 * MetadataQueryFieldEnum.FirstStep.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class FirstStepQueryField extends MetadataQueryField.FirstStepQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  FirstStepQueryField()
  {
    super();
  }

  
  
}
