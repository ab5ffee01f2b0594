// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.client.remote;

import java.lang.reflect.Method;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.ViewObject;

/**
 * Client proxy of a module: exported methods are called by name and parameter type names on the
 * server-side module set with setServerModule.
 */
public class ApplicationModuleImpl implements ApplicationModule {
    private ApplicationModule serverModule;

    public void setServerModule(ApplicationModule serverModule) {
        this.serverModule = serverModule;
    }

    public ViewObject findViewObject(String name) {
        return serverModule.findViewObject(name);
    }

    public ApplicationModule findApplicationModule(String name) {
        return serverModule.findApplicationModule(name);
    }

    public ApplicationModule createApplicationModule(String name, String defName) {
        return serverModule.createApplicationModule(name, defName);
    }

    public oracle.jbo.Session getSession() {
        return serverModule.getSession();
    }

    public ViewObject createViewObject(String name, String defName) {
        return serverModule.createViewObject(name, defName);
    }

    /**
     * The framework's client proxy sends the call to a remote server module. This stub instead
     * finds the method by reflection on the local server object and invokes it directly.
     */
    protected Object riInvokeExportedMethod(Object caller, String methodName, String[] typeNames, Object[] args) {
        try {
            // a method without arguments is named with no type list
            Class<?>[] types = new Class<?>[typeNames == null ? 0 : typeNames.length];
            for (int i = 0; i < types.length; i++) {
                types[i] = typeFor(typeNames[i]);
            }
            Method m = serverModule.getClass().getMethod(methodName, types);
            return m.invoke(serverModule, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new JboException(t);
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }

    private static Class<?> typeFor(String name) throws ClassNotFoundException {
        switch (name) {
        case "int": return int.class;
        case "long": return long.class;
        case "boolean": return boolean.class;
        case "double": return double.class;
        default: return Class.forName(name);
        }
    }
}
