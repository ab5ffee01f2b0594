/*
 * Holds the display strings, keyed by install type and its description, for the shortcut
 * component; getContents returns the shared static array directly to ListResourceBundle.
 */
package Components.oracle.as.install.onlinedoc.shortcut.v12_2_1_4_0.resources;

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
