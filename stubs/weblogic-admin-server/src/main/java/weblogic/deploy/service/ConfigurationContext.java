// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** The configuration change that a deployment request goes with. */
public interface ConfigurationContext {
}
