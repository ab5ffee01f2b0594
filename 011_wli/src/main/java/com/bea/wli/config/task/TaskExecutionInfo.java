package com.bea.wli.config.task;

/**
 * Encapsulate information about the task's execution for which this structure is added to the transaction's context.  The task
 * may be a new task, or it may be a task that undoes a previous task.  If it is an undo task, then the execution info provides
 * the transaction id(s) of those tasks that this task undoes.
 */
public final class TaskExecutionInfo {

  // ----------------------------------------------------------------------------------------------------------------
  // Class instances, variables, and methods.
  // ----------------------------------------------------------------------------------------------------------------

  /**
   * The key under which this structure is stored in the transaction's context.
   */
  public static final Object TRANSACTION_CONTEXT_KEY = new Object();

  // ----------------------------------------------------------------------------------------------------------------
  // Instance variables
  // ----------------------------------------------------------------------------------------------------------------

  private final TaskDescription desc;
  /**
   * Ids of the transactions this task undoes; null or empty means this is not an undo.
   */
  private final String[] idsOfDoTransactions;

  // ----------------------------------------------------------------------------------------------------------------
  // Constructors
  // ----------------------------------------------------------------------------------------------------------------

  public TaskExecutionInfo(String desc) {
    this(new TaskDescription(desc), null);
  }

  public TaskExecutionInfo(TaskDescription desc, String[] idsOfDoTransactions) {
    // A null description becomes an OTHER task with an empty name, so getTaskDescription never
    // returns null.
    this.desc = desc != null ? desc : new TaskDescription("");
    this.idsOfDoTransactions = idsOfDoTransactions;
  }

  // ----------------------------------------------------------------------------------------------------------------
  // Methods
  // ----------------------------------------------------------------------------------------------------------------

  public TaskDescription getTaskDescription() {
    return desc;
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public String[] getIdsOfDoTransactions() {
    return idsOfDoTransactions;
  }

  public boolean isUndoTransaction() {
    return idsOfDoTransactions != null && idsOfDoTransactions.length != 0;
  }
}
