package com.oracle.cie.common.logging.xml;

/**
 * The logging levels a logging configuration may name: the JDK levels and their log4j-style
 * aliases, as Jdk14LogLevelMapper maps them.
 */
public enum LevelType
{
    OFF, FATAL, ERROR, SEVERE, WARN, WARNING, INFO, CONFIG, DEBUG, FINE, FINER, TRACE, FINEST, ALL;

    public String value()
    {
        return name();
    }

    /**
     * @throws IllegalArgumentException if the value names no level.
     */
    public static LevelType fromValue(String v)
    {
        // Matching is exact and case-sensitive, so the parser uppercases first. A null value
        // throws NullPointerException.
        return valueOf(v);
    }
}
