/* Stand-in for the content server's response writer (HDA text binders and small JSON bits), so that 071_ridc runs here. */
package stubs.contentserver;

import java.util.List;
import java.util.Map;

/**
 * Writes a binder in the HDA text format: a header line, "@Properties LocalData" with name=value
 * lines, then each result set as "@ResultSet name", the field count, the field names and the row
 * values one per line; every section ends with "@end". In values a backslash, CR and LF are
 * written as \\, \r and \n.
 */
final class Hda {
    private Hda() {
    }

    static String write(Map<String, String> local, String resultSetName, String[] fields, List<String[]> rows) {
        StringBuilder sb = new StringBuilder("<?hda version=\"12.2.1.3.0\" jcharset=UTF8 encoding=utf-8?>\n");
        sb.append("@Properties LocalData\n");
        for (Map.Entry<String, String> e : local.entrySet()) {
            sb.append(e.getKey()).append('=').append(escape(e.getValue())).append('\n');
        }
        sb.append("@end\n");
        if (resultSetName != null) {
            sb.append("@ResultSet ").append(resultSetName).append('\n').append(fields.length).append('\n');
            for (String field : fields) {
                sb.append(field).append('\n');
            }
            for (String[] row : rows) {
                for (String value : row) {
                    sb.append(escape(value)).append('\n');
                }
            }
            sb.append("@end\n");
        }
        return sb.toString();
    }

    /** The name=value lines of the "@Properties LocalData" section, unescaped. */
    static Map<String, String> readLocalData(String hda) {
        Map<String, String> local = new java.util.LinkedHashMap<>();
        boolean inLocal = false;
        for (String line : hda.split("\r?\n")) {
            if (line.startsWith("@Properties LocalData")) {
                inLocal = true;
            } else if (line.startsWith("@end")) {
                inLocal = false;
            } else if (inLocal && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                local.put(line.substring(0, eq), unescape(line.substring(eq + 1)));
            }
        }
        return local;
    }

    static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String escape(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
    }

    static String jsonEscape(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** The string value of "key" in a flat JSON object, or null. */
    static String jsonString(String json, String key) {
        int k = json.indexOf("\"" + key + "\"");
        if (k < 0) {
            return null;
        }
        int start = json.indexOf('"', json.indexOf(':', k) + 1) + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\' && i + 1 < json.length()) {
                c = json.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
