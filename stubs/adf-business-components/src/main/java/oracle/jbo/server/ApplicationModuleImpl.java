// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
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
}
