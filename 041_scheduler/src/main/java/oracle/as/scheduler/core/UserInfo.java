/*
 * Holds a user name and an id string as a mutable value that compares by both fields. It
 * serializes to a two-element String array, name first and then id.
 */
package oracle.as.scheduler.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.as.scheduler.util.Utils;

public class UserInfo implements EssSerializable, Serializable
{
  private static final long serialVersionUID = 1L;
  
  private String m_userName;
  private String m_userIdd;
  
  public UserInfo(String userName, String userIdd)
  {
    m_userName = userName;
    m_userIdd = userIdd;
  }
  
  /**
   * Only the first two arguments are read: fewer than two throws ArrayIndexOutOfBoundsException,
   * and any extra ones are ignored.
   */
  public UserInfo(String ...userDetails)
  {
    m_userName = userDetails[0];
    m_userIdd = userDetails[1];
 
  }
  
  public String getUserName()
  {
    return m_userName;
  }
  
  public String getUserIdd()
  {
    return m_userIdd;
  }
  
  public void setUserName(String m_userName)
  {
    this.m_userName = m_userName;
  }
  
  public void setUserIdd(String m_userIdd)
  {
    this.m_userIdd = m_userIdd;
  }
  
  private String[] getSerializedArgList()
  {
    List<String> args = new ArrayList<String>();

    args.add(m_userName);
    args.add(m_userIdd);
    
    // The order here, name then id, matches the order the varargs constructor reads, so a
    // serialized array can be passed back in to rebuild the object.
    String []ary = args.toArray(new String[args.size()]);
    
    return ary;
  }
  
  public String[] serialize() throws EssCoreException
  {
    return getSerializedArgList();
  }

  @Override
  public Class serializedClass()
  {
    // Reports String[] as the serialized type, matching what serialize returns.
    String []b = new String[0];
    return b.getClass();    
  }
  
  public boolean equals(Object o)
  {
    if (null == o)
    {
      return false;
    }

    // -- same instance?
    if (this == o)
    {
      return true;
    }
    
    if (o instanceof UserInfo)
    {
      UserInfo info = (UserInfo)o;
      return  Utils.isEqual(m_userName, info.m_userName) &&
              Utils.isEqual(m_userIdd, info.m_userIdd);
    }
    else
    {     
      return false;
    }
  }
  
  @Override
  public int hashCode()
  {
    // A null field contributes 1, so the product is always defined. Objects that are equal have
    // equal fields and therefore equal hashes; two null fields give 1.
    int hash1 = (m_userName == null) ? 1 : m_userName.hashCode();
    int hash2 = (m_userIdd == null) ? 1 : m_userIdd.hashCode();
    
    return hash1 * hash2;
  }
  
  @Override
  public String toString()
  {
    return toTraceString();
  }
  
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(50);
    sb.append(" name: ").append(m_userName);
    sb.append(",");
    sb.append(" IDD: ").append(m_userIdd);
    return sb.toString();
  }
}
