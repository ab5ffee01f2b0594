package oracle.as.scheduler.runtime;

import oracle.as.scheduler.management.SpawnedJobDetail;

/**
 * A concrete realization of SpawnedJobDetail definition.
 */
public class SpawnedJobDetailImpl extends SpawnedJobDetail
{

  /**
   * Create a new job detail
   * @param requestId
   * @param processId
   * @param processGroupId
   * @param hostName
   * @param cmdLine
   * @return the newly constructed instance
   */
  public static SpawnedJobDetail createSpawnedJobDetail(long requestId,
                                                        String processId,
                                                        String processGroupId,
                                                        String hostName,
                                                        String cmdLine)
  {
    // Factory returning the base type so callers need not depend on this implementation class.
    return new SpawnedJobDetailImpl(requestId, processId, processGroupId, 
                                    hostName, cmdLine);
  }

  /**
   * Construct a new object from the specified parameters.
   * @param requestId
   * @param processId
   * @param processGroupId
   * @param hostName
   * @param cmdLine
   */
  protected SpawnedJobDetailImpl(long requestId,
                                 String processId, 
                                 String processGroupId, 
                                 String hostName, 
                                 String cmdLine)
  {
    // All fields are held by SpawnedJobDetail; this subclass adds no state.
    super(requestId, processId, processGroupId, hostName, cmdLine);
  }

}
