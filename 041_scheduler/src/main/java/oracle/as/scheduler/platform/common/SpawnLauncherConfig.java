package oracle.as.scheduler.platform.common;

/**
 * The SpawnLauncher has some specific configuration needs.
 * These configurations are agnostic of any runtime container.
 */
public interface SpawnLauncherConfig 
{

  /**
   * Get the spawn agent script, which performs the container-specific exec.
   * @return the agent script.
   * @throws Exception something bad happened.
   */
  String getSpawnAgentScript()
    throws Exception;
  
  /**
   * Get the location of a functional perl executable installation.
   * If it is on the path, can also be exposed as the simple, generic {@code perl}.
   * @return a perl executable.
   * @throws Exception something bad happened.
   */
  String getPerlExecutable()
    throws Exception;
  
  /** Get path to JAR file which provides ESS Java Agent.
   * @return the path to the Java agent JAR file
   * @throws Exception something bad happened.
   */
  String getJavaAgentJarPath() throws Exception;
  
}
