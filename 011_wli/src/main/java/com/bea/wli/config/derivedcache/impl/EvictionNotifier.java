/*
 * Holds eviction callbacks until the transaction in which values were evicted ends.
 * addToEvictedValues appends each evicted ref and value to a list kept in the current
 * transaction's context. It registers one listener for that transaction the first time a value is
 * added. When the transaction ends, by commit or rollback, the listener calls the handler
 * registered for each ref's type id, in the order the values were evicted. Handlers are registered
 * per type id through registerEvictionHandler.
 */
package com.bea.wli.config.derivedcache.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.EvictionHandler;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionListener;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class EvictionNotifier {
    
    /**
     * Context key under which a transaction holds its list of EvictionEntry objects.
     */
    private final static String TRANSACTION_CONTEXT_KEY_EVICTED_VALUES = "tx_ctx_evicted_values";
    
    private static class EvictionEntry {
        private final DerivedRef derivedRef;
        private final Object derivedValue;
        
        private EvictionEntry(DerivedRef derivedRef, Object derivedValue) {
            this.derivedRef = derivedRef;
            this.derivedValue = derivedValue;
        }
        
        public DerivedRef getDerivedRef() {
            return derivedRef;
        }
        
        public Object getDerivedValue() {
            return derivedValue;
        }
    }
    
    /**
     * rollbackOnFailure returns false, and only afterEnd does any work.
     */
    private class TransactionListenerForEviction implements TransactionListener {
        
        @Override
        public String getId() {
            return "TransactionListenerForEviction";
        }

        @Override
        public boolean rollbackOnFailure() {
            return false;
        }

        @Override
        public void afterBegin(Transaction tr) {
            //do not care about this callback
        }

        @Override
        public void beforePrepare(Transaction tr) throws Exception {
            //do not care about this callback
        }

        @Override
        public void beforeEnd(Transaction tr) {
            //do not care about this callback
        }
        
        @SuppressWarnings("unchecked")        
        @Override
        public void afterEnd(Transaction tr) {
            //this callback is both for commit and rollback
            List<EvictionEntry> evictedEntries = (List<EvictionEntry>) tr.getContext(TRANSACTION_CONTEXT_KEY_EVICTED_VALUES);
            if (evictedEntries == null) {
                //no eviction happened in this transaction
                return;
            }
            for (EvictionEntry entry : evictedEntries) {
                Ref ref = entry.getDerivedRef().getRef();
                try {
                    // Types with no handler are skipped. An exception from any handler is rethrown
                    // wrapped in RuntimeException, which stops notification of the entries after
                    // it.
                    EvictionHandler handler = getEvictionHandler(ref.getTypeId());
                    if (handler != null) {
                        handler.afterEviction(ref, entry.getDerivedValue()); 
                    }
                } catch (Exception e) {
                    //afterEnd cannot throw checked exceptions
                    throw new RuntimeException(e);
                }
            }
        }
    }
    
    private final Map<String, EvictionHandler> evictionHandlers = new HashMap<String, EvictionHandler>();
    
    private final TransactionManager tm;
    
    EvictionNotifier(ConfigService configService) {
        tm = configService.getTransactionManager();
    }
    
    /**
     * A null handler is rejected; registering again for the same type id replaces the earlier
     * handler.
     */
    void registerEvictionHandler(String typeId, EvictionHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("null handler");
        }
        evictionHandlers.put(typeId, handler);
    }
    
    void addToEvictedValues(DerivedRef derivedRef, Object value) {
        // A current transaction is required; with none, tr is null and the next call throws
        // NullPointerException.
        Transaction tr = TransactionManager.getTransaction();
        @SuppressWarnings("unchecked")
        List<EvictionEntry> evictedEntries = (List<EvictionEntry>) tr.getContext(TRANSACTION_CONTEXT_KEY_EVICTED_VALUES);
        // Creating the list and registering the listener happen together, so each transaction gets
        // exactly one listener however many values it evicts.
        if (evictedEntries == null) {
            evictedEntries = new ArrayList<EvictionEntry>();
            tr.addToContext(TRANSACTION_CONTEXT_KEY_EVICTED_VALUES, evictedEntries);
            TransactionListenerForEviction listener = new TransactionListenerForEviction();
            tm.registerListener(listener, tr);
        }
        evictedEntries.add(new EvictionEntry(derivedRef, value));
    }
    
    private EvictionHandler getEvictionHandler(String typeId) {
        return evictionHandlers.get(typeId);
    }

}
