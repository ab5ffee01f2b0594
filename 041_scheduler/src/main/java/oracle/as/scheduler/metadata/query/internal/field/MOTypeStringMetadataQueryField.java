/*
 * Builds a query condition for a string field stored as an attribute. The comparator is first
 * mapped to its MDS form, and an attribute condition is made on an item with an empty namespace
 * named by fieldName(). That condition is then handed to the metadata type's getMOTypeCondition,
 * whose result is returned. Subclasses still have to supply getValidMetadataTypes.
 */
package oracle.as.scheduler.metadata.query.internal.field;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.query.MetadataQueryFieldType;
import oracle.as.scheduler.metadata.query.internal.MetadataQueryComparatorImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.QueryItem;

public abstract class MOTypeStringMetadataQueryField
  extends StringMetadataQueryField
{
  protected MOTypeStringMetadataQueryField(String fieldName) {
    this(fieldName, MetadataQueryFieldType.String);
  }

  protected MOTypeStringMetadataQueryField(String fieldName, MetadataQueryFieldType type) {
    super(fieldName, type);
  }

  @Override
  protected Condition internalEvaluate(MetadataServiceHandle handle, QueryComparator qc, String value, final BaseMetadataType metadataType) {
    MetadataQueryComparatorImpl iqc = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);

    QueryItem attrItem = new QueryItem("", fieldName());
    String mdsComparator = iqc.getMdsComparator();
    String mdsValue = iqc.getMdsValue(value);
    Condition c = ConditionFactory.createAttributeCondition(attrItem, mdsComparator, mdsValue);
    c = metadataType.getMOTypeCondition(c);
    return c;
  }

}
