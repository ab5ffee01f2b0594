package oracle.as.scheduler.util;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Various String Utils for general use
 *
 */
public class StringUtils {
    
    /**
     * Private constructor to prevent instantiation
     */
    private StringUtils() {
        super();
    }
    
    private static final Pattern whitespacePattern = 
            Pattern.compile("\\s"); 
    
    /**
     * Every helper split and join uses '^' as the escape character, so a '^' in an element is
     * doubled on join, and a delimiter holding '^' is rejected by the StringSplitter constructor.
     */
    private static StringSplitter.StringSplitterConfig getStringSplitterConfig(final String delimiter) {
        StringSplitter.StringSplitterConfig ssc = new StringSplitter.StringSplitterConfig() {
            
            public final String getNullPlaceholder() {
                return "null";
            }
            
            // Without the empty array distinction, joining nothing gives "" and splitting "" gives
            // an empty list.
            public final boolean distinguishEmptyArrays() {
                return false;
            }
            
            public final String getDelimiter() {
                return delimiter;
            }
            
            public final String getEmptyArrayPlaceholder() {
                return "<empty>";
            }
            
            public final char getEscapeChar() {
                return '^';
            }
            
            /**
             * If this returns <code>false</code>, calls to {@link StringSplitter#split} and {@link StringSplitter#joinVarArgs} will include empty tokens
             * in the split() return value.
             */
            public final boolean skipEmptyTokens() {
                return true;
            }
        };
        return ssc;
    }

    /**
     * Join elements into a string
     * @param delimiter the delimiter string to separate elements
     * @param elements  the list of object whose toString() will be joined
     * @return the string representing joined elements
     */
    public static String join(String delimiter, Iterable<?> elements) {
        final String s;
        if (elements == null) {
            // A null collection is written as the text "null" and is not escaped; an element whose
            // text is "null" is written as "^null".
            s = "null";
        } else {
            StringSplitter sp = new StringSplitter(getStringSplitterConfig(delimiter));
            s = sp.join(elements);
        }
        return s;
    }
    
    /**
     * Join elements into a string
     * @param delimiter the delimiter string to separate elements
     * @param elements  the array of object whose toString() will be joined
     * @return the string representing joined elements
     */
    public static String join(String delimiter, Object[] elements) {
        if (elements == null) {
            // A null array is joined as one element whose text is "null", which is then escaped to
            // "^null", unlike the unescaped "null" the Iterable overload gives for a null
            // collection.
            elements = new String[] { "null" };
        }
        return join(delimiter, Arrays.asList(elements));
    }
    
    /**
     * Join elements into a string
     * @param delimiter the delimiter string to separate elements
     * @param elements  the array of object whose toString() will be joined
     * @return the string representing joined elements
     */
    public static String joinVarArg(String delimiter, Object... elements) {
        return join(delimiter, elements);
    }
    
    /**
     * Join elements into a string
     * @param keyValDelimiter the delimiter string to separate key and value in a map
     * @param delimiter the delimiter string to separate elements
     * @param elements  the list of object whose toString() will be joined
     * @return the string representing joined elements
     */
    public static String join(String keyValDelimiter, String delimiter, Map<?, ?> elements) {
        // Keys and values are written without escaping, so delimiters inside them cannot be split
        // back apart.
        StringBuffer buffer = new StringBuffer();
        
        boolean isFirst = true;
        for (Iterator<?> iterator = elements.entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry<?,?> entry = (Map.Entry<?, ?>)iterator.next();
            if (isFirst)
                isFirst = false;
            else
                buffer.append(delimiter);
            
            buffer.append(String.valueOf(entry.getKey()));
            buffer.append(keyValDelimiter);
            buffer.append(String.valueOf(entry.getValue()));
        }
        
        return buffer.toString();
    }
    
    /**
     * Join elements into a string
     * @param keyValDelimiter the delimiter string to separate key and value in a map
     * @param delimiter the delimiter string to separate elements
     * @param elements  the list of object whose toString() will be joined
     * @return the string representing joined elements
     */
    public static String join(String keyValDelimiter, String delimiter, Collection<Tuple<?, ?>> elements) {
        StringBuffer buffer = new StringBuffer();
        
        boolean isFirst = true;
        for (Tuple<?, ?> tuple : elements) {
            if (isFirst)
                isFirst = false;
            else
                buffer.append(delimiter);
            
            // String.valueOf never returns null here, and a null item becomes "null", so only
            // blank keys are skipped.
            String itemKey = String.valueOf(tuple.item1);
            String itemValue = String.valueOf(tuple.item2);

            // The delimiter has already been written before this check, so a skipped tuple leaves
            // an extra delimiter, such as "a=1,,b=2".
            if (itemKey == null || itemKey.trim().isEmpty())
                continue;
                        
            buffer.append(itemKey);
            buffer.append(keyValDelimiter);
            buffer.append(itemValue);
        }
        
        return buffer.toString();
    }

    /**
     * @param stringToSplit The String to be split into substrings.
     * @param delimiter The delimiter string
     * @return an array containing the substrings whose whose boundaries were
     *         marked with delimiter
     */
    public static String[] split(String stringToSplit, String delimiter) {
        final String[] arr;
        // Return values cover every edge case: null input gives null, "" gives an empty array, and
        // a null or empty delimiter gives the whole input as a single element.
        if (null == stringToSplit) {
            arr = null;
        } else if (stringToSplit.isEmpty()) {
            arr = new String[0];
        } else if (null == delimiter || delimiter.isEmpty()) {
            arr = new String[] { stringToSplit };
        } else {        
            StringSplitter sp = new StringSplitter(getStringSplitterConfig(delimiter));
            List<String> list = sp.split(stringToSplit);
            arr = list.toArray(new String[list.size()]);
        }
        return arr;
    }

    /**
     * Construct a map from a serialized string
     *
     * @param stringValueOfMap the string is in format of one of the following:
     *                         { a = b, c = d }
     *                         {a=b,c=d }
     * @return the map contains the key value pair
     * @throws Exception
     */
    public static Map constructMap(String stringValueOfMap) throws Exception {
        final Map map;
        if (null == stringValueOfMap) {
            map = null;
        } else {
            map = new Properties();
            // {abc,bcd} -> abc\nbcd
            stringValueOfMap = stringValueOfMap.replaceAll("^\\{|\\}$", "");
            // Each comma becomes a line break so that Properties reads one entry per line and
            // trims the spaces around '='; "{a = b, c = d}" gives a=b and c=d. Values holding
            // commas are split apart.
            stringValueOfMap = stringValueOfMap.replaceAll("\\s*,\\s*", "\n");
            ((Properties)map).load(new StringReader(stringValueOfMap));
        }
        return map;
    }
    
    /**
     * Replaces each whitespace character with a space.
     * 
     * @param input the input
     * @return the replaced value
     */
    public static String replaceAllLinearWhiteSpace(String input)
    {
        // Each whitespace character is replaced one by one, so a run of n characters gives n
        // spaces.
        return whitespacePattern.matcher(input).replaceAll(" ");
    }
    
    /**
     * Replaces every character that is not a visible ASCII character with a space.
     * 
     * @param input the input
     * @return the replaced value
     */
    public static String replaceAllStripControls(String input)
    {
        StringBuilder sb = new StringBuilder();
       for (int i = 0; i < input.length(); i++) {
           final char c = input.charAt(i);
           
           // Keep only the visible ASCII range; controls, space, DEL and non-ASCII become a space
           if (c > ' ' && c < '\u007f') {
               sb.append(c);
           }
           else {
               sb.append(' ');
           }
       }
       
       return sb.toString();
    }
}
