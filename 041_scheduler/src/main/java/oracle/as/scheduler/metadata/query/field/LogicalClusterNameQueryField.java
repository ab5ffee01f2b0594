package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.metadata.query.internal.field.ParameterMetadataQueryField;

/**
 * Query field for the logical cluster name parameter of job definitions,
 * job sets and job types.
 */
public final class LogicalClusterNameQueryField extends ParameterMetadataQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  LogicalClusterNameQueryField()
  {
    // The parameter name passed here is the field name that valueOfFieldName matches against.
    super("SYS_logicalClusterName");
  }

  @Override
  public BaseMetadataType[] getValidMetadataTypes()
  {
    // Returns a fresh array per call, so callers may change it freely.
    return new BaseMetadataType[]
    {
      BaseMetadataType.JOB_DEFINITION, BaseMetadataType.JOB_SET, BaseMetadataType.JOB_TYPE
    };
  }
}
