// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobtype.impl;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;

/** The job type popup's row. */
public class JobTypeVO {
    private String m_name;
    private String m_description;
    private String m_package;
    private JobType.ExecutionType m_executionType;
    private MetadataObjectId m_mdsId;

    public String getName() { return m_name; }
    public void setName(String a_name) { m_name = a_name; }
    public String getDescription() { return m_description; }
    public void setDescription(String a_description) { m_description = a_description; }
    public String getPackage() { return m_package; }
    public void setPackage(String a_package) { m_package = a_package; }
    public JobType.ExecutionType getExecutionType() { return m_executionType; }
    public void setExecutionType(JobType.ExecutionType a_type) { m_executionType = a_type; }
    public MetadataObjectId getMdsId() { return m_mdsId; }
    public void setMdsId(MetadataObjectId a_id) { m_mdsId = a_id; }
}
