/*
 * Exposes the scheduler's runtime operations as a JMX MXBean by turning each operation into a call
 * on a local runtime EJB. Every public method switches the thread's message locale to the JMX
 * client's locale and restores it in finally. It then picks the logical application to run under:
 * from a request id, from the SYS_application parameter, or from the application the bean runs in.
 * The EJB call is wrapped in a RuntimeServiceAction and passed through one of the _invokeN
 * wrappers into _invoke and _doAction, which switch the security executor, open a handle, run the
 * action, close the handle and map scheduler exceptions onto JMX exception types with generalized
 * causes. Query results are kept in a synchronized map under generated keys so clients can page
 * through them with executeQueryRequests, fetchQueryResults and close, and binding changes are
 * followed by a local re-read and a notification to other instances.
 */
package oracle.as.scheduler.runtime;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.TabularData;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.CalendarWrapper;
import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.PropertyValue;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestSummary;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.RequestProcessorEvent;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.internal.ApplicationManager;
import oracle.as.scheduler.core.internal.EssInstance;
import oracle.as.scheduler.ejb.internal.RuntimeServiceForMXBeanEJBLocal;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.as.scheduler.management.AsyncThrottle;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.DiagnosticWorkUnitInfo;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.as.scheduler.management.ProtocolVersion;
import oracle.as.scheduler.management.QueryResultHandle;
import oracle.as.scheduler.management.RuntimeServiceMXBean;
import oracle.as.scheduler.management.ServerInfo;
import oracle.as.scheduler.management.SpawnedJobDetail;
import oracle.as.scheduler.management.StateTiming;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.util.LRUCache;
import oracle.as.scheduler.util.Utils;

/**
 * MXBean implementation for Runtime Service
 */

