package com.bea.nonxml.common;

/**
 * The data does not fit the format description (or the XML does not fit the format when
 * writing); MFLException.create maps its message to an error code.
 */
public class DataMismatchException extends RuntimeException
{
    public DataMismatchException()
    {
    }

    public DataMismatchException(String msg)
    {
        super(msg);
    }

    /**
     * With no message given, the message is the cause's toString().
     */
    public DataMismatchException(Throwable cause)
    {
        super(cause);
    }

    public DataMismatchException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
