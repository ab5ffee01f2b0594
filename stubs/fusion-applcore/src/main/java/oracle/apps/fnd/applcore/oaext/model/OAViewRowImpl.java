// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.oaext.model;

public class OAViewRowImpl extends oracle.jbo.server.ViewRowImpl {
}
