package oracle.help.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class MenuLabelsTest {
   /** JDK 17 turns the legacy code "iw" into "he"; the lookup must still reach MenuLabels_iw. */
   @Test
   void hebrewMenuLabelsAreFoundThroughTheLegacyLocaleCode() {
      // The base name is the package-qualified prefix. The lookup appends the locale suffix, so a
      // wrong package fails before any key is read.
      ResourceBundle labels = ResourceBundle.getBundle("oracle.help.resource.MenuLabels", new Locale("iw"));
      assertEquals("&\u05e7\u05d5\u05d1\u05e5", labels.getString("menu.File"));
      assertEquals("-", labels.getString("menu.separator"));
   }
}
