/*
 * Supplies the Korean text for the scheduling screens as a list-based resource bundle. A single
 * static table pairs each message key with its translated string, and getContents hands that table
 * to the ListResourceBundle machinery. ResourceBundle.getBundle selects this class when Korean is
 * requested and creates it through its public no-argument constructor. It then answers getString
 * calls from a lookup map that ListResourceBundle builds from getContents on first use. Keys
 * missing here are looked up in the parent bundle that getBundle links in, and a
 * MissingResourceException arises only when no bundle in that chain has the key.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle finds this variant by its name, appending "_ko" to the fully qualified base name, so
 * renaming the class or moving it to another package stops it from being found for Korean. Lookups
 * compare keys exactly, case included. Each key here must therefore match the key spelled by
 * callers and by the base bundle, or the request falls through to the parent bundle's text. The
 * class adds no behaviour beyond ListResourceBundle. Apart from the table, all it supplies is the
 * required public constructor and the getContents override.
 */
public class ScheduleViewMsg_ko extends ListResourceBundle
{

    /**
     * Public and parameterless because the default bundle-loading control creates the class
     * reflectively through such a constructor. Removing it by declaring only constructors that
     * take arguments, or narrowing its access, would keep getBundle from loading this class, and
     * Korean lookups would fall back to another bundle in the chain. The body stays empty because
     * no per-instance state exists: every string lives in the static table that getContents
     * returns, so constructing several instances gives each one the same content.
     */
    public ScheduleViewMsg_ko()
    {
    }

