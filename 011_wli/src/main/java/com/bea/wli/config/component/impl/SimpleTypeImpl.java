/*
 * Holds every instance of one simple resource type in memory and keeps it in step with a
 * persistence handler. Instance metadata lives in a metadata cache, data in a data cache, and each
 * indexable key in a ResourceIndex; addToCaches and removeFromCaches update all three together.
 * init must run first: it initializes the handler and loads the stored metadata, and every
 * instance operation throws until the initialized flag is set. create, update and delete compute
 * metadata from the type definition, change the caches, then write through to the persistence
 * handler.
 */
package com.bea.wli.config.component.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.persistence.PersistenceHandler;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.Summary;
import com.bea.wli.config.spi.SimpleTypeDef;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SimpleTypeImpl implements SimpleType {
    private final SimpleTypeDef typedef;
    /**
     * Keyed by key name; holds only keys without the non-indexable prefix, so a key name the type
     * defines may still have no entry here.
     */
    protected final Map<String, ResourceIndex<Object>> indices;
    protected final DataCache<Metadata> metadataCache;
    protected final DataCache<Object> dataCache;
    protected final ConfigContextImpl configContext;

    private final PersistenceHandler persistenceHandler;

    /**
     * Set at the end of init and cleared by shutdown; _assertInitialized checks it before every
     * instance operation.
     */
    private boolean initialized;

    public SimpleTypeImpl(ConfigContext cc, SimpleTypeDef typedef)
        throws Exception
    {
        this.configContext = (ConfigContextImpl)cc;
        this.typedef = typedef;    
        this.initialized = false;
        this.indices = new HashMap<String, ResourceIndex<Object>>();
        
        List<String> keyNames = typedef.getKeyNames();
        for (String index : keyNames) {
            if (index.startsWith("_nonindexable_")) {
                // Keys with this prefix are not indexed.
            } else {
                // Each index is transactional and not unique, so many instances may share one key
                // value.
                indices.put(index, new ResourceIndex<Object>(true, false, typedef.getTypeId(), index));
            }
        }
        
        persistenceHandler = configContext.getPersistenceHandler(typedef.getTypeId());
        // Only the data cache is given the persistence handler; the metadata cache is filled
        // solely by addToCaches.
        dataCache = new DataCache<Object>("data:" + typedef.getTypeId(), 1, persistenceHandler, null);
        metadataCache = new DataCache<Metadata>("metadata:" + typedef.getTypeId());
    }
    
    @Override
    public final void init() throws Exception {
        // A repeated init does nothing.
        if (initialized) {
            return;
        }
        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Simple type '" + getTypeId() + "' is being initialized");
        }
        // The handler must be initialized before loadInstances reads metadata from it.
        persistenceHandler.initialize(getTypeId());
        loadInstances();
        // The flag is set only once loading returns; if either earlier step throws, it stays false
        // and every instance operation keeps failing.
        initialized = true;
        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Component type '" + getTypeId() + "' has been initialized");
        }
    }

    @Override
    public final void shutdown() {
        if (!initialized) {
            return;
        }        
        initialized = false;

        dataCache.shutdown();
        metadataCache.shutdown();
        for (ResourceIndex index : indices.values()) {
            index.shutdown();
        }
    }

    /**
     * A null data value adds only the ref to the data cache; loadInstances uses this path. Each
     * index files the ref under the summary attribute with that index's name.
     */
    private void addToCaches(Metadata md, Object data) throws AlreadyExistsException {
        if (data == null) {
            dataCache.add(md.getRef());
        } else {
            dataCache.add(md.getRef(), data);
        }
        metadataCache.add(md.getRef(), md);
        for (ResourceIndex index : indices.values()) {
            index.insert(md.getSummary().getAttribute(index.getIndexName()), md.getRef());
        }        
    }
    
    private void removeFromCaches(Ref ref) throws NotFoundException {
        dataCache.delete(ref);
        // The removed metadata supplies the old attribute values, so each index is asked to remove
        // the ref under the key it was filed with, not under values recomputed from new data.
        Metadata md = metadataCache.delete(ref);
        for (ResourceIndex index : indices.values()) {
            Object indexValue = md.getSummary().getAttribute(index.getIndexName());
            index.remove(indexValue, ref);
        }
    }

    private void validateForCreate(Ref instanceid, Object data) throws ValidationException {
        if (instanceid == null) {
            throw new
                NullPointerException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale()));
        }
        if (data == null) {
            throw new 
                NullPointerException(ConfigText.NO_DATA.get(CallContext.getCurrentCallContext().getConsoleLocale()));
        }
        // exists calls _assertInitialized, so validation also fails on an uninitialized type.
        if (exists(instanceid)) {
            throw new AlreadyExistsException(instanceid);
        }
    }
    
    public void validateForUpdate(Ref instanceId, Object newData) throws NotFoundException {
        if (instanceId == null) {
            throw new NullPointerException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale()));
        }
        if (newData == null) {
            throw new NullPointerException(ConfigText.NO_DATA.get(CallContext.getCurrentCallContext().getConsoleLocale()));
        }
        if (!exists(instanceId)) {
            throw new NotFoundException(instanceId);
        }
    }

    public void validateForDelete(Ref instanceid) throws NotFoundException {
        if (instanceid == null) {
            throw new NullPointerException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale()));
        }
        if (!exists(instanceid)) {
            throw new NotFoundException(instanceid);
        }
    }
    
    @Override
    public final String getTypeId() {
        return typedef.getTypeId();
    }

    @Override
    public final SimpleTypeDef getTypeDef() {
        return typedef;
    }

    @Override
    public final int getNumInstances() {
        _assertInitialized();
        return metadataCache.size();
    }

    @Override
    public final boolean isInitialized()
    {
        return initialized;
    }
        
    @Override
    public final Set<Ref> getInstanceIds() {
        _assertInitialized();
        return new HashSet<Ref>(metadataCache.keySet());
    }
        
    @Override
    public final Set<Ref> searchInstanceIds(String keyName, Object keyValue) {
        _assertInitialized();
        // A key the type defines but that carries the non-indexable prefix passes this check but
        // has no index, so nothing is found for it.
        _checkKeyExists(keyName);
        ResourceIndex<Object> index = indices.get(keyName);
        // A defined key with the non-indexable prefix has no index; a new empty, modifiable set is
        // returned for it.
        if (index == null) {
            return new HashSet<Ref>();
        }
        return index.lookup(keyValue);
    }
    
    private void _checkKeyExists(String keyName) throws IllegalArgumentException {
        if (!typedef.keyExists(keyName)) {
            throw new IllegalArgumentException(ConfigText.KEY_NOT_FOUND.get(CallContext.getCurrentCallContext().getConsoleLocale(), new Object[] { keyName }));
        }
    }

    // =========================================================================
    //                              Instance operations
    // =========================================================================

    @Override
    public final void create(Ref instanceId, Object data) throws ValidationException, CreateException {
        _assertInitialized();
        validateForCreate(instanceId, data);
        try {
            // Metadata is built before the caches are touched, so a failure in computeIndexValues
            // leaves them unchanged; any exception other than CreateException is wrapped in one.
            Metadata md = computeMetadata(instanceId, data);
            addToCaches(md, data);
            persistenceHandler.persist(md, data);
        } catch (CreateException e) {
            throw e;
        } catch (Exception e) {
            throw new CreateException(e);
        }
    }

    @Override
    public final void delete(Ref instanceId)
        throws NotFoundException, DeleteException
    {
        _assertInitialized();
        validateForDelete(instanceId);
        // deleteLocally clears the caches and indices first, then deletes from persistence.
        deleteLocally(instanceId);
    }

    @Override
    public final void update(Ref instanceId, Object newData)
        throws UpdateException, NotFoundException
    {
        _assertInitialized();
        try {
            // As in create, metadata is computed first; the old entry is then removed and the new
            // one added, so every index is re-keyed from the new values before persisting.
            Metadata md = computeMetadata(instanceId, newData);
            removeFromCaches(instanceId);
            addToCaches(md, newData);
            persistenceHandler.persist(md, newData);
        } catch (UpdateException e) {
            throw e;
        } catch (Exception e) {
            throw new UpdateException(e);
        }
    }

    @Override
    public final boolean exists(Ref instanceId)
    {
        _assertInitialized();
        // Existence is judged by the metadata cache, which holds an entry for every loaded or
        // created instance.
        return metadataCache.containsKey(instanceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T getValue(Ref instanceId)
        throws NotFoundException
    {
        _assertInitialized();
        // The cast is unchecked; a mismatched T shows up as a ClassCastException where the caller
        // uses the value.
        return (T)dataCache.getValue(instanceId);
    }

    @Override
    public final Metadata getMetadata(Ref instanceId)
        throws NotFoundException
    {
        _assertInitialized();
        return metadataCache.getValue(instanceId);
    }
    
    private void deleteLocally(Ref instanceId) throws DeleteException, NotFoundException {
        removeFromCaches(instanceId);
        try {
            persistenceHandler.delete(instanceId);
        } catch (Exception e) {
            throw new DeleteException(e);
        }
    }
        
    private Metadata computeMetadata(Ref instanceid, Object data) {
        Map<String, Object> indexValues = typedef.computeIndexValues(instanceid, data);
        // The digest comes from Digest.simpleDigest(), not from the data, and the summary takes
        // its fingerprint from it; only the computed index values come from the data.
        Digest digest = Digest.simpleDigest();
        Summary summary = new Summary(null, null, indexValues, null, false, digest.getFingerprint());
        return new Metadata(instanceid, digest, summary);
    }

    private void loadInstances() throws Exception {
        if (logger().isLoggable(Level.FINE)) {
            logger().fine("Loading type " + getTypeId());
        }
        // Only metadata is read here; each instance is added with null data.
        Metadata[] mds = persistenceHandler.getMetadata(getTypeId());
        for (Metadata md : mds) {
            // One instance that fails to load is logged at FINE and skipped, so the rest of the
            // type still loads.
            try {
                addToCaches(md, null);
            } catch (Exception e) {
                if (logger().isLoggable(Level.FINE)) {
                    logger().log(Level.FINE, "Failed to load instance '" + md.getRef() + "'. Continuing.", e);
                }
            }
        }
    }

    private void _assertInitialized() {
        if (!initialized) {
            // The message is localized with the current call context's console locale and names
            // the type id.
            throw new IllegalStateException(ConfigText.TYPE_NOT_INITED.get(CallContext.getCurrentCallContext().getConsoleLocale(), new Object[] { getTypeId() }));
        }
    }

    private Logger logger() {
        // The logger is looked up through the config service on every call rather than stored.
        return configContext.getConfigServiceImpl().getLoggerFactory().component();
    }
}
