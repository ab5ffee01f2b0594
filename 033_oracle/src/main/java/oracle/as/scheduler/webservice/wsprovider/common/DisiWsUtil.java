/*
 * Static helpers for scheduler web-service jobs: resolving the OWSM policy subject for a job
 * request, spotting progress-log messages, choosing a SAAJ message factory and turning a message
 * into text. registerJobPolicySubject reads the request's job definition. For invoke subjects it
 * finds or creates a JobPolicyAssembly through EssPolicyManager, registers it when the policy
 * access point lacks the subject, and returns the qualified ResourcePattern. For other subject
 * types it publishes an update event and polls instead. All logging goes through one lazily cached
 * EssMessages instance shared by every method, and any failure while resolving a subject surfaces
 * as ExecutionErrorException.
 */
package oracle.as.scheduler.webservice.wsprovider.common;

import com.oracle.webservices.api.message.MessageContext;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;

import oracle.as.scheduler.AlreadyExistsException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.WsmPolicyUpdateEvent.UpdateType;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.as.scheduler.security.internal.owsm.EssPolicyManager;
import oracle.as.scheduler.security.internal.owsm.IJobPolicyAssembly.JobSubjectType;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssembly;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.as.scheduler.webservice.WsUtil;
import oracle.as.scheduler.xml.XMLUtil;
import oracle.wsm.metadata.model.PolicySubject;
import oracle.wsm.policy.util.ResourcePattern;
import oracle.wsm.policyaccess.PolicyAccessPoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DisiWsUtil
{
  public static final String CALLBACK_ENDPOINT = "callback";
  public static final String ASYNC_WSJOB_CALLBACK_URL_PATH = "ess-wsjob/async/callback";
  /**
   * Matched case-insensitively by isLogProgressMessage, both as the suffix of a SOAP action and as
   * an element name in the body.
   */
  public static final String LOG_PROGRESS_MESSAGE = "logAsyncWSJobProgressMessage";
  
    /**
     * Stays null until essMessages first runs; afterwards every log call reuses the same instance.
     */
    static EssMessages m_messages = null; 
  static EssMessages essMessages()
  {
    if (null == m_messages)
        m_messages = EssMessages.getInstance();
    return m_messages;
  }
  
  public static void logMessage(Level level, String message )
  {
      essMessages().log(level, message);
      return;
  }
  
  
  /**
   * Returns a qualified pattern when the policy table has one, otherwise the logical pattern. For
   * INVOKE, a missing assembly is created, and registration happens only when the invoke subject
   * is absent. For any other type, a create event is published and the table is polled.
   */
  public static ResourcePattern  registerJobPolicySubject(long requestId, JobSubjectType subjectType, boolean asyncWSJob) throws ExecutionErrorException
  {
      String cause = null;
      ResourcePattern rp = null;
      MetadataObjectId jobDefId = null;
      String logicalAppName = null;
      String deployedAppName = null;
      String depAppName;
      
      try {
          RequestDetail rd  = WsUtil.getJobRequestDetail(requestId);
          jobDefId = rd.getJobDefn();
          logicalAppName = rd.getApplication();
          depAppName = rd.getDeployedApplication();
          // The stripped name only feeds the callback resource pattern; EssPolicyManager below
          // still receives the unstripped depAppName.
          deployedAppName = WsUtil.stripOffTenantPartitionSuffix(depAppName);
      } catch ( Exception ex) {
          cause = essMessages().exmWSJobDefinitionRetrieveError(requestId, ex);
          logMessage(Level.SEVERE, cause);
          throw new ExecutionErrorException(cause);
      }
      
      // A request detail without a job definition is reported with the same retrieval error as a
      // failed lookup, just with no cause exception.
      if (null == jobDefId){
          cause = essMessages().exmWSJobDefinitionRetrieveError(requestId, null);
          logMessage(Level.SEVERE, cause);
          throw new ExecutionErrorException(cause);
      }
      
      String jobName = jobDefId.getNamePart();
      String jobPackage = jobDefId.getPackagePart();

      JobPolicyAssembly assembly = null;
      // Obtained for both subject types: the invoke path uses it to fetch, create and register
      // assemblies, and the callback path uses it to publish the update event.
      EssPolicyManager manager = EssPolicyManager.getInstance(depAppName, logicalAppName);

      
      try 
      {
         //
         // assembly creation
         //
         if (subjectType == JobSubjectType.INVOKE) {
             // Verify a JobPolicyAssembly exists for this job
             try {
                 // MetadataNotFoundException is the expected signal for "no assembly yet" and
                 // leads to creation rather than failure.
                 assembly = manager.getJobPolicyAssembly(jobPackage, jobName);  // should throw a MetadataNotFoundException if no assembly exist
             } catch (MetadataNotFoundException mnfe){
                 // allow assembly to continue as null
                 assembly = null;
                 cause = "DisiWsUtil:registerJobPolicySubject JobAssembly does not exist for job " + jobName + ", Creating new JobPolicyAssembly.";
                 logMessage(Level.FINE, cause);
             }

             if (null == assembly) {
                assembly = manager.createJobPolicyAssembly(jobPackage, jobName, asyncWSJob);
             } 
         } 
      } catch ( AlreadyExistsException e) {
             // Leaving assembly null here means the INVOKE branch below stops with a creation
             // error instead of using an assembly that was never fetched.
             assembly = null;
             cause = "DisiWsUtil:registerJobPolicySubject JobAssembly already exists for job " + jobName ;
             logMessage(Level.FINE, cause);
      } catch ( Exception ex) {
            cause = essMessages().exmWSJobPolicyAssemblyCreationError(requestId, ex);
            logMessage(Level.SEVERE, cause);
            throw new ExecutionErrorException(cause);
      }

      try
      {
            if (subjectType == JobSubjectType.INVOKE){
                if (null == assembly) {
                    // The ExecutionErrorException thrown here is caught by the outer
                    // catch(Exception) and rethrown with the Job-Invoke verification message
                    // instead.
                    cause = essMessages().exmWSJobPolicyAssemblyCreationError(requestId, null);
                    logMessage(Level.SEVERE, cause);
                    throw new ExecutionErrorException(cause);                
                }
                
                // Verify the Job-Invoke subject is already in the policy subject table
                ResourcePattern logic_rp =  assembly.getJobInvokeResourcePattern();
                // If the invoke subject is already in the policy table, nothing is registered. For
                // async jobs the callback subject is checked too, but its absence only logs a
                // warning, and the invoke pattern is returned either way.
                ResourcePattern qualified_invoke_specific_rp = verifyPolicySubjectByPAPinRuntime(logic_rp);
                if (null != qualified_invoke_specific_rp){
                    if (asyncWSJob)
                    {
                        ResourcePattern logic_resource = assembly.getJobCallbackResourcePattern();
                        ResourcePattern qualified_callback_specific_rp = verifyPolicySubjectByPAPinRuntime(logic_resource);
                        if (null == qualified_callback_specific_rp)
                        {
                            cause = essMessages().exmWSJobPolicySubjectVerificationError("Job-Callback", requestId);
                            logMessage(Level.WARNING, cause);
                            return qualified_invoke_specific_rp;
                        }
                    } 
                    return qualified_invoke_specific_rp;
                }
                
                // if we are here then we have to register assembly to push job_1_invoke into PolicySubject Table 
                cause = "registerJobPolicySubject: Invoking registerAssembly for Job-Invoke subject for Request ID: " + requestId ;
                logMessage(Level.FINE, cause);
      
                // Pushes the assembly's subjects into the policy subject table; the checks that
                // follow are single lookups with no retry, unlike the callback branch.
                manager.registerAssembly(assembly);

                //------------------------------ Verify (JOB-INVOKE)
                qualified_invoke_specific_rp = verifyPolicySubjectByPAPinRuntime(logic_rp);

                if (asyncWSJob)
                {
                    //------------------------------ Verify callback_logical_rp ------------------------------/
                    ResourcePattern logic_resource = assembly.getJobCallbackResourcePattern();
                    ResourcePattern qualified_callback_specific_rp = verifyPolicySubjectByPAPinRuntime(logic_resource);
                    // The callback warning is only logged when the invoke subject did resolve, so
                    // a failed registration is not reported twice.
                    if (null == qualified_callback_specific_rp && (null != qualified_invoke_specific_rp))
                    {
                        cause = essMessages().exmWSJobPolicySubjectVerificationError("Job-Callback", requestId);
                        logMessage(Level.WARNING, cause);
                    }
                }
                
                if ((null != qualified_invoke_specific_rp) ) {
                    return qualified_invoke_specific_rp;
                }
                //------------- ASSERT if we are here Invoke RP was not found in the PolicySubject Table --------- 
                cause = essMessages().exmWSJobPolicySubjectVerificationError("Job-Invoke", requestId);
                logMessage(Level.WARNING, cause);
                // Returning the logical pattern lets the caller proceed even though the policy
                // table did not confirm the invoke subject.
                return logic_rp;
            }
            else 
            {
                //------------- ASSERT if we are here then we are looking for the Callback specific RP
                //--------------------- now we need to check if we can get JobPolicySubject in the PolicySubject Table
                rp = JobPolicyAssemblyMetadata.getResourcePatternForJobDef(JobSubjectType.CALLBACK, jobDefId, deployedAppName);
                // If the policy table already holds the callback subject, no event is published.
                ResourcePattern specificResourcePattern = JobPolicyAssemblyMetadata.getQualifiedResourcePatternFromPAP(rp);
                if (null != specificResourcePattern) return specificResourcePattern;
                
                cause = "registerJobPolicySubject: Invoking publishUpdateEvent to register assembly for Job-Callback subject for Request ID: " + requestId ;
                logMessage(Level.FINE, cause);
                
                // The event is handled elsewhere, so the subject appears later; the loop below
                // waits for it.
                manager.publishUpdateEvent(logicalAppName, UpdateType.CREATE, jobDefId);
                
                // Six tries with a 2000 ms sleep before each means about 12 seconds of waiting
                // before the logical pattern is returned. An interrupt during the sleep lands in
                // the catch below and becomes ExecutionErrorException.
                for (int ij=0; ij<6; ++ij) 
                {
                    Thread.sleep(2000); // sleep 2 secs
                    specificResourcePattern = JobPolicyAssemblyMetadata.getQualifiedResourcePatternFromPAP(rp);
                    if (null != specificResourcePattern) return specificResourcePattern;
                }
                cause = essMessages().exmWSJobPolicySubjectVerificationError("Job-Callback", requestId);
                logMessage(Level.WARNING, cause);
                //
                // if we are here policySubject was not found in the policy Table --- set and return logical resource pattern
                //
                return rp;
            }
      } catch ( Exception ex) {
            // The subject label comes from getPolicySubjectString, so callback failures read
            // "Job-Callback" and invoke failures "Job-Invoke".
            cause = essMessages().exmWSJobPolicySubjectVerificationError(getPolicySubjectString(subjectType), requestId);
            logMessage(Level.SEVERE, cause);
            throw new ExecutionErrorException(cause);
      }      
  } 
      
  /**
   * Queries the policy access point and returns the resource pattern of the first subject it
   * lists. A null input, or no subjects returned, gives null, which callers read as "not
   * registered".
   */
  private static ResourcePattern verifyPolicySubjectByPAPinRuntime(ResourcePattern resourcePattern)
  {
      String msg = "DisiWsUtil:verifyPolicySubjectByPAPInRuntime: Input ResourcePattern=" + ((resourcePattern != null)? resourcePattern.getAbsolutePortableExpression() : "null"); 
      logMessage(Level.FINE, msg) ;
      if (null != resourcePattern) 
      {
          PolicyAccessPoint pap        =  PolicyAccessPoint.getInstance();
          PolicySubject[]    ps          = pap.getPolicySubjects(resourcePattern,0,0);
          
          // the first matching subject is returned
          for(PolicySubject aSubject : ps) 
          {
              ResourcePattern psrp = aSubject.getResourcePattern();
              msg = "DisiWsUtil:verifyPolicySubjectByPAPinRuntime: Found PolicySubject="+psrp.getAbsolutePortableExpression(); 
              logMessage(Level.FINE, msg);
              return psrp;
          }
      }
      return null;
  }
        
  /**
   * Any type other than INVOKE or CALLBACK maps to "Job-Assembly". A null type throws
   * NullPointerException from the first equals call.
   */
  public static String getPolicySubjectString(JobSubjectType type)
  {
       if (type.equals(JobSubjectType.INVOKE)) {
               return "Job-Invoke";
            } else if (type.equals(JobSubjectType.CALLBACK)) {
                return "Job-Callback";
            } else {
                return "Job-Assembly";
            }    
  }
                
   /**
    * Strips the tenant partition suffix from the application name when not running in the domain context.
    */
  private static String stripOffTenantPartitionSuffix(String appName)
  {
      String msg = null;
      // In domain context, or for a null name, the input comes back untouched and untrimmed; only
      // in partition context is it trimmed and possibly shortened.
      if(appName != null && ! WLSMTUtils.isDomainContext())
      {
          String inputAppName = appName.trim();
          String outputAppName = inputAppName;

          // Example: in partition "p1" the suffix is "$p1", so "myApp$p1" becomes "myApp".
          String partitionNameSuffix = "$" + WLSMTUtils.getPartitionName();
          
          if (inputAppName.endsWith(partitionNameSuffix))
          {
              int i = inputAppName.lastIndexOf(partitionNameSuffix);
              // Requiring i > 0 keeps a name that consists only of the suffix, such as "$p1",
              // rather than reducing it to an empty string.
              if(i > 0)
              {
                  outputAppName = inputAppName.substring(0, i);
              }
          }
           msg = "DisiWsUtil:stripOffTenantPartitionSuffix returns AppName=" + outputAppName; 
           logMessage(Level.FINE, msg);
           return outputAppName;
      }
      return appName;
  }
          
  /**
   * This method checks if a XML Document has an element with the elementName passed in
   */
  public static boolean checkXmlElementExists(String payload, String elementName)
  {
       try {
           // Blank or whitespace-only payloads return false without parsing.
           if (isEmptyString(payload)) return false;
           
           Document doc = XMLUtil.convertStringToDocument(payload);
           String msg = null;
           if (null == doc) {
               msg = "checkXmlElementExists: doc input arg is null" ;
               logMessage(Level.FINE, msg);
               return false;
           }
           
           Element element = XMLUtil.getElement(doc, elementName, 0);
           // Any non-null element counts as present; the element's content is never examined.
           if (null != element) {
               return true;
           } else {
               msg = "checkXmlElementExists: lookup of '" + elementName + "' element returned null" ;
               logMessage(Level.FINE, msg);
           }
           return false;
       } catch (Exception ex) {
           String msg = "checkXmlElementExists: Exception using XMLUtil to retrieve element '" + elementName + "' value. Cause:" + ex.toString(); 
           logMessage(Level.WARNING, msg);
           return false;
       }
  }
  
  /**
   * Either condition is enough: the action is tested first, and the body is parsed only when the
   * action is blank or lacks the suffix. For example, the action "ns:LogAsyncWSJobProgressMessage"
   * returns true without looking at the body.
   */
  public static boolean isLogProgressMessage(String actionString, String soapBodyString) throws RuntimeServiceException
  {
      String LOG_PROGRESS_MESSAGE_LOWERCASE = LOG_PROGRESS_MESSAGE.toLowerCase();
      if (!isEmptyString(actionString)) 
      {
          if (actionString.trim().toLowerCase().endsWith(LOG_PROGRESS_MESSAGE_LOWERCASE))
           {
              return true;
           } 
      } 
      // The whole body and the element name are lowercased before parsing, so the element match
      // ignores case. A null soapBodyString throws NullPointerException here.
      return checkXmlElementExists(soapBodyString.trim().toLowerCase(), LOG_PROGRESS_MESSAGE_LOWERCASE);
  }
  
  /**
   * The two full SAAJ protocol constants pass through as they are. "soap1.1" maps to SOAP 1.1, and
   * every other value, including "soap1.2" or unknown text, maps to SOAP 1.2. A null soapVersion
   * throws NullPointerException.
   */
  public static MessageFactory getMessageFactory(String soapVersion) throws SOAPException
  {
      String saajFactoryString = null;
      if (soapVersion.equals(SOAPConstants.SOAP_1_1_PROTOCOL) || soapVersion.equals(SOAPConstants.SOAP_1_2_PROTOCOL)) {
          saajFactoryString = soapVersion;
      } else {
          saajFactoryString = "soap1.1".equals(soapVersion)?SOAPConstants.SOAP_1_1_PROTOCOL:SOAPConstants.SOAP_1_2_PROTOCOL;
      }
      
      return MessageFactory.newInstance(saajFactoryString);
  }
  
  public static String getSOAPMessageAsString(MessageContext messageContext)
  {
        // A null context and a failed write both yield an empty string, so callers never receive
        // null.
        if (null == messageContext) return ("");
        
        String str = "";
        ByteArrayOutputStream baos = null;
        try {
          baos = new ByteArrayOutputStream();
          messageContext.writeTo(baos);
          // ByteArrayOutputStream.toString() decodes with the platform default charset.
          str = baos.toString();
        }
        catch (Exception e) {
           logMessage(Level.FINE, "getSOAPMessageAsString(msgCtx) throws Exception: " + e.getMessage());
         }
     return str;
  }
  
  /**
   * Whitespace-only strings count as empty, just like null.
   */
  public static boolean isEmptyString(String s)
  {
      return ((s == null) || (s.trim().length()==0));
  }
  
}
