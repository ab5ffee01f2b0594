// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.metadata.feature;

/** A feature a policy subject is defined with. */
public abstract class AbstractPolicyFeature {
}
