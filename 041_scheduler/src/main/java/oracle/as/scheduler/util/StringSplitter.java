package oracle.as.scheduler.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A utility to help join and split arrays of items into delimited strings and 
 * vice-versa.
 * <p>
 * Elements containing the escape character, the delimiter, the null
 * placeholder or the empty array placeholder are escaped when joined and
 * unescaped again when split.
 */
public class StringSplitter {
    
    /**
     * Every getter below delegates to this config on each call, so a config whose answers change
     * after construction bypasses the checks made in the constructor.
     */
    private final StringSplitterConfig ssc;
    
    /**
     * Equivalent to <code>new StringSplitter(delimiter, '/')</code>
     * 
     * @param delimiter The String to use to separate the elements, not a char.
     *                  For instance, a delimiter could be the more than one
     *                  character (ie, "~~~" or ";").
     *                   
     * @see StringSplitter#StringSplitter(java.lang.String, char) 
     */
    public StringSplitter(String delimiter) {
        // The escape character defaults to '/', so with this constructor a '/' inside an element
        // is doubled on join.
        this(delimiter, '/');
    }
    
    /**
     * @param delimiter The String to use to separate the elements, not a char.
     *                  For instance, a delimiter could be the more than one
     *                  character (ie, "~~~" or ";").
     *                  
     * @param escapeChar the escape character
     */
    public StringSplitter(final String delimiter, final char escapeChar) {
        // Defaults for this constructor are "null" for null elements and "<empty>" for a
        // zero-length array, with empty tokens kept, so joining no items gives "<empty>" rather
        // than "".
        this(new StringSplitter.StringSplitterConfig() {
            
            public final String getNullPlaceholder() {
                return "null";
            }
            
            public final boolean distinguishEmptyArrays() {
                return true;
            }
            
            public final String getDelimiter() {
                return delimiter;
            }
            
            public final String getEmptyArrayPlaceholder() {
                return "<empty>";
            }
            
            public final char getEscapeChar() {
                return escapeChar;
            }
            
            /**
             * If this returns <code>false</code>, calls to {@link StringSplitter#split} and {@link StringSplitter#joinVarArgs} will include empty tokens
             * in the split() return value.
             */
            public final boolean skipEmptyTokens() {
                return false;
            }
            
        });
    }
    
    /**
     * A very flexible constructor.
     * 
     * @param settings Settings implemented here will determine certain behavior
     *                 of the splitter.  Note that invalid settings will cause
     *                 <code>java.lang.IllegalArgumentException</code>s to be
     *                 thrown.
     */
    public StringSplitter(StringSplitterConfig settings) {
        
        // Prefix all these local variable names and prefix them with the word "_var"
        // so that they are more easily differentiated from references to the 
        // config methods.
        String _vardelimiter = "delimiter";
        String _varescape = "escape";
        String _varnullValue = "nullValue";
        String _varemptyArray = "emptyArray";
        ssc = settings;
        
        // The checks below keep the delimiter, escape character, null placeholder and empty array
        // placeholder from overlapping, so that one marker can never be read as part of another
        // when a string is split; each failure throws IllegalArgumentException.
        String testDelimiter = ssc.getDelimiter();
        assertNotNull(_vardelimiter, testDelimiter);
        char testEscapeChar = ssc.getEscapeChar();
        if (testDelimiter.equals(String.valueOf(testEscapeChar))) {
            throw createIllegalArgumentException("escape character cannot be " +
                "same as delimiter");
        }
        // A delimiter holding the escape character would be counted as an escape by split, which
        // would then misjudge the parity of the escapes in front of the next delimiter.
        if (testDelimiter.contains(String.valueOf(testEscapeChar))) {
            throw createIllegalArgumentException("delimiter string cannot " + 
                "contain escape character");
        }
        
        String testNullString = ssc.getNullPlaceholder();
        assertNotNull(_varnullValue, testNullString);
        if (testDelimiter.equals(testNullString)) {
            throw createIllegalArgumentException("nullValue cannot be same as " + 
                "delimiter");
        }
        if (String.valueOf(testEscapeChar).equals(testNullString)) {
            throw createIllegalArgumentException("nullValue cannot be same as " + 
                "escape character");
        }
        if (testDelimiter.contains(testNullString)) {
            throw createIllegalArgumentException("delimiter string cannot " + 
                "contain nullValue string");
        }
        if (testNullString.contains(testDelimiter)) {
            throw createIllegalArgumentException("nullValue string cannot " + 
                "contain delimiter string");
        }
        if (testNullString.contains(String.valueOf(testEscapeChar))) {
            throw createIllegalArgumentException("nullValue string cannot " + 
                "contain escape character");
        }
        
        String testEmptyArrayString = ssc.getEmptyArrayPlaceholder();
        assertNotNull(_varemptyArray, testEmptyArrayString);
        if (testEmptyArrayString.equals(testNullString)) {
            throw createIllegalArgumentException("emptyArray cannot be same as " + 
                "nullValue");
        }
        if (String.valueOf(testEscapeChar).equals(testEmptyArrayString)) {
            throw createIllegalArgumentException("emptyArray cannot be same as " + 
                "escape character");
        }
        if (testEmptyArrayString.equals(testDelimiter)) {
            throw createIllegalArgumentException("emptyArray cannot be same as " + 
                "delimiter");
        }
        if (testEmptyArrayString.contains(testNullString)) {
            throw createIllegalArgumentException("emptyArray cannot contain " + 
                "nullValue string");
        }
        if (testNullString.contains(testEmptyArrayString)) {
            throw createIllegalArgumentException("nullValue cannot contain " + 
                "emptyArray string");
        }
        if (testEmptyArrayString.contains(testDelimiter)) {
            throw createIllegalArgumentException("emptyArray cannot contain " + 
                "delimiter string");
        }
        if (testDelimiter.contains(testEmptyArrayString)) {
            throw createIllegalArgumentException("delimiter cannot contain " + 
                "emptyArray string");
        }
        if (testEmptyArrayString.contains(String.valueOf(testEscapeChar))) {
            throw createIllegalArgumentException("emptyArray cannot contain " + 
                "escape character");
        }
    }
    
