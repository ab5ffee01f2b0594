package com.oracle.cie.nextgen.launcher;

import com.oracle.cie.common.util.Delete;
import com.oracle.cie.common.util.JarHelper;
import com.oracle.cie.common.util.ManifestInfo;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.inventory.InventoryUtils;
import com.oracle.cie.nextgen.common.utils.Bootstrap;
import com.oracle.cie.nextgen.common.utils.JavaHomeHelper;
import com.oracle.cie.nextgen.common.utils.Util;
import com.oracle.cie.nextgen.common.utils.UtilityOps;
import com.oracle.cie.nextgen.common.version.VersionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.logging.Logger;

public class Utils
{
  private static final Logger _logger = Logger.getLogger(Utils.class.getName());
  
  // File separator will come from the locally running JVM.
  private static final String FS = File.separator;
  
  private static final String POST_INSTALL_HELPER_IMPL =
    "com.oracle.cie.nextgen.launcher.PostInstallHelperImpl";
  private static final String GET_POST_INSTALL_HELPER = 
    "getPostInstallHelper";

  public static final String INVENTORY_LOC_KEY = "inventory_loc";
  public static final String ORACLE_KEY  = "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE";
  public static final String ORACLE_WOW64_KEY  = "HKEY_LOCAL_MACHINE\\SOFTWARE\\WOW6432NODE\\ORACLE";
  public static final String LOCVALUE = "inst_loc";
  public static final String INVENTORY_DIR = "inventory";
  public static final String ORA_INST_LOC = "oraInst.loc";
  public static final String INV_LOC = "inv.loc";

  // Private constructor to prevent instantiation.
  private Utils()
  {
  }
  
  /**
   * Create the path if it does not exist, then return true if it is a
   * directory that can be read, written and executed.
   * 
   * @param path           the path
   * @return               true if the path is OK
   */
  public static boolean pathWritable(String path)
  {
    // First, does it exist?
    File f = new File(path);
    // An existing non-directory path is not created over; it passes this test and then fails
    // isDirectory below.
    if (!f.exists() && !f.mkdirs())
      return false;
    
    // All three permissions are required because the directory is both listed and written into.
    return f.isDirectory() && f.canRead() && f.canWrite() && f.canExecute();
  }
  
  /**
   * Delete a directory. If the path is null or empty, this is a no-op
   * 
   * @param path    path of the directory to delete
   */
  public static void delete(String path)
  {
    if (StringUtil.isNullOrEmpty(path))
      return;
    
    File f = new File(path);
    if (!f.exists() || !f.isDirectory())
      return;
    
    _logger.finer("Deleting directory: " + path);
    boolean ret = Delete.delete(f);
    _logger.finer("Delete returns " + ret);
  }
  
  /**
   * Parse the value of a command line variable
   * 
   * @param arg   the arg is of the form varName=varValue. This method
   *              returns the value after the equal-sign.
   */
  public static String getCommandLineVariableValue(String arg)
  {
    if (StringUtil.isNullOrEmpty(arg))
      return null;
    
    // The split takes every '=', so only the text between the first and second '=' is kept;
    // "X=a=b" gives "a". An arg ending in '=' loses its empty trailing part and is treated as
    // unparseable.
    String[] arr = arg.split("=");
    if (arr.length < 2)
    {
      _logger.finer("Can't parse command line variable arg " + arg);
      return null;
    }
    
    // Take the part after the equal-sign as the value.
    String val = arr[1]; 
    
    // Trim whitespace before and after the quotes.
    val = val.trim();
    
    // Also trim the quotes if they exist.
    int len = val.length();
    // The quotes are stripped only if both ends have one and the length is at least 2, so a lone
    // '"' is returned as it is.
    if ( len > 1 && val.charAt(0) == '"' && val.charAt(len - 1) == '"' )
    {
      val = val.substring(1, len - 1);
    }
    
    return val;
  }
  
  /**
   * Get the distribution names and versions to uninstall. Return the result 
   * as a String array.
   * 
   * @param distributionName     distribution name
   * @param distributionVersion  distribution version
   * @param oracleHome           ORACLE_HOME
   * @param isSilent             indicate if it's in slient mode 
   * @param logLoc               log directory
   * @return                     distributions and versions to uninstall
   */
  public static String[] getDistributionToUninstall(String distributionName, 
            String distributionVersion, String oracleHome, boolean isSilent, 
            String logLoc) throws LauncherException
  {
    PostInstallHelper postInstallHelper = createPostInstallHelper(oracleHome);
    // A null helper means reflection failed, and that is reported as a missing distribution for
    // this home.
    if (postInstallHelper == null) 
    {
      _logger.severe("Unable to create PostInstallHelper");
      String msg = NLS.get_mesg("S_NO_DISTRIBUTION", oracleHome); 
      throw new LauncherException(msg);
    }
    
    try
    {
      return postInstallHelper.getDistributionToUninstall(distributionName, 
                   distributionVersion, isSilent, logLoc);
    }
    catch (PostInstallHelperException e) 
    {
      _logger.fine(StringUtil.getStackTrace(e));
      throw new LauncherException(e);
    }
  }
  
