package com.oracle.cie.common.logging.xml;

/**
 * The console part of a destination.
 */
public class ConsoleDestinationType
{
    /**
     * This is null when the XML names no output type.
     */
    protected OutputType _outputType;

    public ConsoleDestinationType(OutputType outputType)
    {
        _outputType = outputType;
    }

    public OutputType getOutputType()
    {
        return _outputType;
    }
}
