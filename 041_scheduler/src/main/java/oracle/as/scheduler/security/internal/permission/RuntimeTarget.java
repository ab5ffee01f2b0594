/*
 * Parses a runtime data permission string such as "KEY = value" or "KEY like value" into a key, a
 * delimiter and a value, and decides whether one such target implies another. The constructor
 * classifies the value: a bare "*" or a value holding '.' or '/' is a NAMESPACE value, stored as a
 * class-name path plus a package flag, and anything else is a PLAIN value compared as text.
 * implies reads the parsed fields of both targets, getName rebuilds a normalized name from them,
 * and the result stored through setPermissionCheckResult only shows up in the prefix toString
 * prints.
 */
package oracle.as.scheduler.security.internal.permission;

import java.io.Serializable;

public class RuntimeTarget implements Target, Serializable {

    private static final long serialVersionUID = -3107583548104240960L;
    public static final char WILD_CHAR = '*';
    public static final char SEPARATOR = '.';
    public static final String PATH_SEPARATOR = "/";
    public static final String EQUALS_DELIMETER = " = "; // Note the white space
    public static final String LIKE_DELIMETER = " like ";

    public enum RuntimeTargetValueType {

        UNKNOWN(-1), NAMESPACE(0), PLAIN(1);

        int index = -1;

        private RuntimeTargetValueType(int index) {
            this.index = index;
        }
    }
    /**
     * m_checked tells whether a result was ever recorded, so toString can print (U) for an unset
     * result instead of (F).
     */
    private boolean m_result = false;
    private boolean m_checked = false;
    private String m_key = null;
    /**
     * Delimiter exactly as found in the input: " = ", "=", " like " or " LIKE "; the public
     * getDelimeter() maps it back to the spaced lower-case constants.
     */
    private String m_delimeter = null;
    /**
     * m_origValue keeps the text after the delimiter as written, quotes included; m_value is that
     * text with one pair of enclosing quotes removed.
     */
    private String m_origValue = null;
    private String m_value = null;
    private RuntimeTargetValueType m_type = RuntimeTargetValueType.UNKNOWN;
    /**
     * For NAMESPACE values, the class-name path without a trailing '*', or "" for a bare "*"; null
     * for PLAIN values. m_package marks a package-wide wildcard value.
     */
    private String m_cpath = null;
    private boolean m_package = false;

    /**
     * When the trimmed string has no recognized delimiter or is "SCOPE=APPLICATION", every field
     * keeps its default, with a null key and type UNKNOWN. Example: "JOBNAME = 'a.b.*'" gives key
     * "JOBNAME", delimiter " = ", original value "'a.b.*'" and value "a.b.*".
     */
    public RuntimeTarget(String keyValuePair) {

        keyValuePair = keyValuePair.trim();
        String[] keyValArr = null;
        if (isRuntimeTarget(keyValuePair)) {
            m_delimeter = getDelimeter(keyValuePair);
            // The delimiter is used as a regular expression, which matches it literally because no
            // delimiter holds a metacharacter; only the first two pieces are kept.
            keyValArr = keyValuePair.split(m_delimeter);

            m_key = keyValArr[0];
            m_origValue = keyValArr[1];
            m_value = getCoreValue(m_origValue);

            if (m_value.equals(new String(new char[]{RuntimeTarget.WILD_CHAR}))) {
                //This is * package
                m_type = RuntimeTargetValueType.NAMESPACE;
                m_package = true;
                m_cpath = "";
            } else if (!m_value.contains(".") && !m_value.contains(PATH_SEPARATOR)) {
                //This is package-less value. Pure String comparison should be used in this case.
                m_type = RuntimeTargetValueType.PLAIN;
                m_package = false;
                m_cpath = null;
            } else {
                m_type = RuntimeTargetValueType.NAMESPACE;
                String path = BasicTarget.getClassNameNotation(m_value);

                int len = path.length();
                char last = len > 0 ? path.charAt(len - 1) : 0;
                // A package is marked only by a trailing '*' preceded by '.': for a converted path
                // "a.b.*" the star is cut off and m_cpath becomes "a.b.", keeping the separator so
                // a prefix test cannot match a sibling such as "a.bc".
                if (last == RuntimeTarget.WILD_CHAR && path.charAt(len - 2) == RuntimeTarget.SEPARATOR) {
                    m_package = true;
                    len = len - 1;
                    m_cpath = path.substring(0, len);
                } else {
                    m_package = false;
                    m_cpath = path;
                }

            }
        }
    }

    /**
     * For a NAMESPACE value the name is the path plus '*' when it is a package, so "a.b." prints
     * as "a.b.*"; a PLAIN value prints its original text, quotes included.
     */
    @Override
    public String getName() {

        String name = m_key + m_delimeter;
        if (m_type == RuntimeTargetValueType.NAMESPACE) {
            return name + m_cpath + (m_package ? WILD_CHAR : "");
        } else {
            return name + m_origValue;
        }
    }

