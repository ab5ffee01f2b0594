package oracle.as.scheduler.request;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * Content types that denote certain attributes of content stored
 * with a request content.
 */
public enum ContentType
{
    /** Unknown Content Type. */
    Unknown (-1),

    /** Content type that describes text content. */
    Text  (1),

    /** Content type that describes binary content. */
    Binary (2);
    
    /**
     * This is the numeric code used in CompositeData conversion. Unknown is -1, Text is 1 and
     * Binary is 2.
     */
    private int m_value;
    
    ContentType(int value)
    {
        m_value = value;
    }
    
    /**
     * Return the enum value as an int.
     * @return enum value as int
     */
    public int value()
    {
        return m_value;
    }

    /**
     * Return Content Type enum for the given int value.
     * @return the matching ContentType
     */
    public static ContentType valueOf(int value)
    {
        // -1, 1 and 2 are accepted, so every constant, including Unknown, round-trips through
        // this method. Any other value throws.
        switch (value)
        {
            case -1: return Unknown;
            case 1:  return Text;
            case 2:  return Binary;
            default: throw new IllegalArgumentException("Unknown content type value: " + value);
        }
    }
    
    /**
     * Return the Content Type enum for the given string value.
     */
    public static ContentType fromString(String contentTypeStr)
    {
        // A null string returns null. Any other string that is not an exact constant name returns
        // Unknown instead of throwing.
        ContentType contentType = null;
        try
        {
            if (contentTypeStr != null)
            {
                contentType = ContentType.valueOf(contentTypeStr);
            }
        }
        catch(Throwable t)
        {
            contentType = Unknown;
        }
        return contentType;
    }

    /**
     * Return a summary string using the given locale.
     * @param locale Use null to default to current locale.
     */
    public String toString(Locale locale)
    {
        if (locale == null)
        {
            locale = Locale.getDefault();
        }

        // The key is the class name plus "." plus the constant name, for example
        // "...ContentType.Text". getBundle throws when no bundle is found rather than returning
        // null.
        ResourceBundle rb =
            ResourceBundle.getBundle(BUNDLE_NAME, locale);

        if (rb != null)
        {
            return rb.getString(CLASS_NAME + "." + this.toString());
        }
        return this.toString();
    }

    private final static String BUNDLE_NAME =
        Messages.class.getName();
    private final static String CLASS_NAME =
        ContentType.class.getName();
}
