package oracle.as.scheduler.quiesce;

import oracle.as.scheduler.JobInformation;
import oracle.as.scheduler.RequestParameters;

/**
 *   A class to encapsulate the metdata returned about a job.
 *   This class is used when doing quiesce and we need to know how
 *   long a job typically runs.
 */
public class JobInformationShort extends JobInformation{
  public JobInformationShort(){
  }

  /**
   *  Returns the length of time required (in seconds) for the request
   *  to finish executing.
   *  This value can be used by "quiesce"/"hot patching" code to decide
   *  whether or not the job should be allowed to finish executing before
   *  applying a patch. 
   */
  @Override
  public long timeToRun(long requestId, RequestParameters requestParameters){
    // Fixed answer of 10 seconds for every request; requestId and requestParameters are ignored,
    // so this type always reports the shorter duration of the two quiesce job types.
    return 10;
  }
}
