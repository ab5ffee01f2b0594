/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.util.Map;

/** The parts of an execution context: ECID, RID and the global and local values. */
public class ExecutionContextComponents {
    private final String m_ecid;
    private final String m_rid;
    private final Map<String, String> m_globals;
    private final Map<String, String> m_locals;

    ExecutionContextComponents(String ecid, String rid, Map<String, String> globals, Map<String, String> locals) {
        m_ecid = ecid;
        m_rid = rid;
        m_globals = globals;
        m_locals = locals;
    }

    public String getECID() {
        return m_ecid;
    }

    /** @return the RID, or null when none was given (a root context). */
    public String getRIDasString() {
        return m_rid;
    }

    /** @return the values handed on with the context, or null. */
    public Map<String, String> getGlobalMap() {
        return m_globals;
    }

    public Map<String, String> getLocalMap() {
        return m_locals;
    }
}
