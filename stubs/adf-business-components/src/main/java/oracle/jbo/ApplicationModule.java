// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public interface ApplicationModule {
    ViewObject findViewObject(String name);

    ApplicationModule findApplicationModule(String name);

    ApplicationModule createApplicationModule(String name, String defName);

    /** The user session of the root module. */
    Session getSession();

    /** A view object instance made from a view definition the host registered. */
    ViewObject createViewObject(String name, String defName);
}
