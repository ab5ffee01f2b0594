/*
 * Runs as a job that exercises the runtime service. It logs the request id, enterprise id and
 * current user, then looks up RuntimeService by JNDI name and opens a handle. It fetches the
 * detail of its own request, logs it and closes the handle. A lookup or service failure becomes
 * ExecutionErrorException, and a failure while closing becomes ExecutionWarningException.
 */
package oracle.as.scheduler.job;

import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;

import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.security.jps.util.SubjectUtil;

public class  NativeHostingAppHealthCheckJob implements Executable {

  /**
   * Static, so one tracer is shared by every instance of the job.
   */
  private static EssTracer tracer   = EssTracer.getTracer( NativeHostingAppHealthCheckJob.class );
  
  /**
   * Logical name of the native hosting application.
   */
  public static final String       S_NATIVE_HOSTING_APP_LOGICAL_NAME 
                                            = "EssNativeHostingApp";


  @Override
  public void execute( RequestExecutionContext ctx, RequestParameters params )
                       throws ExecutionErrorException, ExecutionWarningException,
                              ExecutionPausedException, ExecutionCancelledException {
    
    long requestId = ctx.getRequestId();
    long enterpriseId = ctx.getEnterpriseId();
    // The subject is used only to put the user name into the log line.
    Subject subject = SubjectUtil.getCurrentSubject();
    
    tracer.log(Level.INFO, "Requestid = " + requestId + " enterpriseid = "+ enterpriseId + " user=" + SubjectUtil.getUserName(subject));
    // Resolved before the try, so a naming failure raises ExecutionErrorException directly and the
    // finally block never sees a null runtime.
    RuntimeService runtime = getRuntimeService();
    RuntimeServiceHandle handle = null;
    try {
      // If open fails, the handle stays null and the finally block skips closing.
      handle = runtime.open();
      RequestDetail detail = runtime.getRequestDetail(handle, requestId);
      tracer.log( Level.INFO, "RequestDetails = " + detail );
    }
    catch ( RuntimeServiceException e ) {
      throw new ExecutionErrorException( e );
    }
    catch ( RequestNotFoundException e ) {
      throw new ExecutionErrorException( e );
    }
    catch ( MetadataNotFoundException e ) {
      throw new ExecutionErrorException( e );
    }
    finally {
      if ( handle != null ){
        try {
          runtime.close( handle );
        }
        catch (Exception e){
          // Throwing from finally replaces any exception already in flight from the try or catch
          // blocks with this warning.
          throw new ExecutionWarningException( e );
        }
      }
    }
  }
  
  private RuntimeService getRuntimeService() throws ExecutionErrorException{
    try {
      Context context = new InitialContext();
      // A new InitialContext is created on every call, and the lookup name is fixed.
      return (RuntimeService)context.lookup("essnative/runtimeservice");
    }
    catch ( NamingException e ) {
     throw new ExecutionErrorException (e);
    }
  }
  
}