public  class RuntimeServiceMXBeanImpl
    implements RuntimeServiceMXBean
{
     //-------------------------------------------------------------------------
    // CONSTANTS

	// trace
    private static final String TRC_CLASS_NAME = RuntimeServiceMXBeanImpl.class.getName();
    /**
     * Holds the same value as TRC_CLASS_NAME but is used only to obtain the tracer in the
     * constructor, while TRC_CLASS_NAME labels the entering and exiting trace records.
     */
    private static final String TRC_LOGGER_NAME = RuntimeServiceMXBeanImpl.class.getName();
    
	
	/**
	 * The single runtime EJB that every operation calls. It is set once in the constructor and
	 * shared by all threads; no handle is kept open on it between calls, because each operation
	 * opens its own handle and closes it before returning.
	 */
	private final RuntimeServiceForMXBeanEJBLocal m_rtEjb;

	// Warnings
    static final String        SYSTEM_ERROR_MSG
                                = "System exception thrown by Runtime Service";

    // Max age in milliseconds of valid runtime query result cache entry
    static final long          QUERY_RESULT_EXPIRATION_INTERVAL
                                = 300000L;

    //-------------------------------------------------------------------------
    // ATTRIBUTES
    // Set of supplemental attributes pertaining to the current RT query result in use. This cached information allows
    // the Runtime client to fetch the query result request results in chunks.
    private Map<Long, QueryResultInfo> m_queryResultMap
                                = Collections.synchronizedMap(new LRUCache(10));
                                
    // Unique query result identifier
    private long               m_uniqueKey
                                = Calendar.getInstance().getTimeInMillis();

    // Common messages
    private EssMessages        m_messages
                                = null;

    // Local tracer
    private EssTracer          m_tracer
                                = null;
    
    /**
     * Supplies the JMX client's locale. Nearly every public operation reads it first, so it must
     * be set through setJMXSupport before the bean serves calls.
     */
    private JMXSupport         m_jmxSupport
                                = null;
    

	/**
	 * Only captures the message catalog, the tracer and the EJB reference. No handle is opened
	 * here, so constructing the bean does not touch the runtime service.
	 */
	public RuntimeServiceMXBeanImpl(RuntimeServiceForMXBeanEJBLocal rtEjb)

		throws Exception
	{
	  m_messages = EssMessages.getInstance();
      m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
      
      // Enables the tracer's isLoggable cache option; the FINE and FINER guards used throughout
      // the class all go through isLoggable.
      m_tracer.useIsLoggableCache(true);

		m_rtEjb = rtEjb;
	}

	   @Inject
	  public void setJMXSupport(JMXSupport jmxSupport)
	  {
	    m_jmxSupport = jmxSupport;
	  }
	
	/**
	 * Returns the protocol version field directly, without switching locale, resolving an
	 * application or opening a runtime handle.
	 */
	@Override
	public ProtocolVersion getProtocolVersion()
	{
		return s_protocolVersion;
	}
	

	 /**
	    * Get the logical application name (component name) of the application that hosts the specified request
	    * @param requestId
	    * @return logical application name
	    * @throws InstanceNotFoundException if request does not exist
	    */
	   private String _getLogicalAppName(Long requestId)
	     throws InstanceNotFoundException
	   {
	    // Opens a short-lived internal handle whose context names no application, because the
	    // request's own application is what is being looked up. The handle is closed in finally
	    // whether the lookup succeeds or fails.
	    RuntimeServiceForMXBeanEJBLocal runtime = m_rtEjb;
	    RuntimeServiceHandle handle = null;
	    try {
	      RuntimeServiceContext context =
	        RuntimeServiceContextFactory.getInstance().getMBeanContext(null);
	      handle = runtime.openInternal(context);
	      // RtUtil resolves the owning application from the request id. A RequestNotFoundException
	      // becomes InstanceNotFoundException, and callers that do not declare that type wrap it
	      // again themselves.
	      return RtUtil.getLogicalAppName(handle, requestId);
	    }
	    catch (RuntimeServiceException rse) {
	      throw createRuntimeOperationsException(rse);
	    }
	    catch (RequestNotFoundException rme) {
	      throw createInstanceNotFoundException(rme);
	    }
	    finally {
	      // Close failures are swallowed so they cannot replace the looked-up name or the
	      // exception already being thrown. Every per-request operation calls this first, so each
	      // such call costs this extra open and close.
	      try {
	        if (null != handle) {
	          runtime.close(handle);
	        }
	      }
	      catch (SchedulerException sx) {
	        // Ignore
	      }
	    }
	   }



	    /**
	    * Get the logical application name (component name) of current application.
	    * @return logical application name
	    */
	   private String _getLogicalAppName()
	   {
	    // Uses the same open, lookup and close pattern as the request-id variant, but resolves the
	    // application the MBean itself runs in. There is no not-found case here, so only
	    // runtime-service errors are mapped.
	    RuntimeServiceForMXBeanEJBLocal runtime = m_rtEjb;
	    RuntimeServiceHandle handle = null;
	    try {
	      RuntimeServiceContext context =
	        RuntimeServiceContextFactory.getInstance().getMBeanContext(null);
	      handle = runtime.openInternal(context);
	      return RtUtil.getLogicalAppName(handle);
	    }
	    catch (RuntimeServiceException rse) {
	      throw createRuntimeOperationsException(rse);
	    }
	    finally {
	      try {
	        if (null != handle) {
	          runtime.close(handle);
	        }
	      }
	      catch (SchedulerException sx) {
	        // Ignore
	      }
	    }
	   }

	  /**
	   * Reads the target application from the SYS_application request parameter. Submit paths use
	   * this because a request that does not exist yet cannot be looked up by id. A null parameter
	   * set or a missing value throws ValidationException. Callers run this before _invoke, so
	   * their generic catch reports it as RuntimeOperationsException rather than
	   * InvalidAttributeValueException. A value that is not a String fails the cast with
	   * ClassCastException, which those callers also wrap.
	   */
	  private String _getTargetLogicalAppName(
	    RequestParameters parameters)
	    throws ValidationException
	  {
	    if (null == parameters) {
	      String exm = EssMessages.getInstance().exmRequestParamsNull();
	      throw new ValidationException(exm);
	    }
	    String appname =
	      (String)parameters.getValue("SYS_application");

	    if (appname == null) {
	      String exm = EssMessages.getInstance().
	                   exmRtsParamNotSpecifiedErr("SYS_application");
	      throw new ValidationException(exm);
	    }
	    if (m_tracer.isLoggable(Level.FINE)) {
	      m_tracer.log(Level.FINE, "Target Logical App Name " + appname);
	    }
	    return appname;
	  }

	   


	  /**
	   * Submits a request for a job definition with an optional start time, targeting the
	   * application named in the parameters. The work runs through _invoke3, which keeps
	   * InstanceNotFoundException and InvalidAttributeValueException. The catch chain below
	   * rethrows those and RuntimeOperationsException unchanged and wraps anything else, for
	   * example a missing SYS_application, into RuntimeOperationsException.
	   */
	  @Override
	  public long submitRequest(
	    String              desc,
	    MetadataObjectId                definition,
	    final CalendarWrapper              start,
	    final RequestParameters parameters)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      // Switches the message locale to the client's locale and keeps the previous one, so
	      // messages produced during the call use the client's language and the finally block can
	      // put the old value back.
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		final String f_desc = desc;
		final MetadataObjectId f_definition = definition;
		final CalendarWrapper f_start = start;
		final RequestParameters f_parameters = parameters;
		final String methodName = "submitRequest";

		// The argument trace string is built only when FINER is enabled, so nothing is
		// concatenated when tracing is off.
		if (m_tracer.isLoggable(Level.FINER)) {
		  StringBuilder sbtr = new StringBuilder(200);
		  sbtr.append(" desc=[").append(desc).append("]");
		  sbtr.append(" definition=[").append(definition).append("]");
		  m_tracer.entering(TRC_CLASS_NAME, "submitRequest", new Object[] {sbtr.toString()});
		}
		// The target application is resolved before the action is built. A failure there therefore
		// never opens a runtime handle and goes straight to the catch chain.
		long reqId =
				_invoke3(_getTargetLogicalAppName(parameters),
		          new RuntimeServiceAction<Long>() {
		              @Override()
		              public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
		                throws Exception
		              {
		        		// A null CalendarWrapper means no start time and is passed as a null
		        		// Calendar. The EJB returns the new request id, which longValue unboxes
		        		// below.
		        		return rtEjb.submitRequest(h, f_desc, f_definition, f_start == null?null:f_start.getCalendar(), f_parameters);
		              }
		            }).longValue();
		if (m_tracer.isLoggable(Level.FINER)) {
		    StringBuilder sbtr = new StringBuilder(200);
		    sbtr.append("request=").append(Utils.reqIdStr(reqId));
		    sbtr.append(" desc=[").append(desc).append("]");
		    m_tracer.exiting(TRC_CLASS_NAME, "submitRequest", sbtr.toString());
		  }
	    return reqId;
		} catch (InstanceNotFoundException exception) {
			throw exception;
		} catch (InvalidAttributeValueException exception) {
			throw exception;
		} catch (RuntimeOperationsException exception) {
			throw exception;
		} catch (Exception exception) {
			throw createRuntimeOperationsException(exception);
		} finally {
			  // Restores the caller's locale on every path, failures included, so the thread does
			  // not keep the client's locale after this call.
			  EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	  }

	

	  /**
	   * Metadata variant that also takes schedule and trigger ids and an optional end time. It
	   * resolves the target application the same way as the shorter overload and uses the same
	   * catch chain, but it does no tracing.
	   */
	  @Override
	  public long submitRequest(
	    String             desc,
	    MetadataObjectId           definition,
	    MetadataObjectId           schedule,
	    MetadataObjectId           trigger,
	    final CalendarWrapper             start,
	    final CalendarWrapper             end,
	    final RequestParameters        parameters)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
		  origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      long reqId =
	        _invoke3(_getTargetLogicalAppName(parameters),
	          new RuntimeServiceAction<Long>() {
	              @Override()
	              public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	                throws Exception
	              {
	                // Both time bounds turn null wrappers into null calendars. The schedule and
	                // trigger ids are forwarded unchanged, nulls included.
	                return rtEjb.submitRequest(h,
	                                           desc,
	                                           definition,
	                                           schedule,
	                                           trigger,
	                                           start == null?null:start.getCalendar(),
	                                           end == null?null:end.getCalendar(),
	                                           parameters);
	              }
	            }).longValue();
			   return reqId;
	    } catch (InstanceNotFoundException exception) {
	      throw exception;
	    }
	    catch (InvalidAttributeValueException exception) {
	      throw exception;
	    }catch (RuntimeOperationsException exception) {
			throw exception;
		} catch (Exception exception) {
	      throw createRuntimeOperationsException(exception);
	    }
	    finally {
	       EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Submits a request described by an execution type and ad hoc Schedule and Trigger objects
	   * instead of a job definition id. It goes through _invoke2, which turns
	   * InstanceNotFoundException into RuntimeOperationsException, so only
	   * InvalidAttributeValueException and RuntimeOperationsException reach the client.
	   */
	  @Override
	  public long submitAdHocRequest(
	    String               desc,
	    final JobType.ExecutionType             type,
	    final Schedule         schedule,
	    final Trigger      trigger,
	    final CalendarWrapper               start,
	    final CalendarWrapper                 end,
	    final RequestParameters              parameters)
	    throws InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      // The target application still comes from the parameters, because an ad hoc request has
	      // no definition from which to derive one.
	      Long reqId =
	        _invoke2(_getTargetLogicalAppName(parameters), // Non-metadata request, use the parameters
	          new RuntimeServiceAction<Long>() {
	              @Override()
	              public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	                throws Exception
	              {
	                return rtEjb.submitRequest(h,
	                                           desc,
	                                           type,
	                                           schedule,
	                                           trigger,
	                                           start == null?null:start.getCalendar(),
	                                           end == null?null:end.getCalendar(),
	                                           parameters);
	              }

	            });
			return reqId;
	    } catch (InvalidAttributeValueException exception) {
	      throw exception;
	    }
		catch (RuntimeOperationsException exception) {
			  throw exception;
		} catch (Exception exception) {
	      throw createRuntimeOperationsException(exception);
	    }
	    finally {
	       EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Combines a job definition id with ad hoc Schedule and Trigger objects. It is routed
	   * through _invoke3 like the metadata submits, so a MetadataNotFoundException from the EJB
	   * reaches the client as InstanceNotFoundException.
	   */
	  @Override
	  public long submitPartAdHocRequest(
	    final String            desc,
	    final MetadataObjectId                definition,
	    final Schedule         schedule,
	    final Trigger      trigger,
	    final CalendarWrapper               start,
	    final CalendarWrapper                 end,
	    final RequestParameters              parameters)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      Long reqId =
	        _invoke3(_getTargetLogicalAppName(parameters),
	          new RuntimeServiceAction<Long>() {
	              @Override()
	              public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	                throws Exception
	              {
	                return rtEjb.submitRequest(h,
	                                           desc,
	                                           definition,
	                                           schedule,
	                                           trigger,
	                                           start == null?null:start.getCalendar(),
	                                           end == null?null:end.getCalendar(),
	                                           parameters);
	              }
	            });
			return reqId;
	    } catch (InstanceNotFoundException exception) {
	      throw exception;
	    }
		catch (InvalidAttributeValueException exception) {
			  throw exception;
		} catch (RuntimeOperationsException exception) {
			throw exception;
		} catch (Exception exception) {
	      throw createRuntimeOperationsException(exception);
	    }
	    finally {
	       EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Changes one parameter of an existing request. The owning application is first found from
	   * the request id with a separate handle, and then _invoke4 runs the update with its own
	   * handle. There is no outer catch, so InstanceNotFoundException,
	   * InvalidAttributeValueException and RuntimeOperationsException from either step propagate
	   * as thrown.
	   */
	  @Override
	  public void updateRequestProperty(
	    final long           requestId,
	    final String                   name,
	    final PropertyValue              value)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke4(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            // The PropertyValue is unwrapped to its raw object. A null value argument fails at
	            // this point and is reported by _doAction's generic branch as
	            // RuntimeOperationsException.
	            rtEjb.updateRequestParameter(h, requestId, name, value.getObject());
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Shares the lookup, the handle use and the exception path with updateRequestProperty; only
	   * the EJB method it calls is different.
	   */
	  @Override
	  public void setRequestParameter(
	    final long           requestId,
	    final String                   name,
	    final PropertyValue              value)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke4(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.setRequestParameter(h, requestId, name, value.getObject());
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Returns the request's state in its toString form, or null when the EJB reports no state.
	   * It uses _invoke5, which wraps InvalidAttributeValueException, so callers see only
	   * InstanceNotFoundException or RuntimeOperationsException.
	   */
	  @Override
	  public String getRequestState(
	    final long           requestId)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    String state = null;
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    State stateVal =
	      _invoke5(_getLogicalAppName(requestId),
	        new RuntimeServiceAction<State>() {
	            @Override()
	            public State run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.getRequestState(h, requestId);
	            }

	          });
	    if (null != stateVal) {state = stateVal.toString();}
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	    return state;
	  }


	  /**
	   * Returns the ids the EJB lists for the given request as a primitive array in enumeration
	   * order. An empty enumeration gives a zero-length array.
	   */
	  @Override
	  public long[] getRequests(
	    final long          requestId)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
		try {
		  origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		  Enumeration<Long> requests =
			  _invoke5(_getLogicalAppName(requestId),
				  new RuntimeServiceAction<Enumeration<Long>>() {
					  @Override()
					  public Enumeration<Long> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							  throws Exception
					  {
						  return rtEjb.getRequests(h, requestId);
					  }

				  });

		  // Collections.list drains the enumeration into an ArrayList, so its size is known before
		  // the primitive array is allocated.
		  ArrayList<Long> arrList = Collections.list(requests);
		  int len = arrList.size();
		  long[] requestIDs = new long[len];
		  for (int i=0; i<len; i++)
			  requestIDs[i] = arrList.get(i).longValue();
		  return requestIDs ;
		}
		finally{
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}

	  }
	  /**
	   * Fetches the request detail through _invoke6, which keeps InstanceNotFoundException and
	   * wraps InvalidAttributeValueException. The application lookup and the fetch use two
	   * separate handles.
	   */
	  @Override
	  public RequestDetail getRequestDetail(
	    final long           requestId)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
		try {
		  origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		  RequestDetail requestDetail =
			  _invoke6(_getLogicalAppName(requestId),
					new RuntimeServiceAction<RequestDetail>() {
						@Override()
						public RequestDetail run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							  throws Exception
						{
							return rtEjb.getRequestDetail(h, requestId);
						}

					});
		  return requestDetail;
		}
	     finally{
	        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	     }
	  }

	  /**
	   * Unlike the one-argument overload, this does not use _invoke. It builds a context holding
	   * both the request's application and the client locale, opens its own handle and maps only
	   * three exception types. It does not switch the security executor, and it closes the handle
	   * with the one-argument close while ignoring close errors.
	   */
	  @Override
	  public RequestDetail getRequestDetail(
	    final long requestId,
	    boolean includeTranslation)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    RequestDetail requestDetail = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      RuntimeServiceContext context = null;
	      RuntimeServiceHandle rsh = null;
	      try {
	        context =
	          RuntimeServiceContextFactory.getInstance().getMBeanContext(
	            _getLogicalAppName(requestId), m_jmxSupport.getLocale());
	        rsh = m_rtEjb.openInternal(context);
	        requestDetail = m_rtEjb.getRequestDetail(rsh, requestId, includeTranslation);
	      }
	      catch (RuntimeServiceException rtx) {
	        throw createRuntimeOperationsException(rtx);
	      }
	      catch (RequestNotFoundException rtx) {
	        throw createInstanceNotFoundException(rtx);
	      }
	      catch(MetadataNotFoundException x) {
	        throw createRuntimeOperationsException(x);
	      }
	      finally {
	        // Close errors are ignored so they cannot replace the fetched detail or the exception
	        // already on its way out.
	        try {
	          if (null != rsh) {
	            m_rtEjb.close(rsh);
	          }
	        }
	        catch (SchedulerException sx) {
	          // Ignore
	        }
	      }
	      return requestDetail;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Delegates with includeProcessGroup false; the locale switch and all the work happen in the
	   * four-argument overload.
	   */
	  @Override
	  public QueryResultHandle executeQueryRequests(
	    Filter                       filter,
	    RuntimeService.QueryField                       orderBy,
	    boolean                               ascending)
	    throws InvalidAttributeValueException, RuntimeOperationsException
	  {
	    boolean includeProcessGroup = false;
	    return executeQueryRequests(filter, orderBy, ascending, includeProcessGroup);
	  }

	  /**
	   * Runs a filtered query and keeps the result on the server, returning only a handle whose
	   * key the client passes to getQueryRequestsCount, fetchQueryResults and close. Deleted
	   * requests are always excluded. It uses _invoke2 with no application name, so _invoke
	   * derives the application from the bean's own context.
	   */
	  @Override
	  public QueryResultHandle executeQueryRequests(
	    final Filter                       filter,
	    final RuntimeService.QueryField                       orderBy,
	    final boolean                               ascending,
	    final boolean                               includeProcessGroup)
	    throws InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      QueryResultHandle queryResultHandle =
	        _invoke2(null, new RuntimeServiceAction<QueryResultHandle>()
	        {
	          @Override()
	          public QueryResultHandle run(
	            RuntimeServiceForMXBeanEJBLocal rtEjb,
	            RuntimeServiceHandle            h)
	            throws Exception
	          {
	            boolean includeDeleted = false;
	            QueryRequestsResult requests =
	              rtEjb.queryRequestsUsingFilter(
	                h, filter, orderBy, ascending, includeDeleted, includeProcessGroup);
	            // Get a unique application-wide identifier for this query result to provide to the Runtime client
	            long queryResultKey =  getUniqueQueryResultKey();
	            QueryResultHandle queryResultHandle = new QueryResultHandleImpl(queryResultKey);
	            QueryResultInfo queryResultInfo =
	              new QueryResultInfo(queryResultHandle, requests, Calendar.getInstance().getTimeInMillis());
				// Within this class, entries leave the map only through close, which
				// fetchQueryResults also calls once a result is exhausted. A client that stops
				// paging early should call close itself.
				m_queryResultMap.put(queryResultKey, queryResultInfo);
	            return queryResultHandle;
	          }
	        });
	      return queryResultHandle;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Reads the count from the cached result without opening a handle or calling the EJB. An
	   * unknown or already closed key returns 0 rather than failing; only a null handle is treated
	   * as an error.
	   */
	  @Override
	  public long getQueryRequestsCount(
	    QueryResultHandle queryResultHandle)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    long requestCount = 0;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      if (null == queryResultHandle) {
	        String exm = m_messages.exmRtmQueryResultHandleNull();
	        // Thrown only so that the catch below logs a warning and wraps it in
	        // RuntimeOperationsException with this message.
	        throw new RuntimeServiceException(exm);
	      }
	      long queryResultKey = queryResultHandle.getKey();
	      QueryResultInfo queryResultInfo = m_queryResultMap.get(queryResultKey);
	      if (null != queryResultInfo) {
	        requestCount = queryResultInfo.getRequestCount();
	      }
	    }
	    catch (RuntimeServiceException rtx) {
	      m_messages.warningRtmMbeanErr(rtx);
	      throw createRuntimeOperationsException(rtx);
	    }
	    catch (Exception x) {
	      m_messages.warningRtmMbeanErr(x);
	      throw createRuntimeOperationsException(new RuntimeServiceException(m_messages.exmRtmMbeanErr(x)));
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	    return requestCount;
	  }



	  /**
	   * Fetches every remaining row at the default detail level, because maxRows 0 means no limit
	   * in the main overload.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    final QueryResultHandle queryResultHandle)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    return fetchQueryResults(queryResultHandle, 0);
	  }

	  /**
	   * Fetches all remaining rows at the chosen detail level.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    QueryResultHandle queryResultHandle,
	    boolean isDetailed)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    // Call in request id batch mode
	    return fetchQueryResults(queryResultHandle, 0, isDetailed);
	  }

	  /**
	   * Fetches at most maxRows rows with isDetailed false.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    final QueryResultHandle queryResultHandle,
	    final int maxRows)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    // Call in request id batch mode
	    return fetchQueryResults(queryResultHandle, maxRows, false);
	  }

	  /**
	   * Adds includeTranslation false and delegates to the overload that does the paging.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    QueryResultHandle queryResultHandle,
	    int maxRows,
	    boolean isDetailed)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    return fetchQueryResults(queryResultHandle, maxRows, isDetailed, false);
	  }

	  /**
	   * Reads up to maxRows request ids from the cached result and fetches their details in one
	   * batch call. A maxRows of 0 means all remaining ids, and a negative value reads none. When
	   * the ids run out, the entry is closed and removed, so a later fetch with the same handle
	   * returns an empty array rather than failing. Paging across calls relies on the result's
	   * enumeration continuing from where the previous fetch stopped.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    final QueryResultHandle queryResultHandle,
	    final int maxRows,
	    final boolean isDetailed,
	    final boolean includeTranslation)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      List<RequestDetail> requestDetails =
	        _invoke5(null, new RuntimeServiceAction<List<RequestDetail>>()
	        {
	          @Override()
	          public List<RequestDetail> run(
	            RuntimeServiceForMXBeanEJBLocal rtEjb,
	            RuntimeServiceHandle            h)
	            throws Exception
	          {
	            List<RequestDetail> requestDetails;
	            // The null check is inside the action so that the RuntimeServiceException passes
	            // through _doAction and surfaces as RuntimeOperationsException.
	            if (null == queryResultHandle) {
	              String exm = m_messages.exmRtmQueryResultHandleNull();
	              throw new RuntimeServiceException(exm);
	            }
	            long queryResultKey = queryResultHandle.getKey();
	            QueryResultInfo queryResultInfo = m_queryResultMap.get(queryResultKey);
	            if (null != queryResultInfo) {
	              // Obtain an enumeration of request ids from the cached query result
	              boolean endOfRequests = false;
	              Enumeration<Long> requests = queryResultInfo.getRequestsEnum();
	              boolean allRequests = (0 == maxRows);
	              // The initial capacity is maxRows but never below 20. For maxRows 0 the list
	              // simply grows as ids are added.
	              ArrayList<Long> requestIds = new ArrayList<Long>(Math.max(maxRows, 20));
	              // Traverse the enumeration of request identifiers and build an array of requests to fetch
	              for (int i = 0; allRequests || i < maxRows; i++) {
	                // Worked example with maxRows 2 and five cached ids: the first two fetches
	                // take two ids each and leave more. The third takes one id, hits the end, sets
	                // endOfRequests and closes the entry.
	                if (!requests.hasMoreElements()) {
	                  endOfRequests = true;
	                  break;
	                }
	                long requestId = requests.nextElement().longValue();
	                requestIds.add(requestId);
	              }
	              // Fetch the array of request identifiers in batch mode
	              requestDetails =
	                rtEjb.getRequestDetailBatch(h, requestIds, isDetailed, includeTranslation);
	              // With exactly four ids and maxRows 2, the second fetch fills its quota without
	              // seeing the end, so this hasMoreElements check is what closes the entry.
	              if (endOfRequests || !requests.hasMoreElements()) {
	                // Close the query result cursor as there are no more records remaining to fetch
	                close(queryResultHandle);
	              }
	            }
	            else {
	              // An unknown, closed or removed key yields an empty result and no error.
	              requestDetails = Collections.emptyList();
	            }
	            return requestDetails;
	          }
	        });
	      // Converts the list to an array. When a key is found but no ids were read,
	      // getRequestDetailBatch is still called, with an empty id list.
	      return requestDetails.toArray(new RequestDetail[requestDetails.size()]);
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }

	  /**
	   * Pages exactly like the main boolean overload, but chooses the amount of detail from names
	   * of RequestAux.RequestDetailType constants. A null or empty name array requests
	   * SparseRequest only. An unknown name fails the whole fetch with RuntimeOperationsException.
	   */
	  @Override
	  public RequestDetail[] fetchQueryResults(
	    final QueryResultHandle queryResultHandle,
	    final int maxRows,
	    final boolean includeTranslation,
	    final String[] requestDetailType)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

	      // Call in request id batch mode
	      List<RequestDetail> requestDetails =
	        _invoke5(null, new RuntimeServiceAction<List<RequestDetail>>()
	        {
	          @Override()
	          public List<RequestDetail> run(
	            RuntimeServiceForMXBeanEJBLocal rtEjb,
	            RuntimeServiceHandle            h)
	            throws Exception
	          {
	            List<RequestDetail> requestDetails;
	            if (null == queryResultHandle) {
	              String exm = m_messages.exmRtmQueryResultHandleNull();
	              throw new RuntimeServiceException(exm);
	            }

	            // The names are converted before the cursor is touched, so an invalid name leaves
	            // the cached result where it was for the next call.
	            EnumSet<RequestAux.RequestDetailType> requestDetailTypeSet =
	              requestDetailTypeToEnumSet(requestDetailType);

	            long queryResultKey = queryResultHandle.getKey();
	            QueryResultInfo queryResultInfo = m_queryResultMap.get(queryResultKey);
	            if (null != queryResultInfo) {
	              // Obtain an enumeration of request ids from the cached query result
	              boolean endOfRequests = false;
	              Enumeration<Long> requests = queryResultInfo.getRequestsEnum();
	              boolean allRequests = (0 == maxRows);
	              ArrayList<Long> requestIds = new ArrayList<Long>(Math.max(maxRows, 20));
	              // Traverse the enumeration of request identifiers and build an array of requests to fetch
	              for (int i = 0; allRequests || i < maxRows; i++) {
	                if (!requests.hasMoreElements()) {
	                  endOfRequests = true;
	                  break;
	                }
	                long requestId = requests.nextElement().longValue();
	                requestIds.add(requestId);
	              }
	              // Fetch the array of request identifiers in batch mode
	              requestDetails =
	                rtEjb.getRequestDetailBatch(h, requestIds, includeTranslation,
						  requestDetailTypeSet);
	              if (endOfRequests || !requests.hasMoreElements()) {
	                // Close the query result cursor as there are no more records remaining to fetch
	                close(queryResultHandle);
	              }
	            }
	            else {
	              requestDetails = Collections.emptyList();
	            }
	            return requestDetails;
	          }

	          // Maps each name with Enum.valueOf, which is case-sensitive. Duplicate names
	          // collapse in the EnumSet, so {"SparseRequest", "SparseRequest"} yields one element.
	          // Any failure, including a null element, becomes RuntimeServiceException carrying
	          // the offending name.
	          private EnumSet<RequestAux.RequestDetailType> requestDetailTypeToEnumSet(
	            String[] requestDetailType)
	            throws RuntimeServiceException
	          {
	            EnumSet<RequestAux.RequestDetailType> requestDetailTypeSet =
	              EnumSet.noneOf(RequestAux.RequestDetailType.class);
	             if (null == requestDetailType || requestDetailType.length==0) {
	              requestDetailTypeSet.add(RequestAux.RequestDetailType.SparseRequest);
	             }
	            else {
	              for (String str : requestDetailType) {
	                RequestAux.RequestDetailType type;
	                try {
	                  type = RequestAux.RequestDetailType.valueOf(str);
	                  requestDetailTypeSet.add(type);
	                }
	                catch (Exception ex) {
	                  String exm = m_messages.exmRtmInvalidRequestDetailType(str);
	                  throw new RuntimeServiceException(exm);
	                }
	              }
	            }
	            return requestDetailTypeSet;
	          }

	        });
	      return requestDetails.toArray(new RequestDetail[requestDetails.size()]);
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }

	  /**
	   * Drops the cached query result for the handle's key. A null handle or an unknown key does
	   * nothing, so closing twice, or after fetchQueryResults closed the entry automatically, is
	   * harmless. When called from inside a fetch action it switches and restores the locale
	   * again; this nests correctly because each level keeps the value it replaced.
	   */
	  @Override
	  public void close(
	    QueryResultHandle queryResultHandle)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try {
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      if (null != queryResultHandle) {
	        // Unconditionally remove the query result identifier
	        long queryResultKey = queryResultHandle.getKey();
	        m_queryResultMap.remove(queryResultKey);
	      }
	    }
	    catch (Exception x) {
	      throw createRuntimeOperationsException(x);
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Uses _invoke8, so IllegalStateException converted from the scheduler's state exception and
	   * OperationsException converted from NotAllowedException reach the client unwrapped. Only
	   * InvalidAttributeValueException is wrapped.
	   */
	  @Override
	  public void holdRequest(
	    final long           requestId)
	    throws InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke8(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.holdRequest(h, requestId);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }

	  /**
	   * Routed exactly like holdRequest; only the EJB call differs.
	   */
	  @Override
	  public void releaseRequest(
	    final long           requestId)
	    throws InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke8(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.releaseRequest(h, requestId);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }

	  /**
	   * Also routed through _invoke8, but this method does not declare OperationsException. The
	   * outer catch rethrows IllegalStateException, InstanceNotFoundException and
	   * RuntimeOperationsException and wraps every other exception. A not-allowed cancel therefore
	   * reaches the client as RuntimeOperationsException, unlike in holdRequest.
	   */
	  @Override
	  public void cancelRequest(
	    final long           requestId)
	    throws IllegalStateException, InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
				_invoke8(_getLogicalAppName(requestId),
				  new RuntimeServiceAction<Void>() {
				      @Override()
				      public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
				        throws Exception
				      {
				        rtEjb.cancelRequest(h, requestId);
				        return null;
				      }

				    });
		} catch (IllegalStateException exception) {
			throw exception;
		} catch (InstanceNotFoundException exception) {
			throw exception;
		} catch (RuntimeOperationsException exception) {
			throw exception;
		} catch (Exception exception) {
			throw createRuntimeOperationsException(exception);
		} finally {
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }

	  /**
	   * Uses the same exception handling as cancelRequest; only the EJB method differs.
	   */
	  @Override
	  public void cancelRequestGraceful(
	    final long           requestId)
	    throws IllegalStateException, InstanceNotFoundException, RuntimeOperationsException
	  {
	        Locale origLocale = null;
		    try{
		        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
				_invoke8(_getLogicalAppName(requestId),
				  new RuntimeServiceAction<Void>() {
				      @Override()
				      public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
				        throws Exception
				      {
				        rtEjb.cancelRequestGraceful(h, requestId);
				        return null;
				      }

				    });
		} catch (IllegalStateException exception) {
			throw exception;
		} catch (InstanceNotFoundException exception) {
			throw exception;
		} catch (RuntimeOperationsException exception) {
			throw exception;
		} catch (Exception exception) {
			throw createRuntimeOperationsException(exception);
		} finally {
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Deletes request
	   * @param requestId
	   * @throws InstanceNotFoundException
	   * @throws IllegalStateException
	   * @throws OperationsException
	   * @throws RuntimeOperationsException
	   */
	  @Override
	  public void deleteRequest(
	    final long           requestId)
	    throws InstanceNotFoundException, IllegalStateException, OperationsException, RuntimeOperationsException
	  {
	    // Routed through _invoke8 like holdRequest, so OperationsException and
	    // IllegalStateException are declared and passed through rather than wrapped.
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke8(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.deleteRequest(h, requestId);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * This and the reporting queries that follow use _invoke1 with no application name. The
	   * handle therefore runs in the bean's own application, and every checked failure reaches the
	   * client as RuntimeOperationsException.
	   */
	  @Override
	  public RequestDetail[] queryLongRunningRequests(
	    final String           processor,
	    final int                       count)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestDetail[] rd =
	      _invoke1(null,
	        new RuntimeServiceAction<RequestDetail[]>() {
	            @Override()
	            public RequestDetail[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.queryLongRunningRequests(h, processor, count);
	            }

	          });
	    return rd;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * The application argument is forwarded only as a query filter; the handle's context is
	   * still derived from the bean's own application.
	   */
	  @Override
	  public RequestSummary[] queryUserRequests(
	    final String           application,
	    final State[]                 state,
	    final String           processor)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] rs =
	    _invoke1(null,
	      new RuntimeServiceAction<RequestSummary[]>() {
	          @Override()
	          public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            RequestSummary[] queryResults =
	              rtEjb.queryUserRequests(h, application, state,
	                                             processor);
	            return queryResults;
	          }

	        });
	    return rs;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * The optional start and end wrappers become calendars inside the action, where null
	   * wrappers become null calendars. The elapsed threshold and count are forwarded unchanged.
	   */
	  @Override
	  public RequestSummary[] queryUserCompletedRequests(
	    final String           application,
	    final String           processor,
	    final CalendarWrapper             start,
	    final CalendarWrapper               end,
	    final long                     minTotalElapsed,
	    final int                             count)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	      _invoke1(null, new RuntimeServiceAction<RequestSummary[]>() {
	        @Override()
	        public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	          throws Exception
	        {
	    	  Calendar s = (start==null) ? null : start.getCalendar();
	    	  Calendar e = (end==null) ? null : end.getCalendar();
	          return rtEjb.queryUserCompletedRequests(
	            h, application, processor, s, e, minTotalElapsed, count);
	        }

	      });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Returns TabularData, a JMX open type that generic clients can read without extra classes.
	   * The filter map and the list of returned parameter names are forwarded untouched.
	   */
	  @Override
	  public TabularData queryCompletedRequestsDetail(
	    final String           application,
	    final String           processor,
	    final int           deltaStart,
	    final int           deltaEnd,
	    final long                     elapsed,
	    final int                     maxCount,
	    final Map<String, String>                  filterParamNameValues,
	    final List<String>                 returnParamNames)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    TabularData queryResults =
	      _invoke1(null, new RuntimeServiceAction<TabularData>() {
	        @Override()
	        public TabularData run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	          throws Exception
	        {
	          return rtEjb.queryCompletedRequestsDetail(
	            h, application, processor, deltaStart, deltaEnd, elapsed, maxCount,
	            filterParamNameValues, returnParamNames);
	        }

	      });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Same shape as queryCompletedRequestsDetail, without the delta window and the elapsed
	   * threshold.
	   */
	  @Override
	  public TabularData queryLongRunningRequestsDetail(
	    final String           application,
	    final String           processor,
	    final int             maxCount,
	    final Map<String, String>                filterParamNameValues,
	    final List<String>                returnParamNames)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      TabularData queryResults =
	        _invoke1(null, new RuntimeServiceAction<TabularData>() {
	          @Override()
	          public TabularData run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            return rtEjb.queryLongRunningRequestsDetail(h, application, processor, maxCount,
	              filterParamNameValues, returnParamNames);
	          }

	        });
	      return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Forwards only the application, the filter map and the returned parameter names.
	   */
	  @Override
	  public TabularData queryReadyRequestsDetail(
	    final String           application,
	    final Map<String, String>                filterParamNameValues,
	    final List<String>                 returnParamNames)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		    TabularData queryResults =
			      _invoke1(null, new RuntimeServiceAction<TabularData>() {
			        @Override()
			        public TabularData run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
			          throws Exception
			        {
			          return rtEjb.queryReadyRequestsDetail(h, application, filterParamNameValues, returnParamNames);
			        }

			      });
			    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Forwards the application filter to the EJB, which groups the running requests by
	   * processor.
	   */
	  @Override
	  public RequestSummary[] queryRunningRequestsByProcessor(
	    final String          application)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		    RequestSummary[] queryResults =
		      _invoke1(null, new RuntimeServiceAction<RequestSummary[]>() {
		        @Override()
		        public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
		          throws Exception
		        {
		          return rtEjb.queryRunningRequestsByProcessor(h, application);
		        }

		      });
		    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Takes no application argument: the query is scoped by the context _invoke derives for the
	   * bean's own application.
	   */
	  @Override
	  public RequestSummary[] queryApplicationRequests(
	    final State[]         state,
	    final String           processor)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		    RequestSummary[] queryResults =
		      _invoke1(null, new RuntimeServiceAction<RequestSummary[]>() {
		        @Override()
		        public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
		          throws Exception
		        {
		          return rtEjb.queryApplicationRequests(h, state, processor);
		        }

		      });
		    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Converts null start and end wrappers to null calendars inline and forwards the elapsed and
	   * count values as given.
	   */
	  @Override
	  public RequestSummary[] queryJobCompletedRequests(
	    final String           application,
	    final String           processor,
	    final CalendarWrapper             start,
	    final CalendarWrapper               end,
	    final long                     elapsed,
	    final int                             count)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	      _invoke1(null, new RuntimeServiceAction<RequestSummary[]>() {
	        @Override()
	        public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	          throws Exception
	        {
	          return rtEjb.queryJobCompletedRequests(
	            h, application, processor, start==null?null:start.getCalendar(), end==null?null:end.getCalendar(), elapsed, count);
	        }

	      });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Builds the action first and returns _invoke1's result directly. The finally block still
	   * restores the locale after that result is computed.
	   */
	  @Override
	  public List<StateTiming> getStateTimingByJobDefinition(
	    final Set<State>                  states,
	    final List<String>       jobDefinitions,
	    final String           processor,
	    final boolean                   includeJobSet)
	  throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RuntimeServiceAction<List<StateTiming>> action =
	      new RuntimeServiceAction<List<StateTiming>>() {
	        @Override()
	        public List<StateTiming> run(RuntimeServiceForMXBeanEJBLocal rtEjb,
	                                        RuntimeServiceHandle rsh)
	          throws Exception
	        {
	          return rtEjb.getStateTimingByJobDefinition(rsh, states, jobDefinitions,
	                                                            processor, includeJobSet);
	        }
	      };

	    return _invoke1(null, action);
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Takes only a start bound, converted inside the action; a null start becomes a null
	   * calendar.
	   */
	  @Override
	  public RequestSummary[] queryWorkAssignmentRequests(
	    final String                 application,
	    final String                 processor,
	    final CalendarWrapper                   start,
	    final int                           count)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	      _invoke1(null,
	        new RuntimeServiceAction<RequestSummary[]>() {
	            @Override()
	            public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              Calendar s = (start == null) ? null : start.getCalendar();
	              return rtEjb.queryWorkAssignmentRequests(
	                h, application, processor, s, count);
	            }

	          });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Forwards month and year as plain ints; any range checking happens in the EJB.
	   */
	  @Override
	  public RequestSummary[] querySnapshotMonthlyRequests(
	    final int                          month,
	    final int                           year)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	      _invoke1(null,
	        new RuntimeServiceAction<RequestSummary[]>() {
	            @Override()
	            public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.querySnapshotMonthlyRequests(h, month, year);
	            }

	          });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Adds a week number to the month and year forwarded to the EJB.
	   */
	  @Override
	  public RequestSummary[] querySnapshotWeeklyRequests(
	    final int                          month,
	    final int                           year,
	    final int                           week)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	      _invoke1(null,
	        new RuntimeServiceAction<RequestSummary[]>() {
	            @Override()
	            public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.querySnapshotWeeklyRequests(h, month, year, week);
	            }

	          });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Adds a day number to the month and year forwarded to the EJB.
	   */
	  @Override
	  public RequestSummary[] querySnapshotDailyRequests(
	    final int                          month,
	    final int                           year,
	    final int                            day)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    RequestSummary[] queryResults =
	    _invoke1(null,
	      new RuntimeServiceAction<RequestSummary[]>() {
	          @Override()
	          public RequestSummary[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            return rtEjb.querySnapshotDailyRequests(h, month, year, day);
	          }

	        });
	    return queryResults;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Looks up the request's application first. This method declares only
	   * RuntimeOperationsException, so a missing request from that lookup is caught below and
	   * rewrapped, while _invoke1 already wraps its own failures.
	   */
	  @Override
	  public RequestSummary queryRequestSummary(
	    final long      requestId)
	    throws RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		    RequestSummary queryResults =
		      _invoke1(_getLogicalAppName(requestId),
		        new RuntimeServiceAction<RequestSummary>() {
		            @Override()
		            public RequestSummary run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
		              throws Exception
		            {
		              return rtEjb.queryRequestSummary(h, requestId);
		            }

		          });
		    return queryResults;
	      }
	      catch (InstanceNotFoundException e) {
	        throw createRuntimeOperationsException(e);
	      }
	      finally{
	        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	      }
	  }

	    /**
	     * Checks within one handle that the request exists and has type SQL_TYPE before fetching
	     * the SQL detail, so the checks and the fetch share a handle. A mismatch is thrown as a
	     * plain Exception, which _doAction reports as RuntimeOperationsException carrying the
	     * localized message.
	     */
	    @Override
	    public SQLJobDetail getSQLJobDetail(
	      final long                requestId)
	      throws InstanceNotFoundException, RuntimeOperationsException
	    {
	      Locale origLocale = null;
	      try{
	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	        RuntimeServiceAction<SQLJobDetail> action =
	          new RuntimeServiceAction<SQLJobDetail>() {
	              @Override()
	              public SQLJobDetail run(RuntimeServiceForMXBeanEJBLocal rtEjb,
	                                              RuntimeServiceHandle rsh)
	                throws Exception
	              {
	                RequestDetail requestDetail = rtEjb.getRequestDetail(rsh, requestId);
	                // A null detail is treated as a missing request, but as a generic exception
	                // rather than InstanceNotFoundException.
	                if (requestDetail == null) {
	                  String msg = m_messages.exmRtmNoReqFound(requestId, null);
	                  throw new Exception(msg);
	                }
	                if (!"SQL_TYPE".equals(requestDetail.getType())) {
	                  String msg = m_messages.exmRtmReqWrongType(requestId, "SQL_TYPE");
	                  throw new Exception(msg);
	                }
	                return rtEjb.getSQLJobDetail(rsh, requestId);
	              }
	            };

	        return _invoke6(_getLogicalAppName(requestId), action);
	      }
	      finally{
	        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	      }
	    }


	    /**
	     * Performs the same two-step check as getSQLJobDetail, with the expected type taken from
	     * the PROCESS_TYPE execution type's value.
	     */
	    @Override
	    public SpawnedJobDetail getSpawnedJobDetail(
	      final long                requestId)
	      throws InstanceNotFoundException, RuntimeOperationsException
	    {
	      Locale origLocale = null;
	      try{
	      final String expectedType = JobType.ExecutionType.PROCESS_TYPE.value();

	      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      RuntimeServiceAction<SpawnedJobDetail> action =
	        new RuntimeServiceAction<SpawnedJobDetail>() {
	          @Override()
	          public SpawnedJobDetail run(RuntimeServiceForMXBeanEJBLocal rtEjb,
	                                          RuntimeServiceHandle rsh)
	            throws Exception
	          {
	            RequestDetail requestDetail = rtEjb.getRequestDetail(rsh, requestId);
	            if (requestDetail == null) {
	              String msg = m_messages.exmRtmNoReqFound(requestId, null);
	              throw new Exception(msg);
	            }
	            if (!expectedType.equals(requestDetail.getType())){
	              String msg = m_messages.exmRtmReqWrongType(requestId, expectedType);
	              throw new Exception(msg);
	            }
	            return rtEjb.getSpawnedJobDetail(rsh, requestId);
	          }
	        };

	      return _invoke6(_getLogicalAppName(requestId), action);
	      }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Converts the EJB's list to a primitive array in list order. A null or empty list yields
	   * null rather than a zero-length array, which is different from getRequests.
	   */
	  @Override
	  public long[] getBlockedRequests(
	    final long           requestId)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    List<Long> reqIds =
	      _invoke5(_getLogicalAppName(requestId),
	        new RuntimeServiceAction<List<Long>>() {
	            @Override()
	            public List<Long> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.getBlockedRequests(h, requestId);
	            }

	          });
	    long[] idArray = null;
	    int numIds = (null == reqIds) ? 0 : reqIds.size();
	    if (numIds > 0) {
	      idArray = new long[numIds];
	      for (int i = 0; i < numIds; i++)
	        idArray[i] = reqIds.get(i).longValue();
	    }
	    return idArray;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }



	  /**
	   * Uses the same conversion as getBlockedRequests: null when there are no ids, otherwise the
	   * ids in list order.
	   */
	  @Override
	  public long[] getBlockingRequests(
	    final long           requestId)
	    throws InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    List<Long> reqIds =
	      _invoke5(_getLogicalAppName(requestId),
	        new RuntimeServiceAction<List<Long>>() {
	            @Override()
	            public List<Long> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	              throws Exception
	            {
	              return rtEjb.getBlockingRequests(h, requestId);
	            }

	          });

	    long[] idArray = null;
	    int numIds = (null == reqIds) ? 0 : reqIds.size();
	    if (numIds > 0) {
	      idArray = new long[numIds];
	      for (int i = 0; i < numIds; i++)
	        idArray[i] = reqIds.get(i).longValue();
	    }

	    return idArray;
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * The priority is forwarded unchecked, so any range rule is enforced by the EJB. A
	   * ValidationException raised there arrives as InvalidAttributeValueException through
	   * _doAction.
	   */
	  @Override
	  public void changeRequestPriority(
	    final long                requestId,
	    final int                   priority)
	    throws InvalidAttributeValueException, InstanceNotFoundException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke4(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.changeRequestPriority(h, requestId, priority);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Uses _invoke7 rather than _invoke4. The two map exceptions identically, because _invoke4
	   * only delegates to _invoke7.
	   */
	  @Override
	  public void replaceSchedule(
	    final long           requestId,
	    final MetadataObjectId                scheduleId)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
    {
      Locale origLocale = null;
      try{
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        _invoke7(_getLogicalAppName(requestId),
          new RuntimeServiceAction<Void>() {
            @Override()
            public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              rtEjb.replaceSchedule(h, requestId, scheduleId);
              return null;
            }

          });
      }
      finally{
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }



	  /**
	   * Replaces the schedule with an ad hoc Schedule object. The EJB overload is chosen by the
	   * static Schedule type of the argument, not by the value at run time.
	   */
	  @Override
	  public void replaceScheduleAdhoc(
	    final long             requestId,
	    final Schedule schedule)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
    {
      Locale origLocale = null;
      try{
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	    _invoke4(_getLogicalAppName(requestId),
	      new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	            rtEjb.replaceSchedule(h, requestId, schedule);
	            return null;
	          }

	        });
    }
    finally{
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
	  }


	  /**
	   * Forwards both the schedule id and the ad hoc Schedule as given, together with the
	   * converted start and end calendars. Any rule about which of them may be set is left to the
	   * EJB.
	   */
	  @Override
	  public void replaceScheduleStartEnd(
	    final long             requestId,
	    final MetadataObjectId                  scheduleId,
	    final Schedule   schedule,
	    final CalendarWrapper                 start,
	    final CalendarWrapper                   end)
	    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      _invoke7(_getLogicalAppName(requestId),
	        new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	        	Calendar startCal = start == null ? null : start.getCalendar();
	        	Calendar endCal = end == null ? null : end.getCalendar();
						rtEjb.replaceSchedule(h, requestId, scheduleId, schedule, startCal, endCal);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }


	  /**
	   * Converts null wrappers to null calendars and forwards both bounds in one EJB call, so
	   * start and end are changed together.
	   */
	  @Override
	  public void updateRequestStartEnd(
	    final long             requestId,
	    final CalendarWrapper                 start,
	    final CalendarWrapper                   end)
		    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException

	  {
	    Locale origLocale = null;
	    try{
	    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
	      _invoke4(_getLogicalAppName(requestId),
	        new RuntimeServiceAction<Void>() {
	          @Override()
	          public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
	            throws Exception
	          {
	        	Calendar startCal = start == null ? null : start.getCalendar();
	        	Calendar endCal = end == null ? null : end.getCalendar();
	            rtEjb.updateRequestStartEnd(h, requestId, startCal, endCal);
	            return null;
	          }

	        });
	    }
	    finally{
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	  }




	/**
	 * Adds one binding and then makes the change visible: the local diagnostic resource re-reads
	 * its bindings, and other instances are told to refresh unless the binding is confined to this
	 * server. The resource is looked up before anything is written, so a JNDI failure stops the
	 * call with nothing persisted. The audit event is logged only after the whole sequence
	 * succeeds.
	 */
	@Override
	public void addBinding(final Binding binding)
		throws InstanceNotFoundException, InstanceAlreadyExistsException,
			   InvalidAttributeValueException, RuntimeOperationsException
	{
	    Locale origLocale = null;
		try{
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			DiagnosticResource ra = getDiagnosticResource();
			// _invokeBinding passes InstanceAlreadyExistsException through unchanged and wraps the
			// other OperationsException types, as its own comment explains.
			_invokeBinding(null, new RuntimeServiceAction<Void>() {
				@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					rtEjb.addBinding(h, binding);
					return null;
				}

			});
			// Refreshes this instance's view right after the write. Both flags are false here, as
			// at every other call site in this class.
			ra.readBindings(false, false);

			// Notify other instances unless the binding is server-local;
			// an exclusive Server-scoped binding is notified at Group scope.
			Binding.BindingScope nscope = binding.getBindingScope();
			// Example: an exclusive Server binding is notified at Group scope, a non-exclusive
			// Server binding sends no notification, and Group or Global bindings notify at their
			// own scope.
			if (binding.isExclusive() && binding.getBindingScope() == Binding.BindingScope.Server)
				nscope = Binding.BindingScope.Group;
			final Binding.BindingScope notificationScope = nscope;
			if (notificationScope != Binding.BindingScope.Server)
				_invoke1(null, new RuntimeServiceAction<Void>() {
					@Override()
					public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
						throws Exception
					{
						// This instance has already re-read its bindings above, so it is left out
						// of the broadcast.
						boolean excludeThisInstance = true;
						rtEjb.notifyBindingsChange(h, notificationScope, true,
								false, excludeThisInstance);
						return null;
					}
				});

			// The audit check comes last, so no audit record exists for an add that failed.
			if ( EssAuditor.isEnabled(RequestProcessorEvent.AddBinding.class) ) {
				EssAuditor.log(new RequestProcessorEvent.AddBinding(binding.getWorkAssignmentId()));
			}
		} finally{
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Batch form of addBinding: one EJB call for all bindings, one local re-read and at most one
	 * notification, at the widest scope any binding needs. The scope is computed before the try,
	 * so a null list fails with a bare NullPointerException before any locale switch or write.
	 */
	@Override
	public void addBindings(final List<Binding> bindings)
		throws InstanceNotFoundException, InstanceAlreadyExistsException,
			   InvalidAttributeValueException, RuntimeOperationsException {
		Locale origLocale = null;
		// Compute the widest notification scope over all bindings, starting from Server (local).
		Binding.BindingScope collatedScope = Binding.BindingScope.Server;
		for (Binding binding : bindings) {
			// An exclusive Server-scoped binding is notified at Group scope
			Binding.BindingScope nscope = binding.getBindingScope();
			if (binding.isExclusive() && nscope == Binding.BindingScope.Server)
				nscope = Binding.BindingScope.Group;
			// Example: bindings at Server (non-exclusive), Group and Server (exclusive) collate to
			// Group. Adding one Global binding to them makes the result Global.
			collatedScope = combineBindingScopes(collatedScope, nscope);
		}
		final Binding.BindingScope notificationScope = collatedScope;

		try {
			origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			DiagnosticResource ra = getDiagnosticResource();

			_invokeBinding(null, new RuntimeServiceAction<Void>() {
				@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					rtEjb.addBindings(h, bindings);
					return null;
				}
			});
			ra.readBindings(false, false);

			// Notify other instances unless all bindings are server-local
			if (notificationScope != Binding.BindingScope.Server)
				_invoke1(null, new RuntimeServiceAction<Void>() {
						@Override()
						public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							throws Exception
						{
							boolean excludeThisInstance = true;
							rtEjb.notifyBindingsChange(h, notificationScope, true,
									false, excludeThisInstance);
							return null;
						}
					});

			// Logs one audit event per binding, in list order, and only after all of them were
			// added.
			if ( EssAuditor.isEnabled(RequestProcessorEvent.AddBinding.class) ) {
				for (Binding b : bindings) {
					EssAuditor.log(new RequestProcessorEvent.AddBinding(b.getWorkAssignmentId()));
				}
			}
		} finally {
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Returns the wider of two scopes. A Global second argument always wins, Group wins unless the
	 * first is already Global, and Server never widens the result. Examples: (Group, Server) gives
	 * Group, (Server, Group) gives Group, and (Global, Group) gives Global.
	 */
	private Binding.BindingScope combineBindingScopes(Binding.BindingScope scope1, Binding.BindingScope scope2) {
		Binding.BindingScope combinedScope = scope1;
		if (Binding.BindingScope.Global == scope2)
			combinedScope = scope2;
		else if (Binding.BindingScope.Group == scope2
				  && combinedScope != Binding.BindingScope.Global)
			combinedScope = scope2;
		return combinedScope;
	}

	/**
	 * Reads the binding and removes it with the same handle, so the scope used for notification is
	 * the scope of the binding that was removed. When the EJB returns no binding, the removal call
	 * was still made and the audit event is still logged, but the re-read and the notification are
	 * skipped.
	 */
	@Override
	public void removeBinding(final MetadataObjectId waId)
		throws InstanceNotFoundException, RuntimeOperationsException
	{
	    Locale origLocale = null;
		try{
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			DiagnosticResource ra = getDiagnosticResource();
			Binding binding =
				_invoke3(null, new RuntimeServiceAction<Binding>() {
					@Override()
					public Binding run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
						throws Exception
					{
						Binding binding = rtEjb.getBinding(h, waId);
						rtEjb.removeBinding(h, waId);
						return binding;
					}

				});
			if (binding != null) {
				ra.readBindings(false, false);

				// Notify other instances unless the removed binding was server-local;
				// an exclusive Server-scoped binding is notified at Group scope.
				Binding.BindingScope nscope = binding.getBindingScope();
				if (binding.isExclusive() && binding.getBindingScope() == Binding.BindingScope.Server)
					nscope = Binding.BindingScope.Group;
				final Binding.BindingScope notificationScope = nscope;
				if (notificationScope != Binding.BindingScope.Server)
					_invoke1(null, new RuntimeServiceAction<Void>() {
						@Override()
						public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							throws Exception
						{
							boolean excludeThisInstance = true;
							rtEjb.notifyBindingsChange(h, notificationScope, true,
									false, excludeThisInstance);
							return null;
						}
					});
			}
			if ( EssAuditor.isEnabled(RequestProcessorEvent.RemoveBinding.class) ) {
				EssAuditor.log(new RequestProcessorEvent.RemoveBinding(waId));
			}
		} catch (InvalidAttributeValueException e) {
			throw createRuntimeOperationsException(e);
		}
		finally{
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Fetches the binding first and returns early when its exclusivity already matches, which
	 * skips the write, the re-read, the notification and the audit. The read and the change run
	 * with two separate handles. A changed mode always notifies at Group scope, whatever the
	 * binding's own scope is.
	 */
	@Override
	public void changeBindingMode(
			final MetadataObjectId waId,
			final boolean isExclusive
		)
		throws InstanceNotFoundException, InvalidAttributeValueException,
			   RuntimeOperationsException
	{
		Locale origLocale = null;
		try{
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			DiagnosticResource ra = getDiagnosticResource();

			Binding binding =
				_invoke3(null, new RuntimeServiceAction<Binding>() {
					@Override()
					public Binding run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
						throws Exception
					{
						return rtEjb.getBinding(h, waId);
					}
				});
			if (binding.isExclusive() == isExclusive)
				return;

			_invoke3(null, new RuntimeServiceAction<Void>() {
				@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					rtEjb.changeBindingMode(h, waId, isExclusive);
					return null;
				}

			});
			ra.readBindings(false, false);

			// Notify the group of the change in partial dispatch eligibility
			final Binding.BindingScope notificationScope = Binding.BindingScope.Group;
			_invoke1(null, new RuntimeServiceAction<Void>() {
						@Override()
						public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							throws Exception
						{
							boolean excludeThisInstance = true;
							rtEjb.notifyBindingsChange(h, notificationScope, true,
									false, excludeThisInstance);
							return null;
						}
					});
			if ( EssAuditor.isEnabled(RequestProcessorEvent.ChangeBinding.class) ) {
				EssAuditor.log(new RequestProcessorEvent.ChangeBinding(waId, isExclusive));
			}
		} finally{
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Collects the bindings being removed before deleting them, because their scopes decide the
	 * notification. Names with no current binding are still passed to the EJB but add no scope and
	 * no audit event. A name given twice is audited twice.
	 */
	@Override
	public void removeBindings(final List<MetadataObjectId> bindingNames)
	throws InstanceNotFoundException, RuntimeOperationsException
	{
	    Locale origLocale = null;
		try{
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			DiagnosticResource ra = getDiagnosticResource();

			// First get binding objects for specified names
			List<Binding> allBindings =
				_invoke1(null, new RuntimeServiceAction<List<Binding>>() {
					@Override()
					public List<Binding> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
						throws Exception
					{
						return rtEjb.getBindings(h);
					}
				});
			// Indexes the current bindings by work assignment id so each requested name is
			// resolved with one map lookup. This matching relies on MetadataObjectId's equals and
			// hashCode.
			HashMap<MetadataObjectId, Binding> allMap = new HashMap<MetadataObjectId, Binding>();
			for (Binding b : allBindings)
				allMap.put(b.getWorkAssignmentId(), b);
			List<Binding> bindings = new ArrayList<Binding>();
			for (MetadataObjectId mid : bindingNames) {
				if ( allMap.containsKey(mid) )
					bindings.add(allMap.get(mid));
			}

			// Get the collated binding scope, starting from Server (local)
			Binding.BindingScope collatedScope = Binding.BindingScope.Server;
			for (Binding binding : bindings) {
				// An exclusive Server-scoped binding is notified at Group scope
				Binding.BindingScope nscope = binding.getBindingScope();
				if (binding.isExclusive() && nscope == Binding.BindingScope.Server)
					nscope = Binding.BindingScope.Group;
				collatedScope = combineBindingScopes(collatedScope, nscope);
			}
			final Binding.BindingScope notificationScope = collatedScope;

			_invoke3(null,
				new RuntimeServiceAction<Void>() {
					@Override()
					public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
						throws Exception
					{
						rtEjb.removeBindings(h, bindingNames);
						return null;
					}

				});

			// The re-read runs even when none of the names matched, because the EJB removal has
			// already been attempted.
			ra.readBindings(false, false);

			// Notify other instances unless all removed bindings were server-local
			if (notificationScope != Binding.BindingScope.Server)
				_invoke1(null, new RuntimeServiceAction<Void>() {
						@Override()
						public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
							throws Exception
						{
							// The trailing true is the same exclude-this-instance flag that the
							// other notification calls pass by name.
							rtEjb.notifyBindingsChange(h, notificationScope,
									true, false, true);
							return null;
						}
					});
			if ( EssAuditor.isEnabled(RequestProcessorEvent.RemoveBinding.class) ) {
				for (Binding b : bindings) {
					EssAuditor.log(new RequestProcessorEvent.RemoveBinding(b.getWorkAssignmentId()));
				}
			}
		} catch (InvalidAttributeValueException e) {
			throw createRuntimeOperationsException(e);
		}
		finally{
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Looks up the diagnostic resource adapter through JndiUtil with an empty InitialContext
	 * array; a NamingException becomes RuntimeOperationsException. Each binding operation looks it
	 * up again instead of caching it.
	 */
	private DiagnosticResource getDiagnosticResource() throws RuntimeOperationsException {
		DiagnosticResource ra = null;
		try {
			ra = JndiUtil.getResourceAdapter(DiagnosticResource.class,
			  new InitialContext[] { } );
		} catch (NamingException ex) {
			throw createRuntimeOperationsException(ex);
		}
		return ra;
	}

	/**
	 * Returns the EJB's binding list as is, read in the bean's own application context.
	 */
	@Override
	public List<Binding> getBindings()
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			return _invoke1(null, new RuntimeServiceAction<List<Binding>>() {
				@Override()
				public List<Binding> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return rtEjb.getBindings(h);
				}
			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * The action builds an RtAsyncThrottle from the workshift id alone and makes no EJB call, but
	 * _invoke1 still opens and closes a handle around it.
	 */
	@Override
	@Deprecated
	public AsyncThrottle getAsyncThrottleForWorkshift(final MetadataObjectId wshiftId)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
			return _invoke1(null, new RuntimeServiceAction<AsyncThrottle>() {
				@Override()
				public AsyncThrottle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return new RtAsyncThrottle(null, wshiftId);
				}
			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * The work assignment id is not used; the result is the same as getAsyncThrottleForWorkshift
	 * for the same workshift id.
	 */
	@Override
	@Deprecated
	public AsyncThrottle getAsyncThrottle(final MetadataObjectId waId, final MetadataObjectId wshiftId)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		return _invoke1(null, new RuntimeServiceAction<AsyncThrottle>() {
				@Override()
				public AsyncThrottle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return new RtAsyncThrottle(null, wshiftId);
				}
			});
		} finally {
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Always returns a new empty list, again inside an opened and closed handle.
	 */
	@Override
	@Deprecated
	public List<AsyncThrottle> getAsyncThrottle(final MetadataObjectId waId)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
			return _invoke1(null, new RuntimeServiceAction<List<AsyncThrottle>>() {
				@Override()
				public List<AsyncThrottle> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return new ArrayList<AsyncThrottle>();
				}

			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Asks the EJB for the asynchronous limits of the given work assignment.
	 */
	@Override
	public List<AsyncThrottle> getAsyncLimits(final WorkAssignment wa)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
			return _invoke1(null, new RuntimeServiceAction<List<AsyncThrottle>>() {
				@Override()
				public List<AsyncThrottle> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return rtEjb.getAsyncLimits(h, wa);
				}

			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * The action makes no change and returns null, so the call only switches locale and opens and
	 * closes a handle.
	 */
	@Override
	@Deprecated
	public void updateAsyncThrottle(final AsyncThrottle throttle)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
			_invoke1(null, new RuntimeServiceAction<Void>() {
				@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return null;
				}

			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Same as the single-throttle overload: the list argument is not used.
	 */
	@Override
	@Deprecated
	public void updateAsyncThrottle(final List<AsyncThrottle> throttles)
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
			_invoke1(null, new RuntimeServiceAction<Void>() {
				@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return null;
				}

			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

	/**
	 * Returns the EJB's inactive bindings unchanged, read in the bean's own application context.
	 */
	@Override
	public List<InactiveBinding> getInactiveBindings()
		throws RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
			return _invoke1(null, new RuntimeServiceAction<List<InactiveBinding>>() {
				@Override()
				public List<InactiveBinding> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
					throws Exception
				{
					return rtEjb.getInactiveBindings(h);
				}

			});
		} finally {
		    EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
	}

/**
 * Returns the ids of requests currently checked out, ordered as the EJB set's toArray returns
 * them. It does not use _invoke: it takes the application from InternalDerivedConstants, opens and
 * closes its own handle and never switches the security executor. Every failure is logged and
 * wrapped as RuntimeOperationsException, and the handle is closed with !succeeded as _doAction
 * does.
 */
@Override
public long[] getExecutingRequests()
throws RuntimeOperationsException
{
  long[] requests = null;
  RuntimeServiceHandle rsh = null;
  boolean succeeded = false;
  Locale origLocale = null;
  try {
origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
  ApplicationInfo appInfo =
	InternalDerivedConstants.getCurrentApplicationInfo();
  String logicalAppName = null;
  // When the application is not a hosting application, the name stays null and the context is
  // built without one.
  if (appInfo instanceof HostingApplicationInfo)
	  logicalAppName = ((HostingApplicationInfo)appInfo).getLogicalName();
  RuntimeServiceContext context =
    RuntimeServiceContextFactory.getInstance().getMBeanContext(logicalAppName);
  rsh = m_rtEjb.openInternal(context);
  Set<Long> requestSet = m_rtEjb.getCheckedOutRequestIds(rsh);
  // The set is copied to an array first so its size fixes the length of the primitive array;
  // unboxing happens in the loop.
  Long[] requestLongs = requestSet.toArray(new Long[requestSet.size()]);
  requests = new long[requestSet.size()];
  int i=0;
  for (long id : requestLongs)
    requests[i++] = id;
  succeeded = true;
}
catch (Exception x) {
  m_messages.warningRtmMbeanErr(x);
  throw createRuntimeOperationsException(x);
}
finally {
  try {
    if (null != rsh) {
      m_rtEjb.close(rsh, !succeeded);
    }
  }
  catch (SchedulerException sx) {
    m_messages.warningRtsClose(sx);
    // A close failure after success is reported to the caller. After a failure only the warning is
    // logged, so the original exception is not replaced.
    if (succeeded) {
      String msg = m_messages.exmRtsCloseErr(sx);
      throw createRuntimeOperationsException(msg, sx);
    }
  }
  EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
}
return requests;
}

	/**
	 * Uses _invoke9, which wraps InvalidAttributeValueException and IllegalStateException but lets
	 * InstanceNotFoundException and other OperationsException types, such as one converted from
	 * NotAllowedException, reach the client.
	 */
	@Override
	public void recoverRequest(final long requestId)
	throws InstanceNotFoundException, OperationsException, RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
	origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		RuntimeServiceAction<Void> action =
			new RuntimeServiceAction<Void>() {
					@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb,
				                                RuntimeServiceHandle rsh)
					throws Exception
				{
					rtEjb.recoverRequest(rsh, requestId);
					return null;
				}
			};

		_invoke9(_getLogicalAppName(requestId), action);
		} finally {
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	}

	/**
	 * Routed like recoverRequest; the status and message are passed to the EJB together in a
	 * single call.
	 */
	@Override
	public void completeAsyncRequest(final long requestId, final AsyncStatus status, final String statusMessage)
		throws InstanceNotFoundException, OperationsException, RuntimeOperationsException
	{
		Locale origLocale = null;
		try {
	origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());			
		RuntimeServiceAction<Void> action =
			new RuntimeServiceAction<Void>() {
					@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb,
				                                RuntimeServiceHandle rsh)
					throws Exception { rtEjb.completeAsyncRequest(rsh, requestId, status, statusMessage);
					return null;
				}
			};

		_invoke9(_getLogicalAppName(requestId), action);
		} finally {
	      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	    }
	}

  /**
   * Runs in the bean's own application context through _invoke11. That wrapper logs a warning for
   * each exception type it wraps, in addition to the warning _doAction already logged, and lets
   * other OperationsException subclasses through.
   */
  @Override
  public void cleanExecutionGroup(final String domainName, final String clusterName)
	throws OperationsException, RuntimeOperationsException
  {
		Locale origLocale = null;
			try{
		        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

			RuntimeServiceAction<Void> helper = new RuntimeServiceAction<Void>() {
					@Override()
				public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle rsh)
					throws Exception
				{
          rtEjb.cleanExecutionGroup(rsh, domainName, clusterName);
					return null;
				}
			};

		 _invoke11(null, helper);
		} finally {
			  EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		}
  }



  /**
   * Uses _invoke5, so a missing request reaches the client as InstanceNotFoundException and other
   * failures as RuntimeOperationsException.
   */
  @Override
  public Diagnosis getRequestDiagnosis(
    final long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException
  {
    Locale origLocale = null;
    try{
    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      Diagnosis diagnosis = _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<Diagnosis>() {
            @Override()
            public Diagnosis run(RuntimeServiceForMXBeanEJBLocal rtEjb,
                              RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getRequestDiagnosis(h, requestId);
            }
          });
      return diagnosis;
    }
     finally{
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
     }
  }

  /**
   * Same routing as getRequestDiagnosis; it returns only the most recent failed execution reported
   * by the EJB.
   */
  @Override
  public FailedExecutionResult getLastFailedExecution(
    final long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException
  {
    Locale origLocale = null;
    try{
    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      FailedExecutionResult result = _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<FailedExecutionResult>() {
            @Override()
            public FailedExecutionResult run(RuntimeServiceForMXBeanEJBLocal rtEjb,
                              RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getLastFailedExecution(h, requestId);
            }
          });
      return result;
    }
     finally{
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
     }
  }

  /**
   * Same routing as getRequestDiagnosis; the EJB supplies the whole list of failed executions.
   */
  @Override
  public List<FailedExecutionResult> getFailedExecutionHistory(
    final long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException
  {
    Locale origLocale = null;
    try{
    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());	
      List<FailedExecutionResult> results = _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<List<FailedExecutionResult>>() {
            @Override()
            public List<FailedExecutionResult> run(
              RuntimeServiceForMXBeanEJBLocal rtEjb,
              RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getFailedExecutionHistory(h, requestId);
            }
          });
      return results;
    }
     finally{
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
     }
  }




  /**
   * Runs in the bean's own application through _invoke2, so InvalidAttributeValueException reaches
   * the client while a not-found condition is wrapped.
   */
  @Override
  public List<RequestDetail> queryWorkAssignmentReadyRequests(
    final MetadataObjectId      waMid)
    throws InvalidAttributeValueException, RuntimeOperationsException
  {
    Locale origLocale = null;
    try{
    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      List<RequestDetail> requestDetails =
        _invoke2(null, new RuntimeServiceAction<List<RequestDetail>>() {
          @Override()
          public List<RequestDetail> run(
            RuntimeServiceForMXBeanEJBLocal rtEjb,
            RuntimeServiceHandle h)
            throws Exception
          {
            return rtEjb.queryWorkAssignmentReadyRequests(h, waMid);
          }
        });
      return requestDetails;
    }
    finally{
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }


  /**
   * Submits a batch delete request.
   */
  @Override
  public long submitBatchDeleteRequest(
    String                  desc,
    final CalendarWrapper                   start,
    final RequestParameters parameters)
    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
  {
    // Submits the built-in batch delete job. The caller's parameters are extended with a fixed
    // SYS_application value, which _getTargetLogicalAppName then reads back as the target, and the
    // definition id is the fixed batch delete job definition.
    final String methodName = "submitBatchDeleteRequest";
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // Built before tracing so the trace shows the fixed definition id that is actually
      // submitted.
      final RequestParameters f_parameters = getBatchDeleteParameters(parameters);
      final MetadataObjectId f_definition = getBatchDeleteMetaId();

      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" desc=[").append(desc).append("]");
        sbtr.append(" definition=[").append(f_definition).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "submitBatchDeleteRequest", new Object[] {sbtr.toString()});
      }

      long reqId =
          _invoke3(_getTargetLogicalAppName(f_parameters),
            new RuntimeServiceAction<Long>() {
                @Override()
                public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                  throws Exception
                {
                  // Forwards the caller's description and start time, with null start becoming a
                  // null calendar, alongside the fixed definition and the extended parameters.
                  return rtEjb.submitRequest(h, desc, f_definition,
                                             (start == null ? null : start.getCalendar()),
                                             f_parameters);
                }
              }).longValue();

      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("request=").append(Utils.reqIdStr(reqId));
        sbtr.append(" desc=[").append(desc).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "submitBatchDeleteRequest", sbtr.toString());
      }
      return reqId;
    } catch (InstanceNotFoundException exception) {
      throw exception;
    }
    catch (InvalidAttributeValueException exception) {
      throw exception;
    } catch (RuntimeOperationsException exception) {
      throw exception;
    } catch (Exception x) {
      throw createRuntimeOperationsException(x);
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }


  /**
   * Scheduled form of batch delete. The choice between a schedule id and an ad hoc Schedule is
   * made inside the action: both set is rejected, a schedule id alone uses the metadata overload,
   * and otherwise the ad hoc overload runs, with a null schedule when neither was given.
   */
  @Override
  public long submitBatchDeleteRequest(
    final   String                   desc,
    final   MetadataObjectId                 scheduleMetaId,
    final   Schedule          adhocSchedule,
    final   CalendarWrapper                    start,
    final   CalendarWrapper                    end,
    final   RequestParameters        parameters)
    throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException
  {
    final String methodName = "submitBatchDeleteRequest";
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      final RequestParameters f_parameters = getBatchDeleteParameters(parameters);
      final MetadataObjectId f_definition = getBatchDeleteMetaId();

      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" desc=[").append(desc).append("]");
        sbtr.append(" definition=[").append(f_definition).append("]");
        sbtr.append(" scheduleMetaId=[").append(scheduleMetaId).append("]");
        // Only whether an ad hoc schedule was given is traced, not its content.
        sbtr.append(" adhocSchedule=[").append(null != adhocSchedule).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "submitBatchDeleteRequest", new Object[] {sbtr.toString()});
      }

      long reqId =
          _invoke3(_getTargetLogicalAppName(f_parameters),
            new RuntimeServiceAction<Long>() {
                @Override()
                public Long run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                  throws Exception
                {
                  long reqId = 0;
                  // The ValidationException thrown here becomes InvalidAttributeValueException in
                  // _doAction and is then rethrown unchanged by _invoke, _invoke3 and the catch
                  // chain below.
                  if (null != scheduleMetaId && null != adhocSchedule) {
                    String exm = m_messages.exmRtsMetadataAndAdhocSchedule();
                    throw new ValidationException(exm);
                  }
                  else if (null != scheduleMetaId) {
                    reqId = rtEjb.submitRequest(h, desc, f_definition,
                                                scheduleMetaId, null,
                                                (start == null ? null : start.getCalendar()),
                                                (end == null ? null : end.getCalendar()),
                                                f_parameters);
                  }
                  else {
                    reqId = rtEjb.submitRequest(h, desc, f_definition,
                                                adhocSchedule, null,
                                                (start == null ? null : start.getCalendar()),
                                                (end == null ? null : end.getCalendar()),
                                                f_parameters);
                  }
                  return reqId;
                }
              }).longValue();

      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append("request=").append(Utils.reqIdStr(reqId));
        sbtr.append(" desc=[").append(desc).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "submitBatchDeleteRequest", sbtr.toString());
      }
      return reqId;
    } catch (InstanceNotFoundException exception) {
      throw exception;
    }
    catch (InvalidAttributeValueException exception) {
      throw exception;
    } catch (RuntimeOperationsException exception) {
      throw exception;
    } catch (Exception x) {
      throw createRuntimeOperationsException(x);
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }



  /**
   * Passes false for includeEssApp.
   */
  @Override
  public List<AppRegistrationInfo> getApplicationsInfo()
  throws RuntimeOperationsException
  {
    return getApplicationsInfo(false);
  }
  /**
   * Builds the action before switching locale. Both happen inside the try, so the finally restores
   * the locale even if _getLogicalAppName fails. The handle is opened for the bean's own
   * application, resolved explicitly here instead of being left to _invoke.
   */
  @Override
  public List<AppRegistrationInfo> getApplicationsInfo(final boolean includeEssApp)
  throws RuntimeOperationsException
  {
    Locale origLocale = null;
	try {
    RuntimeServiceAction<List<AppRegistrationInfo>> helper =
      new RuntimeServiceAction<List<AppRegistrationInfo>>() {
          @Override()
          public List<AppRegistrationInfo> run(RuntimeServiceForMXBeanEJBLocal rtEjb,
                                          RuntimeServiceHandle h)
            throws Exception
          {
            return rtEjb.getApplicationsInfo(h, includeEssApp);
          }
        };
	origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
    return _invoke1(_getLogicalAppName(), helper);
	} finally {
	  EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	}
  }

  /**
   * Follows the same pattern as getApplicationsInfo: the application is resolved explicitly, and
   * the EJB's server list is returned as is.
   */
  @Override
  public List<ServerInfo> getServersInfo()
  throws RuntimeOperationsException
  {
    Locale origLocale = null;
	try {
		RuntimeServiceAction<List<ServerInfo>> helper =
				new RuntimeServiceAction<List<ServerInfo>>() {
					@Override()
					public List<ServerInfo> run(RuntimeServiceForMXBeanEJBLocal rtEjb,
							RuntimeServiceHandle h)
									throws Exception
					{
						return rtEjb.getServersInfo(h);
					}
				};
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		return _invoke1(_getLogicalAppName(), helper);
	  }
		finally  {
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		  }
  }


  /**
   * Look up the internal schema version identifier for ESSAPP.
   */
  @Override
  public String getSchemaVersion()
  throws RuntimeOperationsException
  {
    // Reads the schema version within the bean's own application context, resolved explicitly as
    // in getApplicationsInfo.
    Locale origLocale = null;
	try {

    RuntimeServiceAction<String> helper =
      new RuntimeServiceAction<String>() {
          @Override()
          public String run(RuntimeServiceForMXBeanEJBLocal rtEjb,
                                          RuntimeServiceHandle h)
            throws Exception
          {
			  return rtEjb.getSchemaVersion(h);
          }
        };

	origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
    return _invoke1(_getLogicalAppName(), helper);
	} finally  {
	  EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
	}
  }

  /**
   * The unassignedOnly flag is forwarded to the EJB; the context comes from the bean's own
   * application.
   */
  @Override
  public List<DiagnosticWorkUnitInfo> getWorkUnitsDiagnostic(
    final boolean unassignedOnly)
    throws RuntimeOperationsException
  {
    Locale origLocale = null;
	try {
		RuntimeServiceAction<List<DiagnosticWorkUnitInfo>> helper =
				new RuntimeServiceAction<List<DiagnosticWorkUnitInfo>>() {
					@Override()
					public List<DiagnosticWorkUnitInfo> run(RuntimeServiceForMXBeanEJBLocal rtEjb,
							RuntimeServiceHandle h)
									throws Exception
					{
						return rtEjb.getWorkUnitsDiagnostic(h, unassignedOnly);
					}
				};
		origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
		return _invoke1(_getLogicalAppName(), helper);
	  }
		finally  {
			EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
		  }
  }

    /**
     * Get the request log content detail.
     * @param requestId the request identifier.
     * @return the ContentDetail of the request log.
     * @throws InstanceNotFoundException if the specfied request identifier does not exist.
     * @throws RuntimeOperationsException
     */
  @Override
  public ContentDetail getLogContentDetail(final long requestId)
                             throws InstanceNotFoundException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getLogContentDetail";

    // Returns the log's content detail through _invoke5. Tracing records only the request id, on
    // entry and on exit.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "getLogContentDetail", new Object[] {sbtr.toString()});
      }
      ContentDetail contentDetail =  _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentDetail>() {
            @Override()
            public ContentDetail run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getLogContentDetail(h, requestId);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "getLogContentDetail", sbtr.toString());
      }
      return contentDetail;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
    /**
     * Opens the request log identified by request identifier in read mode.
     * Call "closeContent" to close content handle.
     * @param requestId the request identifier.
     * @return the ContentHandle.
     * @throws InstanceNotFoundException if the specified request identifier does not exist.
     * @throws RuntimeOperationsException
     */
  @Override
  public ContentHandle openLogContent(final long requestId)
                          throws InstanceNotFoundException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "openLogContent";

    // Returns a content handle that stays open after this call. The client passes it to
    // getLogLines or getTextContent and must release it with closeContent; this bean does not
    // track the handle, so nothing here closes it.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "openLogContent", new Object[] {sbtr.toString()});
      }
      ContentHandle contentHandle = _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentHandle>() {
            @Override()
            public ContentHandle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.openLogContent(h, requestId);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "openLogContent", sbtr.toString());
      }
      return contentHandle;
    }

    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }

  }
    /**
     * Opens or creates the request log identified by request identifier in write mode.
     * Call "importLogData" to write log data.
     * Call "closeContent" to close content handle.
     * @param requestId the request identifier.
     * @return the ContentHandle.
     * @throws InstanceNotFoundException if the specified request identifier does not exist.
     * @throws RuntimeOperationsException
     * @throws InvalidAttributeValueException
     */
  @Override
  public ContentHandle openLogContentForImport(final long requestId)
    throws InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException
  {
    // Method name.
    final String methodName = "openLogContentForImport";
    // Uses _invoke4 so InvalidAttributeValueException reaches the client, as declared. Pair it
    // with importLogData and closeContent.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "openLogContentForImport", new Object[] {sbtr.toString()});
      }
      ContentHandle contentHandle = _invoke4(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentHandle>() {
            @Override()
            public ContentHandle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.openLogContentForImport(h, requestId);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "openLogContentForImport", sbtr.toString());
      }
      return contentHandle;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

