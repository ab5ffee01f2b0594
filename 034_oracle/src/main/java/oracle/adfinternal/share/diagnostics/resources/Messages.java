package oracle.adfinternal.share.diagnostics.resources;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base bundle for this package, used when no locale-specific Messages_xx class matches. Every key
 * used by the static helpers must appear here, or lookups in unmatched locales throw
 * MissingResourceException.
 */
public class Messages extends ListResourceBundle {

    /**
     * Cached bundle, filled lazily on the first getBundle call. The check is unsynchronized, so
     * concurrent first calls may each load the bundle; ResourceBundle caches loads, so they get
     * the same result.
     */
    private static ResourceBundle instance = null;

  /**
   * Get this module resource bundle.
   *
   * @return ResourceBundle containing the messages.
   */
  public static final ResourceBundle getBundle()
  {
    // Locale is fixed at the first call using the JVM default; later changes to the default locale
    // do not affect this cached bundle.
    if (instance == null)
    {
        // The base name must match this class's fully qualified name so the locale suffix lookup
        // finds Messages_ar, Messages_cs and the rest.
        instance = ResourceBundle.getBundle("oracle.adfinternal.share.diagnostics.resources.Messages");
    }
    return instance;
  }


  /**
   * Get the message with the specified key, in the default locale.
   *
   * @return - String with translated resource.
   */
  public static String get(String key)
  {
        // An unknown key throws MissingResourceException rather than returning null. A null key
        // throws NullPointerException.
        return getBundle().getString(key);
  }

  /**
   * Get the message with the specified key, in the default locale.
   * Short version.
   * 
   * @return - String with translated resource.
   */
  public static String res(String key)
  {
        return get(key);
  }

  /**
   * Get a formatted message with the specified key, in the default locale.
   *
   * @param key - String  - Message key
   * @param arguments - Object[] - arguments for formatting.
   *
   * @return - String with translated resource.
   */
  public static String format(String key, Object ... arguments)
  {
          // The translated text is used as a MessageFormat pattern, so a single quote in a
          // translation must be doubled or it starts a quoted section; placeholders are written as
          // {0}, {1}.
          return MessageFormat.format(get(key), arguments);
  }

   /**
    * @return the messages.
    */
  public Object[][] getContents() {
      return contents;
  }

  /**
   * Each row is a key and its text. Keys here must match the constants below and the keys in every
   * locale class.
   */
  static final Object[][] contents = new Object[][]{

    {"VERSION_PRINT_TIME",                "Time taken to print Jars Version" },
    {"JARS_LIST_NOT_CONFIGURED",          "Default Jar list is not set in config/fmwconfig/Versions.xml"},
    {"VERSION_XML_FILE_PATH",             "Path to the Versions.xml file" },
    {"CURRENT_ADF_CONTEXT_NULL",          "Current ADFContext is null."},
    {"ADFCONTEXT_IS_NOT_CURRENT",         "ADFContext is not set. Do not dump."},
    {"ADFCONTEXT_DUMP_EXCEPTION",         "Exception generating ADFContext dump"},
    {"EXCEPTION_ADF_REQUEST_DUMP",        "Caught exception when executing ADFRequestDump"},
    {"EXCEPTION_QUERYING_LOG_RECORDS",    "Caught exception while querying log records"},
    {"ADF_REQUEST_DUMP_TIME",             "Time to generate ADF Request dump"},
    {"TIME_UNIT",                         "ms"},
    {"EXC_DC_ERROR_HANDLER",              "Encountered an exception"}
   };

    /** Message key for localized messages in this file */
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * These constants repeat the row keys so callers can avoid typing literal strings; each value
     * must equal its row key exactly.
     */
    public static final String JARS_LIST_NOT_CONFIGURED= "JARS_LIST_NOT_CONFIGURED";
    public static final String VERSION_XML_FILE_PATH="VERSION_XML_FILE_PATH";
    public static final String CURRENT_ADF_CONTEXT_NULL="CURRENT_ADF_CONTEXT_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT="ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ADFCONTEXT_DUMP_EXCEPTION="ADFCONTEXT_DUMP_EXCEPTION";
    public static final String EXCEPTION_ADF_REQUEST_DUMP="EXCEPTION_ADF_REQUEST_DUMP";
    public static final String EXCEPTION_QUERYING_LOG_RECORDS="EXCEPTION_QUERYING_LOG_RECORDS";
    public static final String ADF_REQUEST_DUMP_TIME="ADF_REQUEST_DUMP_TIME";
    public static final String TIME_UNIT="TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER="EXC_DC_ERROR_HANDLER";
    
}
