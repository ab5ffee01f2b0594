// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policyaccess;

/** Is told of policy events. */
public interface IEventListener {
    void handleEvent(Event event);

    void policySetChanged(PolicySetChangedEvent event);
}
