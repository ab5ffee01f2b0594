/*
 * Supplies the iw-locale text for eight message keys, 05200 to 05206 and 05220, as a
 * ListResourceBundle that ResourceBundle lookup picks by the _iw class-name suffix.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_iw extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    {"05200","חסר קובץ נתונים WE8ISO8859P1 "},
    {"05201","נכשלה המרה לערך הקסדצימלי"},
    {"05202","נכשלה המרה לערך דצימלי"},
    {"05203","ישות תו בלתי רשומה"},
    {"05204","הערך 'ניתן להדפסה' שבמרכאות אינו תקף"},
    {"05205","תבנית כותרת MIME לא תקפה"},
    {"05206","ישות מספרית לא תקפה"},
    {"05220","אין מערכת תווים ב-Oracle שמקבילה למערכת התווים IANA."}
  };
}
