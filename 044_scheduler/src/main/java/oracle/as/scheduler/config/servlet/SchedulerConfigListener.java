package oracle.as.scheduler.config.servlet;

import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.as.jmx.framework.util.ConfigObjectUptake;
import oracle.as.scheduler.adapter.config.ConfigListener;
import oracle.as.scheduler.adapter.config.Configuration;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;

/**
 * ESS Groupconfig MBean listener
 */
public class SchedulerConfigListener 
extends Object
    implements ConfigObjectUptake<Scheduler> {

    SchedulerConfigListener() {
    }

    /**
     * Extension framework calls this method to set the associated MBean with
     * the changed xml attribute value. A new configuration built from the
     * changed parameters is passed to the resource adapter.
     * 
     * @param grpConfig schedulerserver-config xml instance document. 
     */
    @Override 
    public synchronized void setConfigObject(Scheduler grpConfig) {
       if (getTracer().isLoggable(Level.FINE))
         getTracer().log(Level.FINE, "Received ESS group config notification " + grpConfig);
       
       // A null grpConfig still yields a configuration, one that reports isInitialized() false and
       // carries only the base Configuration defaults.
       ConfigurationImpl newConfig = new ConfigurationImpl(grpConfig);
       notifyListeners(newConfig);
            
    }

    private void notifyListeners(ConfigurationImpl newConfig) {

        // Call configure() method in ConfigListener implementations.
        // NOTE: It is critical here that setConfig(), and configure() are 
        //       never called across EJB container boundaries, as any 
        //       caller may be tied to a specific container by the current tx 
        //       and basic notification subscribing is not container-aware.
        //       Therefore, ALL ConfigListener implementations 
        //       MUST be acquired from the local JNDI namespace!
        RAConfigListenerProxy ra = new RAConfigListenerProxy();
        // Each notification creates a fresh proxy, so the resource adapter is looked up again
        // every time rather than cached.
        ra.configure(newConfig);
    }
    
    private EssTracer getTracer() {
        // A tracer is fetched per call rather than held in a field.
        return EssTracer.getTracer(SchedulerConfigListener.class.getName());
    }
    
    /**
     * Inner class used to acquire the ConfigListener implementation (ESS 
     * resource adapter in practice) from the local JNDI namespace, and invoke
     * its configure() method.
     */
    private class RAConfigListenerProxy implements ConfigListener {

        @Override
        public void configure(Configuration config) {
            // The JNDI name is read before the lookup so it can be reported if the lookup fails.
            String jndiLookupName = JndiUtil.getResourceAdapterJndiName();
            try {
                ConfigListener ra = JndiUtil.getResourceAdapter(ConfigListener.class);
                ra.configure(config);
            } catch (NamingException ne) {
                EssMessages.getInstance().exmLookupFailed(jndiLookupName, ne);
            }
        }
    }

}
