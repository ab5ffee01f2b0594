// Stand-in for the application server's domain configuration, so that 012_wli runs here.
package weblogic.management.configuration;

import java.util.Set;

/** A target that stands for a set of servers. */
public interface VirtualTargetMBean extends TargetMBean {

    Set<String> getServerNames();
}
