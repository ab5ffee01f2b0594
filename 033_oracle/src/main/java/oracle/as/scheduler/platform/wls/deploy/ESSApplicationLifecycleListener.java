/*
 * Listens to WebLogic application version lifecycle events so that the scheduler can drop an
 * application's registration when that application is undeployed. Delete, deploy and pre-deploy
 * events are only traced. Pre-undeploy also removes the application from the scheduler runtime for
 * the current container, inside a transaction that commits on success and rolls back otherwise.
 * Failures are logged as warnings instead of propagating.
 */
package oracle.as.scheduler.platform.wls.deploy;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

import weblogic.application.ApplicationVersionLifecycleEvent;
import weblogic.application.ApplicationVersionLifecycleListener;

public class ESSApplicationLifecycleListener extends ApplicationVersionLifecycleListener
{
    private static final Logger log = Logger.getLogger( ESSApplicationLifecycleListener.class.getName() );

    public void postDelete(ApplicationVersionLifecycleEvent event)
    {
        logEntry(event);
    }

    public void postDeploy(ApplicationVersionLifecycleEvent event)
    {
        logEntry(event);
    }

    public void preDeploy(ApplicationVersionLifecycleEvent event)
    {
        logEntry(event);
    }

    @Override
    public  void preUndeploy(ApplicationVersionLifecycleEvent event)
    {
        logEntry(event);
        // Tracing runs first, so the entry is logged even when the undeploy step returns early or
        // fails.
        undeployApp(event);
    }
    
    private void undeployApp(ApplicationVersionLifecycleEvent event)
    {
        //  Only act for this listener's own, active version
        if (!event.isOwnVersion() || !event.isOwnVersionActive())
            return;

        try
        {
            // The superclass callback runs inside the try, so an exception from it is logged and
            // the scheduler cleanup is skipped.
            super.preUndeploy(event);
 
          String deployedAppName = event.getApplicationName();
          Platform p = PlatformFactory.getPlatform();
          // The container info identifies this server, so only this container's registration of
          // the application is removed.
          ContainerInfo containerInfo = p.getCurrentContainerInfo();

          RuntimeCore rs = Factory.getInstance();
          RuntimeServiceContext context = RuntimeServiceContextFactory.getInstance().getRAContext();
          RuntimeServiceHandle rsh = null;
          boolean rollback = true;  // change to false only on a successful return of the call

          try
          {
            // If openInternal throws, rsh stays null and the finally block skips close, since no
            // transaction was opened.
            rsh = rs.openInternal(context);           //open a transaction here
            rs.undeployApp(rsh, containerInfo, deployedAppName);
            rollback = false;
          }
          finally
          {
            // If undeployApp throws, rollback is still true, so close rolls back before the
            // exception reaches the outer catch. Otherwise close is called with false after a
            // clean return.
            if (null != rsh)
              rs.close(rsh, rollback);  //commit or rollback the transaction here
          }        
        }
        catch (Throwable exc)
        {
            // Throwable is caught, so even errors stay inside this listener and end up only in the
            // warning log.
            logFailure(event, exc);
        }
    }

    private void logEntry(ApplicationVersionLifecycleEvent event)
    {
        Level logLevel = Level.FINER;
        if (log.isLoggable(logLevel))
        {
        // Frame 1 of a fresh stack trace is the caller, so the message names the lifecycle method,
        // for example preUndeploy. The trace is only built when FINER logging is enabled.
        String methodName = new RuntimeException().getStackTrace()[1].getMethodName();
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("entering method: ");
        strBuilder.append(methodName);
        strBuilder.append(" applid: "); 
        strBuilder.append(event.getApplicationId());
        strBuilder.append(" isOwned: "); 
        strBuilder.append(String.valueOf(event.isOwnVersion()));

        log.log(logLevel, strBuilder.toString());
        }
    }
    
    private void logFailure(ApplicationVersionLifecycleEvent event, Throwable t)
    {
        Level logLevel = Level.WARNING;
        // Here frame 1 is always undeployApp, the only caller, which gives "Caught exception in
        // undeployApp() for application X".
        String methodName = new RuntimeException().getStackTrace()[1].getMethodName();
        String msg = "Caught exception in " + methodName + "() for application " + event.getApplicationName();

        log.log(logLevel, msg, t);
    }       
}
