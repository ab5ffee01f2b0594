package oracle.as.scheduler.security.internal.owsm;

import java.io.Serializable;

public interface IJobPolicyAssembly extends Serializable
{

    /**
     * CALLBACK is added or removed by EssPolicyManager depending on whether the job uses an async
     * web service job type.
     */
    public enum JobSubjectType
    {
        ASSEMBLY,
        INVOKE,
        CALLBACK
    }

    
    /**
     * Adds a job policy subject to the job policy assembly.
     *
     * @param   subjectType     The type of subject to add
     */
    public void addJobPolicySubject(JobSubjectType subjectType);
    
    /**
     * Removes a job policy subject from the job policy assembly.
     *
     * @param   subjectType     The type of subject to remove
     */
    public void deleteJobPolicySubject(JobSubjectType subjectType);

}