  /**
   * @param gdrEntitiesNames     distribution names and versions to uninstall
   * @param gdrEntitiesVersions  distribution names and versions to uninstall
   * @param oracleHome           ORACLE_HOME
   * @param isSilent             indicate if it's in slient mode 
   * @param logLoc               log directory
   * @return                     distributions and versions to uninstall
   */
  public static String[] getEntitiesToUninstall(String gdrEntitiesNames, 
            String gdrEntitiesVersions, String oracleHome, boolean isSilent, 
            String logLoc) throws LauncherException
  {
    PostInstallHelper postInstallHelper = createPostInstallHelper(oracleHome);
    if (postInstallHelper == null) 
    {
      _logger.severe("Unable to create PostInstallHelper");
      String msg = NLS.get_mesg("S_NO_DISTRIBUTION", oracleHome); 
      throw new LauncherException(msg);
    }
    
    try
    {
      return postInstallHelper.getEntitiesToUninstall(gdrEntitiesNames,
                 gdrEntitiesVersions, isSilent, logLoc);
    }
    catch (PostInstallHelperException e) 
    {
      _logger.fine(StringUtil.getStackTrace(e));
      throw new LauncherException(e);
    }
  }
  
  private static PostInstallHelper createPostInstallHelper(String oracleHome)
  {
    String className = POST_INSTALL_HELPER_IMPL;
    try 
    {
      // Use reflection to get the PostInstallHelper object.

      @SuppressWarnings("unchecked")
      Class clazz = Class.forName(className);

      // The static factory is invoked with a null target and the oracle home. Its own exceptions
      // arrive wrapped in InvocationTargetException.
      return(PostInstallHelper) clazz.getMethod(GET_POST_INSTALL_HELPER, 
          String.class).invoke(null, oracleHome);
    }  
    catch (InvocationTargetException e)
    {
      _logger.finer(StringUtil.getStackTrace(e));
      _logger.severe("Unable to invoke " + className + ": " + e.getMessage()); 
    }
    catch (NoSuchMethodException e)
    {
      _logger.finer(StringUtil.getStackTrace(e));
      _logger.severe("No method " + GET_POST_INSTALL_HELPER + ": " + e.getMessage());
    }
    catch (NoClassDefFoundError e)
    {
      _logger.finer(StringUtil.getStackTrace(e));
      _logger.severe("Class " + className + " not found in classpath: " + e.getMessage());
    }
    catch (ClassNotFoundException e)
    {
      _logger.finer(StringUtil.getStackTrace(e));
      _logger.severe("Unable to load class " + className + ": " + e.getMessage());
    }
    catch (IllegalAccessException e)
    {
      _logger.finer(StringUtil.getStackTrace(e));
      _logger.severe("Unable to load class " + className + ": " + e.getMessage());
    }
    
    return null;
  }
  
  /**
   * Return a name version string of the form: first_second, where the
   * first argument has its blanks transformed into underscores
   * 
   * @param distributionName     name
   * @param distributionVersion  version
   * @return name_version
   */
  public static String getFormattedNameVersion(String distributionName, 
                                        String distributionVersion)
  {
    // Only spaces in the name are replaced; "My Dist" with "1.0" gives "My_Dist_1.0". A null name
    // throws NullPointerException.
    return distributionName.replaceAll(" ", "_") 
                        +  "_" + distributionVersion;
  }
  
  /**
   * Get and relative path relative to a base path.
   * 
   * @param basePath        the base
   * @param relativePath    relative path
   * @return                the full path
   */
  public static String getFullPath(String basePath, String relativePath)
  {
    String result = null;
    // Null comes back for an empty argument, an absolute relativePath, or an IOException during
    // canonicalization. Callers cannot tell these cases apart except through the log.
    if (StringUtil.isNullOrEmpty(relativePath))
    {
      _logger.finer("getFullPath: relativePath is null or empty");
    }
    else if (StringUtil.isNullOrEmpty(basePath))
    {
      _logger.finer("getFullPath: basePath is null or empty");
    }
    else if (new File(relativePath).isAbsolute())
    {
      _logger.finer("getFullPath: relativePath is absolute: " + relativePath);
    }
    else
    {
      try 
      {
        result = new File(basePath, relativePath).getCanonicalPath();
      }
      catch (IOException ioe)
      { // Ignore.
      } 
    }
    
    _logger.finer("getFullPath(" + basePath + "," + relativePath + ")=" 
                  + result);
    return result;
  }
  
  /**
   * Get the ancestor path of a path up X levels
   * 
   * @param path    the path
   * @param generation - 0 return the absolute canonical path of the 
   *                     argument
   *                     1 return the parent directory, etc ... 
   * @return   the canonical ancestor path 
   */
  public static String getAncestorPath(String path, int generation)
  {
    try
    {
      // The path is canonicalized first so that ".." and links are resolved before walking up.
      // Without this, getParentFile on a relative path would run out early.
      File f = new File(path).getCanonicalFile();
      for (int i = 0; i < generation; i++)
      {
        // Walking past the root gives null, so a request for more generations than the path has
        // returns null, not the root.
        if (f == null) return null;
        
        f = f.getParentFile();
      }
      
      // Generation 0 returns the canonical form of the path itself; "/a/b/c" with 2 gives "/a".
      return f != null ? f.getCanonicalPath() : null;
    }
    catch (IOException ioe)
    {
      _logger.fine("getAncestorPath(" + path + ") caught " + ioe.getMessage());
      return null;
    }
  }
    
  /**
   * Return the Oracle Home location. It's either the value of tthe variable
   * or it's two levels higher than the startup location.
   * 
   * @param oracleHomeVar    the Oracle Home var
   * @param startupLoc
   * @return  the Oracle Home location
   */
  public static String getOracleHome(String oracleHomeVar, 
                                      String startupLoc)
  {
    String result = null;
    if (!StringUtil.isNullOrEmpty(oracleHomeVar))
    {
      result = oracleHomeVar;
    }
    else
    {
      // With no variable, the home is two levels above the startup location, for example
      // /oh/oui/bin becomes /oh.
      result = getAncestorPath(startupLoc, 2);
    }
    
    _logger.fine("getOracleHome=" + result);
    return result;
  }
  
