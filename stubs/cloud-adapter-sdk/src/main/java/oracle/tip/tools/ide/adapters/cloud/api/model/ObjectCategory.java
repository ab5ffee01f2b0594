// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.model;

/** Where a data object comes from. */
public enum ObjectCategory {
    BUILTIN, STANDARD, CUSTOM
}
