// Stand-in for the application server's MBean services, so that 012_wli runs here.
package weblogic.management.mbeanservers;

/** An MBean service of the server, placed in a tree of services. */
public interface Service {

    String getName();

    String getType();

    /** @return the names from the root service down to this one, separated by slashes */
    String getPath();

    /** @return the attribute of the parent service that holds this one, or null */
    String getParentAttribute();

    Service getParentService();
}
