package oracle.as.scheduler.security.internal.permission;

import java.io.Serializable;

/**
 * A BasicTarget required equals and implies method.
 *
 */

public class BasicTarget implements Target, Serializable 
{
  private String           m_cpath;
  private boolean          m_package = false;
  private boolean          m_result  = false;
  private boolean          m_checked = false;
  
  static private final char   WILD_CHAR      = '*';
  static private final char   SEPARATOR      = '.';
  static private final String PATH_SEPARATOR = "/";
  
  public BasicTarget(String path)
  {
    path = path.trim();
    
    // A lone "*" is a package with an empty prefix and so implies every non-package target.
    if (path.equals(new String(new char[]{WILD_CHAR})))
    {
      m_package = true;
      m_cpath = "";
    }
    else
    {
      path = getClassNameNotation(path);
      int len = path.length();
      char last = (len > 0)? path.charAt(len - 1) : 0;
      
      // A trailing ".*" marks a package; the '*' is dropped and the '.' kept, so "a.b.*" stores
      // "a.b." and does not match "a.bc".
      if ( last == WILD_CHAR && 
           path.charAt(len - 2) == SEPARATOR )
      {
        m_package = true;
        len--;
        m_cpath = path.substring(0, len);
      }
      else
      {
        m_package = false;
        m_cpath = path;
      }        
    }
  }

  
  /*
   * @returns true if this object "implies" the specified object.
   * A package target implies targets inside the package (and the same
   * package); any other target implies only an equal non-package target.
   * 
   * @param another The target to check against.
   *
   * @return true if this method "implies" the specified object"
   *         false otherwise
   */
  public boolean implies(Target another)
  {
    boolean result = false;
    
    if (!(another instanceof BasicTarget))
    {
      result = false;
    }
    else
    {
      BasicTarget that = (BasicTarget) another;

      // A package target implies a package with the same or a longer prefix, but only names
      // strictly longer than its prefix.
      if (m_package) 
      {
        if (that.m_package)
        {
          //to include the case of being the same target
          result = ( that.m_cpath.length() >= m_cpath.length() &&
                     that.m_cpath.startsWith(m_cpath) );
        }
        else
        {
          result = ( that.m_cpath.length() > m_cpath.length() &&
                     that.m_cpath.startsWith(m_cpath) );
        }
      } 
      else
      {
        if (that.m_package)
        {
          result = false;
        }
        else
        {
          result = m_cpath.equals(that.m_cpath);
        }
      }
    }
    return result;
  }

  
  public void setPermissionCheckResult(boolean result)
  {
    m_result  = result;
    m_checked = true;
  }
  
  
  public boolean getPermissionCheckResult()
  {
    return m_result;
  }

  
  /**
   * Indicates whether some other Target is "equal to" this one.
   * Two Targets with whatever prefix and with same target and
   * package flag are considered equal
   */
  public boolean equals(Object o)
  {
    boolean         result = false; 

    if (o instanceof BasicTarget)
    {
      BasicTarget that = (BasicTarget) o;
      // Equality uses the path and package flag only; the check result and prefix are ignored.
      result = (m_cpath.equals(that.m_cpath) &&
                m_package == that.m_package);
    }
    return result;
  }
  
  
  /**
   * Returns the hash code value for this object.
   */
  public int hashCode()
  {
    return m_cpath.hashCode();
  }

  
  /**
   * Returns a string variable representation the Target class.
   */
  public String toString()
  {
    return getPrefix() + getName();
  }

  
  private String getPrefix()
  {
    String result;
    if (!m_checked)
    {
      result = "(U)";
    }
    else
    { 
      result = m_result ? "(T)" : "(F)";
    }
    
    return result;
  }
  
  
  public String getName()
  {
    return m_cpath + (m_package ? String.valueOf(WILD_CHAR) : "");
  }
  
  
  
  /*
   * Convert the namespace path notation to classname notation,
   * e.g. '/a/b' becomes 'a.b'. Paths without '/' are returned unchanged.
   */
  static String getClassNameNotation(String namespaceNotation)
  {
    // Paths with '/' become dotted: "/a/b" gives "a.b"; a leading '/' is dropped first so no empty
    // first part appears.
    if (namespaceNotation.contains(PATH_SEPARATOR) == false)
      return namespaceNotation;
    
    if (namespaceNotation.startsWith(PATH_SEPARATOR))
      namespaceNotation = namespaceNotation.substring(1);
    
    String[] namespaceParts = namespaceNotation.split(PATH_SEPARATOR);
    String result = "";
    boolean first = true;
    for (String part : namespaceParts)
    {
      if (first == false)
        result = result + SEPARATOR;
      result = result + part;
      first = false;
    }
    return result;
  }
}
