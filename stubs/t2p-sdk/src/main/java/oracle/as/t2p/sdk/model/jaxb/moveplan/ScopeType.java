// Stand-in for the domain cloning tool's move plan binding, so that 039_impl runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

/** Whether the user may change a move plan value. */
public enum ScopeType {
    READ_WRITE, READ_ONLY;

    public String value() { return name(); }
}
