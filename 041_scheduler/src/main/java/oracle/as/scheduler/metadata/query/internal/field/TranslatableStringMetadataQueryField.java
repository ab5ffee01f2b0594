/*
 * Lets a query match a translatable element by any of its translations. The caller gives one
 * translated value and its locale, and the translation service returns the resource keys whose
 * translations match it. The condition accepts the element if its text matches the literal value
 * or its resource-key attribute holds one of those keys. The value is not modified before
 * evaluation, and every metadata type is accepted.
 */
package oracle.as.scheduler.metadata.query.internal.field;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.metadata.query.MetadataQueryFieldType;
import oracle.as.scheduler.metadata.query.internal.MetadataQueryComparatorImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.translation.TranslatedString;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationContextImpl;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceFactory;
import oracle.mds.query.AttributeCondition;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.ElementCondition;
import oracle.mds.query.QueryItem;
import oracle.mds.query.TextCondition;

/**
 * For a field whose values can be translated, allowing users to query the
 * metadata for all translations of a value, given a single translation.
 */
public class TranslatableStringMetadataQueryField
  extends MetadataQueryFieldImpl<TranslatedString>
{
  /**
   * xmlElementToMatch names the element, in the scheduler namespace, whose text or resource-key
   * attribute is tested.
   */
  public TranslatableStringMetadataQueryField(String fieldName, String xmlElementToMatch) {
    super(fieldName, MetadataQueryFieldType.TranslatedString);
    m_xmlElementToMatch = xmlElementToMatch;
  }

  @Override
  public BaseMetadataType[] getValidMetadataTypes() {
    return BaseMetadataType.values();
  }

  @Override
  public Class<TranslatedString> getValueType() {
    return TranslatedString.class;
  }

  @Override
  protected <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  TranslatedString modifyValue(MetadataServiceHandle handle, QueryComparator qc,  BaseMetadataType<METADATA_TYPE> metadataType,  TranslatedString value) {
    return value;
  }

  @Override
  protected Condition internalEvaluate(MetadataServiceHandle handle,
                                       QueryComparator qc,
                                       TranslatedString value, final BaseMetadataType metadataType) throws MetadataServiceException {
    
    String translatedValue = value.getTranslatedValue();
    Locale locale = value.getLocale();
    // The caller's comparator also goes to the key lookup, so which keys count as matches is
    // decided by the translation service, not here.
    Set<String> keys = getKeysForValue(handle, translatedValue, locale, qc);
    
    QueryItem attrItem = new QueryItem("", XML_ATTR__RESOURCE_KEY);
    QueryItem elemItem = new QueryItem("http://xmlns.oracle.com/scheduler", m_xmlElementToMatch);

    // Keys are always matched exactly, whatever comparator the caller chose; only the literal text
    // condition uses qc.
    MetadataQueryComparatorImpl equalsComparator = MetadataQueryComparatorImpl.getMetadataQueryComparator(QueryComparator.EQUALS);

    // in some situations the translated string may be contained in the metadata
    Condition condition = createConditionUsingLiteralValue(translatedValue, qc, elemItem);
    
    // Stays null while keys is empty, which is how the code below knows to add no key condition.
    ArrayList<String> attrValues = null;
    for ( String key : keys )
    {
      if(attrValues == null)
        attrValues = new ArrayList<String>(keys.size());
      
      attrValues.add(equalsComparator.getMdsValue(key));
    }

    if ( attrValues != null )
    {
      // For example, two found keys give one attribute condition over both EQUALS-formatted values
      // on the element, which is then ORed with the literal-text condition.
      AttributeCondition attrCondition = ConditionFactory.createAttributeCondition(attrItem, attrValues.toArray(new String[0]));
      ElementCondition elCond = ConditionFactory.createElementCondition(elemItem, attrCondition );
      if ( condition == null )
        condition = elCond;
      else
        condition = condition.or(elCond);
    }

    // Reached only when the literal condition is null and no keys were found; ANDing name
    // conditions on two different paths gives a condition no document satisfies.
    if ( null == condition ) 
    {
      // there are no matching conditions for this field so always return false
      Condition c1 = ConditionFactory.createNameCondition("/a", "", false);
      Condition c2 = ConditionFactory.createNameCondition("/b", "", false);

      // false condition
      condition = c1.and(c2);
    }

    return condition;
  }

  /**
   * Finds the translation service of the handle's application for the given locale and asks it for
   * keys whose translations match the value under qc; a failure surfaces as
   * MetadataServiceException from internalEvaluate.
   */
  private Set<String> getKeysForValue(MetadataServiceHandle handle, String translatedValue, Locale locale, QueryComparator qc) throws MetadataServiceException {
    String logicalAppName = MetadataServiceUtils.getApplication(handle);
    TranslationServiceFactory tsf = TranslationServiceFactory.getInstance(logicalAppName);
    TranslationService ts = tsf.getTranslationService(locale, new String[]{""});
    TranslationContext context = new TranslationContextImpl(handle);
    return ts.getKeysForValue(translatedValue, context, qc);
  }
  

  /**
   * Create an element condition with the literal value
   */
  private ElementCondition createConditionUsingLiteralValue(String value, QueryComparator qc, QueryItem elemItem) {
    // Uses the caller's comparator, unlike the key condition, which always uses EQUALS.
    MetadataQueryComparatorImpl iqc = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);
    String mdsComparator = iqc.getMdsComparator();
    String mdsValue = iqc.getMdsValue(value);
    TextCondition textCond = ConditionFactory.createTextCondition(mdsComparator, mdsValue);
    return ConditionFactory.createElementCondition(elemItem, textCond);
  }

  private final String m_xmlElementToMatch;
  private static final long serialVersionUID = 1L;
  private static final String XML_ATTR__RESOURCE_KEY = "resource-key";
}
