// Stand-in for the upgrade assistant's plug-in bundle base, so that 064_mft and 065_soa run here.
package oracle.ias.update.plugin;

import java.util.ListResourceBundle;

/** The message bundle of an upgrade plug-in. */
public abstract class ComponentResourceBundle extends ListResourceBundle {
}
