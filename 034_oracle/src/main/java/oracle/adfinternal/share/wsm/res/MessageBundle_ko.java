/*
 * Maps the four message keys to Korean text through ListResourceBundle, for use when
 * ResourceBundle.getBundle resolves a Korean locale.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_ko extends ListResourceBundle {
    /**
     * The key value equals the constant name, so lookups may use either.
     */
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The first text carries a {0} slot that is filled with one argument when the text is
     * formatted; the other three texts take no arguments.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "필수 웹 서비스 정책 파일이 {0}에서 누락되었습니다. 자세한 내용은 oracle.adf.mbean.share.connection의 FINE 레벨을 확인하십시오."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "isStale() 재설정 후 readDocument 재시도 실패"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "isStale() 재설정 후 writeDocument 재시도 실패"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "wsm-assembly.xml이 발견되지 않았기 때문에 애플리케이션이 이전되지 않은 11g 모드에서 시작되었습니다. 12c 애플리케이션이 있을 경우 이전 결과와 애플리케이션 배치에 있는 wsm-assembly.xml을 확인하십시오."
      }
    };
}
