package oracle.as.scheduler;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * RecurrenceFields - the fields of a Recurrence
 *
 */
public abstract class RecurrenceFields implements Serializable
{

    /**
     * This enum represents the FREQUENCY field of a Recurrence
     *
     */
    public static enum FREQUENCY
    {
        /**
         * Frequency parameter of a Recurrence: SECONDLY
         */
        SECONDLY,

        /**
         * Frequency parameter of a Recurrence: MINUTELY
         */
        MINUTELY,

        /**
         * Frequency parameter of a Recurrence: HOURLY
         */
        HOURLY,

        /**
         * Frequency parameter of a Recurrence: DAILY
         */
        DAILY,

        /**
         * Frequency parameter of a Recurrence: WEEKLY
         */
        WEEKLY,

        /**
         * Frequency parameter of a Recurrence: MONTHLY
         */
        MONTHLY,

        /**
         * Frequency parameter of a Recurrence: YEARLY
         */
        YEARLY;

        // setup_resource_bundle
        private static final String BUNDLE_NAME = Messages.class.getName();
        /**
         * Bundle keys are this class's binary name plus "." plus the constant name, e.g.
         * "oracle.as.scheduler.RecurrenceFields$FREQUENCY.DAILY". Renaming or moving the enum or a
         * constant changes the key the bundle must hold.
         */
        private static final String CLASS_NAME = FREQUENCY.class.getName();

