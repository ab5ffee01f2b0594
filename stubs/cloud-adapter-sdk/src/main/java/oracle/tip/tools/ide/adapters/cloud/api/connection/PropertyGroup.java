// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

/** What a connection property is for. */
public enum PropertyGroup {
    CONNECTION, CREDENTIALS, OTHER
}
