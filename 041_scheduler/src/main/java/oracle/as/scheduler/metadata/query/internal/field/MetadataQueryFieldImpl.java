package oracle.as.scheduler.metadata.query.internal.field;

import java.io.Serializable;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFieldType;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.query.QueryOperator;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.query.Condition;

/**
 * Implements base functionality for a metadata field that is used to build query conditions.
 */
public abstract class MetadataQueryFieldImpl<VALUE_TYPE extends Serializable>
  implements MetadataQueryField<VALUE_TYPE>
{
  protected MetadataQueryFieldImpl(String fieldName, MetadataQueryFieldType type) {
    this(fieldName, type.getValidComparators());
  }

  protected MetadataQueryFieldImpl(String fieldName, QueryComparator[] validComparators) {
    m_validComparators = validComparators;
    m_fieldName = fieldName;
  }

  public final QueryComparator[] getValidComparators() {
    return m_validComparators;
  }

  public final String fieldName() {
    return m_fieldName;
  }

  /**
   * Throws an IllegalArgumentException if the comparator is not valid.
   */
  public final void validateComparator(QueryComparator comparator)
    throws IllegalArgumentException
  {
    // A null array of valid comparators rejects every comparator and still goes on to build the
    // message.
    QueryComparator[] validComparators = getValidComparators();
    if (null != validComparators) {
      for (QueryComparator validComparator : validComparators) {
        // Comparators are matched by their string form, not by identity or equals.
        if (validComparator.toString().equals(comparator.toString())) {
          return;
        }
      }
    }
    String validComparatorsS = StringUtils.join(", ", validComparators);
    String msg = getEssMessages().warningInvalidQueryComparator(fieldName(),
      comparator.toString(), validComparatorsS);
    throw new IllegalArgumentException(msg);
  }

  /**
   * Throws an IllegalArgumentException if the value is not valid. Null values
   * are only valid if {@link #supportsNullValue()} returns {@code true}.
   * A non-null value is only valid if it is an instance of {@link #getValueType()},
   * or a subclass of {@link #getValueType()}.
   */
  public final void validateValue(VALUE_TYPE value)
    throws IllegalArgumentException
  {
    if (null == value) {
      // null values are only allowed when a syntax allows it.
      if (!supportsNullValue()) {
        String msg = getEssMessages().severeInvalidFilterNullValue(fieldName());
        throw new IllegalArgumentException(msg);
      }
    } else {
      // The raw Class cast lets the check accept any runtime subclass of the declared value type.
      checkValueType((Class) value.getClass());
    }
  }

  /**
   * Throws an IllegalArgumentException if the operator is not valid.
   */
  public final void validateOperator(QueryOperator operator)
    throws IllegalArgumentException
  {
    QueryOperator[] validOperators = getValidOperators();
    // Unlike comparators, operators are matched with equals, and the array returned by
    // getValidOperators must not be null.
    for (QueryOperator validOperator : validOperators) {
      if (validOperator.equals(operator)) {
        return;
      }
    }
    String validOperatorsS = StringUtils.join(", ", validOperators);
    String msg = getEssMessages().warningInvalidQueryOperator(fieldName(),
      operator.toString(), validOperatorsS);
    throw new IllegalArgumentException(msg);
  }

  /**
   * Determines if null values are allowed.
   * @return Default: {@code false} unless overridden.
   */
  public boolean supportsNullValue() {
    return false;
  }

  /**
   * Returns the list of valid query operators for this field.
   * @return Default: {@code QueryOperator.AND} and {@code QueryOperator.OR}
   */
  public QueryOperator[] getValidOperators() {
    // A new array is built on every call, so callers cannot change the defaults for later calls.
    return new QueryOperator[]{QueryOperator.AND, QueryOperator.OR};
  }

  public boolean useDocumentQuery() {
    return false;
  }

  abstract public BaseMetadataType<? extends BaseMetadata>[] getValidMetadataTypes();

  @Override
  public abstract Class<VALUE_TYPE> getValueType();

  @Override
  public int hashCode() {
    // Hashes on the field name alone, which fits equals because equal fields always share a name.
    return fieldName().hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Identity is checked first, and the deeper comparison runs only when that fails.
    boolean same = super.equals(other);
    if (!same && (null != other) && (other instanceof MetadataQueryField)) {
      if (other instanceof MetadataService.QueryField) {
        // Query field factories may create a QueryField wrapper for a
        // MetadataQueryField, so need to make comparisons on the embedded field.
        MetadataService.QueryField qf = (MetadataService.QueryField) other;
        MetadataQueryField mqf = qf.getMetadataQueryField();
        // Recurses on the wrapped field, so a wrapper and its wrapped field compare equal from
        // this side only.
        same = this.equals(mqf);
      } else {
        MetadataQueryField mqf = (MetadataQueryField) other;
        same = this.fieldName().equals(mqf.fieldName());
        // A field with the same name but a different class is not equal.
        same &= this.getClass().equals(mqf.getClass());
      }
    }
    return same;
  }

  /**
   * Converts a value to a String value.  The toString() method is invoked
   * by default.  Subclasses can override this for custom behavior.
   */
  public String toString(VALUE_TYPE value) {
    // A null value throws a NullPointerException here, so callers must handle nulls before
    // calling.
    return value.toString();
  }

  /**
   * Produces a metadata query condition based on this field.
   * @return A valid metadata query condition.
   */
  public final <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  Condition evaluate(MetadataServiceHandle handle,
                     QueryComparator queryComparator,
                     BaseMetadataType<METADATA_TYPE> metadataType, VALUE_TYPE value) throws
    IllegalArgumentException, MetadataServiceException {

    // Validation runs before modifyValue, so subclasses may assume a value of the right type,
    // non-null unless supportsNullValue is true.
    validateValue(value);
    validateComparator(queryComparator);
    VALUE_TYPE modifiedValue = modifyValue(handle, queryComparator, metadataType, value);
    // Post-query fields return null from here, and callers must handle that.
    return internalEvaluate(handle, queryComparator, modifiedValue, metadataType);
  }

  /**
   * Add a leading slash for package values
   */
  protected String _addSlashToBeginning(String packageName) {
    // A null name throws. Only one slash is added, so "a/b" becomes "/a/b" and "/a" stays as it
    // is.
    if (!packageName.startsWith("/")) {
      packageName = "/" + packageName;
    }
    return packageName;
  }
  
  protected abstract Condition internalEvaluate(MetadataServiceHandle handle,
                                                QueryComparator qc,
                                                VALUE_TYPE value, final BaseMetadataType metadataType) throws MetadataServiceException;


  protected abstract <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>>
  VALUE_TYPE modifyValue(MetadataServiceHandle handle, QueryComparator qc,
                         BaseMetadataType<METADATA_TYPE> metadataType, VALUE_TYPE value);

  private void checkValueType(Class someValueType) throws IllegalArgumentException {
    Class myValidValueType = getValueType();
    // A null value type always rejects, but the next line then throws a NullPointerException
    // instead of IllegalArgumentException.
    if (null != myValidValueType && myValidValueType.isAssignableFrom(someValueType)) {
      return;
    }
    String myValidValueTypeS = myValidValueType.toString();
    String msg = getEssMessages().warningInvalidQueryValueType(fieldName(),
      someValueType.toString(), myValidValueTypeS);
    throw new IllegalArgumentException(msg);
  }

  private EssMessages getEssMessages() {
    return EssMessages.getInstance();
  }

  private final QueryComparator[] m_validComparators;
  private final String m_fieldName;
}
