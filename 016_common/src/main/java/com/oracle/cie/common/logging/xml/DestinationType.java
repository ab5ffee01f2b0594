package com.oracle.cie.common.logging.xml;

/**
 * A named destination, console based or file based; two destinations are equal when they have
 * the same name.
 */
public class DestinationType
{
    protected String _name;
    protected LevelType _level;
    protected ConsoleDestinationType _consoleBased;
    protected FileDestinationType _fileBased;

    public DestinationType(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public LevelType getLevel()
    {
        return _level;
    }

    public void setLevel(LevelType value)
    {
        _level = value;
    }

    public ConsoleDestinationType getConsoleBased()
    {
        return _consoleBased;
    }

    public void setConsoleBased(ConsoleDestinationType value)
    {
        _consoleBased = value;
    }

    public FileDestinationType getFileBased()
    {
        return _fileBased;
    }

    public void setFileBased(FileDestinationType value)
    {
        _fileBased = value;
    }

    @Override
    public boolean equals(Object o)
    {
        // String.valueOf turns a null name into "null". Unnamed destinations are therefore equal
        // to each other and to one named "null". The level and the parts are ignored.
        return o instanceof DestinationType && String.valueOf(_name).equals(String.valueOf(((DestinationType) o)._name));
    }

    @Override
    public int hashCode()
    {
        // This hashes the same string equals compares, so it stays consistent with equals.
        return String.valueOf(_name).hashCode();
    }

    @Override
    public String toString()
    {
        return "destination=" + _name + " level=" + _level
            + (_fileBased != null ? " file=" + _fileBased.getPath() : "")
            + (_consoleBased != null ? " console=" + _consoleBased.getOutputType() : "");
    }
}
