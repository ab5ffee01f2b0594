/*
 * Supplies the French (Canada) text for the properties framework's message keys as a
 * ListResourceBundle. ResourceBundle.getBundle, given the Messages base name, picks this class
 * through its fr_CA locale suffix. Each entry pairs a key with a pattern whose {n} slots
 * MessageFormat fills. The key is the same string that CacheConfigPropertyManager and
 * ConfigPropsUtil pass to getString.
 */
package oracle.adfinternal.share.props.resources;

import java.util.ListResourceBundle;

/**
 * French (Canada) messages of the properties framework.
 */
public class Messages_fr_CA extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this to build its key lookup. A key missing here is looked up in the
   * parent bundles of the locale chain. A key found in none of them makes getString throw
   * MissingResourceException.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, pattern}. getTypedProperty passes ADFPROPS_TYPE_CONVERSION_ERROR five
   * arguments for slots {0} to {4}: the key, the value, the value's class, the requested type and
   * the property metadata. A doubled apostrophe becomes one apostrophe after MessageFormat.
   * ADFPROPS_NOADFCONTEXT keeps single apostrophes because assertADFContext reads it through
   * getString alone.
   */
  static final Object[][] contents = {
                                        {
                                          "ADFPROPS_MULTIPLE_PROVIDERS", //Multiple provider exception
                                          "Plus d\'\'un fournisseur de valeur de propri\u00E9t\u00E9 inscrit. Il ne doit y avoir " +
                                           "qu\'\'un seul ConfigPropertyProvider. Les deux fournisseurs sont {0} et {1}."
                                        },
                                        {
                                          "ADFPROPS_PROVIDER_CREATION_ERROR", //Provider creation failed exception
                                          "Impossible de cr\u00E9er une instance de la classe PropertyProvider {0}." 
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR",
                                          "Impossible de convertir la cl\u00E9 de propri\u00E9t\u00E9 {0} ayant la " +
                                          "valeur {1} du type {2} au type {3}. " +
                                          "PropertyMetadata est : {4}"
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT",
                                          "Impossible de convertir la valeur {0} de type cha\u00eene au type {1}. " +
                                          "Seule la conversion au type {1} est possible si elle prend " +
                                          "en charge la m\u00E9thode valueOf et si le format de la valeur est appropri\u00E9"
                                        },
                                        { "ADFPROPS_NULL_DUMP", "Aucune propri\u00E9t\u00E9 de configuration" +
                                                              " trouv\u00E9e" },
                                        { "ADFPROPS_NOADFCONTEXT", "Le contexte ADF n'a pas \u00E9t\u00E9 initialis\u00E9. " +
                                          "Appelez ADFContext.init(...) avant d\'utiliser le cadre des propri\u00E9t\u00E9s"
                                        }
                                      };
    /**
     * Each constant equals its key in contents, so a renamed key must change in both places.
     */
    public static final String ADFPROPS_MULTIPLE_PROVIDERS = "ADFPROPS_MULTIPLE_PROVIDERS";
    public static final String ADFPROPS_PROVIDER_CREATION_ERROR = "ADFPROPS_PROVIDER_CREATION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR = "ADFPROPS_TYPE_CONVERSION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR_SHORT = "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT";
    public static final String ADFPROPS_NULL_DUMP = "ADFPROPS_NULL_DUMP";
    public static final String ADFPROPS_NOADFCONTEXT = "ADFPROPS_NOADFCONTEXT";

}
