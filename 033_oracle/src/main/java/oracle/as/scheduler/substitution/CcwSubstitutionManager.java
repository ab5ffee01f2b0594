package oracle.as.scheduler.substitution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.ClusterConfigProperty;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.ClusterConfigHelper;
import oracle.as.scheduler.util.Tuple;

/**
 * Substitutes one request parameter in two passes. The first pass uses the ordinary handlers. Only
 * when that leaves a wiring token or a null value does a second pass run inside a transaction,
 * using the logical cluster configuration and the service table.
 */
public class CcwSubstitutionManager
{
   /**
    * Evaluates to "${WIRING:". Any value containing this text is treated as needing wiring
    * resolution.
    */
   private static final String WIRING_TOKEN = "${" + CcwSubstitutionHandler.TOKEN + ":";
   
   private static final String TRC_CLASS_NAME = CcwSubstitutionManager.class.getName();
   private static final String TRC_LOGGER_NAME = CcwSubstitutionManager.class.getName();
   private EssMessages m_messages = null;
   private EssTracer m_tracer = null;

   private String m_application;

   /** Logical cluster name */
   private String m_lcn;
   /** Request execution context. */
   private RequestExecutionContext m_ctxt;
   /** Invariant request parameters. */
   private RequestParameters m_params;
   
   // Lazily initialised and kept for the life of this instance.
   private ClusterConfigHelper m_configHelper = null;
   /**
    * Loaded once and never refreshed. Values written back through the config helper later in the
    * same instance are not reflected here.
    */
   private Map<ClusterConfigProperty,String> m_configProps = null;
   
   /**
    * Constructor.
    * <p>
    * @param application The name of the application
    * @param logicalClusterName  The name of the logical cluster. May be {@code null}.
    * @param ctxt The request execution context.
    * @param params Invariant parameters for the request.
    */
   public CcwSubstitutionManager
   (
      final String            application,
      final String            logicalClusterName,
      final RequestExecutionContext      ctxt,
      final RequestParameters params
   )
   {
      m_application = application;
      m_lcn = logicalClusterName;
      m_ctxt = ctxt;
      m_params = params;
      
      m_messages = EssMessages.getInstance();
      m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
   }

   /**
    * Get the substituted value of the given request parameter.
    * <p>
    * Steps in performing substitution are as follows:
    * <p>
    * 1. Perform substitutions for all tokens in input parameter {@code unsubVal} except for {WIRING} tokens. If there is a substitution error 
    *    then that will cause the substitution for {WIRING} tokens to be skipped. The error itself is thrown back to the client.
    * <p>
    * 2. If the result from 1 is neither {@code null} nor contains a {WIRING} token, it is returned as is.
    *    Else,  further substitution is performed. A {WIRING} token requires a logical cluster name.
    * <p>
    *    The method given the request and the parameter, checks logical cluster configuration and if there is a configuration value in 
    *    logical cluster for the parameter then that value is used instead of the result from step 1.
    * <p>
    * 3. If there is a {WIRING} token present in the value obtained in step 1 or step 2, then the value is resolved from the wiring
    *    service and the resulting value + wiring keys are written into the logical cluster configuration.
    * <p>
    * @param requestId The request id.
    * @param paramName The name of the request parameter.
    * @param unsubVal The unsubstituted value of the parameter.
    * @return The substituted value.
    * @exception RequestNotFoundException If the request is not found.
    * @exception ConstraintException If a constraint is violated.
    * @exception SubstitutionException If substitution fails. 
    * @exception EssCoreException An internal ESS error occurred.
    * @exception RuntimeServiceException A runtime service error occurred.
    */
   public String getSubstitutedValue
   (
      final long requestId,
      final String paramName,
      final String unsubVal
   )
   throws RequestNotFoundException,
          EssCoreException,
          RuntimeServiceException,
          SubstitutionException,
          ConstraintException
   {
      final String methodName = "getSubstitutedValue";
      
      // The first pass runs without a transaction, with null handle and store. An error here is
      // thrown before any wiring work or config write.
      SubstitutionResult substitutionResult = substitute(unsubVal, false, m_params, m_ctxt, null, null);
      String val = substitutionResult.getSubstitutedStr();
      
      // Save original substituted value.
      final String initSubstitutedVal = substitutionResult.getSubstitutedStr();
                 
      if (tracer().isLoggable(Level.FINEST))
      {
         StringBuilder sb = new StringBuilder();
         sb.append("Parameter ").append(paramName);
         sb.append(" Pre-substitution = ").append(unsubVal);
         sb.append(" ,Post-substitution = ").append(val);
         tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sb.toString());
      }
                                   
