// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policyaccess;

/** Something that happened to policies. */
public class Event {
}
