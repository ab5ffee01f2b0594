/*
 * Supplies Hebrew message texts for help-system log messages as a ListResourceBundle. The public
 * constants are the lookup keys, the contents table pairs each key with its translated text, and
 * getContents hands that table to the ResourceBundle machinery.
 */
package oracle.help.share.resource;

import java.util.ListResourceBundle;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;

/*
 * Hebrew version of LoggerBundle.
 */

public class LoggerBundle_iw extends ListResourceBundle {
  /**
   * Each constant's value is a HELP- message id, and that id string, not the field name, is the
   * key stored in contents.
   */
  public static final String XMLPULLPARSEREXCEPTION_IN_HELPXMLPULLPARSER_CONSTRUCTOR =
    "HELP-00001";

  public static final String IOEXCEPTION_IN_HELPXMLPULLPARSER_CONSTRUCTOR =
    "HELP-00002";

  public static final String SEARCHEXCEPTION_IN_STARTSEARCH =
    "HELP-00003";

  public static final String WRONG_FORMAT_OF_QUERY_HANDLER =
      "HELP-00004";

  /**
   * Only ids 00004 and 00005 have companion keys, formed by appending -CAUSE and -ACTION to the
   * base id.
   */
  public static final String WRONG_FORMAT_OF_QUERY_HANDLER_CAUSE =
      "HELP-00004-CAUSE";

  public static final String WRONG_FORMAT_OF_QUERY_HANDLER_ACTION =
      "HELP-00004-ACTION";

  public static final String ERROR_HELPSHARE_UNEXPECTED_EXCEPTION =
    "HELP-00005";

  public static final String ERROR_HELPSHARE_UNEXPECTED_EXCEPTION_CAUSE =
    "HELP-00005-CAUSE";

  public static final String ERROR_HELPSHARE_UNEXPECTED_EXCEPTION_ACTION =
    "HELP-00005-ACTION";

  public static final String XMLPARSEEXCEPTION_IN_PROCESS_DOCUMENT =
      "HELP-00006";


  /**
   * Each row is a key/text pair; in the rows whose text contains {0}, one argument is substituted
   * at that spot. The first row's key is a class name rather than a HELP- id.
   */
  @CodeSharingSafe("MutableStaticField")
  static final Object[][] contents={
    { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" },

    {XMLPULLPARSEREXCEPTION_IN_HELPXMLPULLPARSER_CONSTRUCTOR,
     "שגיאה בעת יצירת HelpXmlPullParser עקב XmlPullParserException עבור מיקום: {0}"},

    {IOEXCEPTION_IN_HELPXMLPULLPARSER_CONSTRUCTOR,
     "שגיאה בעת יצירת HelpXmlPullParser עקב IOException עבור מיקום: {0}"},

    {SEARCHEXCEPTION_IN_STARTSEARCH,
     "שגיאה בעת ביצוע חיפוש ב-SearchModel."},

      {WRONG_FORMAT_OF_QUERY_HANDLER,
       "ה-View שהועבר אל SearchModel אינו מכיל נתונים בתבנית QueryHandler."},

      {WRONG_FORMAT_OF_QUERY_HANDLER_CAUSE,
       "אובייקט ה-view שהועבר אל SearchModel לא הכיל נתונים בתבנית QueryHandler הצפויה."},

      {WRONG_FORMAT_OF_QUERY_HANDLER_ACTION,
       "רשום באג ביומן כנגד היישום."},

    {ERROR_HELPSHARE_UNEXPECTED_EXCEPTION,
     "אירע חריג בלתי צפוי בשיתוף עזרה."},

    {ERROR_HELPSHARE_UNEXPECTED_EXCEPTION_CAUSE,
     "חריג בלתי צפוי אירע בקוד."},

    {ERROR_HELPSHARE_UNEXPECTED_EXCEPTION_ACTION,
     "רשום באג ביומן כנגד היישום."},

    {XMLPARSEEXCEPTION_IN_PROCESS_DOCUMENT,
     "שגיאה בעת פירוק מסמך באמצעות מפרק XML"},

  };

  @Override
  protected Object[][] getContents() {
    // Returns the static array itself, not a copy, so every instance serves the same rows.
    return contents;
  }
}
