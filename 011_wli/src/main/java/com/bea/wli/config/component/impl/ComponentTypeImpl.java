package com.bea.wli.config.component.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.ComponentType;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.InvalidAttributeValueException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.impl.ConfigContextImpl;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.persistence.PersistenceHandler;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Summary;
import com.bea.wli.config.spi.ChildType;
import com.bea.wli.config.spi.ParentType;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Per-type manager of one resource type's instances inside one config context. A session context
 * (session not null) starts with its own persisted instances plus every core instance the session
 * does not own, and then tracks core changes through the componentXxxInCore callbacks.
 */
public final class ComponentTypeImpl implements ComponentType
{
  protected final String session;
  protected final ResourceTypeDef typedef;
  protected final boolean isParentTypeDef;      // is this a parent type?
  protected final boolean isChildTypeDef;       // is this a child type?
  protected final Map<String, ResourceIndex<Object>> indices; // hashmaps of keyname to ResourceIndex
  protected final DataCache<Metadata> metadataCache;
  protected final DataCache<Object> dataCache;
  protected final PersistenceHandler persistenceHandler;
  protected final ConfigContextImpl configContext;
  protected boolean initialized;
  protected boolean loaded;                               // instances loaded?

  public ComponentTypeImpl(ConfigContextImpl configContext, ResourceTypeDef typedef) throws Exception
  {
    this.session          = configContext.getSession();
    this.configContext    = configContext;
    this.typedef          = typedef;
    this.isParentTypeDef  = (typedef instanceof ParentType);
    this.isChildTypeDef   = (typedef instanceof ChildType);
    this.initialized      = false;
    this.persistenceHandler = configContext.getPersistenceHandler(typedef.getTypeId());

    this.indices = new HashMap<String, ResourceIndex<Object>>();
    List<String> keyNames = typedef.getKeyNames();

    for (String index : keyNames) {
      // Keys with this prefix are declared but never indexed; searchInstanceIds finds nothing for
      // them.
      if (index.startsWith("_nonindexable_")) continue;
      //noinspection unchecked
      this.indices.put(index, new ResourceIndex<Object>(true, false, typedef.getTypeId(), index));
    }

    // A session data cache is backed by the core cache for the same type. Core (session null) has
    // no backing cache.
    DataCache<Object> coreDataCache = (configContext.getSession() == null ? null : ctCore(typedef.getTypeId()).dataCache);
    this.dataCache = new DataCache<Object>("data:" + typedef.getTypeId(), 1, persistenceHandler, coreDataCache);
    this.metadataCache = new DataCache<Metadata>("metadata:" + typedef.getTypeId());
  }

  private void addToCaches(Metadata md, Object data) throws AlreadyExistsException
  {
    // Add data and metadata to the caches
    if (data==null) {
        // A null value leaves the data to be loaded lazily from persistence.
        this.dataCache.add(md.getRef());
    } else {
        this.dataCache.add(md.getRef(), data);
    }
    this.metadataCache.add(md.getRef(), md);

    // Add versionedRef to config context
    com.bea.wli.config.access.ResourceAccess.VersionedRef vref =
                new com.bea.wli.config.access.ResourceAccess.VersionedRef(md.getRef(), md.getDigest().getVersion());
    this.configContext.getVersionedRefs().add(vref);

    // Add references, parent-child and the combined dependencies (references+parent-child) to the digraphs
    Set<Ref> externalRefs = md.getSummary().getDependencies();
    // Children are merged into the combined graph in addition to the reference map. This way
    // dependency walks follow both references and containment.
    Set<Ref> children = NamedRef.toRef(md.getSummary().getChildren());
    Set<Ref> combinedDependencies = new HashSet<Ref>(externalRefs);
    combinedDependencies.addAll(children);

    this.configContext.getReferenceMap().setReferences(md.getRef(), externalRefs);

    // Not all the resource types will have parent-child types. So, populate the parent-child map only for
    // those resource types that are either of type ParentType or ChildType or both
    if (this.isParentTypeDef || this.isChildTypeDef)
    {
      this.configContext.getParentChildMap().setReferences(md.getRef(), children);
    }

    this.configContext.getCombinedDependencyGraph().setReferences(md.getRef(), combinedDependencies);

    // Add node of the URI to the hierarchy graph
    this.configContext.getHierarchy().addNode(md.getRef());

    // Insert in the indices
    for (ResourceIndex<Object> index : this.indices.values()) {
      // Every index gets an entry, even when the attribute value is null.
      index.insert(md.getSummary().getAttribute(index.getIndexName()), md.getRef());
    }
  }

  private void removeFromCaches(Ref ref) throws NotFoundException
  {
      // First remove from cache
      this.dataCache.delete(ref);
      // The metadata returned by delete supplies the version and the index keys removed below.
      // Those keys must equal the ones inserted, or the index entries are left behind.
      Metadata md = this.metadataCache.delete(ref);

      // Remove the versionedRef from the config context
      com.bea.wli.config.access.ResourceAccess.VersionedRef vref =
                  new com.bea.wli.config.access.ResourceAccess.VersionedRef(ref, md.getDigest().getVersion());
      this.configContext.getVersionedRefs().remove(vref);

      // Remove references and parent-child from their respective maps
      this.configContext.getReferenceMap().deleteNode(ref);
      if (this.isParentTypeDef || this.isChildTypeDef)
        this.configContext.getParentChildMap().deleteNode(ref);

      //   Remove the nodes from the combined dependency graph
      this.configContext.getCombinedDependencyGraph().deleteNode(ref);

      // Remove the node from the hierarchy
      this.configContext.getHierarchy().deleteNode(ref);

      // Remove from the indices
      for (ResourceIndex<Object> index : this.indices.values())
      {
        Object key = md.getSummary().getAttribute(index.getIndexName());
        index.remove(key, ref);
      }
  }

