/*
 * Final subclass of MetadataQueryField.JobTypeQueryField, created in this package for
 * MetadataQueryFieldEnum.JobType.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class JobTypeQueryField extends MetadataQueryField.JobTypeQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  JobTypeQueryField()
  {
    super();
  }

  
  
}
