/*
 * Provides a list resource bundle mapping the install-type keys Typical, Minimum, Complete and
 * Custom, their _DESC variants and a component description key to display text.
 */
package Components.oracle.as.install.mft.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle
{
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

  public Object[][] getContents()
  {
    return contents;
  }
}
