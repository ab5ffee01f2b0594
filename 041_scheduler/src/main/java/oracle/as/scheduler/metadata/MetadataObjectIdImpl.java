/*
 * Holds a scheduler metadata object id made of a type, a package path and a name, built either by
 * parsing a "type:/.../name" string or from separate parts. Both constructors leave the package
 * non-null and starting with "/". toString renders the canonical form, and hashCode and equals
 * both use it, so two ids are equal exactly when their strings match. toPermissionString gives a
 * dotted form, and toCompositeData packs the class name and string for JMX.
 */
package oracle.as.scheduler.metadata;

import java.io.Serializable;
import java.util.StringTokenizer;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;

/**
  *  MetadataObjectIdImpl.java - Internal implementation of the MetadataObjectId
  */
public class MetadataObjectIdImpl extends MetadataObjectId
                                  implements Serializable
{
  /**
   *   Constructor to create an id from the text from a MDS file
   */
  public MetadataObjectIdImpl(
           String   fullname )
  {
    // The first token is the type text and the second the path; a string without ":" makes the
    // second nextToken throw NoSuchElementException.
    StringTokenizer typetoks = new StringTokenizer( fullname, ":" );

    m_type = MetadataObjectType.getMOType( typetoks.nextToken() );
    String remainder = typetoks.nextToken();
    int ppos = remainder.indexOf( "/", 1);
    int npos = remainder.lastIndexOf( "/" );
    m_name = remainder.substring( npos + 1 );
    if ( ppos != npos )
    {
      m_package = remainder.substring( ppos, npos );
    }

    if ( null == m_package )
    {
      m_package = "/";
    }
  }


  /**
   *   Constructor to create an id from the package name(s?) and name
   */
  public MetadataObjectIdImpl(
           String             packagePart,
           String             namePart,
           MetadataObjectId.MetadataObjectType type )
  {
    // Only the type is checked; a null type is rejected with a localized message.
    if ( type == null )
    {
      String lmsg =
         EssMessages.getInstance().exmMetadataObjectTypeMissing();
      throw new IllegalArgumentException( lmsg );
    }

    m_type    =  type;
    m_name    =  namePart;

    if ( null == packagePart )
    {
      m_package =  "/";
    }
    else
    {
      // "a/b" and "/a/b" end up as the same package.
      if ( packagePart.startsWith( "/" ))
      {
        m_package =  packagePart;
      }
      else
      {
        m_package =  "/" + packagePart;
      }
    }
  }


  /**
   * getPackagePart - Return the package part
   */
  @Override
  public String getPackagePart()
  {
    return m_package;
  }

  /**
   * getNamePart - Return the name part
   */
  @Override
  public String getNamePart()
  {
    return m_name;
  }

  public boolean isVersioned()
  {
    return false;
  }

  /**
   * getType - Return the type
   */
  @Override
  public MetadataObjectId.MetadataObjectType getType()
  {
    return m_type;
  }


  /**
   * toString - Return a string representation
   */
  @Override
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer();

    strBuf.append( m_type.value() );
    strBuf.append( ":" );
    strBuf.append( "/" );     // always starts with "/"
    strBuf.append(  m_package);
    if (!m_package.endsWith( "/" ))
    {
      strBuf.append( "/" );
    }
    strBuf.append(  m_name);

    return strBuf.toString();
  }


  /**
   *  Returns the permisson string underlying the permission.
   */
  @Override
  public String toPermissionString()
  {
    StringBuffer strBuf = new StringBuffer();
    // "/a/b" becomes ".a.b", then "a.b" once the leading dots are stripped, giving "a.b.<check
    // type>.<name>"; the root package reduces to "", so the result starts with ".".
    String dotPackage = m_package.replaceAll("/", ".");
    dotPackage = dotPackage.replaceFirst("^\\.*", "");
    strBuf.append( dotPackage );

    if (!dotPackage.endsWith("."))
    {
      strBuf.append( "." );
    }
    strBuf.append( m_type.getPermissionCheckType() );
    strBuf.append( "." );
    strBuf.append( m_name );
    return strBuf.toString();
  }


  /**
   * hashCode - Return a hashCode value
   */
  @Override
  public int hashCode()
  {
    return toString().hashCode();
  }

  /**
   * equals - Return true if the objects are equal
   */
  @Override
  public boolean equals( Object obj )
  {
    boolean result  = false;

    if ( obj instanceof MetadataObjectIdImpl )
    {
      MetadataObjectIdImpl id = ( MetadataObjectIdImpl)obj;
      if ( toString().compareTo( id.toString() ) == 0 )
      {
        result  = true;
      }
    }
    return result;
  }


  /**
   * toCompositeData
   *
   * @param ct
   */
  @Override
  public CompositeData toCompositeData( CompositeType ct )
  {
    CompositeData cData;

    cData   = null;
    // Any failure is printed and null is returned instead of an exception.
    try
    {
      Object[] itemValues = { getClass().getName(),
                              this.toString() };

      cData = new CompositeDataSupport(
                    getCompositeType(),
                    s_itemNames,
                    itemValues );
    }
    catch ( Exception e )
    {
      // Something went wrong...
      e.printStackTrace();
    }

    return cData;
  }


  /**
   * Private variables
   */
  String            m_package     = null;
  String            m_name        = null;
  String            m_version     = null;
  MetadataObjectId.MetadataObjectType  m_type = null;
}
