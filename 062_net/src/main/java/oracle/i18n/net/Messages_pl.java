/*
 * Gives pl-locale text for message codes 05200 through 05206 and 05220, served by
 * ListResourceBundle from the two-column table below.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_pl extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Column 0 is the String key that ResourceBundle.getString matches on, and column 1 is the
   * localized message returned for it.
   */
  private Object[][] contents =
  {
    { "05200", "brak pliku danych WE8ISO8859P1" },
    { "05201", "nie udało się przekształcić do wartości szesnastkowej" },
    { "05202", "nie udało się przekształcić do wartości dziesiętnej" },
    { "05203", "niezarejestrowana encja znakowa" },
    { "05204", "niepoprawna wartość Quoted-Printable" },
    { "05205", "niepoprawny format nagłówka MIME" },
    { "05206", "niepoprawny napis liczbowy" },
    { "05220", "Nie istnieje żaden zestaw znaków Oracle korespondujący z zestawem znaków IANA."}
  };
}
