// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;

/** The repository's components, by id. */
public class RepConfigManager {
    private final Map<String, ComponentInfoBean> m_components = new ConcurrentHashMap<>();

    public void addComponentInfoBean(ComponentInfoBean bean) {
        m_components.put(bean.getId(), bean);
    }

    /** The component, or null when the repository has none of that id. */
    public ComponentInfoBean getComponentInfoBean(String id) {
        return id == null ? null : m_components.get(id);
    }
}
