/*
 * Converts between a small set of Java values and JSON text. appendMarshalled writes Boolean,
 * Short, Integer, Long, String, List and Map values recursively, escaping strings as it goes;
 * marshal wraps it with a fresh builder. unmarshal is a recursive-descent parser over a Source
 * cursor. afterSpace skips whitespace and consumes the first significant code point, parseValue
 * dispatches on that character, and each parse method expects it already consumed. Numbers come
 * back only as Long, with no fractions or exponents. Objects come back as HashMap, so key order is
 * not kept, and arrays as ArrayList. ParseException offsets are char indexes into the input.
 */
package oracle.cloud.messaging.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class providing utility methods for working with JSON data.
 */
public class JSONUtils {
    private JSONUtils() {
        // Static methods only
    }
  
    /**
     * Append to <code>sb</code> a JSON representation of <code>obj</code>.
     * 
     * @param obj Object to convert to JSON representation; only
     *        instances of the following classes are currently accepted:
     *         <ul>
     *          <li><code>Boolean</code>,
     *          <li><code>Short</code>,
     *          <li><code>Integer</code>,
     *          <li><code>Long</code>,
     *          <li><code>String</code>,
     *          <li><code>List</code> of objects of the above classes, and
     *          <li>objects implementing <code>Map<String,Object></code> and
     *              having all keys of class <code>String</code> and all
     *              values of classes above.
     *         </ul>
     * @param sb StringBuilder to which the JSON representation will be
     *        appended.
     * @return StringBuilder given as argument.
     */
    public static StringBuilder appendMarshalled(Object obj, StringBuilder sb) {
        // sb is checked first because every branch, including the recursive ones, appends to it;
        // on an exception, sb may already hold partial output.
        if (sb == null) {
            throw new IllegalArgumentException("sb == null");
        }

        // A Java null, at the top level or as a list element or map value, is written as the JSON
        // literal null.
        if (obj == null) {
            sb.append("null");
        }
        else if (obj instanceof Boolean
            || obj instanceof Short
            || obj instanceof Integer
            || obj instanceof Long)
        {
            // toString of these wrappers is already valid JSON, e.g. true or -42.
            sb.append(obj.toString());
        }
        else if (obj instanceof String) {
            String s = (String)obj;
            sb.append('"');
            // Iterates by code point and advances by its char count, so a surrogate pair is copied
            // whole rather than as two halves.
            for (int cpindex = 0; cpindex < s.length(); ) {
                int c = s.codePointAt(cpindex);
                cpindex += Character.charCount(c);
                if (c == '"') {
                    sb.append("\\\"");
                }
                else if (c == '\\') {
                    sb.append("\\\\");
                }
                else if (c == '\b') {
                    sb.append("\\b");
                }
                else if (c == '\f') {
                    sb.append("\\f");
                }
                else if (c == '\n') {
                    sb.append("\\n");
                }
                else if (c == '\r') {
                    sb.append("\\r");
                }
                else if (c == '\t') {
                    sb.append("\\t");
                }
                else if (c < 32) {
                    sb.append("\\u");
                    String hd = Integer.toHexString(c).toUpperCase();
                    for (int zeros = 4 - hd.length(); zeros > 0; zeros--) {
                        sb.append('0');
                    }
                    sb.append(hd);
                }
                else {
                    // Everything else, including non-ASCII text, is copied unescaped.
                    sb.appendCodePoint(c);
                }
            }

            sb.append('"');
        }
        else if (obj instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List)obj) {
                if (first) {
                    first = false;
                }
                else {
                    sb.append(',');
                }
                appendMarshalled(o, sb);
            }
            sb.append(']');
        }
        else if (obj instanceof Map) {
            sb.append('{');
            boolean first = true;
            // Entries follow the map's own iteration order.
            for (Object key : ((Map)obj).keySet()) {
                if (first) {
                    first = false;
                }
                else {
                    sb.append(',');
                }
                
                // Keys are checked after the separating comma is appended, so a rejected key
                // leaves a trailing comma in sb.
                if (key == null) {
                    throw new IllegalArgumentException("Null key in Map");
                }
                else if (!(key instanceof String)) {
                    throw new IllegalArgumentException("Non-String key in Map");
                }
                else {
                    appendMarshalled((String)key, sb);
                }
                sb.append(':');
                // Values recurse, so nested lists and maps are written the same way.
                appendMarshalled(((Map)obj).get(key), sb);
            }
            sb.append('}');
        }
        else {
            // Any other class, e.g. Double or Byte, is rejected rather than written with toString.
            throw new IllegalArgumentException("Unmarshallable class: '"
                + obj.getClass().getName() + "'");
        }

        return sb;
    }
    
    /**
     * Convert <code>obj</code> to a string representation and return it.
     * 
     * @param obj Object to convert; only instances of the following classes
     *        are currently accepted:
     *         <ul>
     *          <li><code>Boolean</code>,
     *          <li><code>Short</code>,
     *          <li><code>Integer</code>,
     *          <li><code>Long</code>,
     *          <li><code>String</code>,
     *          <li><code>List</code> of objects of the above classes, and
     *          <li>objects implementing <code>Map<String,Object></code> and
     *              having all keys of class <code>String</code> and all
     *              values of classes above.
     *         </ul>
     * 
     * @return <code>String</code> containing the JSON formatted representation of the object
     * passed as argument.
     */
    public static String marshal(Object obj) {
        return appendMarshalled(obj, new StringBuilder()).toString();
    }
    
    /**
     * Class providing utilities for the unmarshalling of Simple JSON.
     */
    private static class Source {
        private String str = null;
        /**
         * index counts chars, not code points, and always stays between 0 and str.length() except
         * through next(int).
         */
        private int index = 0;
        
        public Source(String str) {
            if (str == null) {
                throw new IllegalArgumentException("str == null");
            }

            this.str = str;
        }
        
        public int index() {
            return index;
        }
        
        /**
         * Tests without moving the cursor.
         */
        public boolean continuesWith(String s) {
            return str.startsWith(s, index);
        }
        
        /**
         * Clamps at the end, so skipping past the input leaves the cursor at length.
         */
        public void increment(int delta) {
            index += delta;
            if (index > str.length()) {
                index = str.length();
            }
        }
        
        /**
         * Returns up to len chars from the cursor without advancing; used only to quote the bad
         * text in error messages.
         */
        public String start(int len) {
            int end = index + len;
            if (end > str.length()) {
                end = str.length();
            }
            return str.substring(index, end);
        }
        
        /**
         * Returns the code point at the cursor and moves past it, or -1 at the end, leaving the
         * cursor unchanged there.
         */
        public int next() {
            if (index >= str.length()) {
                return -1;
            }
            else {
                int c = str.codePointAt(index);
                index += Character.charCount(c);
                return c;
            }
        }
        
        /**
         * Does not clamp: callers check left() first, as parse4Hex does.
         */
        public String next(int len) {
            String s = str.substring(index, index + len);
            index += len;
            return s;
        }
        
        /**
         * Used to push back one char after reading ahead; clamps at 0.
         */
        public void decrement(int delta) {
            index -= delta;
            if (index < 0) {
                index = 0;
            }
        }
        
        /**
         * Takes absolute positions, independent of the cursor.
         */
        public String substring(int start, int end) {
            return str.substring(start, end);
        }
        
        public int left() {
            return str.length() - index;
        }
    }
    
    /**
     * Unmarshal a Simple JSON data value from a <code>String</code>, and return it.
     * 
     * @param str <code>String</code> containing Simple JSON value to unmarshal.
     * 
     * @return Data value represented by JSON format in <code>str</code>. The returned
     * value will be <code>null</code> or an instance of one of the following classes,
     * depending on the structure of the value contained in <code>str</code>:
     *         <ul>
     *          <li><code>Boolean</code>,
     *          <li><code>Long</code>,
     *          <li><code>String</code>,
     *          <li><code>List</code> of objects of the above classes, and
     *          <li>object implementing <code>Map<String,Object></code> and
     *              having all keys of class <code>String</code> and all
     *              values of classes above.
     *         </ul>
     */
    public static Object unmarshal(String str) throws ParseException {
        Source s = new Source(str);
        Object o = parseValue(s);
        // afterSpace returns -1 at the end of input, so a positive result is a character after the
        // value, e.g. "1 2" fails at the "2".
        int cp = afterSpace(s);
        if (cp > 0) {
            throw new ParseException("Non-whitespace '" + (char)cp + "' after value",
                s.index() - 1);
        }
        return o;
    }

    private static Object parseValue(Source s) throws ParseException {
        // The first significant character is consumed here, so each parser below starts just after
        // it.
        int c = afterSpace(s);
        if (c < 0) {
            throw new ParseException("No value, only whitesapce", s.index() - 1);
        }
        else if (c == 'n') {
            return parseNull(s);
        }
        else if (c == 't') {
            return parseTrue(s);
        }
        else if (c == 'f') {
            return parseFalse(s);
        }
        else if ((c == '-') || Character.isDigit(c)) {
            return parseLong(s);
        }
        else if (c == '[') {
            return parseArray(s);
        }
        else if (c == '{') {
            return parseObject(s);
        }
        else if (c == '"') {
            return parseString(s);
        }
        else {
            throw new ParseException("JSON value cannot start with '"
                + (char)c + "'", s.index() - 1);
        }
    }

    private static Object parseNull(Source s) throws ParseException {
        if (s.continuesWith("ull")) {
            s.increment("ull".length());
            return null;
        }
        else {
            // index-1 points at the already consumed letter, and start shows at most three
            // following characters.
            throw new ParseException("Unrecognized start: 'n"
                + s.start("ull".length()) + "'", s.index() - 1);
        }
    }

    private static boolean parseTrue(Source s) throws ParseException {
        if (s.continuesWith("rue")) {
            s.increment("rue".length());
            return true;
        }
        else {
            throw new ParseException("Unrecognized start: 't"
                + s.start("rue".length()) + "'", s.index() - 1);
        }
    }

    private static boolean parseFalse(Source s) throws ParseException {
        if (s.continuesWith("alse")) {
            s.increment("alse".length());
            return false;
        }
        else {
            throw new ParseException("Unrecognized start: 'f"
                + s.start("alse".length() ) + "'", s.index() - 1);
        }
    }

    private static long parseLong(Source s) throws ParseException {
        // The sign or first digit was consumed by afterSpace, so the number starts one char back.
        int start = s.index() - 1;
        int c = s.next();
        while ((c >= 0) && Character.isDigit(c)) {
            c = s.next();
        }
        // A number must end at input end, whitespace, a comma or a closing bracket, so "1.5" fails
        // at '.' and "12a" fails at 'a'.
        if ((c >= 0) && !Character.isWhitespace(c) && (c != ',') && (c != ']') && (c != '}')) {
            throw new ParseException("Number cannot be followed by '"
                + (char)c + "'", s.index() - 1);
        }
        // When a terminator was read, the end excludes it and decrement pushes it back for the
        // caller. E.g. in "[12,3]" the ',' is read with index 4, the end becomes 3, the cursor
        // returns to 3, and the substring is "12".
        int end = (c >= 0) ? s.index() - 1 : s.index();
        if (c >= 0) {
            s.decrement(1);
        }
        String l = s.substring(start, end);
        try {
            // A lone "-" or a value beyond long range fails here and is reported at the number's
            // start.
            return Long.parseLong(l);
        }
        catch (NumberFormatException nfexc) {
            throw new ParseException("Ill-formed number: '" +  l + "'", start);
        }
    }

    private static List<Object> parseArray(Source s) throws ParseException {
        List<Object> array = new ArrayList<Object>();
        // '[' is already consumed; this read only detects an empty array.
        int c = afterSpace(s);
        if (c < 0) {
            throw new ParseException("EOF in unclosed array", s.index());
        }
        else if (c == ']') {
            return array;
        }

        // Pushes back the character just read so parseValue's own afterSpace reads it as the first
        // value.
        s.decrement(1);
        do {
            array.add(parseValue(s));

            // After each value only ']' ends the array and ',' continues, so "[1,]" fails in
            // parseValue on ']'.
            c = afterSpace(s);
            if (c == ']') {
                return array;
            }
        }
        while (c == ',');

        throw new ParseException("Array entry followed by '" + (char)c + "'", s.index() - 1);
    }

    private static Map<String,Object> parseObject(Source s) throws ParseException {
        Map<String,Object> map = new HashMap<String,Object>();
        // '{' is already consumed; a key must start with '"', which this read consumes before
        // parseString.
        int c = afterSpace(s);
        if (c < 0) {
            throw new ParseException("EOF in unclosed object", s.index());
        }
        else if (c == '}') {
            return map;
        }
        else if (c != '"') {
            throw new ParseException("Non-string object key", s.index() - 1);
        }

        do {
            int keyStart = s.index() - 1;
            String key = parseString(s);
            // Duplicate keys are rejected, with the offset of the key's opening quote.
            if (map.containsKey(key)) {
                throw new ParseException("Duplicate key '" + key + "'", keyStart);
            }

            c = afterSpace(s);
            if (c < 0) {
                throw new ParseException("EOF in unclosed object", s.index());
            }
            else if (c != ':') {
                throw new ParseException("Object key followed by '" + (char)c + "'", s.index() - 1);
            }
            // The value is parsed after the colon check so the key is only stored when a value
            // follows.
            map.put(key, parseValue(s));
            
            c = afterSpace(s);
            if (c < 0) {
                throw new ParseException("EOF in unclosed object", s.index());
            }
            else if (c == '}') {
                return map;
            }
            else if (c != ',') {
                throw new ParseException("Object value followed by '" + (char)c + "'", s.index() - 1);
            }

            // After a comma the next key's quote is consumed here; anything else ends the loop and
            // is reported as a non-string key.
            c = afterSpace(s);
            if (c < 0) {
                throw new ParseException("EOF in unclosed object", s.index());
            }
        }
        while (c == '"');

        throw new ParseException("Non-string object key", s.index() - 1);
    }

    /**
     * The opening quote is already consumed; reading stops at the first unescaped '"'.
     */
    private static String parseString(Source s) throws ParseException {
        StringBuilder sb = new StringBuilder();
        for (;;) {
            int c = s.next();
            if (c < 0) {
                throw new ParseException("EOF in unclosed string", s.index());
            }
            else if (c == '"') {
                return sb.toString();
            }
            else if (c == '\\') {
                c = s.next();
                if (c < 0) {
                    throw new ParseException("EOF in unclosed string", s.index());
                }
                else if ((c == '"') || (c == '\\') || (c == '/')) {
                    sb.appendCodePoint(c);
                }
                else if (c == 'b') {
                    sb.append((char)0x0008);
                }
                else if (c == 'f') {
                    sb.append('\f');
                }
                else if (c == 'n') {
                    sb.append('\n');
                }
                else if (c == 'r') {
                    sb.append('\r');
                }
                else if (c == 't') {
                    sb.append('\t');
                }
                else if (c == 'u') {
                    sb.appendCodePoint(parse4Hex(s));
                }
                else {
                    throw new ParseException("Character escape starting with '\\"
                        + (char)c + "'", s.index() - 2);
                }
            }
            else {
                sb.appendCodePoint(c);
            }
        }
    }

    private static int parse4Hex(Source s) throws ParseException {
        if (s.left() < 4) {
            throw new ParseException("EOF in incomplete Unicode escape", s.index() - 2);
        }
        String fourHex = s.next(4);
        try {
            return Integer.parseInt(fourHex, 16);
        }
        catch (NumberFormatException nfexc) {
            // The cursor is past backslash, 'u' and four chars, so index-6 points at the
            // backslash.
            throw new ParseException("Ill-formed Unicode escape: '\\u"
                + fourHex + "'", s.index() - 6);
        }
    }

    /**
     * Consumes and returns the first code point that is not whitespace, or -1 at the end of input.
     */
    private static int afterSpace(Source s) {
        int cp = s.next();
        while ((cp >= 0) && Character.isWhitespace(cp)) {
            cp = s.next();
        }
        return cp;
    }
}
