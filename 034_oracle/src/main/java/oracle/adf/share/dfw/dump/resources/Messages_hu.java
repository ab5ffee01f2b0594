/*
 * Gives the Hungarian message texts for the dump and diagnostic code, found by
 * ResourceBundle.getBundle from the hu suffix of the class name. The table and the key constants
 * are kept in step: twelve rows and twelve constants, with each constant's value equal to its own
 * name.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_hu extends ListResourceBundle {
 /**
  * Hands the static table to the base class, which turns it into a key map the first time a
  * message is looked up; later lookups use that map instead of calling this again.
  */
 public Object[][] getContents()
 {
   return contents;
 }

 /**
  * If a key were listed twice, the later row would overwrite the earlier one in that map, so each
  * key appears once.
  */
 static final Object[][] contents = {
   {"ERROR_DURING_DUMP_CREATION", "Hiba a jar jegyzék kiiratásának létrehozása közben"},
   {"ERROR_CUSTOM_LOCATION", "Nem lehet fájlt létrehozni a szokásos helyen"},
   {"JARS_MANIFEST_DUMP_PATH", "JAR verziók kiíratásának elérési útja"},
   {"CONFIG_PROP_DUMP_PATH", "Konfigurációs tulajdonságok kiíratásának elérési útvonala"},
   {"CONFIG_PROP_MGR_NULL", "Nem állítható elő a tulajdonságok kiíratása. A ConfigPRopertyManager null értékű."},
   {"ADFCONTEXT_IS_NOT_CURRENT", "Az ADFContext nincs beállítva. Ne írassa ki."},
   {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Hiba történt az ADF-konfiguráció kiíratásakor"},
      {"CREATE_INCIDENT_EXCEPTION", "Kivétel lépett fel egy diagnosztikai esemény létrehozása közben"},
      {"ADFEXCEPTION_UNKNOWN_ERROR", "A diagnosztikai kiíratást kiváltó hiba ismeretlen"},
      {"ADFEXCEPTION_ERROR", "A diagnosztikai kiíratást a következő hiba váltotta ki"},
      {"ADFEXCEPTION_STACKTRACE", "Nyomkövetési verem"},
      {"ADFEXCEPTION_DUMP_DESCRIPTION", "A végrehajtásakor az ADF-kivétel kiírása iterálja és kiírja a kivétel vermét"}


 };

   // Associate a symbol with each key.
   public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
   public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
   public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
   public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
   public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
   /**
    * Example: ADFCONTEXT_IS_NOT_CURRENT resolves to "Az ADFContext nincs beállítva. Ne írassa ki."
    * when the Hungarian bundle is chosen.
    */
   public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  	 public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
   public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
   public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
   public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
   public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  	public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
