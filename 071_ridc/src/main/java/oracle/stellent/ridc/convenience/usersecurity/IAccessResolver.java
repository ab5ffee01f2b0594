package oracle.stellent.ridc.convenience.usersecurity;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;

/**
 * Access resolvers contain the logic to determine if a value is valid for a given
 * binder.
 *
 */
@Concealed
public interface IAccessResolver
{

  /**
   * Try to determine if a binder was valid for this request. As a side effect, this can set the
   * field values on the dataObject which was passed in.
   * @param dataObject - source of this demand for the access. It may contain fields which will be populated by the lookup as a side effect. It's type is expected to be matched to the different IAccessResolvers added to a given cache
   * @param context - context for access
   * @return access level, or null if IAccessResolver isn't able to determine an accessLevel.
   * @deprecated
   */
  @Deprecated
  public Integer resolveAccessLevel(DataObject dataObject, DataBinder context);

  /**
   * Try to determine if a binder was valid for this request.
   * @param dataObject  - source of this demand for the access. It may contain fields which will be populated by the lookup as a side effect. It's type is expected to be matched to the different IAccessResolvers added to a given cache
   * @param context - context for access
   * @param tracer
   * @return access level, or null if IAccessResolver isn't able to determine an accessLevel.
   */
  public Integer resolveAccessLevel(DataObject dataObject, DataBinder context, ITrace tracer) throws IdcClientException;

  /**
   * Clear the cache for this resolver.
   */
  public void clearCache();

  /**
   * Clear the cache for this resolver.
   * @param tracer
   */
  public void clearCache(ITrace tracer);


}
