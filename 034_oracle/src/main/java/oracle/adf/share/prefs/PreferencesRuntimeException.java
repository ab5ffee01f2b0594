package oracle.adf.share.prefs;

/**
 * A failure of the preferences store where the preferences API allows no checked exception.
 */
public class PreferencesRuntimeException extends RuntimeException
{
    /**
     * Only the cause is kept. The message is taken from the cause.
     */
    public PreferencesRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
