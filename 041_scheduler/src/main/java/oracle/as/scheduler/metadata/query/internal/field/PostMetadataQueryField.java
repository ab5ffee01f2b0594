/*
 * Base for fields whose values are checked after the metadata query rather than in it.
 * internalEvaluate yields null, so evaluate still validates the value and comparator but adds no
 * query condition. modifyValue passes the value through unchanged, and valid comparators are given
 * directly rather than taken from a field type.
 */
package oracle.as.scheduler.metadata.query.internal.field;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.query.QueryComparator;
import oracle.mds.query.Condition;

/**
 * A post metadata query field as one that is used for post query filtering.
 */
abstract public class PostMetadataQueryField<VALUE_TYPE extends Serializable>
  extends MetadataQueryFieldImpl<VALUE_TYPE>
{
  protected PostMetadataQueryField(String fieldName, QueryComparator[] validComparators) {
    super(fieldName, validComparators);
  }

  @Override
  protected Condition internalEvaluate(MetadataServiceHandle handle,
                                       QueryComparator qc,
                                       VALUE_TYPE value, final BaseMetadataType metadataType) {
    return null;
  }

  @Override
  protected <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  VALUE_TYPE modifyValue(MetadataServiceHandle handle,QueryComparator qc,  BaseMetadataType<METADATA_TYPE> metadataType,  VALUE_TYPE value) {
    return value;
  }
}
