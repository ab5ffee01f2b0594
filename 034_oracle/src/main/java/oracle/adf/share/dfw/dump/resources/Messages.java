/*
 * Serves as the default-language bundle for the dump messages and as the static entry point for
 * reading them. Callers pass one of the key constants below to get, res or format. All three read
 * one bundle that is loaded on first use, which the Java resource lookup picks for the default
 * locale. When a locale subclass lacks a key, the lookup falls back to the table in this class.
 */
package oracle.adf.share.dfw.dump.resources;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Localization keys
 * 
 */
public class Messages 
extends ListResourceBundle
{
    /**
     * Holds the bundle after the first lookup so later calls skip ResourceBundle.getBundle; it
     * stays tied to the locale that was the default at that first call.
     */
    private static ResourceBundle instance;    
  public static final ResourceBundle getBundle() 
  {
  // Only the first call loads the bundle, so changing the default locale afterwards does not
  // replace the cached one.
  if(instance==null)
    instance = ResourceBundle.getBundle("oracle.adf.share.dfw.dump.resources.Messages");
  return instance;
  }
  
  public static String get(String key)
  {
  // Throws MissingResourceException when the key is found neither in the chosen locale bundle nor
  // in this base table.
  return getBundle().getString(key);
  }
  
  /**
   * Gives the same result as get under a second name.
   */
  public static String res(String key)
  {
  return get(key);
  }
  
  public static String format(String key, Object ... arguments)
  {
  // MessageFormat fills {0}, {1} and so on from the arguments; the shown texts have no such
  // placeholders or quotes, so each comes back as written.
  return MessageFormat.format(get(key), arguments);
  }
  
  public Object[][] getContents() 
  {
  return contents;
  }

  /**
   * Each row pairs a key with its text, and the same key strings must appear in the constants
   * below and in every locale subclass.
   */
  static final Object[][] contents = 
  {
    { "ERROR_DURING_DUMP_CREATION", "Error while creating jars manifest dump" },
    { "ERROR_CUSTOM_LOCATION", "Could not create file at custom location" },
    { "JARS_MANIFEST_DUMP_PATH", "Path of the jars version dump" },
    { "CONFIG_PROP_DUMP_PATH", "Path of configuration propertites dump" },
    { "CONFIG_PROP_MGR_NULL", "Could not produce properties dump. ConfigPRopertyManager is null." },
    { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext is not set. Do not dump." },
    { "ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Error while creating Adf Config dump" },
    { "CREATE_INCIDENT_EXCEPTION", "Caught exception while creating a diagnostic incident" },
    { "ADFEXCEPTION_UNKNOWN_ERROR", "The error that triggered this diagnostic dump is not known" },
    { "ADFEXCEPTION_ERROR", "This diagnostic dump was triggered by the following error" },
    { "ADFEXCEPTION_STACKTRACE", "Stack trace" },
    { "ADFEXCEPTION_DUMP_DESCRIPTION", "ADF Exception Dump when executed, iterates and dumps the exception stack" }    
  };
  
    /**
     * Callers use these constants instead of string literals so a misspelled key fails at compile
     * time rather than at lookup.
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
