/*
 * A message-driven bean registered as ESSAppEndPoint with Endpoint as its listener interface,
 * which passes every Endpoint call unchanged to one EndpointImpl made with the bean and returns
 * its result. The container injects the MessageDrivenContext, which is passed on to that delegate,
 * and the creation and removal callbacks are forwarded to it as well. The class-level annotations
 * declare two container-authenticated, shareable DataSource references and three local bean
 * references under component names. Bean-managed transactions mean the container starts no
 * transaction around these calls.
 */
package oracle.as.scheduler.ejb;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.annotation.Resources;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;

import oracle.as.scheduler.MetadataServiceLocal;
import oracle.as.scheduler.adapter.Command;
import oracle.as.scheduler.adapter.Endpoint;
import oracle.as.scheduler.adapter.EndpointImpl;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.UserInfo;

/**
 * EJB 3.0 MessageBean: delegator to our adapter endpoint
 * implementation.
 *
 */
@Resources ({
          // Each entry binds a component name to a server-side mapped name; the second is
          // described as the XA connection.
          @Resource(description="ess jdbc connection", name="jdbc/DS", type=javax.sql.DataSource.class, authenticationType=Resource.AuthenticationType.CONTAINER, shareable=true, mappedName="ess/jdbc/DS"),
          @Resource(description="ess XA jdbc connection", name="jdbc/schedulerDS", type=javax.sql.DataSource.class, authenticationType=Resource.AuthenticationType.CONTAINER, shareable=true, mappedName="ess/jdbc/schedulerDS")
          })
@EJBs({
  // beanName picks which bean implementing the given local interface satisfies each reference.
  @EJB(description="Reference to RuntimeServiceBean", name="ess/runtime", beanInterface=oracle.as.scheduler.RuntimeServiceLocal.class, beanName="RuntimeServiceBean"),
  @EJB(description="Reference to MetadataServiceBean", name="ess/metadata", beanInterface=MetadataServiceLocal.class, beanName="MetadataServiceBean"),
  @EJB(description="Reference to AsyncRequestBean", name="ess/AsyncRequestBean", beanInterface=oracle.as.scheduler.AsyncRequestBeanLocal.class, beanName="AsyncRequestBean")
})
@MessageDriven(
    name="ESSAppEndPoint",
    messageListenerInterface=Endpoint.class)
@javax.ejb.TransactionManagement(javax.ejb.TransactionManagementType.BEAN)
public class EssAppEndpointBean implements Endpoint {

  // Created at field initialization, so it exists before the container injects the context or runs
  // the PostConstruct callback.
  private EndpointImpl m_delegator = new EndpointImpl();
  private MessageDrivenContext messageDrivenContext;

    // The container injects this before the PostConstruct callback, so the delegate already holds
    // the context when ejbCreate runs.
    @Resource()
    void setMessageDrivenContext(MessageDrivenContext ctx) {
        messageDrivenContext = ctx;                       // Keep reference around.
        m_delegator.setMessageDrivenContext(ctx);         // Passthru to base impl
    }

    // Runs once per bean instance after injection and forwards setup to the delegate.
    @PostConstruct
    public void ejbCreate(){
        m_delegator.ejbCreate();
    }

    // Called before the container discards the instance; forwards to the delegate's ejbRemove.
    @PreDestroy
    public void ejbRemote(){
        m_delegator.ejbRemove();
    }

  // Nothing is caught here, so an exception from the delegate reaches the container unchanged.
  public int onCommand(Command cmd, UserInfo userInfo) {
    return m_delegator.onCommand(cmd, userInfo);
  }

  public int onRequestEvent(EventWork eventWork) {
    return m_delegator.onRequestEvent(eventWork);
  }

  public void onTriggerEvent(EventWork eventWork) {
    m_delegator.onTriggerEvent(eventWork);
  }

  // The per-request methods from here to requestCleanup take the request id and pass it, with any
  // extra arguments, straight to the delegate; returned byte arrays come back exactly as the
  // delegate gives them.
  public byte[] processSetup(long requestId, int setupFlags) {
    return m_delegator.processSetup(requestId, setupFlags);
  }

  public byte[] preProcessExecute(long requestId) {
    return m_delegator.preProcessExecute(requestId);
  }

  public byte[] initiateExecute(long requestId) {
    return m_delegator.initiateExecute(requestId);
  }

  public byte[] finalizeExecute(long requestId, byte[] paramsBytes) {
    return m_delegator.finalizeExecute(requestId, paramsBytes);
  }

  public byte[] postProcessExecute(long requestId) {
    return m_delegator.postProcessExecute(requestId);
  }

  public void executeCleanup(long requestId) {
    m_delegator.executeCleanup(requestId);
  }

  public byte[] executeUpdate(long requestId, byte[] preActionBytes, String messageBody) {
    return m_delegator.executeUpdate(requestId, preActionBytes, messageBody);
  }

  public void cancelRequest(long requestId, boolean isGraceful) {
    m_delegator.cancelRequest(requestId, isGraceful);
  }

  public void terminateProcess(long requestId) {
    m_delegator.terminateProcess(requestId);
  }
  public int requestCleanup(long requestId) {
    return m_delegator.requestCleanup (requestId);
  }
  
  // Passes the three strings through unchanged.
  public void onWsmPolicyUpdate(String updateType, String fullJobName, String appName) {
    m_delegator.onWsmPolicyUpdate(updateType, fullJobName, appName);
  }
}