      // Can be legitimately null.
      final ClusterConfigProperty propName = ClusterConfigProperty.getProperty(paramName);    

      // Computed before the null check below. A null value never counts as containing a token.
      final boolean containsWiringToken = containsWiringToken(val);
      // A wiring token cannot be resolved or recorded without a logical cluster, so this fails
      // early rather than returning an unresolved token.
      if (containsWiringToken && m_lcn == null)
      {
         String msg = m_messages.exmRtwiCcwNoLcnErr(paramName, requestId);
         throw new EssCoreException(msg);
      }
      
      // A null first-pass value also enters this path, so a configured cluster property can supply
      // a value the request parameters could not.
      if ((val == null) || containsWiringToken)
      {
         final RuntimeServiceContext rsContext = RuntimeServiceContextFactory.getInstance().getInternalContext();
         RecoverableTxnHelper<String> txnHelper = new RecoverableTxnHelper<String>
                                                  (rsContext, m_messages, m_tracer, "getSubstitutedValue", TRC_CLASS_NAME)
         {
            @Override
            protected String executeTxnBody(
              RuntimeServiceHandle rsh,
              RuntimeStore runtimeStore
            )
            throws RuntimeServiceException,
                   EssCoreException,
                   ConstraintException,
                   SubstitutionException,
                   RequestNotFoundException
            {                    
               String retVal = null;                           
               String propVal = null;

               // See if user specified value in application config.
               if (m_lcn != null && propName != null)
               {
                  Map<ClusterConfigProperty,String> props 
                    = getConfigProps(runtimeStore, rsContext);
                  propVal = props.get(propName);
                  if (tracer().isLoggable(Level.FINEST))
                  {
                     StringBuilder sb = new StringBuilder();
                     sb.append("Property ").append(propName);
                     sb.append(" associated with parameter ").append(paramName);
                     sb.append(" has value ").append(propVal);
                     sb.append(" specified in the application configuration");
                     tracer().logp(Level.FINEST, trcClassName(), trcMethodName(), sb.toString());
                  }
               }
                        
               // Fetch value from CCW if:
               // - there is no configured value and the initially substituted
               //   value contains the CCW token, or
               // - there is a configured value, but it also contains a CCW token.
               boolean getFromCcw = (propVal == null && containsWiringToken(initSubstitutedVal)) 
                 || (propVal != null && containsWiringToken(propVal));

               if (getFromCcw)
               {
                  // The value holding the token is resolved here: the configured value if present,
                  // else the first-pass result. Ordinary tokens are replaced first, since only the
                  // wiring handler is installed in the wiring pass.
                  String ccwInput = (propVal != null)
                    ? substitute(propVal, false, m_params, m_ctxt, null, null).getSubstitutedStr() : initSubstitutedVal;
                  SubstitutionResult substitutionResult = substitute(ccwInput, true, m_params, m_ctxt, rsh, runtimeStore);
                  retVal = substitutionResult.getSubstitutedStr();
                  if (tracer().isLoggable(Level.FINEST))
                  {
                     StringBuilder sb = new StringBuilder();
                     sb.append("Parameter ").append(paramName);
                     sb.append(": substituted value = ").append(retVal);
                     sb.append(", wiring elems = ").append(substitutionResult.getWiringElems());
                     tracer().logp(Level.FINEST, trcClassName(), trcMethodName(), sb.toString());
                  }
                  
                  Collection<CcwSubstitutionHandler.WiringElem> wiringElems = substitutionResult.getWiringElems();
                  List<String> urns = null;
                  // Always non-null for the wiring pass, because it holds the handler's cache
                  // values, possibly empty.
                  if (wiringElems != null)
                  {                     
                     for (CcwSubstitutionHandler.WiringElem elem : wiringElems)
                     {
                        if (tracer().isLoggable(Level.FINEST))
                        {
                           StringBuilder sb = new StringBuilder();
                           sb.append("Wire name = ").append(elem.getUrn());
                           sb.append(", Wire value = ").append(elem.getValue());
                           sb.append(", source = ").append(elem.getLocation());
                           tracer().logp(Level.FINEST, trcClassName(), trcMethodName(), sb.toString());
                        }
                        
                        if (urns == null)
                        {
                           urns = new ArrayList<String>();
                        }
                        urns.add(elem.getUrn());
                     }

                     // If logical cluster specified, save lcn + param to wire mapping.
                     if (m_lcn != null && propName != null)
                     {
                        // urns stays null when nothing resolved. In that case the plain value,
                        // possibly the still-tokenized string, is stored without any wiring keys.
                        if (urns != null)
                        {
                           Tuple<String,List<String>> valAndCcwKeys = new Tuple<String,List<String>>(retVal, urns);
                           Map<ClusterConfigProperty,Tuple<String,List<String>>> propsToSet = new HashMap<ClusterConfigProperty,Tuple<String,List<String>>>();
                           propsToSet.put(propName, valAndCcwKeys);
                           configHelper(runtimeStore, rsContext).setLogicalClusterPropertiesCcw(propsToSet);                      
                        }
                        else
                        {
                           Map<ClusterConfigProperty,String> propsToSet = new HashMap<ClusterConfigProperty,String>();
                           propsToSet.put(propName, retVal);
                           configHelper(runtimeStore, rsContext).setLogicalClusterProperties(propsToSet);                      
                        }
                     }
                  }
               }
               else
               {
                  // Here propVal holds no wiring token. If propVal is null, this substitutes null,
                  // so the outcome is whatever the substitutor returns for null input.
                  SubstitutionResult substitutionResult = substitute(propVal, false, m_params, m_ctxt, null, null);
                  retVal = substitutionResult.getSubstitutedStr();
               }

               return retVal;
            }
         };
      
         try
         {
            // Runs executeTxnBody above within a transaction.
            val = txnHelper.doTxn(requestId);
         }
         catch (Exception ex)
         {
            // Checked exceptions are rethrown with their own type. Anything else is swallowed, and
            // val keeps its first-pass result.
            if (ex instanceof RuntimeServiceException)
            { 
               throw (RuntimeServiceException) ex;
            }
            else if (ex instanceof EssCoreException)
            { 
               throw (EssCoreException) ex;
            }
            else if (ex instanceof ConstraintException)
            { 
               throw (ConstraintException) ex;
            }
            else if (ex instanceof SubstitutionException)
            {
               throw (SubstitutionException) ex;
            }
            else if (ex instanceof RequestNotFoundException)
            {
               throw (RequestNotFoundException) ex;
            }
            // Other exceptions are ignored.
         }      
      
      }
      
