/*
 * Supplies the Czech texts for the dump message keys, chosen by the Java resource lookup through
 * the _cs suffix for Czech locales. Its rows cover the same twelve keys as the base Messages
 * table. Any key absent here is answered by the base bundle, which acts as this one's parent. The
 * key constants at the end duplicate the base names so they can be referenced from here as well.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_cs extends ListResourceBundle 
{
    /**
     * Returns the static table that ListResourceBundle turns into its lookup for this locale.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each pair is key then translated text, and the key half must equal the base key character
     * for character. Long texts are wrapped onto a second line only for layout; each one is a
     * single string.
     */
    static final Object[][] contents = {
	    { "ERROR_DURING_DUMP_CREATION" ,
	      "Chyba při vytváření výpisu manifestu souborů Jar" },
	    { "ERROR_CUSTOM_LOCATION" ,
	      "Nelze vytvořit soubor ve vlastním umístění" },
	    { "JARS_MANIFEST_DUMP_PATH" , "Cesta výpisu verze jars" },
	    { "CONFIG_PROP_DUMP_PATH" , "Cesta k výpisu vlastností konfigurace" },
	    { "CONFIG_PROP_MGR_NULL" ,
	      "Nelze použít výpis vlastností. ConfigPRopertyManager má hodnotu null." },
	    { "ADFCONTEXT_IS_NOT_CURRENT" ,
	      "ADFContext není nastaven. Výpis nelze provést." },
	    { "ERROR_DURING_DUMP_CREATION_ADF_CONFIG" ,
	      "Chyba při vytváření výpisu konfigurace ADF." },
	    { "CREATE_INCIDENT_EXCEPTION" ,
	      "Při vytváření diagnostické události byla zachycena výjimka." },
	    { "ADFEXCEPTION_UNKNOWN_ERROR" ,
	      "Chyba, která spustila tento diagnostický výpis, není známá." },
	    { "ADFEXCEPTION_ERROR" ,
	      "Tento diagnostický výpis byl spuštěn následující chybou:" },
	    { "ADFEXCEPTION_STACKTRACE" , "Sledování zásobníku" },
	    { "ADFEXCEPTION_DUMP_DESCRIPTION" ,
	      "Výpis výjimky ADF při svém provádění prochází a vypisuje zásobník výjimek." }
	};
	
  /**
   * These hold the key strings and not the Czech texts; the key is passed to Messages.get to reach
   * the text for the current locale.
   */
  public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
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
