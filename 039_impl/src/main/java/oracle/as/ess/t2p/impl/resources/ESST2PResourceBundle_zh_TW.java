/*
 * Supplies the Traditional Chinese (Taiwan) text for the message keys used by the ESS T2P plug-in,
 * its clone and paste steps and its essEnvPropsCtl.sh command-line tool. The class is a
 * ListResourceBundle, so ResourceBundle.getBundle picks it when the requested locale is zh_TW, and
 * calls getContents once to build its key-to-text lookup. Keys ending in INFO are standalone
 * messages. The 29800 to 29807 keys come in ERR, CAUSE and ACTION triples that share one number.
 * Placeholders such as {0} and {1} are filled in when a caller formats the text with
 * java.text.MessageFormat.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix on the class name is what ties this bundle to its locale:
 * ResourceBundle.getBundle builds candidate class names from the base name plus language and
 * country, so renaming the class or changing its package breaks the lookup for this locale. Keys
 * missing here are looked up in the parent bundles along the fallback chain (for example a _zh or
 * base bundle) if those exist, so a key can be added here without first adding it to every other
 * locale.
 */
public class ESST2PResourceBundle_zh_TW extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates the bundle through reflection with the default loader, and
   * that path needs a public no-argument constructor, so this one must stay public even though it
   * does nothing. The bundle has no state of its own beyond the static contents table.
   */
  public ESST2PResourceBundle_zh_TW() {
  }

  public static final Object[][] contents = {
    {
    /*00000*/ "CLONE-29000-INFO",
    /*00001*/ "是 ESS 網域 = {0}."
    },
    {
    /*00000*/ "CLONE-29001-INFO",
    /*00001*/ "正在執行 ESS T2P Plug-in 的「複製組態驗證」作業."
    },
    {
    /*00000*/ "CLONE-29002-INFO",
    /*00001*/ "正在執行 ESS T2P Plug-in 的「複製組態」作業."
    },
    {
    /*00000*/ "CLONE-29003-INFO",
    /*00001*/ "正在執行 ESS T2P Plug-in 的「複製後組態」作業."
    },
    {
    /*00000*/ "CLONE-29004-INFO",
    /*00001*/ "不是有效的 ESS 網域. 正在略過 ESS 特定複製組態步驟."
    },
    {
    /*00000*/ "CLONE-29005-INFO",
    /*00001*/ "有效的 ESS 網域. 正在繼續進行 ESS 特定複製組態步驟."
    },
    {
    /*00000*/ "CLONE-29006-INFO",
    /*00001*/ "複製組態之 T2P_JAVA_OPTIONS 變數中的 \"ess.config.dir\" 特性已指定為 \"{0}\"."
    },
    {
    /*00000*/ "CLONE-29007-INFO",
    /*00001*/ "複製組態的 T2P_JAVA_OPTIONS 變數中未指定 \"ess.config.dir\" 特性. 無法將 env-template.xml 中指定的可提示環境特性新增至移動計畫."
    },
    {
    /*00000*/ "CLONE-29008-INFO",
    /*00001*/ "正在執行 ESS Plug-in 的「貼上前組態」作業."
    },
    {
    /*00000*/ "CLONE-29009-INFO",
    /*00001*/ "正在執行 ESS Plug-in 的「貼上組態驗證」作業."
    },
    {
    /*00000*/ "CLONE-29010-INFO",
    /*00001*/ "正在執行 ESS Plug-in 的「貼上組態」作業."
    },
    {
    /*00000*/ "CLONE-29011-INFO",
    /*00001*/ "正在執行 ESS Plug-in 的「貼上後組態」作業."
    },
    {
    /*00000*/ "CLONE-29012-INFO",
    /*00001*/ "不是有效的 ESS 網域. 正在略過 ESS 特定貼上組態步驟."
    },
    {
    /*00000*/ "CLONE-29013-INFO",
    /*00001*/ "有效的 ESS 網域. 正在繼續進行 ESS 特定貼上組態步驟."
    },
    {
    /*00000*/ "CLONE-29014-INFO",
    /*00001*/ "貼上組態之 T2P_JAVA_OPTIONS 變數中的 \"ess.config.dir\" 特性已指定為 \"{0}\"."
    },
    {
    /*00000*/ "CLONE-29015-INFO",
    /*00001*/ "貼上組態的 T2P_JAVA_OPTIONS 變數中未指定 \"ess.config.dir\" 特性. 正在檢查在複製組態期間設定的特性值."
    },
    {
    /*00000*/ "CLONE-29016-INFO",
    /*00001*/ "正在使用複製組態中設定 \"{0}\" 值來建立 environment.properties 檔案."
    },
    {
    /*00000*/ "CLONE-29017-INFO",
    /*00001*/ "T2P_JAVA_OPTIONS 變數或複製組態中未指定 \"ess.config.dir\" 特性. 無法為此移動計畫建立可提示特性."
    },
    {
    /*00000*/ "CLONE-29018-INFO",
    /*00001*/ "正在將路徑 \"{0}\" 中可用的可提示環境特性新增至移動計畫."
    },
    {
    /*00000*/ "CLONE-29019-INFO",
    /*00001*/ "正在從移動計畫擷取環境特性."
    },
    {
    /*00000*/ "CLONE-29020-INFO",
    /*00001*/ "環境特性檔的絕對路徑經識別為: {0}"
    },
    {
    /*00000*/ "CLONE-29021-INFO",
    /*00001*/ "右列位置沒有 env-template.xml 檔案: {0}"
    },
    {
    /*00000*/ "CLONE-29022-INFO",
    /*00001*/ "已在右列位置建立環境特性檔: {0}"
    },
    {
    /*00000*/ "CLONE-29023-INFO",
    /*00001*/ "已從右列位置的測試環境擷取環境特性檔: {0}"
    },
    {
    /*00000*/ "CLONE-29024-INFO",
    /*00001*/ "移動計畫沒有類型為 ESS-EXT 的 ESS 可移動元件. 正在略過 ESS 的貼上組態."
    },
    {
    /*00000*/ "CLONE-29025-INFO",
    /*00001*/ "ESS-EXT 可移動元件沒有任何類型為 ENVIRONMENT_PROPERTIES 的組態群組. 正在略過環境特性的貼上組態."
    },
    {
    /*00000*/ "CLONE-29026-INFO",
    /*00001*/ "無法繼續進行 ESS 的貼上組態. 移動計畫文件不可空白"
    },
    {
    /*00000*/ "CLONE-29027-INFO",
    /*00001*/ "無法繼續進行 ESS 的貼上組態. 請確定移動計畫文件正確"
    },
    {
    /*00000*/ "CLONE-29028-INFO",
    /*00001*/ "正在嘗試於檔案系統中建立 RequestFileDirectory 結構."
    },
    {
    /*00000*/ "CLONE-29029-INFO",
    /*00001*/ "connections.xml/EssConnectionMXBean/RuntimeConfigMXBean 中設定的 RequestFileDirectory 位置是: {0}"
    },
    {
    /*00000*/ "CLONE-29030-INFO",
    /*00001*/ "無法建立 RequestFileDirectory 結構. 已取得 RequestFileDirectory: {0}. 請檢查 RequestFileDirectory 特性的值是否設定正確"
    },
    {
    /*00000*/ "CLONE-29031-INFO",
    /*00001*/ "已建立目錄結構 {0}"
    },
    {
    /*00000*/ "CLONE-29032-INFO",
    /*00001*/ "目錄結構 {0} 已經存在."
    },
    {
    /*00000*/ "CLONE-29033-INFO",
    /*00001*/ "移動計畫中設定的 RequestFileDirectory 位置是: {0}"
    },
    {
    /*00000*/ "CLONE-29034-INFO",
    /*00001*/ "正在刻意忽略右列網域的 Pug-in 執行: {0}"
    },
    {
    /*00000*/ "CLONE-29035-INFO",
    /*00001*/ "正在允許右列網域的 ESS Plug-in 執行: {0}"
    },
    {
    /*00000*/ "CLONE-29036-INFO",
    /*00001*/ "正在右列位置中尋找 FusionApps 環境的環境特性檔: {0}."
    },
    {
    /*00000*/ "CLONE-29037-INFO",
    /*00001*/ "在 FusionApps 特定的預設位置中找不到環境特性."
    },
    {
    /*00000*/ "CLONE-29038-INFO",
    /*00001*/ "在 FusionApps 特定的預設位置中找不到環境特性. 正在檢查在複製組態期間設定的特性值."
    },
    {
    /*00000*/ "CLONE-29039-INFO",
    /*00001*/ "正在解析 FusionApps 特定的預先填入特性值."
    },
    {
    /*00000*/ "CLONE-29040-INFO",
    /*00001*/ "已將 adf-domain-config 參照新增至移動計畫."
    },
    {
    /*00000*/ "CLONE-29041-INFO",
    /*00001*/ "已從移動計畫擷取 adf-domain-config 參照."
    },
    {
    /*00000*/ "CLONE-29042-INFO",
    /*00001*/ "無法從移動計畫擷取 adf-domain-config 參照."
    },
    {
    /*00000*/ "CLONE-29043-INFO",
    /*00001*/ "已將 adf-domain-config 參照新增至目標環境."
    },
    {
    /*00000*/ "CLONE-29044-INFO",
    /*00001*/ "adf-domain-config 之移動計畫中設定的 RequestFileDirectory 位置是: {0}"
    },
    {
    /*00000*/ "CLONE-29045-INFO",
    /*00001*/ "未將 adf-domain-config 的參照移至移動計畫. 請檢查伺服器中是否有這些參照."
    },
    {
    /*00000*/ "CLONE-29046-INFO",
    /*00001*/ "無法將 adf-domain-config 參照新增至目標環境. 請檢查移動計畫中是否有這些參照."
    },
    {
    /*00000*/ "CLONE-29047-INFO",
    /*00001*/ "從來源環境擷取 adf-domain-config 參照時發生異常狀況, 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29048-INFO",
    /*00001*/ "將 adf-domain-config 參照新增至目標環境時發生異常狀況, 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29049-INFO",
    /*00001*/ "已將 ess-config 參照新增至移動計畫."
    },
    {
    /*00000*/ "CLONE-29050-INFO",
    /*00001*/ "已從移動計畫擷取 ess-config 參照."
    },
    {
    /*00000*/ "CLONE-29051-INFO",
    /*00001*/ "無法從移動計畫擷取 ess-config 參照."
    },
    {
    /*00000*/ "CLONE-29052-INFO",
    /*00001*/ "已將 ess-config 參照新增至目標環境."
    },
    {
    /*00000*/ "CLONE-29053-INFO",
    /*00001*/ "未將 ess-config 的參照移至移動計畫. 請檢查伺服器中是否有這些參照."
    },
    {
    /*00000*/ "CLONE-29054-INFO",
    /*00001*/ "無法將 ess-config 參照新增至目標環境. 請檢查移動計畫中是否有這些參照."
    },
    {
    /*00000*/ "CLONE-29055-INFO",
    /*00001*/ "從來源環境擷取 ess-config 參照時發生異常狀況, 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29056-INFO",
    /*00001*/ "將 ess-config 參照新增至目標環境時發生異常狀況, 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29057-INFO",
    /*00001*/ "env-template.xml 檔案的絕對路徑經識別為: {0}"
    },
    {
    /*00000*/ "CLONE-29058-INFO",
    /*00001*/ "正在右列位置中尋找 FusionApps 環境的 env-template.xml 檔案: {0}."
    },
    {
    /*00000*/ "CLONE-29059-INFO",
    /*00001*/ "在 FusionApps 特定的預設位置中找不到 env-template.xml."
    },
    {
    /*00000*/ "CLONE-29060-INFO",
    /*00001*/ "已完成 env-template XML 檔案的綱要驗證."
    },
    {
    /*00000*/ "CLONE-29061-INFO",
    /*00001*/ "發現是 FA 網域."
    },
    {
    /*00000*/ "CLONE-29062-INFO",
    /*00001*/ "發現是非 FA 網域."
    },
    {
    /*00000*/ "CLONE-29063-INFO",
    /*00001*/ "無法將 {0} 新增至暫時存檔."
    },
    {
    /*00000*/ "CLONE-29064-INFO",
    /*00001*/ "需要被呼叫之 MBean 的參數不可為空值."
    },
    {
    /*00000*/ "CLONE-29065-INFO",
    /*00001*/ "未在 MBean 伺服器中註冊 ObjectName {0}. 無法呼叫 MBean 中的 {1} 作業"
    },
    {
    /*00000*/ "CLONE-29066-INFO",
    /*00001*/ "已將 SOA 聯結 {0} URN 變成無效."
    },
    {
    /*00000*/ "CLONE-29067-INFO",
    /*00001*/ "正在嘗試將 SOA 聯結的 URN 變成無效."
    },
    {
    /*00000*/ "CLONE-29800-ERR",
    /*00001*/ "找不到 env-template.xml. 無法將可提示環境特性新增至移動計畫."
    },
    {
    /*00000*/ "CLONE-29800-CAUSE",
    /*00001*/ "複製組態的 T2P_JAVA_OPTIONS 變數中未指定 \"ess.config.dir\" 特性."
    },
    {
    /*00000*/ "CLONE-29800-ACTION",
    /*00001*/ "請確定複製組態的 T2P_JAVA_OPTIONS 變數中已指定 \"ess.config.dir\" 特性. 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29801-ERR",
    /*00001*/ "環境特性的 ESS Plug-in 自我檢查失敗."
    },
    {
    /*00000*/ "CLONE-29801-CAUSE",
    /*00001*/ "環境特性的「複製組態」執行失敗."
    },
    {
    /*00000*/ "CLONE-29801-ACTION",
    /*00001*/ "請確定所有指定的值都正確且網域也正確. 如需詳細資訊, 請查看複製日誌. 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29802-ERR",
    /*00001*/ "環境特性的 ESS Plug-in 自我檢查失敗."
    },
    {
    /*00000*/ "CLONE-29802-CAUSE",
    /*00001*/ "環境特性的「貼上組態」執行失敗."
    },
    {
    /*00000*/ "CLONE-29802-ACTION",
    /*00001*/ "請確定所有指定的值都正確且網域也正確. 如需詳細資訊, 請查看複製日誌. 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29803-ERR",
    /*00001*/ "執行環境特性的貼上組態時發生問題."
    },
    {
    /*00000*/ "CLONE-29803-CAUSE",
    /*00001*/ "無法將 environment.properties 檔案寫入檔案系統."
    },
    {
    /*00000*/ "CLONE-29803-ACTION",
    /*00001*/ "請確定已為指定的 environment.properties 位置設定寫入權限. 如需詳細資訊, 請查看複製日誌. 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29804-ERR",
    /*00001*/ "無法在檔案系統中建立 RequestFileDirectory 結構."
    },
    {
    /*00000*/ "CLONE-29804-CAUSE",
    /*00001*/ "無法在檔案系統中建立目錄結構."
    },
    {
    /*00000*/ "CLONE-29804-ACTION",
    /*00001*/ "請確定已為指定的位置設定寫入權限. 如需詳細資訊, 請查看複製日誌."
    },
    {
    /*00000*/ "CLONE-29805-ERR",
    /*00001*/ "ESS Plug-in 驗證失敗."
    },
    {
    /*00000*/ "CLONE-29805-CAUSE",
    /*00001*/ "驗證 ESS 的 env-template 檔案失敗."
    },
    {
    /*00000*/ "CLONE-29805-ACTION",
    /*00001*/ "請確定 env-template XML 檔案與其特定的 XSD 檔案一致. 如需詳細資訊, 請查看複製日誌."
    },
    {
    /*00000*/ "CLONE-29806-ERR",
    /*00001*/ "處理及執行命令行引數時發生問題."
    },
    {
    /*00000*/ "CLONE-29806-CAUSE",
    /*00001*/ "處理引數時發生異常狀況."
    },
    {
    /*00000*/ "CLONE-29806-ACTION",
    /*00001*/ "請查看複製日誌以瞭解詳細資訊."
    },
    {
    /*00000*/ "CLONE-29807-ERR",
    /*00001*/ "存取 ess-wire-config.xml 的 MBean 時發生問題. 無法將 SOA 聯結的 URN 變成無效."
    },
    {
    /*00000*/ "CLONE-29807-CAUSE",
    /*00001*/ "處理引數時發生異常狀況."
    },
    {
    /*00000*/ "CLONE-29807-ACTION",
    /*00001*/ "請確定環境和網域的組態正確. 如需詳細資訊, 請查看複製日誌. 仍將繼續執行 Plug-in."
    },
    {
    /*00000*/ "CLONE-29090-INFO",
    /*00001*/ "\nessEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n\t驗證並建立指定之樣板 XML 檔案的 environment.properties 檔案.\n\t-sxl, -sourceXmlLoc     必要    env-template.xml 檔案的絕對路徑\n\t-v,   -validate         選擇性     依據預先定義的綱要驗證 env-template.xml\n\t-c,   -createprops      選擇性     依據每個 env-template.xml 產生 environment.properties\n\t-pl,  -platform         選擇性     (unix/windows) 用於產生特性檔的基本平台\n\t-tpl, -targetPropsLoc   選擇性     用以建立 environment.properties 的絕對路徑\n\t-ab,  -appsBase         選擇性     要替代的 $APPLICATIONS_BASE 記號值\n\t-ac,  -appsConfig       選擇性     要替代的 $APPLICATIONS_CONFIG 記號值\n\t-h,   -help             選擇性     顯示命令用法"
    },
    {
    /*00000*/ "CLONE-29091-INFO",
    /*00001*/ "為 {0} 作業提供了下列不支援的引數: {1}"
    },
    {
    /*00000*/ "CLONE-29092-INFO",
    /*00001*/ "提供了下列不支援的引數: {0}. 未指定作業或指定錯誤"
    },
    {
    /*00000*/ "CLONE-29093-INFO",
    /*00001*/ "在命令行中指定的作業 \"{0}\" 無效. 可能的作業值為 validate、createprops 及 help"
    },
    {
    /*00000*/ "CLONE-29094-INFO",
    /*00001*/ "在命令行中指定了多個作業: {0}, {1}"
    },
    {
    /*00000*/ "CLONE-29095-INFO",
    /*00001*/ "未提供必要引數: {0}. 請使用 -help 以取得進一步的資訊"
    },
    {
    /*00000*/ "CLONE-29096-INFO",
    /*00001*/ "已建立檔案: {0}"
    },
    {
    /*00000*/ "CLONE-29097-INFO",
    /*00001*/ "已順利依據預先定義的 env-template.xsd 驗證 XML: {0}"
    },
    {
    /*00000*/ "CLONE-29098-INFO",
    /*00001*/ "檔案 {0} 不存在. 請提供一個有效的 env-template.xml 檔案."
    },
    {
    /*00000*/ "CLONE-29099-INFO",
    /*00001*/ "未指定必要引數. 可能的值為 -validate(-v) 和 -createprops(-c)"
    },
    {
    /*00000*/ "CLONE-29100-INFO",
    /*00001*/ "在命令行中指定的平台 \"{0}\" 無效. 可能的作業值為 windows 和 unix "
    },
    {
    /*00000*/ "CLONE-29101-INFO",
    /*00001*/ "將為右列平台產生 environment.properties: \"{0}\" "
    },
    {
    /*00000*/ "CLONE-29102-INFO",
    /*00001*/ "為引數 \"{1}\" 指定的值 \"{0}\" 開頭為 ''-'', 這是無效的值"
    },
    {
    /*00000*/ "CLONE-29103-INFO",
    /*00001*/ "未指定右列引數的值: \"{0}\""
    }
  };

  /**
   * ListResourceBundle calls this method, not the field directly, to fetch the key/value pairs. It
   * does so when the first key is looked up, and the resulting map is then reused for all later
   * lookups on this bundle instance.
   */
  @Override
  protected Object[][] getContents() {
    // This returns the shared static array itself, with no copy. ListResourceBundle builds its
    // lookup map from it once, so the text a loaded bundle serves is whatever the array held at
    // that moment.
    return contents;
  }
}