  /**
   * Get the INI dir where ini files embedded by various 
   * products are located
   * 
   * @param oracleHome    the Oracle home location
   * @return the INI directory
   */
  public static String getIniDirPath(String oracleHome)
  {
    if ( oracleHome != null )
    {
      return getValidDirectory(oracleHome + FS + INVENTORY_DIR + FS + "inis");
    }
    
    return null;
  }
  
  /**
   * Get the prereq configuration file location. The argument is specified
   * either using the -prereqConfigLoc command line option or the 
   * prereqConfigLoc property. If the user provides an absolute path that
   * resides on a different drive as the Startup location, then the 
   * getFullPath routine does not really work.
   * 
   * @param prereqConfigLocOpt       prereqConfigLocOpt command line option
   * @param prereqConfigLocProp      prereqConfigLocOpt property
   * @return prereq configuration file
   */
  public static String getPrereqConfigLoc(String prereqConfigLocOpt, 
                                          String prereqConfigLocProp,
                                          String base)
  {
    String result = null;
   
    if (!StringUtil.isNullOrEmpty(prereqConfigLocOpt))
    {
      // Only the command-line option accepts an absolute path as it is. An absolute property value
      // is passed to getFullPath, which returns null for absolute paths.
      if (new File(prereqConfigLocOpt).isAbsolute()) 
      {
        result = getCanonicalPath(prereqConfigLocOpt);
      }
      else if ( base == null )
      {
          // With no base, the relative value is returned unresolved, so it is read against the
          // process working directory.
          result = prereqConfigLocOpt;
      }
      else
      {
        result = getFullPath(base, prereqConfigLocOpt);
      }
    }
    else if (!StringUtil.isNullOrEmpty(prereqConfigLocProp))
    {
      if ( base == null )
      {
        result = prereqConfigLocProp;
      }
      else
      {
        result = getFullPath(base, prereqConfigLocProp);
      }
    }

    _logger.finest("getPrereqConfigLoc: " + result);
    return result;
  }
  
  /**
   * Concatenate both the canonical path of the passed in file path. 
   * This is needed for cases when users give relative path to any file.
   * 
   * @param path  the file path to get converted into canonical file path
   * 
   * @return the canonical file path
   */
  public static String getCanonicalPath(String path)
  {
    if (StringUtil.isNullOrEmpty(path))
    {
      return null;
    }
    
    return Util.getCanonicalPath(path);
  }
  
  /**
   * Return the extract location for the self-extracting binary.
   * Return null if the extract location is invalid.
   * 
   * @param tempDir   the temporary directory
   * 
   * @return extract location
   */
  public static String getSelfExtractLoc(String tempDir)
  {
    try
    {
      // createTempFile gives a unique name under tempDir. The file is then deleted and a directory
      // is made at the same path, so the extract directory gets that unique name.
      File f = File.createTempFile("orcl", ".tmp", new File(tempDir));
      String path = f.getPath();
      // If the delete succeeds but mkdirs fails, nothing is left at the path and null is returned.
      if (!f.delete() || !f.mkdirs())
      {
        _logger.severe("Failed to delete then create the extract directory: " + path);
        return null;
      }
      if (!f.isDirectory() || !f.canRead() || !f.canWrite() || !f.canExecute()) 
      { 
        _logger.finer("Extract location is not a directory or does not have read/write/execute permissions: " + path);
        return null;
      }

      // Mode 0700 leaves the extract directory to the current user alone. A failed chmod rejects
      // the location even though the directory has already been created.
      if (!PlatformHelper.doChmod(path, "0700", false))
      {
        _logger.finer("Failed to set mode 0700 on extract location: " + path);
        return null;
      }
      
      return f.getAbsolutePath();
    }
    catch (IOException ioe)
    {
      _logger.severe(ioe.getMessage());
      return null;
    }
  }

  /**
   * Return the inventory pointer file location.
   * 
   * @param invPtrLocOpt   invPtrLocOpt command-line option
   * @param useOraInstLocInOracleHome whether oraInst.loc is contained in the ORACLE_HOME
   * @param oracleHome
   * @return the inventory pointer location
   */ 
  public static String getInvPtrLoc(String invPtrLocOpt, boolean useOraInstLocInOracleHome,
                               String oracleHome)
  {
    String result;
    
    // On Windows the inventory is found through the registry, so there is no pointer file and null
    // is returned even if an option was given.
    if (PlatformHelper.isWin())
    {
      // Windows users have registry pointer.
      result = null;
    }
    else if (useOraInstLocInOracleHome)
    {
      // This takes precedence over the -invPtrLoc option whenever the flag is set.
      result = oracleHome + FS + ORA_INST_LOC;
    }
    else if (invPtrLocOpt == null)
    {
      result = PlatformHelper.getDefaultInventoryPointerFile();
    }
    else
    {
      result = invPtrLocOpt;
    }
    
    return result;
  }
  
  
  /**
   * This option validates if the user passed in Oracle Home information
   * while performing a action that readily supports it, like for instance
   * patching.
   * 
   * @param oracleHome
   * @throws LauncherException
   */
  public static void validatePostInstallOracleHomeLoc(String oracleHome) 
    throws LauncherException 
  {
    if (StringUtil.isNullOrEmpty(oracleHome))
    {
      String msg = NLS.get_mesg("S_INVALID_ORACLE_HOME", "null"); 
      throw new LauncherException(msg);
    }

    File f = new File(oracleHome);
    if (!f.isAbsolute())
    {
      String msg = NLS.get_mesg("S_INVALID_ORACLE_HOME_ABS", oracleHome); 
      throw new LauncherException(msg);
    }
    
    if (f.exists() && !f.isDirectory())
    {
      String msg = NLS.get_mesg("S_INVALID_ORACLE_HOME", oracleHome); 
      throw new LauncherException(msg);
    }
  }
  
