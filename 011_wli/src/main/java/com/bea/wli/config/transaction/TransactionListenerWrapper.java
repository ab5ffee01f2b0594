/*
 * Wraps a listener so that its callbacks cannot re-enter the same wrapper on the same thread. A
 * per-thread list records the wrappers whose callbacks are running. Each callback returns at once
 * if this wrapper is already on the list. Otherwise it pushes the wrapper, calls the delegate, and
 * pops the wrapper in finally, so the list stays balanced even when the delegate throws. getId and
 * rollbackOnFailure forward with no such check.
 */
package com.bea.wli.config.transaction;

import java.util.ArrayList;
import java.util.List;

class TransactionListenerWrapper
  implements TransactionListener
{
  /**
   * Each thread gets its own chain, starting empty.
   */
  private static final ThreadLocal<List<TransactionListenerWrapper>> listenerChain = new ThreadLocal<List<TransactionListenerWrapper>>()
  {
    protected List<TransactionListenerWrapper> initialValue() {
      return new ArrayList();
    }
  };
  private final TransactionListener delegate;

  TransactionListenerWrapper(TransactionListener delegate)
  {
    this.delegate = delegate;
  }

  public String getId() {
    return this.delegate.getId();
  }

  public boolean rollbackOnFailure() {
    return this.delegate.rollbackOnFailure();
  }

  public void afterBegin(Transaction tr) {
    if (isCyclicChain()) {
      return;
    }
    enter();
    try {
      this.delegate.afterBegin(tr);
    } finally {
      leave();
    }
  }

  public void beforePrepare(Transaction tr)
    throws Exception
  {
    if (isCyclicChain()) {
      return;
    }
    enter();
    try {
      this.delegate.beforePrepare(tr);
    } finally {
      leave();
    }
  }

  public void beforeEnd(Transaction tr) {
    if (isCyclicChain()) {
      return;
    }
    enter();
    try {
      this.delegate.beforeEnd(tr);
    } finally {
      leave();
    }
  }

  public void afterEnd(Transaction tr) {
    if (isCyclicChain()) {
      return;
    }
    enter();
    try {
      this.delegate.afterEnd(tr);
    } finally {
      leave();
    }
  }

  private boolean isCyclicChain() {
    // contains uses equals, which this class does not override, so the check matches this exact
    // wrapper.
    return ((List)listenerChain.get()).contains(this);
  }

  private void enter() {
    ((List)listenerChain.get()).add(this);
  }

  private void leave() {
    List chain = (List)listenerChain.get();
    // Removes the last entry, which is this wrapper because enter and leave always nest.
    chain.remove(chain.size() - 1);
  }
}
