package oracle.as.scheduler.metadata;

import java.io.Serializable;
import java.util.StringTokenizer;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;

/**
 * Container for a qualified name of an MDS artifact.
 * Provides some operations that makes life easier
 * that deal with the varied representations of the object.
 * 
 * This class is an immutable object.
 */
public class MetadataObjectIdImpl  extends MetadataObjectId
  implements Serializable
{

   /**
   * Constructs a ESS metadata identifier from an MDS metdata name.
   * 
   * @param fullname The absolute name/id of the metadata object.
   */
   public MetadataObjectIdImpl(String fullname)
   {
      /*
       * The name is in the following format
       *
       *    type:/package/name
       *
       * So we'll first use use a stringTokenizer to parse this
       * such that we have the metadata object type in one
       * token. We also have the fully qualified name in the
       * remaining token, but in 2 pieces - the package & name.
       */

      StringTokenizer typeTokens = new StringTokenizer(fullname, ":");

      // The absolute name is split on ':'. nextToken throws NoSuchElementException when the name
      // is empty or holds no second token. Text after a second ':' is not read.
      m_type = MetadataObjectId.MetadataObjectType.getMOType(typeTokens.nextToken());

      // Now isolate the package name versus the final name piece
      String remainder = typeTokens.nextToken();

      // The search starts at index 1 so that a leading '/' is not found as the first separator.
      int pkgIndex = remainder.indexOf("/", 1);
      int nameIndex = remainder.lastIndexOf("/");

      // The name part is everything after the last '/', or the whole remainder when there is no
      // '/'.
      m_name = remainder.substring(nameIndex + 1);


      // When the first separator after index 0 is also the last one, no package is taken and the
      // root "/" is used below.
      if (pkgIndex != nameIndex)
      {
        m_package = remainder.substring(pkgIndex, nameIndex);
      }

      if (m_package == null)
      {
        // The package is never left null, so toString and toPermissionString can rely on it.
        m_package = "/";
      }
   }

   /**
    * Construct a metadata id from a package name, name, and type.
    * 
    * @param packageName The package name. This may be <code>null</code>.
    * If so, the root package will be used.
    * @param name The name.
    * @param type The metadata type.
    * @throws IllegalArgumentException Thrown if a <code>null</code>
    * metadata type is given.
    */
   public MetadataObjectIdImpl( String packageName,
                            String name,
                            MetadataObjectId.MetadataObjectType type)
   {
      // Metadata type is required
      if (type == null)
      {
        String msg = EssMessages.getInstance().exmMetadataObjectTypeMissing();
        // Only a missing type is rejected. A null name is stored as given.
        throw new IllegalArgumentException(msg);
      }

      m_type   = type;
      m_name   = name;

      if (packageName == null)
      {
         // A null package means the root package.
         m_package = "/";
      }
      else if (packageName.startsWith("/"))
      {
         m_package = packageName;
      }
      else
      {
         // The package always starts with '/', for example "a/b" becomes "/a/b".
         m_package = "/" + packageName;
      }
   }

   // Parts of the metadata name/id
   String m_package = null;
   String m_name    = null;
   String m_version = null;
   MetadataObjectType m_type = null;
   
  @Override
  public String getPackagePart()
  {
    return m_package;
  }

  @Override
  public String getNamePart()
  {
    return m_name;
  }

  /**
   * Ids of this class never report a version.
   */
  public boolean isVersioned()
  {
    return false;
  }

  @Override
  public MetadataObjectId.MetadataObjectType getType()
  {
    return m_type;
  }

  /**
   * Returns a string given the package, name and type, in the form
   *  <type>:/<package>/<name>
   * where the package itself begins with '/'.
   * @return The absolute name of the metadata object.
   */
  @Override
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer();

    // <type>:
    strBuf.append(m_type.value());
    // The package starts with '/', so it follows the ":/" directly.
    strBuf.append(":/");

    // <package>id
    strBuf.append(m_package);

    // /
    if (!m_package.endsWith("/"))
    {
      // The separator is added only when the package does not already end in '/', which avoids
      // "//" for the root package "/".
      strBuf.append("/");
    }

    // <name>
    strBuf.append(m_name);

    return strBuf.toString();
  }
  
  /**
   * Returns a string given the permission
   * Examples:
   *    oracle.as.scheduler.jobdefinition.my_job
   *    oracle.as.scheduler.jobset.my_job_set
   * @return The permission string.
   */
  @Override
  public String toPermissionString()
  {
    StringBuffer strBuf = new StringBuffer();
    
    // turn the package into dotted form and strip the leading dots
    String dotPackage = m_package.replaceAll ("/", ".");
    // For example "/a/b" becomes ".a.b" and then "a.b", giving "a.b.<permission type>.<name>". For
    // the root package "/" the result is "", and the next step adds a leading ".".
    dotPackage = dotPackage.replaceFirst("^\\.*", "");
    
    // <package>id
    strBuf.append(dotPackage);

    // .
    if (!dotPackage.endsWith("."))
    {
      strBuf.append(".");
    }
    
    // <permission type>
    strBuf.append(m_type.getPermissionCheckType());

    // .
    strBuf.append(".");    

    // <name>
    strBuf.append(m_name);

    return strBuf.toString();
  }
  
  /**
   * hashCode for MOID 
   * @return The hash code.
   */
  @Override
  public int hashCode()
  {
    //Simplest thing is to use the absolute name as the hashCode
    return this.toString().hashCode();
  }

  /**
   * equals for MOID
   * @param obj
   * @return <code>true</code> if both ids have the same absolute name.
   */
  @Override
  public boolean equals(Object obj)
  {

    // Equality and hashCode both derive from toString, so equal ids always hash alike.
    boolean result = false;

    // Only instances of this class can compare equal, and null gives false.
    if (obj instanceof MetadataObjectIdImpl)
    {
      MetadataObjectIdImpl id = (MetadataObjectIdImpl) obj;

      //Simplest thing is to compare the absolute names
      if (this.toString().compareTo(id.toString()) == 0)
      {
        result = true;
      }
    }

    return result;
  }

  // ============================================================
  // Map the MetadataObjectId to a CompositeData
  // ============================================================
  @Override
  public CompositeData toCompositeData(CompositeType ct)
  {
    CompositeData cData = null;
    try
    {

      Object[] itemValues =
      {
        this.getClass().getName(),
        this.toString()
      };

      // The items are the implementing class name and the absolute name, keyed by the superclass
      // item names.
      cData = new CompositeDataSupport(super.getCompositeType(),
                                       s_itemNames,
                                       itemValues);

    }
    catch (Exception e)
    {
      // Any failure is printed, and null is returned instead of being thrown.
      e.printStackTrace();
    }
    return cData;
  }    
    
}
