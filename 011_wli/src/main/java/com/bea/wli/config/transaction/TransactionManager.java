/*
 * Manages configuration transactions that are bound to the calling thread through a ThreadLocal,
 * from begin through prepare to commit or rollback. beginTransaction registers the transaction and
 * notifies listeners, enlistAsRead/enlistAsWrite add resources and check them for conflicts, and
 * endTransaction prepares and then commits or rolls back. Conflicts between write transactions
 * pick one victim and mark it rollback-only. A read-only transaction that clashes with a writer is
 * recorded and marked rollback-only once the writer commits. The shared transaction lists,
 * listener list and group map are changed while holding the manager's own monitor. The FI hook can
 * inject failures or delays at numbered lifecycle points.
 */
package com.bea.wli.config.transaction;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.impl.ConfigText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TransactionManager {
   /**
    * 120000 ms is two minutes; rollbackStuckTransactions only rolls back a rollback-only
    * transaction with no thread bound to it after this much time has passed since it was marked.
    */
   private static final long STUCK_ROLLEDBACK_TRANSACTION_TIMEOUT = 120000L;
   /**
    * Listeners are sorted in ascending order, so a listener registered with a lower order is
    * notified before ones using this default of 10.
    */
   private static final long DEFAULT_TRANSACTION_LISTENER_ORDER = 10L;
   /**
    * Key in the transaction's context data under which beginTransaction stores an FI instance and
    * __checkFI reads it back.
    */
   public static final String FAILURE_INFORMATION_KEY = "__fikey";
   /**
    * True when either system property is set. Then the after-end notification for a transaction
    * whose description contains "Activation of session" is not sent inside commit or rollback. It
    * is sent at the end of _endTransaction instead, or just before an error is thrown out of
    * commit or rollback.
    */
   public static final boolean listenersout = Boolean.getBoolean("oracle.osb.listeners") || Boolean.getBoolean("oracle.osb.pipelinerecompute");
   /**
    * Supplies the user name recorded on write transactions; read-only transactions get a fixed
    * name and never call it.
    */
   private final TransactionSecurityProvider securityProvider;

   // Test hook that forces a failure or a delay at a given point of the transaction lifecycle.
   public static final class FI {
      /**
       * Lifecycle point where the hook fires: 1 begin, 2 before the first prepare, 3 after the
       * last prepare, 4 before commit notifications, 5 after the last commit, 6 before rollback
       * notifications, 7 after the last rollback.
       */
      private final int place;
      /**
       * 1 throws a RuntimeException, 2 throws an Error, 3 exits the process, 4001 to 4999
       * busy-waits for (type - 4000) seconds; other values do nothing.
       */
      private final int type;
      /**
       * Created only for the delay types, so it is null for the other types.
       */
      private TransactionalReference<String> ref;

      public FI(int place, int type) {
         this.place = place;
         this.type = type;
         // Bounds are exclusive: 4000 and 5000 themselves do not count as delay types.
         if (type > 4000 && type < 5000) {
            this.ref = new TransactionalReference("fi test", "initvalue");
         }

      }

      /**
       * Called at each numbered point in begin, prepare, commit and rollback; it does nothing
       * unless the transaction's context data holds an FI under FAILURE_INFORMATION_KEY.
       */
      public static void __checkFI(Transaction tr, int place) {
         TransactionManager.FI fi = (TransactionManager.FI)tr.getContext(FAILURE_INFORMATION_KEY);
         if (fi != null) {
            // At begin, a delay-type FI aimed at a later point writes a new value to its reference
            // inside the new transaction before any point-specific action.
            if (place == 1 && fi.place != 1 && fi.type > 4000 && fi.type < 5000) {
               fi.ref.set("newvalue");
            }

            // Nothing else happens unless the current point matches the configured place.
            if (fi.place == place) {
               if (fi.type == 1) {
                  throw new RuntimeException("Forced failure");
               }

               if (fi.type == 2) {
                  throw new Error("Forced failure");
               }

               if (fi.type == 3) {
                  // The result of getRuntime is discarded; System.exit with status 1 stops the
                  // whole JVM, not just the transaction.
                  Runtime.getRuntime();
                  System.exit(1);
               } else if (fi.type > 4000 && fi.type < 5000) {
                  // For type 4005 this gives 5 seconds. The loop sleeps in 1-second steps until
                  // the wall clock passes the deadline, so it waits about 5 to 6 seconds.
                  long busywaitsecs = (long)(fi.type - 4000);
                  long stopat = System.currentTimeMillis() + busywaitsecs * 1000L;

                  while(System.currentTimeMillis() < stopat) {
                     try {
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                        // An interrupt ends the wait early and surfaces as an unchecked exception
                        // at the injection point.
                        throw new RuntimeException(e);
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Pairs a registered global listener with its order so the list can be sorted. Collections.sort
    * is stable, so listeners with equal order keep their registration order.
    */
   private static class OrderedTransactionListenerEntry implements Comparable {
      private final TransactionListener tl;
      private final Long order;

      public OrderedTransactionListenerEntry(TransactionListener tl, long order) {
         this.tl = tl;
         this.order = order;
      }

      public TransactionListener getTl() {
         return this.tl;
      }

      public long getOrder() {
         return this.order;
      }

      public int compareTo(Object o) {
         OrderedTransactionListenerEntry other = (OrderedTransactionListenerEntry)o;
         // Compares by order value only; two entries with the same order compare as equal.
         return this.order.compareTo(other.order);
      }
   }

   /**
    * Every live transaction of this manager. readTransactions and writeTransactions split the same
    * transactions by the read-only flag, and all three are updated together under the manager's
    * lock.
    */
   private final List<Transaction> transactions = new ArrayList();
   private final List<Transaction> writeTransactions = new ArrayList();
   private final List<Transaction> readTransactions = new ArrayList();
   /**
    * Global listeners kept sorted by order. getListenersInOrder gives them only to transactions
    * that are neither read-only nor system.
    */
   private final ArrayList<OrderedTransactionListenerEntry> writeOnlyTransactionListeners = new ArrayList();
   /**
    * Registered groups by id; beginTransaction(groupId, ...) and conflict resolution look groups
    * up here.
    */
   private final Map<String, TransactionGroup> transactionGroups = new HashMap();
   private final Logger logger;
   private final Logger debugLogger;
   /**
    * Per-thread current transaction, shared by all manager instances because the field is static.
    */
   private static final ThreadLocal<Transaction> context = new ThreadLocal<Transaction>() {
      public Transaction initialValue() {
         return null;
      }
   };
   /**
    * Set only by attach. While it holds a value, assertNotTransactionalCallable rejects begin,
    * prepare, end, suspend, resume and enlistAsWrite on this thread.
    */
   private static final ThreadLocal<TransactionalCallable> callableContext = new ThreadLocal<TransactionalCallable>() {
      protected TransactionalCallable initialValue() {
         return null;
      }
   };

   public TransactionManager(TransactionSecurityProvider securityProvider, Logger logger, Logger debugLogger) {
      this.securityProvider = securityProvider;
      this.logger = logger;
      this.debugLogger = debugLogger;
   }

   public Logger getLogger() {
      return this.logger;
   }

   public Logger getDebugLogger() {
      return this.debugLogger;
   }

   /**
    * Adds a listener to one transaction only; it is not wrapped, not ordered and not guarded by
    * the manager's lock.
    */
   public void registerListener(TransactionListener l, Transaction tr) {
      tr.addListener(l);
   }

   public synchronized void registerListener(TransactionListener l) {
      this.registerListener(l, DEFAULT_TRANSACTION_LISTENER_ORDER);
   }

   /**
    * Fails with IllegalStateException if the calling thread has a transaction. The listener is
    * wrapped and the whole list is re-sorted on each call. Example: registering orders 10, 5, 10
    * gives the sequence 5, then the two 10s in the order they were added.
    */
   public synchronized void registerListener(TransactionListener l, long order) {
      // Checked only when assertions are enabled; otherwise a null listener or id fails later.
      assert l != null && l.getId() != null;

      if (getTransaction() != null) {
         throw new IllegalStateException("Registering listener '" + l.getId() + "' within a transaction.");
      } else {
         l = new TransactionListenerWrapper(l);
         OrderedTransactionListenerEntry otl = new OrderedTransactionListenerEntry(l, order);
         this.writeOnlyTransactionListeners.add(otl);
         Collections.sort(this.writeOnlyTransactionListeners);
      }
   }

   /**
    * Removes every entry whose stored listener reports this id, so duplicate registrations all go
    * away; an unknown id changes nothing.
    */
   public synchronized void unregisterListener(String id) {
      Iterator i = this.writeOnlyTransactionListeners.iterator();

      while(i.hasNext()) {
         OrderedTransactionListenerEntry otl = (OrderedTransactionListenerEntry)i.next();
         if (otl.getTl().getId().equals(id)) {
            i.remove();
         }
      }

   }

   /**
    * Checks in order: null group, null id, caller inside a transaction, duplicate id. The first
    * failing check decides the exception.
    */
   public synchronized void registerTransactionGroup(TransactionGroup group) throws IllegalArgumentException, IllegalStateException {
      if (group == null) {
         throw new IllegalArgumentException("Transaction Group is null");
      } else if (group.getId() == null) {
         throw new IllegalArgumentException("Transaction Group id is null");
      } else if (getTransaction() != null) {
         throw new IllegalStateException("Cannot register Transaction Group within a transaction");
      } else if (this.transactionGroups.containsKey(group.getId())) {
         throw new IllegalArgumentException("Another Transaction Group is registered for the same group id '" + group.getId() + "'");
      } else {
         this.transactionGroups.put(group.getId(), group);
      }
   }

   public synchronized TransactionGroup getTransactionGroup(String groupId) {
      return this.transactionGroups.get(groupId);
   }

   public synchronized void unregisterTransactionGroup(String groupId) throws IllegalStateException {
      if (getTransaction() != null) {
         throw new IllegalStateException("Cannot Unregister Transaction Group within a transaction");
      } else {
         this.transactionGroups.remove(groupId);
      }
   }

   /**
    * Reads the static ThreadLocal, so it returns the thread's transaction whichever manager began
    * it, or null.
    */
   public static Transaction getTransaction() {
      return context.get();
   }

   public static void assertTransaction() {
      if (getTransaction() == null) {
         throw new IllegalStateException("This operation can only be performed in a configuration transaction.");
      }
   }

   public Transaction beginTransaction(String userDescription, boolean isSystemTransaction, boolean isReadOnlyTransaction) throws TransactionException {
      // Ungrouped transaction with Normal priority and no context data.
      return this._beginTransaction((String)null, userDescription, isSystemTransaction, isReadOnlyTransaction, TransactionPriority.Normal, (Map)null);
   }

   public Transaction beginTransaction(String userDescription, boolean isSystemTransaction, boolean isReadOnlyTransaction, TransactionPriority priority, Map contextData, FI fi) throws TransactionException {
      if (fi != null) {
         // The FI goes into a new map, so the caller's map is never modified.
         contextData = contextData == null ? new HashMap() : new HashMap(contextData);
         contextData.put(FAILURE_INFORMATION_KEY, fi);
      }

      return this.beginTransaction(userDescription, isSystemTransaction, isReadOnlyTransaction, priority, contextData);
   }

   public Transaction beginTransaction(String transactionGroupId, String userDescription, Map contextData) throws TransactionException {
      // An unknown group id is reported as IllegalArgumentException, not TransactionException.
      TransactionGroup group = this.getTransactionGroup(transactionGroupId);
      if (group == null) {
         throw new IllegalArgumentException("Transaction Group with id '" + transactionGroupId + "' is not registered");
      } else {
         // The group receives the same copy that is stored in the transaction, so what it decides
         // matches the transaction's context.
         contextData = contextData == null ? null : new HashMap(contextData);
         return this._beginTransaction(transactionGroupId, userDescription, group.isSystemTransaction(contextData), group.isReadOnlyTransaction(contextData), group.getTransactionPriority(contextData), contextData);
      }
   }

   public Transaction beginTransaction(String userDescription, boolean isSystemTransaction, boolean isReadOnlyTransaction, TransactionPriority priority, Map contextData) throws TransactionException {
      contextData = contextData == null ? null : new HashMap(contextData);
      return this._beginTransaction((String)null, userDescription, isSystemTransaction, isReadOnlyTransaction, priority, contextData);
   }

   /**
    * Refuses inside a TransactionalCallable. Binds the new transaction to the thread, then, under
    * the lock, adds it to the lists, notifies afterBegin and, for write transactions, rolls back
    * stuck transactions. Any failure in the locked part undoes all of that before the exception
    * leaves.
    */
   private Transaction _beginTransaction(String groupId, String userDescription, boolean isSystemTransaction, boolean isReadOnlyTransaction, TransactionPriority priority, Map contextData) throws TransactionException {
      this.assertNotTransactionalCallable("beginTransaction");
      Transaction other = getTransaction();
      // A leftover transaction already in an end state is simply unbound; a live one makes this
      // begin fail.
      if (other != null) {
         if (!other.isInEndState()) {
            String text = "Another transaction is already associated with this thread. The other transaction is: \n" + other.stringify(false);
            if (this.debugLogger.isLoggable(Level.FINE)) {
               this.debugLogger.fine(text);
            }

            throw new TransactionException("Another transaction is already associated with this thread. The id of other transaction is '" + other.getId() + "'");
         }

         unsetThreadTransaction();
      }

      String userName = isReadOnlyTransaction ? "read-only transaction user" : this.securityProvider.getUserName();
      Transaction tr = new Transaction(this, groupId, userName, userDescription, isSystemTransaction, isReadOnlyTransaction, priority, contextData);
      tr.setStatus(Transaction.Status.Active);
      tr.setAssociatedWithThread(true);
      // The binding happens before the lock is taken, so afterBegin listeners and the
      // stuck-transaction cleanup see the new transaction as the thread's current one.
      context.set(tr);
      synchronized(this) {
         try {
            this.transactions.add(tr);
            if (tr.isReadOnlyTransaction()) {
               this.readTransactions.add(tr);
            } else {
               this.writeTransactions.add(tr);
            }

            this.notifyAfterBegin(tr);
            if (!tr.isReadOnlyTransaction()) {
               // Only write transactions trigger the cleanup, and it runs while the lock is held.
               this.rollbackStuckTransactions();
               FI.__checkFI(tr, 1);
            }
         } catch (Throwable t) {
            // NoTransaction marks the object as unusable; _endTransaction on it only unbinds the
            // thread.
            tr.setStatus(Transaction.Status.NoTransaction);
            unsetThreadTransaction();
            this.transactions.remove(tr);
            if (tr.isReadOnlyTransaction()) {
               this.readTransactions.remove(tr);
            } else {
               this.writeTransactions.remove(tr);
            }

            // Errors and TransactionExceptions pass through unchanged; anything else is wrapped
            // with the transaction id as text.
            if (t instanceof Error) {
               throw (Error)t;
            }

            if (t instanceof TransactionException) {
               throw (TransactionException)t;
            }

            throw new TransactionException("" + tr.getId(), "Failed to create transaction", t);
         }
      }

      if (this.debugLogger.isLoggable(Level.FINE)) {
         this.debugLogger.fine("Transaction '" + tr.getId() + "' has started.\t" + tr.stringify(true));
      }

      return tr;
   }

   /**
    * Public entry; it prepares the thread's current transaction and throws if called from a
    * TransactionalCallable.
    */
   public void prepareForCommit() {
      this.assertNotTransactionalCallable("prepareForCommit");
      Transaction tr = getTransaction();
      this._prepareForCommit(tr);
   }

   /**
    * An Active read-only transaction becomes Prepared after the listener call. An Active write
    * transaction becomes Preparing, and its resources are prepared in commit order. It becomes
    * Prepared only if nothing marked it rollback-only in the meantime. A failure leaves it
    * MarkedRollback for _endTransaction to roll back. Only non-maskable Errors escape.
    */
   private void _prepareForCommit(Transaction tr) {
      if (tr.getStatus() == Transaction.Status.Active) {
         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("Transaction '" + tr.getId() + "' is preparing ");
         }

         // Runs outside the lock; a listener failure can mark the transaction rollback-only, which
         // the checks below detect.
         this.notifyBeforePrepare(tr);
         if (tr.isReadOnlyTransaction()) {
            synchronized(this) {
               if (tr.getStatus() == Transaction.Status.Active) {
                  tr.setStatus(Transaction.Status.Prepared);
               }
            }

         } else {
            synchronized(this) {
               if (tr.getStatus() == Transaction.Status.Active) {
                  // Preparing marks that resource calls are in progress; _endTransaction treats
                  // this state as illegal if it is still set when ending.
                  tr.setStatus(Transaction.Status.Preparing);
               } else if (tr.getStatus() == Transaction.Status.MarkedRollback) {
                  if (this.debugLogger.isLoggable(Level.FINE)) {
                     this.debugLogger.fine("Transaction '" + tr.getId() + "' was found to be marked as rollback-only during preparation. Preparation will stop.");
                  }

                  return;
               }
            }

            // Counters used only to fire FI point 2 before the first resource and point 3 after
            // the last. The total comes from the write set while the loop walks the commit order.
            int __count = 0;
            int __numresources = tr.getWriteSet().size();
            Iterator it = tr.getCopyOfCommitOrder().iterator();

            while(it.hasNext()) {
               Transactional r = (Transactional)it.next();

               try {
                  ++__count;
                  if (__count == 1) {
                     FI.__checkFI(tr, 2);
                  }

                  // Another thread's conflict check can pick this transaction as victim while
                  // resources are being prepared, so the status is re-read before each resource.
                  if (tr.getStatus() == Transaction.Status.MarkedRollback) {
                     if (this.debugLogger.isLoggable(Level.FINE)) {
                        this.debugLogger.fine("Transaction is marked for rollback during prepare. Stopping prepare and will start rollback");
                     }
                     return;
                  }

                  r.prepareForCommit();
                  if (__count == __numresources) {
                     FI.__checkFI(tr, 3);
                  }
               } catch (Throwable e) {
                  this.logger.log(Level.SEVERE, "Failed to prepare transactional resource " + r.getName() + ". Will rollback", e);
                  // The status change is done under the lock because conflict checks on other
                  // threads read it there.
                  synchronized(this) {
                     tr.setStatus(Transaction.Status.MarkedRollback);
                     tr.setRollbackReason(e);
                  }

                  // Only non-assertion Errors propagate; other failures are logged and remembered
                  // as the rollback reason.
                  rethrowIfNonMaskable(e);
                  return;
               }
            }

            synchronized(this) {
               // Not promoted if the transaction was marked rollback-only during the loop; that
               // mark wins.
               if (tr.getStatus() == Transaction.Status.Preparing) {
                  tr.setStatus(Transaction.Status.Prepared);
               }

            }
         }
      } else {
         if (tr.getStatus() == Transaction.Status.MarkedRollback) {
            if (this.debugLogger.isLoggable(Level.FINE)) {
               this.debugLogger.fine("Transaction '" + tr.getId() + "' will not be prepared because it is already marked as rollback only");
            }

            return;
         }

         if (tr.getStatus() == Transaction.Status.Prepared) {
            if (this.debugLogger.isLoggable(Level.FINE)) {
               this.debugLogger.fine("Transaction '" + tr.getId() + "' was previously prepared.");
            }

            return;
         }

         // Any other status is only logged; _endTransaction then decides what to do with it.
         this.logger.severe("Unexpected transaction state '" + tr.getStatus() + "' was found for transaction '" + tr.getId() + "'");
      }

   }

   /**
    * Ends the thread's current transaction and returns its final status.
    */
   public Transaction.Status endTransaction() {
      this.assertNotTransactionalCallable("endTransaction");
      Transaction tr = getTransaction();
      synchronized(this) {
         // A read-only, still Active transaction without its own listeners gets no notifications
         // at all. It skips prepare and is marked Committed directly.
         if (tr.isReadOnlyTransaction() && tr.getStatus() == Transaction.Status.Active && tr.getListeners() == null) {
            tr.setStatus(Transaction.Status.Committed);
            this.transactions.remove(tr);
            this.readTransactions.remove(tr);
            unsetThreadTransaction(tr);
            return Transaction.Status.Committed;
         }
      }

      // Prepare runs mostly outside the lock; the commit or rollback decision is then taken under
      // the lock in _endTransaction.
      this._prepareForCommit(tr);
      return this._endTransaction(tr);
   }

   /**
    * Under the lock, dispatches on the status left by prepare. Rollback-only transactions are
    * rolled back and Prepared ones committed; both steps unbind the thread. Finished or
    * NoTransaction transactions are just unbound; mid-flight states throw.
    */
   private Transaction.Status _endTransaction(Transaction tr) {
      if (tr == null) {
         throw new IllegalStateException("No transaction exists");
      } else {
         synchronized(this) {
            switch(tr.getStatus()) {
            case Active:
               throw new IllegalStateException("Unexpected transaction state '" + tr.getStatus() + "' for transaction '" + tr.getId() + "'");
            case MarkedRollback:
            case Prepared:
               // Rollback ends in Rolledback, so the Prepared check below cannot also fire for the
               // same transaction.
               if (tr.getStatus() == Transaction.Status.MarkedRollback) {
                  this.rollback(tr);
               }

               if (tr.getStatus() == Transaction.Status.Prepared) {
                  this.commit(tr);
               }
               break;
            case Rolledback:
            case Committed:
               if (this.debugLogger.isLoggable(Level.FINE)) {
                  this.debugLogger.fine("Transaction " + tr.getId() + " already ended. Outcome was: " + tr.getStatus());
               }

               unsetThreadTransaction();
               // Returns the earlier outcome without notifying anyone again.
               return tr.getStatus();
            case Rollingback:
            case Committing:
            case Preparing:
               throw new IllegalStateException("Unexpected transaction state '" + tr.getStatus() + "' for transaction '" + tr.getId() + "'");
            case NoTransaction:
               if (this.debugLogger.isLoggable(Level.FINE)) {
                  this.debugLogger.fine("endTransaction: Status of transaction " + tr.getId() + " is " + tr.getStatus() + ". Will destroy the transaction and return.");
               }

               unsetThreadTransaction();
               return tr.getStatus();
            default:
               assert false;
            }
         }

         // Sent here, after the lock is released, because commit and rollback skip this
         // notification for such transactions when listenersout is set.
         if (listenersout && tr.getUserDescription().contains("Activation of session")) {
            this.notifyAfterEnd(tr);
         }

         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("endTransaction finished for " + tr.getId());
         }

         return tr.getStatus();
      }
   }

   /**
    * The returned transaction, possibly null, is no longer bound; resumeTransaction can bind it
    * again on this or another thread.
    */
   public Transaction suspendTransaction() {
      this.assertNotTransactionalCallable("suspendTransaction");
      Transaction tr = getTransaction();
      unsetThreadTransaction();
      return tr;
   }

   public void resumeTransaction(Transaction tr) {
      assert tr != null;

      this.assertNotTransactionalCallable("resumeTransaction");
      // setThreadTransaction refuses if the thread holds a live transaction or the given one is
      // bound elsewhere.
      setThreadTransaction(tr);
   }

   /**
    * Marks the thread's current transaction; throws IllegalStateException if there is none.
    */
   public synchronized void setRollbackOnly(Throwable t) {
      Transaction tr = getTransaction();
      this._setRollbackOnly(tr, t);
   }

   /**
    * Returns true when the resource is newly added to the write set and false when it was already
    * there. Read-only transactions get UnsupportedOperationException, and any status other than
    * Active is rejected.
    */
   public synchronized boolean enlistAsWrite(Transactional t) throws TransactionConflictException, IllegalStateException, TransactionAlreadyMarkedAsRollbackException {
      this.assertNotTransactionalCallable("enlistAsWrite");
      Transaction tr = getTransaction();
      if (tr.isReadOnlyTransaction()) {
         throw new UnsupportedOperationException("Read only transaction '" + tr.getId() + "' is trying to write '" + t.getName() + "'.");
      } else {
         switch(tr.getStatus()) {
         case Active:
            if (tr.isInWriteSet(t)) {
               return false;
            }

            // May throw TransactionConflictException when this transaction is the victim, in which
            // case the resource is not enlisted.
            this.testConflict(tr, t, true);
            tr.addToWriteSet(t);
            return true;
         case MarkedRollback:
            throw new TransactionAlreadyMarkedAsRollbackException("Cannot enlist '" + t.getName() + "' in transaction '" + tr.getId() + "' because transaction status is " + tr.getStatus(), tr.getRollbackReason());
         case Rolledback:
         case Committed:
         case Rollingback:
         case Committing:
         case Preparing:
         case Prepared:
         case NoTransaction:
            throw new IllegalStateException("Cannot enlist '" + t.getName() + "' in transaction '" + tr.getId() + "' because transaction status is " + tr.getStatus());
         default:
            throw new IllegalStateException();
         }
      }
   }

   /**
    * Unlike enlistAsWrite, this does not check for a TransactionalCallable context, so attached
    * callables can enlist reads.
    */
   public synchronized void enlistAsRead(Transactional t) throws TransactionConflictException, IllegalStateException, TransactionAlreadyMarkedAsRollbackException {
      Transaction tr = getTransaction();
      // With no write transaction anywhere there can be no conflict, so the read is recorded
      // without checking.
      if (this.writeTransactions.size() == 0 && tr.getStatus() == Transaction.Status.Active) {
         tr.addToReadSet(t);
      } else {
         switch(tr.getStatus()) {
         case Active:
            this.testConflict(tr, t, false);
            tr.addToReadSet(t);
            break;
         case MarkedRollback:
            throw new TransactionAlreadyMarkedAsRollbackException("Cannot enlist '" + t.getName() + "' in transaction '" + tr.getId() + "' because transaction status is " + tr.getStatus(), tr.getRollbackReason());
         case Rolledback:
         case Committed:
         case Rollingback:
         case Committing:
         case Preparing:
         case Prepared:
         case NoTransaction:
            throw new IllegalStateException("Cannot enlist '" + t.getName() + "' in transaction '" + tr.getId() + "' because transaction status is " + tr.getStatus());
         default:
            throw new IllegalStateException();
         }

      }
   }

   /**
    * Binds a callable and its owner transaction to this thread; both slots must be empty. The
    * owner's associated-with-thread flag is not set here, unlike setThreadTransaction.
    */
   public void attach(TransactionalCallable callable) {
      Transaction owner = callable.getOwner();
      if (callableContext.get() != null) {
         throw new IllegalStateException("TransactionalCallable has already been associated with the current thread");
      } else if (context.get() != null) {
         throw new IllegalStateException("A transaction has already been associated with this thread");
      } else {
         callableContext.set(callable);
         context.set(owner);
      }
   }

   /**
    * Clears both slots unconditionally, even if attach was never called.
    */
   public void detach() {
      callableContext.set(null);
      context.set(null);
   }

   /**
    * Listener exceptions are not caught here; they reach the catch in _beginTransaction, which
    * undoes the begin.
    */
   private void notifyAfterBegin(Transaction tr) {
      assert tr.getStatus() == Transaction.Status.Active;

      List<TransactionListener> listeners = this.getListenersInOrder(tr);
      if (listeners != null) {
         Iterator it = listeners.iterator();

         while(it.hasNext()) {
            TransactionListener l = (TransactionListener)it.next();
            l.afterBegin(tr);
         }
      }

   }

   /**
    * The listener list is copied under the lock, but the calls happen outside it. Notification
    * stops once the transaction is rollback-only. A failure from a listener that asks for it, or
    * any non-assertion Error, marks the thread's transaction rollback-only and stops. Other
    * failures are logged and the next listener runs.
    */
   private void notifyBeforePrepare(Transaction tr) {
      List listeners;
      synchronized(this) {
         listeners = this.getListenersInOrder(tr);
      }

      if (listeners != null) {
         Iterator it = listeners.iterator();

         while(it.hasNext()) {
            TransactionListener l = (TransactionListener)it.next();

            try {
               Transaction.Status status = tr.getStatus();
               if (status == Transaction.Status.Active) {
                  l.beforePrepare(tr);
               } else {
                  if (status != Transaction.Status.MarkedRollback) {
                     // This Error is caught by the catch below and, being non-maskable, marks the
                     // transaction rollback-only.
                     throw new Error("Unexpected transaction state '" + status + "' for transaction '" + tr.getId() + "'");
                  }

                  this.logger.info("notifyBeforePrepare(): Transaction status was set as rollback-only. Stopping notifications");
                  return;
               }
            } catch (Throwable t) {
               this.logger.log(Level.SEVERE, "notifyBeforePrepare() failed for listener " + l.getId(), t);
               if (isNonMaskableError(t)) {
                  this.setRollbackOnly(t);
                  break;
               }

               if (l.rollbackOnFailure()) {
                  this.setRollbackOnly(t);
                  break;
               }
            }
         }
      }

   }

   /**
    * Failures are logged. A non-maskable Error is rethrown after a rollback-only request, which
    * _setRollbackOnly only logs as too late because the status is already Rollingback or
    * Committing.
    */
   private void notifyBeforeEnd(Transaction tr) {
      assert tr.getStatus() == Transaction.Status.Rollingback || tr.getStatus() == Transaction.Status.Committing;

      List<TransactionListener> listeners = this.getListenersInOrder(tr);
      if (listeners != null) {
         Iterator it = listeners.iterator();

         while(it.hasNext()) {
            TransactionListener l = (TransactionListener)it.next();

            try {
               l.beforeEnd(tr);
            } catch (Throwable t) {
               this.logger.log(Level.SEVERE, "notifyBeforeEnd() failed for listener " + l.getId(), t);
               if (isNonMaskableError(t)) {
                  this.setRollbackOnly(t);
                  throw (Error)t;
               }
            }
         }

      }
   }

   /**
    * Every failure, Errors included, is logged and swallowed so that all listeners are called.
    */
   private void notifyAfterEnd(Transaction tr) {
      List<TransactionListener> listeners = this.getListenersInOrder(tr);
      if (listeners != null) {
         Iterator it = listeners.iterator();

         while(it.hasNext()) {
            TransactionListener l = (TransactionListener)it.next();

            try {
               l.afterEnd(tr);
            } catch (Throwable t) {
               this.logger.log(Level.SEVERE, "notifyAfterEnd() failed for listener " + l.getId(), t);
            }
         }

      }
   }

   /**
    * Write, non-system transactions get the global listeners in sorted order followed by their
    * own. Others get only their own listeners, or null if they have none. Each list is a new copy,
    * so later registrations do not affect a notification in progress.
    */
   private List<TransactionListener> getListenersInOrder(Transaction tr) {
      if (!tr.isReadOnlyTransaction() && !tr.isSystemTransaction()) {
         List<TransactionListener> result = new ArrayList();
         Iterator it = this.writeOnlyTransactionListeners.iterator();

         OrderedTransactionListenerEntry e;
         while(it.hasNext()) {
            e = (OrderedTransactionListenerEntry)it.next();
            result.add(e.getTl());
         }

         if (tr.getListeners() != null) {
            result.addAll(tr.getListeners());
         }

         return result;
      } else {
         List result = tr.getListeners();
         return result == null ? result : new ArrayList(result);
      }
   }

   /**
    * Active, Prepared and Preparing become MarkedRollback with this reason. An already marked
    * transaction keeps its first reason. Later states are only logged.
    */
   private void _setRollbackOnly(Transaction tr, Throwable t) {
      if (tr == null) {
         throw new IllegalStateException("No transaction found");
      } else {
         switch(tr.getStatus()) {
         case Active:
         case Prepared:
         case Preparing:
            tr.setStatus(Transaction.Status.MarkedRollback);
            tr.setRollbackReason(t);
            break;
         case MarkedRollback:
            break;
         default:
            String text = "Ignoring an attempt to mark transaction as rollback only as it is too late. The current transaction status is " + tr.getStatus();
            this.logger.warning(text);
         }

      }
   }

   /**
    * Runs under the manager's lock. Checks are skipped when there are no write transactions, when
    * this is the only transaction, or when this one is already rolling back. A clash between a
    * read-only transaction and a writer is deferred until the writer commits. Two write
    * transactions get an immediate victim marked rollback-only; the exception is thrown only when
    * the victim is this transaction.
    */
   private void testConflict(Transaction thistr, Transactional t, boolean isWrite) throws TransactionConflictException {
      if (thistr != null) {
         if (this.writeTransactions.size() != 0) {
            if (this.transactions.size() != 1) {
               Transaction.Status thistrStatus = thistr.getStatus();
               if (thistrStatus == Transaction.Status.MarkedRollback || thistrStatus == Transaction.Status.Rollingback || thistrStatus == Transaction.Status.Rolledback) {
                  return;
               }

               Iterator it = this.transactions.iterator();

               while(true) {
                  while(true) {
                     Transaction other;
                     do {
                        if (!it.hasNext()) {
                           return;
                        }

                        other = (Transaction)it.next();
                     } while(!isWrite && !thistr.hasWrite() && !other.hasWrite());

                     // A clash means the other transaction wrote this resource, or this write
                     // touches a resource the other read.
                     if (other != thistr && (other.isInWriteSet(t) || isWrite && other.isInReadSet(t))) {
                        Transaction.Status otherStatus = other.getStatus();
                        // Committing and rolling back run while the manager's lock is held, so
                        // this lock-holding method should never see those states.
                        if (otherStatus == Transaction.Status.Rollingback || otherStatus == Transaction.Status.Committing) {
                           throw new Error("Another transaction is in " + otherStatus + " state. The state should not have been visible");
                        }

                        if (otherStatus != Transaction.Status.Rolledback && otherStatus != Transaction.Status.Committed) {
                           // The read-only side is keyed by transaction in the writer's map;
                           // commit marks it rollback-only later. The first resource recorded for
                           // a pair is kept.
                           if (thistr.isReadOnlyTransaction()) {
                              if (!other.getTransactionsToRollbackOnCommit().containsKey(thistr)) {
                                 other.getTransactionsToRollbackOnCommit().put(thistr, t);
                              }
                           } else if (other.isReadOnlyTransaction()) {
                              if (!thistr.getTransactionsToRollbackOnCommit().containsKey(other)) {
                                 thistr.getTransactionsToRollbackOnCommit().put(other, t);
                              }
                           } else {
                              // Victim rules in order: an already marked other; the unprepared
                              // side if one is Prepared; the lower priority ordinal. Then, for two
                              // ungrouped transactions or ones in the same group, the group's
                              // choice. For example, priority ordinals 2 (this) and 1 (other) make
                              // other the victim.
                              Transaction victim = null;
                              if (otherStatus == Transaction.Status.MarkedRollback) {
                                 victim = other;
                              } else if (thistr.getStatus() == Transaction.Status.Prepared && otherStatus != Transaction.Status.Prepared) {
                                 victim = other;
                              } else if (thistr.getStatus() != Transaction.Status.Prepared && otherStatus == Transaction.Status.Prepared) {
                                 victim = thistr;
                              } else if (thistr.getPriority().ordinal() > other.getPriority().ordinal()) {
                                 victim = other;
                              } else if (thistr.getPriority().ordinal() < other.getPriority().ordinal()) {
                                 victim = thistr;
                              } else if (thistr.getTransactionGroupId() == null && other.getTransactionGroupId() == null || thistr.getTransactionGroupId() != null && thistr.getTransactionGroupId().equals(other.getTransactionGroupId())) {
                                 TransactionGroup group = this.getTransactionGroup(thistr.getTransactionGroupId());
                                 if (group != null) {
                                    try {
                                       victim = group.getVictim(thistr, other);
                                    } catch (Exception e) {
                                       this.logger.log(Level.SEVERE, "Failed when invoking custom conflict resolution", e);
                                    }
                                 }
                              }

                              // A transaction that modified files survives one that did not.
                              // Otherwise the one with the higher id loses; for ids 7 and 9,
                              // transaction 9 is the victim.
                              if (victim == null) {
                                 if (thistr.modifiedFiles() && !other.modifiedFiles()) {
                                    victim = other;
                                 } else if (other.modifiedFiles() && !thistr.modifiedFiles()) {
                                    victim = thistr;
                                 } else {
                                    victim = findYounger(thistr, other);
                                 }
                              }

                              Transaction nonvictim = victim == thistr ? other : thistr;
                              // Skips rebuilding the message when the chosen victim is the other
                              // transaction and it is already marked.
                              if (victim != other || other.getStatus() != Transaction.Status.MarkedRollback) {
                                 String message = getConflictMessage(victim, nonvictim, t);
                                 TransactionConflictException e = new TransactionConflictException(message);
                                 this._setRollbackOnly(victim, e);
                                 this.logger.fine(e.getMessage() + "\nVictim: " + victim.stringify(true) + "\nSurvivor: " + nonvictim.stringify(true));
                                 // When the other transaction is the victim, the loop goes on and
                                 // this enlistment is allowed.
                                 if (victim == thistr) {
                                    throw e;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Returns the transaction with the larger id; on equal ids it returns tr2.
    */
   private static Transaction findYounger(Transaction tr1, Transaction tr2) {
      return tr1.getId() > tr2.getId() ? tr1 : tr2;
   }

   /**
    * Called from _endTransaction with the lock held. Listeners are told first, then resources are
    * rolled back in reverse commit order. After that the transaction is removed from the lists,
    * unbound and after-end notified. The first non-maskable Error from these steps is rethrown
    * only after all cleanup is done.
    */
   private void rollback(Transaction tr) {
      if (tr.getStatus() == Transaction.Status.Rolledback) {
         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("Transaction has already been rolledback. Ignoring rollback command.");
         }

      } else {
         tr.setStatus(Transaction.Status.Rollingback);
         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("Rolling back state for " + tr.getNumEnlisted() + " transactional resources");
         }

         Error errorToRethrow = null;

         try {
            FI.__checkFI(tr, 6);
            this.notifyBeforeEnd(tr);
         } catch (Throwable t) {
            if (isNonMaskableError(t)) {
               errorToRethrow = (Error)t;
            }
         }

         if (!tr.isReadOnlyTransaction()) {
            List<Transactional> resources = tr.getCopyOfCommitOrder();
            // Commit order A, B, C is rolled back as C, B, A.
            Collections.reverse(resources);
            int __count = 0;
            int __numresources = resources.size();
            Iterator it = resources.iterator();

            while(it.hasNext()) {
               Transactional r = (Transactional)it.next();

               try {
                  // Resource or listener code may have changed the status; it is logged and forced
                  // back before each resource.
                  sanityCheckStatus(tr, Transaction.Status.Rollingback);
                  r.rollback();
                  ++__count;
                  if (__count == __numresources) {
                     FI.__checkFI(tr, 7);
                  }
               } catch (Throwable t) {
                  this.logger.log(Level.SEVERE, "Failed to rollback transactional resource " + r.getName() + ". Will continue with rollback but the " + "state of the resource may be corrupt.", t);
                  if (errorToRethrow == null && isNonMaskableError(t)) {
                     errorToRethrow = (Error)t;
                  }
               }
            }
         }

         // Reached even when resources failed, so the transaction never stays in the lists after a
         // rollback attempt.
         tr.setStatus(Transaction.Status.Rolledback);
         this.transactions.remove(tr);
         if (tr.isReadOnlyTransaction()) {
            this.readTransactions.remove(tr);
         } else {
            this.writeTransactions.remove(tr);
         }

         unsetThreadTransaction();
         // Skipped for session activations when listenersout is set, because _endTransaction or
         // the branch below sends it.
         if (!listenersout || !tr.getUserDescription().contains("Activation of session")) {
            this.notifyAfterEnd(tr);
         }

         if (errorToRethrow != null) {
            if (listenersout && tr.getUserDescription().contains("Activation of session")) {
               this.notifyAfterEnd(tr);
            }

            throw errorToRethrow;
         }
      }
   }

   /**
    * Called from _endTransaction with the lock held for a Prepared transaction. Before-end
    * listeners are notified, resources are committed in commit order and the transaction is
    * deregistered and unbound. Read-only transactions that read what it wrote are then marked
    * rollback-only. The first non-maskable Error is rethrown at the very end.
    */
   private void commit(Transaction tr) {
      tr.setStatus(Transaction.Status.Committing);
      if (this.debugLogger.isLoggable(Level.FINE)) {
         this.debugLogger.fine("Committing state for " + tr.getNumEnlisted() + " transactional resources");
      }

      Error errorToRethrow = null;

      try {
         if (!tr.isReadOnlyTransaction()) {
            FI.__checkFI(tr, 4);
         }

         this.notifyBeforeEnd(tr);
      } catch (Throwable t) {
         if (isNonMaskableError(t)) {
            errorToRethrow = (Error)t;
         }
      }

      if (!tr.isReadOnlyTransaction()) {
         int __count = 0;
         // Point 5 fires after the last resource only if every commit succeeded, because the
         // counter is raised only after a successful commit.
         int __numresources = tr.getNumEnlisted();
         Iterator it = tr.getCopyOfCommitOrder().iterator();

         while(it.hasNext()) {
            Transactional r = (Transactional)it.next();

            try {
               sanityCheckStatus(tr, Transaction.Status.Committing);
               r.commit();
               ++__count;
               if (__count == __numresources) {
                  FI.__checkFI(tr, 5);
               }
            } catch (Throwable t) {
               this.logger.log(Level.SEVERE, "Failed to commit transactional resource " + r.getName() + ". Will continue with the commit, but the " + "status of the resource may be corrupt.", t);
               if (errorToRethrow == null && isNonMaskableError(t)) {
                  errorToRethrow = (Error)t;
               }
            }
         }
      }

      tr.setStatus(Transaction.Status.Committed);
      this.transactions.remove(tr);
      if (tr.isReadOnlyTransaction()) {
         this.readTransactions.remove(tr);
      } else {
         this.writeTransactions.remove(tr);
      }

      // Clears the thread slot even if it holds another object, and unbinds this transaction.
      unsetThreadTransaction(tr);
      if (!listenersout || !tr.getUserDescription().contains("Activation of session")) {
         this.notifyAfterEnd(tr);
      }

      try {
         if (!tr.isReadOnlyTransaction()) {
            // A recorded reader is marked only while still live. Of the statuses the switch
            // statements name, only Active, Preparing and Prepared pass this filter.
            for (Map.Entry<Transaction, Transactional> e : tr.getTransactionsToRollbackOnCommit().entrySet()) {
               Transaction victim = e.getKey();
               Transactional t = e.getValue();
               if (victim.getStatus() != Transaction.Status.Committed && victim.getStatus() != Transaction.Status.Committing && victim.getStatus() != Transaction.Status.MarkedRollback && victim.getStatus() != Transaction.Status.NoTransaction && victim.getStatus() != Transaction.Status.Rolledback && victim.getStatus() != Transaction.Status.Rollingback) {
                  String message = getConflictMessage(victim, tr, t);
                  TransactionConflictException ex = new TransactionConflictException(message);
                  this._setRollbackOnly(victim, ex);
                  this.logger.warning(ex.getMessage() + "\nVictim: " + victim.stringify(true) + "\nSurvivor: " + tr.stringify(true));
               }
            }
         }
      } catch (Throwable t) {
         if (listenersout && tr.getUserDescription().contains("Activation of session")) {
            this.notifyAfterEnd(tr);
         }

         // A failure while marking readers is wrapped into an Error after the commit is already
         // complete.
         throw new Error(t);
      }

      if (errorToRethrow != null) {
         if (listenersout && tr.getUserDescription().contains("Activation of session")) {
            this.notifyAfterEnd(tr);
         }

         throw errorToRethrow;
      }
   }

   /**
    * Logs and resets the status instead of failing, so commit or rollback of the remaining
    * resources goes on.
    */
   private void sanityCheckStatus(Transaction tr, Transaction.Status expectedStatus) {
      if (tr.getStatus() != expectedStatus) {
         this.logger.warning("Transaction status change detected during a call out to user code. The status is '" + tr.getStatus() + "'. The status will be set back to '" + expectedStatus + "'");
         tr.setStatus(expectedStatus);
      }

   }

   /**
    * Works on a copy because releaseTransaction removes entries from the live list. Example: a
    * transaction marked 130 s ago exceeds 120000 ms and is rolled back, and the log says 130
    * seconds.
    */
   private void rollbackStuckTransactions() {
      long curtime = System.currentTimeMillis();
      List<Transaction> copyOfTransactions = new ArrayList(this.transactions);
      Iterator it = copyOfTransactions.iterator();

      while(it.hasNext()) {
         Transaction tr = (Transaction)it.next();
         if (tr.getStatus() == Transaction.Status.MarkedRollback && !tr.isAssociatedWithThread() && curtime - tr.getMarkRollbackOnlyTime().getTime() > STUCK_ROLLEDBACK_TRANSACTION_TIMEOUT) {
            long ago = tr.getMarkRollbackOnlyTime() == null ? 0L : System.currentTimeMillis() - tr.getMarkRollbackOnlyTime().getTime();
            this.logger.warning("Stuck transaction was found. It was marked as rollback only " + ago / 1000L + " seconds ago. It will be rolledback. The transaction is: \n" + tr.stringify(false));
            this.releaseTransaction(tr);
         }
      }

   }

   /**
    * Same steps as rollback, used for stuck transactions. Here afterEnd is sent unconditionally,
    * and the transaction is removed from the full list and, for write transactions, from the write
    * list.
    */
   private void releaserollback(Transaction tr) {
      if (tr.getStatus() == Transaction.Status.Rolledback) {
         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("Transaction has already been rolledback. Ignoring rollback command.");
         }

      } else {
         tr.setStatus(Transaction.Status.Rollingback);
         if (this.debugLogger.isLoggable(Level.FINE)) {
            this.debugLogger.fine("Rolling back state for " + tr.getNumEnlisted() + " transactional resources");
         }

         Error errorToRethrow = null;

         try {
            FI.__checkFI(tr, 6);
            this.notifyBeforeEnd(tr);
         } catch (Throwable t) {
            if (isNonMaskableError(t)) {
               errorToRethrow = (Error)t;
            }
         }

         if (!tr.isReadOnlyTransaction()) {
            List<Transactional> resources = tr.getCopyOfCommitOrder();
            Collections.reverse(resources);
            int __count = 0;
            int __numresources = resources.size();
            Iterator it = resources.iterator();

            while(it.hasNext()) {
               Transactional r = (Transactional)it.next();

               try {
                  sanityCheckStatus(tr, Transaction.Status.Rollingback);
                  r.rollback();
                  ++__count;
                  if (__count == __numresources) {
                     FI.__checkFI(tr, 7);
                  }
               } catch (Throwable t) {
                  this.logger.log(Level.SEVERE, "Failed to rollback transactional resource " + r.getName() + ". Will continue with rollback but the " + "state of the resource may be corrupt.", t);
                  if (errorToRethrow == null && isNonMaskableError(t)) {
                     errorToRethrow = (Error)t;
                  }
               }
            }
         }

         tr.setStatus(Transaction.Status.Rolledback);
         this.transactions.remove(tr);
         if (!tr.isReadOnlyTransaction()) {
            this.writeTransactions.remove(tr);
         }

         unsetThreadTransaction();
         this.notifyAfterEnd(tr);
         if (errorToRethrow != null) {
            throw errorToRethrow;
         }
      }
   }

   /**
    * Temporarily makes the stuck transaction the thread's current one, so that listener and
    * resource calls and rollback-only requests act on it, then restores what was bound before.
    */
   private void releaseTransaction(Transaction tr) {
      Transaction savetr = getTransaction();

      try {
         // The thread's own transaction, such as one being begun, is not in an end state, so it
         // must be unbound before setThreadTransaction will accept another.
         unsetThreadTransaction();
         setThreadTransaction(tr);
         this.releaserollback(tr);
      } finally {
         unsetThreadTransaction();
         if (savetr != null) {
            // The saved transaction's flag was cleared by the unbinding above, so binding it again
            // passes the checks.
            setThreadTransaction(savetr);
         }

      }
   }

   /**
    * Rejects null, a thread that already holds a live transaction, and a transaction bound to some
    * thread. Binding the one already in the slot is a no-op.
    */
   private static void setThreadTransaction(Transaction tr) {
      if (tr == null) {
         throw new IllegalArgumentException("null transaction");
      } else {
         Transaction currentTr = context.get();
         if (currentTr != null && !currentTr.isInEndState()) {
            throw new IllegalArgumentException("Another transaction is already associated with this thread");
         } else if (currentTr == tr) {
            return;
         } else if (tr.isAssociatedWithThread()) {
            throw new IllegalArgumentException("transaction is already associated with a thread");
         } else {
            tr.setAssociatedWithThread(true);
            context.set(tr);
         }
      }
   }

   /**
    * Clears the slot and the transaction's flag; returns whatever was bound, or null.
    */
   private static Transaction unsetThreadTransaction() {
      Transaction currentTr = context.get();
      if (currentTr != null) {
         context.set(null);
         currentTr.setAssociatedWithThread(false);
      }

      return currentTr;
   }

   /**
    * Clears the slot without checking what it holds, and clears the flag of the given transaction.
    */
   private static Transaction unsetThreadTransaction(Transaction currentTr) {
      context.set(null);
      if (currentTr != null) {
         currentTr.setAssociatedWithThread(false);
      }

      return currentTr;
   }

   private static void assertNotTransactionalCallable(String op) {
      if (callableContext.get() != null) {
         throw new UnsupportedOperationException("Cannot perform operation '" + op + "' in a TransactionalCallable context");
      }
   }

   /**
    * Runs the callable under the manager's monitor, so it cannot overlap with begin registration,
    * enlistment, commit, rollback or listener registration.
    */
   public <T> T executeSynchronized(Callable<T> callable) throws Exception {
      synchronized(this) {
         return callable.call();
      }
   }

   /**
    * AssertionError counts as maskable; other Errors, such as OutOfMemoryError, must not be
    * swallowed.
    */
   private static boolean isNonMaskableError(Throwable t) {
      return t instanceof Error && !(t instanceof AssertionError);
   }

   private static void rethrowIfNonMaskable(Throwable t) {
      if (isNonMaskableError(t)) {
         throw (Error)t;
      }
   }

   /**
    * A null description becomes an empty string. The text is localized with the console locale of
    * the current call context and names the victim, the survivor and the resource.
    */
   private static String getConflictMessage(Transaction victim, Transaction survivor, Transactional t) {
      StringBuilder desc1 = new StringBuilder();
      if (victim.getUserDescription() != null) {
         desc1.append(victim.getUserDescription());
      }

      StringBuilder desc2 = new StringBuilder();
      if (survivor.getUserDescription() != null) {
         desc2.append(survivor.getUserDescription());
      }

      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
      return ConfigText.TRANSACTION_CONFLICT.get(locale, new Object[]{desc1.toString(), desc2.toString(), t.getName()});
   }

   /**
    * Counts only while the thread's transaction's manager has FINE debug logging on; otherwise the
    * call does nothing.
    */
   public static void incrStatCounterStatic(String s) {
      Transaction tr = getTransaction();
      if (tr != null) {
         if (tr.getTransactionManager().getDebugLogger().isLoggable(Level.FINE)) {
            if (getTransaction() != null) {
               getTransaction().incrStatCounter(s, 1L);
            }

         }
      }
   }

   /**
    * Same guard as incrStatCounterStatic: the value is aggregated only with FINE debug logging on
    * and a transaction bound to the thread.
    */
   public static void aggrStatValueStatic(String aggrName, double value) {
      Transaction tr = getTransaction();
      if (tr != null) {
         if (tr.getTransactionManager().getDebugLogger().isLoggable(Level.FINE)) {
            if (getTransaction() != null) {
               getTransaction().aggrStatValue(aggrName, value);
            }

         }
      }
   }
}