    public final String getDelimiter() {
        return ssc.getDelimiter();
    }
    
    public final char getEscapeChar() {
        return ssc.getEscapeChar();
    }
    
    public final String getNullPlaceholder() {
        return ssc.getNullPlaceholder();
    }
    
    public final String getEmptyArrayPlaceholder() {
        return ssc.getEmptyArrayPlaceholder();    
    }
    
    public final boolean skipEmptyTokens() {
        return ssc.skipEmptyTokens();
    }
    
    public final boolean distinguishEmptyArrays() {
        return ssc.distinguishEmptyArrays();
    }
    
    /**
     * Joins elements together with embedded escape characters as necessary for
     * elements that require escaping.
     *
     * @param items Items to be joined together.  If an item requires escaping,
     * the escape character is inserted before each string in it that needs
     * escaping.  To split the result again, use a <code>StringSplitter</code>
     * with the same settings.
     */
    @SuppressWarnings("unchecked")
    public <T> String joinVarArgs(T... items) {
        return join(items);
    }
    
    /**
     * Like {@link #joinVarArgs} but with no varargs.
     */
    public <T> String join(T[] items) {
        return join(Arrays.asList(items));
    }
    
    /**
     * Takes a set of generic class T, calls each T's toString method, escapes the 
     * string as necessary, and joins the set of elements together using this
     * splitter's delimiter.
     * 
     * @param items The collection, list, set, or other iterable collection 
     * to be joined.  If nothing is joined and empty arrays are distinguished,
     * the empty array placeholder string will be returned.
     */
    public <T> String join(Iterable<T> items) {
        // A null iterable is rejected, but null elements are allowed and become the null
        // placeholder through toString.
        assertNotNull("items", items);
        String delimiter = getDelimiter();
        
        StringBuilder sb = new StringBuilder(10);
        int size = 0;
        for (T item : items) {
            String stringToAdd = toString(item);
            // When empty tokens are skipped, an empty element adds neither a token nor a
            // delimiter, so size counts only the elements actually written.
            if (stringToAdd.isEmpty() && skipEmptyTokens()) {
                continue;
            }
            
            // The delimiter goes before every written element except the first, so n elements
            // produce n - 1 delimiters.
            if (0 != size) {
                sb.append(delimiter);
            }
            // Escaping runs after the null check in toString, so a null element is written as the
            // bare placeholder while an element whose text equals the placeholder is written
            // escaped; split relies on this to tell them apart.
            stringToAdd = null == item ? stringToAdd : escapeAnyProblemStrings(stringToAdd);
            sb.append(stringToAdd);
            ++size;
        }
        // With zero written elements the result is either the empty array placeholder or "",
        // depending on distinguishEmptyArrays.
        return distinguishEmptyArrays() && 0 == size ? 
            getEmptyArrayPlaceholder() : sb.toString();
    }
    
