package oracle.stellent.ridc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.javatools.annotations.Exported;

/**
 * The settings of a client, kept as named string properties (the names are what the configuration
 * XML stores). The connection string is the property "url".
 */
@Exported
public class IdcClientConfig
{
  public static final String CONNECTION_STRING = "url";
  public static final String CONNECTION_POOL = "connectionPool";
  public static final String CONNECTION_SIZE = "connectionSize";
  public static final String CONNECTION_WAIT_TIME = "connectionWaitTime";
  public static final String SOCKET_TIMEOUT = "socketTimeout";

  /**
   * Insertion order is kept, so getPropertyNames lists properties in the order they were first
   * set.
   */
  private final Map<String, String> m_properties = new LinkedHashMap<String, String>();

  public synchronized String getProperty(String name)
  {
    return m_properties.get(name);
  }

  /**
   * A null value removes the property.
   */
  public synchronized void setProperty(String name, String value)
  {
    if (value == null)
      m_properties.remove(name);
    else
      m_properties.put(name, value);
  }

  public synchronized Collection<String> getPropertyNames()
  {
    // A copy, so callers can iterate while others set properties.
    return new ArrayList<String>(m_properties.keySet());
  }

  public boolean getBooleanProperty(String name, boolean defaultValue)
  {
    String value = getProperty(name);
    // Any text other than "true", in any case, gives false rather than the default; "yes" yields
    // false.
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  protected int getIntProperty(String name, int defaultValue)
  {
    String value = getProperty(name);
    try
    {
      // Surrounding spaces are ignored, so " 20 " gives 20. Text that is not an int, including
      // values beyond the int range, falls back to the default.
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException exp)
    {
      return defaultValue;
    }
  }

  public String getConnectionString()
  {
    return getProperty(CONNECTION_STRING);
  }

  public void setConnectionString(String connectionString)
  {
    setProperty(CONNECTION_STRING, connectionString);
  }

  /**
   * The id of the connection pool under ConnectionPoolManager: "simple" (the default) or "pool".
   */
  public String getConnectionPool()
  {
    String pool = getProperty(CONNECTION_POOL);
    return pool == null ? "simple" : pool;
  }

  public void setConnectionPool(String connectionPool)
  {
    setProperty(CONNECTION_POOL, connectionPool);
  }

  /**
   * The number of connections a "pool" pool holds; 20 by default.
   */
  public int getConnectionSize()
  {
    return getIntProperty(CONNECTION_SIZE, 20);
  }

  public void setConnectionSize(int size)
  {
    // Stored as text and read back through getIntProperty.
    setProperty(CONNECTION_SIZE, String.valueOf(size));
  }

  /**
   * How long, in milliseconds, a "pool" pool waits for a free connection; 60000 by default.
   */
  public int getConnectionWaitTime()
  {
    return getIntProperty(CONNECTION_WAIT_TIME, 60000);
  }

  public void setConnectionWaitTime(int waitTime)
  {
    setProperty(CONNECTION_WAIT_TIME, String.valueOf(waitTime));
  }

  /**
   * Connect and read timeout in milliseconds; -1 (the default) leaves the transport's own.
   */
  public int getSocketTimeout()
  {
    return getIntProperty(SOCKET_TIMEOUT, -1);
  }

  public void setSocketTimeout(int timeout)
  {
    setProperty(SOCKET_TIMEOUT, String.valueOf(timeout));
  }
}
