/*
 * Supplies the Japanese message text for the SOA upgrade plugin, covering upgrade completion and
 * failure, readiness checks, tablespace warnings and progress reporting. getContents hands back
 * one shared static table of key and message pairs, and callers look each message up by its key.
 * Numbered placeholders such as {0} are filled in by the caller.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class SOAUpgradeResourceBundle_ja extends ComponentResourceBundle {

    /**
     * Returns the static array itself, not a copy, so every caller sees the same rows.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, message} pair, and lookups match the key string exactly.
     */
    static final Object[][] contents = {

        {"UPGRADE_COMPLETE", "アップグレード・アシスタントですべてのアクティブ・インスタンスが正常にアップグレードされました。アップグレード・アシスタントを閉じます。"},
        {"SOA_POST_UPGRADE_FAILURE",
            "処理中のインスタンスの一部をアップグレードできませんでした。アップグレード・エラー件数: {0}。\n" +
            "これ以降のアクションの詳細は、SOAアップグレード・ガイドを参照してください。"},
        {"SOA_POST_UPGRADE_SYS_FAILURE",
            "処理中のインスタンスの一部をアップグレードできませんでした。アップグレード・アシスタントで、次のシステム・エラーが発生しました{0}\n" +
            "データベース管理者に連絡し、これ以降のアクションの詳細は、SOAアップグレード・ガイドを参照してください。\n" +
            "問題が修正されたら、アップグレードの実行/スケジュールを再度行うことができます。\n" +
            "詳細は、SOA SuiteのアップグレードおよびBusiness Process Managementの、SOAインスタンス・データのアップグレードの管理および監視に関する項を参照してください。"},

        {"UPGRADE_NOT_COMPLETE", "処理中のフローで、SOAスキーマ・データのアップグレードを完了できませんでした。これ以降のアクションの詳細は、SOAアップグレード・ガイドを参照してください。"},
        {"COMPLETED_FLOWS_IN BACKGROUND",
            "クローズされたインスタンスの自動化されたアップグレードは、アップグレード・アシスタントの終了後、バックグラウンドで継続し、SOAサーバーが開始した時点で停止します。残りのクローズされたインスタンスのアップグレードは、SOAサーバーがビジーでないときにスケジュールすることができます。\n" +
            "アップグレード・アシスタントを閉じ、インスタンス・データ管理スクリプトを使用して、この自動化されたアップグレードの進捗状況全体を管理および監視できます。詳細は、" +
            "SOA Suiteのアップグレードおよび" +
            "Business Process Managementの、SOAインスタンス・データのアップグレードの" +
            "管理および監視に関する項を参照してください。"},


        {"SOAINFRA_READINESS_CHECK_START", "SOAINFRAの準備状況チェックを開始しています"},
        {"SOAINFRA_READINESS_CHECK_END", "SOAINFRAの準備状況チェックを開始しています"},
        {"SOA_READINESS_INVALID_SCHEMA", "バージョン{1}のスキーマ{0}のステータスが無効です。準備状況チェックは実行されません。"},
        {"SOAINFRA_UNEXPECTED_TABLES_FOUND", "予期しないSOAINFRA TABLESが見つかりました。表がTEMP_で始まる場合、コンポーネントはタスク<TBD>を実行しています。タスク<TBD>の完了後に準備状況チェックを再実行すると、それらの表はなくなります。必要であれば、それらの表を手動で削除してからアップグレードを試行してください。"},
        {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "予期しないSOAINFRA PROCEDURESが見つかりました。予期しないストアド・プロシージャを削除し、準備状況チェックを再実行してからスキーマのアップグレードを再試行してください。これらの予期しないプロシージャのために、SOAINFRAスキーマのアップグレードが失敗することがあります。"},
        {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "{0}表には矛盾があります。参照されているコンポジット・インスタンスは{1}表に存在しません。そのようなインスタンスが{3}表に存在する{2}があります。これにより、SOAINFRAインスタンス・データ・アップグレードが失敗する可能性があります。"},

        {"SOAINFRA_INSTANCE_TEST_DESC",
            "SOAINFRAスキーマにインスタンス・データの矛盾があるかどうかをテストします。"},

        {"SOAINFRA_TABLESPACE_TEST_DESC", "SOAINFRAスキーマに十分なデフォルト表領域および一時表領域があるかどうかをテストします。"},

        {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE",
            "スキーマ{1}のデフォルト表領域{0}に十分な表領域が見つかりませんでした。デフォルト表領域に{2}%の空き領域が検出されました。" +
            "SOAINFRAスキーマおよびインスタンス・データのアップグレードには、十分な表領域が必要です。"},

        {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO",
            "デフォルト表領域には最低でも{0}%の空きがあることをお勧めします。これはインスタンス・データのアップグレードに必要です。これはヒューリスティックな見積りです。デフォルト表領域には、より多くの領域を割り当ててください。"},

        {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE",
            "スキーマ{1}の一時表領域{0}に十分な表領域が見つかりませんでした。{2}MBの一時表領域が検出されました。" +
            "SOAINFRAスキーマおよびインスタンス・データのアップグレードには、十分な一時表領域が必要です。"},

        {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO",
            "4つのパラレル・ジョブが実行されているアップグレード時には、使用できる一時表領域が最低でも{0}MBあることをお勧めします。" +
            "これは、SOAINFRAスキーマおよびインスタンス・データのアップグレード時の一時表領域の使用量のヒューリスティックな見積りです。" +
            "実際の使用量は、スキーマのデータ形状、実行中のパラレル・ジョブの数、ECIDのカーディナリティ(つまりECIDごとに作成されたコンポジット・インスタンスの数)などに応じて異なります。"},
        {"UPGRADE_PROGRESS_TEXT", "SOAデータのアップグレードが進行中です。アップグレードされたインスタンスの数: {0}"},
    };
}
