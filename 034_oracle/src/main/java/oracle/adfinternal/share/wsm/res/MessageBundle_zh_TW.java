/*
 * Gives Traditional Chinese text for the four message keys. ResourceBundle loads this
 * ListResourceBundle for zh_TW, and any key missing here is looked up in the zh and base bundles.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_zh_TW extends ListResourceBundle {
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    /**
     * ListResourceBundle calls this once and caches the pairs, so edits to the array after the
     * first lookup are not seen.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The {0} slot in the first text receives one argument.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "{0} 遺漏必要的 Web 服務原則檔. 請檢查 oracle.adf.mbean.share.connection 的 FINE 層次瞭解詳細資訊."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "isStale() 重設之後, readDocument 重試失敗"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "isStale() 重設之後, writeDocument 重試失敗"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "應用程式在 11g 未移轉模式中啟動, 因為未偵測到 wsm-assembly.xml. 如果這是 12c 應用程式, 請詳細檢查移轉結果和應用程式部署中的 wsm-assembly.xml."
      }
    };
}
