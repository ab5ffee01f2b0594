/*
 * Supplies Korean text for the schedule model's validation errors, status messages and recurrence
 * labels as a ListResourceBundle. The keys are the identifiers callers pass to the bundle lookup.
 * ResourceBundle.getBundle picks this class when the requested locale is Korean. getContents then
 * hands over the static key/text table, which the base class turns into its own lookup map on
 * first use. Values are plain strings, and one holds a {0} placeholder for text the caller
 * supplies.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit public no-argument constructor, because
 * ResourceBundle.getBundle creates it by reflection. Its name, the base name plus the _ko suffix,
 * is what ties it to the Korean locale, so renaming it means it is never found. A key absent here
 * is answered by the parent bundle in the lookup chain.
 */
public class ScheduleModelMsg_ko extends ListResourceBundle
{

    /**
     *  Messages for  Schedule Model
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads it when the
        // first key is looked up and builds its own map from it, so later changes to the array's
        // rows would not change what lookups return.
        return contents;
    }

    /**
     * Each row is a two-element pair: a String key first, then its text. A null key or value makes
     * the base class throw NullPointerException when it builds its map, and getString throws
     * ClassCastException if a value is not a String. REQ_SUBMISSION_SUCCESS holds {0}, which the
     * caller fills; under MessageFormat a literal apostrophe would have to be written as two.
     * Leading and trailing spaces, as in SAVESCH_FAILURE and ADDTIME_FAILED, and the closing ": "
     * of SAVED_SCHEDULE are part of the value. The Korean literals need the source compiled with
     * the matching encoding.
     */
    static final Object contents[][] = {
                {"SAVED_SCHEDULE",                         "MetadataObjectId로 저장된 일정: " },
                {"SAVESCH_FAILURE",                        "일정을 저장할 수 없습니다. " },
                {"JOBDEF_NULL",                            "작업 정의 이름을 제공하십시오."},
                {"JOBDEFPKG_NULL",                         "작업 정의 패키지 이름을 제공하십시오."},
                {"JOBDEF_INVALID",                         "부적합한 작업 정의 이름입니다. 적합한 작업 정의 이름을 제공하십시오."},
                {"JOBDEFPKG_INVALID",                      "부적합한 작업 정의 패키지 이름입니다. 적합한 작업 정의 패키지 이름을 제공하십시오."},
                {"JOB_NOT_FOUND",                          "작업 정의 질의를 실패했습니다."},

                {"REQ_SUBMISSION_SUCCESS",                 "{0} 요청이 성공적으로 제출되었습니다."},
                {"REQ_SUBMISSION_FAILURE",                 "요청 제출 중 오류가 발생했습니다."},

                {"VO_NOT_FOUND",                           "뷰 객체를 찾을 수 없습니다. "},
                {"STARTDATE_INVALID",                      "부적합한 시작 날짜"},
                {"ENDDATE_INVALID",                        "부적합한 종료 날짜"},

                {"INVALID_HOURLY_INTERVAL",                "적합한 시간/분 간격을 입력하십시오." },
                {"MINUTE_INTERVAL_NULL",                   "적합한 분 간격을 입력하십시오." },
                {"HOUR_INTERVAL_NULL",                     "적합한 시간 간격을 입력하십시오." },
                {"WEEKS_INTERVAL_NULL",                    "적합한 주 간격을 입력하십시오." },
                {"DAYS_INTERVAL_NULL",                     "적합한 일 간격을 입력하십시오." },

                {"NULL_STARTDATE",                         "시작 날짜는 널일 수 없습니다."},
                {"NULL_ENDDATE",                           "종료 날짜는 널일 수 없습니다."},
                {"NULL_DATE_OF_MONTH",                     "월 일자를 적어도 하나 선택하십시오."},
                {"NULL_DAY_OF_MONTH",                      "요일을 적어도 하나 선택하십시오."},
                {"NULL_WEEK_OF_MONTH",                     "월의 주를 적어도 하나 선택하십시오."},
                {"NULL_MONTH",                             "월을 적어도 하나 선택하십시오."},
                {"NULL_NAME_SCHEDULE",                     "일정 이름은 비워 둘 수 없습니다. 적절한 일정 이름을 입력하십시오." },
                {"NULL_PACKAGE_SCHEDULE",                  "패키지 이름은 비워 둘 수 없습니다. 적절한 패키지 이름을 입력하십시오." },
                {"START_BEFORE_CURRENT",                   "시작 날짜는 현재 날짜 이전일 수 없습니다." },
                {"START_EQUALS_END",                       "종료 날짜는 시작 날짜와 같을 수 없습니다." },
                {"END_BEFORE_START",                       "종료 날짜는 시작 날짜 이전일 수 없습니다." },
                {"ADDBACK_FAILED",                         "이 항목은 이미 일정의 일부이므로 다시 추가할 수 없습니다." },
                {"ADDTIME_FAILED",                         " 이 항목은 이미 일정의 일부이므로 시간 추가할 수 없습니다." },
                {"JOBSET_INVALID",                         "부적합한 작업 집합 이름입니다. 적합한 작업 집합 이름을 제공하십시오."},
                {"JOBSET_NOT_FOUND",                       "작업 집합 질의를 실패했습니다."},

                {"SCHEDULENAME_INVALID",                   "부적합한 일정 세부정보입니다. 적합한 일정 세부정보를 제공하십시오."},

                {"FEBRUARY_DATES_INVALID",                 "2월은 30일 또는 31일을 날짜로 포함할 수 없습니다." },
                {"NO_SCHEDULES_TO_ADDBACK",                "선택한 일정 항목이 제거되지 않았으므로 다시 추가할 수 없습니다."},
                {"JOB_DEFINITION_NO_READ_PERMISSION",              "사용자에게 작업 정의에 대한 읽기 권한이 없습니다."},
                {"JOB_DEFINITION_NO_EXECUTE_PERMISSION",              "사용자에게 작업 정의를 실행할 권한이 없습니다."},
                {"JOB_SET_NO_EXECUTE_PERMISSION",              "사용자에게 작업 집합을 실행할 권한이 없습니다."},
                {"JOB_SET_NO_READ_PERMISSION",              "사용자에게 작업 집합에 대한 읽기 권한이 없습니다."},
                {"JOB_SET_NOT_FOUND",              "작업 집합 객체를 찾을 수 없습니다."},
                {"JOB_SET_INIT_ERROR",                     "작업 집합 이름 또는 패키지 이름이 부적합하거나 메타데이터 권한이 사용자에 잘못 설정되어 있습니다. 자세한 내용은 로그 파일을 확인하십시오."},
                {"NO_REPORT_ID_FOR_PRINTER",               "프린터 옵션이 작동하지 않습니다. 이 작업 정의에 대한 보고서 ID를 정의하고 다시 시도하십시오."},
                {"NO_REPORT_ID_FOR_EMAIL",                 "전자메일 옵션이 작동하지 않습니다. 이 작업 정의에 대한 보고서 ID를 정의하고 다시 시도하십시오."},
                {"OUTPUT_DOCUMENT_NAME_EMPTY",         "출력 문서 이름은 비워 둘 수 없습니다. 적합한 이름을 입력하고 요청을 제출하십시오."},
                {"FAIL_PORTLET_PRODUCER_REGISTRATION",      "동적 등록으로 생산자 ID 조회를 실패했습니다."},
                {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND", "작업 정의에서 Topology Manager 조회용으로 정의된 EXT_PortletContainerApp 매개변수가 누락되었습니다."},

                {"LBL_HOURLY_MINUTE",                      "매시간/분"},
                {"LBL_DAILY",                              "매일"},
                {"LBL_WEEKLY",                             "매주"},
                {"LBL_MONTHLY",                            "매월"},
                {"LBL_YEARLY",                             "매년"},
                {"LBL_CUSTOM",                             "사용자정의"},
                {"LBL_SECONDLY",                           "매초"},
                {"ATLEAST_ONE_RECURRENCE",                 "적어도 한 번 일정이 발생해야 합니다."},
                {"MANUALLY_ADDED",                         "수동으로 추가됨"},
                {"CALCULATED",                             "계산됨"},
                {"REMOVED",                                "제거됨"}

           };
}
