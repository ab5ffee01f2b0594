package com.oracle.cie.nextgen.common.utils;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.gdr.nio.NioHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Static helpers for null-tolerant string, collection and file checks, used by the option-handling
 * code.
 */
public class Util {

  private static final Logger _logger =
      Logger.getLogger(Util.class.getName());
  
  private static final String SUFFIX = "}";

  private static final String PREFIX = "{";

  private static final String B_SLASH = "\"";

  private static final String JAVA_IO_TMPDIR = "java.io.tmpdir";
  
  /**
   * Case-sensitive string comparison based on equals
   *
   * @param str1
   * @param str2
   * @return
   */
  public static boolean equals(String str1, String str2) {
    return equals(str1, str2, false);
  }

  /**
   * Util method to compare two strings (with and without ignore case)
   *
   * @param str1 target string
   * @param str2 string to compare
   * @param ignoreCase ignoreCase / equalsIgnoreCase or equals
   * @return true / false
   */
  public static boolean equals(String str1, String str2, boolean ignoreCase) {
    // A null str1 always gives false, even when str2 is also null, so two nulls are not equal
    // here.
    return (str1 != null) ?
           ((ignoreCase) ? str1.equalsIgnoreCase(str2) : str1.equals(str2)) :
           false;
  }

  /**
   * Very basic null or blank check
   *
   * @param str
   * @param trim
   * @return
   */
  public static boolean isNullOrBlank(String str,
                                      boolean trim) {
    // With trim set, whitespace-only input such as "  " counts as blank; without it, only "" does.
    return (str == null) ?
           true : (((trim) ? str.trim() : str).length() == 0);
  }

  /**
   * Method to check whether collection is empty
   * @param c
   * @return
   */
  public static boolean isEmpty(Collection c) {
    return (c == null || c.isEmpty());
  }

  /**
   * Method to check whether Map is empty
   * @param m
   * @return
   */
  public static boolean isEmpty(Map m) {
    return (m == null || m.isEmpty());
  }
  
  /**
   * Method to check whether array is empty
   * @param array
   * @return
   */
  public static boolean isEmpty(Object[] array) {
    return (array == null || array.length == 0);
  }
  
  /**
   * Method to check whether a file exists
   * @param file
   * @return
   */
  public static boolean isFileExists(String file) {

    if (Util.isNullOrBlank(file, true)) {
      return false;
    }

    // The name is trimmed before lookup, so " a.txt " checks a.txt.
    return Files.exists(NioHelper.getInstance().getPath(file.trim()));
  }
  
  /**
  * Method to check whether a file exists
  * @param file
  * @param isDir
  * @return
  */
 public static boolean isFileExists(String file, boolean isDir) {

   // Null or blank input returns false without touching the file system.
   if (Util.isNullOrBlank(file, true)) {
     return false;
   }
   
   Path path = NioHelper.getInstance().getPath(file.trim());
   boolean retVal = Files.exists(path);
   
   if (isDir) {
     // A path that exists but has the other kind (file versus directory) gives false.
     retVal = retVal && Files.isDirectory(path);
   } else {
     retVal = retVal && Files.isRegularFile(path);
   }

   return retVal;
 }
  
  /**
   * Method to return list of string in a array format
   * @param value
   * @return
   */
  public static String[] getStringArray(String value) {
    return getStringArray(value, false);
  }
  
  /**
   * Method to return list of string in a array format
   * @param value
   * @param stripQuotes
   * @return
   */
  public static String[] getStringArray(String value, boolean stripQuotes) {
    // Null gives an empty array, not an array holding one empty string.
    if (value == null) {
      return new String[0];
    }
    value = value.trim();
    
    // Only one surrounding brace pair is removed, and only when both ends have one: "{a,b}"
    // becomes "a,b", while "{a,b" is split as it stands.
    if (value.startsWith(PREFIX) && value.endsWith(SUFFIX)) {
      value = value.substring(1, value.length() - 1);
    }
    
    // Items are not trimmed, so "{a, b}" yields "a" and " b"; "" yields one empty element.
    String[] stringList = value.split(",");
    
    if (stripQuotes) {
      for (int i = 0; i< stringList.length; i++) {
        // Quote stripping runs per item after the split, so a comma inside quotes still splits.
        stringList[i] = stripQuotes(stringList[i]);
      }
    }
    return stringList;
  }
  
  /**
   * Method to strip the quotes out of string
   * If string has start and end with quote, then removes
   * 
   * @param s
   * @return
   */
  public static String stripQuotes(String s) {
    // A lone quote character both starts and ends with a quote, so "\"" becomes "". A null s
    // throws.
    if (s.startsWith(B_SLASH) && s.endsWith(B_SLASH)) {
      //remove quotes
      s = s.substring(1, s.length() - 1);
    }
    return s;
  }
  
  /**
   * Method that can be used to form a comma separated string like s1,s2...
   * e.g no-crs,help
   * 
   * @param c
   * @return
   */  
  public static String getString(Collection<String> c) {
    if (isEmpty(c)) {
      return "";
    }
    return getString(c.toArray(new String[0]));
  }
  
