/*
 * Supplies fixed display text for install-type names such as Typical or Custom, each with a
 * matching description key, which standard ResourceBundle key lookups return.
 */
package Components.oracle.webcenter.content.ridc.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle
{
  static final Object[][] contents = {
    { "Typical_ALL"      , "Typical" },
    { "Minimum_DESC_ALL" , "Minimum" },
    { "Complete_DESC_ALL", "Complete" },
    { "Custom_ALL"       , "Custom" },
    { "COMPONENT_DESC_ALL" , "" },
    { "Custom_DESC_ALL"    , "Custom" },
    { "Minimum_ALL"      , "Minimum" },
    { "Complete_ALL"     , "Complete" },
    { "Typical_DESC_ALL" , "Typical" },
  };
  @Override
  public Object[][] getContents() {
    // ListResourceBundle reads this shared array to build its key table.
    return contents;
  }
}
