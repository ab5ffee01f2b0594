// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;

/** Checks each wizard step; keeps the engine it checked the connection with. */
public class StepValidator {
    private JDBCEngine m_engine;

    public JDBCEngine getJDBCEngine() { return m_engine; }
    public void setJDBCEngine(JDBCEngine engine) { m_engine = engine; }
}
