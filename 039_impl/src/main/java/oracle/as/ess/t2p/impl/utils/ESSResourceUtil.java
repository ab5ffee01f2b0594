/*
 * Builds timestamped message text from a resource bundle for logging. The public overloads fill in
 * an empty argument array and the default locale, then call the private four-argument getMessage.
 * That method looks up the key, formats it with MessageFormat, and puts the time and the key
 * (minus its last dash-suffix) in front.
 */
package oracle.as.ess.t2p.impl.utils;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.StringUtil;

public class ESSResourceUtil 
{
    /**
     * Follows the key in the text returned when the bundle lacks it, so callers get readable text
     * instead of an exception.
     */
    private static final String MSG_IS_NA_IN_RESOURCE_BUNDLE =
        " messageid  is not available in the resource bundle.\n\n";

    private static final String ESST2PResourceBaseName =
        "oracle.as.ess.t2p.impl.resources.ESST2PResourceBundle";

    /**
     * Returns null if any argument is null or empty. Example: key "X-12-INFO" with text "Copied
     * {0}" and args {"a"} gives "<time> - X-12  Copied a".
     */
    private static String getMessage(String baseName, Locale locale,
                                     String messageID,
                                     Object[] objects) {

        if (StringUtil.isEmpty(baseName) ||
            StringUtil.isEmpty(messageID) || locale == null ||
            objects == null)
            return null;

        String message = null;
        ResourceBundle cloningResource =
            ResourceBundle.getBundle(baseName, locale);

        if (!cloningResource.containsKey(messageID))
            return "\n\n  " + messageID + "  " +
                MSG_IS_NA_IN_RESOURCE_BUNDLE;

        new MessageFormat(cloningResource.getString(messageID));
        message = MessageFormat.format(cloningResource.getString(messageID), objects);

        String timeStamp = DateUtil.getCurrentTimeStamp("MMM d, yyyy HH:mm:ss");
        // The key must contain a dash; otherwise lastIndexOf gives -1 and substring throws.
        String messageID_Without_type = messageID.substring(0, messageID.lastIndexOf("-"));
        message = timeStamp + " - " + messageID_Without_type + "  " + message;

        return message;
    }

    public static String getMessage(Locale locale, String messageID,
                                    Object[] objects) {
        // Turned into an empty array so the private overload's null check does not return null.
        if ( objects == null ) {
            objects = new Object[] {};
        }
        return getMessage(ESST2PResourceBaseName, locale, messageID, objects);
    }

    public static String getMessage(String messageID,
                                    Object[] objects) {

        return getMessage(Locale.getDefault(), messageID, objects);
    }

    public static String getMessage(String messageID) {

        return getMessage(messageID, null);
    }

}
