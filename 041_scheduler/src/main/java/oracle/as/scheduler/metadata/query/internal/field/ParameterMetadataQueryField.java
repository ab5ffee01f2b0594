/*
 * Matches metadata by the value of a named parameter, where the field name is the parameter name.
 * The condition selects a parameter element in the scheduler namespace whose name attribute equals
 * the field name and whose text satisfies the requested comparator. It reports true from
 * useDocumentQuery and accepts every metadata type.
 */
package oracle.as.scheduler.metadata.query.internal.field;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.query.MetadataQueryFieldType;
import oracle.as.scheduler.metadata.query.internal.MetadataQueryComparatorImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.mds.query.AttributeCondition;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.ElementCondition;
import oracle.mds.query.QueryItem;
import oracle.mds.query.TextCondition;

/**
 * Implements the metadata field MetadataQueryField.Parameter
 */
public class ParameterMetadataQueryField
  extends StringMetadataQueryField
{
  /**
   * Valid comparators come from MetadataQueryFieldType.Parameter, so evaluate rejects any other
   * comparator before internalEvaluate runs.
   */
  public ParameterMetadataQueryField(String fieldName) {
    super(fieldName, MetadataQueryFieldType.Parameter);
  }

  @Override
  public BaseMetadataType[] getValidMetadataTypes() {
    return BaseMetadataType.values();
  }

  @Override
  protected Condition internalEvaluate(MetadataServiceHandle handle,
                                   QueryComparator qc,
                                   String value, final BaseMetadataType metadataType) {
    MetadataQueryComparatorImpl iqc = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);

    // The name attribute is looked up with a null namespace, while the element it belongs to uses
    // the scheduler namespace.
    QueryItem attrItem = new QueryItem(null, PARAM_ATTR_NAME);
    QueryItem elemItem = new QueryItem("http://xmlns.oracle.com/scheduler",
                                       PARAM_ELEMENT_NAME);
    
    String mdsComparator = iqc.getMdsComparator();
    String mdsValue = iqc.getMdsValue(value);
    // The field name is the parameter name, and it is always matched exactly; only the value
    // uses the requested comparator.
    String nameComparator =
      MetadataQueryComparatorImpl.getMetadataQueryComparator(QueryComparator.EQUALS).getMdsComparator();
    AttributeCondition  attrCond = ConditionFactory.createAttributeCondition(attrItem, nameComparator, fieldName());
    TextCondition textCond = ConditionFactory.createTextCondition(mdsComparator, mdsValue);
    // Both tests sit inside one element condition on the parameter element. For example, field
    // priority with EQUALS and value 5 asks for a parameter whose name attribute is priority and
    // whose text matches 5.
    Condition subElementCondition = attrCond.and(textCond);
    ElementCondition elementCondition = ConditionFactory.createElementCondition(elemItem, subElementCondition);
    return elementCondition;     
    
  }

  /**
   * Overrides the base default of false for this field.
   */
  public boolean useDocumentQuery() {
    return true;
  }

  private static final String PARAM_ATTR_NAME = "name";
  private static final String PARAM_ELEMENT_NAME = "parameter";
}
