/*
 * Supplies the same install-type display strings as the shared bundle, kept as its own table so
 * this package resolves them through ListResourceBundle independently.
 */
package Components.oracle.rcu.soainfra.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle {
    static final Object[][] contents = {
            {"Typical_ALL", "Typical"},
            {"Minimum_DESC_ALL", "Minimum"},
            {"Complete_DESC_ALL", "Complete"},
            {"Custom_ALL", "Custom"},
            {"COMPONENT_DESC_ALL", ""},
            {"Custom_DESC_ALL", "Custom"},
            {"Minimum_ALL", "Minimum"},
            {"Complete_ALL", "Complete"},
            {"Typical_DESC_ALL", "Typical"},
            };

    /**
     * Returns the static array itself, so a change to its rows would show in every lookup of this
     * bundle.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
