package oracle.adf.share.config;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The base class from which to inherit to provide a method for naming of resources based
 * on the settings of authoring-time preferences. The resource naming uses a basic-pattern
 * approach, in which each authoring mode defines prefix and suffix strings self-derived by
 * implementation.
 *<p>
 * Implementations extending this class are expected to realize concrete methods.
 *
 */
public abstract class ADFAuthoringSettings implements Serializable {
    /**
     * Common decorator-string component for use in identifying design-time resources.
     */
    protected static final String COMMON_DECORATOR = "__"; // 2 underscores
    /**
     * The common prefix-string with which all extensions derive their prefix string.
     *<p>
     * Modification of this string should be avoided so as to avoid collisions
     * across extensions.
     */
    protected static final String PREFIX = COMMON_DECORATOR;
    /**
     * The common suffix-string with which all extensions derive their suffix string.
     *<p>
     * Modification of this string should be avoided so as to avoid collisions
     * across extensions.
     */
    protected static final String SUFFIX = COMMON_DECORATOR;
    /**
     * The string that represents the characters legal for use in a code.  Implementations
     * extending this class may use this constant in forming the short-name portion of
     * a decorator string.  When this characterization changes, change the literal value
     * of this constant to reflect the change for consumers of this class.
     *<p>
     * Modification of this string should be avoided so as to avoid collisions across consumers.
     */
    private static final String NAME_EXPR = "[a-zA-Z0-9]{1,5}"; // 1 to 5 alphameric chars
    /**
     * The string that represents the match pattern for a design-time decorated code.
     *<p>
     * Modification of this string should be avoided so as to avoid collisions across consumers.
     */
    private static final String EXPR = "^" + PREFIX + NAME_EXPR + SUFFIX;
    /**
     * The Pattern object used to conduct pattern matching on namestrings.
     */
    private static final Pattern PATRN = Pattern.compile(EXPR);

    /**
     * Defines "modes" of authoring and in particular define the naming scheme for 
     * resources relative to the mode of authoring as set at design time.
     * @see ADFAuthoringSettings#getShortName
     */
    public enum AuthoringMode {
        /**
         * No authoring mode is currently set.
         */
        NONE,
        /**
         * Vertical mode identifies unique resources across multiple
         * related applications.
         */
        VERTICAL,
        /**
         * Horizontal mode identifies unique resources scoped to one application
         * and potentially apply to multiple deployment instances of that application.
         */
        HORIZONTAL
    }

    /**
     * Provides a string-coded short name to uniquely identify this authoring mode setting
     * in design time resources. Implementations extending this class must provide subclass-specific
     * implementations.
     * <p>The short name will be concatenated to the unversioned form of decorated short names
     * through use of the getDecoratedShortName() methods, or programatically in the
     * subclass implementation of the getShortName method.
     *@return the code that uniquely reflects this authoring mode setting within a design
     * time resource identifier
     */
    public abstract String getShortName();

    /**
     * Provides a generic decorated-short-name string value, regardless of the authoring mode or
     * how this consumer has been extended
     *@param strShortName  the short name to be applied against the decorator
     *for protected (subclass) use only
     *@return the decorated version (including final underscores) of a shortname
     *</br>
     *returns {@code null} when {@code strShortName} is {@code null} or in the
     *case of a zero-length string
     *@see oracle.adf.share.config.ADFAuthoringSettings#getShortName
     */
    protected static final String getDecoratedShortName(String strShortName) {
        // Null and empty input both give null, never a bare "____"; "FDHP" gives "__FDHP__".
        return ((strShortName == null) || (strShortName.length() == 0)) ?
               null : (PREFIX + strShortName + SUFFIX);
    }

    /**
     * Provides the decorated version of the short name associated with this authoring mode setting.
     *@return the decorated short name suitable for design time resource
     * naming uniqueness
     *@see oracle.adf.share.config.ADFAuthoringSettings#getShortName
     */
    public final String getDecoratedShortName() {
        // Whatever the subclass returns is wrapped here, so a null or empty short name yields
        // null.
        return getDecoratedShortName(getShortName());
    }
    /**
     * The means by which consumers using the settings object to retrieve settings such as
     * the decorated short names can set those settings up in an authoring-mode specific way.
     *@return the authoring-mode specific value
     */
    public abstract AuthoringMode getAuthoringMode();

    /**
     * Checks a string for a prefix matching the decorated short name pattern
     * (e.g., {@code __FDHP__/somefolder})
     *</br>
     * Only the beginning-of-string and first instance of the EXPR (a String constant
     * declared within the ADFAuthoringSettings class) are tested. Additional occurrences,
     * beyond the first, are ignored.
     *@param name the name string to test
     *@return {@code true} if {@code name} starts with the legal decorator pattern
     *</br>
     *returns {@code false} in all other cases
     *@see ADFAuthoringSettings#EXPR
     */
    public boolean startsWithDecoratedShortName(String name) {
        // The pattern is anchored with ^ and find() is used, so only a prefix must match and the
        // rest of the name is free: "__FDHP__/somefolder" matches, "x__FDHP__" and "__abcdef__"
        // (six characters) do not. A null name throws from the matcher.
        if (PATRN.matcher(name).find()) {
            return true; // yes, begins with decorated short name
        } else {
            return false;
        }
    }

}
