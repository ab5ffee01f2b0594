/*
 * Instances pair a chosen escape character with escape and unescape, which undo each other because
 * escape writes each UTF-16 code unit as exactly four hex digits. getInstance is the only way to
 * create an instance and sets both fields; main is a command-line driver over the two methods.
 */
package oracle.cloud.messaging.util;

import java.text.ParseException;

/**
 * Escapes every character outside [A-Za-z0-9_] as the escape character
 * followed by 'u' and four hex digits, and reverses that escaping.
 */
public class UnicodeUtil {

    private static final String reserved = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";

    private Character escapeChar = null;
    /**
     * True when the escape character is itself in the pass-through set, so escape must escape it
     * explicitly; any other escape character is escaped anyway as a non-reserved character.
     */
    private Boolean escapingEscapes = null;

    private UnicodeUtil() {
        super();
    }

    public static UnicodeUtil getInstance(char escapeChar) {
        UnicodeUtil uu = new UnicodeUtil();
        uu.escapeChar = escapeChar;
        uu.escapingEscapes = reserved.indexOf(escapeChar) >= 0;
        return uu;
    }

    public String escape(String s)
    throws ParseException {

        if (s == null) {
            throw new IllegalArgumentException("s == null");
        }

        StringBuilder sb = new StringBuilder();
        for (int charIndex = 0; charIndex < s.length(); charIndex++) {
            char c = s.charAt(charIndex);
            // With escape character '_', "a b_" becomes "a_u0020b_u005F": the space is 0x20 and
            // the underscore is 0x5F.
            if (reserved.indexOf(c) < 0 ||
              (escapingEscapes && c == escapeChar)) {
                // Escape this character
                sb.append(escapeChar);
                sb.append('u');
                String hd = Integer.
                  toHexString(c).toUpperCase();
                // The hex digits are padded to four because unescape always reads exactly four; a
                // char never needs more than four.
                for (int zeros = 4 - hd.length(); zeros > 0; zeros--) {
                    sb.append('0');
                }
                sb.append(hd);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();

    }

    public String unescape(String s)
    throws ParseException {

        if (s == null) {
            throw new IllegalArgumentException("s == null");
        }

        StringBuilder sb = new StringBuilder();
        int unappendedIndex = 0;
        int escapeCharIndex = s.indexOf(escapeChar, unappendedIndex);
        while (escapeCharIndex != -1) {
            // Every occurrence of the escape character must start a complete escape: the character
            // itself, 'u' and four hex digits, six characters in all.
            if (s.length() < escapeCharIndex + 6) {
                throw new ParseException("Escape character too close to the " + "end of the string to be a Unicode escape",
                  escapeCharIndex);
            }
            if (s.charAt(escapeCharIndex + 1) != 'u') {
                throw new ParseException
                  ("Malformed Unicode escape", escapeCharIndex + 1);
            }
            int codePoint;
            try {
                // The four digits are read as base 16, so "_u0041" yields 65, which is 'A'.
                codePoint = Integer.parseInt(s.substring(escapeCharIndex +
                  2, escapeCharIndex + 6), 16);
            } catch (NumberFormatException nfexc) {
                throw new ParseException("Malformed Unicode escape",
                  escapeCharIndex + 2);
            }
            // Literal text between the previous escape and this one is copied before the decoded
            // character, keeping the original order.
            if (unappendedIndex < escapeCharIndex) {
                sb.append(s, unappendedIndex, escapeCharIndex);
            }
            sb.appendCodePoint(codePoint);
            unappendedIndex = escapeCharIndex + 6;
            escapeCharIndex = s.indexOf(escapeChar, unappendedIndex);
        }
        if (unappendedIndex < s.length()) {
            sb.append(s, unappendedIndex, s.length());
        }
        return sb.toString();
    }

    public static void main(String[] argv) {
        // Expects a mode in argv[0] (a leading "u" means unescape, anything else escape), the
        // escape character as the first character of argv[1], and the strings to convert in the
        // remaining arguments.
        boolean unescape = argv[0].startsWith("u");
        UnicodeUtil uu = UnicodeUtil.getInstance(argv[1].charAt(0));

        try {
            for (int i = 2; i < argv.length; i++) {
                System.out.println
                  (unescape ? uu.unescape(argv[i]) : uu.escape(argv[i]));
            }
        } catch (ParseException pexc) {
            // The first ParseException prints its offset and stack trace, and the remaining
            // arguments are not processed.
            System.out.println("Error at position " + pexc.getErrorOffset());
            pexc.printStackTrace(System.out);
        }
        System.out.flush();
    }

}
