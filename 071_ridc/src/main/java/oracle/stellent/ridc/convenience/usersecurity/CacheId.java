package oracle.stellent.ridc.convenience.usersecurity;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.IdcContext;

/**
 * The CacheId object just records off the username and the RIDC context
 * associated with it.
 */
@Exported
public class CacheId
{
  protected String m_userName;
  protected IdcContext m_userContext;

  /**
   * Stores the user name and context as given, with no checks, so either may be null. Subclasses
   * can replace them through the protected setters.
   */
  public CacheId(String userName, IdcContext userContext)
  {
    setUserName(userName);
    setUserContext(userContext);
  }

  public String getUserName()
  {
    return m_userName;
  }

  public IdcContext getUserContext()
  {
    return m_userContext;
  }

  protected void setUserContext(IdcContext context)
  {
    m_userContext = context;
  }

  protected void setUserName(String user)
  {
    m_userName = user;
  }
}
