/*
 * Supplies the Danish texts for the dump message keys. The Java resource lookup selects this
 * bundle by the _da suffix, and the base Messages class answers any key it does not contain. The
 * twelve rows follow the base table's keys and order. The constants below name the keys only, so
 * they match those of the base class.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_da extends ListResourceBundle 
{
    /**
     * Gives ListResourceBundle the static key and text table it indexes for Danish lookups.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys here must stay identical to the base table; a changed key would not fail, but lookups
     * would silently fall back to the parent's text. Product names such as ADFContext and
     * ConfigPRopertyManager are kept as in the base text.
     */
    static final Object[][] contents = {
	    { "ERROR_DURING_DUMP_CREATION" ,
	      "Fejl under oprettelse af dump af jars-manifest" },
	    { "ERROR_CUSTOM_LOCATION" ,
	      "Kunne ikke oprette filen på den tilpassede placering" },
	    { "JARS_MANIFEST_DUMP_PATH" , "Sti til jar-filens versions-dump" },
	    { "CONFIG_PROP_DUMP_PATH" ,
	      "Sti til dump af konfigurationsegenskaber" },
	    { "CONFIG_PROP_MGR_NULL" ,
	      "Kunne ikke oprette egenskabs-dump. ConfigPRopertyManager er NULL." },
	    { "ADFCONTEXT_IS_NOT_CURRENT" ,
	      "ADFContext er ikke sat. Dump ikke." },
	    { "ERROR_DURING_DUMP_CREATION_ADF_CONFIG" ,
	      "Fejl under oprettelse af dump af ADF-konfiguration" },
	    { "CREATE_INCIDENT_EXCEPTION" ,
	      "Fandt undtagelse under oprettelse af diagnosticeringshændelse" },
	    { "ADFEXCEPTION_UNKNOWN_ERROR" ,
	      "Den fejl, der udløste dette diagnosticerings-dump, kendes ikke" },
	    { "ADFEXCEPTION_ERROR" ,
	      "Dette diagnosticerings-dump blev udløst af følgende fejl" },
	    { "ADFEXCEPTION_STACKTRACE" , "Stak-trace" },
	    { "ADFEXCEPTION_DUMP_DESCRIPTION" ,
	      "Dump af ADF-undtagelse under udførelse, gentager og dumper undtagelses-stack" }
	};
  /**
   * These repeat the base key names unchanged, so switching a caller from Messages to this class
   * yields the same keys.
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
