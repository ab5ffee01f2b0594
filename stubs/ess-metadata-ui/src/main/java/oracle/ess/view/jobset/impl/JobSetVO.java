// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.view.jobset.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;

/** The job set popup's row: its execution mode and the jobs of its steps, in order. */
public class JobSetVO {
    private String m_name;
    private String m_description;
    private String m_package;
    private JobSet.ExecutionMode m_executionMode;
    private final List<MetadataObjectId> m_stepJobs = new ArrayList<MetadataObjectId>();

    public String getName() { return m_name; }
    public void setName(String a_name) { m_name = a_name; }
    public String getDescription() { return m_description; }
    public void setDescription(String a_description) { m_description = a_description; }
    public String getPackage() { return m_package; }
    public void setPackage(String a_package) { m_package = a_package; }
    public JobSet.ExecutionMode getExecutionMode() { return m_executionMode; }
    public void setExecutionMode(JobSet.ExecutionMode a_mode) { m_executionMode = a_mode; }
    /** The job definitions (or job sets) the steps run. */
    public List<MetadataObjectId> getStepJobs() { return m_stepJobs; }
}
