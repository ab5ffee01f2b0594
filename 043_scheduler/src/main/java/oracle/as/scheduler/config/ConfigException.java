package oracle.as.scheduler.config;

/**
 * A scheduler configuration is invalid or does not hold what was asked for.
 */
public class ConfigException extends Exception
{
  /**
   * Exception is Serializable, so the class declares its serial version id.
   */
  private static final long serialVersionUID = 1L;

  public ConfigException(String message)
  { super(message); }
}
