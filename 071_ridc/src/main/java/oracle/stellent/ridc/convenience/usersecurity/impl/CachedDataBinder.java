package oracle.stellent.ridc.convenience.usersecurity.impl;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.model.DataBinder;

/**
 * A response binder kept in the user security cache, with the time it was fetched.
 */
@Concealed
public class CachedDataBinder
{
  private final DataBinder m_binder;
  /**
   * Wall-clock time in milliseconds taken at construction. Compare it with
   * System.currentTimeMillis() to get the age.
   */
  private final long m_cacheTime = System.currentTimeMillis();

  public CachedDataBinder(DataBinder binder)
  {
    m_binder = binder;
  }

  public DataBinder getBinder()
  {
    return m_binder;
  }

  public long getCacheTime()
  {
    return m_cacheTime;
  }
}
