// Stand-in for the IDE platform's resource-bundle helpers, so that 037_uap runs here.
package oracle.javatools.resourcebundle;

import java.util.Map;

/** Fills {NAME} tokens of a message from a map; unknown tokens stay as written. */
public class NamedMessageFormat {
    public static String formatMsg(String message, Map params) {
        String result = message;
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            result = result.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        return result;
    }
}
