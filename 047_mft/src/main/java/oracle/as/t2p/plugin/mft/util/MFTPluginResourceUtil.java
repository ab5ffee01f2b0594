package oracle.as.t2p.plugin.mft.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.StringUtil;

public class MFTPluginResourceUtil
{
    private final static String MSG_IS_NA_IN_RESOURCE_BUNDLE = " messageid  is not available in the resource bundle.\n\n";
    private final static String MFTPluginCloningResourceBaseName ="oracle.as.t2p.plugin.mft.resources.param.MFTParameterResourceBundle";
    /**
     * Get the message in the specified ResourceBundle
     * @param baseName
     * @param locale
     * @param messageID
     * @param objects
     * @return
     */
   private static String getMessage(String baseName, Locale locale, String messageID, Object[] objects) {
       // Null objects never reach here from the public overloads, which replace them with an empty
       // array.
       if (StringUtil.isEmpty(baseName) || StringUtil.isEmpty(messageID) || locale == null || objects == null) {
           return null;
       }
       ResourceBundle cloningResource = ResourceBundle.getBundle (baseName, locale);
       // A missing key returns a readable notice instead of throwing MissingResourceException, so
       // logging never fails on an unknown id.
       if(!cloningResource.containsKey(messageID)){
           return "\n\n  " + messageID+"  " +MSG_IS_NA_IN_RESOURCE_BUNDLE;
       }
       String  message = MessageFormat.format(cloningResource.getString(messageID), objects);
       // The timestamp is taken when the message is built, not when it is written to the log.
       String timeStamp = DateUtil.getCurrentTimeStamp("MMM d, yyyy HH:mm:ss");
       // Strips the last underscore segment, e.g. "MFT_CLONE_94700_ERR" becomes "MFT_CLONE_94700";
       // a key without "_" makes lastIndexOf return -1 and substring throw.
       String messageID_Without_type = messageID.substring(0, messageID.lastIndexOf("_"));
       message = timeStamp + " - " +  messageID_Without_type + "  " +  message;
       return message;
   }

   /**
    * Get the message in the ResourceBundle path
    * @param locale
    * @param messageID
    * @param objects
    * @return
    */
public static String getMessage(Locale locale, String messageID, Object[] objects) {
        // An empty array lets MessageFormat run with no arguments, leaving any placeholders in the
        // pattern unfilled.
        if(objects == null){
            objects = new Object[0];
        }
        return getMessage(MFTPluginCloningResourceBaseName, locale, messageID, objects);
    }
    /**
     * Get the message in the MFT parameter ResourceBundle for the default locale
     * @param messageID
     * @param objects
     * @return
     */
    public static String getMessage(String messageID, Object[] objects) {        
        return getMessage(Locale.getDefault(), messageID, objects); 
    }
    /**
     * Get the message in the MFT parameter ResourceBundle for the default locale
     * @param messageID
     * @return
     */
    public static String getMessage(String messageID) {
        return getMessage(messageID,null);
    }

}
