package com.oracle.cie.common.logging.xml;

/**
 * A reference, by name, to a destination of the configuration.
 */
public class DestinationRefType
{
    protected String _name;

    /**
     * The name is null when the XML gives none.
     */
    public DestinationRefType(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
