package oracle.as.scheduler.query;

import java.io.Serializable;

/**
 * An interface to be implemented by enumerations that identify
 * fields by which one may construct queries.
 * <p>
 */
public interface QueryField<VALUE_TYPE extends Serializable,
    QUERY_COMPARATOR extends QueryComparator,
    QUERY_OPERATOR extends QueryOperator> extends Serializable
{
    /**
     * Returns the Java class that corresponds to the field's column's
     * SQL data type.
     * @return the value type
     */
    public Class<VALUE_TYPE> getValueType();
    
    /**
     * Returns the field name.
     * @return the field name
     */
    public String fieldName();

    /**
     * Returns the array of valid <code>QueryComparator</code>s for this
     * field.
     *
     * @return the array of valid comparators for this field
     */
    public QUERY_COMPARATOR[] getValidComparators();

    /**
     * Returns an array of valid <code>QueryOperator</code>s for this
     * field.
     *
     * @return the array of valid operators for this field
     */
    public QUERY_OPERATOR[] getValidOperators();

    /**
     * Returns whether a <code>null</code> value is allowed for this field.
     *
     * @return whether a <code>null</code> value is allowed
     */
    public boolean supportsNullValue();
}
