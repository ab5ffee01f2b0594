/*
 * Runs as a transaction listener that, just before a non-read-only transaction prepares, compares
 * the current session's view from outside the transaction with its view inside it. When that
 * comparison is empty, nothing further happens. With no current session, the changes are pushed to
 * each live, non-committing session through component-type callbacks, then those sessions are
 * revalidated. With a current session, the changes are recorded into that session's modification
 * data and then validated. Session data is never edited in place: each step copies the current
 * InternalSessionData, changes the copy and installs it through updateSessionData.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.ResourceView;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.messages.ConfigLogger;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.session.impl.InternalSessionData;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* Propagates core changes to sessions within the same transaction.
 */
public final class CoreToSessionPropagator implements TransactionListener {
  private static final String LISTENER_ID = "CoreToSessionPropagator";
  private final ConfigServiceImpl configService;

  public CoreToSessionPropagator(ConfigServiceImpl configService) {
    this.configService = configService;
  }

  public String getId() {
    return LISTENER_ID;
  }

  /**
   * Always true; failures from beforePrepare are also rethrown rather than swallowed.
   */
  public boolean rollbackOnFailure() {
    return true;
  }

  /**
   * These lifecycle hooks do nothing; all propagation happens in beforePrepare.
   */
  public void afterBegin(Transaction tr) { }

  public void beforeEnd(Transaction tr) { }

  public void afterEnd(Transaction tr) { }

  public void beforePrepare(Transaction tr) throws Exception {
    // A read-only transaction has nothing to propagate, so no views are built.
    if(tr.isReadOnlyTransaction())
      return;

    handleBeforePrepare(tr);
  }

  private void handleBeforePrepare(Transaction tr) throws Exception {

    String session =  CallContext.getCurrentSession();

    // The two views differ only in the last flag; diffing the outside view against the inside one
    // yields the changes made within this transaction.
    ResourceView sessionViewOutsideTransaction = new ResourceView(configService, session, true);
    ResourceView sessionViewInsideTransaction = new ResourceView(configService, session, false);

    List<DiffEntry> diffs = sessionViewOutsideTransaction.getDiffs(sessionViewInsideTransaction, false);
    if(diffs.size() == 0)
      return;

    if (logger().isLoggable(Level.FINE)) {
      StringBuilder b = new StringBuilder("Configuration diff between transaction and pre-transaction view:");
      for(DiffEntry diff : diffs) {
        b.append("\n\t\t").append(diff.toString());
      }
      b.append("\n");

      logger().fine(b.toString());
    }

    // A null session fans changes out to other sessions; otherwise only this session's own data is
    // touched.
    if(session == null) {
      notifySessions(diffs);
    } else {
      updateModData(session, diffs);
      // Modification data is installed first, so doValidation reads that updated data and stores
      // diagnostics on top of it; reversing the calls would lose one of the two updates.
      // failOnCannotCreate is true here but false for notified sessions.
      doValidation(session, diffs, true);
    }
  }

  private void notifySessions(Collection<DiffEntry> alldiffs) throws Exception {

    // A missing context or one that is committing is skipped. Any failure is logged and rethrown,
    // so the sessions after it in the loop are not notified.
    for(String session : configService.getSessions()) {

      try {
        ConfigContextImpl cc = configService.getConfigContextImpl(session);
        if(cc == null || cc.isCommitting())
          continue;

        notifySession(session);

        // Validation uses the transaction's diffs, not the per-session diffs computed inside
        // notifySession.
        doValidation(session, alldiffs, false);
      } catch (Exception e) {
        configLogger().failedToNotifySession(session, e);
        throw e;
      }
    }
  }

  private void notifySession(String session) throws Exception {
    ResourceView sessionViewInTransaction = new ResourceView(configService, session, false);
    ResourceView coreViewInTransaction = new ResourceView(configService, null, false);

    // Both views are taken inside the transaction, so this yields how the core now differs from
    // this particular session.
    List<DiffEntry> diffs = sessionViewInTransaction.getDiffs(coreViewInTransaction, true);

    for(DiffEntry diff : diffs) {

      if (logger().isLoggable(Level.FINE))
        logger().fine("Notifying session '" + session + "' " + diff.toString());

      // Codes follow updateModData: 0 create, 1 delete, 2 update, 3 rename; here any code other
      // than 0, 2 or 3 takes the delete branch.
      int diffType = diff.getDiffType();
      // The component type is looked up in the session's own context by the diff ref's type id,
      // once per diff.
      ComponentTypeImpl sessionct =
          configService.getConfigContextImpl(session).getComponentTypeHere(diff.getRef().getTypeId());

      if(diffType == 0) { // create
        sessionct.componentCreatedInCore(diff.getRef());
      } else if (diffType == 2) { // update
        sessionct.componentUpdatedInCore(diff.getRef());
      } else if (diffType == 3) { // rename
        sessionct.componentRenamedInCore( diff.getOriginalRef(), diff.getRef() );
      } else { // delete
        sessionct.componentDeletedInCore( diff.getRef() );
      }
    }
  }

