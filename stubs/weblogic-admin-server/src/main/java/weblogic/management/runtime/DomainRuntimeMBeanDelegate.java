// Stand-in for the application server's runtime MBeans, so that 012_wli runs here.
package weblogic.management.runtime;

import weblogic.management.ManagementException;

/** Base of a runtime MBean of the domain, known by its name. */
public class DomainRuntimeMBeanDelegate {

    private final String name;

    /** @param register whether to register it in the domain runtime MBean server; this stand-in has none */
    public DomainRuntimeMBeanDelegate(String name, boolean register) throws ManagementException {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Takes it out of the domain runtime MBean server; this stand-in registers none. */
    public void unregister() throws ManagementException {
    }
}
