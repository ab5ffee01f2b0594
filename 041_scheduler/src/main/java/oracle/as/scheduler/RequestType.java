package oracle.as.scheduler;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * The place of a request among others: a single request, the parent or a child of a recurring
 * or triggered request, a job set or one of its steps, or a sub-request. The code is the value
 * kept in the runtime store's requesttype column.
 */
public enum RequestType
{
    /**
     * These codes are what the runtime store keeps, so a constant's number must not change once
     * stored rows hold it.
     */
    UNKNOWN(0),
    SINGLETON(1),
    RECUR_PARENT(2),
    RECUR_CHILD(3),
    JOBSET_SINGLETON(4),
    JOBSET_STEP(5),
    JOBSET_RECUR_PARENT(6),
    JOBSET_RECUR_CHILD(7),
    SUB_REQUEST(8),
    UNVALIDATED_REQUEST(9),
    UNVALIDATED_SUB_REQUEST(10),
    TRIGGER_CHILD(11),
    JOBSET_TRIGGER_CHILD(12);

    private static final String BUNDLE_NAME = Messages.class.getName(); // i18n
    private static final String CLASS_NAME = RequestType.class.getName(); // i18n

    private final int m_value;

    RequestType(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The type of a code.
     *
     * @throws IllegalArgumentException if the code is unknown
     */
    public static RequestType getType(int value)
    {
        // A linear scan of the thirteen constants: getType(5) gives JOBSET_STEP, and getType(13)
        // throws.
        for (RequestType type : values())
        {
            if (type.m_value == value)
            {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown request type: " + value);
    }

    public String toString(Locale locale)
    {
        try
        {
            // A null locale falls back to the default. The key is the class name, a dot and the
            // constant name.
            return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale)
                                 .getString(CLASS_NAME + "." + name());
        }
        catch (MissingResourceException e)
        {
            // A missing bundle or key gives the constant name, e.g. "RECUR_CHILD", instead of
            // failing.
            return name();
        }
    }
}
