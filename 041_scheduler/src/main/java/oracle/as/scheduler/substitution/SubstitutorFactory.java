package oracle.as.scheduler.substitution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.rp.AlternateAppEnv;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;

/**
 * A factory for creating {@link Substitutor} objects.
 */
public class SubstitutorFactory
{
  /**
   * Creates a {@link Substitutor} that will perform the necessary substitutions
   * using the request context, parameter values and environments associated
   * with a request.
   * 
   * @param ctxt An execution context for a request.
   * @param params The request parameters.
   * 
   * @return An initialized Substitutor.
   * 
   * @throws RequestNotFoundException if the request associated with the context
   * no longer exists.
   * @throws RuntimeServiceException Thrown if the call was rejected.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public static Substitutor getSubstitutor(RequestExecutionContext ctxt,
                                           RequestParameters params)
    throws RequestNotFoundException, RuntimeServiceException, SubstitutionException
  {
    // The handlers are built in a fixed order that sets their priority: request, request context,
    // request parameters, ESS environment, then application environment.
    List<SubstitutionHandler> handlers = getBasicHandlers(ctxt, params, null);
    Substitutor substitutor = new SubstitutorImpl();
    substitutor.setSubstitutionHandlers(handlers);
    return substitutor;
  }
  
  /**
   * Creates a {@link Substitutor} that will perform the necessary substitutions
   * using the job definition and parameter values associated with a request
   * <p>
   * This method uses the given map as the <code>APP_ENV</code> values, instead
   * of retrieving the actual application env. By default
   * {@link #getSubstitutor(RequestExecutionContext, RequestParameters)}
   * loads the application environment and uses that as the 
   * <code>APP_ENV</code> value. This code allows the caller to specify
   * the <code>APP_ENV</code> to use.
   * 
   * @param ctxt An execution context for a request.
   * @param params The request parameters.
   * @param altAppEnv The revised application environment passed to any job that 
   * executes during a request, by the request processor.
   * 
   * @return An initialized Substitutor.
   * 
   * @throws RequestNotFoundException if the request associated with the context
   * no longer exists.
   * @throws RuntimeServiceException Thrown if the call was rejected.
   * @throws SubstitutionException thrown if an exceptional condition halts the
   * operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  public static Substitutor getSubstitutorWithAltEnv(RequestExecutionContext ctxt,
                                                     RequestParameters params,
                                                     Map<String, String> altAppEnv)
    throws RequestNotFoundException, RuntimeServiceException, SubstitutionException
  {
    List<SubstitutionHandler> handlers = getBasicHandlers(ctxt, params, altAppEnv);
    Substitutor substitutor = new SubstitutorImpl();
    substitutor.setSubstitutionHandlers(handlers);
    return substitutor;
  }  
  
  /**
   * Create and return a <code>Substitutor</code> with an {@link EssEnvSubstitutionHandler}
   * registered to resolve token substitutions. This call returns a new instance
   * each time it is invoked. Only environment properties, ids
   * {@link SubstitutionHandler#getId()} of {@link EssEnvSubstitutionHandler#getId()} 
   * will be considered when resolving a token.
   * 
   * @return A new <code>Substitutor</code> which will only resolve tokens using
   * environment properties.
   */
  public static Substitutor getEssEnvSubstitutor()
  {
    List<SubstitutionHandler> handlers = new ArrayList<SubstitutionHandler>();
    handlers.add(new EssEnvSubstitutionHandler());
    Substitutor substitutor = new SubstitutorImpl();
    substitutor.setSubstitutionHandlers(handlers);
    return substitutor;
  }
  
  private static List<SubstitutionHandler> getBasicHandlers(RequestExecutionContext ctxt,
                                                            RequestParameters params,
                                                            Map<String, String> altAppEnv)
    throws RequestNotFoundException, RuntimeServiceException, SubstitutionException
  {
    Request request = getRequest(ctxt);
    String application = request.getApplication();
    String processGroup = request.getProcessGroup();
    RequestMode requestMode = request.getRequestMode();

    List<SubstitutionHandler> handlers = new ArrayList<SubstitutionHandler>();
    
    RequestContextSubstitutionHandler reqCtx = new RequestContextSubstitutionHandler(ctxt);
    RequestParamSubstitutionHandler reqParam = new RequestParamSubstitutionHandler(params);
    // The combined ESS_REQ handler is registered ahead of the individual context and parameter
    // handlers. Each of them is also registered under its own id so that a token can name that
    // source alone.
    handlers.add(new RequestSubstitutionHandler(reqCtx, reqParam));
    handlers.add(reqCtx);
    handlers.add(reqParam);
    handlers.add(new EssEnvSubstitutionHandler());
    // A map passed in by the caller takes priority. The alternate environment is only looked up
    // when no map was supplied and InternalUtils.useAlternateEnv allows it for this request.
    if (altAppEnv == null && InternalUtils.useAlternateEnv(requestMode, params))
    {
      altAppEnv = getAltAppEnv(request);
    }
    if (altAppEnv == null)
    {
      handlers.add(new AppEnvSubstitutionHandler(application, processGroup));
    }
    else
    {
      // The map handler is registered with the id "APP_ENV", so tokens written for
      // AppEnvSubstitutionHandler resolve against the alternate map without needing any change.
      handlers.add(new MapSubstitutionHandler(application, processGroup, altAppEnv, "APP_ENV"));
    }
    return handlers;
  }
  
  private static Request getRequest(RequestExecutionContext ctxt) throws RequestNotFoundException,
                                                   RuntimeServiceException
  {
    Request request = null;
    RuntimeStore rtStore = Factory.getRuntimeStore();
    RuntimeCore runtime = rtStore.getRuntimeCore();
    RuntimeServiceHandle rsh = null;

    try
    {
      // If openInternal throws, rsh is still null when close is called below. Any exception from
      // close is swallowed so that it cannot hide the original exception.
      rsh = rtStore.openInternal();
      request = runtime.getRequest(rsh, ctxt.getRequestId(), RequestAux.RequestInfo.Minimal);
    }
    catch (EssCoreException e)
    {
      throw new RuntimeServiceException(e);
    }
    finally
    {
      try
      {
        // The handle is closed with false on every path, including after a successful read.
        rtStore.close(rsh, false);
      }
      catch (Exception e)
      {
      }
    }
    return request;
  }
  
  private static Map<String, String> getAltAppEnv(Request request)
    throws SubstitutionException, RuntimeServiceException
  {
    Map<String, String> envMap = null;
    EssMessages essMessages = EssMessages.getInstance();
    String submitter = request.getSubmitter();
    String application = request.getLogicalApplicationName();
    long tenantId = request.getEnterpriseId();
    boolean useJobContextExtensions =
      InternalUtils.useJobContextExtensions(request.getRequestMode(),
                                            request.getRequestParameters());

    try
    {
      // The alternate environment is read with a security executor switched to the request's
      // tenant, submitter and logical application.
      SecurityExecutor securityExecutor =
        SecurityExecutorFactory.getInstance().switchSecurityExecutor(tenantId, submitter, application);

      AlternateAppEnv env = new AlternateAppEnv(essMessages, securityExecutor);
      envMap = env.getAltApplicationEnv(application, useJobContextExtensions);
    }
    catch (SchedulerUserAssertionException e)
    {
      throw new SubstitutionException(e);
    }
    catch (EssCoreException e)
    {
      throw new SubstitutionException(e);
    }
    return envMap;
  }
}