    /**
     * Only another RuntimeTarget with an equal key can be implied; the value type of the argument
     * picks between path matching and text matching.
     */
    @Override
    public boolean implies(Target another) {

        boolean result = false;
        if (!(another instanceof RuntimeTarget)) {
            return result;
        }

        RuntimeTarget that = (RuntimeTarget) another;

        //Keys must be same
        if (!that.m_key.equals(m_key)) {
            return result;
        }

        if (RuntimeTargetValueType.NAMESPACE == that.m_type) {
            //First Check package
            if (this.m_package) {
                // Package against package accepts an equal or longer path that starts with this
                // path: "a.b." implies "a.b." and "a.b.c.", and the empty path of a bare "*"
                // implies any package.
                if (that.m_package) {
                    //Check package length
                    result = that.m_cpath.length() >= this.m_cpath.length() && that.m_cpath.startsWith(this.m_cpath);
                } else {
                    //A package-wide permission implies any class strictly inside that package
                    result = that.m_cpath.length() > this.m_cpath.length() && that.m_cpath.startsWith(this.m_cpath);
                }
            } else {
                if (that.m_package) {
                    //if the given Permission is package based and current permission is package-less, obviously this can not imply that.
                    result = false;
                } else {
                    result = this.m_cpath.equals(that.m_cpath);
                }
            }

        } else {//This is String comparison is package-less
            //HANDLING MESSAGE LIKE %<value>% case
            if (that.m_delimeter.trim().equals(EQUALS_DELIMETER.trim())) {
                // With "=", a value implies only the same value: "job" does not imply "jobA".
                result = that.m_value.equals(this.m_value);
            } else if (that.m_delimeter.trim().equalsIgnoreCase(LIKE_DELIMETER.trim())) {
                // With like, this value only has to occur inside the other value: a target with
                // value "job" implies a like target with value "myjob1".
                result = that.m_value.equals(this.m_value) || that.m_value.contains(this.m_value);
            } else {
                result = that.m_value.equals(this.m_value);
            }
        }
        return result;
    }

    /**
     * Records the outcome and marks the target as checked, which switches the toString prefix from
     * (U) to (T) or (F), e.g. "(T)JOBNAME = x".
     */
    @Override
    public void setPermissionCheckResult(boolean result) {

        this.m_result = result;
        m_checked = true;
    }

    @Override
    public boolean getPermissionCheckResult() {

        return m_result;
    }

    @Override
    public String toString() {

        return getPrefix() + this.getName();
    }

    private String getPrefix() {

        String result;
        if (!m_checked) {
            result = "(U)";
        } else {
            result = m_result ? "(T)" : "(F)";
        }
        return result;
    }

    /**
     * Tries the delimiters in a fixed order, spaced " = ", bare "=", " like ", then " LIKE ", and
     * returns the first one contained, or null; any '=' therefore wins over like, and a mixed-case
     * "Like" is not found.
     */
    private static String getDelimeter(String keyValuePair) {

        String delimeter = null;
        if (keyValuePair.contains(EQUALS_DELIMETER)) {
            delimeter = EQUALS_DELIMETER;
        } else if (keyValuePair.contains(EQUALS_DELIMETER.trim())) {
            delimeter = EQUALS_DELIMETER.trim();
        } else if (keyValuePair.contains(LIKE_DELIMETER)) {
            delimeter = LIKE_DELIMETER;
        } else if (keyValuePair.contains(LIKE_DELIMETER.toUpperCase())) {
            delimeter = LIKE_DELIMETER.toUpperCase();
        }
        return delimeter;
    }

    /**
     * The comparison is on the string as passed; the constructor trims before calling, other
     * callers get no trimming.
     */
    public static boolean isRuntimeTarget(String keyValuePair) {
        //"SCOPE=APPLICATION" should not be checked for runtime target permission
        return (null != getDelimeter(keyValuePair)) && !"SCOPE=APPLICATION".equalsIgnoreCase(keyValuePair);
    }

    /**
     * Strips one pair of matching single or double quotes from the trimmed value, so "'abc'"
     * becomes "abc"; an unquoted value comes back as passed, surrounding spaces included, and null
     * or blank input is returned unchanged.
     */
    private String getCoreValue(String origValue) {

        String value = origValue;
        if (null != origValue && origValue.trim().length() > 0) {
            origValue = origValue.trim();

            int len = origValue.length();
            char first = origValue.charAt(0);
            char last = len > 0 ? origValue.charAt(len - 1) : 0;

            if ((first == '\'' && last == '\'') || (first == '"' && last == '"')) {
                len = len - 1;
                value = origValue.substring(1, len);
            }
        }
        return value;
    }

    public String getKey() {

        return m_key;
    }

    /**
     * Maps the stored delimiter to the spaced constants, so "=" yields " = " and " LIKE " yields "
     * like "; the SQL builder inserts this result as the operator.
     */
    public String getDelimeter() {
        //Delimiters are compared without surrounding white space, so a bare '=' is accepted as well
        if (EQUALS_DELIMETER.trim().equals(m_delimeter.trim())) {
            return EQUALS_DELIMETER;
        } else if (LIKE_DELIMETER.trim().equals(m_delimeter.trim().toLowerCase())) {
            return LIKE_DELIMETER;
        }
        return null;

    }

    public String getOrigValue() {

        return m_origValue;
    }

    public String getValue() {

        return m_value;
    }

    public RuntimeTargetValueType getType() {

        return m_type;
    }
}
