/*
 * Keeps a registry of derived types and serves their values. Each type id maps to its
 * DerivedTypeDef and to a named DerivedCache. The register methods build a CacheDescriptor named
 * after the type id (hard, soft, weak or LRU-sized), create that cache, and record both maps;
 * optional handlers go to the eviction or garbage collection notifier. get finds the cache by the
 * ref's type id. With no session, no transaction and no recompute, it tries the cache's fast path
 * first; otherwise it runs a SessionedTask that derives the value, records read access on the
 * value's dependencies, and returns it. Multi-level registration chains an LRU first-level type to
 * a soft second-level type.
 */
package com.bea.wli.config.derivedcache.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.ResourceAccess;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.derivedcache.DerivedResourceManager;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.spi.DerivedTypeDef;
import com.bea.wli.config.spi.EvictionHandler;
import com.bea.wli.config.spi.GarbageCollectionHandler;
import com.bea.wli.config.task.impl.SessionedTask;
import com.bea.wli.config.transaction.Transaction;
import com.bea.wli.config.transaction.TransactionManager;
import com.bea.wli.config.xmltypes.DerivedCacheDiagnosticsType;
import com.bea.wli.config.xmltypes.DerivedCachesDiagnosticsType;
import com.bea.wli.config.xmltypes.DerivedCachesDocument;

import java.util.HashMap;
import java.util.Map;

/** The derived resource is created if it has not previously been accessed
 *  * or has been evicted
 *  
 */
public final class DerivedResourceManagerImpl implements DerivedResourceManager {
           
    
    private final ConfigService configService;
    private final EvictionNotifier evictionNotifier;
    private final GarbageCollectionNotifier garbageCollectionNotifier;
    
    /**
     * Caches keyed by CacheDescriptor name; createCache refuses to add a second cache with an
     * existing name.
     */
    private final Map<String, DerivedCache> derivedCaches = new HashMap<String, DerivedCache>();
    /**
     * Type id to the cache that holds its values; several type ids can share one cache when bound
     * through registerDerivedType(def, cacheName).
     */
    private final Map<String, DerivedCache> typeIdToDerivedCacheMap = new HashMap<String, DerivedCache>();
    /**
     * Type defs keyed by type id; for a multi-level type, the original id holds the
     * FirstLevelDerivedTypeDef wrapper, not the caller's def.
     */
    private final Map<String, DerivedTypeDef> derivedTypeDefs = new HashMap<String, DerivedTypeDef>();
    


