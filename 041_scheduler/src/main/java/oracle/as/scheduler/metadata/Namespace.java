/*
 * Builds repository paths for scheduler metadata from a package, an optional metadata type and an
 * optional file name. The factories split a "/"-separated string into tokens, and toString joins
 * them back with the type's subdirectory and ".xml", leaving out each part that is null or empty.
 */
package oracle.as.scheduler.metadata;

import java.util.Arrays;
import java.util.List;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.util.StringUtils;

/**
 * Namespace on a Job Definition, Work Assignment, or Workshift
 * 
 */
public class Namespace
{
  /**
   * File extension for all the XSD types
   */
  public static final String FILE_EXTENSION = ".xml";
  
  /**
   * Namespace separator
   */
  public static final String NAMESPACE_SEPARATOR = "/";
  
  /**
   * File name
   */
  private final String m_fileName;
  
  /**
   * Package name
   */
  private final List<String> m_packageName;
  
  /**
   * Metadata type
   */
  private final BaseMetadataType m_metadataType;

  private Namespace(String fileName, BaseMetadataType type, List<String> packageName)
  {
    m_fileName = fileName;
    m_metadataType = type;
    m_packageName = packageName;
  }

  /**
   * Create namespace based upon the string passed in
   * @param packageAndFileName - Fully qualified name of the Job Definition, Work
   * Assignment, or Workshift
   * @param metadataType
   * @return Namespace
   */
  public static Namespace createNamespace(String packageAndFileName,
      BaseMetadataType metadataType)
  {
    // The last token becomes the file name and the rest the package, so "a/b/f" gives package [a,
    // b] and file "f".
    String[] tokens = split(packageAndFileName);

    int size = tokens.length;
    String fileName = tokens[size - 1];

    // Chop off last item
    String[] packageName = Arrays.copyOf(tokens, size - 1);
    // Arrays.asList returns a fixed-size list backed by the copied array.
    List<String> list = Arrays.asList(packageName);

    return new Namespace(fileName, metadataType, list);
  }
  
  public static Namespace createNamespace(BaseMetadataType metadataType, String packageString)
  {
    String[] packageName = split(packageString);
    List<String> list = Arrays.asList(packageName);

    // An empty file name makes toString stop after the package and type parts.
    return new Namespace("", metadataType, list);
  }

  public static Namespace normalizeNamespace(String packageString)
  {
    // With no type and no file name, toString gives just the package between separators: "a/b"
    // becomes "/a/b/".
    return createNamespace(null, packageString);
  }

  @Override
  public String toString()
  {
    String packageName = join(m_packageName);
    String type = null == m_metadataType? "" : m_metadataType.getMetadataSubDirectory();
    // The extra 16 only presizes the builder for separators and the extension.
    int size = packageName.length() + type.length() + m_fileName.length() + 16;
    StringBuilder sb = new StringBuilder(size);
    
    // Package [a, b], subdirectory "s" and file "f" give "/a/b/s/f.xml".
    sb.append(NAMESPACE_SEPARATOR);
    if (!isNullOrEmpty(packageName))
    {
      sb.append(packageName);
      sb.append(NAMESPACE_SEPARATOR);
    }
    
    if (!isNullOrEmpty(type))
    {
      sb.append(type);
      sb.append(NAMESPACE_SEPARATOR);
    }

    if (!isNullOrEmpty(m_fileName))
    {
      sb.append(m_fileName);
      sb.append(FILE_EXTENSION);
    }
    return sb.toString();
  }
  
  private static String[] split(String s)
  {
    return StringUtils.split(s, NAMESPACE_SEPARATOR);
  }
  
  private static String join(List<String> tokens)
  {
    return StringUtils.join(NAMESPACE_SEPARATOR, tokens);
  }
  
  private static boolean isNullOrEmpty(String s)
  {
    return (null == s || s.isEmpty());
  }
}
