/*
 * Supplies the Traditional Chinese (zh_TW) messages for the SOA upgrade plugin: upgrade completion
 * and failure notices, SOAINFRA readiness-check results, tablespace advice and progress text.
 * Callers obtain them through getContents, which returns the static key-to-message table defined
 * below.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class SOAUpgradeResourceBundle_zh_TW extends ComponentResourceBundle {

	/**
	 * Returns the shared static array itself rather than a copy, so any change a caller makes to a
	 * row alters the messages seen by every later lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a lookup key with its message. Placeholders such as {0} are filled by
	 * position from arguments the caller supplies. For example, the insufficient schema tablespace
	 * message takes the tablespace name as {0}, the schema as {1} and the detected free percentage
	 * as {2}. The inconsistency message uses four arguments, {0} through {3}, in an order that
	 * differs from how they appear in the sentence.
	 */
	static final Object[][] contents = {
			{ "UPGRADE_COMPLETE",
					"「升級輔助程式」已順利升級所有作用中執行處理. 您現在可以關閉「升級輔助程式」." },
			{
					"SOA_POST_UPGRADE_FAILURE",
					"無法升級所有進行中的執行處理. 升級錯誤數目: {0}.\n 請參考「SOA 升級指南」瞭解進一步動作的詳細資訊." },
			{
					"SOA_POST_UPGRADE_SYS_FAILURE",
					"無法升級所有進行中的執行處理.「升級輔助程式」發生以下系統錯誤: {0}\n請洽詢您的資料庫管理員, 並且參考「SOA 升級指南」瞭解進一步動作的詳細資訊.\n問題修正之後, 您就可以再重新執行/排定升級. \n如需詳細資訊, 請參閱 Upgrading SOA Suite and Business Process Management 中的 \"Administering and Monitoring the Upgrade of SOA Instance Data\"." },
			{
					"UPGRADE_NOT_COMPLETE",
					"無法完成進行中流程的 SOA 綱要資料升級.  如需有關進一步動作的詳細資訊, 請參考「SOA 升級指南」." },
			{
					"COMPLETED_FLOWS_IN BACKGROUND",
					"在結束「升級輔助程式」之後, 直到重新啟動 SOA 伺服器為止 (在此時間點將會停止升級), 已關閉之執行處理的自動升級將會在背景繼續執行.  您可以將任何剩餘已關閉之執行處理的升級排定在 SOA 伺服器較不忙碌的時候執行.\n 請關閉「升級輔助程式」並使用執行處理資料管理命令檔, 以管理和監督這項自動升級的整體進度. 如需詳細資訊, 請參閱 Upgrading SOA Suite and Business Process Management 中的 \"Administering and Monitoring the Upgrade of SOA Instance Data\"." },
			{ "SOAINFRA_READINESS_CHECK_START",
					"開始 SOAINFRA 整備度檢查" },
			{ "SOAINFRA_READINESS_CHECK_END",
					"開始 SOAINFRA 整備度檢查" },
			{ "SOA_READINESS_INVALID_SCHEMA",
					"版本 {1} 的綱要 {0} 處於無效狀態. 將不會執行任何整備度檢查." },
			{
					"SOAINFRA_UNEXPECTED_TABLES_FOUND",
					"發現未預期的 SOAINFRA 表格. 如果表格的開頭是 TEMP_, 表示元件正在執行 <TBD> 工作.  如果您在 <TBD> 工作完成後重新執行整備度檢查, 這些表格將不再存在. 嘗試升級之前, 請視需要手動刪除這些表格." },
			{
					"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND",
					"發現未預期的 SOAINFRA 程序. 請先刪除未預期的預存程序並重新執行整備度檢查, 再嘗試進行綱要升級. 這些未預期的程序會導致 SOAINFRA 綱要升級失敗." },
			{
					"SOAINFRA_INSTANCE_DATA_INCONSISTENCY",
					"{0} 表格包含不一致. {1} 表格中沒有參照的複合項目執行處理. {3} 表格中有 {2} 個這樣的執行處理. 這些可能導致 SOAINFRA 執行處理資料升級失敗." },
			{ "SOAINFRA_INSTANCE_TEST_DESC",
					"測試 SOAINFRA 綱要的執行處理資料是否有不一致的情形." },
			{ "SOAINFRA_TABLESPACE_TEST_DESC",
					"測試 SOAINFRA 綱要是否有足夠的預設表格空間和暫時表格空間." },
			{
					"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE",
					"發現綱要 {1} 之預設表格空間 {0} 的表格空間不足. 偵測到預設表格空間的可用空間為 {2}%. 表格空間必須足夠, 才能進行 SOAINFRA 綱要與執行處理資料升級." },
			{
					"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO",
					"Oracle 建議最少要有 {0}% 的可用預設表格空間. 這是升級執行處理資料的先決條件. 此為經驗法則預估值. 請配置更多空間給預設表格空間." },
			{
					"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE",
					"發現綱要 {1} 之暫時表格空間 {0} 的表格空間不足. 偵測到 {2} MB 的暫時表格空間. 暫時表格空間必須足夠, 才能進行 SOAINFRA 綱要與執行處理資料升級." },
			{
					"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO",
					"Oracle 建議在進行同時執行 4 個平行工作的升級時, 至少要有 {0} MB 的暫時表格空間可供使用. 此為升級 SOAINFRA 綱要和執行處理資料期間暫時表格空間使用量的經驗法則預估值. 實際的使用量可能會因綱要的資料類型、執行的平行工作數目、ECID 的基數 (即針對每一 ECID 所建立的複合項目執行處理數目) 等等而有所不同." },
			{ "UPGRADE_PROGRESS_TEXT",
					"正在進行 SOA 資料升級. 已升級的執行處理數目: {0}" } };
}
