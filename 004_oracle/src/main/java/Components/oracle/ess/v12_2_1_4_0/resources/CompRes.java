/*
 * Supplies fixed English display strings for the Typical, Minimum, Complete and Custom install
 * types and their descriptions, which ListResourceBundle looks up by key through getContents.
 */
package Components.oracle.ess.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle {
    /**
     * Each row is a key/value pair; lookup goes by key, so row order does not matter.
     */
    static final Object[][] contents =
    {
            {"Typical_ALL",                           "Typical"},
            {"Minimum_DESC_ALL",                      "Minimum"},
            {"Complete_DESC_ALL",          "Complete"},
            {"Custom_ALL",                "Custom"},
            {"COMPONENT_DESC_ALL",                      ""},
            {"Custom_DESC_ALL",                  "Custom"},
            {"Minimum_ALL",                          "Minimum"},
            {"Complete_ALL",                   "Complete"},
            {"Typical_DESC_ALL",               "Typical"},
    };

    /**
    * Returns the key/value pairs of this bundle.
    */
    @Override
    public Object[][] getContents() {
        // Hands back the shared static array itself rather than a copy.
        return contents;
    }

}
