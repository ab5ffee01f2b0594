package oracle.as.scheduler.translation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.StringSplitter;
import oracle.as.scheduler.util.Utils;

/**
 * An object containing a translated value and the locale which
 * produced the translation. This is used to keep track of a particular
 * translation if the translation cannot be performed more than once.
 */
public class TranslatedString implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String translatedValue;

    private final Locale locale;

    /**
     * Constructor
     *
     * @param translatedValue the translated value
     * @param locale          the locale used to translate the string
     */
    public TranslatedString(String translatedValue, Locale locale) {
        this.translatedValue = translatedValue;
        this.locale = locale;
    }

    /**
     * Returns the translated value
     *
     * @return Returns the translated value
     */
    public final String getTranslatedValue() {
        return this.translatedValue;
    }


    /**
     * Returns the locale
     *
     * @return Returns the locale
     */
    public final Locale getLocale() {
        return this.locale;
    }


    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TranslatedString)) {
            return false;
        }
        TranslatedString other = (TranslatedString) object;
        if (this.translatedValue == null ?
                other.translatedValue != null :
                !this.translatedValue.equals(other.translatedValue)) {
            return false;
        }
        if (this.locale == null ?
                other.locale != null :
                !this.locale.equals(other.locale)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Null fields contribute 0, matching the null-tolerant equals above.
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + (this.translatedValue == null ? 0 : this.translatedValue.hashCode());
        result = PRIME * result + (this.locale == null ? 0 : this.locale.hashCode());
        return result;
    }

    private static final StringSplitter getStringSplitter() {
        // Tokens are joined by comma, with '/' presumably escaping separators in values;
        // toOpenTypeString and fromOpenTypeString must use the same splitter.
        return new StringSplitter(",", '/');
    }
    
    /**
     * Returns a string used to represent a collection of instances of this
     * class in an OpenType.
     * 
     * @return a string used to represent a collection of instances of this
     *         class in an OpenType.
     */
    public String toOpenTypeString() {
        StringSplitter stringSplitter = getStringSplitter();
        List<String> openTypeTokens = new ArrayList<String>(4); 
        // Always serialize the tokens in a deterministic order.
        
        openTypeTokens.add(this.translatedValue);
        // The locale must be non-null here; a null locale throws NullPointerException although the
        // constructor accepts it.
        openTypeTokens.add(this.locale.getLanguage()); // this returns lower case, ("en", "fr", "zh", etc)
        openTypeTokens.add(this.locale.getCountry());  // this returns upper case ("US", "TW", "UK", etc)
        // Token order must match the reads in fromOpenTypeString: value, language, country,
        // variant.
        openTypeTokens.add(this.locale.getVariant());
        
        return stringSplitter.join(openTypeTokens);
    }
    
    /**
     * Deserialize the String that was produced by toOpenTypeString.
     * 
     * @param openTypeString
     *          A String which was originally produce by {@link #toOpenTypeString()}.
     *          
     * @return The resulting TranslatedString.
     */
    public static TranslatedString fromOpenTypeString(String openTypeString) {
        StringSplitter stringSplitter = getStringSplitter();
        List<String> openTypeTokens = stringSplitter.split(openTypeString);
        
        final int numExpectedTokens = 4;
        // Exactly four tokens are required, so empty country or variant must still yield empty
        // tokens for the round trip to work.
        if (numExpectedTokens != openTypeTokens.size()) {
            throw new IllegalArgumentException("Expected " + numExpectedTokens + " tokens, found " 
                    + openTypeTokens.size() + ".  See if serialization implementation changed: " + openTypeString);
        }
        
        int i = 0;
        final String translatedValueToken = openTypeTokens.get(i++);
        final String l_language = openTypeTokens.get(i++);
        final String l_country = openTypeTokens.get(i++);
        final String l_variant = openTypeTokens.get(i++);
        // Locale normalises the language case, so the rebuilt locale may compare equal even if
        // input case differs.
        Locale locale = new Locale(l_language, l_country, l_variant);

        return new TranslatedString(translatedValueToken, locale);
    }

    /**
     * Returns a string array containing the item names for this composite type.
     * @return a string array containing the item names for this composite type.
     */
    private static final String[] getItemNames() {
        // A fresh array each call keeps callers from altering the shared names; order must match
        // itemTypes and itemValues.
        return new String[] { "translatedValue", "language", "country", "variant" };
    }

    /**
     * Returns a model MBean descriptor entry.
     * @return a model MBean descriptor entry.
     */
    public static CompositeType toCompositeType() {
        String thisClassName = TranslatedString.class.getName();
        try {
            final OpenType[] itemTypes = new OpenType[]{ SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
            return new CompositeType(thisClassName, thisClassName, getItemNames(), getItemNames(), itemTypes);
        } catch (OpenDataException ode) {
            EssMessages.getInstance().throwing(thisClassName, "toCompositeType", ode);
            // On failure the error is logged and null returned, so callers must check for null.
            return null;
        }
    }

    /**
     * Returns a composite representation of this object.
     * @param ct the composite type returned by compositeType().
     * @return a composite representation of this object.
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
        // A null locale throws NullPointerException here; the ct argument is ignored in favour of
        // a freshly built type.
        final Object[] itemValues = new Object[]{ this.translatedValue, this.locale.getLanguage(), this. locale.getCountry(), this.locale.getVariant() };
        try {
            return new CompositeDataSupport(toCompositeType(), getItemNames(), itemValues);
        } catch(OpenDataException ode) {
            String thisClassName = TranslatedString.class.getName();
            EssMessages.getInstance().throwing(thisClassName, "toCompositeData", ode);
            return null;
        }
    }

    /**
     * Reconstructs a TranslatedString instance from a composite representation.
     * @param cd a composite data with the tag.
     * @return the TranslatedString that the composite data represents, or null if cd is null.
     * @throws IllegalArgumentException if the input composite data was formatted incorrectly.
     */
    public static TranslatedString from(CompositeData cd) throws IllegalArgumentException {
        TranslatedString ts = null;
        if (null != cd) {
            String[] itemNames = TranslatedString.getItemNames();
            int i = 0;
            // Items are read by name, so order here only needs to match the Locale constructor
            // arguments.
            final String translatedValue = (String) Utils.getVal(cd, itemNames[i++]);
            final String language = (String) Utils.getVal(cd, itemNames[i++]);
            final String country = (String) Utils.getVal(cd, itemNames[i++]);
            final String variant = (String) Utils.getVal(cd, itemNames[i++]);
            final Locale locale = new Locale(language, country, variant);
            ts = new TranslatedString(translatedValue, locale);
        }
        return ts;
    }

}
