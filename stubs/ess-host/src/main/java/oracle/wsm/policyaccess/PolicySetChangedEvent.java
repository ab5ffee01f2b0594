// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policyaccess;

/** The policies that apply to a subject changed. */
public class PolicySetChangedEvent extends Event {
}
