// Stand-in for the application server's runtime MBeans, so that 012_wli runs here (the management service hands it out).
package weblogic.management.runtime;

/** The running domain. */
public interface DomainRuntimeMBean {

    EditSessionConfigurationManagerMBean getEditSessionConfigurationManager();
}
