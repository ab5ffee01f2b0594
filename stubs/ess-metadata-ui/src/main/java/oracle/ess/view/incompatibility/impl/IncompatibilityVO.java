// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.incompatibility.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.MetadataObjectId;

/** The incompatibility popup's row: its scope and the jobs that may not run together. */
public class IncompatibilityVO {
    private String m_name;
    private String m_description;
    private String m_package;
    private Incompatibility.IncompatibilityType m_scope;
    private final List<MetadataObjectId> m_entities = new ArrayList<MetadataObjectId>();

    public String getName() { return m_name; }
    public void setName(String a_name) { m_name = a_name; }
    public String getDescription() { return m_description; }
    public void setDescription(String a_description) { m_description = a_description; }
    public String getPackage() { return m_package; }
    public void setPackage(String a_package) { m_package = a_package; }
    public Incompatibility.IncompatibilityType getScope() { return m_scope; }
    public void setScope(Incompatibility.IncompatibilityType a_scope) { m_scope = a_scope; }
    /** The ids of the jobs or job sets, each incompatible with itself too. */
    public List<MetadataObjectId> getEntities() { return m_entities; }
}