    /**
     * Split a java string by the provided delimiter.  Escaped strings are
     * unescaped and the null placeholder becomes <code>null</code>.
     * 
     * @param stringToSplit 
     *          The java string formatted such that the delimiter
     *          characters can be used to split the string into an array of 
     *          strings
     *          
     * @return The individual strings comprising <code>stringToSplit</code> 
     *         unescaped as necessary, minus the delimiter characters.
     */
    public List<String> split(String stringToSplit) {
        assertNotNull("stringToSplit", stringToSplit);
        
        // "Normal" empty string check.
        if (distinguishEmptyArrays()) {
            // Only an exact match with the placeholder means an empty list; "" is then split as
            // one empty token, or as none when empty tokens are skipped.
            if (stringToSplit.equals(getEmptyArrayPlaceholder())) {
                return new ArrayList<String>(0);
            }
        } else if (stringToSplit.isEmpty()) {
            return new ArrayList<String>(0);
        }
        String delimiter = getDelimiter();
        int delimiterLength = delimiter.length();
        char escChar = getEscapeChar();
        
        List<String> tokens = new ArrayList<String>();
        
        char[] charArray = stringToSplit.toCharArray();
        
        // The count of consecutive escape characters before the current position; an even count
        // means the escapes pair up among themselves, so the delimiter that follows is real.
        int numberOfEscapes = 0;
        int tokenBeginIndex = 0;
        int tokenEndIndex = 0;
        for (tokenEndIndex = 0; tokenEndIndex < charArray.length; ++tokenEndIndex) {
            char c = charArray[tokenEndIndex];
            if (c == escChar) {
                ++numberOfEscapes;
            } else if (delimiter.startsWith(String.valueOf(c))) {
                int tokenPlusDelimiterEndIndex = tokenEndIndex + delimiterLength;
                // Near the end of the input the delimiter may not fit, and null then makes the
                // comparison below fail.
                String possibleDelimiter = tokenPlusDelimiterEndIndex <= charArray.length ?
                    stringToSplit.substring(tokenEndIndex, tokenPlusDelimiterEndIndex) : null;
                if (delimiter.equals(possibleDelimiter)) {
                    // With delimiter "|" and escape '/', "a//|b" has two escapes and splits into
                    // "a/" and "b", while "a/|b" has one and stays a single token, "a|b".
                    if (0 == numberOfEscapes % 2) {
                        String token = 
                            stringToSplit.substring(tokenBeginIndex, tokenEndIndex);
                        tokenBeginIndex = tokenPlusDelimiterEndIndex;
                        // The loop's increment adds the final 1, so the scan resumes just past the
                        // delimiter.
                        tokenEndIndex += delimiterLength - 1;
                        
                        token = unescapeAnyProblemStrings(token);
                        if (null != token) {
                            if (!token.isEmpty() || !ssc.skipEmptyTokens()) {
                                tokens.add(token);
                            }
                        } else {
                            // A null token, decoded from the null placeholder, is always added,
                            // even when empty tokens are skipped.
                            tokens.add(token);
                        }
                    } else {
                        // This is something like: \\|
                        numberOfEscapes = 0;
                    }
                }
            } else {
                // Any ordinary character breaks a run of escapes, so only escapes directly in
                // front of a delimiter count.
                numberOfEscapes = 0;
            }
        }
        // Handle the last token:
        String token = stringToSplit.substring(tokenBeginIndex, tokenEndIndex);
        
        token = unescapeAnyProblemStrings(token);
        if (null != token) {
            if (!token.isEmpty() || !ssc.skipEmptyTokens()) {
                tokens.add(token);
            }
        } else {
            tokens.add(token);
        }
        
        return tokens;
    }
    
    /**
     * The escape character is escaped first, so escapes added later for the delimiter and the
     * placeholders are not themselves doubled.
     */
    private final String escapeAnyProblemStrings(String strToEscape) {
        if (null == strToEscape) {
            return getNullPlaceholder();
        }
        String esc = getEscapeString();
        List<String> stringsToEscape = getStringsToEscape();
        for (String stringToEscape : stringsToEscape) {
            // With escape '/' and delimiter "|", "a|b" becomes "a/|b", and "null" becomes "/null",
            // so the text of the placeholder stays apart from a real null.
            strToEscape = strToEscape.replace(
                stringToEscape, esc + stringToEscape);
        }
        return strToEscape;
    }
    
