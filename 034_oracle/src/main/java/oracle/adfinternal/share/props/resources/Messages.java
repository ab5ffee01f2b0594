/*
 * Supplies the English texts of the properties framework's messages as a list resource bundle.
 * Each row of the contents table pairs a key with a text whose numbered {n} slots are filled with
 * arguments when the message is formatted. The string constants at the end repeat the keys, so
 * callers can name a message without spelling its key. getContents hands the table to
 * ListResourceBundle, which builds its key lookup from it.
 */
package oracle.adfinternal.share.props.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the properties framework.
 */
public class Messages extends ListResourceBundle
{

  /**
   * Returns the static table itself, not a copy. ListResourceBundle reads it to build its key
   * lookup, so every instance of the bundle sees the same rows.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its text. The slot numbers set how many arguments a message
   * takes. For example, ADFPROPS_TYPE_CONVERSION_ERROR uses {0} to {4}: the key, the value, the
   * source type, the target type and the metadata. ADFPROPS_TYPE_CONVERSION_ERROR_SHORT uses {1}
   * twice, so both places show the same target type.
   */
  static final Object[][] contents = {
                                        {
                                          "ADFPROPS_MULTIPLE_PROVIDERS", //Multiple provider exception
                                          "More than one property value provider was registered." +
                                          " There must be only one ConfigPropertyProvider. " +
                                          "The two registered providers are {0} and {1}."
                                        },
                                        {
                                          "ADFPROPS_PROVIDER_CREATION_ERROR", //Provider creation failed exception
                                          "Cannot create an instance of the PropertyProvider class {0}"
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR",
                                          "Cannot convert the property key {0} with " +
                                          "value {1} from type {2} to type {3}. " +
                                          "The PropertyMetadata is {4}."
                                        },
                                        {
                                          "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT",
                                          "Cannot convert the value {0} of type String to type {1}. " +
                                          "Conversion to type {1} is only possible if it supports " +
                                          "the valueOf method and the value has the right format."
                                        },
                                        { "ADFPROPS_NULL_DUMP", "No configuration properties" +
                                                              " found" },
                                        { "ADFPROPS_NOADFCONTEXT", "ADF context not initialized. " +
                                          "Call ADFContext.init(...) before using the properties " +
                                          "framework."
                                        }
                                      };
    /**
     * Each constant must equal the key in its row exactly. A key with no row makes
     * ResourceBundle.getString throw MissingResourceException, so a new message needs both a row
     * and a matching constant.
     */
    public static final String ADFPROPS_MULTIPLE_PROVIDERS = "ADFPROPS_MULTIPLE_PROVIDERS";
    public static final String ADFPROPS_PROVIDER_CREATION_ERROR = "ADFPROPS_PROVIDER_CREATION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR = "ADFPROPS_TYPE_CONVERSION_ERROR";
    public static final String ADFPROPS_TYPE_CONVERSION_ERROR_SHORT = "ADFPROPS_TYPE_CONVERSION_ERROR_SHORT";
    public static final String ADFPROPS_NULL_DUMP = "ADFPROPS_NULL_DUMP";
    public static final String ADFPROPS_NOADFCONTEXT = "ADFPROPS_NOADFCONTEXT";

}
