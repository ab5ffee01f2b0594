/*
 * Supplies the Korean texts for a locale-specific ListResourceBundle. The contents table pairs
 * each message key with its text, and each message key has a companion ".MSGID" key holding its
 * JBO message id. When a ResourceBundle is looked up for the ko locale, it resolves keys against
 * this table and falls back to parent bundles for keys that are absent here. The public String
 * constants repeat the keys so callers need not spell out the literals.
 */
package oracle.adf.share.jndi.resources;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
// The NLS ID for Korean is ko
//

public class MDSBackingStoreResBundle_ko extends ListResourceBundle {

  /**
   * Returns the shared static array itself rather than a copy. ListResourceBundle builds its
   * lookup from it, so each row must be a pair with a non-null String key and a non-null value.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match those in the other language bundles so that a lookup by key finds a text in
   * each one. The trailing comma after the last row is legal Java and adds no entry.
   */
  static final Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", 
      "true" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT", 
      "변경 가능한 객체를 가져오는 중 예외사항이 발생했습니다." },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID", 
      "JBO-1400" },

    { "COULD_NOT_SAVE_DOCUMENT", 
      "문서가 오래되었습니다. 문서를 저장할 수 없습니다." },

    { "COULD_NOT_SAVE_DOCUMENT.MSGID", 
      "JBO-1401" },

    { "CHG_EVENT_FAILED", 
      "{0} 객체에 대한 변경 이벤트를 실패했습니다." },

    { "CHG_EVENT_FAILED.MSGID", 
      "JBO-1402" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS", 
      "{0}에 대한 사용자 정의를 지우는 중 예외사항이 발생했습니다." },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID", 
      "JBO-1403" },

  };

/**
 * Names the flag entry, whose value in this table is the string "true" rather than message text.
 */
public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
  "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
/**
 * Each constant equals its key string, and the comment after it shows the message id and the
 * escaped text stored under that key.
 */
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT = "EXP_WHILE_GETTING_MUTABLE_OBJECT";
// JBO-1400: \uBCC0\uACBD \uAC00\uB2A5\uD55C \uAC1D\uCCB4\uB97C \uAC00\uC838\uC624\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4.
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT_MSGID = "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID";
// JBO-1400
public static final String COULD_NOT_SAVE_DOCUMENT = "COULD_NOT_SAVE_DOCUMENT";
// JBO-1401: \uBB38\uC11C\uAC00 \uC624\uB798\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uBB38\uC11C\uB97C \uC800\uC7A5\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4.
public static final String COULD_NOT_SAVE_DOCUMENT_MSGID = "COULD_NOT_SAVE_DOCUMENT.MSGID";
// JBO-1401
public static final String CHG_EVENT_FAILED = "CHG_EVENT_FAILED";
// JBO-1402: {0} \uAC1D\uCCB4\uC5D0 \uB300\uD55C \uBCC0\uACBD \uC774\uBCA4\uD2B8\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4.
public static final String CHG_EVENT_FAILED_MSGID = "CHG_EVENT_FAILED.MSGID";
// JBO-1402
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS = "EXP_WHILE_CLEARING_CUSTOMIZATIONS";
// JBO-1403: {0}\uC5D0 \uB300\uD55C \uC0AC\uC6A9\uC790 \uC815\uC758\uB97C \uC9C0\uC6B0\uB294 \uC911 \uC608\uC678\uC0AC\uD56D\uC774 \uBC1C\uC0DD\uD588\uC2B5\uB2C8\uB2E4.
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS_MSGID = "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID";
// JBO-1403

}
