/*
 * Default quick-start text: two numbered setup steps and a closing line with an HTML link, stored
 * under keys that the locale variants in this package reuse.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }
   /**
    * getBundle falls back to this bundle for any key that a locale variant lacks.
    */
   public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. Use the Repository Creation Utility to create the required schemas in a supported database." },
        { "QUICKSTART_RESOURCE2", 
          "2. Use the Configuration Wizard to create a domain using the required domain configuration templates." },
          {"QUICKSTART_RESOURCE3",
         "See the <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw122140&id=installhome>product installation guide</a> for more information."}
        };
 
}
