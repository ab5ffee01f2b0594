/*
 * Holds the Italian text for the properties framework's message keys in a ListResourceBundle.
 * ResourceBundle.getBundle chooses it for Italian-language locales when the Messages base name is
 * requested. Keys match the strings the props classes pass to getString, and the values are
 * patterns with {n} slots.
 */
package oracle.adfinternal.share.props.resources;

import java.util.ListResourceBundle;

/**
 * Italian messages of the properties framework.
 */
public class Messages_it extends ListResourceBundle
{

  /**
   * Returns the static array itself. ListResourceBundle reads it to map each key to its text, so
   * the first element of every row must be a String key.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * In ADFPROPS_TYPE_CONVERSION_ERROR, getTypedProperty fills slots {0} to {4} with the
   * upper-cased key, the value, the value's class, the requested type and the metadata. The
   * doubled apostrophe in un''istanza prints as one only if the text goes through MessageFormat.
   * ADFPROPS_NOADFCONTEXT is read by assertADFContext through plain getString and has no
   * apostrophe to escape.
   */
  static final Object[][] contents = {
                                        {
                                          "ADFPROPS_MULTIPLE_PROVIDERS", //Multiple provider exception
                                          "Sono stati registrati pi\u00F9 provider di valori propriet\u00E0." +
                                          " Deve esistere un solo valore ConfigPropertyProvider. " +
                                          "I due provider registrati sono {0} e {1}."
                                        },
                                        {
                                          "ADFPROPS_PROVIDER_CREATION_ERROR", //Provider creation failed exception
                                          "Impossibile creare un\'\'istanza della classe PropertyProvider {0}" 
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR",
                                          "Impossibile convertire la chiave di propriet\u00E0 {0} con " +
                                          "valore {1} dal tipo {2} al tipo {3}. " +
                                          "Il valore di PropertyMetadata \u00E8 {4}."
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT",
                                          "Impossibile convertire il valore {0} di tipo Stringa in tipo {1}. " +
                                          "\u00C8 possibile solo eseguire la conversione nel tipo {1} se supporta " +
                                          "il metodo valueOf e se il formato del valore \u00E8 corretto."
                                        },
                                        { "ADFPROPS_NULL_DUMP", "Nessuna propriet\u00E0 di configurazione" +
                                                              " trovata" },
                                        { "ADFPROPS_NOADFCONTEXT", "Contesto ADF non inizializzato. " +
                                          "Richiamare ADFContext.init(...) prima di utilizzare il framework " +
                                          "delle propriet\u00E0."
                                        }
                                      };
    /**
     * These constants mirror the keys of contents one for one and must stay equal to them, or a
     * lookup by constant misses.
     */
    public static final String ADFPROPS_MULTIPLE_PROVIDERS = "ADFPROPS_MULTIPLE_PROVIDERS";
    public static final String ADFPROPS_PROVIDER_CREATION_ERROR = "ADFPROPS_PROVIDER_CREATION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR = "ADFPROPS_TYPE_CONVERSION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR_SHORT = "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT";
    public static final String ADFPROPS_NULL_DUMP = "ADFPROPS_NULL_DUMP";
    public static final String ADFPROPS_NOADFCONTEXT = "ADFPROPS_NOADFCONTEXT";

}
