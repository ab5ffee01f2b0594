package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;

import java.util.Set;

/**
 * A trivial Lazy Persistence Service implementation that wraps any
 * existing {@link PersistenceService}.
 * <p>
 * It serves PersistenceContext implementations that support lazy persistent
 * actions. This means, create/update/delete actions will be registered against
 * Transactions and executed when the Transaction is prepared.
 */
public class LazyPersistenceServiceDecorator implements PersistenceService {
  /**
   * All methods except newContext pass straight through to this service.
   */
  private PersistenceService delegate;

  public LazyPersistenceServiceDecorator(PersistenceService delegate) {
    this.delegate = delegate;
  }

  public void initialize(ConfigService configService) throws Exception {
    this.delegate.initialize(configService);
  }

  public Set<String> getSessions() throws Exception {
    return delegate.getSessions();
  }

  public void disposeSession(String session) {
    delegate.disposeSession(session);
  }

  /**
   * Each new context from the wrapped service is wrapped so its persistent actions are deferred
   * until transaction prepare.
   */
  public PersistenceContext newContext(ConfigContext context, boolean isLoad) throws Exception {
    return new LazyPersistenceContextDecorator(context, delegate.newContext(context, isLoad));
  }

}