        /**
         * Return a localized string representation of this enum.
         *
         * @param locale a Locale for which localization is desired
         * @return  a string representation of this enum
         */
        public String toString(Locale locale)
        {
            // A null locale means the JVM default locale.
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            // A key absent from the bundle makes getString throw MissingResourceException; it does
            // not fall back to the plain name.
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null)
                return bundle.getString(CLASS_NAME+"."+toString());
            else
                return this.toString();
        }

    }

    /**
     * This enum represents the MONTH field of a Recurrence
     *
     */
    public static enum MONTH_OF_YEAR
    {
        /**
         * Month parameter of a Recurrence: JANUARY
         */
        JANUARY(1),
        /**
         * Month parameter of a Recurrence: FEBRUARY
         */
        FEBRUARY(2),
        /**
         * Month parameter of a Recurrence: MARCH
         */
        MARCH(3),
        /**
         * Month parameter of a Recurrence: APRIL
         */
        APRIL(4),
        /**
        * Month parameter of a Recurrence: MAY
        */
        MAY(5),
        /**
         * Month parameter of a Recurrence: JUNE
         */
        JUNE(6),
        /**
         * Month parameter of a Recurrence: JULY
         */
        JULY(7),
        /**
         * Month parameter of a Recurrence: AUGUST
         */
        AUGUST(8),
        /**
         * Month parameter of a Recurrence: SEPTEMBER
         */
        SEPTEMBER(9),
        /**
         * Month parameter of a Recurrence: OCTOBER
         */
        OCTOBER(10),
        /**
         * Month parameter of a Recurrence: NOVEMBER
         */
        NOVEMBER(11),
        /**
         * Month parameter of a Recurrence: DECEMBER
         */
        DECEMBER(12);

        // member variable
        private final int m_value;

        /**
         * Constructor.
         */
        private MONTH_OF_YEAR(int value)
        {
           // Values are 1-based, January = 1 through December = 12. This differs from
           // java.util.Calendar, where MARCH is 2 but MARCH.value() here is 3.
           this.m_value = value;
        }

        /**
         * Returns the integral value of this enum.
         *
         * @return the integral value
         */
        public int value(){
                return this.m_value;
        }

        /**
         * Returns a MONTH_OF_YEAR corresponding to the given value.
         *
         * @param value an integer representing the MONTH_OF_YEAR to be created
         *
         * @throws IllegalArgumentException if the {@code value} is not valid
         */
        public static MONTH_OF_YEAR valueOf(int value)
            throws IllegalArgumentException
        {
            // This overloads the enum's built-in valueOf(String), which takes constant names, not
            // numbers. Anything outside 1..12, including 0, throws.
            switch (value) {
                case 1: return JANUARY;
                case 2: return FEBRUARY;
                case 3: return MARCH;
                case 4: return APRIL;
                case 5: return MAY;
                case 6: return JUNE;
                case 7: return JULY;
                case 8: return AUGUST;
                case 9: return SEPTEMBER;
                case 10: return OCTOBER;
                case 11: return NOVEMBER;
                case 12: return DECEMBER;
                default:
                    throw new IllegalArgumentException
                        ("Invalid value specified. " +
                         "Cannot create MONTH_OF_YEAR with the value " + value);
            }
        }

        // setup_resource_bundle
        private static final String BUNDLE_NAME = Messages.class.getName();
        /**
         * Keys take the form "oracle.as.scheduler.RecurrenceFields$MONTH_OF_YEAR.MARCH", using the
         * constant name, not the numeric value.
         */
        private static final String CLASS_NAME = MONTH_OF_YEAR.class.getName();

        /**
         * Return a localized string representation of this enum.
         *
         * @param locale a Locale for which localization is desired
         * @return  a string representation of this enum
         */
        public String toString(Locale locale)
        {
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null)
                return bundle.getString(CLASS_NAME+"."+toString());
            else
                return this.toString();
        }

    }

    /**
     * This enum represents the WEEK_OF_MONTH field of a Recurrence
     */
    public static enum WEEK_OF_MONTH
    {
        /**
         * Week parameter of a Month: FIRST
         */
        FIRST(1),
        /**
         * Week parameter of a Month: SECOND
         */
        SECOND(2),
        /**
         * Week parameter of a Month: THIRD
         */
        THIRD(3),
        /**
         * Week parameter of a Month: FOURTH
         */
        FOURTH(4),
        /**
         * Week parameter of a Month: FIFTH
         */
        FIFTH(5),
        /**
         * Week parameter of a Month: SIXTH
         */
        SIXTH(6),
        /**
         * Week parameter of a Month: LAST
         */
        LAST(-1);

        // member variable
        private final int m_value;

        /**
         * Constructor.
         */
        private WEEK_OF_MONTH(int value)
        {
           // LAST is stored as -1. No constant has 0, so FIRST..SIXTH map to 1..6 and LAST sits
           // outside that range.
           this.m_value = value;
        }

        /**
         * Returns the integral value of this enum.
         *
         * @return the integral value
         */
        public int value(){
                return this.m_value;
        }

        /**
         * Returns a WEEK_OF_MONTH corresponding to the given value.
         *
         * @param value an integer representing the WEEK_OF_MONTH to be created
         *
         * @throws IllegalArgumentException if the {@code value} is not valid
         */
        public static WEEK_OF_MONTH valueOf(int value)
            throws IllegalArgumentException
        {
            // Only -1 and 1..6 are accepted; 0, 7 and any other negative value throw.
            switch (value) {
                case -1: return LAST;
                case  1: return FIRST;
                case  2: return SECOND;
                case  3: return THIRD;
                case  4: return FOURTH;
                case  5: return FIFTH;
                case  6: return SIXTH;
                default:
                    throw new IllegalArgumentException
                        ("Invalid value specified. " +
                         "Cannot create WEEK_OF_MONTH with the value " + value);
            }
        }

        // setup_resource_bundle
        private static final String BUNDLE_NAME = Messages.class.getName();
        private static final String CLASS_NAME = WEEK_OF_MONTH.class.getName();

        /**
         * Return a localized string representation of this enum.
         *
         * @param locale a Locale for which localization is desired
         * @return  a string representation of this enum
         */
        public String toString(Locale locale)
        {
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null)
                return bundle.getString(CLASS_NAME+"."+toString());
            else
                return this.toString();
        }

    }

    /**
     * This enum represents the DAY_OF_WEEK field of a Recurrence
     *
     */
    public static enum DAY_OF_WEEK
    {
        /**
         * DayOfWeek parameter of a Recurrence: MONDAY
         */
        MONDAY("MO"),

        /**
         * DayOfWeek parameter of a Recurrence: TUESDAY
         */
        TUESDAY("TU"),

        /**
         * DayOfWeek parameter of a Recurrence: WEDNESDAY
         */
        WEDNESDAY("WE"),

        /**
         * DayOfWeek parameter of a Recurrence: THURSDAY
         */
        THURSDAY("TH"),
        /**
         * DayOfWeek parameter of a Recurrence: FRIDAY
         */
        FRIDAY("FR"),
        /**
         * DayOfWeek parameter of a Recurrence: SATURDAY
         */
        SATURDAY("SA"),
        /**
         * DayOfWeek parameter of a Recurrence: SUNDAY
         */
        SUNDAY("SU");

        // member variable
        private final String m_value;

        /**
         * Constructor.
         */
        private DAY_OF_WEEK(String value)
        {
            // The two-letter code becomes this enum's toString(); name() still returns the full
            // constant name, e.g. "MONDAY".
            this.m_value = value;
        }

        /**
         * Returns the string value of this enum.
         *
         * @return the string value
         */
        @Override
        public String toString(){
                // Because toString() is overridden, Enum.valueOf("MO") fails. Use getDayOfWeek to
                // parse codes and the built-in valueOf only for full names.
                return this.m_value;
        }

        /**
         * Returns the DAY_OF_WEEK corresponding to the given string.
         *
         * @param name a string representing the DAY_OF_WEEK to be created
         *
         * @throws IllegalArgumentException if the {@code name} is not valid
         */
        public static DAY_OF_WEEK getDayOfWeek(String name)
            throws IllegalArgumentException
        {
            // Matching is exact and case-sensitive, so "mo" and "Mo" throw. A null name throws
            // NullPointerException from compareTo instead of IllegalArgumentException.
            if (name.compareTo("MO") == 0)
                return MONDAY;
            else if (name.compareTo("TU") == 0)
                return TUESDAY;
            else if (name.compareTo("WE") == 0)
                return WEDNESDAY;
            else if (name.compareTo("TH") == 0)
                return THURSDAY;
            else if (name.compareTo("FR") == 0)
                return FRIDAY;
            else if (name.compareTo("SA") == 0)
                return SATURDAY;
            else if (name.compareTo("SU") == 0)
                return SUNDAY;
            else
                throw new IllegalArgumentException
                    ("Invalid argument. " +
                     "No enum exists with name " + name);
        }

        // setup_resource_bundle
        private static final String BUNDLE_NAME = Messages.class.getName();
        private static final String CLASS_NAME = DAY_OF_WEEK.class.getName();

        /**
         * Return a localized string representation of this enum.
         *
         * @param locale a Locale for which localization is desired
         * @return  a string representation of this enum
         */
        public String toString(Locale locale)
        {
            if (locale == null)
            {
                locale = Locale.getDefault();
            }

            // Keys are built from the two-letter code because toString() is overridden, e.g.
            // "oracle.as.scheduler.RecurrenceFields$DAY_OF_WEEK.MO", not "...MONDAY".
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            if (bundle != null)
                return bundle.getString(CLASS_NAME+"."+toString());
            else
                return this.toString();
        }

    }

    // inner class: DAY_OF_MONTH definition
    /**
     * This class represents the DAY_OF_MONTH field of a
     * Recurrence
     *
     */
    public static class DAY_OF_MONTH implements Serializable
    {
    // member variable
        private int m_value;

    /**
     * Constructor.
     */
    DAY_OF_MONTH(int value)
    {
        // The package-private constructor performs no range check. Only valueOf enforces the
        // allowed values.
        this.m_value = value;
    }

    /**
     * Returns the integral value of this object.
     *
     * @return the integral value
     */
    public int value(){
            return this.m_value;
    }

    /**
     * Returns a DAY_OF_MONTH corresponding to the given value.
     *
     * @param value an integer representing the DAY_OF_MONTH to be created
     *
     * @throws IllegalArgumentException if the {@code value} is not valid
     */
    public static DAY_OF_MONTH valueOf(int value)
        throws IllegalArgumentException
    {
        // The accepted values are 1..31 and -1 (MIN_VALUE); 0 and anything below -1 throw. The
        // check ignores month length, so 31 is accepted even for months with fewer days.
        if (value > MAX_VALUE || value < MIN_VALUE || value == 0)
        {
            throw new IllegalArgumentException
                ("Invalid value specified. " +
                 "Can not create DAY_OF_MONTH with the value " + value);
        }
        else
        {
            return new DAY_OF_MONTH(value);
        }
    }

    /**
     * MAX_VALUE represents the maximum value that can be held in a DAY_OF_MONTH
     */
    public static final int MAX_VALUE = 31;

    /**
     * MIN_VALUE represents the minimum value that can be held in a DAY_OF_MONTH
     */
        public static final int MIN_VALUE = -1;
    }

    // inner class: YEAR definition
    /**
     * This class represents the YEAR field of a
     * Recurrence
     *
     */
    public static class YEAR implements Serializable
    {
    // member variable
        private int m_value;

    /**
     * Constructor.
     */
    YEAR(int value)
    {
        // The constructor does not check the range; valueOf is the only validated path.
        this.m_value = value;
    }

    /**
     * Returns the integral value of this object.
     *
     * @return the integral value
     */
    public int value(){
            return this.m_value;
    }

    /**
     * Returns a YEAR corresponding to the given value.
     *
     * @param value an integer representing the YEAR to be created
     *
     * @throws IllegalArgumentException if the {@code value} is not valid
     */
    public static YEAR valueOf(int value)
        throws IllegalArgumentException
    {
        // The inclusive range is 1900..9999: 1899 and 10000 throw, 1900 and 9999 are accepted.
        if (value < 1900 || value > 9999)
        {
            throw new IllegalArgumentException
                ("Invalid value specified. " +
                 "Cannot construct YEAR with the value " + value);
        }
        else
        {
            return new YEAR(value);
        }
    }
    }

    // inner class: TIME_OF_DAY definition
    /**
     * This class represents the TIME_OF_DAY field of a
     * Recurrence
     *
     */
    public static class TIME_OF_DAY implements Serializable
    {
    /**
     * A TIME_OF_DAY consists of the following fields:
     * hour, minute, second
     */
    // member variable
        private int m_hourOfDay;
        private int m_minuteOfHour;
        private int m_secondOfMinute;


    /**
     * Constructor.
     */
    TIME_OF_DAY(int hour, int minute, int second)
    {
        // The constructor stores values unchecked. valueOf and the setters apply the 0..23 / 0..59
        // limits.
        this.m_hourOfDay = hour;
        this.m_minuteOfHour = minute;
        this.m_secondOfMinute = second;
    }

    /**
     * Returns a TIME_OF_DAY corresponding to the given hour, minute, and second.
     *
     * @param hour an int with hour value (0-23)
     * @param minute an int with minute value (0-59)
     * @param second an int with second value (0-59)
     *
     * @throws IllegalArgumentException if an invalid hour/minute/second value is passed in
     */
    public static TIME_OF_DAY valueOf(int hour, int minute, int second)
        throws IllegalArgumentException
    {
        // All three fields are checked together, and one bad field rejects the whole time. The
        // hour is 24-hour, so 24 throws and midnight is (0, 0, 0).
        if ((hour < 0) || (hour > MAX_HOUR_VALUE) ||
            (minute < 0) || (minute > MAX_MINUTE_VALUE) ||
            (second < 0) || (second > MAX_SECOND_VALUE))
        {
            throw new IllegalArgumentException
                ("Invalid values specified. " +
                 "Cannot construct a TIME_OF_DAY.");
        }
        else
        {
            return new TIME_OF_DAY(hour, minute, second);
        }
    }


    //
    // Accessor and modifier methods
    //
    /**
     * Method to get the hour value of this TIME_OF_DAY
     *
     * @return an int containing the zero-based hour value
     */
    public int getHour()
    {
        return m_hourOfDay;
    }

    /**
     * Method to set the hour value of this TIME_OF_DAY
     *
     * @param hour an int containing the zero-based hour value
     *
     * @throws IllegalArgumentException if an invalid hour value is passed in
     */
    public void setHour(int hour) throws IllegalArgumentException
    {
        if ((hour < 0) || (hour > MAX_HOUR_VALUE))
        {
            throw new IllegalArgumentException("Invalid value specified.");
        }
        // This is assigned only after the check passes, so a rejected value leaves the previous
        // hour intact.
        m_hourOfDay = hour;
    }

    /**
     * Method to get the minute value of this TIME_OF_DAY
     *
     * @return an int containing the zero-based minute value
     */
    public int getMinute()
    {
        return m_minuteOfHour;
    }

    /**
     * Method to set the minute value of this TIME_OF_DAY
     *
     * @param minute an int containing the zero-based minute value
     *
     * @throws IllegalArgumentException if an invalid minute value is passed in
     */
    public void setMinute(int minute) throws IllegalArgumentException
    {
        if ((minute < 0) || (minute > MAX_MINUTE_VALUE))
        {
            throw new IllegalArgumentException("Invalid value specified.");
        }
        // On a rejected value the previous minute is kept.
        m_minuteOfHour = minute;
    }

    /**
     * Method to get the second value of this TIME_OF_DAY
     *
     * @return an int containing the zero-based second value
     */
    public int getSecond()
    {
        return m_secondOfMinute;
    }

    /**
     * Method to set the second value of this TIME_OF_DAY
     *
     * @param second an int containing the zero-based second value
     *
     * @throws IllegalArgumentException if an invalid second value is passed in
     */
    public void setSecond(int second) throws IllegalArgumentException
    {
        if ((second < 0) || (second > MAX_SECOND_VALUE))
        {
            throw new IllegalArgumentException("Invalid value specified.");
        }
        // On a rejected value the previous second is kept. A value of 60 is refused.
        m_secondOfMinute = second;
    }

    /**
     * MAX_HOUR_VALUE represents the maximum value that can be held in the hour field of a TIME_OF_DAY
     */
        public static final int MAX_HOUR_VALUE   = 23;
        /**
         * MAX_MINUTE_VALUE represents the maximum value that can be held in the minute field of a TIME_OF_DAY
         */
        public static final int MAX_MINUTE_VALUE = 59;
        /**
         * MAX_SECOND_VALUE represents the maximum value that can be held in the second field of a TIME_OF_DAY
         */
        public static final int MAX_SECOND_VALUE = 59;

    //
    // toString method
    //
    /**
     * toString method to obtain a string representation of this TIME_OF_DAY
     *
     * @return a String object containing the string representation
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(100);
        // Fields are not zero-padded: 9:05:00 renders as "9:5:0".
        sb.append(m_hourOfDay).append(":");
        sb.append(m_minuteOfHour).append(":");
        sb.append(m_secondOfMinute);

        return sb.toString();
    }
    }

}// ~ RecurrenceFields
