// Stand-in for the platform security's principal kinds, so that 003_oracle runs here.
package oracle.security.jps.principals;

public enum JpsPrincipalType {
    JPS_AUTHENTICATED_ROLE, JPS_ANONYMOUS_ROLE, JPS_ANONYMOUS_USER,
    /** An application role held by the subject. */
    JPS_APPLICATION_ROLE,
    /** An enterprise role (a group of the identity store) held by the subject. */
    JPS_ENTERPRISE_ROLE
}
