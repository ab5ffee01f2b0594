/*
 * Supplies the fallback job-context extension hooks. The initialize, cleanup and terminate methods
 * only write a FINE trace naming the stage and request id and otherwise do nothing, while
 * getApplicationEnv always throws. The constructor is package-private, so instances come from code
 * in this package, such as ExtensionsFactory when extensions are not requested.
 */
package oracle.as.scheduler.extensions;

import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeIllegalOperationException;
import oracle.as.scheduler.logging.EssTracer;

/**
 * The default/base implementation of extensions used by the JobContext class.
 */
public class CoreJobContextExtensions implements JobContextExtensions {

  private static final String TRC_CLASS_NAME = CoreJobContextExtensions.class.getName();
  private static final String TRC_LOGGER_NAME = CoreJobContextExtensions.class.getName();
  /**
   * Assigned once in the constructor; every method dereferences it without a null check.
   */
  private EssTracer m_tracer = null;

  CoreJobContextExtensions() {
    m_tracer = EssTracer.getTracer( TRC_LOGGER_NAME );
    m_tracer.useIsLoggableCache( true );
  }

  public void initializeJobContext( long requestId, RequestStage requestStage ) throws Exception {
    final String methodName = "initializeJobContext";
    // The trace text is built only when FINE is enabled, so the concatenation cost is skipped on
    // the usual path.
    if ( m_tracer.isLoggable( Level.FINE ) ) {
      String traceStr = "Base implementation of initializeJobContext, stage = " + requestStage + ", request = " + requestId;
      m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, traceStr );
    }
  }

  public void cleanupJobContext( long requestId, RequestStage requestStage ) throws Exception {
    final String methodName = "cleanupJobContext";
    if ( m_tracer.isLoggable( Level.FINE ) ) {
      String traceStr = "Base implementation of cleanupJobContext, stage = " + requestStage + ", request = " + requestId;
      m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, traceStr );
    }
  }

  /**
   * Has no effect beyond tracing, so callers can invoke it for any request id without side
   * effects.
   */
  public void terminateJobContext( long requestId ) throws Exception {
    final String methodName = "terminateJobContext";
    if ( m_tracer.isLoggable( Level.FINE ) ) {
      String traceStr = "Base implementation of terminateJobContext for request " + requestId;
      m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, traceStr );
    }
  }

  public Map<String, String> getApplicationEnv() throws Exception {
    final String methodName = "getApplicationEnv";
    if ( m_tracer.isLoggable( Level.FINE ) ) {
      String traceStr = "Base implementation of getApplicationEnv";
      m_tracer.logp( Level.FINE, TRC_CLASS_NAME, methodName, 
                     "Base implementation of getApplicationEnv" );
    }
    // Callers of the core implementation must be ready for this runtime exception, because there
    // is no application environment map to return.
    String msg = "Not implemented";
    throw new RuntimeIllegalOperationException( msg );
  }
  
}