  /**
   * Validate the location of the inventory pointer  
   * 
   * @param invPtrLoc      inventory pointer location
   * @throws LauncherException
   */
  public static void validateInvPtrLoc(String invPtrLoc)
    throws LauncherException 
  {
    // A null pointer location is accepted without checks; on Windows getInvPtrLoc always yields
    // null.
    if (invPtrLoc != null)
    {
      File f = new File(invPtrLoc);

      if (!f.isAbsolute())
      {
        String msg = NLS.get_mesg("S_INVALID_INVPTRLOC_ABS", invPtrLoc); 
        throw new LauncherException(msg);
      }

      // A path that does not exist passes, since only being a directory is rejected.
      if (f.isDirectory())
      {
        String msg = NLS.get_mesg("S_INVALID_INVPTRLOC_DIR", invPtrLoc); 
        throw new LauncherException(msg);
      }
    }
  }
 
  /**
   * Return the inventory location (the location of the Central Inventory)
   * 
   * @param invPtrLoc               inventory pointer location
   * @param invLocVar               Unix argument from INVENTORY_LOCATION 
   *                                command-line option.
   * @param centralInventoryIsFixed flag to indicate that we should use the
   *                                inventory pointer within the Oracle home:
   *                                product does NOT support the concept
   *                                of a pointer file.
   * @param invPtrLocOpt            inventory location command-line option
   * @param oracleHome
   * @return the central inventory location
   */ 
  public static String getInventoryLocation(String invPtrLoc, String invLocVar,
                          boolean centralInventoryIsFixed, String invPtrLocOpt,
                          String oracleHome)
  {
    String invLoc = null;

    boolean isUnix = PlatformHelper.isUnix();
    
    if (centralInventoryIsFixed)
    {
      // When the central Inventory is fixed, we use the pointer
      // within the Oracle home.
      File f = InventoryUtils.getInvPtrFileForOracleHome(oracleHome, isUnix);
      // The pointer file inside the home is read first. On Windows the registry is consulted only
      // when that file is missing.
      if (f.exists()) 
      {
        // A pointer file without an inventory_loc key gives null, because the default passed is
        // null.
        invLoc = genericGetPrivateProfileString(INVENTORY_LOC_KEY, null, f.getAbsolutePath());
      }
      else if (isUnix)
      {
        _logger.severe("Inventory pointer file does not exist: " + f.getAbsolutePath());
      }
      else // Windows: also check the registry
      {
        invLoc = PlatformHelper.getRegistry(ORACLE_KEY, LOCVALUE);
        if (invLoc == null)
        {
          // The native key is tried before the WOW6432Node key, so a 64-bit registry entry wins
          // when both exist.
          invLoc = PlatformHelper.getRegistry(ORACLE_WOW64_KEY, LOCVALUE);
        }
      }
    }
    else if (isUnix)
    {
      // If the INVENTORY_LOCATION variable is set, then that is used
      // regardless of the inventory pointer location option, and
      // a warning is emitted if both are set.
      if (invLocVar != null)
      {
        invLoc = invLocVar;
        if (invPtrLocOpt != null)
        {
          _logger.warning("INVENTORY_LOCATION command-line variable takes precedence over -invPtrLoc command-line option");
        }
      }
      else if (invPtrLoc != null)
      {
        invLoc = genericGetPrivateProfileString(INVENTORY_LOC_KEY, null, invPtrLoc);
      }
    }
    else // Windows    
    {
      invLoc = PlatformHelper.getRegistry(ORACLE_KEY, LOCVALUE);
      if (invLoc == null)
      {
        invLoc = PlatformHelper.getRegistry(ORACLE_WOW64_KEY, LOCVALUE);
      }
    }

    return invLoc;
  }
  
  /**
   * Validate the inventory location 
   * 
   * @param invLoc   the inventory location
   * @throws LauncherException
   */
  public static void validateInventoryLoc(String invLoc) 
    throws LauncherException
  {
    String msg = null;
    
    // An empty or null location is not an error here and passes without any check.
    if (!StringUtil.isNullOrEmpty(invLoc))
    {
      File f = new File(invLoc);

      if (!UtilityOps.isValidPathString(invLoc))
      {
        msg = NLS.get_mesg("S_INVALID_INVLOC_CHAR", invLoc); 
      }
      else if (!f.isAbsolute())
      {
        msg = NLS.get_mesg("S_INVALID_INVLOC_ABS", invLoc); 
      }
      else if (!f.exists() && !f.mkdirs())
      {
        msg = NLS.get_mesg("S_INVALID_INVLOC_CREATE", invLoc); 
      }
      else if (!f.isDirectory())
      {
        msg = NLS.get_mesg("S_INVALID_INVLOC_DIR", invLoc); 
      }
      else if (!f.canRead() || !f.canExecute()) 
      { 
        msg = NLS.get_mesg("S_INVALID_INVLOC_ACCESS", invLoc); 
      }
      else if (!f.canWrite())
      {
        _logger.warning("Can't write Central Inventory directory " + invLoc);
      }
      
      // Each direct child must be readable, and subdirectories must also be enterable; the first
      // one that fails stops the scan. Deeper levels are not checked.
      if (msg == null)
      {
        for (File file : f.listFiles())
        {
          if (!file.canRead() || (file.isDirectory() && !file.canExecute()))
          {
            msg = NLS.get_mesg("S_INVALID_INVLOC_SUBACCESS", invLoc, file.getAbsolutePath()); 
            break; // from loop
          }
        }
      }
    }
    
    if (msg != null)
    {
      _logger.severe(msg);
      throw new LauncherException(msg);
    }
  }
  
