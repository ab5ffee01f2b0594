package oracle.cloud.connectivity.services;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.tip.tools.ide.adapters.cloud.api.model.CachedModel;

public class CloudMetadataCache {
    
    /**
     * Static, so every CloudMetadataCache shares one map, and the lock is static too; two
     * objects used together exclude each other.
     */
    private static volatile MetadataLRU cache = new MetadataLRU();
    
    private static final ReadWriteLock lock = new ReentrantReadWriteLock();
    
    public void clearCache() {
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            cache.clear();
        } finally {
            writeLock.unlock();
        }
    }
    
    public CachedModel getCachedModel(String key) {
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            // The map is in access order, so get reorders it; that is why the write lock is taken
            // here, so no two readers change the map at the same time.
            return cache.get(key);
        } finally {
            writeLock.unlock();
        }
    }
    
    public void putCachedModel(String key, CachedModel model) {
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            cache.put(key, model);
        } finally {
            writeLock.unlock();
        }
    }
    
    public boolean removeCachedModel(String key) {
        Lock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            CachedModel cached = cache.remove(key);
            return cached != null;
        } finally {
            writeLock.unlock();
        }
    }
    
    
    
    
    private static class MetadataLRU extends LinkedHashMap<String,CachedModel> {
        
        private static final long serialVersionUID = 1L;
        private static final int DEFAULT_MAX_SIZE = 15;
        
        private int maxSize = DEFAULT_MAX_SIZE;
        
        public MetadataLRU() {
            // The third argument, true, selects access order, which is what makes eviction least
            // recently used; the capacity of 10 only sizes the table.
            super(10,0.9f,true);
        }
        
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedModel> entry) {
            // Evicts the least recently used entry once a put takes the size past 15, so the map
            // holds at most 15 models.
            return this.size() > this.maxSize;
        }
    }
}
