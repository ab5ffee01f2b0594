package oracle.stellent.ridc.convenience.usersecurity;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;

/**
 * Per-user security cache keyed by CacheId. Only getCacheIdForUser needs the user's context; every
 * other lookup goes through the CacheId it returns. Entries expire after the idle timeout given to
 * initializeCache, but expiry is checked only when an entry is next accessed. Access resolvers are
 * consulted in the order they were added. The deprecated overloads without a tracer declare no
 * IdcClientException, while the tracer versions may throw it.
 */
@Exported
public interface IUserSecurityCache
{
  /**
   * Controls caching such as the initial size and the idle timeout for entries.
   * Properties which need to be set elsewhere could be changed for the scope of this specific calls
   * logic, but the calls must be protected and may require manipulation of the pieces used on the calls.
   * These are presumed to be expensive rather than the decisions themselves, so it may be more efficient
   * to spawn off a new call and use that if need be, and cache and track expiration of existing calls.
   * The timeout values given to these caches would be a measure of the **idle** time before it times out. However, expiration
   * isn't checked until something tries to call it.
   * @param size
   * @param timeoutInMillis
   */
  public void initializeCache(int size, long timeoutInMillis);


  /**
   * clear all cached values
   */
  public void clearCache();
  /**
   * clear all cached values
   * @param tracer
   */
  public void clearCache(ITrace tracer);

  /**
   * Add a specific access resolver to the cache. These will be processed and consulted in the order
   * they are added to the cache
   * @param accessResolver
   */
  public void addAccessResolver(IAccessResolver accessResolver);



  /**
   * Save off an instance of this which can be used to look up a specific user for a later time. This
   * is the only method that mandates the RID context; all others are just looking up against the cacheId
   * @param userContext
   * @return
   * @deprecated
   */
  @Deprecated
  public CacheId getCacheIdForUser(IdcContext userContext);

  /**
   * Save off an instance of this which can be used to look up a specific user for a later time. This
   * is the only method that mandates the RID context; all others are just looking up against the cacheId
   * @param userContext
   * @param tracer
   * @return
   */
  public CacheId getCacheIdForUser(IdcContext userContext, ITrace tracer) throws IdcClientException;

  /**
   * Remove an entry from the cache
   * @param cacheId
   * @return
   */

  public DataBinder removeCacheId(CacheId cacheId);

  /**
   * See if the user in passed in cacheId context has sufficient privs to access dataObject
   *
   * @param cacheId Cache ID for user (probably represents an allocated CachedDataBinder)
   * @param dataObject Binder for the data object
   * @return
   * @deprecated
   */
  @Deprecated
  public int getAccessLevelForDocument(CacheId cacheId, DataObject dataObject);
  /**
   * See if the user in passed in cacheId context has sufficient privs to access dataObject
   *
   * @param cacheId Cache ID for user (probably represents an allocated CachedDataBinder)
   * @param dataObject Binder for the data object
   * @param tracer
   * @return
   */
 public int getAccessLevelForDocument(CacheId cacheId, DataObject dataObject, ITrace tracer) throws IdcClientException ;

 /**
  * Query the server to get all of the security flag overrides the user has set.
  * @param cacheId
  * @param tracer
  * @return the flgs or null if none set.
  * @throws IdcClientException
  */
 IUserSecurityFlags getUserSecurityFlags(CacheId cacheId, ITrace tracer) throws IdcClientException;

 /**
  * Get the types of privileges a caller may have.
  */
  public static enum AdminType
  {
     /**
      * Selects which kind of admin privilege isAdmin checks. Null there means the role being
      * checked isn't ADMIN. ITrace.addTraceEndSection also takes this type.
      */
     GROUP, ACCOUNT, ACL
  }
  /**
   * Is the user in a role or do they have an ACL that grants them certain privs
   * @param cacheId Cache ID for user (probably represents an allocated CachedDataBinder)
   * @param dataObject
   * @param adminType adminType, null if the role to check isn't "ADMIN".
   * @return
   * @deprecated
   */
  @Deprecated
  public boolean isAdmin(CacheId cacheId, DataObject dataObject, AdminType adminType);

  /**
   * Is the user in a role or do they have an ACL that grants them certain privs
   * @param cacheId Cache ID for user (probably represents an allocated CachedDataBinder)
   * @param dataObject
   * @param adminType adminType null if the role to check isn't "ADMIN".
   * @param tracer
   * @return true if the user has that admin privilege list.
   */
 public boolean isAdmin(CacheId cacheId, DataObject dataObject, AdminType adminType, ITrace tracer) throws IdcClientException;

}