/**
 * Write log data.
 * @param ch the content handle returned by a successful call to openLogContentForImport.
 * @param data the log data.
 * @throws InstanceNotFoundException if the specified request identifier does not exist.
 * @throws RuntimeOperationsException
 * @throws InvalidAttributeValueException
 */
  @Override
  public void importLogData(final ContentHandle ch, final String data)
    throws InvalidAttributeValueException, RuntimeOperationsException, InstanceNotFoundException
  {
    // Method name.
    final String methodName = "importLogData";

    // The application is resolved from the request id carried by the content handle, so the write
    // runs in that request's application. A null handle throws NullPointerException from
    // getRequestId before any runtime handle is opened.
    Locale origLocale = null;
    try{
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" handle=[").append(ch).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "importLogData", new Object[] {sbtr.toString()});
      }
      _invoke4(_getLogicalAppName(ch.getRequestId()),
          new RuntimeServiceAction<Void>() {
              @Override()
              public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                throws Exception
              {
                rtEjb.importLogData(h, ch, data);
                return null;
              }
            });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" handle=[").append(ch).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "importLogData", sbtr.toString());
      }
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

/**
 * Get log content lines.
 * @param ch the ContentHandle returned from a successful "openLogContent".
 * @throws InvalidAttributeValueException if the specified request has not been opened via "openLogContent"
 * @param maxLines the maximum number of lines to return.
 */
  @Override
  public String[] getLogLines(final ContentHandle ch, final int maxLines)
    throws InvalidAttributeValueException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getLogLines";

    // Runs with no application name, so the runtime handle is opened in the bean's own application
    // rather than the request's. _invoke2 wraps InstanceNotFoundException and keeps
    // InvalidAttributeValueException.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.entering(TRC_CLASS_NAME, "getLogLines", new Object[] {""});
      String[] linesArr = _invoke2(null,
          new RuntimeServiceAction<String[]>()
          {
            @Override()
            public String[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getLogLines(h, ch, maxLines);
            }
          });
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.exiting(TRC_CLASS_NAME, "getLogLines", "");
      return linesArr;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

    /**
     * Gets text content.
     * @param ch the ContentHandle returned from a successful "openLogContent"
     * @param maxChars the maximum number of characters to return.
     * @return the text content.
     * @throws InvalidAttributeValueException if the specified request has not been opened via "openLogContent"
     * @throws RuntimeOperationsException
     */
  @Override
  public char[] getTextContent(final ContentHandle ch, final int maxChars)
    throws InvalidAttributeValueException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getTextContent";
    // The inner try wraps InstanceNotFoundException from _invoke7 because this method does not
    // declare it. The outer finally restores the locale after that wrapping.
    Locale origLocale = null;
    try {
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.entering(TRC_CLASS_NAME, "getTextContent", new Object[] {""});
        char[] charsArr = _invoke7(null,
          new RuntimeServiceAction<char[]>()
          {
            @Override()
            public char[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getTextContent(h, ch, maxChars);
            }
          });
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.exiting(TRC_CLASS_NAME, "getTextContent", "");
      return charsArr;
    }
    catch (InstanceNotFoundException e) {
      throw createRuntimeOperationsException(e);
    }
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

