/*
 * Base for fields holding String values. Fixing the value type to String means validateValue
 * accepts only strings and rejects null unless a subclass allows it. The value reaches
 * internalEvaluate unmodified, and internalEvaluate is re-declared for String so each subclass
 * builds its own condition.
 */
package oracle.as.scheduler.metadata.query.internal.field;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.query.MetadataQueryFieldType;
import oracle.as.scheduler.query.QueryComparator;
import oracle.mds.query.Condition;

/**
 * A metadata field that is used to build query conditions. This
 * metadata field handles fields with string values.
 */
abstract public class StringMetadataQueryField
  extends MetadataQueryFieldImpl<String>
{
  /**
   * Uses the comparators of MetadataQueryFieldType.String when no other field type is given.
   */
  protected StringMetadataQueryField(String fieldName) {
    this(fieldName, MetadataQueryFieldType.String);
  }

  protected StringMetadataQueryField(String fieldName, MetadataQueryFieldType type) {
    super(fieldName, type);
  }

  @Override
  public Class<String> getValueType() {
    return String.class;
  }

  @Override
  protected abstract Condition internalEvaluate(MetadataServiceHandle handle,
                                       QueryComparator qc,
                                       String value, final BaseMetadataType metadataType) throws MetadataServiceException;

  /**
   * Identity step; evaluate passes the result straight to internalEvaluate after validation.
   */
  @Override
  protected <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  String modifyValue(MetadataServiceHandle handle, QueryComparator qc,  BaseMetadataType<METADATA_TYPE> metadataType,  String value) {
    return value;
  }
}
