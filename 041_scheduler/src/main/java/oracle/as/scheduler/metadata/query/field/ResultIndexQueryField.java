/*
 * Exposes the result-index field under MetadataQueryFieldEnum.ResultIndex, with the value type
 * declared as Integer. Each override only delegates to MetadataQueryField.ResultIndexQueryField.
 * The superclass alone therefore decides the valid operators, the value type, the accepted
 * metadata types and how a value is turned into text.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.query.QueryOperator;

public final class ResultIndexQueryField extends MetadataQueryField.ResultIndexQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  ResultIndexQueryField()
  {
    super();
  }

  @Override
  public QueryOperator[] getValidOperators()
  {
    return super.getValidOperators();
  }

  @Override
  public Class<Integer> getValueType()
  {
    return super.getValueType();
  }

  @Override
  public String toString(Integer value)
  {
    return super.toString(value);
  }

  @Override
  public BaseMetadataType[] getValidMetadataTypes()
  {
    return super.getValidMetadataTypes();
  }
}
