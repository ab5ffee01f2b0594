package com.oracle.cie.common.xmldiff;

/**
 * Thrown when two aspects or diff trees can't be compared, merged or converted.
 */
public class XmlDiffException extends Exception
{
    /**
     * Kept fixed because exceptions are serializable; change it only when the serialized form
     * changes.
     */
    private static final long serialVersionUID = 1L;

    public XmlDiffException(String message)
    {
        super(message);
    }

    public XmlDiffException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
