// Stand-in for the domain cloning tool's move plan binding, so that 039_impl runs here.
package oracle.as.t2p.sdk.model.jaxb.moveplan;

/** What the move plan says of a property's value: its scope. */
public class ItemMetadata {

    private final ScopeType scope;

    public ItemMetadata(ScopeType scope) {
        this.scope = scope;
    }

    public ScopeType getScope() { return scope; }
}
