package com.oracle.cie.common.logging.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * A configured logger; two loggers are equal when they have the same logger name.
 */
public class LoggerType
{
    protected String _loggerName;
    protected LevelType _level;
    /**
     * Null until a reference is added; the logger then uses the root destination.
     */
    protected List<DestinationRefType> _destinationRef;

    public LoggerType(String loggerName)
    {
        _loggerName = loggerName;
    }

    public String getLoggerName()
    {
        return _loggerName;
    }

    public LevelType getLevel()
    {
        return _level;
    }

    public void setLevel(LevelType value)
    {
        _level = value;
    }

    public List<DestinationRefType> getDestinationRef()
    {
        return _destinationRef;
    }

    /**
     * The list is created on the first add, so getDestinationRef returns null until then.
     */
    public void addDestinationRef(DestinationRefType ref)
    {
        if (_destinationRef == null)
        {
            _destinationRef = new ArrayList<DestinationRefType>();
        }
        _destinationRef.add(ref);
    }

    @Override
    public boolean equals(Object o)
    {
        // String.valueOf makes null names equal to each other and to "null". The level and
        // destination references are ignored.
        return o instanceof LoggerType && String.valueOf(_loggerName).equals(String.valueOf(((LoggerType) o)._loggerName));
    }

    @Override
    public int hashCode()
    {
        // This hashes the same string equals compares, so it stays consistent with equals.
        return String.valueOf(_loggerName).hashCode();
    }

    @Override
    public String toString()
    {
        return "logger=" + _loggerName + " level=" + _level + " destination-refs=" + _destinationRef;
    }
}
