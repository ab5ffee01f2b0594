// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.ee.ejb;

public class JpsInterceptor {
}
