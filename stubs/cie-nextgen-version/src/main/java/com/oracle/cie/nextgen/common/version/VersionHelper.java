// Stand-in for the installer framework's version helper, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.version;

/**
 * Compares dotted versions part by part as numbers ("17.0.2" is above "1.8", "2.6.32" above
 * "2.6.9"); a missing part counts as 0.
 */
public class VersionHelper {

    /**
     * @return the leading digits and dots of a version, e.g. "1.8.0" of "1.8.0_201" and "17.0.2"
     *         of "17.0.2+8"; null for null
     */
    public static String getVersionPrefix(String version) {
        if (version == null) {
            return null;
        }
        int end = 0;
        while (end < version.length() && (Character.isDigit(version.charAt(end)) || version.charAt(end) == '.')) {
            end++;
        }
        String prefix = version.substring(0, end);
        while (prefix.endsWith(".")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return prefix;
    }

    /**
     * @return less than, equal to or greater than 0 as the first version is below, equal to or
     *         above the second; null is below every version
     */
    public static int compare(String v1, String v2) {
        return compare(v1, v2, Integer.MAX_VALUE);
    }

    /**
     * Compares only the first parts of the versions.
     *
     * @param parts how many parts to compare
     */
    public static int compare(String v1, String v2, int parts) {
        if (v1 == null || v2 == null) {
            return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
        }
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        int n = Math.min(parts, Math.max(a.length, b.length));
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = getVersionPrefix(part);
        return digits.isEmpty() ? 0 : Long.parseLong(digits.replace(".", ""));
    }
}
