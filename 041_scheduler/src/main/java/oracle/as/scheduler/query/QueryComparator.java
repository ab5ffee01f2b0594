/*
 * Defines the comparison operators that query filters can use, as a fixed set of enum constants
 * exposed through the QueryComparator interface so callers can write QueryComparator.EQUALS and
 * the like. Each constant has three text forms: toString gives the constant name, toXmlString
 * gives a hyphenated lowercase token, and toString(Locale) looks up a translated label in the
 * Messages resource bundle. The interface constants and the enum constants are the same objects,
 * so identity comparison works either way.
 */
package oracle.as.scheduler.query;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * A comparison operator for database queries.
 * <p>
 *
 */
public interface QueryComparator extends Serializable
{
    /** Tests for equality. */
    public final static QueryComparator EQUALS     =
        QueryComparatorEnum.EQUALS;

    /** Tests for inequality. */
    public final static QueryComparator NOT_EQUALS =
        QueryComparatorEnum.NOT_EQUALS;

    /** Tests for substring containment. */
    public final static QueryComparator CONTAINS  =
        QueryComparatorEnum.CONTAINS;

   /** Tests for substring containment with negation. */
    public final static QueryComparator NOT_CONTAINS  =
        QueryComparatorEnum.NOT_CONTAINS;

    /** Tests for substring initial. */
    public final static QueryComparator STARTS_WITH  =
        QueryComparatorEnum.STARTS_WITH;

    /** Tests for substring final. */
    public final static QueryComparator ENDS_WITH  =
        QueryComparatorEnum.ENDS_WITH;

    /** Tests for less-than. */
    public final static QueryComparator LESS_THAN =
        QueryComparatorEnum.LESS_THAN;

    /** Tests for greater-than. */
    public final static QueryComparator GREATER_THAN =
        QueryComparatorEnum.GREATER_THAN;

    /** Tests for less-than or equals. */
    public final static QueryComparator LESS_THAN_EQUALS =
        QueryComparatorEnum.LESS_THAN_EQUALS;

    /** Tests for greater-than or equals. */
    public final static QueryComparator GREATER_THAN_EQUALS =
        QueryComparatorEnum.GREATER_THAN_EQUALS;

    /** Tests for equality (String case-insensitive). */
    public final static QueryComparator EQUALS_IGNORE_CASE =
        QueryComparatorEnum.EQUALS_IGNORE_CASE;

    /** Tests for inequality (String case-insensitive). */
    public final static QueryComparator NOT_EQUALS_IGNORE_CASE =
        QueryComparatorEnum.NOT_EQUALS_IGNORE_CASE;

    /** Tests for contains (String case-insensitive). */
    public final static QueryComparator CONTAINS_IGNORE_CASE =
        QueryComparatorEnum.CONTAINS_IGNORE_CASE;


    public String toString();
    public String toXmlString();
    public String toString(Locale locale);

    /**
     * QueryComparator implementation.
     */
    public enum QueryComparatorEnum implements QueryComparator
    {
        /**
         * The string argument is the token that toXmlString returns, not the enum name; for
         * example NOT_EQUALS_IGNORE_CASE carries "not-equals-ignore-case".
         */
        EQUALS("equals"),
        NOT_EQUALS("not-equals"),
        CONTAINS("contains"),
        NOT_CONTAINS("not-contains"),
        STARTS_WITH("starts-with"),
        ENDS_WITH("ends-with"),
        LESS_THAN("less-than"),
        GREATER_THAN("greater-than"),
        LESS_THAN_EQUALS("less-than-equals"),
        GREATER_THAN_EQUALS("greater-than-equals"),
        EQUALS_IGNORE_CASE("equals-ignore-case"),
        NOT_EQUALS_IGNORE_CASE("not-equals-ignore-case"),
        CONTAINS_IGNORE_CASE("contains-ignore-case");

        private QueryComparatorEnum(String displayName)
        {
            m_displayName = displayName;
        }

        /**
         * Returns name(), so EQUALS yields "EQUALS"; the localized lookup builds its bundle key
         * from this value, so changing it changes every key.
         */
        public String toString()
        {
            return super.name();
        }

        public String toXmlString()
        {
            return m_displayName;
        }

        /**
         * A null locale falls back to the JVM default. For LESS_THAN the key is the nested class's
         * binary name, which contains a '$', followed by ".LESS_THAN".
         */
        public String toString(Locale locale)
        {
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            ResourceBundle rb =
                ResourceBundle.getBundle(BUNDLE_NAME, locale);

            if (rb != null)
            {
                // ResourceBundle.getString throws MissingResourceException when the key is absent
                // rather than falling back to the plain name.
                return rb.getString(CLASS_NAME + "." + this.toString());
            }
            return this.toString();
        }

        /**
         * Set once in the constructor and never changed afterwards.
         */
        private String m_displayName;

        /**
         * Computed from class objects during class initialization; both constants are read only by
         * the localized toString.
         */
        private final static String BUNDLE_NAME =
            Messages.class.getName();
        private final static String CLASS_NAME =
            QueryComparatorEnum.class.getName();
    }
}
