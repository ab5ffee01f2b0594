package oracle.stellent.ridc.convenience.usersecurity;

import java.util.List;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.convenience.usersecurity.impl.CachedDataBinder;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * Interface which, assuming its implementation is successful,
 * simply serves as a convenience wrapper for making the requisite IDC_Command calls.
 * For abstraction of the core logic, instances of this are what IAccessResolver implementations
 * expect to use when calling.
 */
@Concealed
public interface IServiceCallUtils
{
  /**
   * Get the user from a binder.
   * @param serviceCall
   * @return  - RequestUser or LdapUser will work here.
   */
  public String getUser(DataBinder serviceCall);

  /**
   * Get the DOC_INFO and convert into a result set.
   * @param serviceCall
   * @return
   */
  public DataResultSet getDocInfo(DataBinder serviceCall);

  /**
   * Get the DOC_INFO rows.
   * @param serviceCall
   * @return
   */
  public List<DataObject> getDocInfoRows(DataBinder serviceCall);
  /**
   * Get the Roles() for the user and convert into a binder that will be usable as a
   * cache
   * @param userContext
   */
  public CachedDataBinder getUserPermissions(IdcClient client, IdcContext userContext);

  /**
   * Get the Roles() for the user and convert into a binder that will be usable as a
   * cache
   * @param userContext
   */
  public CachedDataBinder getUserPermissions(IdcClient client, IdcContext userContext, ITrace tracer) throws IdcClientException;

  /**
   * Get the ServerEnvironment() for the user and convert into a binder that will be usable as a
   * cache. Typically contents would be HasCollectionId, SharedDir, etc.
   * @param userContext
   */
  public CachedDataBinder getServerEnvironment(IdcClient client, IdcContext userContext);

  /**
   * Get the ServerEnvironment() for the user and convert into a binder that will be usable as a
   * cache. Typically contents would be HasCollectionId, SharedDir, etc.
   * @param userContext
   */
  public CachedDataBinder getServerEnvironment(IdcClient client, IdcContext userContext, ITrace tracer) throws IdcClientException;

  /**
   * Get the VcstUserGroupAliasCache for the user and convert into a binder that will be usable as a
   * cache. Typically contents would be SYSGRP ; remote user mapping.
   * @param userContext
   */
  public CachedDataBinder getAliasMap(IdcClient client, IdcContext userContext);

  /**
   * Get the VcstUserGroupAliasCache for the user and convert into a binder that will be usable as a
   * cache. Typically contents would be SYSGRP ; remote user mapping.
   * @param userContext
   */
  public CachedDataBinder getAliasMap(IdcClient client, IdcContext userContext, ITrace tracer) throws IdcClientException;
}
