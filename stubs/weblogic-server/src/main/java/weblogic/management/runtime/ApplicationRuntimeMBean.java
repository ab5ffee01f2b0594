/* Stand-in for the application server's runtime MBeans, so that 041_scheduler runs here. */
package weblogic.management.runtime;

/** The runtime view of a deployed application. */
public interface ApplicationRuntimeMBean {
    ComponentRuntimeMBean[] getComponentRuntimes();
}
