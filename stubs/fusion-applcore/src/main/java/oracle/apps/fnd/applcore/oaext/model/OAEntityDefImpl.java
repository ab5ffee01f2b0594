// Stand-in for the application suite's core services, so that 035_essMeta runs here.
package oracle.apps.fnd.applcore.oaext.model;

public class OAEntityDefImpl extends oracle.jbo.server.EntityDefImpl {
    public OAEntityDefImpl(String fullName) {
        super(fullName);
    }
}