    /**
     * Both notifiers are built from the same config service passed in here, so a null service is
     * rejected before either is created.
     */
    public DerivedResourceManagerImpl(ConfigServiceImpl configService) {
        if (configService == null) {
            throw new IllegalArgumentException("DerivedResourceManager must be created with a non-null config service");
        }
        this.configService = configService;
        
        this.evictionNotifier = new EvictionNotifier(configService);
        this.garbageCollectionNotifier = new GarbageCollectionNotifier(configService);
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public EvictionNotifier getEvictionNotifier() {
        return evictionNotifier;
    }

    public GarbageCollectionNotifier getGarbageCollectionNotifier() {
        return garbageCollectionNotifier;
    }
    
    /**
     * Validation runs before the put, so a null or duplicate-named descriptor leaves derivedCaches
     * unchanged.
     */
    public synchronized void createCache(CacheDescriptor desc) {
    	assertCacheDescriptor(desc);
    	derivedCaches.put(desc.getName(), new DerivedCache(desc, this));
    }
    
    /**
     * Both checks (unique type id, existing cache) run before either map is written, so a failed
     * call records nothing; the named cache must be created beforehand.
     */
    public synchronized void registerDerivedType (DerivedTypeDef derivedTypeDef, String cacheName) {
        assertDerivedTypeDef(derivedTypeDef);
        DerivedCache dc = getDerivedCache(cacheName);
        derivedTypeDefs.put(derivedTypeDef.getTypeId(), derivedTypeDef);
        typeIdToDerivedCacheMap.put(derivedTypeDef.getTypeId(), dc);
	}
    
    /**
     * Always creates a fresh cache named by the descriptor, then binds the type to it by that
     * name.
     */
    private synchronized void registerDerivedType(DerivedTypeDef derivedTypeDef, CacheDescriptor desc) {
    	createCache(desc);
    	registerDerivedType(derivedTypeDef, desc.getName());
    }
    
	@Override
    public synchronized <V> void registerHardDerivedType (DerivedTypeDef<V> derivedTypeDef) {
        assertDerivedTypeDef(derivedTypeDef);
        // Integer.MAX_VALUE as the size bound leaves the hard cache effectively unbounded; the
        // cache takes the type id as its name.
        CacheDescriptor desc = new CacheDescriptor(derivedTypeDef.getTypeId(), CacheDescriptor.CacheReferenceType.hard, Integer.MAX_VALUE, 50);
        registerDerivedType(derivedTypeDef, desc);
    }

	@Override
	public synchronized <V> void registerSoftDerivedType (DerivedTypeDef<V> derivedTypeDef, 
			GarbageCollectionHandler<V, ?> handler) {
        registerDerivedType(derivedTypeDef, CacheDescriptor.CacheReferenceType.soft, handler);			
	}

	@Override
	public synchronized <V> void registerWeakDerivedType (DerivedTypeDef<V> derivedTypeDef, 
			GarbageCollectionHandler<V, ?> handler) {
        registerDerivedType(derivedTypeDef, CacheDescriptor.CacheReferenceType.weak, handler);			
	}
	
	/**
	 * Rejects null and hard before any registration, so only soft or weak caches come from here; a
	 * null handler just skips notifier registration.
	 */
	private synchronized <V> void registerDerivedType (DerivedTypeDef<V> derivedTypeDef, 
			CacheDescriptor.CacheReferenceType softOrWeakType, GarbageCollectionHandler<V, ?> handler) {
		if ( (softOrWeakType == null) || (softOrWeakType == CacheDescriptor.CacheReferenceType.hard)) {
			throw new IllegalArgumentException("Illegal cache reference type. " + CacheDescriptor.CacheReferenceType.soft + 
					" or " + CacheDescriptor.CacheReferenceType.weak + " is required.");
		}
		assertDerivedTypeDef(derivedTypeDef);
        CacheDescriptor desc = new CacheDescriptor(derivedTypeDef.getTypeId(), softOrWeakType, Integer.MAX_VALUE, 50);
        registerDerivedType(derivedTypeDef, desc);
        if (handler != null) {
            garbageCollectionNotifier.registerGarbageCollectionHandler(derivedTypeDef.getTypeId(), handler);
        }
	}
    
	@Override
	public synchronized <V> void registerLRUDerivedType(DerivedTypeDef<V> derivedTypeDef,
			int cacheSize, EvictionHandler<V> handler) {
        assertDerivedTypeDef(derivedTypeDef);
        // Hard references capped at cacheSize entries; an eviction handler, when given, is keyed
        // by the same type id as the cache.
        CacheDescriptor desc = new CacheDescriptor(derivedTypeDef.getTypeId(), CacheDescriptor.CacheReferenceType.hard, cacheSize, 50);
        registerDerivedType(derivedTypeDef, desc);
        
        if (handler != null) {
            evictionNotifier.registerEvictionHandler(derivedTypeDef.getTypeId(), handler);
        }
	}
	
	/**
	 * Example: original id "X" yields a soft cache "2ndLevel_X" computed by X's def, plus an LRU
	 * cache "X" of cacheSize entries whose values are fetched from "2ndLevel_X". The second level
	 * is registered first so its id exists when the first-level def is built. The first level gets
	 * no eviction handler, so only garbage collection of second-level values reaches the caller's
	 * handler.
	 */
	@Override
	public synchronized <V> void registerMultiLevelDerivedType(DerivedTypeDef<V> derivedTypeDef,
			int cacheSize, GarbageCollectionHandler<V, ?> handler) {
		
        if (handler != null) {
        	// The resource passed to the garbage collection handler must be a first-level resource
        	// -- so we wrap the original garbage collection handler in a handler that 
        	//    automatically converts the second-level resource ref to a first-level 
        	//    resource ref.
        	handler = new SecondLevelGarbageCollectionHandler<>(derivedTypeDef, handler);        	
        }
        
        // Register the second-level derived type
        DerivedTypeDef<V> derivedTypeForSecondLevel = 
        		new SecondLevelDerivedTypeDef<V>(derivedTypeDef);
        registerSoftDerivedType(derivedTypeForSecondLevel, handler);
        
        // Register the first-level derived type
        DerivedTypeDef<V> derivedTypeForFirstLevel = new FirstLevelDerivedTypeDef<V>(derivedTypeDef, derivedTypeForSecondLevel);
        registerLRUDerivedType(derivedTypeForFirstLevel, cacheSize, null);
	}

	/**
	 * Unwraps a multi-level FirstLevelDerivedTypeDef so callers get the def they registered. The
	 * cast to T is unchecked, so a wrong T fails only where the caller uses the result.
	 */
	@Override
	public <T extends DerivedTypeDef> T getDerivedTypeDef(String typeId) {
		DerivedTypeDef typedef = derivedTypeDefs.get(typeId);
		if (typedef instanceof FirstLevelDerivedTypeDef) {
			typedef = ((FirstLevelDerivedTypeDef)typedef).getOriginalDerivedTypeDef();
		}
		return (T)typedef;
	}
	
	/**
	 * Unlike getDerivedTypeDef, returns the stored def as is, including a FirstLevelDerivedTypeDef
	 * wrapper.
	 */
	public <T extends DerivedTypeDef> T getResolvedDerivedTypeDef(String typeId) {
		return (T)derivedTypeDefs.get(typeId);
	}

	@Override
	public boolean isDerivedTypeId(String typeId) {
		// Also true for the generated second-level ids such as "2ndLevel_X".
		return derivedTypeDefs.containsKey(typeId);
	}

	@Override
	public boolean isValidRef(Ref ref) {
        // The ref's type id must be registered; for an unknown id the lookup yields null and this
        // call throws NullPointerException.
        return derivedTypeDefs.get(ref.getTypeId()).isValidRef(ref);		
	}


    @Override
    public <T> T get(Ref ref) throws NotFoundException {
        return get(ref, false);
    }

	/**
	 * The recompute flag only turns off the fast-path lookup and store here; it is not passed to
	 * the cache.
	 */
	@Override
	public <T> T get(final Ref ref, final boolean recompute) throws NotFoundException {
         final DerivedCache cache = typeIdToDerivedCacheMap.get(ref.getTypeId());
         
         Transaction existingTr = TransactionManager.getTransaction();
         String currentSession = CallContext.getCurrentSession();

         if (currentSession == null && existingTr == null && !recompute) {
        	 /** This is the fast path for getting a <DerivedRef, value> pair
        	  *  without creating a transaction or session.
        	  */

        	  Object result = cache.get_FastPath(ref);
        	  // A null fast-path result is a miss, not a value, and falls through to the full
        	  // task.
        	  if (result != null) {
        		  return (T)result;
        	  }
         }

         SessionedTask<T> task = new SessionedTask<T>(true, "derivedcache.get") {
			@Override
			protected T _execute() throws Exception  {
				DerivedCache.DerivedValueInfo info = cache.get(ref);
                ResourceAccess ra = ResourceAccess.getResourceAccess();
                // Registers the read of each dependency at the version the value was derived from,
                // so the running session or transaction sees what this value depends on.
                for (ResourceAccess.VersionedRef vref : info.getDerivedRef().getDependencies()) {
                	ra.addReadAccess(vref.getRef(), vref.getVersion());
                }			
                
                // Cache this derivation, since we are sure we aren't in a transaction or session
                if (currentSession == null && existingTr == null && !recompute) {
                	cache.put_FastPath(ref, info.getDerivedRef());
                }
                
                return (T)info.getDerivedValue();
			}
        };
        
        try {
        	return task.doExecute(configService, currentSession, false);
		} catch (NotFoundException nfe) {
			throw nfe;
        } catch (Exception e) {
			throw new NotFoundException(e.getMessage(), e);
		}
        
	}
	
	@Override
	public DerivedCachesDocument getDiagnostics(String typeId) {
		DerivedCachesDocument xmlDoc = DerivedCachesDocument.Factory.newInstance();
        DerivedCachesDiagnosticsType derivedCachesDiag = xmlDoc.addNewDerivedCaches();
        // The product version is stamped on the document root before any cache entries are added.
        String version = configService.getProductInfo().getProductVersion();
        derivedCachesDiag.setVersion(version);
		
		// An unregistered typeId yields a null cache and a NullPointerException on the next call.
		DerivedCache cache = typeIdToDerivedCacheMap.get(typeId);
		DerivedCacheDiagnosticsType dct = derivedCachesDiag.addNewDerivedCache();
		cache.getDiagnostics(dct);
		
		return xmlDoc;
	}
	
	@Override
	public DerivedCachesDocument getDiagnostics() {
		DerivedCachesDocument xmlDoc = DerivedCachesDocument.Factory.newInstance();
        DerivedCachesDiagnosticsType derivedCachesDiag = xmlDoc.addNewDerivedCaches();
        String version = configService.getProductInfo().getProductVersion();
        derivedCachesDiag.setVersion(version);
        
		// One entry per type id, so a cache shared by several type ids is reported once for each
		// of them.
		for (String typeId : typeIdToDerivedCacheMap.keySet()) {
			DerivedCache cache = typeIdToDerivedCacheMap.get(typeId);
			DerivedCacheDiagnosticsType dct = derivedCachesDiag.addNewDerivedCache();
			cache.getDiagnostics(dct);
		}
		
		return xmlDoc;
	}

	private void assertDerivedTypeDef(DerivedTypeDef derivedTypeDef) {
		if (derivedTypeDef == null) {
			throw new IllegalArgumentException("null derived type");
		}
        // Uniqueness is by type id, across all reference types; a multi-level type uses up both
        // its own id and its "2ndLevel_" id.
        if (derivedTypeDefs.containsKey(derivedTypeDef.getTypeId())) {
            throw new IllegalArgumentException("Derived type '" + derivedTypeDef.getTypeId() + "' already registered.");
        }
	}
	
	private void assertCacheDescriptor(CacheDescriptor desc) {
		if (desc == null) {
			throw new IllegalArgumentException("null cache descriptor");
		}
		
        if (derivedCaches.containsKey(desc.getName())) {
            throw new IllegalArgumentException("Cache with name '" + desc.getName() + "' already exists.");
        }		
	}
    
    /**
     * Immutable set of counters returned by DerivedCache.getCacheStats; the values do not change
     * after construction.
     */
    public static class CacheStats {
    	private final int numDerivations;
    	private final int numElements;
    	private final int readLocksObtained;
    	private final int writeLocksObtained;
    	private final int numDistinctRefs;
    	private final int numAlternatives;

    	public CacheStats(int numDerivations, int numElements, int readLocksObtained, int writeLocksObtained,
    			int numDistinctRefs, int numAlternatives) {
    		this.numDerivations = numDerivations;
    		this.numElements = numElements;
    		this.readLocksObtained = readLocksObtained;
    		this.writeLocksObtained = writeLocksObtained;
    		this.numDistinctRefs = numDistinctRefs;
    		this.numAlternatives = numAlternatives;
    	}
    	
    	public int getNumDistinctRefs() {
    		return numDistinctRefs;
    	}

    	public int getNumDerivations() {
    		return numDerivations;
    	}

    	public int getNumElements() {
    		return numElements;
    	}

    	public int getReadLocksObtained() {
    		return readLocksObtained;
    	}

    	public int getWriteLocksObtained() {
    		return writeLocksObtained;
    	}  
    	
    	public int getNumAlternatives() {
    		return numAlternatives;
    	}
    }
    
    public CacheStats getCacheStats(String cacheName) {
    	// Looked up by cache name, not type id; an unknown name throws IllegalArgumentException.
    	return getDerivedCache(cacheName).getCacheStats();
    }
    
    public String getCacheNameForDerivedType(String typeId) {
    	// For types registered through the register*DerivedType methods this is the type id
    	// itself; an unregistered id throws NullPointerException.
    	return typeIdToDerivedCacheMap.get(typeId).getCacheDescriptor().getName();
    }
    
    private DerivedCache getDerivedCache(String cacheName) {
    	DerivedCache dc = derivedCaches.get(cacheName);
        if (dc == null) {
            throw new IllegalArgumentException("Cache with name '" + cacheName + "' does not exist.");
        }    	
        return dc;
    }
    
	/**
	 * Wraps a caller's garbage collection handler for a second-level cache. Example: a collected
	 * ref of type "2ndLevel_X" with parent P and local name n reaches the handler as type "X" with
	 * P and n.
	 */
	private static class SecondLevelGarbageCollectionHandler<V, C> implements GarbageCollectionHandler<V, C> {
		private final DerivedTypeDef<V> originalDerivedTypeDef;
		private final GarbageCollectionHandler<V, C> originalHandler;
		
		private SecondLevelGarbageCollectionHandler(DerivedTypeDef<V> derivedTypeDef, 
				GarbageCollectionHandler<V, C> handler) {
			this.originalDerivedTypeDef = derivedTypeDef;
			this.originalHandler = handler;
		}

		@Override
		public C getCallbackObject(Ref ref, V derivedValue) {
			return originalHandler.getCallbackObject(toOriginalRef(ref), derivedValue);
		}

		@Override
		public void afterCollection(Ref ref, C callbackObject) {
			originalHandler.afterCollection(toOriginalRef(ref), callbackObject);
		}
		
		private Ref toOriginalRef(Ref ref) {
	        // Only the type id changes; parent ref and local name are kept, so the conversion
	        // inverts the first level's toSecondLevelRef.
	        return Ref.makeResourceRef(originalDerivedTypeDef.getTypeId(), ref.getParentRef(), ref.getLocalName());			
		}		
	}
	
	/**
	 * A 2nd-level derived type 
	 *  1. takes a second-level ref and converts it into the
	 *     equivalent first-level (original) ref 
	 *  2. Generates a typeId that makes the distinction between
	 *     this and the first-level derived type (original) obvious
	 *  3. Simply forwards all other methods
	 */
	private static class SecondLevelDerivedTypeDef<V> implements DerivedTypeDef<V> {
		
		private final DerivedTypeDef<V> originalDerivedTypeDef;
		private final String typeId;
		
		private SecondLevelDerivedTypeDef(DerivedTypeDef<V> originalDerivedTypeDef) {
			this.originalDerivedTypeDef = originalDerivedTypeDef;
			// Example: original id "X" gives "2ndLevel_X"; it is interned so equal ids share one
			// String instance.
			this.typeId = ("2ndLevel_" + this.originalDerivedTypeDef.getTypeId()).intern();	
		}
		
	    @Override
	    public String getTypeId() {
	        return typeId;
	    }

	    @Override
	    public V computeData(Ref ref) throws NotFoundException {
	        // Computes with the original def on the original-type ref, so the caller's computeData
	        // never sees a second-level id.
	        return originalDerivedTypeDef.computeData(toOriginalRef(ref));
	    }

		@Override
		public boolean isValidRef(Ref ref) {
			return originalDerivedTypeDef.isValidRef(toOriginalRef(ref));
		}

		@Override
		public boolean canExpire() {
			return originalDerivedTypeDef.canExpire();
		}

		@Override
		public boolean isExpired(Ref ref, V value) {
			return originalDerivedTypeDef.isExpired(toOriginalRef(ref), value);
		}
		
	    private Ref toOriginalRef(Ref ref) {
	        return Ref.makeResourceRef(originalDerivedTypeDef.getTypeId(), ref.getParentRef(), ref.getLocalName());			
	    }
	}
	
	/**
	 * The first-level derived type in a 2-level derivation
	 *  1. implements the computeData method and forwards other calls 
	 *     to the original derived type
	 *  2. Actually computes data by getting the equivalent ref of the
	 *     second-level derived type
	 */
	private class FirstLevelDerivedTypeDef<V> implements DerivedTypeDef<V> {

		private final DerivedTypeDef<V> originalDerivedTypeDef;
		private final String secondLevelDerivedTypeId;

		private FirstLevelDerivedTypeDef(DerivedTypeDef<V> originalDerivedTypeDef,
				DerivedTypeDef<V> secondLevelDerivedTypeDef) {
			this.originalDerivedTypeDef = originalDerivedTypeDef;
			this.secondLevelDerivedTypeId = secondLevelDerivedTypeDef.getTypeId();
		}

		public DerivedTypeDef<V> getOriginalDerivedTypeDef() {
			return originalDerivedTypeDef;
		}

		public String getSecondLevelDerivedTypeId() {
			return secondLevelDerivedTypeId;
		}

		@Override
		public String getTypeId() {
			return originalDerivedTypeDef.getTypeId();
		}

		@Override
		public boolean isValidRef(Ref ref) {
			return originalDerivedTypeDef.isValidRef(ref);
		}

		@Override
		public boolean canExpire() {
			return originalDerivedTypeDef.canExpire();
		}

		@Override
		public boolean isExpired(Ref ref, V value) {
			return originalDerivedTypeDef.isExpired(ref, value);
		}

		@Override
		public V computeData(Ref ref) throws NotFoundException {
			// A first-level miss goes through this manager's get on the second-level ref. The
			// original computeData runs only if the soft second-level cache lacks the value, and
			// the same read-access recording applies there.
			return DerivedResourceManagerImpl.this.get(toSecondLevelRef(ref));
		}
		
	    private Ref toSecondLevelRef(Ref ref) {
	        // Keeps parent ref and local name, so SecondLevelDerivedTypeDef.toOriginalRef maps the
	        // result back to the same ref.
	        return Ref.makeResourceRef(secondLevelDerivedTypeId, ref.getParentRef(), ref.getLocalName());			
	    }
	}
}