  /**
   * Get the scratch location.
   * 
   * @param rscratchPath   path specified on the command line
   * @return               the actual scratch location
   */
  public static String getScratchLoc(String rscratchPath)
  {
    String result;
    try 
    {  
      if (!StringUtil.isNullOrEmpty(rscratchPath))
      {
        result = Bootstrap.initScratchLoc(new File(rscratchPath));
      }
      else
      {
        result = Bootstrap.initScratchLoc();
        // Only the default scratch location is forced to 0700; a path supplied by the user is left
        // with its own mode.
        if (!PlatformHelper.doChmod(result, "0700", false))
        {
          LogUtils.print_error("S_CANT_CHMOD_SCRATCH", result);
          result = null;
        }
      }
    }
    catch (IOException e) 
    { 
      LogUtils.print_error(e.getMessage());
      result = null;
    }
    return result;
  }
  
  /**
   * Check that the current Java version meets the requirement.
   * 
   * @param requiredVersion    the required Java version
   * @param actualVersion      the actual Java version
   * @return                   true if the Java version meets
   *                           the requirement
   */
  public static boolean checkJavaVersion(String requiredVersion, String actualVersion)
  {
    actualVersion = VersionHelper.getVersionPrefix(actualVersion);
    // Only the first two version components are compared, for example an actual "1.8.0_201"
    // against a required "1.8".
    return (VersionHelper.compare(actualVersion, requiredVersion, 2) >= 0); 
  }
  
  /**
   * Get and return the JavaHome location to be used for all target class 
   * invocations. The java.home is retrieved, and optionally fixed up:
   * if the bUseJdkOnly flag is set, then the set JAVA_HOME is fixed up if
   * necessary to ensure that it points to a JDK location instead of a JRE 
   * location; if the bUseJreOnly flag is set, then it is an error if the
   * JAVA_HOME points to a JDK location or has an associated JDK location.
   *
   * @param bUseJreOnly true iff a JRE home is required
   * @param bUseJdkOnly true iff a JDK home is required
   * @param bPreInstallEnv true iff running in pre-install env
   * @return the Java home
   * @throws LauncherException if the Java home does not exist, or,
   *         if a JDK is required, and there is no JDK available, or,
   *         if a JRE only is required, and a JDK is found
   */
  protected static String getJavaHomeForTargetClass(boolean bUseJreOnly, boolean bUseJdkOnly,
              boolean bPreInstallEnv) throws LauncherException
  {
    String javaHome = null;
    String msg = null;

    String candidate = System.getProperty("java.home");
    // Only the running JVM's java.home is considered. A JDK-only request may switch to the JDK
    // found next to it, while a JRE-only request fails if a JDK is there or associated.
    if (!JavaHomeHelper.isJavaHome(candidate))
    {
      msg = NLS.get_mesg("S_INVALID_JAVAHOME", candidate);
    }
    else if (bUseJdkOnly) 
    {
      if (JavaHomeHelper.isJdkHome(candidate))
      {
        javaHome = candidate;
      }
      else
      {
        String jdkHome = JavaHomeHelper.getJdkHomeFromJreHome(candidate);
        if (jdkHome != null)
        {
          javaHome = jdkHome;
        }
        else       
        {
          msg = NLS.get_mesg(bPreInstallEnv ? "S_JDK_REQUIRED" : "S_JDK_REQUIRED_POST_INSTALL", candidate);
        }
      }
    }
    else if (bUseJreOnly) 
    {
      if (JavaHomeHelper.isJdkHome(candidate))
      {
        msg = NLS.get_mesg(bPreInstallEnv ? "S_JRE_ONLY_REQUIRED" : "S_JRE_ONLY_REQUIRED_POST_INSTALL", candidate);
      }
      else 
      {
        String jdkHome = JavaHomeHelper.getJdkHomeFromJreHome(candidate);
        if (jdkHome != null)
        {
          msg = NLS.get_mesg(bPreInstallEnv ? "S_JRE_ONLY_REQUIRED" : "S_JRE_ONLY_REQUIRED_POST_INSTALL", jdkHome);
        }
        else 
        {
          javaHome = candidate;
        }
      }
    }
    else 
    { 
      javaHome = candidate; 
    }

    _logger.fine("getJavaHomeForTargetClass: javaHome=" + javaHome + " msg=" + msg);
    
    if (javaHome != null) {
      return javaHome;
    }

    // This covers the case where no branch set either a home or a message, so the thrown exception
    // always carries a message.
    if (msg == null) {
      msg = NLS.get_mesg("S_NULL_JAVA_HOME");
    }

    _logger.severe(msg);
    throw new LauncherException(msg);
  }

  static boolean isGenericSfx()
  {
    // Return true iff the running JAR contains a Disk1 directory.
    return isGenericSfxJar(ManifestInfo.getRunningJarName(Launcher.class));
  }

  static boolean isPreInstallEnv()
  { 
    // If the Extract location property is set, then we are in
    // an native installer executable.
    if (isNativeSfx())
      return true;
    
    // If the running JAR contains a Disk1 directory, then
    // we are in a pre-install shiphome environment.
    if (isGenericSfx()) 
      return true;
    
    // If the jar is located under <Disk1>/stage/Components,
    // then we are in a pre-install shiphome environment.
    if (isPreInstallShiphome())
      return true;

    // No hints as to pre-install environment, return false.
    return false;
  }
  
