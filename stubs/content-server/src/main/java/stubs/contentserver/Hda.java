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
