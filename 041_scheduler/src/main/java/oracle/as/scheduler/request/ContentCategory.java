package oracle.as.scheduler.request;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * Content categories that denote certain attributes of content stored
 * with a request.
 */
public enum ContentCategory
{
    /** Unknown Content category */
    Unknown (-1),
    /** Content category describing Log content. */
    Log  (1),
    /** Content category describing non-Log content. */
    Output  (2);
    
    /**
     * This is the numeric code used in CompositeData conversion. Unknown is -1, Log is 1 and
     * Output is 2.
     */
    private int m_value;
    
    ContentCategory(int value)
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
     * Return Content Category enum for the given int value.
     * @return the matching ContentCategory
     */
    public static ContentCategory valueOf(int value)
    {
        // -1, 1 and 2 map back, so every constant, including Unknown, round-trips through this
        // method. Any other value throws.
        switch (value)
        {
            case -1: return Unknown;
            case 1:  return Log;
            case 2:  return Output;
            default: throw new IllegalArgumentException("Unknown category value: " + value);
        }
    }
    
    /**
     * Return the Content Category enum for the given string value.
     */
    public static ContentCategory fromString(String contentCategoryStr)
    {
        // A null input returns null, not Unknown. Any name that does not exactly match a constant,
        // including case differences such as "log", returns Unknown.
        ContentCategory contentCategory = null;
        try
        {
            if (contentCategoryStr != null)
            {
                contentCategory = ContentCategory.valueOf(contentCategoryStr);
            }
        }
        catch(Throwable t)
        {
            contentCategory = Unknown;
        }
        return contentCategory;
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

        // The bundle key is the class name plus "." plus the constant name, for example
        // "...ContentCategory.Log". getBundle throws if the bundle is missing.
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
        ContentCategory.class.getName();
}