  private void updateModData(String session, Collection<DiffEntry> diffs) throws Exception {
    InternalSessionData existing = getInternalSessionData(session);
    // Works on a copy; the existing data stays installed until every diff has been applied to the
    // copy.
    InternalSessionData next = new InternalSessionData(existing);

    for(DiffEntry diff : diffs) {
      Ref ref = diff.getRef();
      int diffType = diff.getDiffType();

      long incarnation = diff.getIncarnation();
      long originalVersion = diff.getOriginalVersion();

      switch(diffType) {
        case 0: // create
          next.itemCreated(configService, ref, incarnation, originalVersion);
          break;
        case 1: // delete
          next.itemDeleted(configService, ref, incarnation, originalVersion);
          break;
        case 2: // update
          next.itemUpdated(configService, ref, incarnation, originalVersion);
          break;
        case 3: // rename
          next.itemRenamed(configService, ref, incarnation, diff.getOriginalRef(), originalVersion);
          break;
        // An unknown code throws before the copy is installed, so the session keeps its previous
        // data.
        default: throw new IllegalStateException();
      }
    }
    ((ConfigContextImpl) configService.getConfigContext(session)).updateSessionData(next);
  }

  private void doValidation(String session, Collection<DiffEntry> diffs,
      boolean failOnCannotCreate) throws Exception {

    Set<Ref> initialValidationSet = new HashSet<Ref>();
    // If validation is skipped, this empty map is what setAllDiagnostics receives for the session.
    Map<Ref, Diagnostics> newDiagnostics =
      new ConcurrentHashMap<Ref, Diagnostics>();
    // Validation is on by default; only em and temporary undo sessions consult the global setting.
    boolean osbResourceValidationEnabled = true;
    if (session != null &&
	(session.endsWith("_em") || session.startsWith(UndoHelper.getTempUndoSessionPrefix()))){
      try {
	// Loads the class by name, asks configService for the user service keyed by that class, calls
	// the static get on that service's class and then isOsbResourceValidationEnabled on the
	// result; any failure along that chain lands in the catch.
	Class<?> globalOperationsRepository =
	  Class.forName ("com.bea.wli.sb.resources.globaloperations.GlobalOperationsRepository");
	osbResourceValidationEnabled = (Boolean)
	  configService.getUserService(globalOperationsRepository).getClass().getMethod("isOsbResourceValidationEnabled", new Class[0]).invoke(
           configService.getUserService(globalOperationsRepository).getClass().getMethod("get", new Class[0]).invoke(null, new Object[0])
	, new Object[0]);
      } catch (Exception ex){
	osbResourceValidationEnabled = true; //default will be true if cannot resolve
	if (logger().isLoggable(Level.FINE)){
	  logger().log(Level.FINE, ex.getMessage());
	}
      }
    }
    
    if (osbResourceValidationEnabled){

      // Only refs that are resource refs and not location-data refs are validated.
      for(DiffEntry diff : diffs) {
        Ref ref = diff.getRef();
        if(ref.isResourceRef() && !ref.isLocationDataRef())
          initialValidationSet.add(ref);
      }
      newDiagnostics = configService.getValidationService().validate(session, initialValidationSet, failOnCannotCreate);
    }
    InternalSessionData postValidationInternalSessionData;
    // Re-read rather than reused, so any data installed by updateModData earlier in the same call
    // is kept.
    InternalSessionData internalSessionData = getInternalSessionData(session);
    postValidationInternalSessionData = new InternalSessionData(internalSessionData);
    postValidationInternalSessionData.setAllDiagnostics(newDiagnostics);
    ((ConfigContextImpl) configService.getConfigContext(session)).updateSessionData(postValidationInternalSessionData);
  }


  private InternalSessionData getInternalSessionData(String session) {
    return (configService.getConfigContextImpl(session))
      .getSessionData();
  }

  private Logger log() {
    return configService.getLogLogger();
  }

  /**
   * Component logger used for the FINE tracing; failures to notify a session go through
   * configLogger instead.
   */
  private Logger logger() {
    return configService.getLoggerFactory().component();
  }
  private ConfigLogger configLogger() {
    return configService.getLoggerFactory().configLogger();
  }
}
