/*
 * Supplies the Korean text for the status and error messages of an ESS metadata migration module,
 * which covers export, import, backup, restore and abort of export. The class is a
 * ListResourceBundle, so ResourceBundle.getBundle picks it for a Korean locale when asked for the
 * base name CSMdsResourceBundle in this package. The whole bundle is one static two-column table
 * of key and text that getContents hands to the superclass. The superclass turns the table into a
 * map on the first lookup, and later lookups read that map.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Keys are matched exactly, including spelling and case, so a caller must use each key as it is
 * spelled in the table. If a key is absent here, getString asks the parent bundle in the locale
 * chain, if there is one, and ends in a MissingResourceException when no bundle has the key.
 */
public class CSMdsResourceBundle_ko extends ListResourceBundle {
  /**
   * Each row holds a String key followed by its String value. Most messages come as a pair of keys
   * ending in _DETAIL and _SHORT with the same text, so either variant a caller asks for gives the
   * same Korean sentence. The four completion messages for backup, export, import and restore end
   * in a colon and a space. Text appended to them, such as a document count, therefore follows
   * directly: with 12 appended, the export message ends in "익스포트된 총 MDS 문서 수: 12". No key appears
   * twice in the table. If one did, ListResourceBundle would keep the last value for it. A null
   * key or a null value in any row would make the first lookup throw a NullPointerException.
   */
  static final Object[][] contents = {
    {"DISPLAY_NAME", "ESS(Enterprise Scheduler Service) 모듈 이전"},
    {"DESCRIPTION", "ESS(Enterprise Scheduler Service) 메타데이터의 사용자 정의 집합을 이전합니다."},
    {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "아카이브 메타데이터 저장소가 생성됨"},
    {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "아카이브 메타데이터 저장소가 생성됨"},
    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "복원을 위해 아카이브 메타데이터 저장소가 생성됨"},
    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "복원을 위해 아카이브 메타데이터 저장소가 생성됨"},
    {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "익스포트 중단이 시작됨"},
    {"ABORT_FOR_EXPORT_INITIATED_SHORT", "익스포트 중단이 시작됨"},
    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "현재 사용자정의에 대한 백업 생성이 시작됨"},
    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "현재 사용자정의에 대한 백업 생성이 시작됨"},
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "백업이 성공적으로 완료되었습니다. 백업해야 할 총 MDS 문서 수: "},
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "백업이 성공적으로 완료되었습니다. 백업해야 할 총 MDS 문서 수: "},
    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "이전 백업 파일을 정리하는 중(있는 경우)"},
    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "이전 백업 파일을 정리하는 중(있는 경우)"},
    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "이전 백업 파일 정리가 완료됨"},
    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "이전 백업 파일 정리가 완료됨"},
    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "익스포트 단계 동안 ESS 사용자정의 아티팩트가 생성되었는지 여부를 확인하는 중"},
    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "익스포트 단계 동안 ESS 사용자정의 아티팩트가 생성되었는지 여부를 확인하는 중"},
    {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "익스포트 기능이 시작됨"},
    {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "익스포트 기능이 시작됨"},
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "익스포트가 성공적으로 완료되었습니다. 익스포트된 총 MDS 문서 수: "},
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "익스포트가 성공적으로 완료되었습니다. 익스포트된 총 MDS 문서 수: "},
    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "임포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "임포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "익스포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "익스포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "백업 임포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "백업 임포트 기능에서 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "복원 중 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "복원 중 예외사항이 발생했습니다."},
    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "ESS 사용자정의 생성 아티팩트가 성공적으로 삭제되었습니다."},
    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "ESS 사용자정의 생성 아티팩트가 성공적으로 삭제되었습니다."},
    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "익스포트 중단 중 예외사항이 발생했습니다."},
    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "익스포트 중단 중 예외사항이 발생했습니다."},
    {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "MDS 아카이브 인스턴스를 인출하는 중"},
    {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "MDS 아카이브 인스턴스를 인출하는 중"},
    {"FETCHING_MDS_DB_INSTANCE_DETAIL", "MDS DB 인스턴스를 인출하는 중"},
    {"FETCHING_MDS_DB_INSTANCE_SHORT", "MDS DB 인스턴스를 인출하는 중"},
    {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "임포트 기능이 시작됨"},
    {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "임포트 기능이 시작됨"},
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "임포트가 성공적으로 완료되었습니다. 임포트된 총 MDS 문서 수: "},
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "임포트가 성공적으로 완료되었습니다. 임포트된 총 MDS 문서 수: "},
    {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS DB 인스턴스가 초기화됨"},
    {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS DB 인스턴스가 초기화됨"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS DB 전송 인스턴스가 초기화됨"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS DB 전송 인스턴스가 초기화됨"},
    {"TRANSFER_COMPLETED_DETAIL", "전송이 완료되었습니다"},
    {"TRANSFER_COMPLETED_SHORT", "전송이 완료되었습니다"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS 아카이브 인스턴스가 생성됨"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS 아카이브 인스턴스가 생성됨"},
    {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS 아카이브 인스턴스가 인출됨"},
    {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS 아카이브 인스턴스가 인출됨"},
    {"MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS DB 인스턴스가 인출됨"},
    {"MDS_DB_INSTANCE_FETCHED_SHORT", "MDS DB 인스턴스가 인출됨"},
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "복원을 위해 MDS DB 인스턴스가 초기화됨"},
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "복원을 위해 MDS DB 인스턴스가 초기화됨"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "복원을 위해 MDS DB 전송 인스턴스가 초기화됨"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "복원을 위해 MDS DB 전송 인스턴스가 초기화됨"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "복원을 위해 MDS 아카이브 인스턴스가 생성됨"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "복원을 위해 MDS 아카이브 인스턴스가 생성됨"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "익스포트할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "익스포트할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "임포트할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "임포트할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "백업할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "백업할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "복원할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "복원할 ESS 사용자정의를 찾을 수 없음"},
    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "EXPORT 중 ESS 사용자정의 아티팩트가 아직 생성되지 않았습니다."},
    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "EXPORT 중 ESS 사용자정의 아티팩트가 아직 생성되지 않았습니다."},
    {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "복원 기능이 시작됨"},
    {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "복원 기능이 시작됨"},
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "복원이 성공적으로 완료되었습니다. 복원해야 할 총 MDS 문서 수: "},
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "복원이 성공적으로 완료되었습니다. 복원해야 할 총 MDS 문서 수: "}
  };

    /**
     * ListResourceBundle calls this once, when it first builds its lookup map. Changes made to the
     * table after that point do not reach values that were already loaded.
     */
    @Override
    protected Object[][] getContents() {
        // The array field itself is returned, not a copy of it, so the superclass reads exactly
        // the rows declared above.
        return contents;
    }
}
