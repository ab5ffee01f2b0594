package oracle.as.scheduler;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * Why a request reached its state. Each cause has a fixed code, kept in the runtime store, and a
 * name and a description in the scheduler's message bundle.
 */
public enum Cause
{
    /**
     * The codes are stored, so a constant's code must never change or be reused. UNKNOWN is -1,
     * apart from the stored range 0 to 37.
     */
    UNKNOWN(-1),
    NON_TERMINAL(0),
    REQUEST_EXPIRED(1),
    REQUEST_LOGIN_ERROR(2),
    REQUEST_AUTHORIZATION_FAILED(3),
    SYSTEM_ERROR(4),
    VALIDATION_ERROR(5),
    METADATA_NOT_FOUND(6),
    OPERATOR_CANCEL(7),
    RECOVER_CANCEL(8),
    RECOVER_GROUP_CANCEL(9),
    PARENT_NOT_PAUSED(10),
    PREPROCESS_SYSTEM_ERROR(11),
    PREPROCESS_CANCEL(12),
    PREPROCESS_INITIATE_CANCEL(13),
    PREPROCESS_ERROR(14),
    PREPROCESS_BIZ_ERROR(15),
    PROCESS_WARNING(16),
    PROCESS_ERROR(17),
    PROCESS_CANCEL(18),
    PROCESS_SUCCESS(19),
    PROCESS_SYSTEM_ERROR(20),
    PROCESS_BIZ_ERROR(21),
    PROCESS_TIMED_OUT(22),
    PROCESS_UNKNOWN_STATUS(23),
    PROCESS_RECOVER(24),
    PROCESS_MANUAL_RECOVER_ERROR(25),
    PROCESS_MANUAL_RECOVER_ERROR_FINALIZE(26),
    POSTPROCESS_SYSTEM_ERROR(27),
    POSTPROCESS_CANCEL(28),
    POSTPROCESS_WARNING(29),
    POSTPROCESS_ERROR(30),
    POSTPROCESS_BIZ_ERROR(31),
    PROCESS_UPDATE_WARNING(32),
    PROCESS_UPDATE_ERROR(33),
    PROCESS_UPDATE_CANCEL(34),
    PROCESS_UPDATE_BIZ_ERROR(35),
    MANUAL_RECOVER_ERROR(36),
    PROCESS_SUSPEND(37);

    /**
     * The bundle is the Messages class itself, loaded as a class-based ResourceBundle.
     */
    private static final String BUNDLE_NAME = Messages.class.getName(); // i18n
    /**
     * Keys are this name plus the constant, e.g. "oracle.as.scheduler.Cause.PROCESS_ERROR", with
     * ".description" added for the description.
     */
    private static final String CLASS_NAME = Cause.class.getName(); // i18n

    private final int m_code;

    Cause(int code)
    {
        m_code = code;
    }

    /** The code kept in the runtime store. */
    public int getCode()
    {
        return m_code;
    }

    /**
     * The cause of a code.
     *
     * @throws IllegalArgumentException if the code is unknown
     */
    public static Cause getCause(int code)
    {
        // A linear scan of all constants on each call.
        for (Cause cause : values())
        {
            if (cause.m_code == code)
            {
                return cause;
            }
        }
        // Unqualified, this is the package's own IllegalArgumentException, a
        // SchedulerRuntimeException, not java.lang's.
        throw new IllegalArgumentException("Unknown cause: " + code);
    }

    /** The cause of that name; UNKNOWN for a name that is none. */
    public static Cause fromString(String name)
    {
        try
        {
            // The catch names java.lang's type because the package class shadows it. A null name
            // throws NullPointerException, which is not caught.
            return valueOf(name);
        }
        catch (java.lang.IllegalArgumentException e)
        {
            return UNKNOWN;
        }
    }

    public String toString(Locale locale)
    {
        return text(locale, CLASS_NAME + "." + name(), name());
    }

    public String getDescription()
    {
        // A null locale means the default locale in text().
        return getDescription(null);
    }

    public String getDescription(Locale locale)
    {
        return text(locale, CLASS_NAME + "." + name() + ".description", name());
    }

    private static String text(Locale locale, String key, String fallback)
    {
        try
        {
            return ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale)
                                 .getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing bundle or key gives the constant's name, so names and descriptions are
            // never null.
            return fallback;
        }
    }
}