/**
 * Closes content stream.
 * @param ch the ContentHandle returned from a successful "openLogContent"
 * @throws InvalidAttributeValueException if the specified request has not been opened via "openLogContent"
 * @throws RuntimeOperationsException
 */

  @Override
  public void closeContent(final ContentHandle ch)
    throws InvalidAttributeValueException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "closeContent";

    // Releases a handle returned by any of the open methods. It runs in the bean's own application
    // through _invoke2.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.entering(TRC_CLASS_NAME, "closeContent", new Object[] {""});
      _invoke2(null,
          new RuntimeServiceAction<Void>()
          {
            @Override()
            public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              rtEjb.closeContent(h, ch);
              return null;
            }

          });
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.exiting(TRC_CLASS_NAME, "closeContent", "");
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

/**
 * Returns a list of ContentDetail instances representing the output content associated with the specified request.
 * @param requestId the request identifier.
 * @return the list of ContentDetail instances
 * @throws RuntimeOperationsException
 */
  @Override
  public List<ContentDetail> getOutputContentDetail(final long requestId)
    throws RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getOutputContentDetail";

    // Lists the output content, dropping names that end in .tmp in any letter case for requests
    // whose mode matches the one compared below; all other modes get the list unchanged. The extra
    // request lookup happens only when the list is non-empty.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      try {
        if (m_tracer.isLoggable(Level.FINER)) {
          StringBuilder sbtr = new StringBuilder(200);
          sbtr.append(" requestId=[").append(requestId).append("]");
          m_tracer.entering(TRC_CLASS_NAME, "getOutputContentDetail", new Object[] {sbtr.toString()});
        }
        List<ContentDetail> contentDetailsList =  _invoke1(_getLogicalAppName(requestId),
            new RuntimeServiceAction<List<ContentDetail>>() {
              @Override()
              public List<ContentDetail> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                throws Exception
              {
                // For Fusion requests, filter out any .tmp files present in the output content.
                List<ContentDetail> ocd =  rtEjb.getOutputContentDetail(h, requestId);
                // An empty list is returned as is, without the extra request-detail call.
                if (ocd.size() > 0) {
                  RequestDetail rdetail = rtEjb.getRequestDetailBasic(h, requestId);
                  if (rdetail.getRequestMode() == RequestMode.Fusion) {
                    List<ContentDetail> filteredList = new ArrayList<ContentDetail>(ocd.size());
                    for (ContentDetail detail: ocd) {
                      // Example: "report.TMP" is dropped because of toLowerCase, while
                      // "report.tmp.txt" is kept because only the ending is checked.
                      if (!detail.getContentName().toLowerCase().endsWith(".tmp"))
                        filteredList.add(detail);
                    }
                    ocd = filteredList;
                  }
                }
                return ocd;
              }
            });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "getOutputContentDetail", sbtr.toString());
      }
      return contentDetailsList;
    }
    catch (InstanceNotFoundException exception) {
      throw createRuntimeOperationsException(exception);
    }
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  @Override
  public boolean isStandaloneEnv()
    throws RuntimeOperationsException
  {
    // Method name.
    final String methodName = "isStandaloneEnv";
    // Asks the EJB within the bean's own application context; the Boolean is unboxed on return.
    Locale origLocale = null;
    try {
    origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.entering(TRC_CLASS_NAME, "isStandaloneEnv", new Object[] {""});
      Boolean isStandalone = _invoke1(null,
          new RuntimeServiceAction<Boolean>()
          {
            @Override()
            public Boolean run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.isStandaloneEnv(h);
            }

          });
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.exiting(TRC_CLASS_NAME, "isStandaloneEnv", "");
      return isStandalone;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

/**
 * Returns an ContentDetail instance representing the output content file with the specified request.
 * @param requestId the request identifier.
 * @param fileName the name of the output file relative to the output directory.
 * @return the ContentDetails instance
 * @throws InstanceNotFoundException if the requestId or fileName does not exist
 * @throws RuntimeOperationsException
 */
  @Override
  public ContentDetail getOutputContentDetail(final long requestId, final String fileName)
    throws InstanceNotFoundException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getOutputContentDetail";

    // Returns the detail of one named output file through _invoke5, so a missing request or file
    // reported as not found reaches the client as InstanceNotFoundException.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" fileName=[").append(fileName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "getOutputContentDetail", new Object[] {sbtr.toString()});
      }
      ContentDetail contentDetail =  _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentDetail>() {
            @Override()
            public ContentDetail run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getOutputContentDetail(h, requestId, fileName);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" fileName=[").append(fileName).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "getOutputContentDetail", sbtr.toString());
      }
      return contentDetail;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Opens the output content file identified by request and file name in read mode.
   * Call "closeContent" to close content handle.
   * @param requestId the request identifier.
   * @param fileName the name of the output file relative to the output directory.
   * @return the ContentHandle.
   * @throws InstanceNotFoundException if the requestId does not exist.
   * @throws RuntimeOperationsException
   */
  @Override
  public ContentHandle openOutputContent(final long requestId, final String fileName)
    throws InstanceNotFoundException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "openOutputContent";

    // Opens one named output file for reading. As with openLogContent, the returned handle stays
    // open until the client calls closeContent.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" fileName=[").append(fileName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "openOutputContent", new Object[] {sbtr.toString()});
      }
      ContentHandle contentHandle = _invoke5(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentHandle>() {
            @Override()
            public ContentHandle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.openOutputContent(h, requestId, fileName);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" fileName=[").append(fileName).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "openOutputContent", sbtr.toString());
      }
      return contentHandle;
    }

    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Opens or creates the output content file identified by request identifier and content name in write mode.
   * Call "importOutputData" to write binary content.
   * Call "closeContent" to close content handle.
   * @param requestId the request identifier.
   * @param contentName the name of the output file relative to the output directory.
   * @return the ContentHandle.
   * @throws InstanceNotFoundException if the requestId or contentName does not exist.
   * @throws RuntimeOperationsException
   * @throws InvalidAttributeValueException
   */
  @Override
  public ContentHandle openOutputContentForImport(final long requestId, final String contentName)
      throws InstanceNotFoundException, RuntimeOperationsException, InvalidAttributeValueException
  {
    // Method name.
    final String methodName = "openOutputContentForImport";

    // Uses _invoke4 so InvalidAttributeValueException reaches the client. Pair it with
    // importOutputData and closeContent.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" contentName=[").append(contentName).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "openOutputContentForImport", new Object[] {sbtr.toString()});
      }
      ContentHandle contentHandle = _invoke4(_getLogicalAppName(requestId),
          new RuntimeServiceAction<ContentHandle>() {
            @Override()
            public ContentHandle run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.openOutputContentForImport(h, requestId, contentName);
            }
          });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" requestId=[").append(requestId).append("]");
        sbtr.append(" contentName=[").append(contentName).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "openOutputContentForImport", sbtr.toString());
      }
      return contentHandle;
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Write binary content.
   * @param ch the content handle returned by a successful call to openOutputContentForImport.
   * @param bytes the binary content.
   * @throws InvalidAttributeValueException if the specified data is incorrect
   * @throws InstanceNotFoundException if the request of the content handle does not exist
   * @throws RuntimeOperationsException
   */
  @Override
  public void importOutputData(final ContentHandle ch, final byte[] bytes)
    throws InvalidAttributeValueException, RuntimeOperationsException, InstanceNotFoundException
  {
    // Method name.
    final String methodName = "importOutputData";

    // Like importLogData, it resolves the application from the handle's request id, so a null
    // handle fails with NullPointerException before any runtime handle is opened.
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(200);
        sbtr.append(" handle=[").append(ch).append("]");
        m_tracer.entering(TRC_CLASS_NAME, "importOutputData", new Object[] {sbtr.toString()});
      }
      _invoke4(_getLogicalAppName(ch.getRequestId()),
          new RuntimeServiceAction<Void>() {
              @Override()
              public Void run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                throws Exception
              {
                rtEjb.importOutputData(h, ch, bytes);
                return null;
              }
            });
      if (m_tracer.isLoggable(Level.FINER)) {
        StringBuilder sbtr = new StringBuilder(100);
        sbtr.append(" handle=[").append(ch).append("]");
        m_tracer.exiting(TRC_CLASS_NAME, "importOutputData", sbtr.toString());
      }
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Gets binary content.
   * @param handle the ContentHandle returned from a successful openOutputContent
   * @param maxBytes the maximum number of bytes to return.
   * @return the binary content.
   * @throws InvalidAttributeValueException if the specified data is incorrect
   * @throws RuntimeOperationsException
   */
  @Override
  public byte[] getBinaryContent(final ContentHandle handle, final int maxBytes)
    throws InvalidAttributeValueException, RuntimeOperationsException
  {
    // Method name.
    final String methodName = "getBinaryContent";
    // Uses the same two-level try as getTextContent: InstanceNotFoundException from _invoke7 is
    // rewrapped, and the locale is restored afterwards.
    Locale origLocale = null;
    try {
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.entering(TRC_CLASS_NAME, "getBinaryContent", new Object[] {""});
        byte[] byteArr = _invoke7(null,
          new RuntimeServiceAction<byte[]>()
          {
            @Override()
            public byte[] run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.getBinaryContent(h, handle, maxBytes);
            }
          });
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.exiting(TRC_CLASS_NAME, "getBinaryContent", "");
        return byteArr;
      }
      catch (InstanceNotFoundException e) {
        throw createRuntimeOperationsException(e);
      }
    }
    finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }


  /**
   * This method identifies the privileges that the user has on each specified request.
   * It returns a Map of privileges indexedby requestId. The map entry is a boolean value
   * set to true if the user has that privilege and false otherwise.
   */
    @Override
    public Map<Long, Boolean> checkRequestPrivilege(final long[] requestIds, final String[] privileges)
      throws InvalidAttributeValueException, RuntimeOperationsException
    {
      // Method name.
      final String methodName = "checkRequestPrivilege";
      // Checks privileges for request ids that may belong to different applications. It groups the
      // ids by owning application, runs one check per group in that application's context and
      // merges the maps. Example: ids 1, 2 and 3 owned by A, B and A give groups A:[1, 3] and
      // B:[2], checked in that order. Each id costs one lookup handle, and an unknown id aborts
      // the whole call with RuntimeOperationsException. An empty id array runs no check and
      // returns null.
      Locale origLocale = null;
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER)) {
          m_tracer.entering(TRC_CLASS_NAME, "checkRequestPrivilege", new Object[] {""});
        }
        // LinkedHashMap keeps the applications in first-seen order, which fixes the order of the
        // per-application calls.
        Map<String, List<Long>> hostingApps = new LinkedHashMap<String, List<Long>>();
        // determine the hostingApps from the requestIds.
        // For all the requestids that are part of same hostingapp, group them together.
        try {
          for (long requestId: requestIds) {
            String _hostingApp = _getLogicalAppName(requestId);
            List<Long> reqIdsList = null;
            if (hostingApps.containsKey(_hostingApp)) {
              reqIdsList = hostingApps.get(_hostingApp);
            }
            else
              reqIdsList = new LinkedList<Long>();
            reqIdsList.add(requestId);
            hostingApps.put(_hostingApp, reqIdsList);
          }
        }
        catch (InstanceNotFoundException exception) {
          throw createRuntimeOperationsException(exception);
        }
        Map<Long, Boolean> resultMap = null;
        // Fire appropriate calls per app and then merge results.
        for (String hostingApp: hostingApps.keySet()) {
          List<Long> segRequestIdsList = hostingApps.get(hostingApp);
          int len = segRequestIdsList.size();
          long[] segRequestIds  = new long[len];
          for (int i=0; i < len; i++) {
            segRequestIds[i] = segRequestIdsList.get(i);
          }
          Map<Long, Boolean> thisIterationMap = _checkRequestPrivilege(hostingApp, privileges, segRequestIds);
          // The first group's map becomes the result object and later groups are merged into it.
          // An id given twice lands in the same group, since it has only one owner.
          if (resultMap == null) {
            resultMap = thisIterationMap;
          }
          else
            resultMap.putAll(thisIterationMap);
        }
        if (m_tracer.isLoggable(Level.FINER)) {
          m_tracer.exiting(TRC_CLASS_NAME, "checkRequestPrivilege", "");
        }
        return resultMap;
      }
      finally {
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }

    /**
     * This method identifies the privileges that the user has on each specified request for the specified hostingApp.
     * It returns a Map of privileges indexedby requestId. The map entry is a boolean value
     * set to true if the user has that privilege and false otherwise.
     */
    private Map<Long, Boolean> _checkRequestPrivilege(final String hostingApp, final String[] privileges, final long[] requestIds)
      throws InvalidAttributeValueException, RuntimeOperationsException
    {
      // Converts each privilege name with RuntimeDataPermission.Action.valueOfField inside the
      // action. Unlike _checkDetailedPermissions, a conversion failure is not turned into
      // ValidationException here, so it reaches _doAction's generic branch and becomes
      // RuntimeOperationsException.
      Map<Long, Boolean> thisIterationMap =
      _invoke2(hostingApp, new RuntimeServiceAction<Map<Long, Boolean>>() {
        @Override()
        public Map<Long, Boolean> run(
          RuntimeServiceForMXBeanEJBLocal rtEjb,
          RuntimeServiceHandle            h)
          throws Exception
        {
          RuntimeDataPermission.Action[] actionPrivileges = new RuntimeDataPermission.Action[privileges.length];
          for (int i=0; i < privileges.length; i++) {
            RuntimeDataPermission.Action action = RuntimeDataPermission.Action.valueOfField(privileges[i]);
            actionPrivileges[i] = action;
          }
          return rtEjb.checkRequestPrivilege(h, requestIds, actionPrivileges);
        }
      });
      return thisIterationMap;
    }
    /**
     * This method identifies the privileges that the user has on each specified request.
     * It returns a Map of privileges indexedby requestId. The map entry is a map again with the key
     * as privilege name and value as a boolean value
     * set to true if the user has that privilege and false otherwise.
     */
    @Override
    public Map<Long, Map<String, Boolean>> checkDetailedPermissions(final long[] requestIds, final String[] privileges)
      throws InvalidAttributeValueException, RuntimeOperationsException
    {
      // Method name.
      final String methodName = "checkDetailedPermissions";
      // Groups the ids per owning application exactly as checkRequestPrivilege does, but each id
      // maps to a per-privilege map of booleans. An empty id array likewise returns null.
      Locale origLocale = null;
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.entering(TRC_CLASS_NAME, "checkDetailedPermissions", new Object[] {""});
        Map<String, List<Long>> hostingApps = new LinkedHashMap<String, List<Long>>();
        // determine the hostingApps from the requestIds.
        // For all the requestids that are part of same hostingapp, group them together.
        try {
          for (long requestId: requestIds) {
            String _hostingApp = _getLogicalAppName(requestId);
            List<Long> reqIdsList = null;
            if (hostingApps.containsKey(_hostingApp)) {
              reqIdsList = hostingApps.get(_hostingApp);
            }
            else
              reqIdsList = new LinkedList<Long>();
            reqIdsList.add(requestId);
            hostingApps.put(_hostingApp, reqIdsList);
          }
        }
        catch (InstanceNotFoundException exception) {
          throw createRuntimeOperationsException(exception);
        }

        Map<Long, Map<String, Boolean>> resultMap = null;
        // Fire appropriate calls per app and then merge results.
        for (String hostingApp: hostingApps.keySet()) {
          List<Long> segRequestIdsList = hostingApps.get(hostingApp);
          int len = segRequestIdsList.size();
          long[] segRequestIds  = new long[len];
          for (int i=0; i < len; i++) {
            segRequestIds[i] = segRequestIdsList.get(i);
          }
          Map<Long, Map<String, Boolean>> thisInterationMap = _checkDetailedPermissions(hostingApp, privileges, segRequestIds);
          if (resultMap == null) {
            resultMap = thisInterationMap;
          }
          else
            resultMap.putAll(thisInterationMap);
        }
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.exiting(TRC_CLASS_NAME, "checkDetailedPermissions", "");
        return resultMap;
      }
      finally {
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }


    /**
     * This method identifies the privileges that the user has on each specified request for the specified hostingApp.
     * It returns a Map of privileges indexedby requestId. The map entry is a map with the key
     * as privilege name and value set to true if the user has that privilege and false otherwise.
     */
    private Map<Long, Map<String, Boolean>> _checkDetailedPermissions(
      final String hostingApp, final String[] privileges, final long[] segRequestIds)
      throws InvalidAttributeValueException, RuntimeOperationsException
    {
      // An IllegalArgumentException from the name conversion is turned into ValidationException,
      // so it reaches the client as InvalidAttributeValueException.
      Map<Long, Map<String, Boolean>> thisInterationMap =  _invoke2(hostingApp, new RuntimeServiceAction<Map<Long, Map<String, Boolean>>>() {
        @Override()
        public Map<Long, Map<String, Boolean>> run(
          RuntimeServiceForMXBeanEJBLocal rtEjb,
          RuntimeServiceHandle            h)
          throws Exception
        {
          RuntimeDataPermission.Action[] privilegeObjs = new RuntimeDataPermission.Action[privileges.length];
          try {
            for (int i=0; i < privileges.length; i++) {
              RuntimeDataPermission.Action priv = RuntimeDataPermission.Action.valueOfField(privileges[i]);
              privilegeObjs[i] = priv;
            }
          }
          catch (IllegalArgumentException e) {
            String exm = EssMessages.getInstance().exmIllegalParameterActions();
            throw new ValidationException(exm);
          }
          return rtEjb.checkDetailedPermissions(h, segRequestIds, privilegeObjs);
        }
      });
      return thisInterationMap;
    }
    /**
     * This method identifies the number of requests in different states for the specified processor.
     */

    @Override
    public Map<String, Integer> queryRequestCountsForEMAlert(final String processor, final int deltaStart, final int deltaEnd)
      throws InvalidAttributeValueException, RuntimeOperationsException
    {
      // Method name.
      final String methodName = "queryRequestCountsForEMAlert";
      // _invoke2 keeps InvalidAttributeValueException, as declared. The counts map is returned as
      // the EJB built it.
      Locale origLocale = null;
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.entering(TRC_CLASS_NAME, "queryRequestCountsForEMAlert", new Object[] {""});

        Map<String, Integer> resultMap =  _invoke2(null, new RuntimeServiceAction<Map<String, Integer>>() {
          @Override()
          public Map<String, Integer> run(
            RuntimeServiceForMXBeanEJBLocal rtEjb,
            RuntimeServiceHandle            h)
            throws Exception
          {
            return rtEjb.queryRequestCountsForEMAlert(h, processor, deltaStart, deltaEnd);
          }
        });
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.exiting(TRC_CLASS_NAME, "queryRequestCountsForEMAlert", "");
        return resultMap;
      }
      finally {
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }

    @Override
    public Map<String, Long> queryLongRunningRequestsByJobDefn(final  String           processor,
                                                       final  List<String>            jobdefinitions)
    throws RuntimeOperationsException
    {
      // Method name.
      final String methodName = "queryLongRunningRequestsByJobDefn";
      // Forwards the processor and the list of job definitions and returns the EJB's map
      // unchanged, within the bean's own application context.
      Locale origLocale  = null;
      try {
        origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
        if (m_tracer.isLoggable(Level.FINER))
          m_tracer.entering(TRC_CLASS_NAME, "queryLongRunningRequestsByJobDefn", new Object[] {""});
        Map<String, Long> resultMap =
        _invoke1(null,
            new RuntimeServiceAction<Map<String, Long>>() {
            @Override()
            public Map<String, Long> run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
              throws Exception
            {
              return rtEjb.queryLongRunningRequestsByJobDefn(h, processor, jobdefinitions);
            }
          });
      if (m_tracer.isLoggable(Level.FINER))
        m_tracer.exiting(TRC_CLASS_NAME, "queryLongRunningRequestsByJobDefn", "");
      return resultMap;
      }
      finally {
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }


    @Override
    public TabularData queryJobMonitoringRequestsForEMAlert(final String application,
                                                  final String           processor,
                                                  final int             maxCount,
                                                  final String                   state,
                                                  final boolean              calcElapsedUsingLastUpdate,
                                                  final Map<String, String>                  filterParamNameValues,
                                                  final String[]                 returnParamNames)
      throws RuntimeOperationsException
    {
      Locale origLocale = null;
      try{
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
          TabularData queryResults =
            _invoke1(null, new RuntimeServiceAction<TabularData>() {
              @Override()
              public TabularData run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
                throws Exception
              {
                // Arrays.asList gives a fixed-size view backed by the array, and a null array
                // stays null.
                List<String> returnParamNamesList = null;
                if (returnParamNames != null) {
                  returnParamNamesList = Arrays.asList(returnParamNames);
                }
                return rtEjb.queryJobMonitoringRequestsForEMAlert(h, application, processor, maxCount,
                                                              state, calcElapsedUsingLastUpdate,
                    filterParamNameValues, returnParamNamesList);
              }

            });
          return queryResults;
      }
      finally{
        EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
    }

    //---------------------------------------------------------------------------
      // Implementation
      //---------------------------------------------------------------------------

      /**
       * Get a unique query result key
       */
      private synchronized long getUniqueQueryResultKey()
      {
        // Synchronized pre-increment: with a seed of 1000 the calls return 1001, 1002 and so on,
        // so no two calls on this bean get the same key. The seed is the construction time in
        // milliseconds.
        return ++m_uniqueKey;
      }

      /**
       * Add plumbing parameters to supplied batch delete parameters
       */
      private static RequestParameters getBatchDeleteParameters(RequestParameters params) {
        // Builds a new RequestParameters, from the caller's parameters when given, and adds the
        // SYS_application entry with a fixed application name so that _getTargetLogicalAppName
        // finds a target.
        RequestParameters newParams = null;
        if (null == params) {
          newParams = new RequestParameters();
        }
        else {
          newParams = new RequestParameters(params);
        }
        // Target the batch delete request at ESSAPP
        newParams.add("SYS_application", "ESSAPP");
        return newParams;
      }

      /**
       * Construct the metadata object id for the Batchdelete Job
       */
      private static MetadataObjectId getBatchDeleteMetaId()
      {
        // Builds a fresh id for the fixed batch delete job definition from a package path, a name
        // and the JOB_DEFINITION type.
        return new MetadataObjectIdImpl("/oracle/as/ess/essapp/batchdelete", "BatchDeleteJob",
          MetadataObjectId.MetadataObjectType.JOB_DEFINITION);
      }



  //-------------------------------------------------------------------------
  // NESTED CLASSES

  // Action run against the runtime EJB with an open handle
  private static interface RuntimeServiceAction<OUTPUT>
  {
    /**
     * Does the operation's work with a handle that is already open. It must not close the handle,
     * because _doAction closes it after run returns or throws. Anything it throws is mapped to a
     * JMX exception type by _doAction.
     */
    public OUTPUT run(RuntimeServiceForMXBeanEJBLocal rtEjb, RuntimeServiceHandle h)
      throws Exception;
  }

  //-------------------------------------------------------------------------
  // Nested class to hold query result-supplemental data
  private class QueryResultInfo
  {
    // Attributes
    private QueryResultHandle m_queryResultHandle;
    /**
     * The server-side query result whose request-id enumeration fetchQueryResults consumes batch
     * by batch.
     */
    private QueryRequestsResult       m_requests;
    /**
     * Creation time in milliseconds, recorded by executeQueryRequests.
     */
    private long               m_timeCreated;

    // Construction
    QueryResultInfo(
      QueryResultHandle queryResultHandle,
      QueryRequestsResult       requests,
      long               timeCreated)
    {
      m_queryResultHandle = queryResultHandle;
      m_requests = requests;
      m_timeCreated = timeCreated;
    }

    // Accessors
    QueryResultHandle getQueryResultHandle()
    {
      return m_queryResultHandle;
    }

    /**
     * Returns null when the query produced no result object.
     */
    Enumeration<Long> getRequestsEnum()
    {
      Enumeration<Long> enumIds = null;
      if (m_requests != null) {
        enumIds = m_requests.getRequestIdEnumeration();
      }
      return enumIds;
    }

    /**
     * Returns zero when there is no result object, which getQueryRequestsCount passes to the
     * client as is.
     */
    long getRequestCount()
    {
      long count = 0;
      if (m_requests != null) {
        count = m_requests.getRequestCount();
      }
      return count;
    }

    long getTimeCreated()
    {
      return m_timeCreated;
    }

  } // End class QueryResultInfo


	/**
	 * The narrowest wrapper: on top of _invoke2 it also wraps InvalidAttributeValueException, so
	 * callers face only RuntimeOperationsException plus unchecked exceptions. The chain is
	 * _invoke1, _invoke2, _invoke3, _invoke7, _invoke.
	 */
	private <OUTPUT> OUTPUT _invoke1(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws RuntimeOperationsException
	{
		try{
			return _invoke2(logicalAppName, helper);
		}
		catch(InvalidAttributeValueException mnfe) {
			throw createRuntimeOperationsException(mnfe);
		}
	}

	/**
	 * Wraps InstanceNotFoundException and keeps InvalidAttributeValueException, for operations
	 * whose signatures declare the latter but not the former.
	 */
	private <OUTPUT> OUTPUT _invoke2(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InvalidAttributeValueException, RuntimeOperationsException
	{
		try {
			return _invoke3(logicalAppName, helper);
		}
		catch (InstanceNotFoundException mnfe) {
			throw createRuntimeOperationsException(mnfe);
		}
	}



	/**
	 * Delegates to _invoke7 unchanged, keeping both InstanceNotFoundException and
	 * InvalidAttributeValueException.
	 */
	private <OUTPUT> OUTPUT _invoke3(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException, InvalidAttributeValueException,
					RuntimeOperationsException
	{
		return _invoke7(logicalAppName, helper);
	}

	/**
	 * Identical to _invoke3; _invoke5 builds on this one.
	 */
	private <OUTPUT> OUTPUT _invoke4(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException, InvalidAttributeValueException,
					RuntimeOperationsException
	{
		return _invoke7(logicalAppName, helper);
	}

	/**
	 * Wraps InvalidAttributeValueException and keeps InstanceNotFoundException, the set used by
	 * read operations on an existing request.
	 */
	private <OUTPUT> OUTPUT _invoke5(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					RuntimeOperationsException
	{
		try {
			return _invoke4(logicalAppName, helper);
		}
		catch (InvalidAttributeValueException mnfe) {
			throw createRuntimeOperationsException(mnfe);
		}
	}

	/**
	 * Has the same mapping as _invoke5 but calls _invoke7 directly.
	 */
	private <OUTPUT> OUTPUT _invoke6(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					RuntimeOperationsException
	{
		try {
			return _invoke7(logicalAppName, helper);
		}
		catch (InvalidAttributeValueException mnfe) {
			throw createRuntimeOperationsException(mnfe);
		}
	}

	/**
	 * The common base for the numbered wrappers above. It keeps InstanceNotFoundException and
	 * InvalidAttributeValueException and wraps java.lang.IllegalStateException and any other
	 * OperationsException, such as InstanceAlreadyExistsException or one converted from
	 * NotAllowedException. The catch order matters: both kept types are OperationsException
	 * subclasses, so they must be caught before the general clause.
	 */
	private <OUTPUT> OUTPUT _invoke7(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					InvalidAttributeValueException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		}
		catch (InstanceNotFoundException ex) {
			throw ex;
		}
		catch (InvalidAttributeValueException ex) {
			throw ex;
		}
		catch (IllegalStateException ex) {
			throw createRuntimeOperationsException(ex);
		}
		catch (OperationsException ex) {
			throw createRuntimeOperationsException(ex);
		}
	}

	/**
	 * Wraps only InvalidAttributeValueException. InstanceNotFoundException, IllegalStateException
	 * and other OperationsException types reach the state-changing callers unchanged.
	 */
	private <OUTPUT> OUTPUT _invoke8(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					IllegalStateException,
					OperationsException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		}
		catch (InvalidAttributeValueException ex) {
			throw createRuntimeOperationsException(ex);
		}
	}


	/**
	 * Keeps InstanceAlreadyExistsException and wraps IllegalStateException and every other
	 * OperationsException. Because InstanceNotFoundException and InvalidAttributeValueException
	 * are OperationsException subclasses, they fall into the last clause and are wrapped as well.
	 */
	private <OUTPUT> OUTPUT _invokeBinding(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					InstanceAlreadyExistsException,
					InvalidAttributeValueException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		}
		catch (IllegalStateException e) {
			throw createRuntimeOperationsException(e);
		}
		catch (InstanceAlreadyExistsException e) {
			throw e;
		}
		catch (OperationsException e) {
			throw createRuntimeOperationsException(e);
		}
	}

	/**
	 * Wraps InvalidAttributeValueException and IllegalStateException. InstanceNotFoundException
	 * and the remaining OperationsException types reach the caller unchanged.
	 */
	private <OUTPUT> OUTPUT _invoke9(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					OperationsException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		}
		catch (InvalidAttributeValueException ex) {
			throw createRuntimeOperationsException(ex);
		}
		catch (IllegalStateException ex) {
			throw createRuntimeOperationsException(ex);
		}
	}

	/**
	 * Logs a warning before wrapping each of the three caught types. OperationsException
	 * subclasses not listed here, such as one converted from NotAllowedException, propagate
	 * unwrapped and without a log entry at this level.
	 */
	private <OUTPUT> OUTPUT _invoke11(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws OperationsException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		} catch (InstanceNotFoundException ex) {
			m_messages.warningRtmMbeanErr(ex);
			throw createRuntimeOperationsException(ex);
		}
		catch (InvalidAttributeValueException ex) {
			m_messages.warningRtmMbeanErr(ex);
			throw createRuntimeOperationsException(ex);
		}
		catch (IllegalStateException ex) {
			m_messages.warningRtmMbeanErr(ex);
			throw createRuntimeOperationsException(ex);
		}
	}

	/**
	 * Keeps only InstanceAlreadyExistsException. InstanceNotFoundException is caught and wrapped
	 * explicitly, and InvalidAttributeValueException, being an OperationsException, is wrapped by
	 * the last clause.
	 */
	private <OUTPUT> OUTPUT _invoke12(String logicalAppName,
			RuntimeServiceAction<OUTPUT> helper)
					throws InstanceAlreadyExistsException,
					InvalidAttributeValueException,
					RuntimeOperationsException
	{
		try {
			return _invoke(logicalAppName, helper);
		}
		catch (IllegalStateException e) {
			throw createRuntimeOperationsException(e);
		}
		catch (InstanceAlreadyExistsException e) {
			throw e;
		}
		catch (InstanceNotFoundException e) {
			throw createRuntimeOperationsException(e);
		}
		catch (OperationsException e) {
			throw createRuntimeOperationsException(e);
		}
	}


	/**
	 * The core of every wrapped call. It fills in the application name when none is given,
	 * switches the security executor for that application and runs _doAction as a
	 * PrivilegedExceptionAction under it. Whatever escapes is sorted into the JMX exception types
	 * declared here.
	 */
	@SuppressWarnings("unchecked")
	private <OUTPUT> OUTPUT _invoke(String logicalAppName,
			final RuntimeServiceAction<OUTPUT> helper)
					throws InstanceNotFoundException,
					InvalidAttributeValueException,
					IllegalStateException,
					RuntimeOperationsException,
					OperationsException
	{

		// A null name means the bean's own application: the current application from the
		// ApplicationManager, if it is a hosting application. Otherwise an INFO record is logged
		// and the name stays null for the rest of the call.
		if (logicalAppName == null) {
			// If logical app name is specified, use it, otherwise derive
			// it from the current application.
			try {
				ApplicationManager appManager = EssInstance.get().getApplicationManager();
				ApplicationInfo appInfo = appManager.getCurrentApplicationInfo();
				if (appInfo instanceof HostingApplicationInfo)
					logicalAppName = ((HostingApplicationInfo)appInfo).getLogicalName();
				else
					m_tracer.log(Level.INFO, 
							"Failed to get logicalAppName for current J2EE application, verify if this MBean is hosted in ESSAPP");
			} catch (Exception e) {
				throw createRuntimeOperationsException(e);
			}
		}

		SecurityExecutor securityExecutor;
		// A final copy for the privileged action, because logicalAppName itself may be reassigned
		// above.
		final String theLogicalAppName = logicalAppName;
		try {
			// A failure to obtain the executor becomes RuntimeOperationsException before any
			// handle is opened.
			securityExecutor =
					SecurityExecutorFactory.getInstance().switchSecurityExecutor(logicalAppName);
		}
		catch (RuntimeServiceException e) {
			throw createRuntimeOperationsException(e);
		}

		try {
			OUTPUT output =
					securityExecutor.execute(new PrivilegedExceptionAction<OUTPUT>()
							{
						@Override
						public OUTPUT run()
								throws InstanceNotFoundException,
								InvalidAttributeValueException,
								IllegalStateException,
								RuntimeOperationsException,
								OperationsException
								{
							return _doAction(theLogicalAppName, helper);
								}
							});

			return output;
		}
		catch (Exception e) {
			// Types already converted by _doAction are rethrown unchanged. The scheduler types
			// that follow are converted here only if they arrive unconverted, and anything
			// unmatched is wrapped generically at the end.
			if (e instanceof OperationsException) {
				throw (OperationsException)e;
			}
			if (e instanceof RuntimeOperationsException) {
				throw (RuntimeOperationsException)e;
			}
			if (e instanceof IllegalStateException) {
				throw (IllegalStateException)e;
			}
			if (e instanceof RuntimeServiceException) {
				throw createRuntimeOperationsException((RuntimeServiceException)e);
			}
			if (e instanceof ValidationException) {
				throw createInvalidAttributeValueException((ValidationException)e);
			}
			// IllegalArgumentException maps to InvalidAttributeValueException only at this level.
			// _doAction has no such branch and wraps it generically.
			if (e instanceof IllegalArgumentException) {
				throw createInvalidAttributeValueException((IllegalArgumentException)e);
			}
			if (e instanceof RequestNotFoundException) {
				throw createInstanceNotFoundException((RequestNotFoundException)e);
			}
			if (e instanceof NotFoundException) {
				throw createInstanceNotFoundException((NotFoundException)e);
			}
			if (e instanceof MetadataNotFoundException) {
				throw createInstanceNotFoundException((MetadataNotFoundException)e);
			}
			// The scheduler's own IllegalStateException, written fully qualified to distinguish it
			// from java.lang.IllegalStateException, which is handled above.
			if (e instanceof oracle.as.scheduler.IllegalStateException) {
				throw createIllegalStateException((oracle.as.scheduler.IllegalStateException)e);
			}
			if (e instanceof NotAllowedException) {
				throw createOperationsException((NotAllowedException)e);
			}
			throw createRuntimeOperationsException(e);
		}
	}

	/**
	 * Opens a handle for the application's context, runs the action with it and always closes it.
	 * Every exception from opening or running is logged as a warning and converted to a JMX type.
	 * A failure while closing is reported after success, but after a failure it is only logged, so
	 * the original exception wins.
	 */
	private <OUTPUT> OUTPUT _doAction(String logicalAppName, RuntimeServiceAction<OUTPUT> action)
					throws InstanceNotFoundException,
					InvalidAttributeValueException,
					IllegalStateException,
					RuntimeOperationsException,
					OperationsException
	{
		RuntimeServiceHandle h = null;
		boolean succeeded = false;
		OUTPUT output = null;
		RuntimeServiceForMXBeanEJBLocal runtime = m_rtEjb;
		try {
			RuntimeServiceContext context =
					RuntimeServiceContextFactory.getInstance().getMBeanContext(logicalAppName);
			// The open happens inside the try so that an open failure goes through the same
			// mapping. The handle then stays null and the finally skips close.
			h = runtime.openInternal(context);

			output = action.run(runtime, h);

			// Set only after run returns, so an exception from run leaves it false for the close
			// below.
			succeeded = true;
		}
		catch (Exception e) {
			m_messages.warningRtmMbeanErr(e);
			if (e instanceof RuntimeServiceException) {
				throw createRuntimeOperationsException((RuntimeServiceException)e);
			}
			if (e instanceof ValidationException) {
				throw createInvalidAttributeValueException((ValidationException)e);
			}
			if (e instanceof RequestNotFoundException) {
				throw createInstanceNotFoundException((RequestNotFoundException)e);
			}
			if (e instanceof NotFoundException) {
				throw createInstanceNotFoundException((NotFoundException)e);
			}
			if (e instanceof MetadataNotFoundException) {
				throw createInstanceNotFoundException((MetadataNotFoundException)e);
			}
			if (e instanceof oracle.as.scheduler.IllegalStateException) {
				throw createIllegalStateException((oracle.as.scheduler.IllegalStateException)e);
			}
			if (e instanceof NotAllowedException) {
				throw createOperationsException((NotAllowedException)e);
			}
			throw createRuntimeOperationsException(e);
		}
		finally {
			try {
				if (null != h) {
					// The second argument is true exactly when the action did not complete.
					runtime.close(h, !succeeded);
				}
			}
			catch (SchedulerException sx) {
				m_messages.warningRtsClose(sx);
				if (succeeded) {
					String msg = m_messages.exmRtsCloseErr(sx);
					throw createRuntimeOperationsException(msg, sx);
				}
			}
		}
		return output;
	}

    /**
     * De-classify a system exception.
     * @param originalException
     * @return New exception
     */
	 private Exception generalizeException(Throwable originalException) {
		    // Rebuilds the exception as a plain java.lang.Exception with the same message and
		    // stack trace, recursing down the cause chain. Callers receive the messages and traces
		    // but none of the original exception classes. Example: a RuntimeServiceException
		    // caused by an SQLException becomes an Exception whose cause is another Exception,
		    // each keeping its original message.
		    Exception newException = new Exception(originalException.getMessage());
		    newException.setStackTrace(originalException.getStackTrace());
		    Throwable originalCause = originalException.getCause();
		    if (null != originalCause) {
		      Exception newCause = generalizeException(originalCause);
		      newException.initCause(newCause);
		    }
		    return newException;
		  }


	   /**
	    * Create a new RuntimeOperationsException, replacing the original exception with a generic version.
	    * @param message
	    * @param originalException
	    * @return new Exception
	    */
	   private RuntimeOperationsException
	      createRuntimeOperationsException(String message, Exception originalException)
	   {
	    // Wraps the generalized chain in a RuntimeException carrying the original message, then in
	    // RuntimeOperationsException with the caller's own message, as used for close errors.
	    Exception newException = generalizeException(originalException);
	    RuntimeException runtimeException = new RuntimeException(originalException.getMessage());
	    runtimeException.initCause(newException);
	    return new RuntimeOperationsException(runtimeException, message);
	  }

	   private RuntimeOperationsException createRuntimeOperationsException(Exception originalException)
	   {
	     // Has the same structure as the two-argument form, but the outer message is the localized
	     // MBean error text built from the original exception.
	     Exception newException = generalizeException(originalException);
	    RuntimeException runtimeException = new RuntimeException(originalException.getMessage());
	    runtimeException.initCause(newException);
	    return new RuntimeOperationsException(runtimeException, m_messages.exmRtmMbeanErr(originalException));
	  }

	   private InstanceNotFoundException createInstanceNotFoundException(Exception originalException)
	   {
	    // The InstanceNotFoundException keeps the original message itself and carries the
	    // generalized chain as its cause.
	    Exception newException = generalizeException(originalException);
	    InstanceNotFoundException instanceNotFoundException =
	      new InstanceNotFoundException(originalException.getMessage());
	    instanceNotFoundException.initCause(newException);
	    return instanceNotFoundException;
	  }

	   private InvalidAttributeValueException
	     createInvalidAttributeValueException(ValidationException originalException)
	   {
	    // Keeps the validation message on the JMX exception so the client sees which value was
	    // rejected; the generalized chain becomes its cause.
	    Exception newException = generalizeException(originalException);
	    InvalidAttributeValueException invalidAttributeValueException =
		      new InvalidAttributeValueException(originalException.getMessage());
		    invalidAttributeValueException.initCause(newException);
		    return invalidAttributeValueException;
		  }

	   private OperationsException
	     createOperationsException(NotAllowedException originalException)
	   {
	    // The not-allowed message is carried over to a plain OperationsException, with the
	    // generalized chain as its cause.
	    Exception newException = generalizeException(originalException);
	    OperationsException operationsException =
	      new OperationsException(originalException.getMessage());
	    operationsException.initCause(newException);
	    return operationsException;
	  }

	   private IllegalStateException
	     createIllegalStateException(oracle.as.scheduler.IllegalStateException originalException)
	   {
	    // Converts the scheduler's state exception into java.lang.IllegalStateException with the
	    // same message, which _invoke and the wrappers then treat like any other
	    // IllegalStateException.
	    Exception newException = generalizeException(originalException);
	    IllegalStateException illegalStateException =
	      new IllegalStateException(originalException.getMessage());
	    illegalStateException.initCause(newException);
	    return illegalStateException;
	  }

	   private InvalidAttributeValueException
	     createInvalidAttributeValueException(IllegalArgumentException originalException)
	   {
	    // Overload for IllegalArgumentException, used by _invoke; it produces the same kind of
	    // exception as the ValidationException form.
	    Exception newException = generalizeException(originalException);
	    InvalidAttributeValueException iave =
		      new InvalidAttributeValueException(originalException.getMessage());
		    iave.initCause(newException);
		    return iave;
		  }
	}
