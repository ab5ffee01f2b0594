/*
 * Detects the host operating system once, when the class loads, by reading the OS system
 * properties. It also loads per-platform settings from a properties resource beside Launcher and
 * builds a child-process environment that forces LC_ALL=C. Settings such as commands and sizes are
 * looked up through getPlatformProperty. That method keys each lookup by the platform directory
 * name from a lazily cached holder and falls back to UNIX entries. Windows queries go through the
 * registry helpers, while Unix checks run external commands through Execute. setUnixEnvironment
 * joins the root check and the DISPLAY check into one go/no-go result for the launcher.
 */
package com.oracle.cie.nextgen.launcher;

import com.oracle.cie.common.jni.Win32Registry;
import com.oracle.cie.common.jni.WinRegistryHelper;
import com.oracle.cie.common.util.Chmod;
import com.oracle.cie.common.util.Execute;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.gdr.helpers.PlatformInfoHelper;
import com.oracle.cie.gdr.platform.PlatformInfoHolder;
import com.oracle.cie.nextgen.common.inventory.InventoryUtils;
import com.oracle.cie.nextgen.common.utils.Util;

import java.awt.DisplayMode;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class PlatformHelper {

  /**
   * Routine diagnostics are logged at finer, and failed platform or registry probes at severe or
   * warning.
   */
  private static final Logger _logger = Logger.getLogger("com.oracle.cie");
  public static final String FS = File.separator;

  public static final String HOTSPOT_JVM  = "HotSpot";
  public static final String JROCKIT_JVM  = "JRockit";
  public static final String IBM_JVM      = "IBM";
  public static final String OPENJDK_JVM  = "OpenJDK";
  
  /**
   * Version and data model are set once in the static block; getMajorVersion parses the version on
   * every call.
   */
  private static String _osversion = null;   // e.g. "6.0"
  private static String _dataModel = null;   // e.g. "64" or "32"
  /**
   * Filled lazily by getPlatformInfoHolder and left null while the platform id is 0, so each later
   * call asks the helper again.
   */
  private static PlatformInfoHolder _holder = null;

  private static boolean _isAIX       = false;
  private static boolean _isMac       = false;
  private static boolean _isLinux     = false;
  private static boolean _isOSF       = false;
  private static boolean _isOSDI390   = false;
  private static boolean _isSolaris   = false;
  private static boolean _isHpux      = false;
  private static boolean _isLinuxSparc= false;
  private static boolean _isWin       = false;
  private static boolean _isUnix      = false;

  /**
   * Keys take the form METAKEY.PLATFORMDIR or METAKEY.UNIX; the object stays empty if the resource
   * is missing or fails to load, so lookups then return null.
   */
  private static Properties _props = new Properties();

  /**
   * Holds the whole inherited environment plus LC_ALL=C, so commands run through
   * getCommandOutputInEnglish print unlocalized text that callers can compare with literals.
   */
  private static String[] _env = null;

  static
  {
    String osname  = System.getProperty("os.name");
    String osarch  = System.getProperty("os.arch");
    _osversion = System.getProperty("os.version");
    _dataModel = System.getProperty("sun.arch.data.model");

    // Only the Windows test is case-sensitive; the other names are lowercased first, so "SunOS"
    // matches "sunos" and "Linux" matches "linux".
    _isWin     = osname.startsWith("Win");
    _isLinux   = osname.toLowerCase().startsWith("linux");
    _isSolaris = osname.toLowerCase().startsWith("sunos");
    _isHpux    = osname.toLowerCase().startsWith("hp");
    _isOSDI390 = osarch.toLowerCase().startsWith("s390");
    // Linux Sparc: Solaris Sparc returns false
    _isLinuxSparc = _isLinux && osarch.toLowerCase().startsWith("sparc");
    
    // AIX
    _isAIX     = osname.toLowerCase().startsWith("aix");
    _isMac     = osname.toLowerCase().startsWith("mac");
     
    // The Unix flag is the union of the five OS-name flags, so Windows or any unmatched name
    // leaves it false.
    _isUnix    = _isLinux || _isSolaris || _isHpux || _isAIX|| _isMac;

    InputStream is = null;
    try
    {
      is = Launcher.class.getResourceAsStream("platformhelper.properties");
      if (is != null)
        _props.load(is);
    }
    catch (IOException ioe)
    {
      // ignored; properties stay empty
    }
    finally
    {
      // A failed close is ignored because the properties are already loaded or empty by this
      // point.
      try { if (is != null) is.close(); } catch (Exception e) {}
    }
    
    // Also initialise the environment for commands with LC_ALL=C

    Map<String, String> map = System.getenv();
    // One extra slot is reserved for the locale override; for example, 10 inherited variables give
    // 11 entries, with LC_ALL=C at index 10.
    _env = new String[map.size() + 1];
    int i = 0;
    for (String key : map.keySet())
      _env[i++] = key + "=" + map.get(key);
    _env[i] = "LC_ALL=C";  
    
  }

  public static boolean isWin()
  {
    return _isWin;
  }

  public static boolean isUnix()
  {
    return _isUnix;
  }
  
  public static boolean isSolaris()
  {
    return _isSolaris;
  }
  
  // AIX
  public static boolean isAIX()
  {
    return _isAIX;
  }
  
  //HPUX
  public static boolean isHpux()
  {
    return _isHpux;
  }

  // Linux
  public static boolean isLinux()
  {
    return _isLinux;
  }
  
  // Mac
  public static boolean isMac()
  {
    return _isMac;
  }

  public static boolean isOSDI390() {
    return _isOSDI390;
  }

  public static boolean isLinuxSparc() {
    return _isLinuxSparc;
  }
  public static boolean isOSF()
  {
    return _isOSF;
  }

  /**
   * Returns true without acting on non-Unix hosts; on Unix it returns Chmod's result and logs a
   * failure at finer.
   */
  public static boolean doChmod(String path, String mode, boolean recursive)
  {
    boolean result = true;

    if (isUnix())
    {
      result = Chmod.chmod(path,mode,recursive);
      if (!result)
        _logger.finer("chmod(" + path + "," + mode + "," + recursive + ")" +
                      " failed");
    }
    return result;
  }

  public static String getRegistry(String key, String regname)
  {
    _logger.finer("getRegistry: key=" + key + " regname=" + regname);
    return WinRegistryHelper.getRegistry(key, regname);
  }

  /**
   * Probes write access in four steps: create a value, delete it, create a subkey, delete the
   * subkey. The first failure logs at severe and returns false, so a failed delete leaves the
   * temporary value or key in place.
   */
  public static boolean isRegistryAccessible()
  {
    // on Unix there is no registry so returning true
    if (!PlatformHelper.isWin())
      return true;
    // on Windows, registry is accessible if user can create a simple
    // registry value under HKEY_LOCAL_MACHINE\SOFTWARE\Oracle
    // first, create a registry value to see if it's successful
    String oracleKey = "HKEY_LOCAL_MACHINE\\Software\\Oracle";
    String valueName = "oracle_oui_temp";
    String valueType = "REG_SZ";
    String valueData = "temp value";
    boolean result = WinRegistryHelper.createRegistry(oracleKey, valueName, valueType, valueData);
    if (!result)
    {
      _logger.severe("createRegistry to add a value failed");
      return false;
    }
    // second, delete the value to clean up the registry
    result = WinRegistryHelper.deleteRegistry(oracleKey, valueName);
    if (!result)
    {
      _logger.severe("deleteRegistry to delete a value failed");
      return false;
    }
    // as a double check, try to create and then delete a registry key
    int hKey = -2147483646;   // HKEY_LOCAL_MACHINE
    String subKey = "Software\\Oracle\\temp key";
    int options = 0;
    int samDesired = 131078;  // KEY_WRITE
    // The native wrapper signals failure with -1; any other return counts as success here.
    int ret = Win32Registry.RegCreateKeyExA(hKey, subKey, options, samDesired);
    if (ret == -1)
    {
      _logger.severe("RegCreateKeyExA failed");
      return false;
    }
    String tempKeyPath = "HKEY_LOCAL_MACHINE\\Software\\Oracle\\temp key";
    result = WinRegistryHelper.deleteKey(tempKeyPath);
    if (!result)
    {
      _logger.severe("deleteKey " + tempKeyPath + " failed");
      return false;
    }

    _logger.finer("isRegistryAccessible returns true");
    return true;
  }

  public static void allocateConsole()
  {
    // no op
  }

  //************************************************************************
  // Platform Information
  //************************************************************************

  // directory paths

  public static String getInstallPath()
  {
    // Gives, for example, "install/<dir>" on Unix, or "install/unknown" when the platform holder
    // can't be obtained.
    return "install" + FS + getPlatformDirectoryName();
  }

  public static String getPlatformDirectoryName()
  {
    PlatformInfoHolder holder = getPlatformInfoHolder();
    if (holder == null)
    {
      _logger.severe("Can't get PlatformInfoHolder");
      return "unknown";  // do this to prevent NPEs
    }
    return holder.getDirectoryName();
  }

  public static String getPlatformName()
  {
    PlatformInfoHolder holder = getPlatformInfoHolder();
    if (holder == null)
    {
      _logger.severe("Can't get PlatformInfoHolder");
      return "unknown";  // do this to prevent NPEs
    }
    return holder.getName();
  }

  /**
   * Caches the holder for the current platform id; an id of 0 is logged as an unknown platform and
   * leaves the cache empty.
   */
  private static PlatformInfoHolder getPlatformInfoHolder()
  {
    if (_holder == null)
    {
      PlatformInfoHelper helper = PlatformInfoHelper.getInstance();
      int id = helper.getCurrentPlatformId();
      if (id == 0)
        _logger.severe("Unknown platform");
      else
        _holder = helper.getPlatformInfoHolder(id);
    }
    return _holder;
  }

  public static long getDiskFree(String path)
  {
    return Util.getDiskFree(path);
  }

  /**
   * Runs the ID_CMD property command under the LC_ALL=C environment and treats a first output line
   * of exactly "0" as root. A missing or non-executable command, or empty output, yields false.
   */
  public static boolean isSuperUser()
  {
    if (!isUnix())
      return false;
    String cmd = getPlatformProperty("ID_CMD");
    if (isExecutable(cmd)) {
      List<String> output = getCommandOutputInEnglish(cmd);
      if (output != null && !output.isEmpty())
        return "0".equals(output.get(0)); // 0 means root
    }
    // if we get to this point, we couldn't determine the superuser state;
    // assume not
    _logger.warning("Id command failed; assuming current user is not superuser");
    return false;
  }
  
  /**
   * Returns true straight away off Unix. Returns false when running as root, or when not silent
   * and no usable DISPLAY is set; silent mode skips the display check.
   */
  public static boolean setUnixEnvironment(boolean bIsSilent)
  {
    if (!isUnix())     
      return true;
        
    // Disable running as root
    if (PlatformHelper.isSuperUser())
    {
      // The message takes a single null argument.
      String msg = MessageFormat.format(NLS.nls_mesg("S_ERPERROT"), new Object[] {
          null });
      LogUtils.print_error(msg);
      return false;
    }
        
    if (!bIsSilent)
    {
      if (!checkDisplay())
        return false;
    }
    
    return true;
    
  }

  /**
   * Mac is exempt, because only other Unix hosts need an X server. When DISPLAY is null or empty,
   * the help text and the typical xclock location are printed, and false is returned.
   */
  private static boolean checkDisplay()
  {
    if (isUnix() && !isMac())
    {
      // Installer requires X server
      String display = System.getenv("DISPLAY");
      _logger.finer("DISPLAY: " + display);
      if (StringUtil.isNullOrEmpty(display))
      {
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_1"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_2"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_3"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_4"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_5"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_6"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_7"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_8"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_9"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_10"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_11"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_12"));
        NLS.nls_out(NLS.nls_mesg("S_ERPERDSP_13"));
        // The xclock path comes from the TYPICAL_XCLOCK_LOC entry, resolved with the same
        // platform-then-UNIX fallback.
        String msg = MessageFormat.format(NLS.nls_mesg("S_ERPERDSPXCLOCKLOC"), getCommand("TYPICAL_XCLOCK_LOC"));
        NLS.nls_out(msg);
        return false;
      }
      return true;
    }
    return true;
  }
  public static String getOSVersion()
  {
    return _osversion;
  }

  /**
   * Takes the text before the first dot, for example "6.1" gives 6 and "2.6.32" gives 2; a value
   * with no dot is parsed whole, and a non-numeric prefix gives 0.
   */
  public static int getMajorVersion()
  {
    int major = 0;
    int dot = _osversion.indexOf(".");
    String tmp;
    if (dot == -1)
    {
      _logger.finer("No dot separator in osversion: " + _osversion);
      tmp = _osversion;
    }
    else
      tmp = _osversion.substring(0, dot);
    try {
      major = Integer.parseInt(tmp);
    }
    catch (NumberFormatException nfe) {
      _logger.finer("Can't parse major version in " + tmp + "; " + nfe.toString());
    }
    return major;
  }

  /**
   * The value is in megabytes; a missing property makes parseLong throw NumberFormatException, so
   * the result is 0.
   */
  public static long getDefaultBootStrapSize()
  {
    long sizeMB = 0;
    String size = getPlatformProperty("DEFAULT_BOOTSTRAP_SIZE");
    try {
      sizeMB = Long.parseLong(size);
    }
    catch (NumberFormatException nfe) {
      _logger.finer("Can't parse default bootstrap size=" + size);
    }
    return sizeMB;
  }

  public static String getDefaultInventoryPointerFile()
  {
    return InventoryUtils.getDefaultInvPtrLoc();
  }

  /**
   * Compares only the first character of the path with the first character of each filesystem
   * root, case-insensitively. For example, "c:\app" matches root "C:\". On Unix the only root is
   * "/", so only absolute paths pass.
   */
  public static boolean hasValidDriveLetter(String path)
  {
    if (StringUtil.isNullOrEmpty(path))
      return false;
    String driveLetter = path.substring(0,1);   // get drive letter of path
    File[] roots = File.listRoots();
    for (File root : roots)
    {
      String s = root.getPath().substring(0,1); // get drive letter of root
      if (driveLetter.equalsIgnoreCase(s))
        return true;
    }
    return false;
  }

  public static String getServicePack()
  {
    if (!isWin())
      return null;
    String key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion";
    String regname = "CSDVersion";
    String servicePack = getRegistry(key, regname);
    _logger.finer("getServicePack: servicePack=" + servicePack);
    return servicePack;
  }

  /**
   * Opening the hotfix key is the whole test; any result except -1 means the key exists and can be
   * queried.
   */
  public static boolean isServicePack6a()
  {
    if (!isWin())
      return false;
    int handle = -2147483646;   // HKEY_LOCAL_MACHINE
    String key = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Hotfix\\Q246009";
    int samDesired = 1;         // KEY_QUERY_VALUE
    int result = Win32Registry.RegOpenKeyExA(handle, key, samDesired);
    return (result != -1);
  }

  /**
   * Relies on getMajorVersion, so an unparsable version gives 0 and false.
   */
  public static boolean isWindowsVistaOrLater()
  {
    int major = getMajorVersion();
    return (major >= 6);
  }

  /**
   * Returns -1 off Windows, or when the value is missing or can't be parsed. Returns
   * Long.MAX_VALUE when the major version is 6 or more. Otherwise it parses the last
   * space-separated token of PagingFiles, so "C:\pagefile.sys 1024 2048" gives 2048, and a value
   * with no space gives -1.
   */
  public static long getSwap()
  {
    long max = -1;
    if (!isWin())
      return max;
    if (isWindowsVistaOrLater())
    {
      _logger.finer("getSwap for Vista or later always succeeds - using max long");
      max = Long.MAX_VALUE;
    }
    else
    {
      String key = 
        "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Memory Management";
      String regname = "PagingFiles";
      String val = getRegistry(key, regname);
      if (val != null && val.length() != 0)
      {
        _logger.finer("regname=" + regname + " val=***" + val + "***");
        int idx = val.lastIndexOf(" ");
        if (idx != -1 && idx < val.length())
        {
          String tmp = val.substring(idx+1);
          try {
            max = Long.parseLong(tmp);
          }
          catch (NumberFormatException nfe) {
            _logger.finer("Can't parse " + tmp);
          }
        }
      }
    }
    return max;
  }

  public static String getRequiredLauncherJavaVersion()
  {
    return _props.getProperty("LAUNCHER_JAVA_VERSION");
  }

  /**
   * The data-model flag, such as "-d64", is added only on Solaris, HP-UX and Mac; the temp
   * directory option is always added.
   */
  public static List<String> getImplicitJVMOptions()
  {
    List<String> result = new ArrayList<String>(2);

    if (_isSolaris || _isHpux || _isMac)
      result.add("-d"+_dataModel);

    // Pass the temp location explicitly
    result.add("-Djava.io.tmpdir=" + System.getProperty("java.io.tmpdir"));
    
    return result;
  }
  
  // Return jvmName if can't determine type.
  public static String getJVMType()
  {
    String jvmName = System.getProperty("java.vm.name");
    String result;
    if (StringUtil.isNullOrEmpty(jvmName))
      result = "<unknown>";
    else if (jvmName.indexOf(HOTSPOT_JVM) != -1)
      result = HOTSPOT_JVM;
    else if (jvmName.indexOf(JROCKIT_JVM) != -1)
      result = JROCKIT_JVM;
    else if (jvmName.indexOf(IBM_JVM) != -1)
      result = IBM_JVM;
    else if (jvmName.indexOf(OPENJDK_JVM) != -1)
      result = OPENJDK_JVM;
    else
      result = jvmName;
    _logger.finer("JVM type: " + result);
    return result;
  }


  //------------------------------------------------------------------------------
  // platformhelper.properties methods
  //------------------------------------------------------------------------------

  public static String getCommand(String iniKey)
  {
    return getPlatformProperty(iniKey);
  }

  public static String getOSKeyForIni()
  {
    return getPlatformProperty("OSNAME");
  }

  public static String getCPUSpeed()
  {
    if (!isWin())
      return null;
    String key = "HKEY_LOCAL_MACHINE\\HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
    String regname = "~MHz";
    return getRegistry(key, regname);
  }

  /**
   * Creates a temporary AWT window only to reach the default screen device, so it needs a
   * non-headless AWT environment.
   */
  public static int getWindowsDisplayBitsPerPixel()
  {
   Window window = new Window(null);
   GraphicsConfiguration gc = window.getGraphicsConfiguration();
   DisplayMode mode = gc.getDevice().getDisplayMode();
   int bitsPerPixel = mode.getBitDepth();
   _logger.finer("bitsPerPixel: "+bitsPerPixel);
   return bitsPerPixel;
  }

  public static String getProperty(String key)
  {
    return _props.getProperty(key);
  }


  /**
   * For metakey ID_CMD, this first reads "ID_CMD.<DIR>", with the directory name uppercased; if
   * that is empty on Unix, it reads "ID_CMD.UNIX". Windows gets no fallback and may get null. An
   * unknown platform looks up ".UNKNOWN".
   */
  private static String getPlatformProperty(String metakey)
  {
    // property for current platform is used if it exists, if not
    // fall back on default for Unix
    String key = metakey + "." + getPlatformDirectoryName().toUpperCase();
    String val = _props.getProperty(key);
    if (StringUtil.isNullOrEmpty(val))
    {
      if (isUnix()) {
        key = metakey + "." + "UNIX";
        val = _props.getProperty(key);
      }
    }
    // The logged key is the fallback key whenever the fallback was tried.
    _logger.finer("getPlatformProperty: key=" + key + " val=" + val);
    return val;
  }

  /**
   * Tests only the text before the first space, so "/usr/bin/id -u" checks "/usr/bin/id". Relative
   * names resolve against the working directory rather than PATH.
   */
  public static boolean isExecutable(String cmd)
  {
    if (StringUtil.isNullOrEmpty(cmd))
      return false;
    // cmd might have parameters after it so only test portion before
    // the first space
    String exe = cmd;
    int idx = cmd.indexOf(" ");
    if (idx != -1)
      exe = cmd.substring(0,idx);
    File f = new File(exe);
    if (!f.exists() || !f.canExecute()) {
      _logger.finer("Command " + exe + " is not executable because " +
          "it does not exist or does not have execute permission");
      return false;
    }
    return true;
  }

  /**
   * Returns null for an empty command, otherwise whatever output list Execute collected.
   * Error-stream lines are only logged at finer and are not returned.
   */
  public static List<String> getCommandOutput(String cmd, String[] env)
  {
    if (StringUtil.isNullOrEmpty(cmd))
    {
      _logger.finer("getCommandOutput: command to be executed is null or empty");
      return null;
    }
    _logger.finer("getCommandOutput: cmd is '" + cmd + "'");
    Execute e = new Execute();
    e.exec(cmd, env);
    List<String> outputList = e.getOutputList();
    List<String> errorList = e.getErrorList();
    
    if (errorList!=null && errorList.size()!=0){
      _logger.finer("Command "+cmd+" has error output:");
      for (String err:errorList)
        _logger.finer("  "+err);
    }
    
    return outputList;
  }

  public static List<String> getCommandOutputInEnglish(String cmd)
  {
    return getCommandOutput(cmd, _env);
  }

  /**
   * Only the first line is checked; null, empty output, or a first line containing "not found" or
   * "cannot execute" counts as unusable.
   */
  public static boolean isUsableCommandOutput(List<String> output)
  {
    return (output != null) && !output.isEmpty() &&
           (output.get(0).indexOf("not found") == -1) &&
           (output.get(0).indexOf("cannot execute") == -1);
  }

}
