/*
 * Sends WS-Addressing callbacks to the reply-to addresses stored for a scheduler request once the
 * request reaches a terminal process phase. onEvent reacts to WS_ASYNC_CALLBACK and terminal
 * events by reading the request's stored async info rows. If any row is still unprocessed and the
 * phase is terminal, it hands the rows to onJobCompletion. That method claims each row under a row
 * lock, marks it processed and calls sendCallback in the same handle; sendCallback builds a
 * SchedulerServiceCallback port from the instance's WSDL and the row's reply-to address. Any
 * failure along the way turns the listener's returned status into Retry.
 */
package oracle.as.scheduler.webservice.listener;

import java.net.URL;
import java.security.AccessController;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.soap.AddressingFeature;

import oracle.as.scheduler.Event;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RequestEventListener;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.EssWebServiceConfig;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;
import oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl;
import oracle.webservices.OracleService;
import oracle.webservices.addressing.AddressingHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CallbackHandler implements RequestEventListener
{
    /**
     * Namespace shared by the callback service and port QNames and by the outgoing action URI
     * built in sendCallback.
     */
    public static final String ESS_WS_NS                 = "http://xmlns.oracle.com/scheduler";
    
    private static final String  TRC_CLASS_NAME  = CallbackHandler.class.getName();
    private static final String  TRC_LOGGER_NAME = CallbackHandler.class.getName();

    private EssMessages          m_messages    = null;
    private EssTracer            m_tracer      = null;

    public CallbackHandler()
    {
        m_messages = EssMessages.getInstance();
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }

    /**
     * Starts from Complete: events with other names return it untouched, a failure while reading
     * rows, request or config gives Retry with a message, and when callbacks run their outcome
     * sets the final status.
     */
    public RequestEventListener.EventListenerAction onEvent(Event event,
            EnumMap<EventListenerInfo, Object> eventInfo)
    {
        String methodName = "onEvent";
        if (m_tracer.isLoggable(Level.FINER))
        {
            m_tracer.entering(TRC_CLASS_NAME, "onEvent");
        }
        RequestEventListener.EventListenerAction action = new RequestEventListener.EventListenerAction(
                EventListenerStatus.Complete);

        long requestId = event.getRequestId();
        String name = event.getName();

        boolean processCallbacks = false;
        if (m_tracer.isLoggable(Level.FINEST))
        {
            m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "onEvent",
                    "Received event {0} for request {1}", name,
                    Utils.reqIdStr(requestId));
        }

        // For both event kinds a callback is sent only once the loaded request's process phase is
        // terminal, as decided by processCallbacks below.
        if (name.compareTo("WS_ASYNC_CALLBACK") == 0
                || InternalUtils.isRequestTerminalEventName(name))
        {
            List<Map<String, Object>> wsInfoList = null;
            Request request = null;
            EssWebServiceConfig wsConfig = null;
            // Records whether the read failure's Throwable is already on the action, so a later
            // close failure does not replace it.
            boolean throwableSet = false;

            RuntimeStore rtStore = null;
            RuntimeCore runtime = null;
            RuntimeServiceContext context = null;
            RuntimeServiceHandle handle = null;

            try
            {
                rtStore = Factory.getRuntimeStore();
                runtime = rtStore.getRuntimeCore();
                context = RuntimeServiceContextFactory.getInstance()
                        .getInternalContext();
                // Internal handle used only for the reads below; the finally block closes it with
                // false whether or not they succeeded.
                handle = rtStore.openInternal(context);

                // Check if the callback was already sent
                wsInfoList = runtime.getWSInfos(handle, requestId);

                if (m_tracer.isLoggable(Level.FINEST))
                {
                    m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "onEvent",
                            "All WS async info rows: {0}", wsInfoList);
                }

                // Skips loading the request when every row is already processed or when there are
                // no rows at all.
                if (anyIdNotProcessed(wsInfoList))
                {
                    request = runtime.getRequest(
                            handle,
                            requestId,
                            RequestAux.RequestInfo.ProcessRequest);

                    // Resolved here so that each sendCallback can attach the client security
                    // policy taken from it.
                    wsConfig = getWSConfig(rtStore, context, request);

                    ProcessPhase processPhase = request.getProcessPhase();
                    EnumSet<ProcessPhase> terminalPhases = InternalUtils
                            .getTerminalProcessPhases();
                    // Example: a WS_ASYNC_CALLBACK event for a request that is still running finds
                    // a non-terminal phase, so nothing is sent and the action stays Complete.
                    processCallbacks = terminalPhases.contains(processPhase);
                }

            }
            catch (Throwable e)
            {
                // processCallbacks is assigned last in the try, so after any failure above it
                // stays false and no callback is tried in this pass.
                String exm = m_messages.exmWSCallbackError(null, requestId);
                action.setStatus(EventListenerStatus.Retry);
                action.setMessage(exm);
                action.setThrowable(e);
                throwableSet = true;
            }
            finally
            {
                if (null != handle)
                {
                    try
                    {
                        rtStore.close(handle, false);
                    }
                    catch (Throwable e)
                    {
                        // A close failure also means Retry; its Throwable is kept only when no
                        // read failure was recorded first.
                        String exm = "Failed to process request event";
                        action.setStatus(EventListenerStatus.Retry);
                        action.setMessage(exm);
                        if (!throwableSet)
                        {
                            action.setThrowable(e);
                        }
                    }
                }
            }
            
            // context, runtime, request, wsInfoList and wsConfig are all set here, because
            // processCallbacks can only be true when the try block ran to its end.
            if (processCallbacks)
            {
                boolean completed = onJobCompletion(context,
                                                    runtime,
                                                    requestId,
                                                    request,
                                                    wsInfoList,  
                                                    wsConfig);
                // onJobCompletion reports false if any row failed, which turns the whole event
                // into Retry even when other rows were sent.
                if (completed)
                {
                    action.setStatus(EventListenerStatus.Complete);
                }
                else
                {
                    action.setStatus(EventListenerStatus.Retry);
                }
            }
        }

        if(m_tracer.isLoggable(Level.FINER))
        {
          m_tracer.log(Level.FINER, "processed any callbacks? " + processCallbacks);
          m_tracer.exiting(TRC_CLASS_NAME, "onEvent", action.getStatus());
        }

        return action;
    }

    /**
     * Sends one callback per unprocessed row, each in its own internal handle, and returns false
     * if locking, marking, sending or closing failed for any row; a failing row does not stop the
     * later ones. Job set step requests are skipped and count as success.
     */
    private boolean onJobCompletion(RuntimeServiceContext context, 
                                    RuntimeCore runtime,
                                    long requestId, Request request,  
                                    List<Map<String, Object>> wsInfoList, 
                                    EssWebServiceConfig wsConfig)
    {
        String methodName = "onJobCompletion";
        if (m_tracer.isLoggable(Level.FINER))
        {
          Subject subject =
            Subject.getSubject(AccessController.getContext());
          m_tracer.log(Level.FINE, "subject notify onJobCompletion " + subject);
        }

        boolean errorOccurred = false;
        State state = request.getState();
        // The cause description becomes the resultMessage passed to the client.
        String result = request.getCause().getDescription();

        if (request.getRequestType() == RequestType.JOBSET_STEP)
        {
            if (m_tracer.isLoggable(Level.FINER))
            {
                StringBuilder sb = new StringBuilder(200);
                sb.append("Skipping JobSet child request ").append(
                        Utils.reqIdStr(requestId));
                m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "onJobCompletion",
                        sb.toString());
            }
        }
        else
        {
            for (Map<String, Object> wsInfo : wsInfoList)
            {
                // This flag comes from the unlocked read in onEvent; a row already seen as
                // processed is skipped without opening a handle.
                boolean idProcessed = (Boolean) wsInfo.get("ws_id_processed");

                if (!idProcessed)
                {
                    RuntimeServiceHandle rsh = null;
                    boolean rollback = true;
                    String wsMsgId = null;

                    try
                    {
                        rsh = runtime.openInternal(context);

                        wsMsgId = (String) wsInfo.get("ws_msg_id");
                        // The row is read again under a lock so concurrent listeners cannot both
                        // claim it; a row already marked processed is skipped.
                        Map<String, Object> realWSInfo = runtime
                                .getWSInfoAndLock(rsh, wsMsgId);
                        idProcessed = (Boolean) realWSInfo
                                .get("ws_id_processed");
                        if (!idProcessed)
                        {
                            // The row is marked before the send, in the same handle; if
                            // sendCallback throws, rollback is still true when the handle is
                            // closed below.
                            runtime.setWSIdProcessed(rsh, wsMsgId, true);

                            // The addressing headers come from the first, unlocked copy of the
                            // row, wsInfo, not from realWSInfo.
                            sendCallback(requestId, wsInfo, state, result, wsConfig);
                        }

                        // Also reached when another listener had already processed the row, so
                        // that case closes without rollback and without sending.
                        rollback = false;
                    }
                    catch (RuntimeServiceException e)
                    {
                        // Both catch blocks log the same warning and flag the error; wsMsgId is
                        // still null in the warning if openInternal failed before it was read.
                        errorOccurred = true;
                        m_messages.warningWSCallbackError(wsMsgId, requestId, e);
                    }
                    catch (Throwable e)
                    {
                        errorOccurred = true;
                        m_messages.warningWSCallbackError(wsMsgId, requestId, e);
                    }
                    finally
                    {
                        if (rsh != null)
                        {
                            try
                            {
                                // rollback is false only when the try block finished, so a failed
                                // lock, mark or send is closed with true.
                                runtime.close(rsh, rollback);
                            }
                            catch (Throwable e)
                            {
                                errorOccurred = true;
                                m_messages.warningWSCallbackError(wsMsgId,
                                        requestId, e);
                            }
                        }
                    }
                }
            }
        }

        return !errorOccurred;
    }

    /**
     * Builds a new port for every call and sends the one-way onJobCompletion message to the row's
     * reply-to address. Exceptions from building the port or from the send are not caught here, so
     * they reach onJobCompletion and mark the row as failed.
     */
    private void sendCallback(long requestId,
                              Map<String, Object> wsInfo, 
                              State state, 
                              String result,
                              EssWebServiceConfig wsConfig)
    {
        String methodName = "sendCallback";

        String wsMsgId = (String) wsInfo.get("ws_msg_id");
        String wsRelatesTo = (String) wsInfo.get("ws_relates_to");
        String wsReplyTo = (String) wsInfo.get("ws_reply_to");
        String wsAddrNS = (String) wsInfo.get("ws_addr_ns");

        if(m_tracer.isLoggable(Level.FINER))
        {
          final String msgformat = "Callback WS-Addressing headers:\n" +
            "Message Id {0}\n" +
            "RelatesTo Id {1}\n" +
            "Reply To {2}\n" +
            "Addressing namespace {3}";

          m_tracer.logp(Level.FINER, TRC_CLASS_NAME, "sendCallback", msgformat,
                        wsMsgId, wsRelatesTo, wsReplyTo, wsAddrNS);
        }

        // getWsdlLocation returns null when its lookup fails, and that null is passed on to the
        // service unchanged.
        URL wsdlLocation = getWsdlLocation();

        ServiceDelegateImpl callbackService = new ServiceDelegateImpl(
                wsdlLocation, new QName(
                        ESS_WS_NS, "ESSWebServiceCallback"),
                OracleService.class);

        QName callbackPortQName = new QName(ESS_WS_NS, "callbackPort");
        // Enables WS-Addressing and marks it required, so the port carries the addressing headers
        // set below.
        AddressingFeature addressing = new AddressingFeature(true, true);
        SchedulerServiceCallback callbackPort = callbackService
                .getPort(callbackPortQName, SchedulerServiceCallback.class,
                        new WebServiceFeature[] { addressing });

        Map<String, Object> requestProperties = ((BindingProvider) callbackPort)
                .getRequestContext();
        
        try
        {
          // A missing or unparsable policy is only logged at WARNING; the callback still goes out
          // without that client config.
          Element wsClientPolicyElement=getWSClientPolicyElement(wsConfig);
          requestProperties.put("oracle.webservices.client.config", 
                                wsClientPolicyElement);
        }
        catch(Exception e)
        {
          // warning
          if (m_tracer.isLoggable(Level.WARNING))
          {
            final String msg = "Failed to attach WS client policy while " +
              "sending onJobCompletion to {4}:{3} with requestId:{0} " +
              "state:{1} result:{2}, responding to {5}.  It may cause " +
              "transmission failure.";
            m_tracer.logp(Level.WARNING, TRC_CLASS_NAME, "sendCallback", msg,
                          requestId, state, result, callbackPort.toString(), 
                          callbackPortQName, wsMsgId, e);
          }
        }
        
        // The transport endpoint and the WS-Addressing To header both use the stored reply-to
        // address.
        requestProperties.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                              wsReplyTo);

        // Matches the @Action input declared on SchedulerServiceCallback.onJobCompletion.
        String operation = ESS_WS_NS + "/ESSWebService/getCompletionStatus/Response";
        requestProperties.put("javax.xml.ws.soap.http.soapaction.use",
                Boolean.TRUE);
        
        AddressingHelper.setOutgoingAction(requestProperties, operation);
        AddressingHelper.setOutgoingToAddress(requestProperties, wsReplyTo);

        if (wsRelatesTo != null && wsRelatesTo.length() != 0)
        {
            // Stored ids are separated by whitespace and each one becomes a RelatesTo id, so "a b"
            // adds "a" and then "b"; with no stored ids, the callback relates to the row's own
            // message id instead.
            String ids[] = wsRelatesTo.split("\\s");
            for (String id : ids)
            {
                AddressingHelper.setOutgoingRelatesToMessageId(requestProperties, id);
            }
        }
        else
        {
            AddressingHelper.setOutgoingRelatesToMessageId(requestProperties, wsMsgId);
        }

        callbackPort.onJobCompletion(requestId, state, result);

        if(m_tracer.isLoggable(Level.FINEST))
        {
          final String msg = "Sent onJobCompletion to {4}:{3} with " +
            "requestId:{0} state:{1} result:{2}, responding to {5}";
          m_tracer.logp(Level.FINEST, TRC_CLASS_NAME, "sendCallback", msg, 
                        requestId, state, result, callbackPort.toString(), 
                        callbackPortQName, wsMsgId);
        }
    }

    /*
     * if there are any rows in the ws_async_info table for the request and
     * any are not processed return true else false
     */
    private boolean anyIdNotProcessed(List<Map<String, Object>> wsInfoList)
    {
        boolean idProcessed = true;// something weird if there is no row for
                                   // this requestId
        if (wsInfoList != null)
        {
            Iterator<Map<String, Object>> iter = wsInfoList.iterator();
            // Stops at the first unprocessed row: flags true, false, true end the loop on the
            // second row and return true, while a null or empty list returns false.
            while (iter.hasNext() && idProcessed)
            {
                Map<String, Object> wsInfo = iter.next();
                idProcessed = (Boolean) wsInfo.get("ws_id_processed");
            }
        }
        return !idProcessed;
    }

    /**
     * Reads this container instance's WSDL URL through the instance coordination manager in its
     * own handle, closed with rollback unless the read succeeded; any exception is logged as a
     * warning and gives null, and a close failure is ignored.
     */
    private URL getWsdlLocation()
    {
        String methodName = "getWsdlLocation";
        URL wsdlLocation;

        RuntimeStore rtStore = null;
        RuntimeServiceHandle handle = null;
        boolean rollback = true;

        try
        {
            rtStore = Factory.getRuntimeStore();
            handle = rtStore.open();
            String instanceId = InternalDerivedConstants.getContainerInfo().getInstanceId();
            wsdlLocation = rtStore.getInstanceCoordinationManager().getWsdlUrl(handle, instanceId);
            rollback = false;
        }
        catch (Exception e)
        {
            m_messages.logp(Level.WARNING, TRC_CLASS_NAME, methodName, e);
            wsdlLocation = null;
        }
        finally
        {
          if (null != handle) {
            try {
              rtStore.close(handle, rollback);
            } catch (EssCoreException e) {
              // ignore
            }
          }
        }
        return wsdlLocation;
    }
    
    /**
     * The prefix and postfix wrap one policy reference into an oracle-webservice-clients document,
     * whose root element getWSClientPolicyElement returns.
     */
    private static String clientPolicyElementPrefix=
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    "  <oracle-webservice-clients>" + 
    "     <webservice-client>" +
    "       <port-info>" +
    "         <policy-references> ";
    private static String clientPolicyElementPostfix=
    "        </policy-references>" +
    "       </port-info>" +
    "     </webservice-client>" +
    "   </oracle-webservice-clients>";
    
    private Element getWSClientPolicyElement(EssWebServiceConfig wsConfig)
       throws Exception
    {
        String clientPolicyElement=clientPolicyElementPrefix +
          getSecurityPolicyReference(wsConfig) +
          clientPolicyElementPostfix;
        Document doc = XMLUtil.convertStringToDocument(clientPolicyElement);
        return doc.getDocumentElement();
    }
    
    private String getSecurityPolicyReference(EssWebServiceConfig wsConfig)
      throws Exception { 
      String policyURI = wsConfig.getEssCallbackClientSecurityPolicyURI();
      String secPolicyRef=null;
      // Example: URI p gives <policy-reference uri="p" category="security"/>; a null or empty URI
      // gives an empty string, which leaves policy-references empty.
      if (policyURI != null && !policyURI.isEmpty()) {
        secPolicyRef = "<policy-reference uri=\"" + policyURI  + 
                       "\" category=\"security\"/>";
      } else {
        secPolicyRef="";
      }
      return secPolicyRef;
    }

    /**
     * Chooses the config source from the request's mode and parameters: the platform's config for
     * the alternate environment, otherwise the ESS config of the request's application and process
     * group wrapped in EssWebServiceConfigImpl. Exceptions propagate to onEvent, which turns them
     * into Retry.
     */
    private EssWebServiceConfig getWSConfig(RuntimeStore rtStore, RuntimeServiceContext rsContext,
                                           Request request) throws Exception {
      
      // determine config slot
      EssWebServiceConfig wsConfig = null;
        
      RequestMode mode = request.getRequestMode();
      RequestParameters params = request.getRequestParameters();
      boolean useAltEnv = InternalUtils.useAlternateEnv(mode, params);
      // Check if alternate environment
      if (useAltEnv) {
        Platform platform = PlatformFactory.getPlatform();
        wsConfig = platform.getEssWebServiceConfig();
      } else { 
        EssConfigFacade essConfig = 
          rtStore.getEssConfigFacade(rsContext, 
                                     request.getApplication(),  
                                     request.getProcessGroup());
        wsConfig=new EssWebServiceConfigImpl(essConfig); 
      }
      return wsConfig;
    }
    
    // inner class to define the config object
    private class EssWebServiceConfigImpl implements EssWebServiceConfig {
      
      EssConfigFacade m_essConfig=null;
      EssWebServiceConfigImpl(EssConfigFacade essConfig) {
        m_essConfig=essConfig;  
      }
      /**
       * The adapter's only method, forwarding to the per-request facade handed over by
       * getWSConfig.
       */
      public String getEssCallbackClientSecurityPolicyURI() throws EssCoreException {
        return m_essConfig.getEssCallbackClientSecurityPolicyURI(true);
      }
    }
}
