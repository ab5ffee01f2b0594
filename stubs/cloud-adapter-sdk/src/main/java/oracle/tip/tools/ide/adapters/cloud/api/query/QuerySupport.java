// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.query;

/** The queries an adapter can run against its application. */
public interface QuerySupport {
}
