/*
 * Forwards runtime-service calls to a RuntimeCore, wrapping most of them in a security layer. A
 * typical public method first resolves a logical application name, from the handle alone or from
 * the handle plus a request id. It then packages its work as a RuntimeServiceAction and hands it
 * to one of the _invokeNN helpers, which all delegate to _invoke. _invoke picks a SecurityExecutor
 * and runs the action under it. Inside the action, a metadata or data permission check comes
 * before the forwarded core call, and an audit event is logged after it when that event type is
 * enabled. The _invokeNN helpers differ only in which checked exceptions they pass through
 * unchanged and which they wrap in RuntimeServiceException.
 */
package oracle.as.scheduler.runtime;

import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_CANCEL;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_DELETE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_HOLD;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_LOCK;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_CREATE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_READ;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_UPDATE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_PURGE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_READ;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_RELEASE;
import static oracle.as.scheduler.security.RuntimeDataPermission.Action.ESS_REQUEST_UPDATE;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.ApplicationConfig;
import oracle.as.scheduler.ApplicationEvent;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.ExternalJobStatus;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.IllegalArgumentException;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceAccessControlException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeServiceLocal;
import oracle.as.scheduler.RuntimeServiceRemote;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssRequestAuditEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.ContentHandle.ContentOpenOptions;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.RuntimeDataPermission.Action;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.security.internal.SecurityHelper;
import oracle.security.jps.util.SubjectUtil;

/**
 * Implements both the remote and the local runtime interfaces over a single RuntimeCore. Several
 * methods call the core directly with no executor and no permission check: open, close, the
 * rollback-only flags, getLocale, checkRequestPrivilege, checkDetailedPermissions, the alert and
 * long-running queries, getQuiesceState and isRequestPriorityChangeable. Methods that take no
 * RuntimeServiceHandle open one of their own and close it in a finally block.
 */
public class RuntimeServiceSecurityForwarder implements  RuntimeServiceRemote, RuntimeServiceLocal
{
  /**
   * Only stores the core. Nothing here can raise the declared RuntimeServiceException, but
   * subclasses that chain to this constructor must still handle it.
   */
  protected RuntimeServiceSecurityForwarder(RuntimeCore forwarder) throws RuntimeServiceException
  {
    m_forwarder = forwarder;
  }

  /**
   * Every forwarded call in this class goes through this accessor rather than reading m_forwarder
   * directly, so a subclass that overrides it redirects all of them at once.
   */
  protected RuntimeCore getForwarder()
  {
    return m_forwarder;
  }

  /**
   * Maps to the core's openInternal rather than open, so the supplied RuntimeServiceContext
   * reaches the core unchanged. No executor or permission check is involved.
   */
  public RuntimeServiceHandle open(RuntimeServiceContext context) throws RuntimeServiceException
  {
    return getForwarder().openInternal(context);
  }

  /**
   * Plain pass-through. The handle it returns is the one later methods use to pick a security
   * executor and resolve the logical application name.
   */
  public RuntimeServiceHandle open() throws RuntimeServiceException
  {
    return getForwarder().open();
  }

  /**
   * Same as open() but lets the core bind the handle to the given locale, which getLocale later
   * reports.
   */
  public RuntimeServiceHandle open(Locale locale) throws RuntimeServiceException
  {
    return getForwarder().open(locale);
  }

  /**
   * Pass-through. Methods that open their own handle call this from a finally block so the handle
   * is released even when the action throws.
   */
  public void close(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    getForwarder().close(handle);    
  }

  /**
   * The abort flag is passed to the core unchanged. This class never calls this overload itself.
   */
  public void close(RuntimeServiceHandle handle, boolean abort) throws RuntimeServiceException
  {
    getForwarder().close(handle, abort);
  }

