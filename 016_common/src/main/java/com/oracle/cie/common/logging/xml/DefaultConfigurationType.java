package com.oracle.cie.common.logging.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * The default level and the destinations of the root loggers.
 */
public class DefaultConfigurationType
{
    protected LevelType _level;
    /**
     * Null until a reference is added.
     */
    protected List<DestinationRefType> _destinationRef;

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
     * The list is created on the first add, so getDestinationRef returns null, not an empty list,
     * before that.
     */
    public void addDestinationRef(DestinationRefType ref)
    {
        if (_destinationRef == null)
        {
            _destinationRef = new ArrayList<DestinationRefType>();
        }
        _destinationRef.add(ref);
    }

    public void clearDestinationRef()
    {
        // This resets to null, the same state as never having added a reference.
        _destinationRef = null;
    }

    @Override
    public String toString()
    {
        return "level=" + _level + " destination-refs=" + _destinationRef;
    }
}
