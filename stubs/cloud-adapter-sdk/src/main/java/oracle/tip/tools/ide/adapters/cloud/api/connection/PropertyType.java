// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

/** How a connection property is entered. */
public enum PropertyType {
    STRING, PASSWORD, CHOICE, BOOLEAN, URL, FILE
}
