/*
 * Gives key-to-label pairs for the four install types, read by name through Java resource bundle
 * lookup.
 */
package Components.oracle.rcu.ess.v12_2_1_4_0.resources;

import java.util.ListResourceBundle;

public class CompRes extends ListResourceBundle {

   /**
    * Rows are key then text, and row order does not affect lookup.
    */
   static final Object[][] contents =
      { { "Typical_ALL"          , "Typical"  },
        { "Minimum_DESC_ALL"     , "Minimum" },
        { "Complete_DESC_ALL"    , "Complete"  },
        { "Custom_ALL"           , "Custom"  },
        { "COMPONENT_DESC_ALL"   , ""  },
        { "Custom_DESC_ALL"      , "Custom"  },
        { "Minimum_ALL"          , "Minimum"  },
        { "Complete_ALL"         , "Complete"  },
        { "Typical_DESC_ALL"     , "Typical"  }
      };

   /**
    * ListResourceBundle calls this and indexes the returned pairs itself, so getString resolves
    * keys from this array.
    */
   public Object[][] getContents() {
      return contents;
   }
}
