package oracle.as.scheduler.query;

import java.io.Serializable;

/**
 * A boolean operator for database queries.
 * <p>
 */
public interface QueryOperator extends Serializable
{
    /** Binary logical AND operator */
    public final static QueryOperator AND =
        QueryOperatorEnum.AND;
    
    /** Binary logical OR operator */
    public final static QueryOperator OR =
        QueryOperatorEnum.OR;

    /** Unary logical NOT operator */
    public final static QueryOperator NOT =
        QueryOperatorEnum.NOT;

    /**
     * For these constants toString() returns the SQL-style keyword ("AND", "OR", "NOT"), not a
     * localized label.
     */
    public String toString();

    /**
     * Returns true if this operator is an AND or OR.
     * @return true if this operator is an AND or OR.
     */
    public boolean isBinary();

    /**
     * QueryOperator implementation.
     */
    public enum QueryOperatorEnum implements QueryOperator
    {
        /**
         * The second argument marks arity. AND and OR take two operands, while NOT is unary and
         * reports isBinary() false.
         */
        AND("AND", true),
        OR("OR", true),
        NOT("NOT", false);

        private QueryOperatorEnum(String displayName, boolean isBinary)
        {
            m_displayName = displayName;
            m_isBinary = isBinary;
        }

        public boolean isBinary()
        {
            return m_isBinary;
        }

        public String toString()
        {
            return m_displayName;
        }

        private String m_displayName;
        private boolean m_isBinary;
    }
}
