// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.adapters.cloud.utils;

/** Helpers of the cloud adapters. */
public final class CloudAdapterUtils {

    private CloudAdapterUtils() {
    }

    /** @return true when the text is an XML non-colonized name. */
    public static boolean isNCName(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char first = text.charAt(0);
        if (!(Character.isLetter(first) || first == '_')) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.')) {
                return false;
            }
        }
        return true;
    }
}
