/*
 * A checked exception with the usual four constructors, each passing its message, its cause or
 * both straight to Exception; it holds no state beyond serialVersionUID.
 */
package oracle.cloud.messaging.client;

public class ParseConversionException
    extends Exception
{
    private static final long   serialVersionUID = 1000000L;

    public ParseConversionException()
    {
        super();
    }

    public ParseConversionException(String message)
    {
        super(message);
    }

    public ParseConversionException(Throwable cause)
    {
        super(cause);
    }

    public ParseConversionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
