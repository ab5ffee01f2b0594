// Stand-in for the identity store's identity (a user or a role), so that 003_oracle and 034_oracle run here.
package oracle.security.idm;

/** A user or role of the identity store, with its unique id (the realm's guid, or null). */
public abstract class Identity {
    public abstract String getName();

    public abstract String getGUID();
}
