/*
 * Takes the thread's current transaction and a CallContext built from the current one when it is
 * constructed, and later runs the work under both, usually on another thread. call installs that
 * context, attaches itself to the owner's manager and runs _call. Nested finally blocks then
 * detach it and restore the thread's previous context, even when the work throws. Construction
 * throws if no transaction is bound.
 */
package com.bea.wli.config.transaction;

import com.bea.wli.config.CallContext;

import java.util.concurrent.Callable;

public class TransactionalCallable<T> implements Callable<T>
{
  private final Callable<T> callable;
  /**
   * Field initializers run before the constructor body, so the owner comes from the thread that
   * creates the object.
   */
  private final Transaction owner = TransactionManager.getTransaction();
  private final CallContext ownersCallContext;

  /**
   * Leaves callable null, so a subclass using this constructor supplies its work by overriding
   * _call.
   */
  protected TransactionalCallable()
  {
    this(null);
  }

  public TransactionalCallable(Callable<T> callable)
  {
    if (this.owner == null) {
      throw new IllegalStateException("No transaction was found");
    }
    // Stays null when the creating thread has no call context, and call then installs null.
    this.ownersCallContext = (CallContext.getCurrentCallContext() == null ? null : new CallContext(CallContext.getCurrentCallContext()));

    this.callable = callable;
  }

  public Transaction getOwner() {
    return this.owner;
  }

  public final T call()
    throws Exception
  {
    CallContext savedCC = CallContext.getCurrentCallContext();
    try {
      CallContext.setCallContext(this.ownersCallContext);
      this.owner.getTransactionManager().attach(this);
      try {
        return _call();
      }
      finally {
        this.owner.getTransactionManager().detach();
      } } finally {
      CallContext.setCallContext(savedCC);
    }
  }

  protected T _call() throws Exception
  {
    return this.callable.call();
  }
}
