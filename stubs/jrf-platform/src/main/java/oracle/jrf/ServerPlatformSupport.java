/* Stand-in for the server platform portability layer, so that 043_scheduler runs here. */
package oracle.jrf;

/** What the application server tells about itself. */
public interface ServerPlatformSupport {
    String getDomainName() throws PortabilityLayerException;
}