  /**
   * Submits by job definition id. The logical application name comes from the handle alone because
   * no request exists yet. _invokeSubmit lets MetadataNotFoundException and ValidationException
   * reach the caller and wraps the other checked failures. The boxed Long from the action is
   * unboxed with longValue.
   */
  public long submitRequest(final RuntimeServiceHandle handle,
                            final String description,
                            final MetadataObjectId definition,
                            final Calendar start,
                            final RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    // check MetadataPermission on definition
    return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
    {
      // Runs under the executor chosen in _invoke. Permission is checked before the core call, so
      // a caller without EXECUTE on the definition never creates a request, and no audit record is
      // written for the attempt.
      public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
      {
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", definition, MetadataPermission.Action.EXECUTE);
        // The new request id is captured before auditing so the audit event can record it. If the
        // core throws, control leaves before the audit step and nothing is logged.
        long result = getForwarder().submitRequest(handle, description, definition, start, parameters);
        // The event object is built only when Submit auditing is enabled, so a disabled auditor
        // costs one check per submit.
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(description, definition, start, parameters, result);
          EssAuditor.log(handle, event);
        }
        return result;
      }
    }).longValue();
  }

  /**
   * Variant with a trigger. Both the definition and the trigger need EXECUTE and are checked in
   * that order, so when both are denied the error concerns the definition.
   */
  public long submitRequest(final RuntimeServiceHandle handle,
                            final String description,
                            final MetadataObjectId definition,
                            final MetadataObjectId trigger,
                            final Calendar start,
                            final Calendar end,
                            final RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    // check MetadataPermission on definition
    // check MetadataPermission on trigger
    return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
    {
      // Both checks must pass before the core sees the request. The audit event then records
      // definition, trigger, window, parameters and the new id.
      public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
      {
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", definition, MetadataPermission.Action.EXECUTE);
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", trigger, MetadataPermission.Action.EXECUTE);
        long result = getForwarder().submitRequest(handle, description, definition, trigger, start, end, parameters);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(description, definition, trigger, start, end, parameters, result);
          EssAuditor.log(handle, event);
        }
        return result;
      }
    }).longValue();
  }

  /**
   * Variant with a schedule id and a trigger id. The definition and trigger need EXECUTE, but the
   * schedule only needs READ. The code checks definition, then trigger, then schedule, which is
   * not the order of the comments above.
   */
  public long submitRequest(final RuntimeServiceHandle handle,
                            final String description,
                            final MetadataObjectId definition,
                            final MetadataObjectId schedule,
                            final MetadataObjectId trigger,
                            final Calendar start,
                            final Calendar end,
                            final RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    // check MetadataPermission on definition
    // check MetadataPermission on trigger
    // check MetadataPermission on schedule
    return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
    {
      // All three metadata checks run before the core call. A failure on any of them stops the
      // submit with nothing created and nothing audited.
      public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
      {
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", definition, MetadataPermission.Action.EXECUTE);
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", trigger, MetadataPermission.Action.EXECUTE);
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", schedule, MetadataPermission.Action.READ);
        // The core receives schedule before trigger, matching this method's parameter order rather
        // than the order of the checks.
        long result = getForwarder().submitRequest(handle, description, definition, schedule, trigger, start, end, parameters);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(description, definition, schedule, trigger, start, end, parameters, result);
          EssAuditor.log(handle, event);
        }
        return result;
      }
    }).longValue();
  }

  /**
   * Ad hoc submit with an inline Schedule and Trigger and no job definition id. This overload does
   * not declare MetadataNotFoundException, so the surrounding try turns that exception into a
   * RuntimeServiceException while ValidationException still passes through.
   */
  public long submitRequest(final RuntimeServiceHandle handle,
                            final String description,
                            final JobType.ExecutionType type,
                            final Schedule schedule,
                            final Trigger trigger,
                            final Calendar start,
                            final Calendar end,
                            final RequestParameters parameters) throws ValidationException, RuntimeServiceException
  {
    try
    {
      return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
      {
        // No real definition exists, so permission is checked against a fixed job definition id
        // with a null package.
        public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
        {
          // Both CREATE and EXECUTE are passed for this id, so ad hoc submission is governed by
          // the permissions granted on this single definition, whatever schedule or trigger is
          // supplied.
          MetadataObjectId adHocId = MetadataObjectId.createMetadataObjectId(MetadataObjectId.MetadataObjectType.JOB_DEFINITION, null, "SYS_AdHocRequest");
          SecurityHelper.getInstance().checkMetadataPermission(
            handle, "submitRequest", adHocId, MetadataPermission.Action.CREATE, MetadataPermission.Action.EXECUTE);
          long result = getForwarder().submitRequest(handle, description, type, schedule, trigger, start, end, parameters);
          if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
          {
            EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(description, type, schedule, trigger, start, end, parameters, result);
            EssAuditor.log(handle, event);
          }
          return result;
        }
      }).longValue();
    }
    catch (MetadataNotFoundException e)
    {
      // Keeps the narrower throws clause of this overload. A missing ad hoc definition surfaces as
      // a RuntimeServiceException that wraps the original.
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Submit with a definition id plus inline Schedule and Trigger objects. Only the definition gets
   * a metadata check; the inline objects have no metadata id here to check against.
   */
  public long submitRequest(final RuntimeServiceHandle handle,
                            final String description,
                            final MetadataObjectId definition,
                            final Schedule schedule,
                            final Trigger trigger,
                            final Calendar start,
                            final Calendar end,
                            final RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException
   {
    // check MetadataPermission on definition
     return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
     {
       // EXECUTE on the definition is the only gate. The audit event records the inline schedule
       // and trigger objects together with the resulting id.
       public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
       {
         SecurityHelper.getInstance().checkMetadataPermission(
           handle, "submitRequest", definition, MetadataPermission.Action.EXECUTE);
         long result = getForwarder().submitRequest(handle, description, definition, schedule, trigger, start, end, parameters);
         if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
         {
           EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(description, definition, schedule, trigger, start, end, parameters, result);
           EssAuditor.log(handle, event);
         }
         return result;
       }
     }).longValue();
  }

  /**
   * Submit from inside a running request's execution context, for example a child request. The
   * context is passed to the core and recorded in the audit event; permission is still checked
   * only on the definition.
   */
  public long submitRequest (RuntimeServiceHandle handle, RequestExecutionContext context,
                             final String description,
                             final MetadataObjectId definition,
                             final RequestParameters parameters) throws MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    // check MetadataPermission on definition
    return _invokeSubmit(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Long>()
    {
      public Long run() throws MetadataNotFoundException, ValidationException, RuntimeServiceException
      {
        SecurityHelper.getInstance().checkMetadataPermission(
          handle, "submitRequest", definition, MetadataPermission.Action.EXECUTE);
        // The core receives the handle and context together. The handle chose the executor and
        // application name, while the context carries the parent execution data.
        long result = getForwarder().submitRequest(handle, context, description, definition, parameters);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Submit.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Submit(context, description, definition, parameters, result);
          EssAuditor.log(handle, event);
        }
        return result;
      }
    }).longValue();
  }

  /**
   * Resolving the logical application name with the request id happens before any executor is
   * chosen. An unknown request can therefore fail in that lookup, with RequestNotFoundException,
   * before any permission check runs.
   */
  public Object getRequestParameter(final RuntimeServiceHandle handle,
                                    final long requestID,
                                    final String name) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    return _invoke32(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Object>()
    {
      // Reading a parameter requires the request read action. _invoke32 lets
      // RequestNotFoundException and ValidationException out as they are and wraps the remaining
      // checked failures.
      public Object run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check data permission on requestID: getPermissions
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequestParameter", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getRequestParameter(handle, requestID, name);
      }
    });
  }

  /**
   * Needs the lock action on the request. _invoke21 passes RequestNotFoundException through but
   * wraps a ValidationException from the action, because this method's throws clause does not
   * include it.
   */
  public void lockRequest(final RuntimeServiceHandle handle,
                          final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
    _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check data permission on requestId : lockRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("lockRequest", handle, requestID, ESS_REQUEST_LOCK);
        // The Lock audit event is logged only after the core call returns, so a failed lock leaves
        // no audit record.
        getForwarder().lockRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Lock.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Lock(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Updates one named parameter. It needs the request update action and is audited as an Update
   * event holding the name and new value.
   */
  public void updateRequestParameter(final RuntimeServiceHandle handle,
                                     final long requestID,
                                     final String name,
                                     final Object value) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke32(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check data permission on requestID : updateRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("updateRequestParameter", handle, requestID, ESS_REQUEST_UPDATE);
        getForwarder().updateRequestParameter(handle, requestID, name, value);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Update.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Update(requestID, name, value);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Checked and audited exactly like updateRequestParameter, with the same action and the same
   * Update event; only the core method called differs. The audit log therefore does not show which
   * of the two was used.
   */
  public void setRequestParameter(final RuntimeServiceHandle handle,
                                     final long requestId,
                                     final String name,
                                     final Object value) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke32(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check data permission on requestID : updateRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("setRequestParameter", handle, requestId, ESS_REQUEST_UPDATE);
        getForwarder().setRequestParameter(handle, requestId, name, value);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Update.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Update(requestId, name, value);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Read-only query gated by the request read action. No audit event is produced for reads.
   */
  public State getRequestState(final RuntimeServiceHandle handle, final long requestID) throws RequestNotFoundException,
      RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<State>()
    {
      public State run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check date permission on requestId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequestState", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getRequestState(handle, requestID);
      }
    });
  }

  /**
   * Gated by the read action like the other request queries. The operation label passed to the
   * check is this method's name, so denial messages name it.
   */
  public FailedExecutionResult getFailedExecutionResult(final RuntimeServiceHandle handle, final long requestId) throws RequestNotFoundException, RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<FailedExecutionResult>()
    {
      public FailedExecutionResult run() throws RequestNotFoundException, ValidationException, RuntimeServiceException
      {
        // Check date permission on requestId : getFiledExecutionResult
        SecurityHelper.getInstance().checkDataSecurityPermission("getFailedExecutionResult", handle, requestId, ESS_REQUEST_READ);
        return getForwarder().getFailedExecutionResult(handle, requestId);
      }
    });
  }

  /**
   * The permission check applies only to the id passed in. The ids in the returned enumeration are
   * not checked one by one in this layer.
   */
  public Enumeration<Long> getRequests(final RuntimeServiceHandle handle,
                                       final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Enumeration<Long>>()
    {
      public Enumeration<Long> run() throws RequestNotFoundException, RuntimeServiceException
      {
        //Check date permission on requestId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequests", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getRequests(handle, requestID);
      }
    });
  }

  /**
   * Delegates with includeTranslation false, so this overload gets the security handling of the
   * three-argument one.
   */
  public RequestDetail getRequestDetail(final RuntimeServiceHandle handle,
                                        final long requestID) throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException
  {
      return getRequestDetail(handle, requestID, false);
  }

    /**
     * Uses _invoke31, which lets MetadataNotFoundException through alongside
     * RequestNotFoundException. Detail building can hit missing metadata, and callers see that
     * directly rather than wrapped.
     */
    public RequestDetail getRequestDetail(final RuntimeServiceHandle handle,
                                        final long requestID,
                                        final boolean includeTranslation) throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException
  {
    return _invoke31(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<RequestDetail>()
    {
      public RequestDetail run() throws RequestNotFoundException, RuntimeServiceException, MetadataNotFoundException
      {
          //Check date permission on requestId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequestDetail", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getRequestDetail(handle, requestID, includeTranslation);
      }
    });
  }

  /**
   * The application name comes from the handle alone because the filter may match many requests.
   * The action makes no data-permission check; it forwards the query under the chosen executor and
   * lets the core apply the filter.
   */
  public Enumeration<Long> queryRequests(final RuntimeServiceHandle handle, final Filter filter, final RuntimeService.QueryField orderBy, final boolean ascending) throws RuntimeServiceException, ValidationException
  {
    return _invoke22(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Enumeration<Long>>()
    {
      public Enumeration<Long> run() throws ValidationException, RuntimeServiceException
      {
        return getForwarder().queryRequests(handle, filter, orderBy, ascending);
      }
    });
  }

  /**
   * Needs the hold action. _invoke41 passes IllegalStateException and NotAllowedException through
   * so callers can tell a request in the wrong state from a refused operation.
   */
  public void holdRequest(final RuntimeServiceHandle handle,
                          final long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    _invoke41(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
      {
        // check data permission on requestId : holdRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("holdRequest", handle, requestID, ESS_REQUEST_HOLD);
        // Hold is audited only after the core succeeds. A request the core refuses to hold
        // produces no Hold event.
        getForwarder().holdRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Hold.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Hold(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Mirror of holdRequest with the release action and a Release audit event. It uses the same
   * exception pass-through rules.
   */
  public void releaseRequest(final RuntimeServiceHandle handle,
                             final long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    _invoke41(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
      {
        // check data permission on requestId : releaseRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("releaseRequest", handle, requestID, ESS_REQUEST_RELEASE);
        getForwarder().releaseRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Release.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Release(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Needs the cancel action. _invoke33 passes IllegalStateException through but wraps
   * NotAllowedException, so any refusal from the core reaches callers inside a
   * RuntimeServiceException.
   */
  public void cancelRequest(final RuntimeServiceHandle handle,
                            final long requestID) throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException, RuntimeServiceException
  {
    _invoke33(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, RuntimeServiceException
      {
        // check data permission on requestId : cancelRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("cancelRequest", handle, requestID, ESS_REQUEST_CANCEL);
        getForwarder().cancelRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Cancel.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Cancel(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Uses the same operation label, permission and Cancel audit event as cancelRequest and differs
   * only in the core method it calls. Audit records therefore do not distinguish a graceful cancel
   * from a plain one.
   */
  public void cancelRequestGraceful(final RuntimeServiceHandle handle,
                            final long requestID) throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException, RuntimeServiceException
  {
    _invoke33(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, RuntimeServiceException
      {
        // check data permission on requestId : cancelRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("cancelRequest", handle, requestID, ESS_REQUEST_CANCEL);
        getForwarder().cancelRequestGraceful(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Cancel.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Cancel(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * This method has no caller handle, so it opens one and uses it only to pick the application
   * name and security executor. The core call takes just the filter and ordering, and the action
   * itself makes no data-permission check.
   */
  public void cancelRequests(final Filter filter,
                             final RuntimeService.QueryField orderBy,
                             final boolean ascending) throws RuntimeServiceException, ValidationException
  {
      RuntimeServiceHandle handle = open();
   try
   {
      RuntimeServiceAction<Void> action = new RuntimeServiceAction<Void>() 
          {
            public Void run() throws RuntimeServiceException, ValidationException 
            {
               getForwarder().cancelRequests(filter, orderBy, ascending);
                return null;
            }
          };
        
          _invoke22(handle, _getLogicalAppName(handle), action);    
      }
      finally
      {
           // The handle is opened before the try, so it is set whenever this block runs. The null
           // guard is defensive.
           if (handle != null) close(handle);
      }
  }

  /**
   * Needs the delete action. The Delete event is logged after success. IllegalStateException and
   * NotAllowedException reach the caller unchanged through _invoke41.
   */
  public void deleteRequest(final RuntimeServiceHandle handle,
                            final long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    _invoke41(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
      {
        // Check data permission on requestId : deleteRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("deleteRequest", handle, requestID, ESS_REQUEST_DELETE);
        getForwarder().deleteRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Delete.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Delete(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Same shape as deleteRequest but with the purge action and a Purge audit event.
   */
  public void purgeRequest(final RuntimeServiceHandle handle,
                           final long requestID) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    _invoke41(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
      {
        // Check data permission on requestId : purgeRequest
        SecurityHelper.getInstance().checkDataSecurityPermission("purgeRequest", handle, requestID, ESS_REQUEST_PURGE);
        getForwarder().purgeRequest(handle, requestID);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.Purge.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.Purge(requestID);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * The application name is resolved from the handle even though the event targets another
   * application. The action performs no data or metadata permission check, only the core call
   * followed by a PublishEvent audit entry.
   */
  public void publishEvent(final RuntimeServiceHandle handle,
                           final String targetApplication,
                           final ApplicationEvent applicationEvent) throws ValidationException, RuntimeServiceException
  {
    _invoke22(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, ValidationException
      {
        getForwarder().publishEvent(handle, targetApplication, applicationEvent);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.PublishEvent.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.PublishEvent(targetApplication, applicationEvent);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Basic detail is read-gated like the full detail. It uses _invoke21, so a
   * MetadataNotFoundException from the core would arrive wrapped.
   */
  public RequestDetail getRequestDetailBasic(final RuntimeServiceHandle handle,
                                        final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<RequestDetail>()
    {
      public RequestDetail run() throws RuntimeServiceException, RequestNotFoundException
      {
        //Check data permission on requestId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequestDetailBasic", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getRequestDetailBasic(handle, requestID);
      }
    });
  }

  /**
   * Delegates with localParamsOnly false.
   */
  public RequestDetail[] getRequestDetails(RuntimeServiceHandle handle, long[] requestIds) throws RequestNotFoundException, RuntimeServiceException
  {
      return getRequestDetails(handle, requestIds, false);
  }

    /**
     * Batch read of several requests. The application name comes from the handle alone. All
     * permissions are checked in one call before any detail is fetched, and the whole call fails
     * if any id is explicitly denied.
     */
    public RequestDetail[] getRequestDetails(final RuntimeServiceHandle handle, final long[] requestIds, final boolean localParamsOnly) throws RequestNotFoundException, RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle), new RuntimeServiceAction<RequestDetail[]>()
    {
      // For example, with ids {5, 7, 9} and a privilege map {5=true, 7=false}, only 7 is collected
      // as failed. Id 9 is absent from the map and is not counted as denied by this loop.
      public RequestDetail[] run() throws RuntimeServiceException, RequestNotFoundException
      {
        // check read privilege on each request
        List<Long> failedReqs = new ArrayList<Long>();
        try
        {
          // Calls this class's own checkRequestPrivilege, which forwards to the core. Because it
          // runs inside the action, the check executes under the executor chosen by _invoke.
          Map<Long, Boolean> privMap = checkRequestPrivilege(handle, requestIds, ESS_REQUEST_READ);
          for (int i = 0; i < requestIds.length; i++)
          {
            Boolean result = privMap.get(requestIds[i]);
            // The null test must come first. Comparing with false unboxes the Boolean, which would
            // throw NullPointerException for an id missing from the map.
            if (result != null && result == false)
              failedReqs.add(requestIds[i]);
          }
        }
        catch(ValidationException e)
        {
          // This method does not declare ValidationException, so a validation failure from the
          // privilege check is wrapped.
          throw new RuntimeServiceException(e);
        }
        // construct and throw an access control exception if it fails to get read access on any request
        if (failedReqs.size() > 0)
        {
          // The executor used to build the message comes straight from the handle, which must
          // implement SecurityExecutorContextSupport or the cast fails. The message lists every
          // denied id, not only the first one.
          SecurityExecutor executor = SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
          Long[] failedReqsArray = new Long[failedReqs.size()];
          failedReqs.toArray(failedReqsArray);
          String errorMessage = SecurityHelper.getInstance().createExceptionMessage(executor, "getRequestDetails", failedReqsArray);
          throw new RuntimeServiceAccessControlException(errorMessage);
        }

        // Reached only when no id was explicitly denied. The whole id array is then passed to the
        // core, including ids the map did not mention.
        return getForwarder().getRequestDetails(handle, requestIds, localParamsOnly);
      }
    });
  }

  /**
   * Pass-through with no executor; the rollback-only state lives with the handle in the core.
   */
  public boolean isHandleRollbackOnly(RuntimeServiceHandle handle)
  {
    return getForwarder().isHandleRollbackOnly(handle);
  }

  /**
   * Marks the handle rollback-only directly in the core, with no permission check.
   */
  public void setHandleRollbackOnly(RuntimeServiceHandle handle)
  {
    getForwarder().setHandleRollbackOnly(handle);
  }

  /**
   * Returns the locale the core associates with the handle.
   */
  public Locale getLocale(RuntimeServiceHandle handle)
  {
    return getForwarder().getLocale(handle);
  }

  /**
   * Replaces a request's schedule with an inline Schedule. It needs the update action, and the
   * audit event records only the schedule's metadata object id rather than the whole object.
   */
  public void replaceSchedule(final RuntimeServiceHandle handle,
                              final long requestID,
                              final Schedule schedule
                              ) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke32(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException
      {
        // Check data permission on requestId : replaceSchedule
        SecurityHelper.getInstance().checkDataSecurityPermission("replaceSchedule", handle, requestID, ESS_REQUEST_UPDATE);
        getForwarder().replaceSchedule(handle, requestID, schedule);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.ReplaceSchedule.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.ReplaceSchedule(requestID, schedule.getMetadataObjectId());
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Schedule given by id. _invoke42 lets MetadataNotFoundException and ValidationException
   * through, so an unknown schedule id reaches the caller as itself.
   */
  public void replaceSchedule(final RuntimeServiceHandle handle,
                              final long requestID,
                              final MetadataObjectId scheduleId
                              ) throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke42(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException, MetadataNotFoundException
      {
        // Check data permission on requestId : replaceSchedule
        SecurityHelper.getInstance().checkDataSecurityPermission("replaceSchedule", handle, requestID, ESS_REQUEST_UPDATE);
        getForwarder().replaceSchedule(handle, requestID, scheduleId);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.ReplaceSchedule.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.ReplaceSchedule(requestID, scheduleId);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Combined form taking an optional schedule id, an inline schedule and a new window. It is gated
   * by the update action, and every argument is forwarded and recorded in the audit event.
   */
  public void replaceSchedule(final RuntimeServiceHandle handle,
                              final long requestID,
                              final MetadataObjectId scheduleId,
                              final Schedule inlineSchedule,
                              final Calendar startTime,
                              final Calendar endTime
                              ) throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke42(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException, MetadataNotFoundException
      {
        // Check data permission on requestId : replaceSchedule
        SecurityHelper.getInstance().checkDataSecurityPermission("replaceSchedule", handle, requestID, ESS_REQUEST_UPDATE);

        getForwarder().replaceSchedule(handle, requestID, scheduleId, inlineSchedule, startTime, endTime);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.ReplaceSchedule.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.ReplaceSchedule(requestID, scheduleId, inlineSchedule, startTime, endTime);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * Changes only the start and end times. It reuses the replaceSchedule operation label and the
   * ReplaceSchedule audit event, so audit entries from this method look like schedule replacements
   * that carry only times.
   */
  public void updateRequestStartEnd(final RuntimeServiceHandle handle,
                              final long requestID,
                              final Calendar startTime,
                              final Calendar endTime) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    _invoke32(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, RequestNotFoundException, ValidationException
      {
        // Check data permission on requestId : replaceSchedule
        SecurityHelper.getInstance().checkDataSecurityPermission("replaceSchedule", handle, requestID, ESS_REQUEST_UPDATE);
        getForwarder().updateRequestStartEnd(handle, requestID, startTime, endTime);
        if (EssAuditor.isEnabled(EssRequestAuditEvent.ReplaceSchedule.class))
        {
          EssRequestAuditEvent event = new EssRequestAuditEvent.ReplaceSchedule(requestID, startTime, endTime);
          EssAuditor.log(handle, event);
        }
        return null;
      }
    });
  }

  /**
   * No permission check beyond running under the executor. _invoke23 declares only
   * RuntimeServiceException, so every other checked exception from the action is wrapped.
   */
  public Set<String> getLogicalApplicationNames(RuntimeServiceHandle handle)
    throws  RuntimeServiceException {
      RuntimeServiceAction<Set<String>> helper = new RuntimeServiceAction<Set<String>>()
    {
      public Set<String> run() throws RuntimeServiceException, RequestNotFoundException, ValidationException
      {
        return getForwarder().getLogicalApplicationNames(handle);
      }
    };
    return _invoke23(handle, _getLogicalAppName(handle), helper);
  }

  /**
   * The required action is worked out before the executor runs. For the Log category that is
   * ESS_REQUEST_READ, so reading log details needs plain request read rather than output read.
   */
  public ContentDetail getLogContentDetail(final RuntimeServiceHandle handle,
                                           final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
    final Action action = _getContentReadAction(ContentCategory.Log);
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentDetail>()
    {
      public ContentDetail run() throws RequestNotFoundException, RuntimeServiceException
      {
        // Check data permission on requestId : getContDetail
        SecurityHelper.getInstance().checkDataSecurityPermission("getLogContentDetail", handle, requestID, action);
        return getForwarder().getLogContentDetail(handle, requestID);
      }
    });
  }

  /**
   * Opens the request log for reading under the log read action. _invoke24 passes
   * NotFoundException and RequestNotFoundException through.
   */
  public ContentHandle openLogContent(final RuntimeServiceHandle handle,
                                      final long requestID) throws NotFoundException, RuntimeServiceException
  {
    final Action action = _getContentReadAction(ContentCategory.Log);
    return _invoke24(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentHandle>(){
      public ContentHandle run() throws RuntimeServiceException, NotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("openLogContent", handle, requestID, action);
        return getForwarder().openLogContent(handle, requestID);
      }
    });
  }

  /**
   * Same as the two-argument form but with open options. _invoke43 additionally lets
   * ValidationException through for options the core rejects.
   */
  public ContentHandle openLogContent(final RuntimeServiceHandle handle,
                                      final long requestID,
                                      final EnumSet<ContentOpenOptions> options) throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final Action action = _getContentReadAction(ContentCategory.Log);
    return _invoke43(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentHandle>(){
      public ContentHandle run() throws RuntimeServiceException, NotFoundException, ValidationException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("openLogContent", handle, requestID, action);
        return getForwarder().openLogContent(handle, requestID, options);
      }
    });
  }

  /**
   * Still checked with the log read action even though the handle is opened for import. _invoke32
   * governs which failures pass through.
   */
  public ContentHandle openLogContentForImport(final RuntimeServiceHandle handle, 
                                               final long requestID)
  throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final Action action = _getContentReadAction(ContentCategory.Log);
    return _invoke32(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentHandle>()
    {
      public ContentHandle run() throws RuntimeServiceException, RequestNotFoundException, ValidationException
      {
        // Check data permission on requestID : openContentImport
        SecurityHelper.getInstance().checkDataSecurityPermission("openLogContentForImport", handle, requestID, action);
        return getForwarder().openLogContentForImport(handle, requestID);
      }
     });
  }

  /**
   * Output content maps to ESS_REQUEST_OUTPUT_READ, so this needs output read rather than request
   * read.
   */
  public ContentHandle openOutputContent(final RuntimeServiceHandle handle,
                                         final long requestID,
                                         final String contentName) throws NotFoundException, RuntimeServiceException
  {
    final Action action = _getContentReadAction(ContentCategory.Output);
    return _invoke24(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentHandle>(){
      public ContentHandle run() throws RuntimeServiceException, NotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("openOutputContent", handle, requestID, action);
        return getForwarder().openOutputContent(handle, requestID, contentName);
      }
    });
  }

  /**
   * Import variant for output content, gated by the same output read action.
   */
  public ContentHandle openOutputContentForImport(final RuntimeServiceHandle handle,
                                                  final long requestId,
                                                  final String contentName)
  throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final Action action = _getContentReadAction(ContentCategory.Output);
    return _invoke32(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<ContentHandle>(){
      public ContentHandle run() throws RuntimeServiceException, RequestNotFoundException, ValidationException
      {
        // Check data permission on requestID : openContentImport
        SecurityHelper.getInstance().checkDataSecurityPermission("openOutputContentForImport", handle, requestId, action);
        return getForwarder().openOutputContentForImport(handle, requestId, contentName);
      }
    });
  }

  /**
   * Opens output content for the request named in the execution context, with a type and open
   * options. The create, read and update output actions are all passed to the data-permission
   * check together.
   */
  public ContentHandle openOutputContent(
      final RuntimeServiceHandle handle,
      final RequestExecutionContext context,
      final String contentName,
      final ContentType contentType,
      final EnumSet<ContentOpenOptions> options) throws NotFoundException, RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    // The request id comes from the context, not from a caller argument, and is used both for the
    // application-name lookup and for the check.
    final long requestID = context.getRequestId();

    return _invoke43(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentHandle>()
    {
      public ContentHandle run() throws RuntimeServiceException, NotFoundException, ValidationException
      {
        // Check data permission on requestId : createOutputContent
        SecurityHelper.getInstance().checkDataSecurityPermission("openOutputContent", handle, requestID,
                                                                 ESS_REQUEST_OUTPUT_CREATE,
                                                                 ESS_REQUEST_OUTPUT_READ,
                                                                 ESS_REQUEST_OUTPUT_UPDATE);

        return getForwarder().openOutputContent(handle, context, contentName, contentType, options);
      }
    });
  }

  /**
   * The request id is read from the content handle before the executor runs, so a handle this
   * class cannot resolve fails early. The action is fixed to the log read action whatever category
   * the handle holds.
   */
  public String[] getLogLines(final RuntimeServiceHandle handle,
                              final ContentHandle ch,
                              final int maxLines) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException
  {
    final Action action = _getContentReadAction(ContentCategory.Log);
    final long requestID = _getRequestIdFromContentHandle(ch);
    return _invoke25(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<String[]>(){
      public String[] run() throws RuntimeServiceException, IllegalArgumentException, RequestNotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("getLogLines", handle, requestID, action);
        return getForwarder().getLogLines(handle, ch, maxLines);
      }
    });
  }

  /**
   * The category is taken from the content handle, so a Log handle needs ESS_REQUEST_READ and any
   * other category needs ESS_REQUEST_OUTPUT_READ. maxChars goes to the core unchanged.
   */
  public char[] getTextContent(final RuntimeServiceHandle handle,
                               final ContentHandle ch,
                               final int maxChars) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);
    final ContentCategory category = _getContentCategory(ch);
    final Action action = _getContentReadAction(category);
    
    return _invoke25(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<char[]>(){
      public char[] run() throws RuntimeServiceException, IllegalArgumentException, RequestNotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("getTextContent", handle, requestID, action);
        return getForwarder().getTextContent(handle, ch, maxChars);
      }
    });
  }

  /**
   * Same as getTextContent but returns bytes. The required action again depends on the handle's
   * content category.
   */
  public byte[] getBinaryContent(final RuntimeServiceHandle handle,
                                 final ContentHandle ch,
                                 final int maxBytes) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);
    final ContentCategory category = _getContentCategory(ch);

    final Action action = _getContentReadAction(category);

    return _invoke25(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<byte[]>(){
      public byte[] run() throws RuntimeServiceException, IllegalArgumentException, RequestNotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("getBinaryContent", handle, requestID, action);
        return getForwarder().getBinaryContent(handle, ch, maxBytes);
      }
    });
  }

  /**
   * No caller handle is passed, so one is opened for the call and closed in finally. The check
   * uses the log read action under the operation label "log", even though this call adds content
   * to the log.
   */
  public void logContent(final RequestExecutionContext context,
                         final Level level,
                         final String message) throws RequestNotFoundException, RuntimeServiceException
  {
    final long requestID = context.getRequestId();
    final Action action = _getContentReadAction(ContentCategory.Log);
    RuntimeServiceHandle handle = open();
    try {
      // _invoke21 lets RequestNotFoundException out and wraps the other checked failures. The core
      // call receives the opened handle together with the caller's context.
      _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>() {
        public Void run() throws RuntimeServiceException, RequestNotFoundException {
          // Check data permission on requestId : appendContent
          SecurityHelper.getInstance().checkDataSecurityPermission("log", handle, requestID, action);
          getForwarder().logContent(handle, context, level, message);
          return null;
        }
      });
    }
  finally
  {
    if (handle != null) close(handle);
  }
  }

  /**
   * The runtime handle is not passed in; it is looked up from the ContentHandleInfo that
   * ContentManager keeps for this content handle. The executor and application name are therefore
   * those of the handle that opened the content.
   */
  public void writelnContent(final ContentHandle ch,
                             final String message) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);
    // get RuntimeHandle from contentHandle
    ContentHandleInfo chi = ContentManager.getContentHandleInfo(ch);
    final RuntimeServiceHandle handle = chi.getRuntimeServiceHandle();

    // _invoke44 lets IllegalArgumentException, NotFoundException and ValidationException through
    // and wraps RequestNotFoundException. The action only forwards the write.
    _invoke44(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, IllegalArgumentException, NotFoundException, ValidationException
      {
        // TODO how to check the context to have permission?
        getForwarder().writelnContent(handle, ch, message);
        return null;
      }
    });
  }

  /**
   * String write with no line terminator. The handle lookup and exception rules are the same as
   * writelnContent.
   */
  public void writeContent(final ContentHandle ch,
                           final String message) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);

    ContentHandleInfo chi = ContentManager.getContentHandleInfo(ch);
    final RuntimeServiceHandle handle = chi.getRuntimeServiceHandle();

    _invoke44(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, IllegalArgumentException, NotFoundException, ValidationException
      {
        // TODO how to check the context to have permission?
        getForwarder().writeContent(handle, ch, message);
        return null;
      }
    });
  }

  /**
   * Character-array form of writeContent, resolved and wrapped like the String form.
   */
  public void writeContent(final ContentHandle ch,
                           final char[] chars) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);

    ContentHandleInfo chi = ContentManager.getContentHandleInfo(ch);
    final RuntimeServiceHandle handle = chi.getRuntimeServiceHandle();

    _invoke44(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, IllegalArgumentException, NotFoundException, ValidationException
      {
        // TODO how to check the context to have permission?
        getForwarder().writeContent(handle, ch, chars);
        return null;
      }
    });
  }

  /**
   * Byte-array form of writeContent, resolved and wrapped like the other forms.
   */
  public void writeContent(final ContentHandle ch,
                           final byte[] bytes) throws IllegalArgumentException, RuntimeServiceException, NotFoundException, ValidationException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);

    ContentHandleInfo chi = ContentManager.getContentHandleInfo(ch);
    final RuntimeServiceHandle handle = chi.getRuntimeServiceHandle();
    
    _invoke44(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>()
    {
      public Void run() throws RuntimeServiceException, IllegalArgumentException, NotFoundException, ValidationException
      {
        // TODO how to check the context to have permission?
        getForwarder().writeContent(handle, ch, bytes);
        return null;
      }
    });
  }

  /**
   * Unlike the write methods, this takes the runtime handle from the caller instead of from the
   * content handle info. The request id still comes from the content handle, for the
   * application-name lookup.
   */
  public void closeContent(final RuntimeServiceHandle handle,
                           final ContentHandle ch) throws IllegalArgumentException, RuntimeServiceException, RequestNotFoundException
  {
    final long requestID = _getRequestIdFromContentHandle(ch);

    _invoke25(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>(){
      public Void run() throws RuntimeServiceException, IllegalArgumentException
      {
        // TODO how to check the context to have permission?
        getForwarder().closeContent(handle, ch);
        return null;
      }
    });
  }

  /**
   * Opens its own handle. The name lookup before _invoke11 can throw RequestNotFoundException
   * directly, but the same exception raised inside the action is wrapped by _invoke11.
   */
  public void deleteOutputContent(final RequestExecutionContext context,final List<String> contentNames)throws RuntimeServiceException, RequestNotFoundException
  {
    final long requestID = context.getRequestId();
    RuntimeServiceHandle handle = open();
    try {
      _invoke11(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Void>() {
        public Void run() throws RuntimeServiceException, RequestNotFoundException {
          // Check data permission on requestID : deleteOutputContent
          SecurityHelper.getInstance().checkDataSecurityPermission("deleteOutputContent", handle, requestID, ESS_REQUEST_OUTPUT_DELETE);
          getForwarder().deleteOutputContent(handle, context, contentNames);
          return null;
        }
      });
    }
    finally
    {
      if (handle != null) close(handle);
    }
  }

  /**
   * Unlike deleteOutputContent, the application name here is resolved from the handle alone and
   * not from the request id. The Boolean result of _invoke11 is unboxed on return.
   */
  public boolean outputContentExists(final RequestExecutionContext context, final String contentName) throws RuntimeServiceException, RequestNotFoundException
  {
    final long requestID = context.getRequestId();
    RuntimeServiceHandle handle = open();
    try
    {
      return _invoke11(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Boolean>()
      {
        public Boolean run() throws RuntimeServiceException, RequestNotFoundException {
          // TODO which privilege info?
          SecurityHelper.getInstance().checkDataSecurityPermission("outputContentExists", handle, requestID, ESS_REQUEST_OUTPUT_READ);
          return getForwarder().outputContentExists(handle, context, contentName);
        }
      });
    }
  finally
  {
    if (handle != null) close(handle);
  }
  }

  /**
   * Detail of one named output, gated by the output read action chosen for ContentCategory.Output.
   */
  public ContentDetail getOutputContentDetail(final RuntimeServiceHandle handle,
                                              final long requestID,
                                              final String contentName) throws RuntimeServiceException, RequestNotFoundException
  {
    final Action action = _getContentReadAction(ContentCategory.Output);
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ContentDetail>()
    {

      public ContentDetail run() throws RuntimeServiceException, RequestNotFoundException
      {
        // Check data permission on requestID : read
        SecurityHelper.getInstance().checkDataSecurityPermission("getOutputContentDetail", handle, requestID, action);
        return getForwarder().getOutputContentDetail(handle, requestID, contentName);
      }
    });
  }

  /**
   * List form returning details of every output of the request, under the same output read gate.
   */
  public List<ContentDetail> getOutputContentDetail(final RuntimeServiceHandle handle,
                                                    final long requestID) throws RuntimeServiceException, RequestNotFoundException
  {
    final Action action = _getContentReadAction(ContentCategory.Output);
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<List<ContentDetail>>()
    {
      public List<ContentDetail> run() throws RuntimeServiceException, RequestNotFoundException
      {
        // Check data permission on requestId : read
        SecurityHelper.getInstance().checkDataSecurityPermission("getOutputContentDetail", handle, requestID, action);
        return getForwarder().getOutputContentDetail(handle, requestID);
      }
    });
  }

  /**
   * Runs under the executor but makes no permission check. Any checked failure other than
   * RuntimeServiceException is wrapped.
   */
  public boolean isStandaloneEnv(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    return _invoke11(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Boolean>()
    {
      public Boolean run() throws RuntimeServiceException
      {
        return getForwarder().isStandaloneEnv(handle);
      }
    }).booleanValue();
  }

  /**
   * Diagnostic listing run under the executor with no data check. unassignedOnly is forwarded as
   * is.
   */
  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(RuntimeServiceHandle handle, boolean unassignedOnly) throws RuntimeServiceException
  {
      return _invoke11(handle, _getLogicalAppName(handle), new RuntimeServiceAction<List<DiagnosticWorkUnitInfo>>()
    {
      public List<DiagnosticWorkUnitInfo> run() throws RuntimeServiceException
      {
        return getForwarder().getWorkUnitsDiagnostic(handle, unassignedOnly);
      }
    });
  }

  /**
   * Direct forward returning a raw Map with no executor. getRequestDetails relies on it returning,
   * for each id, a Boolean where false means denied.
   */
  public Map checkRequestPrivilege(RuntimeServiceHandle handle, long[] requestIds, Action... privileges) throws ValidationException, RuntimeServiceException
  {
    return getForwarder().checkRequestPrivilege(handle, requestIds, privileges);
  }

  /**
   * Direct forward; the result maps each request id to a per-name Boolean map.
   */
  public Map<Long, Map<String, Boolean>> checkDetailedPermissions(RuntimeServiceHandle handle, long[] requestIds, Action... privileges) throws ValidationException, RuntimeServiceException
  {
    return getForwarder().checkDetailedPermissions(handle, requestIds, privileges);
  }

  /**
   * Direct forward; processor and the two deltas go to the core unchanged.
   */
  public Map<String, Integer> queryRequestCountsForEMAlert(RuntimeServiceHandle handle, String processor, int deltaStart, int deltaEnd) throws ValidationException, RuntimeServiceException
  {
    return getForwarder().queryRequestCountsForEMAlert(handle, processor, deltaStart, deltaEnd);
  }

  /**
   * Direct forward of the long-running query for the given job definitions.
   */
  public Map<String, Long> queryLongRunningRequestsByJobDefn(RuntimeServiceHandle handle, String processor, List<String> jobdefinitions) throws RuntimeServiceException
  {
    return getForwarder().queryLongRunningRequestsByJobDefn(handle, processor, jobdefinitions);
  }


    /**
     * Gated only by the identity in the caller's own access-control context, not by a security
     * executor. An anonymous subject gets an access control exception with a localized message.
     */
    public ApplicationConfig getApplicationConfig(RuntimeServiceHandle handle) throws RuntimeServiceException
    {

      // Reads the Subject bound to the current thread's AccessController context, the identity the
      // caller is already running as.
      Subject subject = Subject.getSubject(AccessController.getContext());
      if (SubjectUtil.isUserAnonymous(subject)) {
        final String msg = essMessages().exmSecOperationDeniedFailed("anonymous", "getApplicationConfig");
        throw new RuntimeServiceAccessControlException(msg);
      }
      return getForwarder().getApplicationConfig(handle);
    }

  /**
   * External status read, gated by the request read action like the other request queries.
   */
  public ExternalJobStatus getExternalJobStatus(final RuntimeServiceHandle handle, final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
     return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<ExternalJobStatus>()
    {
      public ExternalJobStatus run() throws RequestNotFoundException, RuntimeServiceException
      {
        //Check date permission on requestId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getExternalJobStatus", handle, requestID, ESS_REQUEST_READ);
        return getForwarder().getExternalJobStatus(handle, requestID);
      }
    });
  }


    /**
     * No handle is supplied, so one is opened and always closed in finally. It needs the cancel
     * action and is audited as ForceCancel. _invoke34 lets NotAllowedException and
     * RequestNotFoundException through.
     */
    public void forceCancelAsyncRequest(final long requestId) throws RequestNotFoundException, RuntimeServiceException, NotAllowedException
    {
        RuntimeServiceHandle handle = open();
        try
        {
            RuntimeServiceAction<Void> action = new RuntimeServiceAction<Void>() {

                public Void run() throws RequestNotFoundException, NotAllowedException, RuntimeServiceException
                {
                    // checkPermission on RequestId
                    SecurityHelper.getInstance().checkDataSecurityPermission("forceCancelAsyncRequest",
                                                                             handle ,
                                                                             requestId ,
                                                                             ESS_REQUEST_CANCEL);
                    // The ForceCancel event is logged only after the core succeeds.
                    getForwarder().forceCancelAsyncRequest(handle,requestId);
                    if (EssAuditor.isEnabled(EssRequestAuditEvent.ForceCancel.class))
                    {
                        EssRequestAuditEvent event = new EssRequestAuditEvent.ForceCancel(requestId);
                        EssAuditor.log(handle, event);
                    }
                    return null;
                }
            };

            _invoke34(handle, _getLogicalAppName(handle, requestId), action);
    }
    finally
    {
      if (handle != null) close(handle);
    }

    }

    /**
     * Opens its own handle, and isAllowed keeps false unless the action returns. Asking whether a
     * force cancel is allowed needs only the read action, not the cancel action.
     */
    public boolean isForceCancelAllowed(final long requestId) throws RequestNotFoundException, RuntimeServiceException
    {
        RuntimeServiceHandle handle = open();
        boolean isAllowed = false;
        try
        {
            RuntimeServiceAction<Boolean> action = new RuntimeServiceAction<Boolean>() {

        public Boolean run() throws RequestNotFoundException, RuntimeServiceException
        {
          // Check date permission on requestId : getPermission
          SecurityHelper.getInstance().checkDataSecurityPermission("isForceCancelAllowed", handle, requestId, ESS_REQUEST_READ);
          return getForwarder().isForceCancelAllowed(handle, requestId);
        }
            };

            isAllowed = _invoke21(handle, _getLogicalAppName(handle, requestId), action).booleanValue();
        }
        finally
        {
            // The handle is opened before the try, so it is not null here.
            close(handle);
        }
        return isAllowed;
    }

    /**
     * Direct forward by job definition id, with no handle, executor or permission check.
     */
    public ServerQuiesceState getQuiesceState(MetadataObjectId jobDefinition) throws MetadataServiceException, MetadataNotFoundException, RuntimeServiceException, ValidationException
  {
    return getForwarder().getQuiesceState(jobDefinition);
  }

  /**
   * Export query resolved against the handle's application name only. The action forwards filter,
   * ordering, maxCount and includeParameters without any data-permission check.
   */
  public RequestDetail [] getRequestDetailstoExport(final RuntimeServiceHandle handle, final Filter filter, final RuntimeService.QueryField orderBy, final boolean ascending, final int maxCount, final boolean includeParameters)
      throws ValidationException, RuntimeServiceException
  {
      return _invoke22(handle, _getLogicalAppName(handle), new RuntimeServiceAction<RequestDetail[]>()
      {
          public RequestDetail[] run() throws ValidationException, RuntimeServiceException
          {
              return getForwarder().getRequestDetailstoExport(handle, filter, orderBy, ascending, maxCount, includeParameters);
          }
      });
  }

  /**
   * Opens its own handle solely to choose the application name and executor. The count is fetched
   * with no permission check.
   */
  public Integer getReadyRequestsCount() throws RuntimeServiceException 
  {
    RuntimeServiceHandle handle = open();
    try 
    {
      return _invoke11(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Integer>()
      {
        public Integer run() throws ValidationException, RuntimeServiceException
        {
          return getForwarder().getReadyRequestsCount(handle);
        }
      });
    }
    finally 
    {
      if (handle != null) close(handle);
    }
  }

  /**
   * The application name is resolved from the handle, not from requestId. The read action gates
   * the rank lookup, and _invoke32 passes RequestNotFoundException and ValidationException
   * through.
   */
  public Integer getRequestRank(final Long requestId) throws RequestNotFoundException,ValidationException,RuntimeServiceException 
  {
    RuntimeServiceHandle handle = open();
    try 
    {
      return _invoke32(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Integer>()
      {
        public Integer run() throws RequestNotFoundException,ValidationException,RuntimeServiceException 
        {
          // Check data permission on requestId : getPermission
          SecurityHelper.getInstance().checkDataSecurityPermission("getRequestRank", handle, requestId, ESS_REQUEST_READ);
          return getForwarder().getRequestRank(handle,requestId);
        }
      });
    }
    finally 
    {
      if (handle != null) close(handle);
    }
  }

  /**
   * The application name comes from the handle alone. The jobset id is checked with the read
   * action before its steps' parameters are returned.
   */
  public Map<String, RequestParameters> getJobStepRequestParameters(final RuntimeServiceHandle handle, final long jobsetId) throws RequestNotFoundException, RuntimeServiceException 
  {
    return _invoke21(handle, _getLogicalAppName(handle), new RuntimeServiceAction<Map<String,RequestParameters>>()
    {
      public Map<String,RequestParameters> run() throws RequestNotFoundException, RuntimeServiceException 
      {
        // Check data permission on jobsetId : getPermission
        SecurityHelper.getInstance().checkDataSecurityPermission("getJobStepRequestParameters", handle, jobsetId, ESS_REQUEST_READ);
        return getForwarder().getJobStepRequestParameters(handle, jobsetId);
      }
    });
  }

  /**
   * Opens its own handle and resolves the application name with the request id. The update action
   * is checked, but the core call itself receives no handle. No audit event is logged.
   */
  public void changeRequestPriority(Long requestId, Integer newPriority)
      throws RequestNotFoundException, ValidationException,
             RuntimeServiceException 
  {
    RuntimeServiceHandle handle = open();
    try 
    {
      _invoke32(handle, _getLogicalAppName(handle, requestId), new RuntimeServiceAction<Void>()
      {
        public Void run() throws RequestNotFoundException,ValidationException,RuntimeServiceException 
        {
          // Check data permission on requestId : updateRequest
          SecurityHelper.getInstance().checkDataSecurityPermission("changeRequestPriority", handle, requestId, ESS_REQUEST_UPDATE);
          getForwarder().changeRequestPriority(requestId, newPriority);
          return null;
        }
      });
    }
    finally 
    {
      if (handle != null) close(handle);
    }
  }

  /**
   * Direct forward with no handle or permission check.
   */
  public boolean isRequestPriorityChangeable(Long requestId) 
  {
    return getForwarder().isRequestPriorityChangeable(requestId);
  }

  /**
   * The strictest wrapper: only RuntimeServiceException leaves unchanged, and all five other
   * checked exceptions from _invoke are wrapped as its cause.
   */
  protected <OUTPUT>OUTPUT _invoke11(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Passes RequestNotFoundException through. Metadata, validation, illegal-state and not-allowed
   * failures are wrapped.
   */
  protected <OUTPUT>OUTPUT _invoke21(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, RequestNotFoundException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Passes ValidationException through and wraps the other four checked kinds, which suits
   * filter-based queries where a bad filter should reach the caller as itself.
   */
  protected <OUTPUT>OUTPUT _invoke22(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, ValidationException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Same effect as _invoke11: all five checked exceptions besides RuntimeServiceException are
   * wrapped.
   */
  protected <OUTPUT>OUTPUT _invoke23(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }

  }

  /**
   * Passes RequestNotFoundException through. Its throws clause also lists NotFoundException, which
   * the content-opening methods declare.
   */
  protected <OUTPUT>OUTPUT _invoke24(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, NotFoundException, RequestNotFoundException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Passes RequestNotFoundException through; the content readers also declare
   * IllegalArgumentException, which this throws clause lists.
   */
  protected <OUTPUT>OUTPUT _invoke25(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, IllegalArgumentException, RequestNotFoundException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Lets both RequestNotFoundException and MetadataNotFoundException through and wraps validation,
   * illegal-state and not-allowed failures.
   */
  protected <OUTPUT>OUTPUT _invoke31(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RequestNotFoundException, MetadataNotFoundException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Lets RequestNotFoundException and ValidationException through and wraps metadata,
   * illegal-state and not-allowed failures.
   */
  protected <OUTPUT>OUTPUT _invoke32(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Lets IllegalStateException and RequestNotFoundException through. NotAllowedException is
   * wrapped, unlike in _invoke41 and _invoke34.
   */
  protected <OUTPUT>OUTPUT _invoke33(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws oracle.as.scheduler.IllegalStateException, RequestNotFoundException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Lets RequestNotFoundException and NotAllowedException through and wraps IllegalStateException.
   */
  protected <OUTPUT>OUTPUT _invoke34(RuntimeServiceHandle handle,
                           String theLogicalAppName,
                           RuntimeServiceAction<OUTPUT> helper) throws RequestNotFoundException, NotAllowedException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Only MetadataNotFoundException and ValidationException are wrapped. The state-change
   * operations therefore expose not-found, illegal-state and not-allowed as themselves.
   */
  protected <OUTPUT>OUTPUT _invoke41(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RequestNotFoundException, oracle.as.scheduler.IllegalStateException, NotAllowedException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (ValidationException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Wraps only IllegalStateException and NotAllowedException, for schedule replacement by id where
   * metadata and validation errors matter to the caller.
   */
  protected <OUTPUT>OUTPUT _invoke42(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper) throws RequestNotFoundException, MetadataNotFoundException, ValidationException, RuntimeServiceException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Passes RequestNotFoundException and ValidationException through and wraps metadata,
   * illegal-state and not-allowed failures.
   */
  protected <OUTPUT>OUTPUT _invoke43(RuntimeServiceHandle handle,
                           String theLogicalAppName,
                           RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, NotFoundException, RequestNotFoundException, ValidationException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Passes ValidationException through and wraps RequestNotFoundException, so write failures on a
   * stale request reach the caller as a RuntimeServiceException.
   */
  protected <OUTPUT>OUTPUT _invoke44(RuntimeServiceHandle handle,
                           String theLogicalAppName,
                           RuntimeServiceAction<OUTPUT> helper) throws RuntimeServiceException, IllegalArgumentException, NotFoundException, ValidationException
  {
    try
    {
      return _invoke(handle, theLogicalAppName, helper);
    }
    catch (MetadataNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  //
  // wrapper used by the submit operations
  //
  private <OUTPUT>OUTPUT _invokeSubmit(RuntimeServiceHandle handle,
                                     String theLogicalAppName,
                                     RuntimeServiceAction<OUTPUT> helper)
    throws MetadataNotFoundException,
           ValidationException,
           RuntimeServiceException
  {
    // Submit passes metadata and validation errors through, since they describe bad submit input.
    // Request-level failures are wrapped.
    try
    {
      return _invoke(handle,theLogicalAppName,helper);
    } 
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw new RuntimeServiceException(e);
    }
    catch (NotAllowedException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * The single place every secured action runs. It first decides which SecurityExecutor to use,
   * then runs the action under it, then sorts the exceptions that come out.
   */
  private <OUTPUT>OUTPUT _invoke(RuntimeServiceHandle handle,
                          String theLogicalAppName,
                          RuntimeServiceAction<OUTPUT> helper)
    throws MetadataNotFoundException,
           ValidationException,
           RequestNotFoundException,
           oracle.as.scheduler.IllegalStateException,
           NotAllowedException,
           RuntimeServiceException
          
  {
    final SecurityExecutor securityExecutor;
    try
    {
      // When RtUtil reports that the subject needs re-evaluation for this handle, the executor is
      // switched by logical application name. That is why callers resolve the name before calling
      // here.
      if (RtUtil.needReevaluateSubject(handle))
      {
        securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor(theLogicalAppName);
      }
      else
      {
        // Otherwise the executor is taken from the handle, which must implement
        // SecurityExecutorContextSupport or this cast throws ClassCastException.
        securityExecutor =
            SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
      }
    }
    catch (RuntimeServiceException e)
    {
      // A failure while choosing the executor propagates unchanged; the action never runs.
      throw e;
    }
    try
    {
      // The action runs through a separate PrivilegedExceptionAction, so its permission checks,
      // core call and audit logging all happen inside whatever context the executor sets up.
      OUTPUT output = securityExecutor.execute(new PrivilegedExceptionAction<OUTPUT>()
      {
        public OUTPUT run() throws Exception
        {
          return helper.run();
        }
      });
      return output;
    }
    catch (RequestNotFoundException e)
    {
      // The six checked types are rethrown as they are so each _invokeNN wrapper can decide which
      // ones its caller may see.
      throw e;
    }
    catch (oracle.as.scheduler.IllegalStateException e)
    {
      throw e;
    }
    catch (NotAllowedException e)
    {
      throw e;
    }
    catch (MetadataNotFoundException e)
    {
      throw e;
    }
    catch (ValidationException e)
    {
      throw e;
    }
    catch (RuntimeServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any other exception that reaches here, including unchecked ones from the action, becomes a
      // RuntimeServiceException holding it as the cause.
      throw new RuntimeServiceException(e);
    }
  }

  /**
   * Takes a boxed Long, so the long ids passed by callers are autoboxed. The lookup can fail with
   * RequestNotFoundException before any executor is chosen.
   */
  protected String _getLogicalAppName(RuntimeServiceHandle handle,
                                      Long requestId) throws RuntimeServiceException, RequestNotFoundException
  {
    return RtUtil.getLogicalAppName(handle, requestId);
  }

  /**
   * Name lookup from the handle alone, used where no single request id applies.
   */
  protected String _getLogicalAppName(RuntimeServiceHandle handle) throws RuntimeServiceException
  {
    return RtUtil.getLogicalAppName(handle);
  }

  /**
   * Used before the executor runs. Every content read and write resolves the owning request id
   * from the content handle here.
   */
  protected long _getRequestIdFromContentHandle(ContentHandle ch) throws  RuntimeServiceException
  {
    return RtUtil.getRequestIdFromContentHandle(ch);

  }

  /**
   * Supplies the category that _getContentReadAction turns into the required permission for text
   * and binary reads.
   */
  protected ContentCategory _getContentCategory(ContentHandle ch) throws   RuntimeServiceException
  {
    return RtUtil.getContentCategory(ch);
  }

  protected Action _getContentReadAction(ContentCategory category)
  {
    // Only Log maps to ESS_REQUEST_READ. Output, any other category and null all map to
    // ESS_REQUEST_OUTPUT_READ.
    return (category == ContentCategory.Log) ? ESS_REQUEST_READ : ESS_REQUEST_OUTPUT_READ;
  }

  protected EssMessages essMessages()
  {
    // Lazy cache: EssMessages.getInstance is called on first use and the result is reused
    // afterwards.
    if (m_messages == null)
      m_messages = EssMessages.getInstance();

    return m_messages;
  }

  /**
   * Diagnosis read, gated by the request read action under _invoke21.
   */
  public Diagnosis getRequestDiagnosis(final RuntimeServiceHandle  handle, final long requestID) throws RequestNotFoundException, RuntimeServiceException
  {
    return _invoke21(handle, _getLogicalAppName(handle, requestID), new RuntimeServiceAction<Diagnosis>()
    {
      public Diagnosis run() throws RequestNotFoundException, RuntimeServiceException
      {
        // TODO ESS_REQUEST_READ or others?
        SecurityHelper.getInstance().checkDataSecurityPermission("getRequestDiagnosis", handle, requestID, ESS_REQUEST_READ);

        return getForwarder().getRequestDiagnosis(handle, requestID);
      }
    });
  }

  /**
   * Filled lazily by essMessages(); read only through that method.
   */
  private EssMessages m_messages;
  /**
   * The core target for all forwarded calls; set once in the constructor and never reassigned.
   */
  private final RuntimeCore m_forwarder;

  /**
   * Each anonymous action implements this, narrowing run's throws clause to the exceptions its
   * body can raise. _invoke catches whatever comes out and sorts it by type.
   */
  protected interface RuntimeServiceAction<OUTPUT> extends PrivilegedExceptionAction<OUTPUT>
  {
    public OUTPUT run() throws Exception;
  }
}
