/*
 * Holds the history record of one task run inside a Transaction. The Transaction constructor
 * starts it as InProgress, with an id and description taken from the transaction's context.
 * setDoInformation later fills in the diffs, the delta summary and the outcome, and
 * setUndoInformation marks it Undone. setDeferred moves the status into Deferred and back, keeping
 * the earlier status in savedStatus. The copy constructor shares the field references of the
 * source record rather than copying them.
 */
package com.bea.wli.config.task;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.WrappedThrowable;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.transaction.Transaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ExecRecord implements Serializable {

  public enum Status {
    InProgress,
    Completed,
    Failed,
    Undone,
    UndoCompleted,
    Deferred,
  }

  /**
   * Supplies the suffix that keeps ids apart when two are generated in the same millisecond.
   */
  private static final AtomicLong counter = new AtomicLong();
  public static final long serialVersionUID = 1L;
  /**
   * Context key under which the sequence id is cached on the transaction, so every record built
   * from that transaction gets the same id.
   */
  private static final String TR_CONTEXT_KEY_EXEC_RECORD_ID = "__tr_context_key_exec_record_id";

  private String sequenceId;

  private TaskDescription desc;
  private Date execTime;
  private String user;
  private Collection<DiffEntry> diffs;
  private Map<Ref, String> deltaSummary;

  private Date undoExecTime;
  private String undoUser;

  private Status status;

  /**
   * Status held before the record went Deferred; setDeferred(false) puts it back.
   */
  private Status savedStatus;

  private WrappedThrowable wt;

  private ExecRecord(String sequenceId,
                     TaskDescription desc,
                     Date execTime,
                     String user,
                     Collection<DiffEntry> diffs,
                     Date undoExecTime,
                     String undoUser,
                     Status status,
                     Status savedStatus,
                     WrappedThrowable wt) {
    this.sequenceId = sequenceId;
    this.desc = desc;
    // A null start time is replaced by the current time at construction.
    this.execTime = execTime == null ? new Date() : execTime;
    this.user = user;
    this.diffs = diffs;
    this.undoExecTime = undoExecTime;
    this.undoUser = undoUser;
    this.status = status;
    this.savedStatus = savedStatus;
    this.wt = wt;
  }

  public ExecRecord(ExecRecord original) {
    this(original.sequenceId,
         original.desc,
         original.execTime,
         original.user,
         original.diffs,
         original.undoExecTime,
         original.undoUser,
         original.status,
         original.savedStatus,
         original.wt);
    // The private constructor has no deltaSummary parameter, so it is set here by reference.
    this.deltaSummary = original.deltaSummary;
  }

  public ExecRecord(Transaction tr) {
    // The description comes from the TaskExecutionInfo in the transaction context, or from the
    // transaction's user description when there is none.
    this(getSequenceId(tr),
         getTaskExecutionInfo(tr).getTaskDescription(),
         tr.getStartTime(),
         tr.getUser(),
         // We don't know the diffs until after the transaction is performed.
         null,
         // We don't know the undo user/exec time until after an undo is performed.
         null,
         null,
         // Set the status to in progress.
         Status.InProgress,
         null,
         null);
  }

  /**
   * Set the information which is  only available after the do operation.
   */
  public void setDoInformation(Collection<DiffEntry> diffs,
                               Map<Ref, String> deltaSummary,
                               boolean success,
                               Throwable t,
                               boolean undoOfUndo) {
    assert diffs != null;
    // The diffs are copied into a new list, and a null summary becomes an immutable empty map.
    // Later changes to the caller's collections therefore do not reach the record.
    this.diffs = new ArrayList<DiffEntry>(diffs);
    this.deltaSummary = deltaSummary == null ? Collections.<Ref, String>emptyMap() : new HashMap<Ref, String>(deltaSummary);
    // A failure sets Failed and keeps the throwable only when one is given, so getException can
    // still return null. A success sets UndoCompleted when undoOfUndo is true, and Completed
    // otherwise.
    if (!success) {
      status = Status.Failed;
      if (t != null) {
        wt = new WrappedThrowable(t);
      }
    }
    else {
      status = undoOfUndo ? Status.UndoCompleted : Status.Completed;
    }
  }

  /**
   * Set the information only available after an undo operation.
   */
  public void setUndoInformation(Date undoExecTime,
                                 String undoUser) {
    this.undoExecTime = undoExecTime;
    this.undoUser = undoUser;
    // Sets Undone whatever the status was before.
    this.status = Status.Undone;
  }

  public void setDeferred(boolean newDeferred) {
    if (newDeferred) {
      // A second call with true saves Deferred itself, so a later false would leave the status
      // Deferred.
      savedStatus = status;
      status = Status.Deferred;
    }
    else {
      status = savedStatus;
    }
  }

  public String getId() {
    return sequenceId;
  }

  public Date getExecTime() {
    return execTime;
  }

  /**
   * Returns the same value as getId.
   */
  public String getExecSequence() {
    return sequenceId;
  }

  public String getUser() {
    return user;
  }

  public TaskDescription getDescription() {
    return desc;
  }

  public Collection<DiffEntry> getDiffs() {
    return diffs;
  }

  public Map<Ref, String> getDeltaSummary() {
    return deltaSummary;
  }

  public Throwable getException() {
    // Unwraps the stored failure, or returns null when no throwable was recorded.
    return wt == null ? null : wt.getThrowable();
  }

  public Status getStatus() {
    return status;
  }

  public boolean getDeferred() {
    return status == Status.Deferred;
  }

  public Date getUndoExecTime() {
    return undoExecTime;
  }

  public String getUndoUser() {
    return undoUser;
  }

  private static TaskExecutionInfo getTaskExecutionInfo(Transaction tr) {
    TaskExecutionInfo tei = (TaskExecutionInfo) tr.getContext(TaskExecutionInfo.TRANSACTION_CONTEXT_KEY);
    if (tei == null) {
      // The fallback is not written back to the context, so each call without one builds a fresh
      // OTHER description.
      tei = new TaskExecutionInfo(tr.getUserDescription());
    }
    return tei;
  }

  private static String getSequenceId(Transaction tr) {
    String sequenceId = (String) tr.getContext(TR_CONTEXT_KEY_EXEC_RECORD_ID);
    if (sequenceId == null) {
      // The id is the current millis, a dot and the counter, e.g. "12345.7". It is stored in the
      // context so later calls for this transaction reuse it.
      sequenceId = System.currentTimeMillis() + "." + counter.getAndIncrement();
      tr.addToContext(TR_CONTEXT_KEY_EXEC_RECORD_ID, sequenceId);
    }
    return sequenceId;
  }

  public static Ref makeRef(String sequenceId) {
    // Builds the history ref under the type "system_history", keyed by the sequence id.
    return Ref.makeSimpleTypeRef("system_history", sequenceId);
  }
}
