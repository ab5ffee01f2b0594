/*
 * Supplies the Korean text for the Managed File Transfer schema and data upgrade messages as a
 * static two-column table of key and value pairs, which getContents hands to the inherited
 * ComponentResourceBundle machinery for lookup by key. Most keys are a base message name, and many
 * of them come with four companion entries formed by appending -CAUSE, -ACTION, -ID or -TYPE. The
 * base entries and the -CAUSE and -ACTION entries are translated sentences, while the -ID codes
 * and -TYPE severity words stay untranslated. The _ko suffix follows Java's resource bundle naming
 * for the Korean locale.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/** 
 * Resource bundle to hold all messages shown/logged on console/log file for the
 * Managed File Transfer product.
 * 
 */
public class MFTUAPluginResourceBundle_ko extends
  ComponentResourceBundle {
  
  /**
   * Returns the same static contents array on each call rather than building a new one, so any
   * lookup made through this bundle sees exactly the entries listed below.
   */
  protected Object[][] getContents() {
    return contents;
  }
  /**
   * Each row is {key, value}; keys are matched by exact string, so a renamed key stops resolving
   * for callers that use the old spelling. Status keys such as MFT_UPGRADING or MFT_DATA_UPGRADED
   * stand alone, while error and notification keys such as MFT_NOT_VALID carry the suffixed set,
   * for example MFT_NOT_VALID-ID giving MFT-05501 and MFT_NOT_VALID-TYPE giving ERROR. The -ID
   * codes are not in row order, since MFT-05505 appears before MFT-05504.
   * MFT_INCOMPATABLE_REPOSITORY and MFT_ALREADY_UPGRADED contain a {0} placeholder that the caller
   * must fill with the schema version the text refers to.
   */
  static final Object[][] contents = {
    { "MFT_UPGRADE_STARTED", "Oracle Managed File Transfer 스키마 업그레이드가 시작되었습니다. 스키마 업데이트 패치 모드로 실행 중입니다." },
    { "MFT_UPGRADING", "Oracle Managed File Transfer 스키마 업그레이드가 진행 중입니다." },
    { "MFT_UPGRADED", "Oracle Managed File Transfer 스키마가 업그레이드되었습니다." },
    { "MFT_UPGRADE_VALID", "Oracle Managed File Transfer 스키마 업그레이드가 적합합니다." },
    { "MFT_NOT_VALID", "Oracle Managed File Transfer 스키마 업그레이드가 부적합합니다." },
    { "MFT_NOT_VALID-ACTION", "백업에서 Managed File Transfer 스키마를 복원한 후 재시도하십시오. Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오." },
    { "MFT_NOT_VALID-CAUSE", "지정된 Managed File Transfer 스키마가 업데이트되었지만 부적합합니다." },
    { "MFT_NOT_VALID-ID", "MFT-05501" },
    { "MFT_NOT_VALID-TYPE", "ERROR" },
    { "MFT_INCOMPATABLE_REPOSITORY", "Oracle Managed File Transfer 스키마 버전 {0}에서는 업그레이드가 지원되지 않습니다." },
    { "MFT_INCOMPATABLE_REPOSITORY-ACTION", "업그레이드가 지원되는 버전은 Oracle Managed File Transfer Upgrade Guide를 참조하십시오." },
    { "MFT_INCOMPATABLE_REPOSITORY-CAUSE", "지원되지 않는 기본 스키마 버전을 업그레이드하려고 했습니다." },
    { "MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502" },
    { "MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR" },
    { "MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer 스키마 버전 {0}은(는) 가장 최근 버전이므로 업그레이드할 필요가 없습니다." },
    { "MFT_ALREADY_UPGRADED-ACTION", "사용자 작업이 필요하지 않습니다." },
    { "MFT_ALREADY_UPGRADED-CAUSE", "지정된 Oracle Managed File Transfer 데이터베이스 스키마 버전은 최신 버전이므로 업그레이드할 필요가 없습니다." },
    { "MFT_ALREADY_UPGRADED-ID", "MFT-05503" },
    { "MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION" },
    { "MFT_CHARSET_CHECK_FAILED", "대상 Managed File Transfer 스키마의 문자 집합을 확인하는 중 오류가 발생했습니다." },
    { "MFT_CHARSET_CHECK_FAILED-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_CHARSET_CHECK_FAILED-CAUSE", "대상 Managed File Transfer 스키마의 문자 집합을 확인하는 중 SQL 오류가 발생했습니다." },
    { "MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505" },
    { "MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR" },
    { "MFT_UPGRADE_ERROR", "Oracle Managed File Transfer 스키마를 업그레이드하는 중 오류가 발생했습니다." },
    { "MFT_UPGRADE_ERROR-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer 스키마를 업그레이드하는 중 예상치 않은 오류가 발생했습니다." },
    { "MFT_UPGRADE_ERROR-ID", "MFT-05504" },
    { "MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_ERROR_CLOSING_LOG", "Managed File Transfer 스키마 업그레이드 로그 파일을 닫는 중 오류가 발생했습니다." },
    { "MFT_ERROR_CLOSING_LOG-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_ERROR_CLOSING_LOG-CAUSE", "Managed File Transfer 스키마 업그레이드 로그 파일을 닫는 중 예상치 않은 오류가 발생했습니다." },
    { "MFT_ERROR_CLOSING_LOG-ID", "MFT-05507" },
    { "MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR" },
    { "MFT_INVALID_STATUS", "Oracle Managed File Transfer 스키마 상태가 부적합합니다." },
    { "MFT_INVALID_STATUS-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_INVALID_STATUS-CAUSE", "지정된 Oracle Managed File Transfer 데이터베이스 스키마가 부적합합니다." },
    { "MFT_INVALID_STATUS-ID", "MFT-05508" },
    { "MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR" },
    { "MFT_DATA_UPGRADE_ERROR", "Oracle Managed File Transfer 데이터를 업그레이드하는 중 오류가 발생했습니다." },
    { "MFT_DATA_UPGRADE_ERROR-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_DATA_UPGRADE_ERROR-CAUSE", "Oracle Managed File Transfer 데이터를 업그레이드하는 중 예상치 않은 오류가 발생했습니다." },
    { "MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509" },
    { "MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_DATA_UPGRADING", "Oracle Managed File Transfer 데이터 업그레이드가 시작되었습니다." },
    { "MFT_DATA_UPGRADED", "Oracle Managed File Transfer 데이터가 업그레이드되었습니다." },
    { "MFT_RESOURCE_CLOSE_ERROR", "Managed File Transfer 스키마를 업그레이드하는 과정에서 리소스를 닫는 중 오류가 발생했습니다." },
    { "MFT_RESOURCE_CLOSE_ERROR-ACTION", "Oracle Managed File Transfer 구성요소 로그 파일에서 오류 메시지를 확인하십시오. Assistant를 다시 실행하기 전에 문제를 해결하십시오. 문제를 해결할 수 없을 경우 오라클 고객지원센터로 문의하십시오." },
    { "MFT_RESOURCE_CLOSE_ERROR-CAUSE", "Managed File Transfer 스키마를 업그레이드하는 과정에서 리소스를 닫는 중 오류가 발생했습니다." },
    { "MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506" },
    { "MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR" } };
  
}