  private void renameCaches(Ref oldref, Metadata newmd, Object newdata) throws NotFoundException, AlreadyExistsException
  {
    Ref newref = newmd.getRef();

    // First remove from cache
    this.dataCache.delete(oldref);
    this.dataCache.add(newref, newdata);
    // Index removal uses the old summary, because the new ref's attribute values may differ.
    Metadata oldmd = this.metadataCache.delete(oldref);
    this.metadataCache.add(newref, newmd);

    com.bea.wli.config.access.ResourceAccess.VersionedRef oldvref =
          new com.bea.wli.config.access.ResourceAccess.VersionedRef(oldref, oldmd.getDigest().getVersion());
    this.configContext.getVersionedRefs().remove(oldvref);

    // Add the newvref to the config context
    com.bea.wli.config.access.ResourceAccess.VersionedRef newvref =
          new com.bea.wli.config.access.ResourceAccess.VersionedRef(newref, newmd.getDigest().getVersion());
    this.configContext.getVersionedRefs().add(newvref);

    // Rename the nodes in the references and parent-child maps
    this.configContext.getReferenceMap().rename(oldref, newref);

    // Renaming parent-child occurs only for those resource types that are capable of
    // either having parent-child relationships or having both.
    if (this.isParentTypeDef || this.isChildTypeDef)
      this.configContext.getParentChildMap().rename(oldref, newref);

    //   Rename the nodes in the combined dependency graph
    this.configContext.getCombinedDependencyGraph().rename(oldref, newref);

    // Rename the node in the hierarchy
    this.configContext.getHierarchy().rename(oldref, newref);

    // Remove oldref from the indices and insert newref
    for (ResourceIndex<Object> index : this.indices.values())
    {
      Object oldIndexValue = oldmd.getSummary().getAttribute(index.getIndexName());
      index.remove(oldIndexValue, oldref);
      index.insert(newmd.getSummary().getAttribute(index.getIndexName()), newref);
    }
  }

  /**
   * Puts a resource into the persistent store and the caches.
   *
   * @param ref
   *          the ref of the resource
   * @param data
   *          the data contents of the resource
   * @param md
   *          the metadata
   * @throws Exception
   *           if something goes wrong
   */
  public void _putRaw(Ref ref, Object data, Metadata md) throws Exception
  {
    _assertSameType(ref);

    // For a location data ref, the parent is the location itself, so the enclosing location is
    // checked instead. For example, the location data ref of a/b checks that a exists.
    Ref location = ref.getParentRef();
    if (ref.isLocationDataRef()) location = location.getParentRef();
    if (!this.configContext.exists(location)) {
      throw new NotFoundException(location);
    }
    // Persist first and only insert into the cache once persistence has completed.
    persistenceHandler.persist(md, data);
    if (this.metadataCache.containsKey(ref)) {
        this.removeFromCaches(ref);
    }
    this.addToCaches(md, data);
  }

  /**
   * Deletes a resource from the persistent store and the caches.
   * Does not enforce referential integrity; the caller is responsible for checking for orphaned references.
   *
   * @param instanceId
   *          the reference for the instance of the resource to be deleted
   * @throws Exception if an error occurs
   */
  public void _removeRaw(Ref instanceId) throws Exception
  {
    _assertSameType(instanceId);

    this.persistenceHandler.delete(instanceId);
    this.removeFromCaches(instanceId);
  }

  @Override
  public void init() throws Exception
  {
    // init is idempotent. Instances are loaded before the core entries are merged, so a session's
    // own persisted copies win over core ones.
    if (initialized) return;

    if (logger().isLoggable(Level.FINE))
      logger().fine("Component Type '" + this.getTypeId() + "' is initializing");

    this.persistenceHandler.initialize(this.getTypeId());
    this.loadInstances();
    // After loading instances, if we are session have the DataCache copy any unowned items from core.
    if (this.session != null) {
      // The core manager is expected to be initialized already; its metadataCache is read
      // directly, without _assertInitialized.
      ComponentTypeImpl coreType = this.ctCore(this.getTypeId());
      for (Metadata md : coreType.metadataCache.values())
      {
        if (!this.configContext.getSessionData().isOwned(md.getRef()))
        {
          // Passing null data registers the ref without a value, so the data is loaded on demand;
          // the core metadata object itself is shared.
          this.addToCaches(md, null);  // don't bother copying, references to the same stuff are fine
        }
      }
    }

    this.initialized = true;
  }

  @Override
  public void shutdown()
  {
    if (!initialized)
    {
      return;
    }

    // The flag is cleared first, so later accessor calls fail fast via _assertInitialized.
    this.initialized = false;
    this.dataCache.shutdown();
    this.metadataCache.shutdown();

    for (ResourceIndex index : this.indices.values())
    {
      index.shutdown();
    }
  }

