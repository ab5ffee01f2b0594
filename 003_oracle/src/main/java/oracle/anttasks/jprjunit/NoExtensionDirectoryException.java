package oracle.anttasks.jprjunit;

/** An exception that is thrown when the user does not set the jdevhome property to the correct directory.
  *jdevhome should contain the directory where all of the JDev extension JARs are kept.
  */

public class NoExtensionDirectoryException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * The message carries the registry directory that could not be found.
   */
  public NoExtensionDirectoryException(String registryDir)
  {
    super(registryDir);
  }
}
