/*
 * Supplies Korean audit message patterns as a ListResourceBundle and offers static helpers that
 * look up a pattern by key and fill it in. getContents hands the static key/pattern table to the
 * ResourceBundle machinery. The helpers reach that machinery through ResourceBundle.getBundle,
 * using the AuditMessage base name and the JVM default locale, so the language of the result
 * depends on that locale and not on which locale class the call goes through. getString fills {n}
 * placeholders with MessageFormat and returns the key itself when formatting fails, while
 * getMessage returns the raw pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/***************************************************************************
 * Java resource bundle containing ESS audit messages.
 *
 ***************************************************************************/
public class AuditMessage_ko extends ListResourceBundle
{
  /**
   * Public no-arg constructor, so ResourceBundle.getBundle can instantiate this class by
   * reflection when it picks the Korean candidate.
   */
  public AuditMessage_ko()
  {
  }

  /**
   * Returns the shared static table itself, not a copy; the bundle loader reads it into its lookup
   * map, and keys absent here are searched for in the parent bundle of the chain.
   */
  protected Object[][] getContents()
  {
    return m_content;
  }

  /**
   * Each row is a {key, pattern} pair, where keys must be non-null strings and patterns non-null.
   * getString fills placeholders by index, so REQUEST_DELETE_OUTPUT with ("7", "log") puts 7 at
   * {0} and log at {1}. The five REQUEST_*_EVENT phases share one four-argument pattern.
   */
  private static final Object[][] m_content =
  {
    {"REQUEST_SUBMIT_DEF_START", "요청 ID {0}, {1}, {2} 정의, 시작 날짜 {3}."},
    {"REQUEST_SUBMIT_DEF_TRIGGER_START_END", "요청 ID {0}, {1}, {2} 정의, {3} 트리거, 시작 날짜 {4}, 종료 날짜 {5}."},
    {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "요청 ID {0}, {1}, {2} 정의, {3} 일정, {4} 트리거, 시작 날짜 {5}, 종료 날짜 {6}."},
    {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "요청 ID {0}, {1}, {2} 유형, {3} 일정, {4} 트리거, 시작 날짜 {5}, 종료 날짜 {6}."},
    {"REQUEST_SUBMIT_DEF_CONTEXT", "요청 ID {0}, {1}, {2} 정의, 컨텍스트 요청 ID {3}, 컨텍스트 엔터프라이즈 ID {4}."},
    {"TARGET_REQUEST_ID", "요청 ID {0}입니다."},
    {"REQUEST_UPDATE_PARAMETER", "요청 ID {0}, {1} 매개변수, 새 값 {2}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END", "요청 ID {0}, {1} 일정, 새 일정 세부정보 {2}, 시작 날짜 {3}, 종료 날짜 {4}."},
    {"REQUEST_UPDATE_SCHEDULE", "요청 ID {0}, 일정 세부정보 {1}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END_1", "요청 ID {0}, 시작 날짜 {1}, 종료 날짜 {2}."},
    {"REQUEST_PUBLISH_APP_EVENT", "대상 애플리케이션 {0}, 애플리케이션 이벤트 {1}."},
    {"REQUEST_EXECUTE_EVENT", "요청 ID {0}, jobDefinition {1}, {2}이(가) 제출, {3}(으)로 실행."},
    {"REQUEST_PREPROCESS_EVENT", "요청 ID {0}, jobDefinition {1}, {2}이(가) 제출, {3}(으)로 실행."},
    {"REQUEST_INITIATE_EVENT", "요청 ID {0}, jobDefinition {1}, {2}이(가) 제출, {3}(으)로 실행."},
    {"REQUEST_FINALIZE_EVENT", "요청 ID {0}, jobDefinition {1}, {2}이(가) 제출, {3}(으)로 실행."},
    {"REQUEST_POSTPROCESS_EVENT", "요청 ID {0}, jobDefinition {1}, {2}이(가) 제출, {3}(으)로 실행."},
    {"REQUEST_RECOVERY_EVENT", "요청 ID {0}이(가) 복구되었습니다."},
    {"REQUEST_CREATE_OUTPUT", "요청 ID {0} 출력 {1}이(가) 생성되었습니다."},
    {"REQUEST_DELETE_OUTPUT", "요청 ID {0} 출력 {1}이(가) 삭제되었습니다."},
    {"METADATA_ADD_EVENT", "{0} {1}이(가) 생성되었습니다."},
    {"METADATA_COPY_EVENT", "{0} {1}이(가) {2}에서 복사되었습니다."},
    {"METADATA_DELETE_EVENT", "{0} {1}이(가) 삭제되었습니다."},
    {"METADATA_UPDATE_EVENT", "{0} {1}이(가) {2} 값으로 업데이트되었습니다."},
    {"METADATA_CUST_EVENT", "{0} {1}이(가) {2} 값으로 사용자정의되었습니다."},
    {"METADATA_PERMISSION_CHECK", "MetadataPermission 검사: 총 {0}개 메타데이터를 검사했고 {1}개가 검사를 통과했으며 {2}개가 검사에 실패했습니다."},
    {"USERCONTEXT_SWITCH", "사용자 {0}(으)로 전환합니다."},
    {"DATASECURITY_CHECK", "데이터 보안 검사: 요청 ID {0}, 결과: {1}."},
    {"DATASECURITY_QUERY", "검사 보안에서 {0}을(를) 가져왔습니다."},
    {"RUNTIME_DATA_PERMISSION_CHECK", "RuntimeDataPermission 검사 {0} {1} 결과."},
    {"REQUEST_PROCESSOR_START", "RequestProcessor:시작됨."},
    {"REQUEST_PROCESSOR_STOP", "RequestProcessor:정지됨."},
    {"REQUEST_PROCESSOR_CHANGE", "RequestProcessor:변경됨."},
    {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor:스레드 개수가 {0}(으)로 변경되었습니다."},
    {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor:무기한 대기 스레드가 {0}(으)로 변경되었습니다."},
    {"REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor:작업 지정 {0}을(를) 바인드했습니다."},
    {"REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor:작업 지정 {0}의 바인딩을 제거했습니다."},
    {"REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor:작업 지정 {0}의 바인딩 모드를 {1}(으)로 변경했습니다."},
    {"REQUEST_DISPATCHER_START", "RequestDispatcher:시작됨."},
    {"REQUEST_DISPATCHER_STOP", "RequestDispatcher:정지됨."},
    {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher:최대 폴링 간격이 {0}(으)로 변경되었습니다."},
    {"ESS_CONFIG_CHANGE_DELETE", "propertyName은 {0}입니다."},
    {"ESS_CONFIG_CHANGE_ADD", "propertyName은 {0}이고 값은 {1}입니다."},
    {"ESS_CONFIG_CHANGE_UPDATE", "propertyName은 {0}이고 새 값은 {1}입니다."},
    {"ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName은 {0}입니다."},
    {"REQUEST_FORCE_CANCEL", "요청 ID {0} 취소가 수동으로 완료됩니다."},
  };

  /**********************************************************************************************
   * Formats the message specified by the key. The parameters are is used to format the message. *
   **********************************************************************************************/
  public static String getString(String key, String... parms)
  {
    // Resolved on every call, so a change to the default locale takes effect on the next lookup.
    Locale l_loc = Locale.getDefault();

    ResourceBundle res_bdl = ResourceBundle.getBundle(AuditMessage.class.getName(), l_loc);

    String msg = null;

    // A varargs call with no arguments passes an empty array, not null, so it still goes through
    // MessageFormat, and any placeholders stay as literal {0} text; only an explicit null skips
    // formatting.
    if (parms != null) // Format the string if there are any parameters ...
    {
      try
      {
        // A missing key (MissingResourceException) or a malformed pattern
        // (IllegalArgumentException) lands in the catch, which leaves msg null so the key is
        // returned.
        msg = MessageFormat.format(res_bdl.getString(key), parms);
      }
      catch (Exception ex)
      {
        // Falls back to the key below
      }
    }
    else // Simple string lookup without any formatting ...
    {
      // Not inside the try, so a missing key here throws MissingResourceException to the caller
      // instead of falling back to the key.
      msg = res_bdl.getString(key);
    }

    // For example, getString("NO_SUCH_KEY", "1") returns "NO_SUCH_KEY".
    return ((msg != null) ? msg : key);
  }

  /**********************************************************************************************
   * Returns the resource bundle message.                                                        *
   **********************************************************************************************/
  public static String getMessage(String aKey)
  {
    Locale locale = Locale.getDefault();

    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);

    // Returns the pattern unformatted, braces included, and throws MissingResourceException for an
    // unknown key.
    return (resBdl.getString(aKey));
  }
}