  /**
   * Validates the given data for the given reference to see if it meets the precondition to be created.
   * <p>
   *
   * @param ref
   *          the ref of the resource
   * @param data
   *          the data contents of the resource
   * @throws NullPointerException
   *           if the reference or data is null
   * @throws IllegalArgumentException
   *           if the reference's type does not match the type represented by this
   *           manager
   * @throws ValidationException
   *           if the resource already exists, its location does not exist, its local
   *           name is empty or the data is not well formed
   * @see #create
   */
  private void validateForCreate(Ref ref, Object data) throws ValidationException
  {
    Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
    if (ref == null)
    {
      throw new NullPointerException(ConfigText.NO_REFERENCE.get(locale));
    }

    if (data == null)
    {
      throw new NullPointerException(ConfigText.NO_DATA.get(locale));
    }

    if (!ref.getTypeId().equals(this.getTypeId()))
    {
      throw new IllegalArgumentException(ConfigText.TYPE_MISMATCH.get(locale, ref.getTypeId(),
                                                                      this.getTypeId()));
    }

    if (this.exists(ref))
    {
      throw new AlreadyExistsException(ref, locale);
    }

    Ref location = ref.getParentRef();
    if (ref.isLocationDataRef()) location = location.getParentRef();
    if (!this.configContext.exists(location)) {
      throw new NotFoundException(location);
    }

    if (ref.getLocalName() == null || ref.getLocalName().trim().length() == 0)
    {
      throw new InvalidAttributeValueException(ref, ConfigText.LOCAL_NAME_NULL.get(CallContext.getCurrentCallContext().getConsoleLocale()), null);
    }

    Diagnostics diags = new Diagnostics(ref);
    this.typedef.checkWellFormed(ref, data, diags, new ValidationContext());
    if (diags.getSeverity() == Diagnostic.Severity.CannotCreate)
    {
      throw new ValidationException(diags);
    }
  }

