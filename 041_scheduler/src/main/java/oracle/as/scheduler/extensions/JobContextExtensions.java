/*
 * Declares the hooks an extension provides: initialize and cleanup per request and RequestStage,
 * terminate by request id alone, and an application environment as a string map. Each method may
 * throw any Exception.
 */
package oracle.as.scheduler.extensions;

import java.util.Map;

/**
 * Defines extensions to functionality implemented in the JobContext class.
 */
public interface JobContextExtensions {

  public enum RequestStage { PreProcess, Execute, Update, Cancel, PostProcess, ExtensionListener, Listener;

    private static final long serialVersionUID = 1L;
  }

  public void initializeJobContext( long requestId, RequestStage requestStage ) throws Exception;
  
  public void cleanupJobContext( long requestId, RequestStage requestStage ) throws Exception;

  public void terminateJobContext( long requestId ) throws Exception;
    
  public Map<String, String> getApplicationEnv() throws Exception;

}
