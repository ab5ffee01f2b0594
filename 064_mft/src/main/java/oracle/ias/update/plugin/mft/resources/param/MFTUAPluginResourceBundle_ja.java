/*
 * Holds a fixed table of localized upgrade-progress and error messages and hands it to the
 * ComponentResourceBundle base class through getContents. The static contents array is built once,
 * when the class initializes, and getContents returns it unchanged; the class has no other state
 * and needs no particular order of calls. Each row pairs a string key with a string value. Each
 * error or notice key is followed by rows for the same key with -ACTION, -CAUSE, -ID and -TYPE
 * appended. Plain progress keys stand alone.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class MFTUAPluginResourceBundle_ja extends ComponentResourceBundle {

  // --- OVERRIDABLE METHODS -------------------------------------------------
  /**
   * Gets objects for the locale.
   */
  protected Object[][] getContents() {
    // Returns the same static array object on every call, so a change a caller makes to any row is
    // seen by every later lookup. The table has 51 rows. Nine keys carry all five companion rows,
    // and each has a distinct -ID from MFT-05501 to MFT-05509. Their -TYPE is ERROR for 05501 and
    // 05502, NOTIFICATION for 05503, and INCIDENT_ERROR for the other six. MFT_ALREADY_UPGRADED
    // and MFT_INCOMPATABLE_REPOSITORY contain a {0} placeholder, so whatever formats them must
    // supply one argument. The split string pieces joined with + are constant expressions, so the
    // compiler joins them into one string.
    return contents;
  }


  // --- DATA MEMBERS ------------------------------------------------------
  /**
   * The contents of the resource bundle.
   */
  static final Object[][] contents = {

    {"MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3{0}"+
                             "\u306f\u6700\u65b0\u3067\u3059\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u5fc5\u8981\u3042"+
                             "\u308a\u307e\u305b\u3093\u3002"},
    {"MFT_ALREADY_UPGRADED-ACTION", "\u30e6\u30fc\u30b6\u30fc\u306e\u64cd\u4f5c\u306f\u5fc5\u8981\u3042\u308a\u307e\u305b"+
                                    "\u3093\u3002"},
    {"MFT_ALREADY_UPGRADED-CAUSE", "\u6307\u5b9a\u3055\u308c\u305fOracle Managed File Transfer\u30c7\u30fc\u30bf\u30d9"+
                                   "\u30fc\u30b9\u30fb\u30b9\u30ad\u30fc\u30de\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3\u306f\u6700\u65b0"+
                                   "\u3067\u3059\u3002\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u5fc5\u8981\u3042\u308a\u307e"+
                                   "\u305b\u3093\u3002"},
    {"MFT_ALREADY_UPGRADED-ID", "MFT-05503"},
    {"MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION"},
    {"MFT_CHARSET_CHECK_FAILED", "\u30bf\u30fc\u30b2\u30c3\u30c8\u306eManaged File Transfer\u30b9\u30ad\u30fc\u30de\u306b\u304a\u3051\u308b\u30ad\u30e3\u30e9\u30af\u30bf\u30fb\u30bb\u30c3\u30c8\u306e\u691c\u8a3c\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f"},
    {"MFT_CHARSET_CHECK_FAILED-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed\u30b0\u30fb\u30d5"+
                                        "\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u78ba\u8a8d\u3057"+
                                        "\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089\u30a2\u30b7\u30b9"+
                                        "\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092"+
                                        "\u4fee\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc"+
                                        "\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_CHARSET_CHECK_FAILED-CAUSE", "\u30bf\u30fc\u30b2\u30c3\u30c8\u306eManaged File Transfer\u30b9\u30ad\u30fc\u30de\u306b\u304a\u3051\u308b"+
                                       "\u30ad\u30e3\u30e9\u30af\u30bf\u30fb\u30bb\u30c3\u30c8\u306e\u691c\u8a3c\u4e2d\u306bSQL\u30a8\u30e9\u30fc\u304c\u767a\u751f"+
                                       "\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505"},
    {"MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADED", "Oracle Managed File Transfer\u30c7\u30fc\u30bf\u304c\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3055\u308c\u307e\u3057\u305f\u3002"},
    {"MFT_DATA_UPGRADE_ERROR", "Oracle Managed File Transfer\u30c7\u30fc\u30bf\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d"+
                               "\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_DATA_UPGRADE_ERROR-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed\u30b0\u30fb\u30d5"+
                                      "\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u78ba\u8a8d\u3057\u3066"+
                                      "\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089\u30a2\u30b7\u30b9\u30bf"+
                                      "\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee"+
                                      "\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d3"+
                                      "\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_DATA_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer\u30c7\u30fc\u30bf\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d"+
                                     "\u306b\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509"},
    {"MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_DATA_UPGRADING", "Oracle Managed File Transfer\u30c7\u30fc\u30bf\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u304c\u958b\u59cb\u3055\u308c\u307e\u3057\u305f\u3002"},
    {"MFT_ERROR_CLOSING_LOG", "Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                              "\u30fb\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u9589\u3058\u308b\u969b\u306b\u30a8\u30e9\u30fc\u304c\u767a"+
                              "\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_ERROR_CLOSING_LOG-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed\u30b0\u30fb"+
                                     "\u30d5\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u78ba\u8a8d"+
                                     "\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089\u30a2\u30b7"+
                                     "\u30b9\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c"+
                                     "\u3092\u4fee\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5"+
                                     "\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_ERROR_CLOSING_LOG-CAUSE", "Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                                    "\u30fb\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u9589\u3058\u308b\u969b\u306b\u4e88\u671f"+
                                    "\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_ERROR_CLOSING_LOG-ID", "MFT-05507"},
    {"MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR"},
    {"MFT_INCOMPATABLE_REPOSITORY", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3"+
                                    "{0}\u304b\u3089\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u306f\u30b5\u30dd\u30fc\u30c8"+
                                    "\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"MFT_INCOMPATABLE_REPOSITORY-ACTION", "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c"+
                                           "\u3066\u3044\u308b\u30d0\u30fc\u30b8\u30e7\u30f3\u306f\u3001Oracle Managed File"+
                                           " Transfer\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u30fb\u30ac\u30a4"+
                                           "\u30c9\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_INCOMPATABLE_REPOSITORY-CAUSE", "\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u30d9\u30fc\u30b9\u30fb"+
                                          "\u30b9\u30ad\u30fc\u30de\u30fb\u30d0\u30fc\u30b8\u30e7\u30f3\u3092\u30a2\u30c3\u30d7"+
                                          "\u30b0\u30ec\u30fc\u30c9\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502"},
    {"MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR"},
    {"MFT_INVALID_STATUS", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30b9\u30c6\u30fc\u30bf\u30b9"+
                           "\u304c\u7121\u52b9\u3067\u3059\u3002"},
    {"MFT_INVALID_STATUS-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed\u30b0\u30fb"+
                                  "\u30d5\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u78ba"+
                                  "\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089"+
                                  "\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044"+
                                  "\u3002\u554f\u984c\u3092\u4fee\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle"+
                                  "\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055"+
                                  "\u3044\u3002"},
    {"MFT_INVALID_STATUS-CAUSE", "\u6307\u5b9a\u3055\u308c\u305fOracle Managed File Transfer\u30c7\u30fc"+
                                 "\u30bf\u30d9\u30fc\u30b9\u30fb\u30b9\u30ad\u30fc\u30de\u304c\u7121\u52b9\u3067\u3057\u305f\u3002"},
    {"MFT_INVALID_STATUS-ID", "MFT-05508"},
    {"MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR"},
    {"MFT_NOT_VALID", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                      "\u304c\u7121\u52b9\u3067\u3059\u3002"},
    {"MFT_NOT_VALID-ACTION", "Managed File Transfer\u30b9\u30ad\u30fc\u30de\u3092\u30d0\u30c3\u30af\u30a2\u30c3\u30d7"+
                             "\u304b\u3089\u30ea\u30b9\u30c8\u30a2\u3057\u3066\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044"+
                             "\u3002Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb"+
                             "\u30ed\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3"+
                             "\u30bb\u30fc\u30b8\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092"+
                             "\u4fee\u6b63\u3057\u3066\u304b\u3089\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c"+
                             "\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_NOT_VALID-CAUSE", "\u6307\u5b9a\u3055\u308c\u305fManaged File Transfer\u30b9\u30ad\u30fc\u30de\u304c"+
                            "\u66f4\u65b0\u3055\u308c\u307e\u3057\u305f\u304c\u3001\u7121\u52b9\u3067\u3059\u3002"},
    {"MFT_NOT_VALID-ID", "MFT-05501"},
    {"MFT_NOT_VALID-TYPE", "ERROR"},
    {"MFT_RESOURCE_CLOSE_ERROR", "Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d"+
                                 "\u306b\u30ea\u30bd\u30fc\u30b9\u3092\u9589\u3058\u308b\u969b\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f"+
                                 "\u3057\u307e\u3057\u305f"},
    {"MFT_RESOURCE_CLOSE_ERROR-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed\u30b0\u30fb"+
                                        "\u30d5\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u78ba"+
                                        "\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089"+
                                        "\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044"+
                                        "\u3002\u554f\u984c\u3092\u4fee\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle"+
                                        "\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055"+
                                        "\u3044\u3002"},
    {"MFT_RESOURCE_CLOSE_ERROR-CAUSE", "Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                                       "\u4e2d\u306b\u30ea\u30bd\u30fc\u30b9\u3092\u9589\u3058\u308b\u969b\u306b\u306a\u3093\u3089\u304b"+
                                       "\u306e\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506"},
    {"MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADED", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u304c\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                     "\u3055\u308c\u307e\u3057\u305f\u3002"},
    {"MFT_UPGRADE_ERROR", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc"+
                          "\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_UPGRADE_ERROR-ACTION", "Oracle Managed File Transfer\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30ed"+
                                 "\u30b0\u30fb\u30d5\u30a1\u30a4\u30eb\u5185\u306e\u30a8\u30e9\u30fc\u30fb\u30e1\u30c3"+
                                 "\u30bb\u30fc\u30b8\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f"+
                                 "\u984c\u3092\u4fee\u6b63\u3057\u3066\u304b\u3089\u30a2\u30b7\u30b9\u30bf\u30f3\u30c8"+
                                 "\u3092\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u554f\u984c"+
                                 "\u3092\u4fee\u6b63\u3067\u304d\u306a\u3044\u5834\u5408\u306f\u3001Oracle\u30b5\u30dd\u30fc"+
                                 "\u30c8\u30fb\u30b5\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"MFT_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc"+
                                "\u30c9\u4e2d\u306b\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    {"MFT_UPGRADE_ERROR-ID", "MFT-05504"},
    {"MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR"},
    {"MFT_UPGRADE_STARTED", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9"+
                            "\u304c\u958b\u59cb\u3055\u308c\u307e\u3057\u305f\u3002\u30b9\u30ad\u30fc\u30de\u66f4\u65b0\u30d1\u30c3"+
                            "\u30c1\u30fb\u30e2\u30fc\u30c9\u3067\u5b9f\u884c\u4e2d\u3067\u3059\u3002"},
    {"MFT_UPGRADE_VALID", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc"+
                          "\u30c9\u306f\u6709\u52b9\u3067\u3059\u3002"},
    {"MFT_UPGRADING", "Oracle Managed File Transfer\u30b9\u30ad\u30fc\u30de\u306e\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc"+
                      "\u30c9\u304c\u9032\u884c\u4e2d\u3067\u3059\u3002"},

  }; // contents

}
