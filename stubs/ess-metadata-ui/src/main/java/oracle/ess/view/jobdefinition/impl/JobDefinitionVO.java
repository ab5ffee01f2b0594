// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobdefinition.impl;

import oracle.ess.view.jobtype.impl.JobTypeVO;

/** The job definition popup's row; its job type is a job type row (name, package, id). */
public class JobDefinitionVO {
    private String m_name;
    private String m_description;
    private String m_package;
    private JobTypeVO m_jobType;

    public String getName() { return m_name; }
    public void setName(String a_name) { m_name = a_name; }
    public String getDescription() { return m_description; }
    public void setDescription(String a_description) { m_description = a_description; }
    public String getPackage() { return m_package; }
    public void setPackage(String a_package) { m_package = a_package; }
    public JobTypeVO getJobType() { return m_jobType; }
    public void setJobType(JobTypeVO a_jobType) { m_jobType = a_jobType; }
}
