/*
 * Loads the logger bundle for the legacy "iw" code, looks up a message by its key constant and
 * fills it with MessageFormat.
 */
package oracle.help.share.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class LoggerBundleTest {
  @Test
  void loggerFormatsAHebrewMessageByItsId() {
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.help.share.resource.LoggerBundle", new Locale("iw"));
    // The location argument replaces the bundle text's placeholder, so it appears at the end of
    // the expected string.
    String text = MessageFormat.format(
        bundle.getString(LoggerBundle_iw.XMLPULLPARSEREXCEPTION_IN_HELPXMLPULLPARSER_CONSTRUCTOR), "help.xml");
    assertEquals("שגיאה בעת יצירת HelpXmlPullParser עקב XmlPullParserException עבור מיקום: help.xml", text);
  }
}
