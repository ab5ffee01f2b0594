/*
 * Supplies the Japanese text for the same schedule messages and labels, keyed identically and in
 * the same order as the Italian bundle. ResourceBundle.getBundle selects this class by its _ja
 * suffix for a Japanese locale and loads the table into a map on first lookup. Because the
 * messages are Java string literals, the Japanese characters survive only if javac reads this
 * source in the encoding it was saved in.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep its implicit no-arg constructor, because getBundle creates it by
 * reflection.
 */
public class ScheduleModelMsg_ja extends ListResourceBundle {

    /**
     * ListResourceBundle reads this once to build its lookup map, and each row needs a String key
     * and a non-null value.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * In REQ_SUBMISSION_SUCCESS the {0} slot sits mid-sentence, so MessageFormat.format with the
     * argument 42 gives "リクエスト42が正常に送信されました。". Here both SAVED_SCHEDULE and VO_NOT_FOUND end in a
     * colon and a space, so appended text follows as a value, whereas the Italian VO_NOT_FOUND
     * ends in a full stop.
     */
    static final Object[][] contents = {
      {"SAVED_SCHEDULE", "次のMetadataObjectIdで保存されたスケジュール: "},
      {"SAVESCH_FAILURE", "スケジュールを保存できませんでした "},
      {"JOBDEF_NULL", "ジョブ定義名を指定してください"},
      {"JOBDEFPKG_NULL", "ジョブ定義パッケージ名を指定してください"},
      {"JOBDEF_INVALID", "無効なジョブ定義名です。有効なジョブ定義名を指定してください"},
      {"JOBDEFPKG_INVALID", "無効なジョブ定義パッケージ名です。有効なジョブ定義パッケージ名を指定してください"},
      {"JOB_NOT_FOUND", "ジョブ定義の問合せに失敗しました"},
      {"REQ_SUBMISSION_SUCCESS", "リクエスト{0}が正常に送信されました。"} ,
      {"REQ_SUBMISSION_FAILURE", "リクエスト送信中にエラーが発生しました"},
      {"VO_NOT_FOUND", "ビュー・オブジェクトが見つかりませんでした: "},
      {"STARTDATE_INVALID", "無効な開始日"},
      {"ENDDATE_INVALID", "無効な終了日"},
      {"INVALID_HOURLY_INTERVAL", "有効な毎時/分間隔を入力してください"},
      {"MINUTE_INTERVAL_NULL", "有効な分間隔を入力してください"},
      {"HOUR_INTERVAL_NULL", "有効な時間間隔を入力してください"},
      {"WEEKS_INTERVAL_NULL", "有効な週間隔を入力してください"},
      {"DAYS_INTERVAL_NULL", "有効な日間隔を入力してください"},
      {"NULL_STARTDATE", "開始日はnullにはできません"},
      {"NULL_ENDDATE", "終了日はnullにはできません"},
      {"NULL_DATE_OF_MONTH", "少なくとも1つの日付を選択してください"},
      {"NULL_DAY_OF_MONTH", "少なくとも1つの曜日を選択してください"},
      {"NULL_WEEK_OF_MONTH", "少なくとも1つの週を選択してください"},
      {"NULL_MONTH", "少なくとも1つの月を選択してください"},
      {"NULL_NAME_SCHEDULE", "スケジュール名は空にできません。適切なスケジュール名を入力してください。"},
      {"NULL_PACKAGE_SCHEDULE", "パッケージ名は空にできません。適切なパッケージ名を入力してください。"},
      {"START_BEFORE_CURRENT", "開始日は現在の日付より前にできません"},
      {"START_EQUALS_END", "終了日は開始日と同じ日付にできません"},
      {"END_BEFORE_START", "終了日は開始日より前にできません。"},
      {"ADDBACK_FAILED", "このエントリはすでにスケジュールの一部として存在するため、元どおりに追加できません"},
      {"ADDTIME_FAILED", " このエントリはすでにスケジュールの一部として存在するため、時間を追加することはできません"},
      {"JOBSET_INVALID", "無効なジョブ・セット名です。有効なジョブ・セット名を指定してください"},
      {"JOBSET_NOT_FOUND", "ジョブ・セットの問合せに失敗しました"},
      {"SCHEDULENAME_INVALID", "無効なスケジュール詳細です。有効なスケジュール詳細を指定してください"},
      {"FEBRUARY_DATES_INVALID", "2月の日付として30または31を指定することはできません。"},
      {"NO_SCHEDULES_TO_ADDBACK", "選択したスケジュール・エントリが削除されていないため、元どおりに追加することはできません"},
      {"JOB_DEFINITION_NO_READ_PERMISSION", "ユーザーにはジョブ定義の読取り権限がありません"},
      {"JOB_DEFINITION_NO_EXECUTE_PERMISSION", "ユーザーにはジョブ定義の実行権限がありません"},
      {"JOB_SET_NO_EXECUTE_PERMISSION", "ユーザーにはJobSetの実行権限がありません"},
      {"JOB_SET_NO_READ_PERMISSION", "ユーザーにはJobSetの読取り権限がありません"},
      {"JOB_SET_NOT_FOUND", "JobSetオブジェクトが見つかりません。"},
      {"JOB_SET_INIT_ERROR", "ジョブ・セット名またはパッケージ名が無効か、ユーザーのメタデータ権限が不正に設定されています。詳細はログ・ファイルを確認してください。"},
      {"NO_REPORT_ID_FOR_PRINTER","プリンタ・オプションは機能しません。このジョブ定義のレポートIDを定義して再試行してください。"},
      {"NO_REPORT_ID_FOR_EMAIL","電子メール・オプションは機能しません。このジョブ定義のレポートIDを定義して再試行してください。"},
      {"OUTPUT_DOCUMENT_NAME_EMPTY", "出力ドキュメント名は空にできません。有効な名前を入力し、リクエストを発行してください。"},
      {"FAIL_PORTLET_PRODUCER_REGISTRATION", "動的登録を持つプロデューサIDの参照に失敗しました"},
      {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND", "EXT_PortletContainerAppパラメータのないジョブ定義がトポロジ・マネージャ参照に定義されています。"},
      {"LBL_HOURLY_MINUTE" , "毎時/分" },
      {"LBL_DAILY" , "毎日" },
      {"LBL_WEEKLY" , "毎週" },
      {"LBL_MONTHLY" , "毎月" },
      {"LBL_YEARLY" ,  "毎年"},
      {"LBL_CUSTOM" , "カスタム" },
      {"LBL_SECONDLY" , "毎秒"} ,
      {"ATLEAST_ONE_RECURRENCE", "スケジュールの出現が少なくとも1つ必要です。"},
      {"MANUALLY_ADDED", "手動で追加"},
      {"CALCULATED", "計算済"},
      {"REMOVED", "削除済"}     
    };
}
