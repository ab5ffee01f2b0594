/*
 * Holds tr-locale text for message codes; ResourceBundle picks this class for that locale and
 * falls back to the parent bundle for any code not listed here.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_tr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    { "05200","eksik WE8ISO8859P1 veri dosyası" },
    { "05201", "on altılı değere dönüştürülemedi"},
    { "05202", "ondalık değere dönüştürülemedi"},
    { "05203", "kaydı iptal edilmiş karakter varlığı"},
    { "05204", "geçersiz Tırnak İçinde-Yazdırılabilir değer"},
    { "05205","geçersiz MIME başlık formatı"},
    { "05206","geçersiz sayısal dize"},
    { "05220", "IANA karakter kümesine karşılık gelen bir Oracle karakter kümesi yok."}
  };
}
