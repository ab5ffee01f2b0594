/*
 * Supplies Korean text for the SOA upgrade messages, looked up by string key. The messages cover
 * final upgrade results, the SOAINFRA readiness checks and upgrade progress. getContents hands
 * back one static table of key and message pairs. Many messages hold numbered placeholders such as
 * {0}, so whoever formats them must supply arguments in index order.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * upgrade resource bundle
 *
 */
public class SOAUpgradeResourceBundle_ko  extends ComponentResourceBundle {

    /**
     * Returns the static array itself rather than a copy, so a caller that changes a row changes
     * that message for every later lookup through this class.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is exactly two elements: the key, then the Korean text. Keys are matched as exact
     * strings, including spaces and case. Placeholder numbers refer to argument positions, not to
     * their order in the sentence. For example, SOAINFRA_INSTANCE_DATA_INCONSISTENCY shows {3}
     * before {2}, yet with arguments (A, B, 5, C) it reads table A, table B, then 5 instances in
     * table C. The % after {2} in SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE is literal, so a
     * percentage argument should be the bare number, such as 12.
     */
    static final Object[][] contents = {
       
        /**
         * completion messages
         */
        {"UPGRADE_COMPLETE", 
        "Upgrade Assistant가 활성 인스턴스를 모두 성공적으로 업그레이드했습니다. 이제 Upgrade Assistant를 닫아도 됩니다.  "},
        
        {"SOA_POST_UPGRADE_FAILURE", 
        "실행 중인 인스턴스가 모두 업그레이드된 것은 아닙니다. 업그레이드 오류 수: {0}.\n 이후 작업에 대한 자세한 내용은 SOA 업그레이드 가이드를 참조하십시오."},

        {"SOA_POST_UPGRADE_SYS_FAILURE", 
        "일부 실행 중인 인스턴스를 업그레이드할 수 없습니다. Upgrade Assistant에서 아래의 시스템 오류 {0}이(가) 발생했습니다.\n데이터베이스 관리자에게 연락하고 추가 작업에 대한 자세한 내용은 SOA 업그레이드 설명서를 참조하십시오.\n문제가 해결된 다음에는 업그레이드를 재실행하거나 일정을 다시 잡을 수 있습니다. \n자세한 내용은 Upgrading SOA Suite and Business Process Management에서 \"Administering and Monitoring the Upgrade of SOA Instance Data\"를 참조하십시오."},
        
        {"UPGRADE_NOT_COMPLETE", 
        "실행 중인 플로우에 대한 SOA 스키마 데이터 업그레이드를 완료할 수 없습니다. 이후 작업에 대한 자세한 내용은 SOA 업그레이드 가이드를 참조하십시오."},
        
        {"COMPLETED_FLOWS_IN BACKGROUND", 
        "Upgrade Assistant가 종료된 후 업그레이드가 정지되고 SOA 서버가 시작될 때까지 닫힌 인스턴스의 자동 업그레이드가 백그라운드에서 계속 수행됩니다. SOA 서버의 사용량이 적은 시간에 나머지 닫힌 인스턴스의 업그레이드를 예약할 수 있습니다.\n Upgrade Assistant를 닫은 다음 인스턴스 데이터 관리 스크립트를 사용하여 이 자동 업그레이드의 전체 진행 상황을 관리하고 모니터할 수 있습니다. 자세한 내용은 Upgrading SOA Suite and Business Process Management에서 \"Administering and Monitoring the Upgrade of SOA Instance Data\"를 참조하십시오. "},
             
        /**
         * SOAINFRA READINESS CHECKS
         */

        {"SOAINFRA_READINESS_CHECK_START", "SOAINFRA의 준비 검사를 시작하는 중입니다."},
        
        {"SOAINFRA_READINESS_CHECK_END", "SOAINFRA의 준비 검사를 시작하는 중입니다."},
       
        {"SOA_READINESS_INVALID_SCHEMA", 
        "{1} 버전의 {0} 스키마가 부적합한 상태입니다. 준비 검사가 수행되지 않습니다."},
        
        {"SOAINFRA_UNEXPECTED_TABLES_FOUND", 
        "예상치 않은 SOAINFRA TABLES가 발견되었습니다. 테이블이 TEMP_로 시작되는 경우 해당 구성요소는 <TBD> 작업을 수행하는 중입니다. <TBD> 작업이 완료된 후 준비 검사를 재실행하면 해당 테이블은 더 이상 존재하지 않습니다. 필요한 경우 업그레이드를 시도하기 전에 수동으로 해당 테이블을 삭제하십시오."},

        {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", 
        "예상치 않은 SOAINFRA PROCEDURES가 발견되었습니다. 스키마 업그레이드를 시도하기 전에 예상치 않은 저장 프로시저를 삭제하고 준비 검사를 다시 실행하십시오. 예상치 않은 프로시저가 있으면 SOAINFRA 스키마 업그레이드가 실패할 수 있습니다."},
        
        {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY", 
        "{0} 테이블에 일치하지 않는 항목이 포함되어 있습니다. 참조된 조합 인스턴스가 {1} 테이블에 없습니다. {3} 테이블에 이러한 인스턴스가 {2}개 있습니다. 이로 인해 SOAINFRA 인스턴스 데이터 업그레이드가 실패할 수 있습니다."},

        {"SOAINFRA_INSTANCE_TEST_DESC", 
        "SOAINFRA 스키마에서 인스턴스 데이터의 불일치를 테스트합니다."},
        
        {"SOAINFRA_TABLESPACE_TEST_DESC", 
        "SOAINFRA 스키마에서 기본 테이블스페이스 및 임시 테이블스페이스가 충분한지 테스트합니다."}, 
        
        {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", 
        "{1} 스키마의 기본 테이블스페이스 {0}에 대한 테이블스페이스가 부족합니다. 기본 테이블스페이스에 대해 {2}%의 여유 공간이 확인되었습니다. SOAINFRA 스키마 및 인스턴스 데이터 업그레이드를 위해서는 충분한 테이블스페이스가 필요합니다."},
        
        {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", 
        "Oracle은 여유 기본 테이블스페이스에 대해 최소 {0}%를 권장합니다. 이 공간은 인스턴스 데이터 업그레이드를 위해 필요합니다. 이 값은 휴리스틱 예상값입니다. 기본 테이블스페이스에 더 많은 공간을 할당하십시오."},
        
        {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", 
        "{1} 스키마의 임시 테이블스페이스 {0}에 대한 테이블스페이스가 부족합니다. {2}MB 임시 테이블스페이스가 확인되었습니다. SOAINFRA 스키마 및 인스턴스 데이터 업그레이드를 위해서는 충분한 임시 테이블스페이스가 필요합니다."},
        
        {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", 
        "Oracle은 실행 중인 4개의 병렬 작업을 업그레이드하는 동안 사용 가능한 임시 테이블스페이스로 최소 {0}MB를 권장합니다. 이 값은 SOAINFRA 스키마 및 인스턴스 데이터 업그레이드 중 임시 테이블스페이스에 대한 휴리스틱 예상값입니다. 실제 사용량은 스키마의 데이터 모양, 실행 중인 병렬 작업 수, ECID의 기수(ECID당 생성되는 조합 인스턴스 수) 등에 따라 달라집니다."},

        {"UPGRADE_PROGRESS_TEXT",
        "SOA 데이터 업그레이드가 진행 중입니다. 업그레이드된 인스턴스 수: {0}" }

    };
 
}