    /**
     * Called by ListResourceBundle rather than by screen code. The first key lookup on an instance
     * reads this array once and copies each pair into an internal map, and every later lookup uses
     * that map. Each inner array must hold a String key at index 0 and a non-null value at index
     * 1. A null key or value makes that first load throw NullPointerException, and a non-String
     * key fails its cast. If a key were listed twice, the later pair would overwrite the earlier
     * one during the copy, and only that value would be returned.
     */
    public Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy, so every instance of this bundle
        // draws on the same rows. Because each instance reads the table only once, on its first
        // lookup, a change made to the array afterwards is not seen by a bundle instance that has
        // already served a key. A fresh instance built later would pick the change up. getBundle
        // normally caches and reuses loaded bundles rather than building new ones for each
        // request.
        return resources;
    }

    /**
     * Each row is a {key, Korean text} pair, and its position in the table has no effect on
     * lookups. Month keys run in calendar order, so getString("LBL_MARCH") yields "3월" and
     * "LBL_DECEMBER" yields "12월". LBL_ZERO through LBL_NINE and LBL_1 through LBL_31 return their
     * own digits, which covers single digits and every day number of a month. The escaped quotes
     * in LBL_CLICK_NEXT are ordinary single quotes in the resulting string. The trailing space in
     * VO_NOT_FOUND is part of its value, so anything appended to it keeps that space.
     */
    protected static Object resources[][] = {
        {
            "PORTRAIT", "세로"
        }, {
            "LANDSCAPE", "가로"
        }, {
            "BTN_SUBMIT", "제출"
        }, {
            "BTN_SETTINGS", "설정"
        }, {
            "BTN_PROCESS_OPTIONS", "프로세스 옵션"
        }, {
            "BTN_ADVANCED", "고급"
        }, {
            "BTN_BASIC", "기본"
        }, {
            "BTN_CANCEL", "취소"
        }, {
            "BTN_NEXT", "다음"
        }, {
            "LBL_USE_END_DATE", "종료 날짜 사용"
        }, {
            "LBL_PARAMETERS", "매개변수"
        }, {
            "LBL_PROCESS_NAME", "프로세스 이름"
        }, {
            "LBL_DESCRIPTION", "설명"
        }, {
            "LBL_SCHEDULE", "일정"
        }, {
            "LBL_PRINT_OUTPUT", "출력 인쇄"
        }, {
            "LBL_EMAIL_ME_OUTPUT", "내게 전자메일로 출력 전송"
        }, {
            "LBL_NOTIFY_ME", "이 프로세스 종료 시 알림"
        }, {
            "LBL_OUTPUT", "출력"
        }, {
            "LBL_NOTIFY", "통지"
        }, {
            "LBL_RUN", "실행"
        }, {
            "LBL_ASAP", "가능한 빨리"
        }, {
            "LBL_USE_SCHEDULE", "일정 사용"
        }, {
            "LBL_LAYOUT", "레이아웃"
        }, {
            "LBL_NOTIFICATION", "통지"
        }, {
            "LBL_CLICK_NEXT", "컨텍스트를 설정하려면 \'다음\' 단추를 누르십시오."
        }, {
            "LBL_SAVE_AND_CLOSE", "저장 후 닫기"
        }, {
            "LBL_CREATE_SCHEDULE", "일정 생성"
        }, {
            "LBL_LANGUAGE", "언어"
        }, {
            "LBL_TIMEZONE", "시간대"
        }, {
            "LBL_NUMBER", "숫자"
        }, {
            "LBL_NUMBER_FORMAT", "숫자 형식"
        }, {
            "LBL_DATE", "날짜"
        }, {
            "LBL_DATE_FORMAT", "날짜 형식"
        }, {
            "LBL_TIME", "시간"
        }, {
            "LBL_TIME_FORMAT", "시간 형식"
        }, {
            "LBL_CURRENCY", "통화"
        }, {
            "LBL_TERRITORY", "영역"
        }, {
            "LBL_FREQUENCY", "빈도"
        }, {
            "LBL_ONCE", "한 번"
        }, {
            "LBL_HOURLY_MINUTE", "매시간/분"
        }, {
            "LBL_DAILY", "매일"
        }, {
            "LBL_WEEKLY", "매주"
        }, {
            "LBL_MONTHLY", "매월"
        }, {
            "LBL_YEARLY", "매년"
        }, {
            "LBL_CUSTOM", "사용자정의"
        }, {
            "LBL_USE_SAVED_SCHEDULE", "저장된 일정 사용"
        }, {
            "LBL_EVERY", "간격"
        }, {
            "LBL_HOURS", "시간"
        }, {
            "LBL_MINUTES", "분"
        }, {
            "LBL_DAYS", "일"
        }, {
            "LBL_WEEKS", "주"
        }, {
            "LBL_REPEAT", "반복"
        }, {
            "LBL_BY_DAY", "일별"
        }, {
            "LBL_BY_DATE", "날짜별"
        }, {
            "LBL_LAST_DAY_OF_MONTH", "말일"
        }, {
            "LBL_MONDAY", "월요일"
        }, {
            "LBL_TUESDAY", "화요일"
        }, {
            "LBL_WEDNESDAY", "수요일"
        }, {
            "LBL_THURSDAY", "목요일"
        }, {
            "LBL_FRIDAY", "금요일"
        }, {
            "LBL_SATURDAY", "토요일"
        }, {
            "LBL_SUNDAY", "일요일"
        }, {
            "LBL_JANUARY", "1월"
        }, {
            "LBL_FEBRUARY", "2월"
        }, {
            "LBL_MARCH", "3월"
        }, {
            "LBL_APRIL", "4월"
        }, {
            "LBL_MAY", "5월"
        }, {
            "LBL_JUNE", "6월"
        }, {
            "LBL_JULY", "7월"
        }, {
            "LBL_AUGUST", "8월"
        }, {
            "LBL_SEPTEMBER", "9월"
        }, {
            "LBL_OCTOBER", "10월"
        }, {
            "LBL_NOVEMBER", "11월"
        }, {
            "LBL_DECEMBER", "12월"
        }, {
            "LBL_PACKAGE", "패키지"
        }, {
            "LBL_SCHEDULE_NAME", "일정 이름"
        }, {
            "LBL_GET_DETAILS", "세부정보 가져오기"
        }, {
            "LBL_START", "시작 날짜"
        }, {
            "LBL_REPEAT_UNTIL", "반복 종료 날짜"
        }, {
            "LBL_END_DATE", "종료 날짜"
        }, {
            "LBL_SHOW_CHANGE_TIMES", "시간 표시/변경"
        }, {
            "LBL_CUSTOMIZE_TIMES", "시간 사용자정의"
        }, {
            "LBL_SCHEDULE_TIME", "일정 시간"
        }, {
            "LBL_TYPE", "유형"
        }, {
            "LBL_CHANGE", "변경"
        }, {
            "LBL_CHANGE_FREQUENCY", "빈도 변경"
        }, {
            "LBL_REPEATING_EVERY_YEAR", "매년 반복"
        }, {
            "LBL_ADD_TIME", "시간 추가"
        }, {
            "LBL_REMOVE_TIME", "시간 제거"
        }, {
            "LBL_ADD_BACK", "다시 추가"
        }, {
            "LBL_REPEATING_EVERY_MONTH", "매월 반복"
        }, {
            "LBL_ONE", "1"
        }, {
            "LBL_TWO", "2"
        }, {
            "LBL_THREE", "3"
        }, {
            "LBL_FOUR", "4"
        }, {
            "LBL_FIVE", "5"
        }, {
            "LBL_SIX", "6"
        }, {
            "LBL_SEVEN", "7"
        }, {
            "LBL_EIGHT", "8"
        }, {
            "LBL_NINE", "9"
        }, {
            "LBL_ZERO", "0"
        }, {
            "LBL_1", "1"
        }, {
            "LBL_2", "2"
        }, {
            "LBL_3", "3"
        }, {
            "LBL_4", "4"
        }, {
            "LBL_5", "5"
        }, {
            "LBL_6", "6"
        }, {
            "LBL_7", "7"
        }, {
            "LBL_8", "8"
        }, {
            "LBL_9", "9"
        }, {
            "LBL_10", "10"
        }, {
            "LBL_11", "11"
        }, {
            "LBL_12", "12"
        }, {
            "LBL_13", "13"
        }, {
            "LBL_14", "14"
        }, {
            "LBL_15", "15"
        }, {
            "LBL_16", "16"
        }, {
            "LBL_17", "17"
        }, {
            "LBL_18", "18"
        }, {
            "LBL_19", "19"
        }, {
            "LBL_20", "20"
        }, {
            "LBL_21", "21"
        }, {
            "LBL_22", "22"
        }, {
            "LBL_23", "23"
        }, {
            "LBL_24", "24"
        }, {
            "LBL_25", "25"
        }, {
            "LBL_26", "26"
        }, {
            "LBL_27", "27"
        }, {
            "LBL_28", "28"
        }, {
            "LBL_29", "29"
        }, {
            "LBL_30", "30"
        }, {
            "LBL_31", "31"
        }, {
            "LBL_1_WEEK", "첫번째 주"
        }, {
            "LBL_2_WEEK", "두번째 주"
        }, {
            "LBL_3_WEEK", "세번째 주"
        }, {
            "LBL_4_WEEK", "네번째 주"
        }, {
            "LBL_LAST_WEEK", "마지막 주"
        }, {
            "LBL_MONTH", "월"
        }, {
            "LBL_WEEK_OF_MONTH", "월의 주"
        }, {
            "LBL_DAY_OF_WEEK", "요일"
        }, {
            "LBL_FIRST", "첫번째"
        }, {
            "LBL_SECOND", "두번째"
        }, {
            "LBL_THIRD", "세번째"
        }, {
            "LBL_FOURTH", "네번째"
        }, {
            "LBL_LAST", "마지막"
        }, {
            "LBL_SAVE", "저장"
        }, {
            "LBL_RESET", "재설정"
        }, {
            "LBL_ADD_ACTION", "작업 추가"
        }, {
            "LBL_CREATE_NOTIFICATION", "통지 생성"
        }, {
            "LBL_DELETE_NOTIFICATION", "통지 삭제"
        }, {
            "LBL_DELETE_ACTION", "작업 삭제"
        }, {
            "LBL_DATA", "데이터"
        }, {
            "LBL_ACTION_SHORT_NAME", "작업 단축명"
        }, {
            "LBL_ON_SUCCESS", "성공 시"
        }, {
            "LBL_ON_WARNING", "경고 발생 시"
        }, {
            "LBL_ON_ERROR", "오류 발생 시"
        }, {
            "LBL_REFRESH_LAYOUT_RN", "레이아웃 RN 새로고침"
        }, {
            "LBL_NAME", "이름"
        }, {
            "LBL_DISPLAY_NAME", "표시 이름"
        }, {
            "LBL_LABEL", "레이블"
        }, {
            "LBL_OUTPUT_TEXT", "출력 텍스트"
        }, {
            "LBL_SAVE_SCHEDULE", "일정 저장"
        }, {
            "LBL_PROCESS_SET_DETAILS", "프로세스 집합 세부정보"
        }, {
            "JOBSET_NAME", "작업 집합 이름"
        }, {
            "LBL_PROCESSES", "프로세스"
        }, {
            "LBL_PROCESS_DETAILS", "프로세스 세부정보"
        }, {
            "LBL_SUB", "하위"
        }, {
            "LBL_COMMAND_LINK", "명령 링크"
        }, {
            "LBL_SUBMIT_JOBSET", "작업 집합 제출"
        }, {
            "LBL_SUBMIT_JOB", "작업 제출"
        }, {
            "LBL_SUBMIT_CPJAVAJOB", "CPJavaJob2 제출"
        }, {
            "LBL_SCHEDULE_REQUEST_TASKFLOW", "ScheduleRequest-taskflow"
        }, {
            "LBL_SINGLE_SIDED", "단면"
        }, {
            "LBL_DOUBLE_SIDED_LONG", "양면 긴 가장자리(이중)"
        }, {
            "LBL_DOUBLE_SIDED_SHORT", "양면 짧은 가장자리(회전식)"
        }, {
            "LBL_DEFAULT", "기본값"
        }, {
            "LBL_SEARCH_AND_SELECT", "검색 및 선택: 저장된 일정 이름"
        }, {
            "LBL_LIST_OF_SAVED_SCHEDULES", "저장된 일정 목록을 가져오려면 누르십시오."
        }, {
            "LBL_OUTPUT_DOCUMENTS", "출력 문서"
        }, {
            "LBL_ADD_OUTPUT_DOCUMENT", "출력 문서 추가"
        }, {
            "LBL_REMOVE_OUTPUT_DOCUMENT", "출력 문서 제거"
        }, {
            "LBL_OUTPUT_DOCUMENT_EMPTY_TEXT", "정의된 문서 없음"
        }, {
            "LBL_OUTPUT_DOCUMENT_TABLE", "출력 문서 테이블"
        }, {
            "LBL_FORMAT", "형식"
        }, {
            "LBL_LOCALE", "로케일"
        }, {
            "LBL_EMAIL_ME", "내게 전자 메일 전송"
        }, {
            "LBL_DESTINATIONS", "대상"
        }, {
            "LBL_ADD_DESTINATION", "대상 추가"
        }, {
            "LBL_PRINT", "프린터"
        }, {
            "LBL_EMAIL", "전자 메일"
        }, {
            "LBL_FAX", "팩스"
        }, {
            "LBL_FTP", "FTP"
        }, {
            "LBL_WEB_FOLDER", "웹 폴더"
        }, {
            "LBL_REMOVE_PRINT", "인쇄 제거"
        }, {
            "LBL_PRINTER", "프린터"
        }, {
            "LBL_NUMBER_OF_COPIES", "인쇄 매수"
        }, {
            "LBL_SIDE", "면"
        }, {
            "LBL_TRAY", "용지함"
        }, {
            "LBL_PAGES", "페이지"
        }, {
            "LBL_ORIENTATION", "방향"
        }, {
            "LBL_REMOVE_EMAIL", "전자메일 제거"
        }, {
            "LBL_SERVER_NAME", "서버 이름"
        }, {
            "LBL_FROM", "보낸 사람"
        }, {
            "LBL_TO", "받는 사람"
        }, {
            "LBL_CC", "참조"
        }, {
            "LBL_BCC", "숨은 참조"
        }, {
            "LBL_REPLY_TO", "회신 대상"
        }, {
            "LBL_SUBJECT", "제목"
        }, {
            "LBL_MESSAGE", "메시지"
        }, {
            "LBL_REMOVE_FAX", "팩스 제거"
        }, {
            "LBL_FAX_SERVER_NAME", "팩스 서버 이름"
        }, {
            "LBL_FAX_NUMBER", "팩스 번호"
        }, {
            "LBL_REMOVE_FTP", "FTP 제거"
        }, {
            "LBL_FTP_SERVER", "FTP 서버"
        }, {
            "LBL_REMOTE_FILE_NAME", "원격 파일 이름"
        }, {
            "LBL_USERNAME", "사용자 이름"
        }, {
            "LBL_PASSWORD", "비밀번호"
        }, {
            "LBL_REMOVE_WEB_FOLDER", "웹 폴더 제거"
        }, {
            "LBL_WEBFOLDER_SERVER", "웹 폴더 서버"
        }, {
            "LBL_CONDITION", "조건"
        }, {
            "LBL_RECIPIENT", "수신자"
        }, {
            "LBL_INDEFINITE", "정의되지 않음"
        }, {
            "LBL_PRINTER_LIST", "프린터 목록"
        }, {
            "INVALID_HOURLY_INTERVAL", "적합한 시간/분 간격을 입력하십시오."
        }, {
            "NULL_STARTDATE", "시작 날짜는 널일 수 없습니다."
        }, {
            "NULL_ENDDATE", "종료 날짜는 널일 수 없습니다."
        }, {
            "NULL_DATE_OF_MONTH", "월 일자를 적어도 하나 선택하십시오."
        }, {
            "NULL_DAY_OF_MONTH", "요일을 적어도 하나 선택하십시오."
        }, {
            "NULL_WEEK_OF_MONTH", "월의 주를 적어도 하나 선택하십시오."
        }, {
            "NULL_MONTH", "월을 적어도 하나 선택하십시오."
        }, {
            "START_BEFORE_CURRENT", "시작 날짜는 현재 날짜 이전일 수 없습니다."
        }, {
            "END_BEFORE_START", "종료 날짜는 시작 날짜 이전일 수 없습니다."
        }, {
            "VO_NOT_FOUND", "뷰 객체를 찾을 수 없습니다. "
        }, {
            "PARAMVONAME_NOT_FOUND", "ParametersVOName이 JobDefinition에 지정되지 않았습니다."
        }, {
            "SETCONTEXTAPI_NOT_FOUND", "SetContextAPI가 JobDefinition에 지정되지 않았습니다."
        }, {
            "JOBDEF_NOT_FOUND", "작업 정의 이름을 제공하십시오."
        }, {
            "JOBDEFPKG_NOT_FOUND", "작업 정의 패키지 이름을 제공하십시오."
        }, {
            "JOBSET_NOT_FOUND", "작업 집합 이름을 제공하십시오."
        }, {
            "JOBSETPKG_NOT_FOUND", "작업 집합 패키지 이름을 제공하십시오."
        }, {
            "SCHEDULENAMEPKG_INVALID", "부적합한 일정 세부정보입니다. 적합한 일정 세부정보를 제공하십시오."
        }, {
            "SCHEDULENAME_INVALID", "부적합한 일정 이름입니다. 적합한 일정 이름을 제공하십시오."
        }, {
            "BIP_REPORT_NOT_FOUND", "BIP 보고서 정의를 찾을 수 없습니다."
        }, {
            "OUTPUT_LOCAL_NOT_DEFINED", "출력 로케일이 정의되지 않았습니다."
        }, {
            "OUTPUT_DOC_MISSING", "출력 문서 이름이 누락되어 삭제할 수 없습니다!!"
        }, {
            "SCHEDULE_DEFINE", "일정 정의"
        }, {
            "SCHEDULE_DETAILS", "일정 세부정보"
        }, {
            "ON_MANDATORY_FIELD", "및 설정은 필수 필드입니다."
        }, {
            "BIP_NOT_CONFIGURED", "BIP가 구성되지 않았습니다."
        }, {
            "INFORMATION_TITLE", "정보"
        }, {
            "BTN_SUBMIT_ACCESSIBLE", "제출(&M)"
        }, {
            "BTN_CANCEL_ACCESSIBLE", "취소(&C)"
        }, {
            "JOB_DEF_TABLE_SUMMARY", "작업 정의 목록"
        }, {
            "CHANGE_FREQUENCY_WARNING", "사용자정의 시간이 손실됩니다. 계속하겠습니까?"
        }, {
            "CHANGE_FREQUENCY_WARNING_TITLE", "경고"
        }, {
            "NOTIFICATIONS_NOT_DEFINED", "정의된 통지 없음"
        }, {
            "EMPTY_RECIPIENT_NAME", "수신자 이름은 비워 둘 수 없습니다."
        }, {
            "EMPTY_CONDITION", "조건은 비워 둘 수 없습니다."
        }, {
            "ERROR_FROM_CUSTOM_TF_PRESUBMIT", "매개변수를 검증하는 중 오류가 발생했습니다. 매개변수를 확인한 후 제출하십시오."
        }, {
            "BTN_CLOSE_ACCESSIBLE", "닫기(&C)"
        }, {
            "LIST_OF_RECURRENCES", "반복 목록"
        }, {
            "LIST_OF_NOTIFICATIONS", "통지 목록"
        }, {
            "NO_RECURRENCE_FOUND", "반복을 찾을 수 없음"
        }, {
            "ERROR_HEADER", "오류"
        }, {
            "WARNING_HEADER", "경고"
        }
    };
}
