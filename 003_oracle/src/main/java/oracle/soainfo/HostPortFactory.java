package oracle.soainfo;

public interface HostPortFactory {
  /**
   * resolve host and port for an application.  The two parameter forms also receive the name of
   * the container.
   */
  public String getHost(String applicationName) throws Exception;
  public String getPort(String applicationName) throws Exception;
  
  /**
   * The second argument may be ignored; ApplicationInfo resolves by application name alone.
   */
  public String getHost(String applicationName, String containerName) throws Exception;
  public String getPort(String applicationName, String containerName) throws Exception;
}
