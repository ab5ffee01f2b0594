package oracle.as.scheduler.rp;

import java.util.Map;

import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;

/**
 * This class implements the JobSet system job execution support methods
 * using the new jobContext APIs.
 *
 */
class JobSetSysExecWrapper extends SystemExecutableWrapper
{
  private static final String TRC_CLASS_NAME  = JobSetSysExecWrapper.class.getName();
  private static final String TRC_LOGGER_NAME = JobSetSysExecWrapper.class.getName();

  /**
   * The tracer is set up for consistency with the other wrappers even though no method here traces
   * anything.
   */
  private EssTracer m_tracer = null;

  /**
   * Ctor
   */
  protected JobSetSysExecWrapper(final Request request)
  {
    super(request);
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
  }

  private EssTracer tracer()
  {
    return m_tracer;
  }


  /**
   * Returns null because a jobset is not run as a single executable; callers must accept a null
   * action for jobsets.
   */
  protected WrapperAction initiateExecution(RequestExecutionContext context, Request request)
    throws EssCoreException
  {
      return null;
  }

  /**
   * Not used for jobset system requests.
   *
   *
   * @param request Request being executed.
   * @param processParams jobset related parameters.
   *
   * @return Always null.
   *
   * @exception Exception
   */
  protected WrapperAction finalizeExecution(RequestExecutionContext context, final Request request,
                                            final Map<EndpointProcessor.ExecuteParam, String> processParams)
    throws Exception
  {
    return null;
  }


  /**
   * Not used for jobset system requests; does nothing.
   *
   *
   * @param force Boolean indicating whether to force execution cancellation.
   *
   * @exception EssCoreException
   */
  protected void cancelExecution(final boolean force)
    throws EssCoreException
  {
  }


}