  /**
   * Validates the data against typedefs, and apply additional tests.
   *
   * @param ref - References to the instance being updated
   * @param newData - The new object for which the instance is going to be updated.
   * @throws ValidationException
   */
  private void validateForUpdate(Ref ref, Object newData) throws ValidationException
  {
    if (ref == null)
      throw new IllegalArgumentException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale()));
    if (newData == null)
      throw new IllegalArgumentException(ConfigText.NO_DATA.get(CallContext.getCurrentCallContext().getConsoleLocale()));
    if (!ref.getTypeId().equals(this.getTypeId()))
    {
      throw new IllegalArgumentException(ConfigText.TYPE_MISMATCH.get(CallContext.getCurrentCallContext().getConsoleLocale(), ref.getTypeId(), this.getTypeId()));
    }
    if (!this.exists(ref))
      throw new NotFoundException(ref);
    LazyValue<Ref, Object> lazyValue = this.dataCache.getLazyValue(ref);
    Object oldData = lazyValue.peekValue();
    // Passing the very object already cached is rejected, because update copies and re-persists
    // the data. Only an already loaded value is compared; peekValue does not force a load.
    if ( (oldData != null) && (oldData == newData) )
    {
      throw new IllegalStateException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale(), ref));
    }
    Diagnostics diags = new Diagnostics(ref);
    typedef.checkWellFormed(ref, newData, diags, new ValidationContext());
    if (diags.getSeverity() == Diagnostic.Severity.CannotCreate)
    {
      throw new ValidationException(diags);
    }
  }

  public void validateForDelete(Ref ref) throws NotFoundException, DeleteException  {
    if (ref == null)
      throw new IllegalArgumentException(ConfigText.NO_REFERENCE.get(CallContext.getCurrentCallContext().getConsoleLocale()));
    if (!ref.getTypeId().equals(this.getTypeId())) {
      throw new IllegalArgumentException(ConfigText.TYPE_MISMATCH.get(CallContext.getCurrentCallContext().getConsoleLocale(), ref.getTypeId(), this.getTypeId()));
    }
    if (!this.exists(ref))
      throw new NotFoundException(ref);
    if (ref.isLocationDataRef()) {
      // Refers the URI for the location
      Ref location = ref.getParentRef();
      // Get the children for this reference
      Collection<Ref> references = this.configContext.getHierarchy().getChildren(location, false);
      // A location's own data ref is one of its children, so a count above 1 means other resources
      // remain under it.
      int numChildren = references.size();
      if (numChildren>1) {
          throw new DeleteException(ConfigText.CANNOT_DELETE_LOCATION.get(CallContext.getCurrentCallContext().getConsoleLocale(), ref.getParentRef()));
      }
    }
  }

  
  public void validateForRename(Ref oldInstanceId, Ref newInstanceId) throws ValidationException  {
      _assertSameType(oldInstanceId);
      _assertSameType(newInstanceId);
      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();     
      if (oldInstanceId.isLocationDataRef()) {
          throw new ValidationException(ConfigText.CANNOT_RENAME_LOCATION.get(locale), null);
      }
      if (!this.exists(oldInstanceId)) {
        throw new NotFoundException(oldInstanceId);
      }
      if (this.exists(newInstanceId)) {
        throw new AlreadyExistsException(newInstanceId, locale);
      }
        
      if (oldInstanceId.equals(newInstanceId)) {
          throw new ValidationException(ConfigText.TARGET_IS_SAME.get(locale, oldInstanceId), null);
      }
      
      Ref location = newInstanceId.getParentRef();
      if (!this.configContext.exists(location)) {
          throw new NotFoundException(ConfigText.TARGET_NOT_EXIST.get(locale, oldInstanceId, newInstanceId));
      } 
  }

  public void validateForClone(Ref sourceref, Ref targetref) throws ValidationException {
      this._assertSameType(sourceref);
      this._assertSameType(targetref);
      Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
      if (sourceref.isLocationDataRef()) {
          throw new ValidationException(ConfigText.CANNOT_CLONE_LOCATION.get(locale), null);
      }
      
      if (!this.exists(sourceref)) {
          throw new NotFoundException(sourceref);
      }
      if (this.exists(targetref))  {
          throw new AlreadyExistsException(targetref, locale);
      }
      if (sourceref.equals(targetref)) {
          throw new ValidationException(ConfigText.TARGET_IS_SAME.get(locale, sourceref), null);
      }

      Ref location = targetref.getParentRef();
      if (!this.configContext.exists(location)) {
          throw new NotFoundException(ConfigText.TARGET_NOT_EXIST.get(locale, sourceref, targetref));
      }
  }
  
  @Override
  public Set<Ref> getInstanceIds(ResourceQuery query) {
    this._assertInitialized();

    KeyBasedComponentFilter cf = new KeyBasedComponentFilter(query);
    // When the query names an indexed key, candidates come from that index; otherwise every
    // instance is scanned. Both paths are then filtered by the full query.
    Collection<Ref> initial = (cf.getSearchKey() != null ? this.indices.get(cf.getSearchKey()).lookup(cf.getSearchValue()) : this.getInstanceIds());
    Set<Ref> result = new HashSet<Ref>();

    for (Ref ref: initial) {
      try {
        Metadata md = this.metadataCache.getValue(ref);

        if (cf.accept(md)) {
          result.add(ref);
        }
      } catch (NotFoundException e)
      {
        // just shouldn't happen, since we're getting this from the instance ID set.
        throw new RuntimeException(e);
      }
    }

    return result;
  }

  // Accessors

  @Override
  public String getTypeId()
  {
      return this.typedef.getTypeId();
  }

  @Override
  public ResourceTypeDef getTypeDef()
  {
    return this.typedef;
  }

  @Override
  public int getNumInstances()
  {
    this._assertInitialized();
    return metadataCache.size();
  }

  /**
   * @return <code>true</code> if this manager is initialized
   */
  @Override
  public boolean isInitialized()
  {
    return this.initialized;
  }

  public ResourceIndex getResourceIndex(String keyName)
  {
    return this.indices.get(keyName);
  }

  /* All the methods below Accessors manipulate the data in the DataCache  */
  /**
   * (synchronous) Compute the existence of a reference.
   *
   * @param instanceId
   *          a reference for the instance of the resource to be recieved
   * @return <code>true</code> if there is a resource represented by this
   *         reference and <code>false</code> otherwise
   */
  @Override
  public boolean exists(Ref instanceId)
  {
    this._assertInitialized();
    this._assertSameType(instanceId);

    // When resource access tracking is active, a miss is recorded with version 0. This lets a
    // later existence change be detected as a conflict.
    boolean exists = this.metadataCache.containsKey(instanceId);

    com.bea.wli.config.access.ResourceAccess ra = com.bea.wli.config.access.ResourceAccess.getResourceAccess();
    if (ra == null) {
        return exists;
    }
    if (!exists) {
        ra.addReadAccess(instanceId, 0L);
        return false;
    } else {
        Metadata md = null;
        try {
            md = this.metadataCache.getValue(instanceId);
        } catch (NotFoundException e) {
            // We already know we exist
            throw new RuntimeException(e);
        }
        ra.addReadAccess(instanceId, md.getDigest().getVersion());
        return true; 
    }
  }

  /**
   * (synchronous) Receive the data for a given resource. Note that the resulting
   * data object may not be updated automatically if the object is modified in
   * storage. This is semi-synchronous.
   * 
   * @param instanceId
   *          a reference for the instance of the resource to be recieved
   * @return the data object
   * @throws NotFoundException
   *           if there is no such resource
   */
  @Override
  public <T> T getValue(Ref instanceId) throws NotFoundException
  {
    return this.getValue(instanceId, false);
  }

  /**
   * (synchronous) Receive the data for a given resource. Note that the resulting
   * data object may not be updated automatically if the object is modified in
   * storage. This is semi-synchronous.
   * 
   * @param instanceId
   *          a reference for the instance of the resource to be recieved
   * @param returnCopy
   *          whether a copy of the data object is returned
   * @return the data object
   * @throws NotFoundException
   *           if there is no such resource
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> T getValue(Ref instanceId, boolean returnCopy) throws NotFoundException
  {
    this._assertInitialized();
    this._assertSameType(instanceId);
    
    Metadata md = this.metadataCache.getValue(instanceId);
    
    // data is valid, wait for it.
    Object value = this.dataCache.getValue(instanceId);

    assert (value != null);
    if (returnCopy)
      value = typedef.getCopyOf(instanceId, value);

    com.bea.wli.config.access.ResourceAccess ra = com.bea.wli.config.access.ResourceAccess.getResourceAccess();
    if (ra != null)
        ra.addReadAccess(instanceId, md.getDigest().getVersion());
    return (T) value;
  }

  /**
   * Returns the Metadata for this ref.
   * 
   * Note that the value is never null.
   * 
   * @param instanceId
   *          a reference for the instance of the resource to be recieved
   * @return the Metadata for this Ref
   * @throws NotFoundException
   *           if there is no such resource
   */
  @Override
  public Metadata getMetadata(Ref instanceId) throws NotFoundException
  {
    this._assertInitialized();
    this._assertSameType(instanceId);
    
    Metadata md = this.metadataCache.getValue(instanceId);
    
    com.bea.wli.config.access.ResourceAccess ra = com.bea.wli.config.access.ResourceAccess.getResourceAccess();
    if (ra != null)
        ra.addReadAccess(instanceId, md.getDigest().getVersion());

    return md;
  }

  @Override
  public Set<Ref> getInstanceIds()
  {
    this._assertInitialized();

    // return a modifiable set of keys
    return new HashSet<Ref>(this.metadataCache.keySet());
  }

  @Override
  public Set<Ref> searchInstanceIds(String keyName, Object keyValue)
  {
    this._assertInitialized();
    this._checkKeyExists(keyName);

    ResourceIndex<Object> index = this.indices.get(keyName);
    return index == null ? new HashSet<Ref>() : index.lookup(keyValue);
  }

  public int getNumInstances(String keyName, Object keyValue)
  {
    return this.searchInstanceIds(keyName, keyValue).size();
  }

  private void _checkKeyExists(String keyName) throws IllegalArgumentException
  {
    if (!this.typedef.keyExists(keyName))
    {
      throw new IllegalArgumentException(ConfigText.KEY_NOT_FOUND.get(CallContext.getCurrentCallContext().getConsoleLocale(), keyName));
    }
  }

  // mutators

  @Override
  public void create(Ref ref, Object data) throws ValidationException, CreateException {
    this.createBare(ref, data);
  }


  /**
   * (synchronous) Creates a new resource in storage.
   * 
   * @param ref
   *          the reference of the new instance, assumed to be unique
   * @param data
   *          the data content of the new instance
   * @throws ValidationException
   * @throws CreateException
   *           if there is any error during creation
   */
  public void createBare(Ref ref, Object data) throws ValidationException, CreateException
  {
    // Outside a session only system transactions may write; the same rule guards delete, update,
    // clone and rename.
    if ((this.session == null) && (!TransactionManager.getTransaction().isSystemTransaction()))
      throw new CreateException(ConfigText.CREATE_OUTSIDE_SESSION.get(CallContext.getCurrentCallContext().getConsoleLocale()));
    this.validateForCreate(ref, data);

    
    // A copy is stored, so later changes by the caller do not alter the cached instance.
    data = this.typedef.getCopyOf(ref, data);

    final Summary summary = this.computeSummary(ref, data);
    // step 3: create metadata
    String user = TransactionManager.getTransaction().getUser();
    Digest digest =
        Digest.create(null, System.currentTimeMillis(), user, summary.getFingerprint());
    this.createWithMetadata(ref, data, digest, summary);
  }


  public void createWithDigest(final Ref ref, Object data, Digest digest) throws ValidationException, CreateException {
      this.createWithMetadata(ref, data, digest, this.computeSummary(ref, data));
  }


  private void createWithMetadata(final Ref ref, Object data, Digest digest, final Summary summary) throws ValidationException, CreateException {
      // This check is repeated here because createWithDigest reaches this method without
      // validateForCreate.
      if (this.exists(ref))
      {
        Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
        throw new AlreadyExistsException(ref, locale);
      }

      final Metadata metadata = new Metadata(ref, digest, summary);

      try
      {
        // step 4: store changes
        _putRaw(ref, data, metadata);
      }
      catch (ValidationException e)
      {
        throw e;
      }
      catch (CreateException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new CreateException(e);
      }
  }

  /**
   * (synchronous) Deletes the resource from storage. The resource metadata corresponding
   * to the given instanceId is deleted from the metadata cache. Also, the resource data
   * associated with this resource is deleted from the data cache. If this is a child
   * type, the child is first removed from its parent.
   * 
   * @param instanceId
   *          the reference of the instance to be deleted
   * @throws NotFoundException
   *           if the instance does not exist
   * @throws DeleteException
   *           if the instance cannot be deleted
   */
  @Override
  public void delete(Ref instanceId) throws NotFoundException, DeleteException
  {
    if ((this.session == null) && (!TransactionManager.getTransaction().isSystemTransaction()))
        throw new DeleteException(ConfigText.DELETE_OUTSIDE_SESSION.get(CallContext.getCurrentCallContext().getConsoleLocale()));

    TransactionManager.assertTransaction();
    this.validateForDelete(instanceId);
    try
    {
      // step 4: write changes to storage; can throw NotFoundException or DeleteException
      if (this.isChildTypeDef)
      {
        // For a child ref, the parent-child map's dependents are its parents. At most one is
        // allowed.
        Set<Ref> parents = this.configContext.getParentChildMap().getDependents(instanceId);

        if (parents.size() > 1)
        {
          throw new DeleteException("More than one parent was found for child '" + instanceId + "': ");
        }

        if (parents.size() == 1)
        {
          Ref parent = parents.iterator().next();

          ResourceTypeDef parentType = this.configContext.getConfigService().getResourceTypeDef(parent.getTypeId());
          ComponentType parentct = this.ct(parent.getTypeId());

          // Explicitly ask for and rehydrate these guys.
          Object parentData = parentct.getValue(parent, true);
          parentData = ((ParentType) parentType).removeChildren(parent, parentData, Collections.singleton(instanceId));
          parentct.update(parent, parentData);
        }
      }

      // The parent is updated first, so its summary no longer lists this child when the child is
      // removed.
      this._removeRaw(instanceId);

    }
    catch (NotFoundException e)
    {
      throw e;
    }
    catch (DeleteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DeleteException(e);
    }

  }

  /**
   * (synchronous) Change existing resource data in storage. Note that old and new resource
   * data must be the same type.
   * 
   * @param ref
   *          the reference of the resource to be updated
   * @param newData
   *          the new data object
   * @throws ValidationException
   *           if the given data object is not well formed
   * @throws UpdateException
   *           if there is any error during the update
   * @throws NotFoundException
   *           if there is no such resource
   */
  @Override
  public void update(Ref ref, Object newData) throws ValidationException, UpdateException
  {
      if ((this.session == null) && (!TransactionManager.getTransaction().isSystemTransaction()))
          throw new UpdateException(ConfigText.UPDATE_OUTSIDE_SESSION.get(CallContext.getCurrentCallContext().getConsoleLocale()));
      
      TransactionManager.assertTransaction();

      this.validateForUpdate(ref, newData);

      // Copy the data so the stored instance is a different object from the one passed in.
      newData = typedef.getCopyOf(ref, newData);
            
      final Summary summary = this.computeSummary(ref, newData);
      long now = System.currentTimeMillis();
      String user = TransactionManager.getTransaction().getUser();
      Digest existingDigest = this.metadataCache.getValue(ref).getDigest();
      

      // generate a new MD for this instance, automatically bumping the digest.
      Digest newdigest =
          Digest.update(existingDigest, now, user, summary.getFingerprint());

      Metadata metadata = new Metadata(ref, newdigest, summary);

      try
      {
        // step 4: store changes
        _putRaw(ref, newData, metadata);
      }
      catch (NotFoundException e)
      {
        throw e;
      }
      catch (ValidationException e)
      {
        throw e;
      }
      catch (UpdateException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new UpdateException(e);
      }

  }

  /**
   * (synchronous) Clones the existing resource data in storage to match the target resource.
   * The data is copied, given the identity of the target and its references are remapped
   * using the given map. A new digest is derived from the source digest.
   *
   *
   * @param sourceref
   *          the old reference of the resource to be copied
   * @param targetref
   *          the new reference
   * @param refmap
   *          the mapping from source references to target references
   * @throws ValidationException
   *           if the given data object is not well formed
   * @throws CreateException
   *           if the target already exists
   * @throws NotFoundException
   *           if there is no such source resource              
   */
  @Override
  public void clone(Ref sourceref, Ref targetref, Map<Ref, Ref> refmap) throws ValidationException, CreateException {
      if ((this.session == null) && (!TransactionManager.getTransaction().isSystemTransaction())) {
        throw new CreateException(ConfigText.CLONE_OUTSIDE_SESSION.get(CallContext.getCurrentCallContext().getConsoleLocale()));
      }
      
      TransactionManager.assertTransaction();
      this._assertInitialized();
      // Assuming refmap is non null and is already processed by the caller such
      // that it has the right mapping between the source and targets
      
      // Step 0: validate
      this.validateForClone(sourceref, targetref);
      
      // Step 1: Get the data of the source component
      Object sourceData = this.dataCache.getValue(sourceref);      
      // Step 2: Get the metadata of the source component
      Digest sourceDigest = this.getMetadata(sourceref).getDigest();
      
      // Copy the source data
      Object copyOfSourceData = typedef.getCopyOf(sourceref, sourceData);

      // Change the identity of the target
      Object targetData = typedef.changeIdentity(sourceref, targetref, copyOfSourceData);
      // A null result from changeIdentity means the identity is not embedded in the data, so the
      // plain copy is used.
      if (targetData == null) {
          targetData = copyOfSourceData;
      }
      
      // All the references in the targetData refers to the old sources;
      try {
          targetData = typedef.modifyReferences(targetref, targetData, refmap);
      } catch (Exception e2) {
          throw new CreateException(e2);
      }             
      // Step 4: compute metadata for the target component
      final Summary summary = this.computeSummary(targetref, targetData);
      long now = System.currentTimeMillis();
      String user = TransactionManager.getTransaction().getUser();
      // generate a digest for this instance, using the old digest as a starting point.
      Digest newDigest =
              Digest.clone(sourceDigest, null, now, user, summary.getFingerprint());
      
      final Metadata metadata = new Metadata(targetref, newDigest, summary);      
      try
      {
        _putRaw(targetref, targetData, metadata);
      }
      catch (NotFoundException e)
      {
        throw e;
      }
      catch (AlreadyExistsException e)
      {
        throw e;
      }
      catch (CreateException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new CreateException(e);
      }      
  }
  
  /**
   * (synchronous) Rename reference for the given resource in storage.
   * The references from other components are propagated.
   * This happens as follows:
   * <ul>
   * <li> Check that source exists. If not, throw NotFoundException
   * <li> Check that target does not exist. If it does, throw AlreadyExistsException
   * <li> Rename the main reference for the instance.
   * <li> All components referencing the old reference are updated to use the new reference.
   * <li> Parents of the instance are updated to map the old child reference to the new one.
   * </ul>
   *
   * @param currentInstanceId
   *          the old reference of the resource to be copied
   * @param newInstanceId
   *          the new reference to be given
   * @throws ValidationException
   *           if the given data object is not well formed
   * @throws UpdateException
   *           if the target already exists
   * @throws NotFoundException
   *           if there is no such source resource
   */
  @Override
  public void rename(Ref currentInstanceId, Ref newInstanceId) throws ValidationException, UpdateException
  {
      if ((this.session == null) && (!TransactionManager.getTransaction().isSystemTransaction())) {
        throw new UpdateException(ConfigText.RENAME_OUTSIDE_SESSION.get(CallContext.getCurrentCallContext().getConsoleLocale()));
      }

      TransactionManager.assertTransaction();
      this._assertInitialized();
      this.validateForRename(currentInstanceId, newInstanceId);

      // Refs that referenced the currentInstanceId
      Collection<Ref> dependents = this.configContext.getReferenceMap().getDependents(currentInstanceId);
      
      // Refs that have parent-child relationship with the currentInstanceId
      Collection<Ref> parents = Collections.emptySet();
      // Parents are captured before the rename, because renameCaches moves the parent-child edges
      // to the new ref.
      if (this.isChildTypeDef) {
          parents = this.configContext.getParentChildMap().getDependents(currentInstanceId);
      }

      // The main instance is renamed before its dependents are touched. Their modifyReferences and
      // update calls then resolve the new ref, which already exists.
      this.renameMainInstance(currentInstanceId, newInstanceId);
      // Now handle dependents
      Map<Ref, Ref> refmap = Collections.singletonMap(currentInstanceId, newInstanceId);
      for (Ref dependent : dependents) {
          // No prior check require to see if the dependent needs modification because it is
          // assumed that the main instance has already been modified and we will blindly
          // go ahead and modify the dependent and trigger its update.
          if (dependent.equals(currentInstanceId))
              continue;
          try {
              ResourceTypeDef dependentType = this.configContext.getConfigService().getResourceTypeDef(dependent.getTypeId());
              ComponentType dependentct = this.ct(dependent.getTypeId());
              Object dependentData = dependentct.getValue(dependent, true);
              dependentData = dependentType.modifyReferences(dependent, dependentData, refmap);
              dependentct.update(dependent, dependentData);
          } catch (UpdateException e) {
              throw e;
          } catch (Exception e) {
              throw new UpdateException(e);
          }
      }
      
      // Now handle parents
      for (Ref parent : parents) {
      try {
          ResourceTypeDef parentType = this.configContext.getConfigService().getResourceTypeDef(parent.getTypeId());
          ComponentType parentct = this.ct(parent.getTypeId());
          Object parentData = parentct.getValue(parent, true);
          parentData = ((ParentType) parentType).mapChildren(parent, parentData, refmap);
          parentct.update(parent, parentData);
      } catch (UpdateException e) {
          throw e;
      } catch (Exception e) {
          throw new UpdateException(e);
      }
  }
  }

  private void renameMainInstance(Ref currentInstanceId, Ref newInstanceId)
       throws UpdateException, NotFoundException, AlreadyExistsException
  {
    Object oldData = this.dataCache.getValue(currentInstanceId);
    Metadata oldMetadata = this.metadataCache.getValue(currentInstanceId);

    // Will either be the same as old data or different.
    // Old data will be modified if it indeed requires the modification
    // Now find out and update accordingly the data
    Object newData = typedef.getCopyOf(currentInstanceId, oldData);
    Object changedData = typedef.changeIdentity(currentInstanceId, newInstanceId, newData);
    
    // changeIdentity returns null when the identity is not embedded in the data. In that case the
    // version is kept, so the rename is not reported as a content change.
    boolean renameCausedDataModification = false;
    if (changedData != null) {
        newData = changedData;
        renameCausedDataModification = true;
    }
    
    // Assign the newVersion based on whether rename caused a data change or not.
    long newVersion = 
        (renameCausedDataModification
                ? Digest.generateRandom()
                : oldMetadata.getDigest().getVersion());
    
    final Summary summary = this.computeSummary(newInstanceId, newData);
    String user = this.configContext.getConfigService().getSecurityProvider().getUserName();

    Digest digest =
          Digest.changeIdentity(oldMetadata.getDigest(), System.currentTimeMillis(),
                                user, newVersion, summary.getFingerprint());

    final Metadata metadata = new Metadata(newInstanceId, digest, summary);

    // The caches are renamed before the store is written. If the persistence step fails, the
    // caches already hold the new ref while the UpdateException propagates.
    this.renameCaches(currentInstanceId, metadata, newData);

    try {
      // The old entry is deleted before the new one is persisted, so a failure between the two
      // calls leaves neither stored.
      this.persistenceHandler.delete(currentInstanceId);
      this.persistenceHandler.persist(metadata, newData);
    } catch (Exception e) {
      throw new UpdateException(e);
    }
  }

  /**
   * (synchronous) Clears the cached data values of all instances.
   */
  public void purge()
  {
    this._assertInitialized();
    for (LazyValue<Ref, Object> lv : this.dataCache.lazyValues())
    {
      lv.clear();
    }
  }

  /**
   * Compute the Summary of a resource.
   *
   * @param ref  The ref of the resource
   * @param data The resource data
   * @return The Summary for this resource
   */
  public Summary computeSummary(Ref ref, Object data)
  {
    // Summary computation runs in its own access scope, so reads done by the typedef while
    // computing it are not charged to the caller's scope. The finally block always leaves the
    // scope, even when a typedef call throws.
    com.bea.wli.config.access.ResourceAccess ra = com.bea.wli.config.access.ResourceAccess.getResourceAccess();
    if (ra != null)
      ra.enterNewScope("computeSummary", true, Collections.emptySet());
    try 
    {
      ResourceTypeDef typedef = this.configContext.getConfigService().getResourceTypeDef(ref.getTypeId());
      Summary summary = new Summary(
        typedef.computeExternalReferences(ref, data),
        (this.isParentTypeDef ? ((ParentType) typedef).getChildren(ref, data) : null),
        typedef.computeIndexValues(ref, data),
        typedef.getEnvValues(ref, data),
        typedef.hasSensitiveInformation(ref, data),
        typedef.getFingerprint(ref, data)
      );
      return summary;
    }
    finally 
    {
      if (ra != null)
        ra.leaveScope();
    }
  }

  /**
   * Handles Core componentCreated() calls on Core.
   *
   * Adds the core metadata of the specified component to the caches if it is not owned
   * by this session, recreating missing locations first.
   *
   * @param ref    The ref of the resource to be re-cached
   */
  public void componentCreatedInCore(Ref ref) throws Exception
  {
    // Resources owned by this session are left untouched, because the session's version overrides
    // core.
    if (!this.configContext.getSessionData().isOwned(ref))
    {
      Ref location = ref.getParentRef();
      if (ref.isLocationDataRef()) location = location.getParentRef();

      if (!this.configContext.exists(location)) {
          // The location is missing in this session; recreate it from core.
          this.resurrectLocation(location);
      }

      // get the raw value from the core (without rehydrating!)
      ComponentTypeImpl corect = this.configContext.getConfigServiceImpl().getConfigContextImpl(null).getComponentTypeHere(ref.getTypeId());
      Metadata coremd = corect.metadataCache.getValue(ref);

      // Core metadata is shared rather than copied; the data loads lazily through the core-backed
      // cache.
      this.addToCaches(coremd, null);   // Doesn't matter how big they are -- just the same objects
    }
  }

  private void resurrectLocation(Ref location)
          throws ValidationException, CreateException {
    // Recreate missing ancestor locations first.
    if (!this.configContext.exists(location.getParentRef())) {
            // Ancestors are recreated top-down, because each create requires its parent location
            // to exist.
            resurrectLocation(location.getParentRef());
    }
    Ref locationDataRef = Ref.makeLocationDataRef(location);
    // The location data is taken from the core context (session null) as a copy.
    LocationData locationData = (LocationData) this.configContext.getConfigService().getConfigContext(null).getResourceData(locationDataRef, true);
    this.configContext.getLocationDataType().create(locationDataRef, locationData);
  }

  /**
   * Handles Core componentDeleted() calls on Core.
   *
   * Remove the specified component from the caches, assuming that the configCallback has
   * the write lock.
   *
   * @param ref    The ref of the resource to be re-cached
   */
  public void componentDeletedInCore(Ref ref) throws Exception
  {
      // Owned refs are left alone, because the session's own copy takes precedence over core.
      if (!this.configContext.getSessionData().isOwned(ref))
      {
        if (ref.isLocationDataRef()) {
            // keep the location while it still has other children
            Ref location = ref.getParentRef();
            // A location data ref counts among its location's children. More than one child means
            // other resources still live there, so the location is kept in this session.
            if (this.configContext.getHierarchy().getChildren(location, false).size() > 1) return;
        }
          this.removeFromCaches(ref);
      }
  }

  /**
   * Handles Core componentUpdated() calls on Core.
   *
   * Remove the specified component from the caches, and reload it from the core. The
   * configCallbackPrivate is responsible for taking the write lock.
   *
   * @param ref    The ref of the resource to be re-cached
   */
  public void componentUpdatedInCore(Ref ref) throws Exception
  {
    if (!this.configContext.getSessionData().isOwned(ref))
    {
      ComponentTypeImpl corect = (ComponentTypeImpl) this.configContext.getConfigServiceImpl().getCoreComponentType(this.getTypeId());
      Metadata md_core = corect.metadataCache.getValue(ref);

      // And add the new stuff from core.
      this.removeFromCaches(ref);
      this.addToCaches(md_core, null);  // share the core metadata object
    }
  }

  /**
   * Handles Core componentRenamed() calls.
   *
   * If neither reference is owned by this session, the old component is removed and the
   * renamed one is added from Core.
   *
   * @param currentInstanceId    The ref of the resource to be re-cached
   * @param newInstanceId        Its core rename counterpart
   */
  public void componentRenamedInCore(Ref currentInstanceId, Ref newInstanceId) throws Exception
  {
    // When either side is owned by the session, the session's view is kept unchanged.
    if ( (!this.configContext.getSessionData().isOwned(currentInstanceId)) &&
         (!this.configContext.getSessionData().isOwned(newInstanceId)) )
    {
      this.componentDeletedInCore(currentInstanceId);
      this.componentCreatedInCore(newInstanceId);
    }
  }

  /**
   * Loads the metadata of all of the resources.
   *
   * @throws Exception if an error occurs.
   */
  private void loadInstances() throws Exception
  {
    // Only the metadata is loaded here.
    Metadata[] mds = this.persistenceHandler.getMetadata(this.getTypeId());
    // Instances that fail to register are skipped and logged only at FINE, so one bad entry does
    // not block the whole type. loaded is still set.
    for (Metadata md: mds) {
        try {
            this.addToCaches(md, null);
        } catch (Exception e) {
            if (logger().isLoggable(Level.FINE)) {
                logger().log(Level.FINE, "Failed to load instance '" + md.getRef() + "'. Continuing.", e);
            }
        }
    }
    this.loaded = true;
  }

  private ComponentTypeImpl ct(String typeId)
  {
    return this.configContext.getComponentTypeHere(typeId);
  }

  private ComponentTypeImpl ctCore(String typeId)
  {
    return this.configContext.getConfigServiceImpl().getConfigContextImpl(null).getComponentTypeHere(typeId);
  }


  private void _assertInitialized()
  {
    // Both flags must be set. loaded becomes true in loadInstances, before init finishes.
    if (!this.initialized)
    {
      throw new IllegalStateException(ConfigText.TYPE_NOT_INITED.get(CallContext.getCurrentCallContext().getConsoleLocale(), this.getTypeId()));
    }
    if (!this.loaded)
    {
      throw new IllegalStateException(ConfigText.TYPE_NOT_LOADED.get(CallContext.getCurrentCallContext().getConsoleLocale(), this.getTypeId()));
    }
  }

  private void _assertSameType(Ref ref)
  {
    if (ref == null)
      throw new NullPointerException();
    if (! this.getTypeId().equals(ref.getTypeId()))
    {
      throw new IllegalArgumentException(ConfigText.TYPE_MISMATCH.get(CallContext.getCurrentCallContext().getConsoleLocale(), ref.getTypeId(), this.getTypeId()));
    }
  }

  private Logger logger() {
    return this.configContext.getConfigServiceImpl().getLoggerFactory().component();
  }
}