      return val;
   }
   
   private boolean containsWiringToken(String str)
   {
      // Null input returns false rather than throwing.
      return (str == null) ? false : str.contains(WIRING_TOKEN);
   }
   
   /**
    * Substitutes a string, either from invariant parameters or from the CCW.
    * <p>
    * @param unsub The string to substitute.
    * @param useCcwHandler Whether to use the CCW substitution handler.
    * @param params Request parameters. Must be passed for required and 
    *               already-substituted parameters.
    * @param ctxt The request execution context info.
    * @param rsh The internal RuntimeServiceHandle that is managing the current transaction
    * @param runtimeStore The RuntimeStore instance for low-level data access
    * @exception SubstitutionException If a substitution failed.
    * @exception RequestNotFoundException If the requested data is not found.
    * @return SubstitutionResult containing the substituted string and wiring elements as applicable
    */
   private SubstitutionResult substitute
   (
     final String unsub,
     final boolean useCcwHandler,
     final RequestParameters params,
     final RequestExecutionContext ctxt,
     final RuntimeServiceHandle rsh,
     final RuntimeStore runtimeStore
   )
   throws SubstitutionException,
          RequestNotFoundException,
          RuntimeServiceException
   {
      SubstitutionResult substitutionResult;
      if (useCcwHandler)
      {
         // A fresh handler per call, so cached wirings, and the reported URNs, cover only this one
         // string.
         Substitutor substitutor = new SubstitutorImpl();
         CcwSubstitutionHandler sh = new CcwSubstitutionHandler(m_application, rsh, runtimeStore);
         List<SubstitutionHandler> handlers = new ArrayList<SubstitutionHandler>();
         handlers.add(sh);
         substitutor.setSubstitutionHandlers(handlers);
         String subVal = substitutor.substitute(unsub);
         Map<String,CcwSubstitutionHandler.WiringElem> handlerWirings = sh.getCachedWirings();
         // values() is a live view of the handler's map, not a snapshot.
         substitutionResult = new SubstitutionResult(subVal, handlerWirings.values());
      }
      else
      {
         // This substitutor comes from the request context and parameters. No transaction handle
         // is passed.
         Substitutor substitutor = SubstitutorFactory.getSubstitutor(ctxt, params);
         String subVal = substitutor.substitute(unsub);
         substitutionResult = new SubstitutionResult(subVal, null);
      }
      
      return substitutionResult;
   }
   
   /**
    *  Get the cluster configuration properties set for the current logical cluster.
    *  <p>
    *  Not multi-thread safe.
    */
   private Map<ClusterConfigProperty,String> getConfigProps
   (
     final RuntimeStore rtStore,
     final RuntimeServiceContext rsContext
   )
   throws EssCoreException  
   {
     // First call fixes the property set for this manager instance.
     if (m_configProps == null)
     {
       m_configProps  = 
         configHelper(rtStore, rsContext).getClusterConfigProperties();
     }
     return m_configProps;
   }
   
   /**
    *  Lazy loads ClusterConfigHelper.
    *  <p>
    *  Not multi-thread safe.
    */
   private ClusterConfigHelper configHelper
   (
     final RuntimeStore rtStore,
     final RuntimeServiceContext rsContext  
   )
   throws EssCoreException
   {
      // The helper is bound to the store and context given on first use. Later calls with a
      // different store still get the first helper.
      if (m_configHelper == null)
      {
         m_configHelper = 
           new ClusterConfigHelper(m_lcn, m_application, rtStore, rsContext);
      }
      return m_configHelper;
   }
   
   private EssTracer tracer()
   {
     return m_tracer;
   }
   
   /**
    *  Encapsulates a tuple of the string value resulting a substitution operation and
    *  a collection including the wiring elements (urn, value, and location)
    */
   private class SubstitutionResult
   {
     SubstitutionResult
     (
       String substitutedStr,
       Collection<CcwSubstitutionHandler.WiringElem> wiringElems
     )
     {
       m_substitutedStr = substitutedStr;
       m_wiringElems = wiringElems;
     }
     
     String getSubstitutedStr()
     { return m_substitutedStr; }
     
     Collection<CcwSubstitutionHandler.WiringElem> getWiringElems()
     { return m_wiringElems; }
     
     private String m_substitutedStr;
     private Collection<CcwSubstitutionHandler.WiringElem> m_wiringElems; 
   }
}
