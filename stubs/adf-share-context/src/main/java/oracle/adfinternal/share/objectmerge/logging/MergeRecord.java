// Stand-in for the UI framework runtime's object merge log (oracle.adfinternal.share.objectmerge.logging), so that 034_oracle runs here.
package oracle.adfinternal.share.objectmerge.logging;

/** The record of one merged object and which side won. */
public class MergeRecord extends AbstractChangeRecord<MergeRecord> {
  public enum Result { USE_MAINLINE, USE_SANDBOX, UNRESOLVED }

  protected MergeRecord(String objectName, String objectType, String summary) {
    super(objectName, objectType, summary);
  }

  public static MergeRecord create(String objectName, String objectType, String summary) {
    return new MergeRecord(objectName, objectType, summary);
  }

  public MergeRecord result(Result result) {
    return put("result", result);
  }
}