  /**
   * Return the startup location. If the extract location is set, 
   * then the Startup location is &lt;extract loc&gt;&#47;Disk1&#47;&lt;install path&gt;. 
   * In other words, we are running from within a native sfx installation 
   * executable.
   * 
   * Otherwise the Startup location is &lt;user current directory&gt;&#47;&lt;install path&gt;
   * in a pre-install environment, and &lt;user current directory&gt; otherwise.
   * 
   * @param extractLoc       the extract location
   * @param bPreInstallEnv   true iff pre install environment
   * 
   * @return the Startup location of this installation
   */
  public static String getStartupLoc(String extractLoc,
                                    boolean bPreInstallEnv)
  {
    String startupLoc;
    
    if (!StringUtil.isNullOrEmpty(extractLoc))
    {
      startupLoc = extractLoc + FS + "Disk1" + FS + PlatformHelper.getInstallPath();
    }
    else 
    {
      String userDir = System.getProperty("user.dir");
      if (bPreInstallEnv)
      {
        // In a pre-install environment the install path under the
        // current directory is the startup location.
        startupLoc = userDir + FS + PlatformHelper.getInstallPath();
      }
      else
      {
        startupLoc = userDir;
      }
    }

    // Now check the properties of the Startup location: if it's not a directory
    // then it's an error. However, we do allow a non-existence of the directory,
    // so we can't assume a non-existence means an error condition.
    File f = new File(startupLoc);
    // A missing startup location is tolerated except on Windows, where it falls through to the
    // directory check and returns null.
    if (!f.exists() && !PlatformHelper.isWin()) // Make an exception for Windows
    {
      _logger.finer("Startup location " + startupLoc + " does not exist; " +
            "platform is unknown or not supported by this product");
    }
    else if (!f.isDirectory() || !f.canRead() || !f.canExecute())
    { 
      _logger.severe("Startup location " + startupLoc + " does not exist or is not "                 +
             "a directory or does not have sufficient access permission");
      return null;
    }
    
    // The existence checks run on the raw path, but the canonical form is what gets returned.
    return getCanonicalPath(startupLoc);
  }
  
  /**
   * Return the param file location. Handle the special case where the startup
   * location may be one above the parent directory.
   * 
   * @param paramFileLoc           paramFileLoc command-line option
   * @param startupLoc             the Startup location
   * @param preInstallEnv          true iff pre install environment
   * @param distributionName       distribution name
   * @param distributionVersion    distribution version
   * @return the param file location
   */
  public static String getParamFileLoc(String paramFileLoc, 
                          String startupLoc, boolean preInstallEnv,
                          String distributionName, String distributionVersion,
                          String oracleHome)
  {
    String result = null;
    String userDir = null;
    
    boolean userParamFileError = false;
    
    // First check if the user provided a param file location.
    if (!StringUtil.isNullOrEmpty(paramFileLoc))
    {
      File f = new File(paramFileLoc);
      result = getValidParamFile(f);
      if (result == null)
      {
        // Show a popup message for the bad user param file.
        LogUtils.logAndShowMsg("S_ERUSR_PARAMFILE_NOT_FOUND", new String[] {paramFileLoc});
        userParamFileError = true;
      }
    }
    
    if (preInstallEnv)
    {
      if (!StringUtil.isNullOrEmpty(startupLoc))
      {
        if (result == null)
        {
          // Check for a param file in the startup location.
          File f = new File(startupLoc, "oraparam.ini");
          result = getValidParamFile(f);
        }
        if (result == null)
        {
          // Check for a param file in one level above the startup location.
          File parent = new File(startupLoc).getParentFile();
          if (parent != null)
          {
            File f = new File(parent, "oraparam.ini");
            result = getValidParamFile(f);
          }
        }
      }
    }
    else
    {
      if (result == null)
      {
        String iniDir = getIniDirPath(oracleHome);
        if (iniDir != null && distributionName != null && distributionVersion != null)
        {
          // Check for <distribution_name_version>.ini
          String iniName = getFormattedNameVersion(distributionName, distributionVersion) + ".ini";
          File f = new File(iniDir, iniName);
          result = getValidParamFile(f);
        }
      }
      if (result == null)
      {
        // Check for ORACLE_HOME/oui/oraparam.ini
        File f = new File(oracleHome + FS + "oui", "oraparam.ini");
        result = getValidParamFile(f);
      }
    }

    if (result == null)
    {
      // Try the user.dir/oraparam.ini.
      userDir = System.getProperty("user.dir");
      File f = new File(userDir, "oraparam.ini");
      result = getValidParamFile(f);
    }
    
    if (result == null)
    {
      File parent = new File(userDir).getParentFile();
      if (parent != null)
      {
        File f = new File(parent, "oraparam.ini");
        result = getValidParamFile(f);
      }
    }
    
    if (result != null)
    {
      if (userParamFileError)
        LogUtils.logAndShowMsg("S_DEF_PARAMFILE", new String[] {result});
      else
        LogUtils.writeToInstallLog("S_USING_PARAMFILE", result);
    }
    
    return result;
  }
  
  /**
   * When running from a native self-extracting installer, set the
   * variables.xml location system property from the extract location
   * so that help can use it.
   */
  public static void populateVariablesLocForHelp()
  {
    String extractLoc = System.getProperty("sfx.extract.path");
    if (!StringUtil.isNullOrEmpty(extractLoc))
    {
      // preInstallEnv is passed as true because an extracted native installer is laid out like a
      // shiphome under Disk1.
      String variablesLoc = getVariablesLoc(extractLoc + FS + "Disk1", true, null, null, null);
      if (variablesLoc != null)
      {
        System.setProperty("variables.xml.location", variablesLoc);
      }
    }
  }

