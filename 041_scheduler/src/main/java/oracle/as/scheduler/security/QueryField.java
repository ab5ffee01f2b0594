/*
 * Wraps the security-action metadata query field in a single-constant enum, GRANTED, and forwards
 * every query-field method (comparators, operators, value type, validation, document-query use) to
 * that wrapped field. It also converts the constant to and from JMX open data as a composite with
 * one string item named "string" holding the constant's name, so callers can send it over JMX and
 * read it back with from().
 */
package oracle.as.scheduler.security;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.field.MetadataQueryFieldEnum;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.as.scheduler.util.Utils;

/**
 * Valid fields, comparators and values for security query.
 *
 */
public enum QueryField implements MetadataQueryField<String>
{
  GRANTED (MetadataQueryFieldEnum.SecurityAction);

  private final oracle.as.scheduler.metadata.query.field.SecurityActionQueryField m_saqf;

  QueryField( oracle.as.scheduler.metadata.query.field.SecurityActionQueryField saqf) 
  {
      m_saqf = saqf;
  }

  /**
   * Built once at class initialization; the composite type's name and description are both the
   * enum's class name, and it has one item, "string", of type SimpleType.STRING.
   */
  private static CompositeType s_compType;
  static
  {
    final String[] itemNames = new String[] { "string" };
    final OpenType[] itemTypes = new OpenType[] { SimpleType.STRING };

    try {
      s_compType = new CompositeType(
              QueryField.class.getName(),
              QueryField.class.getName(),
              itemNames, itemNames, itemTypes);
    } catch (OpenDataException ode) {}
  }

  /**
   * Return the composite type.
   *
   * @return the composite type
   */
  public static CompositeType toCompositeType()
  {
    return( s_compType );
  }

  /** Return the composite data
   *
   * @return the composite data
   */
  public CompositeData toCompositeData(
          CompositeType ct)
  {
    CompositeData cData = null;

    try
    {
      // Enum toString() yields the constant name, so GRANTED is stored as the string "GRANTED".
      Object[] itemValues = new Object[] { toString() };

      // On any failure the error is logged and null is returned instead of throwing.
      cData = new CompositeDataSupport( s_compType, s_itemNames, itemValues );
    }
    catch (Exception e)
    {
      EssMessages messages = EssMessages.getInstance();
      String className = getClass().getName();
      messages.severeConvMapToCompositeDataErr(className, e);
    }
    return (cData);
  }

  /**
   * Same single item name as the composite type; from() reads the value back by this key.
   */
  private static final String s_itemNames[] = new String[] { "string" };

  /**
   * Convert from composite data
   *
   * @param cd composite data
   * @return QueryField
   * @throws IllegalArgumentException composite data is malformed
   */
  public static QueryField from( CompositeData cd ) throws IllegalArgumentException
  {
    QueryField qf = null;
    try
    {
      // A null composite yields a null QueryField rather than an exception.
      if ( cd != null )
      {
        String str = (String)Utils.getVal(cd, s_itemNames[0]);
        // Matches on the enum constant name, so a composite made by toCompositeData ("GRANTED")
        // maps back to GRANTED; any other string makes valueOf throw, which is logged and rethrown
        // below.
        qf = QueryField.valueOf( str );
      }
    }
    catch (Exception e)
    {
      EssMessages messages = EssMessages.getInstance();
      String className =  MetadataService.class.getName();
      messages.severeConvMapFromCompositeDataErr(className, e);
      // Any failure, including a missing item or an unknown name, reaches the caller as an
      // IllegalArgumentException carrying the original message.
      throw new IllegalArgumentException( e.getMessage() );
    }
    return ( qf );
  }

  /**
   * Returns the QueryField whose field name is equal to the specified String
   *
   * @param  s the field name to search with
   * @return  the QueryField whose field name is equal to the specified String
   * @throws  IllegalArgumentException if no QueryField with a field name equal
   *          to s exists
   */
  public static QueryField valueOfField(String s)
  {
    QueryField[] values = values();

    // Matches on the wrapped field's fieldName(), not on the constant name used by from(), so the
    // two lookups accept different strings.
    for (QueryField temp : values)
    {
      if (temp.fieldName().equals(s))
          return temp;
    }
    throw new IllegalArgumentException(s);
  }

  public MetadataQueryField<String> getMetadataQueryField() 
  { 
    return m_saqf; 
  }

  /**
   * From here on each override forwards to m_saqf, so the allowed comparators, operators, values
   * and their validation are exactly those of the wrapped security-action field.
   */
  @Override
  public QueryComparator[] getValidComparators()
  {
    return m_saqf.getValidComparators();
  }

  @Override
  public Class<String> getValueType()
  {
    return m_saqf.getValueType();
  }

  @Override
  public String fieldName()
  {
    return m_saqf.fieldName();
  }

  @Override
  public boolean supportsNullValue()
  {
    return m_saqf.supportsNullValue();
  }

  @Override
  public QueryOperator[] getValidOperators()
  {
    return m_saqf.getValidOperators();
  }

  @Override
  public BaseMetadataType<? extends BaseMetadata>[] getValidMetadataTypes()
  {
    return m_saqf.getValidMetadataTypes();
  }

  @Override
  public void validateComparator( 
          QueryComparator comparator)
          throws oracle.as.scheduler.IllegalArgumentException
  {
    m_saqf.validateComparator( comparator );
  }

  @Override
  public void validateOperator(QueryOperator operator)
          throws oracle.as.scheduler.IllegalArgumentException
  {
    m_saqf.validateOperator( operator );
  }

  @Override
  public void validateValue(String value)
          throws oracle.as.scheduler.IllegalArgumentException
  {
    m_saqf.validateValue( value );
  }

  @Override
  public boolean useDocumentQuery()
  {
    return m_saqf.useDocumentQuery();
  }

}