  /**
   * Method that can be used to form a comma separated string like s1,s2...
   * e.g no-crs,help
   * 
   * @param c
   * @return
   */
  public static String getString(String[] c) {
    if (isEmpty(c)) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (String s : c) {
      sb.append(s).append(",");
    }
    String retVal = sb.toString();
    // Removes the trailing comma: {"a","b"} gives "a,b,", cut at the last comma to "a,b". A null
    // element is written as "null".
    return retVal.substring(0, retVal.lastIndexOf(","));
  }
  
  /**
   * Method that can be used to form a string like {s1,s2...} 
   * e.g {no-crs,help}
   * 
   * @param c
   * @return
   */
  public static String getInputString(String[] c) {
    // An empty or null array gives "{}", the inverse form of what getStringArray parses.
    return PREFIX + Util.getString(c) + SUFFIX;
  }
  
  /**
   * Method to get the properties
   * @param file
   * @return
   * @throws IOException
   */
  public static Properties getProperties(String file) throws IOException {
    
    // A missing file yields empty Properties rather than an error; read failures on an existing
    // file still throw IOException.
    if (!isFileExists(file)) {
      return new Properties();
    }
    
    Properties props = new Properties();
    FileInputStream fs = null;
    
    try {
      // The untrimmed name is opened here, though existence was checked on the trimmed name.
      fs = new FileInputStream(file);
      props.load(fs);
    } finally {
      // The stream is closed in finally so a load failure does not leak the handle.
      if (fs!= null) {
        fs.close();
      }
    }
    return props;
  }
  
  /**
   * Method to get all XML files in the directory
   * 
   * @param dir
   * @return
   */
  public static File[] getXMLFiles(String dir) {
      
    if (isFileExists(dir, true)) {
      File[] xmls = new File(dir).listFiles(new FileFilter() {
         @Override
        public boolean accept(File pathname) {
          // The suffix match is case-sensitive, so "A.XML" is skipped.
          return (pathname != null && pathname.isFile() && pathname.getName().endsWith(".xml"));
        }
      });
      // Returns null, not an empty array, when the directory is missing, unreadable or has no XML
      // files; callers must null-check.
      if (!isEmpty(xmls)) {
        return xmls;
      }
    }
    return null;
  }
  
  /**
   * Method to chk if file is empty 
   *
   * @param file
   * @return
   */
  public static boolean isEmptyFile(String file) {
    
    // A missing file counts as empty.
    if (!isFileExists(file)) {
      return true;
    }
    
    FileInputStream fis = null;
    
    try {
      fis = new FileInputStream(file);
      // Reading a single byte is enough; -1 means end of stream at once.
      return (fis.read() == -1) ? true : false;
      
    } catch (IOException ioe) {
      // An unreadable file is also reported as empty.
      return true;
    } finally {
      if (fis != null) {
        try{ 
          fis.close();
        } catch (IOException e) {
          //ignore
        }
      }
    }
  }
  
  /**
   * Method to return the temp directory
   * @return
   */
  public static File getTempDir() {
    return new File(System.getProperty(JAVA_IO_TMPDIR));
  }
  
  /**
   * Method to return the canonical file for the given path, or the
   * absolute file if the canonical file can't be determined.
   *
   * @param path
   */
  public static File getCanonicalFile(String path) {

    if (isNullOrBlank(path, true)) {
      // Blank input is rejected here rather than resolving to the working directory.
      throw new IllegalArgumentException("getCanonicalPath: null or empty path");
    }

    File f = new File(path.trim());


    try {
      return f.getCanonicalFile();
    } catch (Exception e) {
      // Falls back to the absolute path when canonical resolution fails.
      return f.getAbsoluteFile();
    }
  }

  /**
   * Method to return the canonical path for the given path, or the
   * absolute path if the canonical path can't be determined.
   *
   * @param path
   */
  public static String getCanonicalPath(String path) {
    return getCanonicalFile(path).getPath();
  }
  
  /**
   * Method to return the free disk space of the device containing the given path
   *
   * @param path
   * @return disk free for path or 0 if error
   */
  public static long getDiskFree(String path) {
    
    // UNC paths are not measured and report 0, as does null.
    if (path == null || (ComdevHelper.isUNCPath(path))) {
      return 0;
    }

    long usable = 0;
    
    File f = new File(path).getAbsoluteFile();

    File parent = f.getParentFile();

    // keep going up the tree until we hit the device with the volume root
    while(!f.exists() && parent != null) {
      f = parent;
      parent = f.getParentFile();
    }

    // If no ancestor exists, usable stays 0.
    if (f.exists()) {
      usable = f.getUsableSpace();
    } 

    _logger.finest("path=" + path + " f=" + f + " usable=" + usable);

    return usable;
  }
  
  /**
   * Current Release version
   * 
   * @return
   */
  public static String getNextGenReleaseVersion() {
    return "13.9.4.0.0";
  }
  
}
