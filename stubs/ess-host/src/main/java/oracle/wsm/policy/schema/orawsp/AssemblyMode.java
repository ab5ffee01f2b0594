// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policy.schema.orawsp;

/** How a policy assembly is kept. */
public enum AssemblyMode {
    HYBRID, DIRECT, GLOBAL
}
