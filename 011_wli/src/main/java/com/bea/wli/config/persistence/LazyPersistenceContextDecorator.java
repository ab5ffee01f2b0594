/*
 * Only handler lookups are intercepted; load and dispose pass straight to the delegate, and a
 * cache keyed by the delegate's handler returns the same wrapper each time that handler comes
 * back.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Persistence context decorator that wraps each handler returned by the delegate
 * in a {@link LazyPersistenceHandlerDecorator}, keeping one decorator per handler.
 */
public final class LazyPersistenceContextDecorator implements PersistenceContext {
    private final ConfigContext context;
    private final PersistenceContext delegate;

    /**
     * Entries are added on first lookup and never removed, not even by dispose.
     */
    private Map<PersistenceHandler, LazyPersistenceHandlerDecorator> decorators;

    public LazyPersistenceContextDecorator(final ConfigContext context, PersistenceContext delegate){
        this.context = context;
        this.delegate = delegate;
        this.decorators = new ConcurrentHashMap<PersistenceHandler, LazyPersistenceHandlerDecorator>();
    }

    @Override
    public void load() throws Exception {
        delegate.load();
    }

    @Override
    public PersistenceHandler getResourceHandler(String typeId) throws Exception {
        final PersistenceHandler handler = delegate.getResourceHandler(typeId);
        return getDecorator(handler);
    }

    @Override
    public PersistenceHandler getBinaryHandler(String typeId) throws Exception {
        final PersistenceHandler handler = delegate.getBinaryHandler(typeId);
        return getDecorator(handler);
    }

    private PersistenceHandler getDecorator(PersistenceHandler handler){
        LazyPersistenceHandlerDecorator decorator = decorators.get(handler);
        if(decorator == null){
          decorator = new LazyPersistenceHandlerDecorator(context, handler);
          // If the delegate returns the same handler for both a resource and a binary lookup, both
          // calls get the same decorator.
          decorators.put(handler, decorator);
        }
        return decorator;
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }
}