  /**
   * Return the location of the Variables file.
   * 
   * @param disk1Loc            location of Disk1
   * @param preInstallEnv       true if in pre-install environment
   * @param distributionName    currently-being-installed distribution name
   * @param distributionVersion currently-being-installed distribution version
   * @param oracleHome          oracle home location
   * 
   * @return the actual variables.xml file location
   */
  public static String getVariablesLoc(String disk1Loc, boolean preInstallEnv,
                                       String distributionName, String distributionVersion, 
                                       String oracleHome)
  {
    // In a pre-install environment more than one variables file makes the result ambiguous, so
    // null is returned rather than picking one.
    if (preInstallEnv) 
    {
      if (!StringUtil.isNullOrEmpty(disk1Loc))
      {
        String variablesDir = disk1Loc + FS + "stage" + FS + "variables";
        File[] files = Util.getXMLFiles(variablesDir);
        if (files != null)
        {
          if (files.length == 1) 
            return files[0].getAbsolutePath();
          else if (files.length > 1) {
            // More than one file is not expected in a pre-install
            // environment: warn and return no location.
            _logger.warning("Unexpected " + files.length + " files in Disk1/stage/variables");
          }
        }
      }
    }
    else if (!StringUtil.isNullOrEmpty(oracleHome))
    {
      String variablesDir = oracleHome + FS + INVENTORY_DIR + FS + "variables";
      // A name and version select a single file; without them every file in the directory is
      // returned, comma-separated, in getXMLFiles order.
      if (distributionName != null && distributionVersion != null)
      {
        File f = new File(variablesDir, 
                    getFormattedNameVersion(distributionName, distributionVersion) + 
                      ".xml");
        if (f.exists()) 
        {
          return f.getAbsolutePath();
        }
      }
      else // All variables-xml file locations, comma-separated.
      {
        File[] files = Util.getXMLFiles(variablesDir);
        if (files != null)
        {
          if (files.length == 1) 
            return files[0].getAbsolutePath();
          else if (files.length > 1) {
            StringBuffer sb = new StringBuffer();
            sb.append(files[0].getAbsolutePath());
            
            for (int i = 1; i < files.length; i++) {
              sb.append(",").append(files[i].getAbsolutePath());
            }
            
            return sb.toString();
          }
        }
      }
    }
    
    return null;
  }
  
  private static String getValidParamFile(File f)
  {
    String path = f.getAbsolutePath();
    if (f.exists() && f.isFile() && f.canRead())
    {
      return path;
    }

    LogUtils.writeToInstallLog("S_ERORAPARAMNFD_LOC", path);
    return null;
  }
  
  /**
   * Return true iff the path is exists and is a readable directory.
   * 
   * @param path    the path
   * @return        true iff the path is a readable directory
   */
  public static boolean isValidDirectory(String path)
  {
    if (StringUtil.isNullOrEmpty(path))
    {
      // A warning message is usually redundant: the method is usually
      // called with a field that is already logged.
      return false;
    }
    File f = new File(path);
    return f.isDirectory() && f.canRead();
  }
  
  /**
   * Return the canonical path of directory, but return null if it does not exist.
   * 
   * @param path     the path
   * @return         the canonical path
   */
  public static String getValidDirectory(String path)
  {
    // The path is canonicalized before the directory check, so a relative or ".." form comes back
    // fully resolved; null comes back when the path is empty or not a readable directory.
    String canonical = getCanonicalPath(path);
    if (isValidDirectory(canonical))
    {
      return canonical;
    }
    _logger.finer("getValidDirectory: invalid path " + path);
    return null;
  }
  
  /**
   * Return a properties object loaded from a resource. 
   * @param resource the resource name
   * @return a Properties object, which may be default initialized if
   *         not loaded from <code>resource</code>.
   */
  public static Properties loadPropertiesFromResource(String resource)
  {  
    Properties props = new Properties();
    InputStream is = null;
    try
    {
      is = Utils.class.getResourceAsStream(resource);
      if ( is != null )
      {
        props.load(is);
      }
    }
    catch (IOException ioe)
    { 
      _logger.finer("Caught exception "+ioe+" trying to load properties from resource "+resource);
    }
    finally
    {
      if ( is != null )
      {
        try { is.close(); } catch ( Exception ex ) { }
      }
    }
    return props;
  }

  /**
   * Return a properties object loaded from a file. 
   * @param fileName the file name. If the file does not exist or there is an error loading the props
   *                 the Properties object is returned default initialized.
   * @return a Properties object, which may be default initialized if
   *         not loaded from fileName. 
   */
  public static Properties loadProperties(String fileName)
  {  
    InputStream is = null;
    Properties props = new Properties();
    // A missing or unreadable file gives an empty Properties rather than an error, so callers of
    // genericGetPrivateProfileString get the default value.
    try
    {
      is = new FileInputStream(fileName);
      props.load(is);
    }
    catch ( FileNotFoundException fnfe )
    {
      _logger.finer("File not found: "+fileName);
    }
    catch (IOException ioe)
    { 
      _logger.finer("Caught exception "+ioe+" trying to load properties from "+fileName);
    }
    finally
    {
      if ( is != null )
      {
        try { is.close(); } catch ( Exception ex ) { }
      }
    }
    return props;
  }


  /**
   * Perform lightweight GetPrivateProfileString functionality.
   *
   * @param key the key
   * @param defaultValue a default value if the key does not exist
   * @param fileName the INI file name
   * @return the value, or defaultValue if the key does not exist.
   */
  public static String genericGetPrivateProfileString(String key, String defaultValue, String fileName)
  {
    // The INI file is read as a Java properties file, so section headers are not understood and a
    // key is matched wherever it appears.
    Properties props = loadProperties(fileName);
    return props.getProperty(key,defaultValue);
  }

