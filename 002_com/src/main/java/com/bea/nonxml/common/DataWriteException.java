package com.bea.nonxml.common;

/**
 * Writing the output failed; carries the I/O error through sinks that declare no checked
 * exception.
 */
public class DataWriteException extends RuntimeException
{
    /**
     * Unchecked, so DataSink methods can throw it without declaring it.
     */
    public DataWriteException(Throwable cause)
    {
        super(cause);
    }
}