    /**
     * The list is unescaped in reverse order of escaping, so the escape character itself is
     * restored last.
     */
    protected final String unescapeAnyProblemStrings(String strToUnescape) {
        if (getNullPlaceholder().equals(strToUnescape)) {
            return null;
        }
        String esc = getEscapeString();
        List<String> stringsToEscape = getStringsToUnescape();
        for (String stringToEscape : stringsToEscape) {
            strToUnescape = strToUnescape.replace(
                esc + stringToEscape, stringToEscape);
        }
        // Only a token that is the bare placeholder before unescaping turns into null, so an
        // escaped placeholder "/null" comes out as the text "null".
        return strToUnescape;
    }
    
    private final String getEscapeString() {
        return String.valueOf(getEscapeChar());
    }
    
    private final IllegalArgumentException createIllegalArgumentException(String msg) {
        return new IllegalArgumentException(msg);
    }
    
    private final String toString(Object o) {
        return null == o ? getNullPlaceholder() : o.toString();
    }
    
    private final List<String> getStringsToEscape() {
        return getStringsToEscape(false);
    }
    
    private final List<String> getStringsToUnescape() {
        return getStringsToEscape(true);
    }
    
    /**
     * The order of this list matters: join escapes in this order and split undoes it in reverse.
     */
    private final List<String> getStringsToEscape(boolean reverse) {
        List<String> list = new ArrayList<String>(4);
        list.add(getEscapeString());
        list.add(getDelimiter());
        list.add(getNullPlaceholder());
        list.add(getEmptyArrayPlaceholder());
        
        if (reverse) {
            Collections.reverse(list);
        }
        
        return list;
    }
    
    private void assertNotNull(String name, Object o) {
        if (null == o) {
            throw new IllegalArgumentException("Argument " + name + " cannot be null");
        }
    }
    
    /**
     * Fully configurable settings object to configure the behavior of an instance
     * of <code>StringSplitter</code>. Here's a simple example:
     * <code>
     * StringSplitter.StringSplitterConfig config = 
     *      new StringSplitter.StringSplitterConfig() {
     *      
     *          public final String getNullPlaceholder() {
     *              return "null";
     *          }
     *      
     *          public final char getEscapeChar() {
     *              return '/';
     *          }
     *      
     *          public final String getDelimiter() {
     *              return "^";
     *          }
     *          
     *          public final String getEmptyArrayPlaceholder() {
     *              return "<EMPTY>";
     *          }
     *          
     *          public final boolean skipEmptyTokens(){
     *              return false;
     *          }
     *          
     *          public final boolean distinguishEmptyArrays() {
     *              return true;
     *          }
     *      };
     * </code>
     * 
     * @see StringSplitter
     */
    public interface StringSplitterConfig {
        
        /**
         * @return The String separator/ delimiter that separates the various elements.
         *         For instance, the delimiter could be the more than one character
         *         (ie, "~~~").
         */
        public String getDelimiter();
        
        /**
         * @return The String to be used as the null value when both splitting and
         *         joining.
         */
        public String getNullPlaceholder();
        
        /**
         * This string is used when the <code>distinguishEmptyArrays</code> method returns
         * <code>true</code> and the collection to splitter is size 0.
         * @return the string for empty arrays
         * @see #distinguishEmptyArrays() 
         */
        public String getEmptyArrayPlaceholder();
        
        /**
         * The character to be used when escape characters are necessary.  Consider 
         * using characters that aren't included in the delimiter string.
         * 
         * @return The escape character, not necessarily a String, to be used
         * @see #getDelimiter 
         */
        public char getEscapeChar();
        
        /**
         * When splitting or joining, sometimes the list to join or string to split 
         * contains occasional empty tokens.  If left along, these can easily dominate
         * the collection and splitting a string containing empty tokens can results 
         * in a large number of empty tokens from a list of almost all empty strings.
         * 
         * Use skipEmptyTokens to indicate that tokens should be skipped during join or 
         * split operations if the token is size 0.
         * @return If <code>true</code>, empty tokens (of size 0) will be skipped.
         */
        public boolean skipEmptyTokens();
        
        /**
         * Some clients distinguish a null array, an array size 0, and an array of 
         * size 1. To read a token stream of size 0, return <code>true</code> from
         * this method and then {@link StringSplitter#split} will return a list of zero elements.
         * This method uses {@link #getEmptyArrayPlaceholder} to "mimic" that empty 
         * array.
         * 
         * Now, when this object joins a list of 0 elements, a string, which when 
         * split again, will indicate an "empty array<code>[]</code>".
         *  
         * @return If <code>true</code>, support the distinction between null right
         *          up through an empty list of one element.
         *          
         * @see #getEmptyArrayPlaceholder() 
         */
        public boolean distinguishEmptyArrays();
    }
}
