// Stand-in for the midrange host's SQL dialect, so that 001_as400 runs here.
package devtools.as400host;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the bits of the host's SQL that H2 does not take, or takes otherwise, into H2's form. Outside
 * string literals: a "CCSID n" after a character type is dropped (H2 keeps one character set), and
 * ordinary identifiers holding the host's extra letters @ # $ (e.g. @FFILE) are quoted in upper
 * case. A list of string literals after IN becomes = ANY(ARRAY[...]) (NOT IN: <> ALL), because H2's
 * IN list of constants does not ignore the trailing blanks of a CHAR value, which the host does.
 */
final class HostSql {

    private static final Pattern CCSID = Pattern.compile("(?i)\\s+CCSID\\s+\\d+");
    private static final Pattern NATIONAL_NAME = Pattern.compile("(?<![\\w\"@#$.])([A-Za-z_@#$][\\w@#$]*)");

    private static final String LITERAL = "'(?:[^']|'')*'";
    private static final Pattern IN_LITERALS = Pattern.compile(
            "(?i)(?<![\\w@#$])(NOT\\s+)?IN\\s*\\(\\s*(" + LITERAL + "(?:\\s*,\\s*" + LITERAL + ")*)\\s*\\)");

    private HostSql() {
    }

    static String toH2(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher in = IN_LITERALS.matcher(sql);
        StringBuilder lists = new StringBuilder();
        while (in.find()) {
            String op = in.group(1) == null ? " = ANY(ARRAY[" : " <> ALL(ARRAY[";
            in.appendReplacement(lists, Matcher.quoteReplacement(op + in.group(2) + "])"));
        }
        in.appendTail(lists);
        sql = lists.toString();
        StringBuilder out = new StringBuilder(sql.length() + 16);
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            if (c == '\'' || c == '"') {
                int end = sql.indexOf(c, i + 1);
                while (end >= 0 && end + 1 < sql.length() && sql.charAt(end + 1) == c) {
                    end = sql.indexOf(c, end + 2);
                }
                end = end < 0 ? sql.length() : end + 1;
                out.append(sql, i, end);
                i = end;
            } else {
                int next = i;
                while (next < sql.length() && sql.charAt(next) != '\'' && sql.charAt(next) != '"') {
                    next++;
                }
                out.append(plain(sql.substring(i, next)));
                i = next;
            }
        }
        return out.toString();
    }

    private static String plain(String text) {
        text = CCSID.matcher(text).replaceAll("");
        Matcher m = NATIONAL_NAME.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            if (name.indexOf('@') >= 0 || name.indexOf('#') >= 0 || name.indexOf('$') >= 0) {
                m.appendReplacement(sb, Matcher.quoteReplacement("\"" + name.toUpperCase() + "\""));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement(name));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
