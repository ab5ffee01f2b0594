// Stand-in for the application server's MBean services, so that 012_wli runs here.
package weblogic.management.mbeanservers.internal;

import weblogic.management.mbeanservers.Service;

/** Base of a service MBean of the domain MBean server. */
public class DomainServiceImpl implements Service {

    private final String name;
    private final String type;
    private final Service parent;
    private final boolean child;

    /**
     * @param child whether the service sits under its parent's attribute of its own name
     */
    public DomainServiceImpl(String name, String type, Service parent, boolean child) {
        this.name = name;
        this.type = type;
        this.parent = parent;
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return parent == null ? name : parent.getPath() + "/" + name;
    }

    public String getParentAttribute() {
        return parent != null && child ? name : null;
    }

    public Service getParentService() {
        return parent;
    }
}
