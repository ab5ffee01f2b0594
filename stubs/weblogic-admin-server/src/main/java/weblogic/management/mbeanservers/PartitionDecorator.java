// Stand-in for the application server's MBean services, so that 012_wli runs here.
package weblogic.management.mbeanservers;

import java.util.Hashtable;

import javax.management.InstanceNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/** Makes object names partition-specific. */
public final class PartitionDecorator {

    private PartitionDecorator() {
    }

    /**
     * @return the name with the key Partition set to the partition; the name itself for no
     *         partition or the domain's own (DOMAIN)
     */
    public static ObjectName addPartitionToObjectName(ObjectName name, String partition) throws InstanceNotFoundException {
        if (partition == null || "DOMAIN".equals(partition)) {
            return name;
        }
        Hashtable<String, String> keys = new Hashtable<String, String>(name.getKeyPropertyList());
        keys.put("Partition", partition);
        try {
            return new ObjectName(name.getDomain(), keys);
        } catch (MalformedObjectNameException e) {
            throw new InstanceNotFoundException("No partition " + partition + ": " + e.getMessage());
        }
    }
}
