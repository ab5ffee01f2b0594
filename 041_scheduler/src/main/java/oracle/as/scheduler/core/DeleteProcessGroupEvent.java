package oracle.as.scheduler.core;

import java.util.Map;

/**
 * WorkUnit to react to processor groups being deleted
 *
 */
public class DeleteProcessGroupEvent extends WorkUnit
{

  /**
   * Stages used by a Work Processor thread to track DeleteProcessGroup stage.  This
   * is used to read the stage info from the work unit and cause the work stage
   * execution to be resumed at the point where it left off the last time.
   */
  public static class DeleteProcessGroupStage extends WorkStage
  {
    private DeleteProcessGroupStage(String name)
    {
      super(name);
    }

    /**
     * Always returns null; no named stages are defined.
     */
    public static DeleteProcessGroupStage valueOf(String name)
    {
      DeleteProcessGroupStage result = null;

      return (result);
    }
  }


  /**
   * Construct DeleteProcessGroupEvent from work table row.
   */
  public DeleteProcessGroupEvent(Map<WorkInfo, Object> workInfo, String processGroup)
  {
    // The group name is stored in RESULT_MESSAGE, overwriting any value from the row.
    super(workInfo);
    init(processGroup);
  }

  /**
   * Construct DeleteProcessGroupEvent copy.
   */
  public DeleteProcessGroupEvent(DeleteProcessGroupEvent orig)
  {
    super(orig);
  }

  /**
   * Construct WorkUnit from serialized form.
   */
  public DeleteProcessGroupEvent(byte[] bytes) throws EssCoreException
  {
    super(bytes);
  }

  private void init(String processGroup)
  {
    // required information
    this.set(WorkInfo.WORK_TYPE, WorkType.DELETE_PROCESS_GROUP);
    // RESULT_MESSAGE is reused to carry the processor group name read back by getProcessGroup.
    this.set(WorkInfo.RESULT_MESSAGE, processGroup);
  }

  public String getProcessGroup()
  {
    return((String)this.get(WorkInfo.RESULT_MESSAGE));
  }

  protected String getSerializationHeader()
  {
    return HEADER;
  }

  protected int getVersion()
  {
    return VERSION;
  }

  /**
   * Header and version identify the serialized form; changing them breaks reading stored units.
   */
  private static final String HEADER = "DeleteProcessGroup";
  private static final int VERSION = 1;
}
