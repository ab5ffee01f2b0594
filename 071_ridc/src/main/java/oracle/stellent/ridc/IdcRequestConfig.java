package oracle.stellent.ridc;

import oracle.javatools.annotations.Exported;

/**
 * Settings of a single request that override the client's: the connect and read timeouts in
 * milliseconds (0 waits without limit).
 */
@Exported
public class IdcRequestConfig
{
  /**
   * Both start at 0, the unlimited wait. The setters take any int with no range check.
   */
  private int m_connectTimeout = 0;
  private int m_readTimeout = 0;

  public IdcRequestConfig()
  {
  }

  public IdcRequestConfig(int connectTimeout, int readTimeout)
  {
    m_connectTimeout = connectTimeout;
    m_readTimeout = readTimeout;
  }

  public int getConnectTimeout()
  {
    return m_connectTimeout;
  }

  public void setConnectTimeout(int connectTimeout)
  {
    m_connectTimeout = connectTimeout;
  }

  public int getReadTimeout()
  {
    return m_readTimeout;
  }

  public void setReadTimeout(int readTimeout)
  {
    m_readTimeout = readTimeout;
  }
}
