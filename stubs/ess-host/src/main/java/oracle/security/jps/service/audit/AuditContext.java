// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.audit;

/** Where an audit event happens: the component that raises it. */
public class AuditContext {
}
