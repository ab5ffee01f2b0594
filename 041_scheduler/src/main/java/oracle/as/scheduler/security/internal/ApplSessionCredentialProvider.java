/*
 * Resolves the caller's enterprise id, preferring values held in the current ApplSession over the
 * identity-store lookup inherited from DefaultCredentialProvider. getEnterpriseId takes one of
 * three paths: ApplSession support is off, an existing session is found, or a session is
 * initialized just for this lookup and then terminated. _getEnterpriseIdFromApplSession reads
 * FND_ENTERPRISE_ID, then ENTERPRISE_ID, then falls back to the superclass. A null outcome returns
 * S_DEFAULT_ENTERPRISE_ID as is; any other value goes through adjustEnterpriseId with the
 * subject's user name.
 */
package oracle.as.scheduler.security.internal;

import java.util.logging.Level;

import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.as.scheduler.util.applcore.ApplSessionWrapper;
import oracle.security.jps.util.SubjectUtil;

/**
 * This class has been extended from the DefaultCredentialProvider that 
 * it always implements as a appl session enabled environment
 * 
 * The difference between the DefaultCredentialProvider and the ApplSessionCredentialProvider 
 * is the method that retrieved the runtime enterprise id.
 * 
 * If the environment is appl session enabled, then it will obtain the enterprise id 
 * from the current appl session information
 * 
 *
 */
class ApplSessionCredentialProvider extends DefaultCredentialProvider
{
  /**
   * Traces under the CredentialProvider category rather than under this class's own name.
   */
  static EssTracer s_tracer = EssTracer.getTracer(CredentialProvider.class);

  @SuppressWarnings("finally")
  @Override
  public Long 
  getEnterpriseId() 
    throws SchedulerUserAssertionException
  {    
    Long result = null;

    if (!ApplSessionUtilWrapper.isApplSessionEnabled())
    {
      result = super.getEnterpriseId();

      s_tracer.log(Level.INFO, "ApplSession not enabled, got="+result);
    }
    else
    {

      ApplSessionWrapper applSession = ApplSessionUtilWrapper.getApplSession();
      // ApplSession is enabled but no session is established for the current context, so one is
      // created only for this lookup.
      if (applSession == null)
      {
        if (s_tracer.isLoggable(Level.FINE))
        {
          s_tracer.log(Level.FINE, "ApplSession was not established, try to reinitialize applsession");
        }
        
        // Any exception here leaves result null, which later becomes the default enterprise id.
        // terminateSession runs whether or not initialization succeeded, so a session started here
        // never outlives the call.
        try
        {
          ApplSessionUtilWrapper.initializeSession();
          applSession = ApplSessionUtilWrapper.getApplSession();
          //terminateSession in finally block
          result = _getEnterpriseIdFromApplSession(applSession);
        }
        catch (IllegalStateException e)
        {        
          s_tracer.log(Level.INFO, "Current applSession is null and reinitialize applsession failed:", e);
        }
        catch (Exception e)
        {   
          if (s_tracer.isLoggable(Level.SEVERE))
          {
            s_tracer.log(Level.SEVERE, "Current applSession is null and reinitialize applsession failed:", e);         
          }         
        }
        finally
        {
          ApplSessionUtilWrapper.terminateSession();
        }
      }
      else result = _getEnterpriseIdFromApplSession(applSession);
    }

    String username = SubjectUtil.getUserName(this.getSubject());

    // Any path that yields null, such as a failed reinitialization, returns
    // S_DEFAULT_ENTERPRISE_ID (1) directly and skips adjustEnterpriseId.
    if(null == result) {
    	s_tracer.log(Level.SEVERE,"Working Robin : Returning Default EnterpriseID");
        return CredentialProvider.S_DEFAULT_ENTERPRISE_ID;
    }
    
    return adjustEnterpriseId(username, result);
  }

  /**
   * FND_ENTERPRISE_ID wins over ENTERPRISE_ID. For example, a session holding only
   * ENTERPRISE_ID="42" yields 42. A non-numeric value makes Long.parseLong throw
   * NumberFormatException. A null session, or one with neither attribute, uses the superclass's
   * identity-store value. Because result is a primitive long, this helper never returns null.
   */
  private Long
  _getEnterpriseIdFromApplSession(ApplSessionWrapper applSession) throws SchedulerUserAssertionException
  {
    long result;
    
    if (applSession != null)
    {
      String value = applSession.getAttribute("FND_ENTERPRISE_ID");

      if (value == null)
      {
    	//Enterprise id in custom applications
        value = applSession.getAttribute("ENTERPRISE_ID");
        if (value == null)
        {
          result = super.getEnterpriseId();

          if (s_tracer.isLoggable(Level.FINER))
          {
            s_tracer.log(Level.FINER, 
               "ApplSession is found, but didn't get enterprise id, use the value from LDAP server =" + result);
          }
        }
        else
        {
          result = Long.parseLong(value);

          if (s_tracer.isLoggable(Level.FINER))
          {
            s_tracer.log(Level.FINER, 
               "ApplSession is found, got enterprise id=" + result);
          }
        }
        // Logged for both the ENTERPRISE_ID value and the superclass fallback.
        if (s_tracer.isLoggable(Level.INFO))
        {
          s_tracer.log(Level.INFO, 
         		  "ApplSession id="+applSession.getSessionID()
         		  + " username="+applSession.getUsername()
                  + " ENTERPRISE_ID="+result);
        }
      }
      else
      {
        result = Long.parseLong(value);

        if (s_tracer.isLoggable(Level.INFO))
        {
          s_tracer.log(Level.INFO, 
         		  "ApplSession id="+applSession.getSessionID()
         		  + " username="+applSession.getUsername()
                  + " FND_ENTERPRISE_ID="+result);
        }
      }
    }
    else
    {
      // no ApplSession, fall back to the enterprise id from the identity store
      result = super.getEnterpriseId();

      s_tracer.log(Level.INFO, 
          "ApplSession is null. Use the enterprise id from idm query "+result);
    }

    return result;
  }
}
