/* Stand-in for the JMX configuration framework's annotations, so that 043_scheduler runs here. */
package oracle.as.jmx.framework.annotations;

/** The global roles that may be required to call an MBean member; NONE requires none. */
public enum GlobalSecurityRole {
    Admin, Operator, Monitor, NONE
}
