package oracle.as.scheduler.job.ejb;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RemoteCancellableExecutable;
import oracle.as.scheduler.RemoteExecutable;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.Utils;

/**
 * The common part of the jobs that run an EJB: the job definition names the bean by its JNDI
 * name (SYS_EXT_jndiMappedName, looked up at SYS_EXT_jndiProviderUrl when given); the bean is a
 * {@link RemoteExecutable}, and a {@link RemoteCancellableExecutable} can also be cancelled.
 * Subclasses set the tracing names, message source and parameter lists.
 */
abstract class EJBJob
{
  protected String TRC_CLASS_NAME;
  protected String TRC_LOGGER_NAME;

  protected EssMessages m_messages;
  protected EssTracer m_tracer;
  protected Logger m_logger;

  /** The bean the job runs. */
  protected RemoteExecutable m_instance;

  /** Parameters the job definition must give. */
  protected String[] MANDATORY_PARAMS;
  /** Parameters it may give. */
  protected String[] SECONDARY_PARAMS;
  /** Parameters whose values may hold substitution tokens. */
  protected String[] SUBSTITUTE_PARAMS;

  protected long m_jobRequestId;
  protected RequestExecutionContext m_execContext;
  protected RequestParameters m_requestParams;

  protected EssMessages essMessages()
  {
    return m_messages;
  }

  protected EssTracer tracer()
  {
    return m_tracer;
  }

  /** Checks that the mandatory parameters are given, and keeps the request. */
  protected void _prepareJob(RequestExecutionContext context, RequestParameters params)
    throws ExecutionErrorException
  {
    // The fields are kept before the check, so they are set even when validation fails, and the id
    // is ready for the error message.
    m_jobRequestId = context.getRequestId();
    m_execContext = context;
    m_requestParams = params;
    // Subclasses must set MANDATORY_PARAMS before this runs; a null array throws
    // NullPointerException.
    for (String name : MANDATORY_PARAMS)
    {
      Object value = params.getValue(name);
      // A value that is only whitespace counts as missing. Values that are not strings are judged
      // by their toString().
      if (value == null || value.toString().trim().isEmpty())
      {
        throw new ExecutionErrorException(essMessages().severeEjbJobValidationErr(m_jobRequestId, name));
      }
    }
  }

  /** Looks the bean up by its JNDI name. */
  protected void _instantiateJob(RequestExecutionContext context, RequestParameters params)
    throws ExecutionErrorException
  {
    long requestId = context.getRequestId();
    try
    {
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      Object providerUrl = params.getValue("SYS_EXT_jndiProviderUrl");
      // Without a provider URL the default JNDI environment applies.
      if (providerUrl != null)
      {
        env.put(Context.PROVIDER_URL, providerUrl.toString());
      }
      InitialContext ic = new InitialContext(env);
      // A missing mapped name, a failed lookup or a bean that is not a RemoteExecutable all land
      // in the catch below as one instantiation error.
      m_instance = (RemoteExecutable) ic.lookup(params.getValue("SYS_EXT_jndiMappedName").toString());
    }
    catch (Exception e)
    {
      throw new ExecutionErrorException(essMessages().severeEjbJobInstantiationErr(requestId, e), e);
    }
  }

  /** Runs the bean. */
  protected void _executeJob(RequestExecutionContext context, RequestParameters params)
    throws ExecutionErrorException, ExecutionWarningException, ExecutionCancelledException,
           ExecutionPausedException
  {
    if (tracer().isLoggable(Level.FINE))
    {
      tracer().logp(Level.FINE, TRC_CLASS_NAME, "_executeJob",
                    "Executing EJB job for request " + Utils.reqIdStr(context.getRequestId()));
    }
    // Needs _instantiateJob to have set m_instance first. The bean's exceptions reach the caller
    // unchanged.
    m_instance.execute(context, params);
  }

  /** Asks the bean to stop, if it can be cancelled. */
  protected void _cancelUserJob(RequestExecutionContext context, RequestParameters params)
  {
    // For a bean that cannot be cancelled the call does nothing.
    if (m_instance instanceof RemoteCancellableExecutable)
    {
      ((RemoteCancellableExecutable) m_instance).cancel(context, params);
    }
  }

  /** Reports a failure of the job as its execution error. */
  protected void executionError(Throwable t) throws ExecutionErrorException
  {
    String msg = essMessages().severeEjbJobExecutionErr(m_jobRequestId, t);
    // The original failure stays attached as the cause.
    throw new ExecutionErrorException(msg, t);
  }

  /** Keeps the id by which the bean's later callbacks name the request. */
  protected void updateExternalId(final long requestId, final String externalId)
    throws ExecutionErrorException
  {
    RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getEJBContext();
    // The parameter write runs inside the helper's transaction body, so it is done through the
    // runtime store rather than directly.
    RecoverableTxnHelper<Void> txnHelper =
      new RecoverableTxnHelper<Void>(rsContext, essMessages(), tracer(), "updateExternalId", TRC_CLASS_NAME)
    {
      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh, RuntimeStore runtimeStore)
        throws NotFoundException, RuntimeServiceException, ValidationException,
               RuntimeStoreAccessRecoverableException
      {
        // Stores the external id as the request parameter SYS_external_id of the given request.
        runtimeStore.getRuntimeCore().setRequestParameter(rsh, requestId, "SYS_external_id",
                                                          externalId, false, true);
        return null;
      }
    };
    try
    {
      txnHelper.doTxn(Long.valueOf(requestId));
    }
    catch (Exception ex)
    {
      // Any failure of the transaction becomes an ExecutionErrorException with the cause kept.
      throw new ExecutionErrorException(essMessages().exmWSJobMessageIdUpdateError(requestId, ex), ex);
    }
  }
}
