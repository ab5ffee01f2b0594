/*
 * Supplies the Czech texts for audit events as a ListResourceBundle: getContents hands the
 * key-to-pattern table to the ResourceBundle machinery, which answers lookups by key. The two
 * static helpers do not read this table directly. Each one resolves the AuditMessage bundle family
 * for the JVM default locale, so it returns Czech text only when that locale resolves to this
 * class. getString then fills the {n} placeholders through MessageFormat, while getMessage returns
 * the stored pattern as it is.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Czech audit messages, keyed by audit event identifier.  The texts are
 *  java.text.MessageFormat patterns; their arguments are the Strings
 *  passed to getString().
 *
 * @see oracle.as.scheduler.localization.AuditMessage
 */
public class AuditMessage_cs extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when it builds its key lookup; each row it reads is a
   * two-element array holding a String key and its pattern.
   */
  @Override
  protected Object[][] getContents()
  {
    // The shared static array itself is returned, not a copy, so any change to its rows would
    // reach every lookup built from it.
    return m_content;
  }

  /**
   * Each row is a key and a MessageFormat pattern in which {n} takes the n-th getString argument;
   * with arguments 5, A, B, C, REQUEST_SUBMIT_DEF_START puts 5, A, B and C into {0} to {3} in that
   * order.
   */
  private static final Object[][] m_content =
  {
    { "REQUEST_SUBMIT_DEF_START",
      "ID po\u017eadavku {0}, {1}, definice {2}, po\u010d\u00E1te\u010Dn\u00ED datum {3}." },
    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "ID po\u017eadavku {0}, {1}, definice {2}, spou\u0161t\u011B\u010D {3}, po\u010d\u00E1te\u010Dn\u00ED datum {4}, datum ukon\u010Den\u00ED {5}." },
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "ID po\u017eadavku {0}, {1}, definice {2}, pl\u00e1n {3}, spou\u0161t\u011B\u010D {4}, po\u010d\u00E1te\u010Dn\u00ED datum {5}, datum ukon\u010Den\u00ED {6}." },
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "ID po\u017eadavku {0}, {1}, typ {2}, pl\u00e1n {3}, spou\u0161t\u011B\u010D {4}, po\u010d\u00E1te\u010Dn\u00ED datum {5}, datum ukon\u010Den\u00ED {6}." },
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "ID po\u017eadavku {0}, {1}, definice {2}, ID kontextov\u00E9ho po\u017eadavku {3}, " +
      "ID kontextov\u00E9ho podniku {4}." },
    { "TARGET_REQUEST_ID",
      "ID po\u017eadavku {0}." },
    { "REQUEST_UPDATE_PARAMETER",
      "ID po\u017eadavku {0}, parametr {1}, nov\u00E1 hodnota {2}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "ID po\u017eadavku {0}, pl\u00e1n {1}, podrobnosti nov\u00E9ho pl\u00e1nu {2}, " +
      "po\u010d\u00E1te\u010Dn\u00ED datum {3}, datum ukon\u010Den\u00ED {4}." },
    { "REQUEST_UPDATE_SCHEDULE",
      "ID po\u017eadavku {0}, podrobnosti pl\u00e1nu {1}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "ID po\u017eadavku {0}, po\u010d\u00E1te\u010Dn\u00ED datum {1}, datum ukon\u010Den\u00ED {2}." },
    { "REQUEST_PUBLISH_APP_EVENT",
      "C\u00EDlov\u00E1 aplikace {0}, ud\u00E1lost aplikace {1}." },
    { "REQUEST_EXECUTE_EVENT",
      "ID po\u017eadavku {0}, jobDefinition {1}, odeslal(a) {2}, spu\u0161t\u011Bno jako {3}." },
    { "REQUEST_PREPROCESS_EVENT",
      "ID po\u017eadavku {0}, jobDefinition {1}, odeslal(a) {2}, spu\u0161t\u011Bno jako {3}." },
    { "REQUEST_INITIATE_EVENT",
      "ID po\u017eadavku {0}, jobDefinition {1}, odeslal(a) {2}, spu\u0161t\u011Bno jako {3}." },
    { "REQUEST_FINALIZE_EVENT",
      "ID po\u017eadavku {0}, jobDefinition {1}, odeslal(a) {2}, spu\u0161t\u011Bno jako {3}." },
    { "REQUEST_POSTPROCESS_EVENT",
      "ID po\u017eadavku {0}, jobDefinition {1}, odeslal(a) {2}, spu\u0161t\u011Bno jako {3}." },
    { "REQUEST_RECOVERY_EVENT",
      "ID po\u017eadavku {0} je obnoveno." },
    { "REQUEST_CREATE_OUTPUT",
      "ID po\u017eadavku {0} v\u00FDstup {1} bylo vytvo\u0159eno." },
    { "REQUEST_DELETE_OUTPUT",
      "ID po\u017eadavku {0} v\u00FDstup {1} bylo odstran\u011Bno." },
    { "METADATA_ADD_EVENT",
      "{0} {1} bylo vytvo\u0159eno." },
    { "METADATA_COPY_EVENT",
      "{0} {1} bylo zkop\u00edrov\u00E1no z {2}." },
    { "METADATA_DELETE_EVENT",
      "{0} {1} bylo odstran\u011Bno." },
    { "METADATA_UPDATE_EVENT",
      "{0} {1} bylo aktualizov\u00E1no hodnotami {2}." },
    { "METADATA_CUST_EVENT",
      "{0} {1} bylo p\u0159izp\u016fsobeno hodnotami {2}." },
    { "METADATA_PERMISSION_CHECK",
      "Kontrola MetadataPermission: celkem zkontrolov\u00E1no {0} metadat, {1} kontrolou pro\u0161lo, " +
      "{2} kontrolou nepro\u0161lo." },
    { "USERCONTEXT_SWITCH",
      "P\u0159epnout na u\u017eivatele {0}." },
    { "DATASECURITY_CHECK",
      "Kontrola bezpe\u010Dnosti dat: ID po\u017eadavku {0}, v\u00FDsledek: {1}." },
    { "DATASECURITY_QUERY",
      "Kontrola bezpe\u010Dnosti dos\u00E1hla {0}." },
    { "RUNTIME_DATA_PERMISSION_CHECK",
      "Kontrola RuntimeDataPermission {0} v\u00FDsledek {1}." },
    { "REQUEST_PROCESSOR_START",
      "RequestProcessor:Spu\u0161t\u011Bno." },
    { "REQUEST_PROCESSOR_STOP",
      "RequestProcessor:Zastaveno." },
    { "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor:Zm\u011Bn\u011Bno." },
    { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor:Po\u010Det vl\u00E1ken zm\u011Bn\u011Bn na {0}." },
    { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor:Mezn\u00ED hodnota vy\u010Derp\u00E1n\u00ED zm\u011Bn\u011Bna na {0}." },
    { "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor:V\u00E1zan\u00E9 p\u0159i\u0159azen\u00ED pr\u00E1ce {0}." },
    { "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor:Odebran\u00E1 vazba pro p\u0159i\u0159azen\u00ED pr\u00E1ce {0}." },
    { "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor:Zm\u011Bn\u011Bn\u00FD re\u017Eim vazby pro p\u0159i\u0159azen\u00ED pr\u00E1ce {0} na {1}." },
    { "REQUEST_DISPATCHER_START",
      "RequestDispatcher:Spu\u0161t\u011Bno." },
    { "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher:Zastaveno." },
    { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher:Max. interval kontroly zm\u011Bn\u011Bn na {0}." },
    { "ESS_CONFIG_CHANGE_DELETE",
      "propertyName je {0}." },
    { "ESS_CONFIG_CHANGE_ADD",
      "propertyName je {0}, hodnota je {1}." },
    { "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName je {0}, nov\u00e1 hodnota je {1}." },
    { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName je {0}." },
    { "REQUEST_FORCE_CANCEL",
      "Zru\u0161en\u00ed po\u017eadavku s ID {0} je dokon\u010deno ru\u010dn\u011B." },
  };

   /**
   * This method obtains the i18n text corresponding to the specified
   * message ID from the AuditMessage bundle of the default locale and
   * formats it with the given parameters using java.text.MessageFormat.
   *
   * @param   resId    the message ID
   * @param   params   the format parameters, or null for the unformatted text
   *
   * @return  the formatted text, or the message ID if lookup or formatting fails
   */
  public static String getString(String resId, String ... params)
  {
    // The default is read on every call, so a change to the JVM default locale takes effect on the
    // next lookup.
    Locale locale = Locale.getDefault();
    // The bundle chosen depends only on the default locale and not on this class, so with a German
    // default this Czech class's helper returns German text.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    String result;
    // Only an explicit null array reaches this branch; a call with no arguments passes an empty
    // array and takes the formatting path. Here a missing key throws MissingResourceException to
    // the caller instead of yielding resId.
    if (params == null)
      result = resBdl.getString(resId);
    else
    {
      String msg;
      try {
	// The cast hands the String array over as the whole argument list, so params[0] fills {0};
	// placeholders with no argument stay in the output as {n}, and extra arguments are ignored.
	msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      } catch(Exception ex) {
	// A missing key and a malformed pattern both end here; MessageFormat.format never returns
	// null, so null marks only this failure path.
	msg = null;
      }
      // For an unknown key X with argument 1 the result is X itself, with no exception.
      result = (msg != null)? msg: resId;
    }
    return(result);
  }

  /**
   * This method obtains the text corresponding to the specified
   * message ID.  This text may contain format strings compatible
   * with java.text.MessageFormat.
   *
   * @param   resId    the message ID
   *
   * @return  the text corresponding to the above message ID
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    // Neither formats nor catches: placeholders come back as {n}, and a missing key throws
    // MissingResourceException.
    return(resBdl.getString(resId));
  }
}
