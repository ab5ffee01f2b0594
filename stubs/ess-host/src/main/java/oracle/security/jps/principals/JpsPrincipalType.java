// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.principals;

/** The kinds of role principal. */
public enum JpsPrincipalType {
    JPS_APPLICATION_ROLE, JPS_ENTERPRISE_ROLE, JPS_AUTHENTICATED_ROLE, JPS_ANONYMOUS_ROLE
}
