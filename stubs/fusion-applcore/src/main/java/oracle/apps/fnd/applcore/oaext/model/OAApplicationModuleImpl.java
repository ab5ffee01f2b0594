// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.oaext.model;

public class OAApplicationModuleImpl extends oracle.jbo.server.ApplicationModuleImpl implements OAApplicationModule {
    /**
     * The suite's nested service module of that name, made on first use and nested in this module
     * (so it shares the root module's connection and transaction).
     */
    public oracle.jbo.ApplicationModule getFNDNestedService(String name) {
        oracle.jbo.ApplicationModule am = findApplicationModule(name);
        if (am == null && "MessagesService".equals(name)) {
            am = new oracle.apps.fnd.applcore.messages.messageService.applicationModule.MessageServiceAMImpl();
            addApplicationModule(name, am);
        }
        return am;
    }
}
