/*
 * Holds the Turkish message texts used by the dump code, keyed by the same names as the sibling
 * locale bundles. getBundle selects it for a Turkish locale, and ListResourceBundle turns the
 * contents array into a map on first use.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_tr extends ListResourceBundle {
    /**
     * Needed public and without arguments because getBundle instantiates the class reflectively.
     */
    public Messages_tr() {}

  /**
   * Hands back the static table without copying, so changing its rows after the first lookup does
   * not reach the map already built from it.
   */
  public Object[][] getContents() {
    return contents;
  }
    /**
     * Rows are key then value; if two rows shared a key, the later one would replace the earlier
     * when the map is built.
     */
    static final Object[][] contents =
    {
        {"ERROR_DURING_DUMP_CREATION", "Jar dosyaları bildirim dökümü yaratılırken hata oluştu"},
        {"ERROR_CUSTOM_LOCATION", "Özel konumda dosya yaratılamadı"},
        {"JARS_MANIFEST_DUMP_PATH", "Jars sürüm dökümü dizin yolu"},
        {"CONFIG_PROP_DUMP_PATH", "Konfigürasyon nitelikleri yolu dökümü"},
        {"CONFIG_PROP_MGR_NULL", "Nitelik dökümü oluşturulamadı. ConfigPRopertyManager boş."},
        {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext ayarlanmadı. Döküm almayın."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Adf Konfigürasyon dökümü yaratılırken hata oluştu"},
        {"CREATE_INCIDENT_EXCEPTION", "Tanı olayı yaratılırken istisna oluştu"},
        {"ADFEXCEPTION_UNKNOWN_ERROR", "Bu tanı dökümünü tetikleyen hata bilinmiyor"},
        {"ADFEXCEPTION_ERROR", "Bu tanı dökümü aşağıdaki hata tarafından tetiklendi"},
        {"ADFEXCEPTION_STACKTRACE", "Yığın izleme"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION", "ADF İstisna Dökümü yürütüldüğünde, istisna yığınını tekrarlar ve dökümünü alır"}
    };

  // Keys for resources
    public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
    /**
     * These constants let callers name a key without retyping the string; renaming one here does
     * not rename its row in contents, so both must change together.
     */
    public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
     public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
     public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";
}
