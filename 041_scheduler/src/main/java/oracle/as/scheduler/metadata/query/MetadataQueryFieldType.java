/*
 * Maps each kind of metadata query field to the comparators a query may apply to it. The three
 * text-like kinds share one pattern list. Integer fields get only equality and ordering tests.
 * getValidComparators hands callers a copy of the array.
 */
package oracle.as.scheduler.metadata.query;

import oracle.as.scheduler.query.QueryComparator;

/** The kinds of value a metadata query field holds, each with the comparators it allows. */
public enum MetadataQueryFieldType
{
    String(Constants.PATTERN_COMPARATORS),
    Parameter(Constants.PATTERN_COMPARATORS),
    TranslatedString(Constants.PATTERN_COMPARATORS),
    /**
     * Six comparators: equality, inequality and the four orderings. There is no pattern or
     * case-insensitive test, since those only make sense on text.
     */
    Integer(new QueryComparator[] {
        QueryComparator.EQUALS, QueryComparator.NOT_EQUALS, QueryComparator.LESS_THAN,
        QueryComparator.GREATER_THAN, QueryComparator.LESS_THAN_EQUALS, QueryComparator.GREATER_THAN_EQUALS
    });

    /** The comparators that the repository query can express for text. */
    private static final class Constants
    {
        /**
         * This array sits in a nested class because an enum constant's arguments cannot refer to a
         * static field of the enum itself. The nested class is initialised on first use, before
         * the constants need it. String, Parameter and TranslatedString all hold this same array
         * instance.
         */
        static final QueryComparator[] PATTERN_COMPARATORS = {
            QueryComparator.EQUALS, QueryComparator.NOT_EQUALS, QueryComparator.CONTAINS,
            QueryComparator.STARTS_WITH, QueryComparator.ENDS_WITH, QueryComparator.LESS_THAN,
            QueryComparator.GREATER_THAN, QueryComparator.EQUALS_IGNORE_CASE,
            QueryComparator.NOT_EQUALS_IGNORE_CASE, QueryComparator.CONTAINS_IGNORE_CASE
        };
    }

    private final QueryComparator[] m_validComparators;

    MetadataQueryFieldType(QueryComparator[] validComparators)
    {
        m_validComparators = validComparators;
    }

    public QueryComparator[] getValidComparators()
    {
        // A copy is returned because the array may be shared by several constants. A caller
        // writing into it would otherwise change the allowed list for all of them.
        return m_validComparators.clone();
    }
}
