/*
 * Keeps the state of one transaction. This covers its status with start, end and mark-rollback
 * times, the resources it has read or written, the order in which written resources were enlisted,
 * listeners, a context map and statistics. A resource moves from the read set into the write set
 * on its first write and never goes back, so the two sets stay disjoint. commitOrder lists each
 * written resource once, in first-write order. A read-only transaction leaves the write set,
 * commit order, stats and creation call stack null; the query and statistics methods check for
 * this, and setStatus then stores only the status. Most methods synchronize on the instance.
 */
package com.bea.wli.config.transaction;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class Transaction
{
  private final TransactionManager transactionMgr;
  private final long longId;
  private final String transactionGroupId;
  private final String userDescription;
  private Date startTime;
  private Date endTime;
  private Date markRollbackOnlyTime;
  private final String user;
  private Status status;
  private Throwable rollbackReason;
  private final Map<String, Object> stats;
  private List<TransactionListener> listeners;
  /**
   * Raw map taken from the constructor. It may be null until addToContext creates one.
   */
  private Map context;
  /**
   * Both sets are IdentityHashMaps with null values, so resources are matched by reference, not by
   * equals.
   */
  private final IdentityHashMap<Transactional, Object> writeSet;
  private final IdentityHashMap<Transactional, Object> readSet;
  private final ArrayList<Transactional> commitOrder;
  /**
   * Identity map for normal transactions, and the immutable Collections.emptyMap for read-only
   * ones.
   */
  private final Map<Transaction, Transactional> transactionsToRollbackOnCommit;
  private boolean isAssociatedWithThread;
  /**
   * The call stacks are kept only for the diagnostic output of stringify.
   */
  private StackTraceElement[] callStack;
  private StackTraceElement[] callStackAtMarkRollback;
  private StackTraceElement[] callStackAtEnd;
  private boolean modifiedFiles;
  private final boolean isSystemTransaction;
  private final boolean isReadOnlyTransaction;

  /**
   * NoTransaction is the initial status. setStatus records the start time only on the move from
   * NoTransaction to Active.
   */
  public static enum Status
  {
    Active, Committed, Committing, MarkedRollback, NoTransaction, Prepared, Preparing, Rolledback, Rollingback;
  }

  /**
   * Running statistics. min starts at Double.MAX_VALUE and max at its negative, so the first value
   * sets both. Aggregating 4 and then 2 gives count 2, total 6, avg 3, min 2 and max 4.
   */
  private static class Aggr
  {
    int count = 0;
    double total = 0.0D;
    double min = 1.7976931348623157E+308D;
    double max = -1.7976931348623157E+308D;

    Aggr()
    {
    }

    void aggregate(double v)
    {
      this.count += 1;
      this.total += v;
      if (this.min > v) this.min = v;
      if (this.max < v) this.max = v;
    }

    public String toString()
    {
      if (this.count == 0)
        return "<no stats>";
      return "count= " + this.count + "  total= " + this.total + " avg= " + this.total / this.count + " min= " + this.min + " max= " + this.max;
    }
  }

  /**
   * Shared by all instances. incrementAndGet runs before the value is used, so the first id handed
   * out is 2.
   */
  private static AtomicLong count = new AtomicLong(1L);
  private final TransactionPriority priority;

  /**
   * A null description is stored as "". Only normal transactions capture a creation stack, with an
   * empty array if capturing it throws.
   */
  Transaction(TransactionManager transactionMgr, String transactionGroupId, String user, String userDescription, boolean isSystemTransaction, boolean isReadOnlyTransaction, TransactionPriority priority, Map contextData)
  {
    this.transactionMgr = transactionMgr;
    this.transactionGroupId = transactionGroupId;
    this.user = user;
    this.userDescription = ((userDescription == null) ? "" : userDescription);
    this.isSystemTransaction = isSystemTransaction;
    this.isReadOnlyTransaction = isReadOnlyTransaction;
    this.modifiedFiles = false;
    this.priority = priority;
    if (!(this.isReadOnlyTransaction)) {
      try {
        this.callStack = Thread.currentThread().getStackTrace();
      } catch (Exception e) {
        this.callStack = new StackTraceElement[0];
      }
      this.writeSet = new IdentityHashMap();
      this.stats = new HashMap();
      this.commitOrder = new ArrayList();
      this.transactionsToRollbackOnCommit = new IdentityHashMap();
    } else {
      this.callStack = null;
      this.writeSet = null;
      this.stats = null;
      this.commitOrder = null;
      this.transactionsToRollbackOnCommit = Collections.emptyMap();
    }

    this.longId = count.incrementAndGet();
    this.status = Status.NoTransaction;
    this.context = contextData;
    this.readSet = new IdentityHashMap();
    this.listeners = null;
  }

  public String getUser() {
    return this.user;
  }

  /**
   * Enlisting is allowed only while Active or MarkedRollback. A repeat call for the same resource
   * changes nothing, which keeps commitOrder free of duplicates. The first write of a file manager
   * sets modifiedFiles.
   */
  public synchronized void addToWriteSet(Transactional resource) {
    assert (resource != null);
    if ((this.status != Status.Active) && (this.status != Status.MarkedRollback)) {
      throw new IllegalStateException("Cannot enlist transactional resource " + resource.getName() + " when transaction is in " + this.status.toString() + " state");
    }
    if (!(this.writeSet.containsKey(resource))) {
      this.readSet.remove(resource);
      this.writeSet.put(resource, null);
      if (resource instanceof TransactionalFileManager)
        this.modifiedFiles = true;
      this.commitOrder.add(resource);
    }
  }

  /**
   * A resource already in the write set is not added, so a write always wins over a read. A
   * read-only transaction has no write set, so the resource is always added.
   */
  public synchronized void addToReadSet(Transactional resource) {
    assert (resource != null);
    if ((this.writeSet == null) || (!(this.writeSet.containsKey(resource))))
      this.readSet.put(resource, null);
  }

  public synchronized boolean isInReadSet(Transactional resource) {
    assert (resource != null);
    return this.readSet.containsKey(resource);
  }

  public synchronized boolean isInWriteSet(Transactional resource) {
    assert (resource != null);
    return (this.writeSet != null) && (this.writeSet.containsKey(resource));
  }

  public synchronized boolean hasWrite() {
    return (this.writeSet != null) && (this.writeSet.size() > 0);
  }

  public synchronized int getNumEnlisted() {
    // The sets never overlap, so the sum counts each resource once.
    return (this.writeSet == null) ? this.readSet.size() : this.writeSet.size() + this.readSet.size();
  }

  /**
   * Returns a copy, so callers can iterate over it while enlistment goes on.
   */
  synchronized List<Transactional> getCopyOfCommitOrder()
  {
    return new ArrayList(this.commitOrder);
  }

  /**
   * Returns the live key set, not a copy. Later changes show through it, and iterating it happens
   * outside this lock.
   */
  synchronized Set<Transactional> getReadSet() {
    return this.readSet.keySet();
  }

  synchronized Set<Transactional> getWriteSet() {
    return this.writeSet.keySet();
  }

  Map<Transaction, Transactional> getTransactionsToRollbackOnCommit() {
    return this.transactionsToRollbackOnCommit;
  }

  public TransactionManager getTransactionManager()
  {
    return this.transactionMgr;
  }

  public String getTransactionGroupId()
  {
    return this.transactionGroupId;
  }

  public long getId()
  {
    return this.longId;
  }

  /**
   * Two lowercase letters from the id modulo 676, so the codes repeat. For id 30, 30 % 26 = 4
   * gives 'e' and 30 / 26 % 26 = 1 gives 'b', so the result is "be".
   */
  public String getShortId()
  {
    char[] c = new char[2];
    c[1] = (char)(int)(97L + this.longId % 26L);
    c[0] = (char)(int)(97L + this.longId / 26L % 26L);
    return new String(c);
  }

  public Status getStatus()
  {
    return this.status;
  }

  /**
   * NoTransaction counts as an end state, so a transaction that was never started also reports
   * true.
   */
  public boolean isInEndState() {
    return (this.status == Status.Rolledback) || (this.status == Status.Committed) || (this.status == Status.NoTransaction);
  }

  public Date getStartTime()
  {
    return this.startTime;
  }

  public boolean isSystemTransaction() {
    return this.isSystemTransaction;
  }

  public TransactionPriority getPriority() {
    return this.priority;
  }

  public boolean isReadOnlyTransaction() {
    return this.isReadOnlyTransaction;
  }

  public Date getEndTime()
  {
    return this.endTime;
  }

  public Date getMarkRollbackOnlyTime() {
    return this.markRollbackOnlyTime;
  }

  /**
   * Replaces the mark-rollback time with the given epoch milliseconds, but only when a time was
   * already recorded.
   */
  public void __tsmrbot(long time) {
    if (this.markRollbackOnlyTime != null)
      this.markRollbackOnlyTime = new Date(time);
  }

  public boolean modifiedFiles()
  {
    return this.modifiedFiles;
  }

  public synchronized Object getContext(Object key) {
    return (this.context == null) ? null : this.context.get(key);
  }

  public synchronized boolean hasContextEntry(Object key) {
    return (this.context != null) && (this.context.containsKey(key));
  }

  public synchronized void addToContext(Object key, Object value) {
    if (this.context == null)
      this.context = new HashMap();
    this.context.put(key, value);
  }

  public synchronized void removeFromContext(Object key) {
    if (this.context != null)
      this.context.remove(key);
  }

  public synchronized Throwable getRollbackReason()
  {
    return this.rollbackReason;
  }

  public String getUserDescription() {
    return this.userDescription;
  }

  /**
   * If the name holds anything but an Aggr, such as a Long counter, it is replaced by a fresh
   * Aggr. On a read-only transaction the value is aggregated into an Aggr that is never stored.
   */
  public synchronized void aggrStatValue(String aggrName, double value) {
    Object o = getStatObject(aggrName);
    Aggr a = null;
    if (o instanceof Aggr)
      a = (Aggr)o;
    else {
      a = new Aggr();
      setStatObject(aggrName, a);
    }
    a.aggregate(value);
  }

  /**
   * Adds to an existing Long, so 3 plus 2 stores 5. Any other value under that name is replaced by
   * amount.
   */
  public synchronized void incrStatCounter(String counterName, long amount) {
    if (this.isReadOnlyTransaction) return;
    Object o = this.stats.get(counterName);
    if (o instanceof Long)
      o = new Long(((Long)o).longValue() + amount);
    else {
      o = new Long(amount);
    }
    this.stats.put(counterName, o);
  }

  public synchronized void setStatObject(String name, Object o) {
    if (this.isReadOnlyTransaction) return;
    this.stats.put(name, o);
  }

  public synchronized Object getStatObject(String name) {
    if (this.isReadOnlyTransaction) return null;
    return this.stats.get(name);
  }

  /**
   * The list is created on the first add. getListeners returns null until then, and after that
   * returns the live list.
   */
  public synchronized void addListener(TransactionListener listener) {
    if (this.listeners == null)
      this.listeners = new ArrayList();
    this.listeners.add(listener);
  }

  public List<TransactionListener> getListeners() {
    return this.listeners;
  }

  /**
   * Normal transactions also record times: start on NoTransaction to Active, end on Committed or
   * Rolledback, and the mark time on MarkedRollback, which a repeated mark overwrites. Marking
   * rollback captures a call stack, and so do Committing and Rollingback.
   */
  void setStatus(Status s) {
    if (this.isReadOnlyTransaction) {
      this.status = s;
      return;
    }

    if ((s == Status.Active) && (this.status == Status.NoTransaction))
      this.startTime = new Date();
    else if ((s == Status.Committed) || (s == Status.Rolledback))
      this.endTime = new Date();
    else if (s == Status.MarkedRollback) {
      this.markRollbackOnlyTime = new Date();
    }
    if (s == Status.MarkedRollback) {
      try {
        this.callStackAtMarkRollback = Thread.currentThread().getStackTrace();
      } catch (Exception e) {
        this.callStackAtMarkRollback = new StackTraceElement[0];
      }
    }
    if ((s == Status.Committing) || (s == Status.Rollingback)) {
      try {
        this.callStackAtEnd = Thread.currentThread().getStackTrace();
      } catch (Exception e) {
        this.callStackAtEnd = new StackTraceElement[0];
      }
    }
    this.status = s;
  }

  /**
   * Only the first reason is kept. Later calls do not overwrite it.
   */
  synchronized void setRollbackReason(Throwable rollbackReason)
  {
    if (this.rollbackReason == null)
      this.rollbackReason = rollbackReason;
  }

  public synchronized boolean isAssociatedWithThread()
  {
    return this.isAssociatedWithThread;
  }

  synchronized void setAssociatedWithThread(boolean associatedWithThread)
  {
    this.isAssociatedWithThread = associatedWithThread;
  }

  public String toString()
  {
    return "[Transaction:" + getId() + "]";
  }

  /**
   * printshort leaves out the call stacks. A conflict exception as the rollback reason shows only
   * its message, while any other reason adds its full stack trace.
   */
  public synchronized String stringify(boolean printshort) {
    StringBuilder b = new StringBuilder("Transaction");
    b.append("\n\tid                : ").append(getId());
    b.append("\n\ttransaction group : ").append(getTransactionGroupId());
    b.append("\n\tisSystemTr        : ").append(isSystemTransaction());
    b.append("\n\tisReadOnly        : ").append(isReadOnlyTransaction());
    b.append("\n\tpriority          : ").append(getPriority());
    b.append("\n\tdescription       : ").append(getUserDescription());
    b.append("\n\tstatus            : ").append(getStatus());
    if (getStartTime() != null) {
      // Elapsed time in whole seconds, rounded down by integer division.
      long ago = (System.currentTimeMillis() - getStartTime().getTime()) / 1000L;
      b.append("\n\tstarted at         : ").append(getStartTime()).append("  (").append(ago).append(" seconds ago)");
    }
    b.append("\n\tuser          : ").append(getUser());
    b.append("\n\tnum enlisted  : ").append(getNumEnlisted()).append(" total - ");
    b.append(this.readSet.size()).append(" Read , ");
    if (!(isReadOnlyTransaction())) {
      b.append(this.writeSet.size()).append(" Write");
    }
    b.append("\n\tassociated with thread: ").append(isAssociatedWithThread());
    if (getRollbackReason() != null) {
      b.append("\n\trollback reason       : ").append(getRollbackReason().getMessage());
      if (!(getRollbackReason() instanceof TransactionConflictException)) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        getRollbackReason().printStackTrace(pw);
        b.append(sw.toString());
      }
    } if (this.stats != null) {
      synchronized (this.stats) {
        if (this.stats.size() > 0) {
          b.append("\n\tStatistics objects");
          for (Map.Entry e : this.stats.entrySet()) {
            b.append("\n\t\t").append((String)e.getKey()).append(" --> ").append(e.getValue());
          }
        }
      }
    }

    if (!(printshort)) {
      b.append("\n\tcall stack at creation : ");
      // read-only transactions do not record a creation call stack
      if (this.callStack != null) {
        for (Object e : this.callStack)
          b.append("\n\t\t").append(e.toString());
      }
      if (this.callStackAtMarkRollback != null) {
        b.append("\n\tcall stack when marked as rollback only : ");
        for (Object e : this.callStackAtMarkRollback)
          b.append("\n\t\t").append(e.toString());
      }
      if (this.callStackAtEnd != null) {
        b.append("\n\tcall stack when transaction has ended : ");
        for (Object e : this.callStackAtEnd)
          b.append("\n\t\t").append(e.toString());
      }
    }
    return b.toString();
  }
}
