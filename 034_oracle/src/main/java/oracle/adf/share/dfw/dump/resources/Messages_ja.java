/*
 * Holds the Japanese texts for the dump and diagnostic messages, chosen by
 * ResourceBundle.getBundle through the ja suffix. The table and the constants list the same twelve
 * keys in the same order. Each constant's value is its own name, so a caller's getString(constant)
 * always finds a row here.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_ja extends ListResourceBundle {
 /**
  * ListResourceBundle calls this when it first needs a message and keeps the result as a map.
  */
 public Object[][] getContents()
 {
   return contents;
 }

 static final Object[][] contents = {
   {"ERROR_DURING_DUMP_CREATION", "JARマニフェスト・ダンプの作成中にエラーが発生しました"},
   {"ERROR_CUSTOM_LOCATION", "カスタムの場所でファイルを作成できませんでした"},
   {"JARS_MANIFEST_DUMP_PATH", "JARバージョン・ダンプのパス"},
   {"CONFIG_PROP_DUMP_PATH", "構成プロパティ・ダンプのパス"},
   {"CONFIG_PROP_MGR_NULL", "プロパティ・ダンプを生成できませんでした。ConfigPRopertyManagerがnullです。"},
   {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContextが設定されていません。ダンプを生成しないでください。"},
   {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Adf構成ダンプの作成中にエラーが発生しました"},
   {"CREATE_INCIDENT_EXCEPTION", "診断インシデントの作成中に例外を捕捉しました"},
   {"ADFEXCEPTION_UNKNOWN_ERROR", "この診断ダンプをトリガーしたエラーが不明です"},
   {"ADFEXCEPTION_ERROR", "この診断ダンプは次のエラーによってトリガーされました"},
   {"ADFEXCEPTION_STACKTRACE", "スタック・トレース"},
   {"ADFEXCEPTION_DUMP_DESCRIPTION", "ADF例外ダンプが実行される場合、例外スタックが反復されてダンプされます"}
 };

   // Associate a symbol with each key.
   public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
   public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
   public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
   public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
   public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
   public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
   public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
   /**
    * Example: CREATE_INCIDENT_EXCEPTION returns "診断インシデントの作成中に例外を捕捉しました" when the Japanese bundle
    * is selected.
    */
   public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
   public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
   public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
   public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
   /**
    * Adding a message means adding both a row to the table and a constant here with the same text.
    */
   public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
