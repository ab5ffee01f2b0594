// Stand-in for the application server's runtime MBeans, so that 012_wli runs here (the management service hands it out).
package weblogic.management.runtime;

/** The named edit sessions of the domain. */
public interface EditSessionConfigurationManagerMBean {

    EditSessionConfigurationRuntimeMBean lookupEditSessionConfiguration(String name);

    EditSessionConfigurationRuntimeMBean createEditSessionConfiguration(String name, String description) throws Exception;

    void destroyEditSessionConfiguration(EditSessionConfigurationRuntimeMBean session) throws Exception;
}
