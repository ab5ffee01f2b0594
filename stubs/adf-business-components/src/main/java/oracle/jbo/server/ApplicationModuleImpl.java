// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Session;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;

/**
 * A module holds named view objects and nested modules over one JDBC connection. The component
 * definitions (XML) are not here, so whoever creates a module adds its instances with
 * addViewObject/addApplicationModule and gives it a connection.
 */
public class ApplicationModuleImpl implements ApplicationModule {
    private final Map<String, ViewObjectImpl> viewObjects = new HashMap<String, ViewObjectImpl>();
    private final Map<String, ApplicationModule> modules = new HashMap<String, ApplicationModule>();
    private ApplicationModuleImpl parent;
    private Connection connection;

    /**
     * This looks only in this module's own map, so a dotted name such as Nested.Emps gives null
     * here; the framework would look inside the nested module.
     */
    public ViewObject findViewObject(String name) {
        return viewObjects.get(name);
    }

    public ApplicationModule findApplicationModule(String name) {
        return modules.get(name);
    }

    /** Creates the nested module from a root-module definition known to Configuration. */
    public ApplicationModule createApplicationModule(String name, String defName) {
        ApplicationModule am = Configuration.createApplicationModuleFromDefinition(defName);
        addApplicationModule(name, am);
        return am;
    }

    public <T extends ViewObjectImpl> T addViewObject(String name, T vo) {
        vo.setApplicationModule(this);
        viewObjects.put(name, vo);
        return vo;
    }

    public void addApplicationModule(String name, ApplicationModule am) {
        if (am instanceof ApplicationModuleImpl) {
            ((ApplicationModuleImpl) am).parent = this;
        }
        modules.put(name, am);
    }

    private static final Map<String, ApplicationModule> sharedModules = new HashMap<String, ApplicationModule>();
    private static final Map<String, java.util.function.Supplier<? extends ViewObjectImpl>> viewDefinitions =
        new HashMap<String, java.util.function.Supplier<? extends ViewObjectImpl>>();

    /** Registers how view objects of a definition are made (the definition's XML is not here). */
    public static synchronized void defineViewObject(String defName, java.util.function.Supplier<? extends ViewObjectImpl> factory) {
        viewDefinitions.put(defName, factory);
    }

    /** The session: shared modules are made once per usage name from the definition of that name. */
    public Session getSession() {
        return new Session() {
            public ApplicationModule findSharedApplicationModule(String name) {
                synchronized (sharedModules) {
                    ApplicationModule am = sharedModules.get(name);
                    if (am == null) {
                        am = Configuration.createApplicationModuleFromDefinition(name);
                        sharedModules.put(name, am);
                    }
                    return am;
                }
            }
        };
    }

    public ViewObject createViewObject(String name, String defName) {
        if (viewObjects.containsKey(name)) {
            throw new JboException("View object name " + name + " is already in use");
        }
        java.util.function.Supplier<? extends ViewObjectImpl> factory;
        synchronized (ApplicationModuleImpl.class) {
            factory = viewDefinitions.get(defName);
        }
        if (factory == null) {
            throw new JboException("No view definition " + defName);
        }
        return addViewObject(name, factory.get());
    }

    void removeViewObject(ViewObjectImpl vo) {
        viewObjects.values().remove(vo);
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /** The module's own connection, else its parent's. */
    public Connection getConnection() {
        if (connection == null && parent != null) {
            return parent.getConnection();
        }
        return connection;
    }

    private DBTransaction dbTransaction;
    private final Map<String, ViewLinkImpl> viewLinks = new HashMap<String, ViewLinkImpl>();

    /** Drops a view definition registered with defineViewObject. */
    public static synchronized void undefineViewObject(String defName) {
        viewDefinitions.remove(defName);
    }

    public ApplicationModuleImpl getRootApplicationModule() {
        return parent == null ? this : parent.getRootApplicationModule();
    }

    /** The transaction of the root module, shared by its nested modules. */
    public DBTransaction getDBTransaction() {
        ApplicationModuleImpl root = getRootApplicationModule();
        synchronized (root) {
            if (root.dbTransaction == null) {
                root.dbTransaction = new DBTransaction(root);
            }
            return root.dbTransaction;
        }
    }

    /** The name the parent module holds this one under; a root module goes by its class name. */
    public String getName() {
        if (parent != null) {
            for (Map.Entry<String, ApplicationModule> e : parent.modules.entrySet()) {
                if (e.getValue() == this) {
                    return e.getKey();
                }
            }
        }
        return getClass().getSimpleName();
    }

    /** A view object instance of a view definition built at run time. */
    public ViewObject createViewObject(String name, ViewDefImpl def) {
        if (viewObjects.containsKey(name)) {
            throw new JboException("View object name " + name + " is already in use");
        }
        return addViewObject(name, new DefinedViewObject(def));
    }

    public void addViewLink(ViewLinkImpl link) {
        viewLinks.put(link.getName(), link);
    }

    public ViewLinkImpl findViewLink(String name) {
        return viewLinks.get(name);
    }
}
