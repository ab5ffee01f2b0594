package oracle.as.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.Utils;

/**
 * Enum to indicate the request mode.
 *
 */
public enum RequestMode {
    /** Unknown request mode. */
    Unknown(-1),

    /** Undefined request mode. */
    Undefined(0),

    /** Standard request mode */
    Standard(1),

    /** Fusion request mode */
    Fusion(2),

    /** Extended request mode */
    Extended(3);

    private int m_value;

    /** Constructor. */
    private RequestMode(int value)
    {
       // The integral values are -1 for Unknown, 0 for Undefined and 1..3 for the defined modes.
       this.m_value = value;
    }

    /**
     * Returns the integral value of this enum.
     *
     * @return the integral value
     */
    public int value() {
        return this.m_value;
    }

    /**
     * Returns a RequestMode corresponding to the given integral value.
     *
     * @param value the integral value of the request mode
     * @return the enum value
     *
     * @throws IllegalArgumentException if {@code value} is not a known request mode
     */
    public static RequestMode valueOf(int value)
    {
        // Unknown is not mapped here: valueOf(-1) throws, even though Unknown.value() is -1.
        switch (value) {
            case 0: return Undefined;
            case 1: return Standard;
            case 2: return Fusion;
            case 3: return Extended;
            default: throw new java.lang.IllegalArgumentException("Unknown value: "+value);
        }
    }

    /**
     * Returns a RequestMode corresponding to the given string value.
     *
     * @param requestModeStr string value
     *
     * @return the enum value
     */
    public static RequestMode fromString( String requestModeStr )
    {
        // A null string returns null, not Unknown.
        RequestMode requestMode = null;

        try
        {
            if ( requestModeStr != null)
            {
                // This resolves to the enum's built-in valueOf(String), which matches constant
                // names exactly and case-sensitively. "standard" therefore becomes Unknown.
                requestMode = RequestMode.valueOf(requestModeStr);
            }
        }
        catch (Throwable e)
        {
            // unrecognized names map to Unknown instead of failing
            requestMode = RequestMode.Unknown;
        }

        return requestMode;
    }

    // setup_resource_bundle
    private static final String BUNDLE_NAME = Messages.class.getName();
    /**
     * Keys use the constant name, e.g. "oracle.as.scheduler.RequestMode.Fusion".
     */
    private static final String CLASS_NAME = RequestMode.class.getName();

    /**
     * Return a localized string representation of this enum.
     *
     * @param locale a Locale for which localization is desired
     * @return  a string representation of this enum
     */
    public String toString(Locale locale)
    {
        if (locale == null)
        {
            locale = Locale.getDefault();
        }

        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        if (bundle != null)
            return bundle.getString(CLASS_NAME+"."+toString());
        else
            return this.toString();
    }

    private static CompositeType s_compType = null;
    private static final String[] s_itemNames = {"string"};

    /**
     * If the CompositeType cannot be built, s_compType stays null. toCompositeType then returns
     * null, and toCompositeData catches the resulting failure and returns null.
     */
    static
    {
        OpenType[] itemTypes = new OpenType[]{SimpleType.STRING};

        try
        {
            s_compType = new CompositeType(RequestMode.class.getName(),
                                           RequestMode.class.getName(),
                                           s_itemNames,
                                           s_itemNames,
                                           itemTypes);
        }
        catch (OpenDataException ode)
        {
            ode.printStackTrace();
        }
    }

    /**
     * Return the CompositeType representation of RequestMode.
     *
     * @return the composite type
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Returns a CompositeData that represents this enum.
     *
     * @param ct the composite type (not used)
     *
     * @return the CompositeData instance for this enum
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
        CompositeData cData = null;

        try
        {
            // The single "string" item holds the constant name. from() reads the same item back
            // through fromString, so each constant round-trips. The ct argument is ignored.
            Object[] itemValues = {toString()};
            cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return cData;
    }

    /**
     * Returns a RequestMode corresponding to the given composite data.
     *
     * @param cd the composite data
     *
     * @return the enum value
     *
     * @throws java.lang.IllegalArgumentException if {@code cd} is not valid
     */
    public static RequestMode from(CompositeData cd)
        throws java.lang.IllegalArgumentException
    {
        RequestMode reqMode = null;
        try
        {
            // A null argument yields null rather than Unknown.
            if (cd != null)
            {
                String str = (String)Utils.getVal(cd,"string");
                reqMode = RequestMode.fromString(str);
            }
        } catch (Exception e)
        {
            // Only the message is kept; the original exception type and stack are not attached as
            // a cause.
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
        return reqMode;
    }

}// ~ RequestMode
