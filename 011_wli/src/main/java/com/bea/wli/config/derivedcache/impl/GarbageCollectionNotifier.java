package com.bea.wli.config.derivedcache.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.spi.GarbageCollectionHandler;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the weak and soft references of derived values and tells the garbage collection handler
 * of the derived type, and the value's callback, once the collector has cleared a value. Cleared
 * references are picked up each time a new reference is made.
 */
public final class GarbageCollectionNotifier {

    /**
     * Told when its value has been collected.
     */
    public interface GarbageCollectionCallback {
        void markCollected();

        boolean isCollected();
    }

    /** What is needed after collection, when the value itself is gone. */
    private interface Notifiable {
        /**
         * Every reference put on the queue must implement this, because processCollected casts to
         * it.
         */
        void notifyCollected();
    }

    private static final class WeakValue<V> extends WeakReference<V> implements Notifiable {
        private final Collected collected;

        WeakValue(V value, ReferenceQueue<Object> queue, Collected collected) {
            super(value, queue);
            this.collected = collected;
        }

        public void notifyCollected() {
            collected.run();
        }
    }

    private static final class SoftValue<V> extends SoftReference<V> implements Notifiable {
        private final Collected collected;

        SoftValue(V value, ReferenceQueue<Object> queue, Collected collected) {
            super(value, queue);
            this.collected = collected;
        }

        public void notifyCollected() {
            collected.run();
        }
    }

    /**
     * Collected never holds the value itself; doing so would keep it strongly reachable and the
     * reference would never be cleared.
     */
    private static final class Collected {
        private final Ref ref;
        private final GarbageCollectionCallback callback;
        @SuppressWarnings("rawtypes")
        private final GarbageCollectionHandler handler;
        private final Object callbackObject;

        @SuppressWarnings({"rawtypes", "unchecked"})
        Collected(Ref ref, Object value, GarbageCollectionCallback callback, GarbageCollectionHandler handler) {
            this.ref = ref;
            this.callback = callback;
            this.handler = handler;
            // The handler's callback object is taken now, while the value still exists, because
            // afterCollection only gets the ref and this object.
            this.callbackObject = handler == null ? null : handler.getCallbackObject(ref, value);
        }

        @SuppressWarnings("unchecked")
        void run() {
            // Either the callback or the handler may be null; each is told only if present.
            if (callback != null) {
                callback.markCollected();
            }
            if (handler != null) {
                handler.afterCollection(ref, callbackObject);
            }
        }
    }

    /**
     * One queue serves both weak and soft references.
     */
    private final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

    private final Map<String, GarbageCollectionHandler<?, ?>> handlers =
        new ConcurrentHashMap<String, GarbageCollectionHandler<?, ?>>();

    GarbageCollectionNotifier(ConfigService configService) {
    }

    /**
     * A null handler is rejected, and a later registration for the same typeId replaces the
     * earlier one. Handlers are looked up when a reference is made, so references made earlier
     * keep the old handler.
     */
    void registerGarbageCollectionHandler(String typeId, GarbageCollectionHandler<?, ?> handler) {
        if (handler == null) {
            throw new IllegalArgumentException("null handler");
        }
        handlers.put(typeId, handler);
    }

    <V> WeakReference<V> makeWeakReference(Ref ref, V value, GarbageCollectionCallback callback) {
        // Nothing else drains the queue here, so cleared values are only reported when a reference
        // is made or processCollected is called.
        processCollected();
        return new WeakValue<V>(value, queue, new Collected(ref, value, callback, handlers.get(ref.getTypeId())));
    }

    <V> SoftReference<V> makeSoftReference(Ref ref, V value, GarbageCollectionCallback callback) {
        processCollected();
        return new SoftValue<V>(value, queue, new Collected(ref, value, callback, handlers.get(ref.getTypeId())));
    }

    /**
     * Notifies the callbacks and handlers of every value the collector has cleared so far.
     */
    void processCollected() {
        Reference<?> r;
        // poll does not block; the loop ends as soon as the queue is empty.
        while ((r = queue.poll()) != null) {
            ((Notifiable) r).notifyCollected();
        }
    }
}
