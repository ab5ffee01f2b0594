/*
 * Provides the French (fr) texts for the message keys shared by the locale bundles in this
 * package. ResourceBundle.getBundle chooses it for a French locale; its getContents table is read
 * once and turned into the map that getString searches. A key not found here is looked up in the
 * parent bundle before a MissingResourceException is thrown.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep a no-argument constructor, because ResourceBundle.getBundle creates it
 * by name.
 */
public class Messages_fr extends ListResourceBundle {
  /**
   * Returns the same array on each call; the inherited code reads it only when it first fills its
   * lookup map.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Pairs of {key, French text}. Keys must be Strings and values non-null, and if a key is
   * repeated, the row read last wins.
   */
  static final Object[][] contents =
  {
    {"ERROR_DURING_DUMP_CREATION", "Erreur lors de la création du vidage de manifeste des fichiers JAR"},
    {"ERROR_CUSTOM_LOCATION", "Impossible de créer le fichier à l'emplacement personnalisé"},
    {"JARS_MANIFEST_DUMP_PATH", "Chemin de vidage de version des fichiers JAR"},
    {"CONFIG_PROP_DUMP_PATH", "Chemin des fichiers dump des propriétés de configuration"},
    {"CONFIG_PROP_MGR_NULL", "Impossible de générer des fichiers dump de propriétés. ConfigPRopertyManager est NULL."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext n'est pas défini. Ne pas effectuer de vidage."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Erreur lors de la création du vidage de configuration ADF"},
    {"CREATE_INCIDENT_EXCEPTION", "Exception détectée lors de la création d'un incident de diagnostic"},
    {"ADFEXCEPTION_UNKNOWN_ERROR","L'erreur ayant déclenché ce vidage de diagnostic n'est pas connue"},
    {"ADFEXCEPTION_ERROR", "Ce vidage de diagnostic a été déclenché par l'erreur suivante"},
    {"ADFEXCEPTION_STACKTRACE", "Trace de pile"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION", "Lors de l'exécution du vidage de l'exception ADF, la pile d'exceptions est répétée et vidée"}
  };

  /**
   * Each constant's value equals its name and one key of contents. The two must change together,
   * or lookups with the constant fall back to the parent bundle.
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
