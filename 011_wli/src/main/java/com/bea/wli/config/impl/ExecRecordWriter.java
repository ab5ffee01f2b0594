/*
 * Keeps a history record for each configuration transaction that is not read-only, by reacting to
 * its lifecycle events. afterBegin writes an in-progress record in its own transaction.
 * beforePrepare replaces it with a success record, inside the task's transaction, that holds the
 * diffs and delta summaries found by comparing snapshots taken with the transaction active and
 * suspended, and stores an undo record under the same id. afterEnd writes a failure record for a
 * rolled-back transaction and then trims the history to the configured limit. A limit of zero, a
 * missing TaskExecutionInfo or an invisible task description turns all of this off.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.ResourceView;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.spi.DeltaHandler;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskExecutionInfo;
import com.bea.wli.config.task.UndoRecord;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.task.impl.PurgeExecHistoryBySizeTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ExecRecordWriter implements TransactionListener {

  private static final String LISTENER_ID = "ExecRecordWriter";

  private final ConfigServiceImpl configService;

  /**
   * Size limit passed to the purge task; zero makes the save and purge paths return before doing
   * any work.
   */
  private final int limit;

  public ExecRecordWriter(ConfigServiceImpl configService, int limit) {
    super();
    this.configService = configService;
    this.limit = limit;
  }

  public String getId() {
    return LISTENER_ID;
  }

  public boolean rollbackOnFailure() {
    // no roll back on failure
    return false;
  }

  /**
   * Read-only transactions change nothing, so they get no record.
   */
  public void afterBegin(Transaction tr) {
    if(tr.isReadOnlyTransaction()) {
      return;
    }
    saveInProgressRecord(tr);
  }

  public void beforePrepare(Transaction tr) throws Exception {
    if(tr.isReadOnlyTransaction()) {
      return;
    }
    saveSuccessRecord(tr);
  }

  public void beforeEnd(Transaction tr) {
  }

  public void afterEnd(Transaction tr) {
    if(tr.isReadOnlyTransaction()) {
      return;
    }
    // Only a completed rollback gets a failure record, because a committed transaction already
    // saved its success record in beforePrepare. Purging runs after either outcome.
    if (tr.getStatus() == Transaction.Status.Rolledback) {
      saveFailureRecord(tr);
    }
    // after the failure record has been written, purge if needed
    purgeRecords(tr);
  }

  private void saveInProgressRecord(Transaction tr) {
    String session = CallContext.getCurrentSession();
    if (limit == 0) return;

    TaskExecutionInfo tei = _getTaskExecutionInfo(tr);
    if(tei == null) return;

    boolean isInvisibleTask = tei.getTaskDescription() != null &&
    tei.getTaskDescription().isInvisibleTaskDescription();

    if(isInvisibleTask) return;

    // Written only when no session is current and the task is not an undo. It goes through a
    // separate transaction so that it is stored independently of the task's own transaction.
    if (session == null && ! tei.isUndoTransaction()) {
      try {
        // A record built from the transaction alone carries no diffs yet; saveSuccessRecord later
        // updates or deletes the entry under the same ref.
        ExecRecord rec = new ExecRecord(tr);
        _saveExecRecordSeparateTr(rec, session);
      }     
      catch(Exception e) {
        log().log(Level.SEVERE, "Failed to save in-progresss record", e);
        // do not set rollback - do not interfere with the task
      }
    }
  }
  
  private void saveFailureRecord(Transaction tr) {
    String session = CallContext.getCurrentSession();
    if (limit == 0) return;

    TaskExecutionInfo tei = _getTaskExecutionInfo(tr);
    if(tei == null) return;
    boolean isInvisibleTask = tei.getTaskDescription() != null &&
    tei.getTaskDescription().isInvisibleTaskDescription();

    if(isInvisibleTask) return;

    if (session == null && ! tei.isUndoTransaction()) {
      try {
        ExecRecord rec = new ExecRecord(tr);
        // Failure record: empty diffs and summaries, success flag false, and the rollback reason.
        // The undo flag passed here is always false, because the guard above excludes undo
        // transactions.
        rec.setDoInformation(Collections.<DiffEntry> emptyList(), 
                             Collections.<Ref, String> emptyMap(), 
                             false, 
                             tr.getRollbackReason(), 
                             tei.isUndoTransaction());
        _saveExecRecordSeparateTr(rec, session);
      }
      catch(Exception e) {
        log().log(Level.SEVERE, "Failed to save failure record", e);
        // do not set rollback - do not interfere with the task
      }
    }
  }

  private void saveSuccessRecord(Transaction tr) throws Exception {
    String session = CallContext.getCurrentSession();
    if (limit == 0) return;

    TaskExecutionInfo tei = _getTaskExecutionInfo(tr);
    if(tei == null) return;

    boolean isInvisibleTask = tei.getTaskDescription() != null &&
    tei.getTaskDescription().isInvisibleTaskDescription();

    if(isInvisibleTask) return;

    try {
      // Runtime failures from building the record reach the Throwable handler below and mark the
      // transaction for rollback.
      ExecRecord rec=_constructExecRecord(tr, session, tei);
      
      // An empty diff means the task changed nothing. Any in-progress record written under the
      // same session and undo conditions is removed in this transaction, and neither a success
      // record nor an undo record is stored.
      if (rec.getDiffs().isEmpty()) {
        // no changes: drop any in-progress record
        if (session == null && ! tei.isUndoTransaction()) {
          try {
            _deleteExecRecordSameTr(rec, session);
          } 
          catch(Exception e) {
            log().log(Level.SEVERE, "Failed to delete in-progresss record", e);
          }
        }
        return;
      }
      
      // Saved in the task's own transaction, so the record commits or rolls back together with the
      // changes. The undo record reuses the same id.
      _saveExecRecordSameTr(rec, session);
      _generateUndoInformation(rec.getId(), tr, session);
      
      // An undo transaction marks each original do record it reverses as undone, with the current
      // time and user, and deletes that record's undo entry.
      if(tei.isUndoTransaction()) {
        for(String originalDoId: tei.getIdsOfDoTransactions()) {
          ConfigContextImpl cc = configService.getConfigContextImpl(session);
          rec = (ExecRecord)cc.getExecHistory().getValue(ExecRecord.makeRef(originalDoId));
          // A copy is modified and written back instead of the instance returned by getValue.
          rec = new ExecRecord(rec);
          rec.setUndoInformation(new Date(), configService.getSecurityProvider().getUserName());
          cc.getExecHistory().update(ExecRecord.makeRef(rec.getId()), rec);
          cc.getUndoInfo().delete(UndoRecord.makeRef(rec.getId()));
        }
      
      }
      
    } catch(Throwable e) {
      // Any Throwable marks the transaction rollback-only. Only Errors other than AssertionError
      // are rethrown; everything else is logged, so beforePrepare returns normally while the
      // rollback mark remains.
      log().log(Level.SEVERE, "Failed to save exec record", e);
      configService.getTransactionManager().setRollbackOnly(e);
      rethrowIfNonMaskable(e);
    }
    
  }
  
  /**
   * Trims history only when no session is current; a purge failure is logged and does not affect
   * the transaction.
   */
  private void purgeRecords(Transaction tr) {
    String session = CallContext.getCurrentSession();
    if (limit == 0) return;

    // only purge if there is no session
    if (session != null) return;
    
    final TaskExecutionInfo tei = _getTaskExecutionInfo(tr);
    if(tei == null) return;

    boolean isInvisibleTask = tei.getTaskDescription() != null &&
    tei.getTaskDescription().isInvisibleTaskDescription();

    if(isInvisibleTask) return;

    try {
      PurgeExecHistoryBySizeTask.purge(configService, session, limit);
    }
    catch(Exception e) {
      log().log(Level.SEVERE, "Failed to perform record purge based on limit", e);
    }
  }

  /**
   * Builds the record from a diff between a digest snapshot of all resources seen outside the
   * transaction and one taken inside it. Entries of diff type 2 also get per-resource delta
   * summaries. A transaction that is rolling back, rolled back or marked for rollback yields a
   * failed record with its rollback reason; any other status yields a successful one with no
   * reason. Checked exceptions are wrapped in RuntimeException.
   */
  private ExecRecord _constructExecRecord(Transaction tr, String session, 
                         final TaskExecutionInfo tei) {
    try {
      Snapshot<Digest> versionInTransaction;
      Snapshot<Digest> versionOutSideTransaction = null;
      versionInTransaction = GetSnapshotTask.getDigestSnapshot(
                                                 configService, 
                                                 session, 
                                                 RefValueDomain.All, 
                                                 null);
      try {
        // Suspending hides the uncommitted changes, so this snapshot shows the stored state.
        configService.getTransactionManager().suspendTransaction();
        versionOutSideTransaction = GetSnapshotTask.getDigestSnapshot(
                                                 configService, 
                                                 session, 
                                                 RefValueDomain.All, 
                                                 null);
      }
      finally {
        // Resumed in finally, so the task's transaction is restored even when the snapshot fails.
        configService.getTransactionManager().resumeTransaction(tr);
      }
      // The outside snapshot comes first, so the diffs describe what this transaction changes.
      Collection<DiffEntry> diffs = Snapshots.diff(versionOutSideTransaction, 
                                                   versionInTransaction, 
                                                   false);

      // fetch changes (diff type 2: updated)
      Set<Ref> updatedResources = new HashSet<Ref>();
      for (DiffEntry diff : diffs) {
        // Only type 2 entries are collected, because getDeltaSummary reads each ref from both the
        // before and after images.
        if (diff.getDiffType() == 2) {
          updatedResources.add(diff.getRef());
        }
      }

      Map<Ref, String> deltaSummary = getDeltaSummary(updatedResources, session);

      boolean isUndo = tei.isUndoTransaction();
      ExecRecord rec = new ExecRecord(tr);
      if (tr.getStatus() == Transaction.Status.Rollingback ||
          tr.getStatus() == Transaction.Status.Rolledback ||
          tr.getStatus() == Transaction.Status.MarkedRollback) {
        rec.setDoInformation(diffs,
                             deltaSummary, 
                             false, 
                             tr.getRollbackReason(), 
                             isUndo);
      } else {
        rec.setDoInformation(diffs, deltaSummary, true, null, isUndo);
      }

      return rec;
    }
    catch (RuntimeException re) {
      throw re;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Asks the view built with flag true, named here as outside the transaction, for the snapshot
   * delta against the digest of the view built with flag false. It converts that delta to portable
   * form and stores it as an UndoRecord under the exec record's id. If the delta cannot be
   * computed, the failure is logged and no undo record is stored. A failure in the create call
   * propagates to saveSuccessRecord.
   */
  private void _generateUndoInformation(
                 String undoRecordId, 
                 Transaction tr, 
                 String session) throws Exception {
    // generate the undo delta
    ResourceView rv_outsidetr = new ResourceView(
                                     configService, 
                                     session, 
                                     true);
    ResourceView rv_insidetr = new ResourceView(
                                   configService, 
                                   session, 
                                   false);
    SnapshotDelta<PortableResource, PortableDelta> portableDeltaForUndo;

    try {
      SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDeltaForUndo = 
      rv_outsidetr.getSnapshotDelta(rv_insidetr.
                                     getDigestSnapshot());
      portableDeltaForUndo = Snapshots.toPortableSnapshotDelta(
                                   canonicalDeltaForUndo, 
                                   configService, 
                                   null);
    }
    catch (Exception e) {
      log().log(Level.SEVERE,
                "Failed to compute undo information.", 
                e);
      return;
    }
    
    UndoRecord rec = new UndoRecord(undoRecordId, portableDeltaForUndo);
    configService.getConfigContextImpl(session).getUndoInfo().create(
      UndoRecord.makeRef(rec.getId()), rec);
  }
  
  /**
   * Saves through a fresh transaction while the caller's transaction is suspended. A failure
   * inside marks the fresh transaction rollback-only and is logged, not thrown. endTransaction
   * always runs, and the suspended transaction is resumed only if one was returned.
   */
  private void _saveExecRecordSeparateTr(ExecRecord rec, String session) {
    
    Transaction currentTransaction = null;
    try {
      currentTransaction = configService.getTransactionManager().
                                          suspendTransaction();
      try {
          configService.getTransactionManager().beginTransaction(
        "saveExecRecordSeparateTr", true, false);

        SimpleType execHistory = 
          configService.getConfigContextImpl(session).getExecHistory();
        Ref execRef = ExecRecord.makeRef(rec.getId());
        // The exists check makes this an upsert: a second save under the same id updates the entry
        // instead of creating a duplicate.
        if(execHistory.exists(execRef)) {
          execHistory.update(execRef, rec);
        } else {
          execHistory.create(execRef, rec);
        }
      } 
      catch(Throwable t) {
        configService.getTransactionManager().setRollbackOnly(t);
        log().log(Level.SEVERE, "Failed to save execution record", t);
      }
      
      finally {
        configService.getTransactionManager().endTransaction();
      }
    }
    finally {
      if (currentTransaction != null)
        configService.getTransactionManager().resumeTransaction(currentTransaction);
    }
  }

  /**
   * Same upsert as above, but in the current transaction; exceptions reach the caller.
   */
  private void _saveExecRecordSameTr(ExecRecord rec, String session) 
    throws Exception {
    SimpleType execHistory = configService.getConfigContextImpl(session).getExecHistory();
    Ref execRef = ExecRecord.makeRef(rec.getId());
    if(execHistory.exists(execRef)) {
      execHistory.update(execRef, rec);
    } else {
      execHistory.create(execRef, rec);
    }
  }

  /**
   * Deleting a record that was never written is a no-op.
   */
  private void _deleteExecRecordSameTr(ExecRecord rec, String session) 
    throws Exception {
    SimpleType execHistory = configService.getConfigContextImpl(session).getExecHistory();
    Ref execRef = ExecRecord.makeRef(rec.getId());
    if(execHistory.exists(execRef)) {
      execHistory.delete(execRef);
    }
  }
  
  /**
   * True only for Errors other than AssertionError. For example, OutOfMemoryError gives true,
   * while AssertionError and any Exception give false.
   */
  private static boolean isNonMaskableError(final Throwable t) {
    // Assertions should be caught since that is the point.
    final boolean isError = t instanceof Error;
    final boolean isException = t instanceof Exception;
    final boolean isAssertion = t instanceof AssertionError;
    return isError && !isException && !isAssertion;
  }

  private static void rethrowIfNonMaskable(final Throwable t) {
    if (isNonMaskableError(t)) {
      // The cast holds because isNonMaskableError only returns true for an Error.
      throw (Error)t;
    }
  }

  /**
   * Returns null when the transaction context carries no task info; every caller then returns
   * early.
   */
  private static TaskExecutionInfo _getTaskExecutionInfo(Transaction tr) {
    TaskExecutionInfo tei = (TaskExecutionInfo) tr.getContext(
                              TaskExecutionInfo.
                              TRANSACTION_CONTEXT_KEY);
    return tei;
  }

  /**
   * Works on a copy so the caller's set is untouched, and drops refs whose type has no
   * DeltaHandler. It reads the after image inside the transaction and the before image with the
   * transaction suspended, then keeps a localized summary for each ref. For example, three updated
   * refs, one of a type without a handler and one whose handler returns a null delta, give a map
   * with one entry.
   */
  private Map<Ref, String> getDeltaSummary(
    Set<Ref> updatedResources, String session) 
    throws Exception {
    // remove all refs that don't support the Delta SPI
    updatedResources = new HashSet<Ref>(updatedResources);
    Iterator<Ref> i = updatedResources.iterator();
    while(i.hasNext()) {
      Ref ref = i.next();
      if(configService.getResourceTypeDef(ref.getTypeId()).getDeltaHandler()==null) {
        i.remove();
      }
    }
    // quit early for no resources
    if(updatedResources.size()==0) {
      return Collections.emptyMap();
    }
    // get resources
    RefValueDomain valueDomain = new RefValueDomain(null, updatedResources);
    Snapshot<CanonicalResource> beforeImage = null;
    Snapshot<CanonicalResource> afterImage = GetSnapshotTask.
        getCanonicalResourceSnapshot(configService, session, valueDomain, null, false);
    Transaction tr = null;
    try {
      tr = configService.getTransactionManager().suspendTransaction();
      beforeImage = GetSnapshotTask.
        getCanonicalResourceSnapshot(configService, session, valueDomain, null, false);      
    }
    finally {
      configService.getTransactionManager().resumeTransaction(tr);
    }
    Map<Ref, String> result = new HashMap<Ref, String>();
    for(Ref ref : updatedResources) {
      ResourceTypeDef<?> typedef = configService.getResourceTypeDef(ref.getTypeId());
      DeltaHandler deltaHandler = typedef.getDeltaHandler();
      if (deltaHandler == null)
        continue;
      CanonicalResource canonical1 = beforeImage.getValue(ref);
      CanonicalResource canonical2 = afterImage.getValue(ref);
      Object delta = deltaHandler.getDelta(canonical1.getCanonicalData(), canonical2.getCanonicalData());
      //If there is no delta - don't put a blank entry into the result map
      if (delta == null)
        continue;
      // Summaries use the console locale of the current call context.
      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
      String summary = deltaHandler.getDeltaSummary(delta, locale);
      // Refs whose handler returns no summary are left out of the map.
      if(summary == null) {
        continue;
      }
      result.put(ref, summary);
    }
    return result;
  }

  private Logger log() { return configService.getLoggerFactory().log(); }
}
