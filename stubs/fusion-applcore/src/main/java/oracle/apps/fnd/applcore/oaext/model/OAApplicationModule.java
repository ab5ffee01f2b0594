// Stand-in for the application suite's core services, so that 036_publicUi runs here.
package oracle.apps.fnd.applcore.oaext.model;

import oracle.jbo.ApplicationModule;

/** Client interface of the suite's application modules. */
public interface OAApplicationModule extends ApplicationModule {
    /** The suite's nested service module of that name (e.g. "MessagesService"). */
    ApplicationModule getFNDNestedService(String name);
}