  static boolean isNativeSfx()
  {
    return !StringUtil.isNullOrEmpty(System.getProperty("sfx.extract.path"));
  }
  
  static boolean isPreInstallShiphome()
  {
    String runningJarLoc = ManifestInfo.getRunningJarName(Launcher.class);
    return isPreInstallShiphome(runningJarLoc);
  }
  
  static boolean isPreInstallShiphome(String runningJarLoc)
  {
    // The JAR is assumed to be located three levels below Disk1 in a ship home.
    String disk1 = getAncestorPath(runningJarLoc, 3);
    String componentsDir = getComponentsDir(disk1);
    return componentsDir != null &&
           new File(componentsDir, "oracle.nginst.common").exists();
  }
  
  static String getComponentsDir(String disk1)
  {
    if (disk1 != null) 
    {
      return disk1 + FS + "stage" + FS + "Components";
    }
    return null;
  }
  
  public static boolean isGenericSfxJar(String jar)
  {
    boolean result = false;
    try {
      JarHelper jarHelper = new JarHelper(jar, 0);
      // A generic self-extracting jar is recognized by having a top-level "Disk1/" directory
      // entry. Any error in opening the jar counts as false.
      JarEntry disk1 = jarHelper.getJar().getJarEntry("Disk1/");
      result = disk1 != null && disk1.isDirectory();
    }
    catch (Exception e) {
      _logger.finer("Error accessing jar: " + jar + ", exception " + e);
    }
    
    _logger.finer("isGenericSfxJar(" + jar + ")=" + result);
    return result;
  }
  
  /**
   * Return an unquoted, trimmed string
   * 
   * @param str     the string
   * @return        strip the quotes and trimmed
   */
  public static String stripTrim(String str)
  {
    // A null input returns null rather than throwing.
    if (str == null) return null;

    return StringUtil.stripQuotes(str).trim();
  }
  
  public static boolean isJavaw()
  {
    try {
      // A failing available() on standard input is taken to mean there is no console, as happens
      // under javaw.
      System.in.available();
    }
    catch (IOException e) // system call failed
    { 
      // This really determines if NOT in a console.
      return true; // => javaw.exe
    }
    
    return false;
  }

  /**
   * Return the merged EXT_CLASSPATH
   *
   * @param extClasspathProp The value of the EXT_CLASSPATH property
   *
   * @return merged classpath. If no classpaths provided, an empty
   * string is returned. 
   */    
  public static String getMergedExtClasspath(String extClasspathProp, String oracleHome)
  {
    File[] iniFiles = null;

    try
    {
      String iniDirPath = getIniDirPath(oracleHome);
      if (iniDirPath != null) 
      {
        File iniDir = new File(iniDirPath);
        if (iniDir.exists()) 
        {
          // The match on ".ini" ignores case, so names like "X.INI" are also merged.
          iniFiles = iniDir.listFiles(new FilenameFilter()
          {
            @Override
            public boolean accept(File dir, String name)
            {
              return name.toLowerCase().endsWith(".ini");
            } 
          });
        }
      }
    }
    catch (SecurityException e)
    {
      _logger.warning(e.getMessage()); 
    }
    
    return getMergedExtClasspath(iniFiles, extClasspathProp);
  }

  private static String getMergedExtClasspath(File[] iniFiles, String extClasspathProp)
  {
    final String separator = ",";

    // set used to avoid duplicates
    Set<String> paths = new LinkedHashSet<String>();

    if (!StringUtil.isNullOrEmpty(extClasspathProp))
    {
      for (String path : extClasspathProp.split(separator))
      {
        // Entries are trimmed but not filtered, so "a,,b" adds an empty string to the set, and it
        // comes out as "a,,b" again.
        paths.add(path.trim());
      }
    }

    if (iniFiles != null) {
      for (File iniFile : iniFiles)
      {
        SimpleOraparamIni ini;
        try
        {
          ini = new SimpleOraparamIni(iniFile.getAbsolutePath());
        }
        catch (Exception e)
        {
          _logger.warning("Ignoring " + iniFile.getPath() + ": " + e.getMessage());
          // An ini file that cannot be parsed is skipped, so one bad file does not block the
          // merge.
          continue;
        }
        
        HashMap<String, String> map = ini.getSectionMap("Oracle");
        String prop = map.get("EXT_CLASSPATH");
  
        if (!StringUtil.isNullOrEmpty(prop))
        {
          for (String path : prop.split(separator))
          {
            paths.add(path.trim());
          }
        }
      }
    }
    
    String result = "";

    if (!paths.isEmpty())
    {
      StringBuilder builder = new StringBuilder();
      for (String path : paths) {
        builder.append(separator);
        builder.append(path);
      }

      // The builder puts a separator before every path, so the leading one is dropped here; paths
      // {"a","b"} build ",a,b" and return "a,b". This only runs when the set is non-empty, so the
      // substring never goes past the end.
      result = builder.toString().substring(separator.length());
    }

    return result;
  }

  /**
   * Return the ouiLoc of the execucutable jar.
   * @param runningJarLoc
   */
  protected static String getPostInstallOuiLoc(String runningJarLoc)
  {
    String result = null;
    if (!StringUtil.isNullOrEmpty(runningJarLoc))
    {
      // Running JAR located at <oui>/<dir>/<jar>
      result = getAncestorPath(runningJarLoc, 2);
    }
    return result;
  }
}
