package com.oracle.cie.common.logging.xml;

/**
 * The file part of a destination; the path may hold $property$ references.
 */
public class FileDestinationType
{
    protected String _path;

    public FileDestinationType(String path)
    {
        // The path is stored as written. Its $property$ references are not resolved here.
        _path = path;
    }

    public String getPath()
    {
        return _path;
    }
}
