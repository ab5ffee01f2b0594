package oracle.cloud.messaging.util;

import java.util.List;
import java.util.Map;

import oracle.cloud.messaging.client.MediumType;

/**
 * HTTP 1.1 syntax checks and header look-ups used by the REST client.
 */
public class HttpUtils {
    /**
     * These are the characters that end a token. Characters up to 32 are refused separately.
     */
    private static final String SEPARATORS = "()<>@,;:\\\"/[]?={} \t";

    private HttpUtils() {
    }

    private static List<String> values(Map<String, List<String>> headers, String name) {
        // The exact name is tried first. The case-insensitive scan is for maps that were not built
        // case-insensitive.
        List<String> values = headers.get(name);
        if (values == null) {
            // Header names are case-insensitive.
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (name.equalsIgnoreCase(header.getKey())) {
                    return header.getValue();
                }
            }
        }
        return values;
    }

    /** The first value of a header, or null if it is absent. */
    public static String firstHeader(Map<String, List<String>> headers, String name) {
        List<String> values = values(headers, name);
        return (values == null || values.isEmpty()) ? null : values.get(0);
    }

    /** The only value of a header, or null if it is absent. */
    public static String uniqueHeader(Map<String, List<String>> headers, String name)
        throws MultipleHeaderValueException {
        List<String> values = values(headers, name);
        if (values == null || values.isEmpty()) {
            return null;
        }
        // Several values raise an exception rather than silently picking one.
        if (values.size() > 1) {
            throw new MultipleHeaderValueException(name);
        }
        return values.get(0);
    }

    /** A token: one or more characters that are neither controls nor separators. */
    public static boolean isLegalHeaderName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Codes up to 32 are controls and space. 127 is DEL, and anything above it is not
            // ASCII.
            if (c <= 32 || c >= 127 || SEPARATORS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    /** Printable ASCII characters, spaces and tabs. */
    public static boolean isLegalHeaderValue(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Tab is the only control allowed. CR and LF are refused, so a value cannot break into
            // a new header line.
            if ((c < 32 && c != '\t') || c >= 127) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLegalMethod(String method) {
        // A method is a token under the same rule, for example "GET".
        return isLegalHeaderName(method);
    }

    /** Roman letters, digits and underscores, at least one. */
    public static boolean isLegalPathComponent(String component) {
        // The pattern must match the whole string. Dots, slashes and hyphens are refused, so a
        // component cannot add a path segment.
        return component != null && component.matches("[A-Za-z0-9_]+");
    }

    /** The path segment naming a kind of destination, e.g. "queues" or "temporaryTopics". */
    public static String toPathComponent(MediumType type, boolean temporary) {
        if (type == null) {
            throw new IllegalArgumentException("type == null");
        }
        // Any type other than QUEUE is treated as a topic. For example, QUEUE with false gives
        // "queues", and TOPIC with true gives "temporaryTopics".
        String kind = type == MediumType.QUEUE ? "Queues" : "Topics";
        return temporary ? "temporary" + kind : kind.toLowerCase();
    }
}
