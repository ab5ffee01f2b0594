package com.oracle.cie.nextgen.launcher;

import com.oracle.cie.common.comdev.ComdevHelper;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.jni.JNIUtil;
import com.oracle.cie.common.util.FileCopy;
import com.oracle.cie.common.util.ManifestInfo;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.util.ThreadStreamReader;
import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.common.inputs.apis.Inputs;
import com.oracle.cie.nextgen.common.inputs.apis.Option;
import com.oracle.cie.nextgen.common.inputs.enums.OperationModeType;
import com.oracle.cie.nextgen.common.inputs.helpers.InputHandler;
import com.oracle.cie.nextgen.common.logging.LoggingException;
import com.oracle.cie.nextgen.common.logging.OUILogManager;
import com.oracle.cie.nextgen.common.logging.OUILogManagerFactory;
import com.oracle.cie.nextgen.common.utils.Bootstrap;
import com.oracle.cie.nextgen.common.utils.Util;
import com.oracle.cie.nextgen.common.utils.UtilityOps;
import com.oracle.xmlns.oui.options.ContextEnum;

import java.io.BufferedWriter;
import java.io.Console;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Invokes the Java virtual machine (JVM) with command line arguments, system properties,
 * -D options, the CLASSPATH, etc.
 *
 */
public class Launcher
{
  private static Logger _logger = Logger.getLogger(Launcher.class.getName());

  private static String _timestamp = null;

  public static final String FS = File.separator;
  public static final String LS = System.getProperty("line.separator");
  public static final String PS = System.getProperty("path.separator");

  /**
   * where the currently running java.exe or java is.
   */
  public static final String _javaHome = System.getProperty("java.home");

  // manage the self-extractor

  /**
   * extract location for the jar file.
   */
  public static final String SFX_EXTRACT_PATH_JPARAM = "sfx.extract.path";

  /**
   * Launcher launch location
   */
  public static final String SFX_LAUNCH_LOC_JPARAM = "sfx.installer.launcher.home";

  /**
   * native sfx
   */
  public static final String SFX_EXE_JPARAM = "sfx.exe";

  // process command line

  public static final String ATTACHHOME_CMD = "-attachHome";
  public static final String BOOTSTRAPONLY_OPTION = "-bootStrapOnly";
  public static final String CLONE_CMD = "-clone";
  public static final String CREATE_CLONE_ARCHIVE_CMD = "-createCloneArchive";
  public static final String APPLY_CLONE_ARCHIVE_CMD = "-applyCloneArchive";
  public static final String DEINSTALL_CMD = "-deinstall";
  public static final String DETACHHOME_CMD = "-detachHome";
  public static final String EXECUTE_SYS_PREREQS_OPTION = "-executeSysPrereqs";
  public static final String GETRESPONSEFILETEMPLATES_OPTION = "-getResponseFileTemplates";
  public static final String INSTALL_CMD = "-install";
  public static final String OUTPUTLOC_OPTION = "-outputLoc";
  public static final String PREREQCHECKER_CMD = "-prereqchecker";
  public static final String QUICK_OPTION = "-quick";
  public static final String UNINSTALL_CMD = "-uninstall";

  // process command line; for uninstall or deinstall
  public static final String COMPATIBILITY_FILE_OPTION = "-compatibilityFile";

  // process command line; generic options
  public static final String CONSOLE_OPTION = "-console";
  public static final String DEBUG_OPTION = "-debug";
  public static final String DISTRIBUTION_NAME_OPTION = "-distributionName";
  public static final String DISTRIBUTION_VERSION_OPTION = "-distributionVersion";
  public static final String GDR_ENTITIES_NAMES_OPTION = "-gdrEntitiesNames";
  public static final String GDR_ENTITIES_VERSIONS_OPTION = "-gdrEntitiesVersions";
  public static final String IGNORE_SYS_PREREQS_OPTION = "-ignoreSysPrereqs";
  public static final String IGNORE_UMASK_OPTION = "-ignoreUmask";
  public static final String INVPTRLOC_OPTION = "-invPtrLoc";
  public static final String JRELOC_OPTION = "-jreLoc";
  public static final String LOGLEVEL_OPTION = "-logLevel";
  public static final String LOG_FILE_OPTION = "-logFile";
  // "-memory" turns on the verbose gc flag
  public static final String MEMORY_OPTION = "-memory";
  public static final String NOCLEAN_UP_ON_EXIT_OPTION = "-nocleanUpOnExit";
  // "-noconsole" is only handled on Windows
  public static final String NOCONSOLE_OPTION = "-noconsole";
  public static final String NOWAIT_OPTION = "-nowait";
  public static final String NOWAITFORCOMPLETION_OPTION = "-nowaitforcompletion";
  public static final String PARAMFILE_OPTION = "-paramFile";
  public static final String PREREQ_CONFIG_LOC_OPTION = "-prereqConfigLoc";
  public static final String PRINTTIME_OPTION = "-printtime";
  public static final String RESPONSE_OPTION = "-response";
  public static final String SCRATCHPATH_OPTION = "-scratchPath";
  public static final String SILENT_OPTION = "-silent";
  public static final String SOURCETYPE_OPTION = "-sourceType";
  public static final String TIMESTAMP_OPTION = "-timestamp";
  public static final String VERSION_OPTION = "-version";
  public static final String WAITFORCOMPLETION_OPTION = "-waitforcompletion";

  // options for the self-update mechanism
  public static final String BOOTSTRAPCOMPONENTS_OPTION = "-bootstrapComponents";
  public static final String DOWNLOADLOCATION_OPTION = "-downloadLocation";
  public static final String REBOOTPROPERTIES_OPTION = "-rebootProperties";
  public static final String UPDATEINSTALLER_OPTION = "-updateInstaller";
  public static final String NOBOOTSTRAP_OPTION = "-nobootStrap";
  public static final String REBOOTED_OPTION = "-rebooted";
  public static final String RSCRATCHPATH_OPTION = "-rscratchPath";

  // process variables
  public static final String BOOTSTRAP_LOC_VAR = "BOOTSTRAP_LOC=";
  public static final String FROM_LOCATION_VAR = "FROM_LOCATION=";
  public static final String INVENTORY_LOCATION_VAR = "INVENTORY_LOCATION=";
  public static final String LOG_LOCATION_VAR = "LOG_LOCATION=";
  public static final String ORACLE_HOME_VAR = "ORACLE_HOME=";
  public static final String PREREQ_CONFIG_LOCATION_VAR = "PREREQ_CONFIG_LOCATION=";
  public static final String PREREQ_LOG_LOCATION_VAR = "PREREQ_LOG_LOCATION=";

  // the launcher sets this to 'true' in a pre-install environment, 'false' otherwise
  public static final String BOOTSTRAP_JPARAM = "oracle.installer.bootstrap";

  public static final String COMPATIBILITY_FILE_JPARAM = "oracle.installer.compatibilityFile";

  /**
   * maximum number of copy threads. From a property or kept in the oraparam.ini as key
   * "COPY_THREADS".
   */
  public static final String COPY_THREADS_JPARAM = "oracle.installer.copythreads";

  /**
   * oracle-debug option.
   */
  public static final String DEBUG_JPARAM = "oracle.installer.debug";

  /**
   * value can be 'true' or 'false' ('false' if property not set).
   */
  public static final String EXTJRE_JPARAM = "oracle.installer.extjre";

  public static final String CUSTOM_INVENTORY_JPARAM = "oracle.installer.custom_inventory";

  /**
   * always set to 'true' by the launcher
   */
  public static final String IS_NEXT_GEN_JPARAM = "isNextGen";

  public static final String JAVA_IO_TMPDIR_JPARAM = "java.io.tmpdir";

  /**
   * directory of the jre used by the installer. A -jreLoc option on the command line is
   * ignored.
   */
  public static final String JRELOC_JPARAM = "oracle.installer.jre_loc";

  /**
   * lazy self-extraction?
   */
  public static final String LAZY_EXTRACT_JPARAM = "oracle.installer.lazy_extract";

  /**
   * jar location
   */
  public static final String LAUNCH_LOC_JPARAM = "oracle.installer.launch_loc";

  /**
   * library location: the oui lib directory for the current platform.
   */
  public static final String LIBRARY_JPARAM = "oracle.installer.library_loc";

  public static final String LOG_LEVEL_JPARAM = "oracle.installer.logLevel";
  public static final String LOG_PATH_JPARAM = "oracle.installer.logPath";

  /**
   * subsystem name: e.g. Wizard, reboot, etc. When set, the corresponding log file name
   * will be named as such<timestamp>.log.
   */
  public static final String LOG_PREFIX_JPARAM = "oracle.installer.logPrefix";

  /**
   * boolean; set via NLS_ENABLED key in oraparam.ini. If false, only US English messages
   * will be out.
   */
  public static final String NLS_JPARAM = "oracle.installer.nlsEnabled";

  /**
   * use ODL logging?
   */
  public static final String ODL_JPARAM = "oracle.cie.logging.useodl";

  public static final String OPERATION_JPARAM = "oracle.installer.operation";

  /**
   * Unix only; running OS version.
   */
  public static final String OSVERSION_JPARAM = "oracle.installer.unixVersion";

  public static final String OUILOC_JPARAM = "oracle.installer.oui_loc";

  /**
   * location of the oraparam.ini file in use.
   */
  public static final String PARAM_FILE_JPARAM = "oracle.installer.paramFile";

  public static final String PREREQ_CONFIG_JPARAM = "oracle.installer.prereqConfigLoc";

  public static final String SCRATCH_PATH_JPARAM = "oracle.installer.scratchPath";

  /**
   * location of the self-extractor, passed on when extracting lazily
   */
  public static final String SFX_LOC_JPARAM = "oracle.installer.sfxLoc";

  public static final String STARTUP_JPARAM = "oracle.installer.startup_location";

  public static final String TIMESTAMP_JPARAM = "oracle.installer.timestamp";

  /**
   * location of the variables file to be used.
   */
  public static final String VARIABLES_LOCATION_JPARAM = "variables.xml.location";
  /**
   * The location where the reboot scratch path is stored
   */
  public static final String RSCRATCH_PATH_JPARAM = "oracle.installer.rscratchPath";

  /**
   * Log files with this prefix are the bootstrap log; implying that we needed to update
   * the installer at some point
   */
  public static final String REBOOT_LOGPREFIX = "reboot";

  /**
   * Log files with this prefix are normals; not bootstrap
   */
  public static final String WIZARD_LOGPREFIX = "Wizard";

  public static final String OIICATTACHHOME = "oracle.sysman.oii.oiic.OiicAttachHome";
  public static final String OIICDETACHHOME = "oracle.sysman.oii.oiic.OiicDetachHome";
  public static final String OIPCCPREREQAPP = "oracle.sysman.oip.oipc.oipcc.OipccPrereqApp";
  public static final String NEXTGENCREATECLONEARCHIVE = "oracle.sysman.nextgen.clone.NextGenCreateCloneArchive";
  public static final String NEXTGENAPPLYCLONEARCHIVE = "oracle.sysman.nextgen.clone.NextGenApplyCloneArchive";

  /**
   * Used to apply the patch to the installer that was downloaded by the launcher
   */
  public static final String INSTALLER_UPDATE_UTILITY = "oracle.sysman.nextgen.patching.InstallerUpdateUtility";

  public static final String JAVA_VERSION_DEFAULT_VAL = "1.6";

  public static final String INSTALL_CLASS_DEFAULT_VAL = "com.oracle.cie.wizard.WizardController";

  // misc

  public static final String BIN = "bin"; // e.g. /folder/oracle_home/bin
  public static final String LIB = "lib"; // e.g. /folder/oracle_home/lib
  public static final String OUI_DIR_NAME = "oui";
  public static final String MODULES_DIR_NAME = "modules";

  public static final String DEFAULT_SELF_EXTRACT_ENTRY = "Disk1/";
  public static final String DELETE_SCRIPT_PREFIX = "delete";
  public static final String INSTALL_SCRIPT_NAME = "install"; // prefix of the umask script
  public static final String LAUNCHER_PROPERTIES = "launcher.properties";

  public static final String ORACLE_NGINST_COMMON_COMPONENT = "oracle.nginst.common";
  public static final String REBOOT_PROPERTIES = "reboot.properties";

  /**
   * upper limit of the bootstrap size in megabytes
   */
  public static final long MAXMB = 8796093022207L;

  // return values:

  public static final int EXIT_SUCCESS = 0;
  public static final int EXIT_FAILURE = 1;
  public static final int EXIT_INTERNAL_ERROR = 2;
  public static final int EXIT_CANCEL = 3;
  public static final int EXIT_REBOOT = 4;

  // keys for the launcher.properties keys (see Disk1):

  public static final String LAUNCHER_BOOTSTRAP_KEY = "oracle.launcher.bootstrap";
  public static final String LAUNCHER_DISKS_KEY = "oracle.launcher.disks";
  public static final String LAUNCHER_LAZY_EXTRACT_KEY = "oracle.launcher.lazy_extract";
  public static final String LAUNCHER_QUICK_INSTALL_KEY = "oracle.launcher.quick_install";
  public static final String LAUNCHER_STAGE_BYTES_KEY = "oracle.launcher.stage_bytes";
  public static final String LAUNCHER_STAGE_PLATFORM_KEY = "oracle.launcher.stage_platform";
  public static final String LAUNCHER_VERSION_KEY = "oracle.launcher.version";
  // platform the launcher is meant for
  public static final String LAUNCHER_PLATFORM_KEY = "oracle.launcher.platform";

  public static final String DELETE_SCRIPT_EXT_WINDOWS = ".cmd";
  public static final String DELETE_SCRIPT_EXT_UNIX = ".sh";

  //
  // member (instance) variables
  //

  /**
   * command-line arguments passed to launcher
   */
  protected String[] _args;

  /**
   * Map of options or variables to strip. Key is uppercase option or variable with trailing
   * '=' (if variable). Value is Boolean: option w/ arg: TRUE option w/o arg: FALSE
   * variable: always stripped
   */
  protected HashMap<String, Boolean> _argsToStrip = new HashMap<String, Boolean>();

  protected boolean _bBootStrap = false;

  /**
   * if true, indicates that the central inventory has been frozen (either no inventory yet,
   * or we have a single inventory that cannot be changed).
   */
  protected boolean _bCentralInventoryIsFixed = false;

  protected boolean _bIsGenericSfxJar = false;
  protected boolean _bIsNativeSfx = false;
  protected boolean _bPreInstallEnv = true;
  protected static boolean _bSync = true; // did we spawn or launch?
  protected Console _console;
  protected Inputs _inputs;
  protected String _operation = null; // install, deinstall, etc
  protected String _disk1Loc = null;
  protected String _distributionName = null;
  protected String _distributionVersion = null;
  protected String _gdrEntitiesNames = null;
  protected String _gdrEntitiesVersions = null;
  protected boolean _bEnhancedUninstallSupported = false;
  protected String _extractLoc = null; // location to where we extracted Disk1/; also
  // passed to wizard
  protected Properties _launcherProperties = null;
  protected String _oracleHome = null; // value of ORACLE_HOME value/post-install only
  protected String _scratchLoc = null;
  protected String _scratchLocReboot = null;
  protected String _sfxLoc = null; // location of self-extractor (native or jar)
  protected String _startupLoc = null; // e.g. Disk1/install/loader/startup/<platform>
  protected String _targetClassname = null;
  protected String _tempDir = null; // java.io.tmpdir
  protected String _compatibilityFileLoc = null; // location of the file containing the
  // patch list mapping
  protected String _invLocVar = null;
  protected String _invPtrLoc = null; // absolute pathname or null

  private String _oracleHomeVar = null;
  protected String _outputLoc = null;

  protected String _paramFileLoc = null;
  protected String _rscratchPath = null;

  protected boolean _bAttachHome = false;
  protected boolean _bBootStrapOnly = false;
  protected boolean _bDebug = false;
  protected boolean _bDetachHome = false;
  protected boolean _bExecuteSysPrereqs = false;
  protected boolean _bGetResponseFileTemplates = false;
  protected boolean _bHelpMode = false;
  protected boolean _bIgnoreSysPrereqs = false;
  protected boolean _bIgnoreUmask = false;
  protected boolean _bMemory = false;
  protected boolean _bNoBootStrap = false; // set via -nobootStrap
  protected boolean _bNoConsole = false;
  protected boolean _bNoCleanUpOnExit = false;
  protected boolean _bNoWaitForCompletion = false;
  protected boolean _bNoWait = false;
  protected boolean _bPrereqSession = false;
  protected boolean _bPrintTime = false;
  protected boolean _bQuick = false;
  protected boolean _bSilent = false;
  protected boolean _bSilentOpt = false; // -silent option provided
  protected boolean _bUninstall = false;
  protected boolean _bVersionOpt = false;
  protected boolean _bApplyCloneArchive = false;

  protected String _invPtrLocOpt = null; // non-null means user set via option
  protected String _prereqConfigLocOpt = null; // non-null means user set via option

  // variables exported from the oraparam.ini file
  protected String _bootClasspathProp = null;
  protected long _bootStrapSzMB = 0; // megabytes, as an unsigned long
  protected String _copyThreadsProp = null; // optional numeric value (set only if
  // present)
  protected String _installClassProp = null;
  protected String _extClasspathProp = null; // from ini; classpath extensions to add
  protected String _hotspotJavaOptionsProp = null; // java options for hotspot vm type
  protected String _ibmJavaOptionsProp = null; // java options for IBM vm type
  protected String _javaOptionsProp = null; // java options for all vm types
  protected String _javaVersionProp = null;
  protected String _jrockitJavaOptionsProp = null; // java options for JRockit vm type
  protected String _prereqConfigLocProp = null; // relative path relative to Disk1

  protected boolean _bNlsEnabledProp = false;
  protected boolean _bUseJdkOnly = false;
  protected boolean _bUseJreOnly = false;
  protected String[] _vmTypes = null; // vm values which are acceptible for launcher;
  // e.g. JRockit, HotSpot, IBM J9

  protected boolean _bLazyExtractProp = false;
  protected boolean _bQuickInstallProp = false;

  // properties from the launcher.properties file

  protected String _launcherBootstrapProp = null;
  protected String _launcherBootstrapPlatformProp = null;

  protected String _invLoc = null; // location of inventory; either via
  // vars/pointerFile/inventorylocation
  protected String _jvmHome = null; // derived below
  protected String _jvmName = null; // derived below
  protected String _logLevel = null; // validated
  protected String _logDir = null;
  protected boolean _logsCopied = false;
  protected String _launcherLogLoc = null;
  protected String _ouiLoc = null;
  protected String _prereqConfigLoc = null;
  protected boolean _printExitPrompt = false;
  protected String _timeLogLoc = null;
  protected int _umask = 0027; // default umask, Unix only
  protected String _variablesLoc = null;

  protected static String _deleteScript = null;
  protected static Process _spawnedJVM = null;

  protected boolean _reboot = false;
  protected String _propertiesPathFile = null;

  //
  // member methods
  //

  public Launcher(String[] args)
  {
    _args = args;
    _timestamp = UtilityOps.getTimeStamp();
    // logging is set up later in setupLauncherLogging; the timestamp is needed before
    System.setProperty(Launcher.TIMESTAMP_JPARAM, _timestamp);
    _console = System.console();
  }

  /**
   * Add app args to newArgList.
   */
  protected void addAppArgs(ArrayList<String> newArgList)
  {
    Boolean b;
    for (int i = 0; i < _args.length; i++)
    {
      String arg = _args[i];
      // -J-/-j- args are never passed on as application args.
      if (!arg.startsWith("-J-") && !arg.startsWith("-j-"))
      {
        String upper = arg.toUpperCase();

        // Only args beginning with '-' are looked up as options; anything else is checked below as
        // a NAME=value variable.
        if (arg.indexOf('-') == 0)
        {
          // if option, then strip:
          b = _argsToStrip.get(upper);
          if (b != null)
          {
            _logger.finest("Stripping option from generated arg list: " + arg);
            if (b)
            {
              // strip both option and option value; else, only strip the
              // option
              i++;
            }
            continue;
          }
        } else
        {
          // arg is not an option, so check if env var:

          int idx;
          // idx > 0 requires at least one character before '=', so an arg such as "=x" is kept as
          // it is.
          if ((idx = upper.indexOf('=')) > 0)
          {
            // e.g. INVENTORY_LOCATION=/home/oracle/oraInventory => INVENTORY_LOCATION=
            String name = upper.substring(0, idx + 1);
            b = _argsToStrip.get(name);
            if (b != null)
            {
              // variable; always strip it (e.g. INVENTORY_LOCATION=, or
              // ORACLE_HOME=)
              _logger.finest("Stripping variable from generated arg list: " + arg);
              continue;
            }
          }
        }
        newArgList.add(arg);
      }
    }
  }

  /**
   * Add the JVM properties collected by the inputs to <code>newProps</code>.
   */
  protected void addJVMProps(Properties newProps)
  {
    Map<String, String> props = _inputs.getJVMProperties();
    newProps.putAll(props);
  }

  /**
   * Build the args to pass to the JVM.
   */
  protected String[] buildArgs()
  {
    // Fixed args come first and user args are appended afterwards by addAppArgs. Options the
    // launcher consumed, such as -scratchPath and -paramFile, are stripped there, so each one
    // appears only once.
    ArrayList<String> newArgList = new ArrayList<String>();

    // adding default args
    newArgList.add("-scratchPath");
    newArgList.add(_scratchLoc);
    newArgList.add("-sourceType");
    newArgList.add("network");
    newArgList.add("-timestamp");
    newArgList.add(_timestamp);
    // -quick and -silent are added only when the user did not pass them. This avoids a duplicate,
    // because the user's own copy is passed along.
    if (_bQuickInstallProp && !_bQuick)
    {
      newArgList.add("-quick");
    }
    if (_bSilent && !_bSilentOpt)
    {
      newArgList.add("-silent");
    }
    newArgList.add("-paramFile");
    newArgList.add(_paramFileLoc);

    // Add distribution selector (uninstall selection arguments)
    if (_bUninstall && !_bHelpMode)
    {
      // The gdr-entities pair and the distribution pair are mutually exclusive here. An incomplete
      // pair is logged and left out rather than failing the launch.
      if (_bEnhancedUninstallSupported)
      {
        if (StringUtil.isNullOrEmpty(_gdrEntitiesNames)
            || StringUtil.isNullOrEmpty(_gdrEntitiesVersions))
        {
          _logger.severe("Null gdrEntitiesNames and/or gdrEntitiesVersions");
        } else
        {
          newArgList.add("-gdrEntitiesNames");
          newArgList.add(_gdrEntitiesNames);
          newArgList.add("-gdrEntitiesVersions");
          newArgList.add(_gdrEntitiesVersions);
        }
      } else
      {
        if (StringUtil.isNullOrEmpty(_distributionName)
            || StringUtil.isNullOrEmpty(_distributionVersion))
        {
          _logger.severe("Null distribution name and/or version");
        } else
        {
          newArgList.add("-distributionName");
          newArgList.add(_distributionName);
          newArgList.add("-distributionVersion");
          newArgList.add(_distributionVersion);
        }
      }
    }

    // pass on the resolved prereq config location if the user specified one
    if (!StringUtil.isNullOrEmpty(_prereqConfigLocOpt))
    {
      newArgList.add("-prereqConfigLoc");
      newArgList.add(_prereqConfigLoc);
    }

    // further amendments
    addAppArgs(newArgList);

    // In synchronous mode the launcher cleans up itself (see doCleanup), so the child is told not
    // to. Note the option is added even if the user did not give it.
    if (! _bNoCleanUpOnExit && _bSync)
    {
      newArgList.add(NOCLEAN_UP_ON_EXIT_OPTION);
    }

    // Marks the child as the restarted installer. It points to the reboot properties and the new
    // scratch location, which doReboot sets up before this call.
    if(_reboot)
    {
      newArgList.add(REBOOTED_OPTION);
      newArgList.add(REBOOTPROPERTIES_OPTION);
      newArgList.add(_propertiesPathFile);
      newArgList.add(RSCRATCHPATH_OPTION);
      newArgList.add(_scratchLocReboot);
    }

    // Passing a zero-length array lets toArray allocate one of the right size.
    return newArgList.toArray(new String[0]);
  }

  /**
   * Build the JVM args base on command line arguments.
   */
  protected String[] buildJVMArgs()
  {
    Set<String> opts = _inputs.getJVMOptions();
    return opts.toArray(new String[0]);
  }

  /**
   * Build and return an array of strings that can be used directly as the bootclasspath. If a
   * bootclasspath entry is specified as a relative path, the path is made absolute by
   * prepending <code>base</code> (and separator) to the entry.
   *
   * @param base
   *          - base location used to convert relative paths to absolute paths.
   *
   * @return the bootclasspath entries, in order, as an array of strings that can be used
   *         directly to invoke the JVM.
   */
  protected String[] buildBootClasspath(String base)
  {
    // Stays an empty array, never null, when BOOT_CLASSPATH is unset; buildExecArgs relies on that
    // to skip -Xbootclasspath.
    String[] bootClasspath = new String[0];
    if (!StringUtil.isNullOrEmpty(_bootClasspathProp))
    {
      ArrayList<String> cp = computeAddToClasspath(base, _bootClasspathProp);
      bootClasspath = cp.toArray(bootClasspath);
    }
    return bootClasspath;
  }

  /**
   * Build and return an array of Strings that can be used directly as the classpath. If an
   * oraparam.ini classpath entry is defined as a relative path, the path is made absolute by
   * prepending <code>base</code> (and separator) to the entry.
   *
   * @param base
   *          - base location used to convert relative paths to absolute paths.
   *
   * @return the classpath entries, in order, as an array of strings.
   */
  protected String[] buildClasspath(String base)
  {
    ArrayList<String> cp = new ArrayList<String>();

    String ouiJarLoc = _ouiLoc + FS + MODULES_DIR_NAME;

    // the ext classpath is only merged for post-install operations other than
    // attach-home and detach-home
    if (!_bPreInstallEnv && !_bAttachHome && !_bDetachHome)
    {
      // Reassigns the field. Calling this method twice, as doReboot does, merges the ext classpath
      // again into the already merged value.
      _extClasspathProp = Utils.getMergedExtClasspath(_extClasspathProp, base);
    }
    // The ext entries come before the launcher jars, so their classes win on conflicts.
    cp.addAll(computeAddToClasspath(base, _extClasspathProp));

    cp.add(ouiJarLoc + FS + "installer-launch.jar");
    cp.add(ouiJarLoc + FS + "xml.jar");

    return cp.toArray(new String[0]);
  }

  /**
   * Build the arguments to the JVM. bootclasspath could be an empty array.
   */
  protected ArrayList<String> buildExecArgs(String argv0, Properties newProps,
      String[] newJVMArgs, String targetClassname, String[] newArgs, String[] newClasspath,
      String[] bootClasspath)
  {

    ArrayList<String> argv = new ArrayList<String>();

    argv.add(argv0);
    // All entries are joined with the path separator into one -Xbootclasspath/a: arg; for example
    // [a, b] gives "-Xbootclasspath/a:a:b" on Unix.
    if (bootClasspath.length != 0)
    {
      StringBuffer sb = new StringBuffer();
      sb.append("-Xbootclasspath/a:");
      sb.append(bootClasspath[0]);
      for (int i = 1; i < bootClasspath.length; i++)
      {
        sb.append(PS).append(bootClasspath[i]);
      }
      argv.add(sb.toString());
    }
    // outputCmdLine expects the classpath at index 2. That holds only when there is no
    // bootclasspath arg (argv0, -cp, classpath).
    argv.add("-cp");
    StringBuffer sb = new StringBuffer();
    // newClasspath must not be empty. buildClasspath always adds the two launcher jars, so it
    // never is.
    sb.append(newClasspath[0]);
    for (int i = 1; i < newClasspath.length; i++)
    {
      sb.append(PS).append(newClasspath[i]);
    }
    argv.add(sb.toString());

    if (_bMemory)
    {
      argv.add("-verbose:gc");
    }

    String vmType = PlatformHelper.getJVMType();
    String vmProp = null;
    // Only HotSpot, IBM and JRockit get extra VM-specific options; any other type gets just
    // JAVA_OPTIONS.
    if ("HotSpot".equals(vmType))
    {
      vmProp = _hotspotJavaOptionsProp;
    } else if ("IBM".equals(vmType))
    {
      vmProp = _ibmJavaOptionsProp;
    } else if ("JRockit".equals(vmType))
    {
      vmProp = _jrockitJavaOptionsProp;
    }

    // add the java options from the oraparam.ini file
    String[] props =
    { _javaOptionsProp, vmProp };

    for (String prop : props)
    {
      if (!StringUtil.isNullOrEmpty(prop))
      {
        // Options are split on whitespace, so a single option value containing spaces cannot be
        // expressed in oraparam.ini.
        for (String opt : prop.split("\\s+"))
        {
          argv.add(opt);
        }
      }
    }

    // add the implicit launcher JVM options
    for (String opt : PlatformHelper.getImplicitJVMOptions())
    {
      argv.add(opt);
    }

    // Now add the properties into the finished command arguments
    for (Object key : newProps.keySet())
    {
      // Null or empty values become "-Dkey=" rather than being dropped.
      String val = (String) newProps.get(key);
      if (StringUtil.isNullOrEmpty(val))
      {
        val = "";
      }
      argv.add("-D" + key + "=" + val);
    }
    for (String jvmArg : newJVMArgs)
    {
      if (!StringUtil.isNullOrEmpty(jvmArg))
      {
        argv.add(jvmArg);
      }
    }
    // JVM options must come before the main class, and everything after the class name is passed
    // as application args.
    argv.add(targetClassname);

    for (String arg : newArgs)
    {
      argv.add(arg);
    }
    return argv;
  }

  /**
   * Build the properties. Both <code>oracle.installer</code> properties and
   * <code>oracle.cie</code> properties are used.
   */
  protected Properties buildProps()
  {
    Properties props = new Properties();

    // mandatory properties:

    String name = _bIsNativeSfx ? SFX_LAUNCH_LOC_JPARAM : "user.dir";
    props.setProperty(LAUNCH_LOC_JPARAM, System.getProperty(name));

    String libraryLoc = _ouiLoc + FS + LIB + FS + PlatformHelper.getPlatformDirectoryName();
    props.setProperty(LIBRARY_JPARAM, libraryLoc);

    props.setProperty(OUILOC_JPARAM, _ouiLoc);

    props.setProperty(BOOTSTRAP_JPARAM, Boolean.toString(_bBootStrap));
    props.setProperty(STARTUP_JPARAM, _startupLoc);
    props.setProperty(JRELOC_JPARAM, _javaHome);

    // Skipped entirely when the inventory is not fixed and no location is known, so the child
    // picks its own.
    if (_bCentralInventoryIsFixed || _invLoc != null)
    {
      /*
       * If the central inventory is fixed, the inventory location must be known and is
       * passed on. Otherwise, a non-null _invLoc means the user specified the inventory
       * pointer file or location and we make sure it gets carried downstream.
       */
      if (_bCentralInventoryIsFixed && _invLoc == null)
      {
        // A fixed inventory with no location is only logged; the property is then omitted.
        _logger.severe("_invLoc is null but should be set");
      } else
      {
        props.setProperty(CUSTOM_INVENTORY_JPARAM, _invLoc);
      }
    }

    // Always "true" here; EXTJRE_JPARAM is never false when set by this launcher.
    props.setProperty(EXTJRE_JPARAM, "true");

    if (!StringUtil.isNullOrEmpty(_copyThreadsProp))
    {
      props.setProperty(COPY_THREADS_JPARAM, _copyThreadsProp);
    }

    props
        .setProperty(NLS_JPARAM, Boolean.toString(_bNlsEnabledProp));

    props.setProperty(ODL_JPARAM, "true");

    if (!StringUtil.isNullOrEmpty(_prereqConfigLoc))
    {
      props.setProperty(PREREQ_CONFIG_JPARAM, _prereqConfigLoc);
    }

    // Unix only property
    if (PlatformHelper.isUnix())
    {
      // OS version is only set on Unix; a Windows child sees no such property.
      props.setProperty(OSVERSION_JPARAM, PlatformHelper.getOSVersion());
    }

    // lazy extraction

    if (_bLazyExtractProp)
    {
      // Lazy extraction needs the sfx and extract paths so the child can unpack the remaining
      // disks itself.
      props.setProperty(LAZY_EXTRACT_JPARAM, "true");
      props.setProperty(SFX_LOC_JPARAM, _sfxLoc);
      props.setProperty(SFX_EXTRACT_PATH_JPARAM, _extractLoc);
    }

    props.setProperty(SCRATCH_PATH_JPARAM, _scratchLoc);

    props.setProperty(LOG_PATH_JPARAM, _logDir);
    props.setProperty(PARAM_FILE_JPARAM, _paramFileLoc);

    if (!StringUtil.isNullOrEmpty(_compatibilityFileLoc))
    {
      props.setProperty(COMPATIBILITY_FILE_JPARAM, _compatibilityFileLoc);
    }

    if (_bDebug)
    {
      props.setProperty(DEBUG_JPARAM, "true");
    }

    // the timestamp identifies the current session's logging
    props.setProperty(TIMESTAMP_JPARAM, _timestamp);

    props.setProperty(OPERATION_JPARAM, _operation);

    if (_logLevel != null)
    {
      props.setProperty(LOG_LEVEL_JPARAM, _logLevel);
    }

    props.setProperty(IS_NEXT_GEN_JPARAM, "true");

    if (_variablesLoc != null)
    {
      props.setProperty(VARIABLES_LOCATION_JPARAM, _variablesLoc);
    }

    if(_reboot)
    {
      props.setProperty(RSCRATCH_PATH_JPARAM, _scratchLocReboot);
    }
    // add properties from the command line
    addJVMProps(props);

    return props;
  }

  /**
   * Throws a {@link LauncherException} if the {@link Launcher} is being run by root (Unix),
   * or, on Windows, if the user cannot access the registry (not checked for bootstrap-only,
   * response file templates, detach home and prereq sessions).
   */
  protected void checkPrivilege() throws LauncherException
  {
    if (PlatformHelper.isWin())
    {
      // These modes skip the registry check on Windows. Unix always refuses the super user,
      // whatever the mode.
      if (!_bBootStrapOnly && !_bGetResponseFileTemplates && !_bDetachHome && !_bPrereqSession)
      {
        if (!PlatformHelper.isRegistryAccessible())
        {
          String msg = NLS.get_mesg("S_ERR_REG_ACCESS");
          _logger.severe(msg);
          throw new LauncherException(msg);
        }
        _logger.finest("Confirmed: user can read/write the Windows registry");
      }
    } else
    {
      // unix
      if (PlatformHelper.isSuperUser())
      {
        String msg = NLS.get_mesg("S_ERPERROT");
        _logger.severe(msg);
        throw new LauncherException(msg);
      }
      _logger.finest("Confirmed: user is not the super user");
    }
  }

  /**
   * Given a <code>base</code> (path), and a comma-separated path in
   * <code>addToClasspath</code>, return a list of <code>base</code>, concatenated with each
   * of the relative paths in <code>addToClasspath</code>. Absolute entries are ignored.
   *
   * @param base
   *          - base installation location
   * @param addToClasspath
   *          - comma-separated paths (or null).
   *
   * @return the resulting list
   */
  protected static ArrayList<String> computeAddToClasspath(String base,
      String addToClasspath)
  {
    _logger.finer("computeAddToClasspath: base=" + base + " addToClasspath="
        + addToClasspath);

    ArrayList<String> expanded = new ArrayList<String>();

    if (StringUtil.isNullOrEmpty(addToClasspath))
    {
      return expanded;
    }

    // The list is comma-separated, not path-separator-separated. Absolute entries are dropped with
    // a log message, so every result lies under base.
    for (String elem : addToClasspath.split(","))
    {
      if (new File(elem).isAbsolute())
      {
        LogUtils.writeToInstallLog("S_IGNORING_ADDTO_CLASSPATH", elem);
      } else
      {
        // For example base "/tmp/s" and "lib/x.jar" give "/tmp/s/lib/x.jar" on Unix.
        expanded.add(base + FS + elem);
      }
    }
    return expanded;
  }

  /**
   * Return the name of the class to invoke via the installclass property, or provided on
   * the command line. If none, return the default (com.oracle.cie.wizard.WizardController).
   *
   * @return the name of the installclass
   */
  protected String getTargetClassname()
  {
    String result;
    // A class set by a command option wins over INSTALL_CLASS, which in turn wins over the default
    // WizardController.
    if (_targetClassname != null)
    {
      result = _targetClassname;
    } else
    {
      result = _installClassProp;
    }
    if (result == null)
    {
      result = INSTALL_CLASS_DEFAULT_VAL;
    }
    return result;
  }

  /**
   * Return the Oracle Universal Installer version number
   *
   * @return the Oracle Universal Installer version number
   */
  public String getOUIVersion()
  {
    return "13.9.4.0.0";
  }

  /**
   * Copy the response file templates to the output location. Return means success
   * (otherwise, LauncherException is thrown).
   */
  protected void getResponseFileTemplates() throws LauncherException
  {
    // Templates are read from the extracted stage, so this only works before installation.
    if (!_bPreInstallEnv)
    {
      String msg = NLS.get_mesg("S_RESPONSE_FILE_ILLEGAL_CONTEXT");
      throw new LauncherException(msg);
    }

    if (!StringUtil.isNullOrEmpty(_outputLoc))
    {
      // validate
      File f = new File(_outputLoc);
      // An explicit output location must be an existing writable directory. The working-directory
      // fallback below is not checked for being a directory.
      if (!f.exists() || !f.canWrite() || !f.isDirectory())
      {
        String msg = NLS.get_mesg("S_BAD_OUTPUT_LOC", _outputLoc);
        throw new LauncherException(msg);
      }
    } else
    {
      // No outputLoc set, so set it to current working directory
      _outputLoc = System.getProperty("user.dir");
      File f = new File(_outputLoc);
      if (!f.exists() || !f.canWrite())
      {
        String msg = NLS.get_mesg("S_NO_OUTPUT_LOC", _outputLoc);
        throw new LauncherException(msg);
      }
    }

    File responseLoc = new File(_disk1Loc + FS + "stage" + FS + "response");
    if (!responseLoc.exists() || !responseLoc.isDirectory())
    {
      String msg = NLS.get_mesg("S_NO_RESPONSE_FILE_TEMPLATES");
      throw new LauncherException(msg);
    }

    File[] fromFiles = responseLoc.listFiles();
    if (fromFiles == null || fromFiles.length == 0)
    {
      LogUtils.logAndShowMsg("S_NO_RESPONSE_FILE_TEMPLATES");
      // An empty template directory is not an error.
      return; // success
    }

    LogUtils.logAndShowMsg("S_COPYING_RESPONSE_FILES", _outputLoc);
    for (File from : fromFiles)
    {
      String fromName = from.getName();
      int suffix = 0;
      File toPath = new File(_outputLoc, fromName);
      // Existing files are never overwritten; a numeric suffix is added instead. For example, if
      // "a.rsp" and "a.rsp.1" exist, the copy becomes "a.rsp.2".
      while (toPath.exists())
      {
        toPath = new File(_outputLoc, fromName + "." + Integer.toString(++suffix));
      }
      try
      {
        LogUtils.logAndShowMsg("S_COPYING_RESPONSE_FILE", fromName);
        FileCopy.copy(from, toPath);
        if (PlatformHelper.isUnix())
        {
          // rw for owner, r for group
          PlatformHelper.doChmod(toPath.getAbsolutePath(), "0640", false);
        }
      } catch (IOException e)
      {
        String msg = NLS.get_mesg("S_RESPONSE_FILE_COPY_ERROR", toPath.getPath(), e.getMessage());
        _logger.severe(msg);
        throw new LauncherException(msg);
      }
    }
    LogUtils.logAndShowMsg("S_RESPONSE_FILE_COPY_DONE", new String[] { _outputLoc });
  }

  /**
   * For a given properties (as loaded from launcher.properties), get a numeric value for
   * the indicated property. Parsing errors are logged and yield 0.
   */
  protected static long getNumericProperty(Properties props, String key)
  {
    long result = 0;
    String val = props.getProperty(key, null);
    if (!StringUtil.isNullOrEmpty(val))
    {
      try
      {
        result = Long.parseLong(val);
      } catch (NumberFormatException nfe)
      {
        _logger.severe("Invalid numeric value of " + key + ": " + val);
      }
    }
    _logger.finer("Value of " + key + ": " + result);
    return result;
  }

  /**
   * Read oraparam.ini to get key values for use by the launcher.
   *
   * @param ini
   *          - the SimpleOraparamIni instance to read from
   *
   * @return true if no errors are observed, false otherwise
   */
  protected boolean processIniOptions(SimpleOraparamIni ini)
  {
    // Only the [Oracle] section is read. The method always returns true; bad values fall back to
    // defaults.
    HashMap<String, String> map = ini.getSectionMap("Oracle");
    String val = map.get("JAVA_OPTIONS");
    // Option strings are stripped and trimmed before use; other keys below are handled
    // differently.
    val = Utils.stripTrim(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _javaOptionsProp = val;
      _logger.finer("_javaOptionsProp: " + _javaOptionsProp);
    }

    val = map.get("HOTSPOT_JAVA_OPTIONS");
    val = Utils.stripTrim(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _hotspotJavaOptionsProp = val;
      _logger.finer("_hotspotJavaOptionsProp: " + _hotspotJavaOptionsProp);
    }
    val = map.get("IBM_JAVA_OPTIONS");
    val = Utils.stripTrim(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _ibmJavaOptionsProp = val;
      _logger.finer("_ibmJavaOptionsProp: " + _ibmJavaOptionsProp);
    }
    val = map.get("JROCKIT_JAVA_OPTIONS");
    val = Utils.stripTrim(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _jrockitJavaOptionsProp = val;
      _logger.finer("_jrockitJavaOptionsProp: " + _jrockitJavaOptionsProp);
    }
    val = map.get("VM_TYPES");
    if (!StringUtil.isNullOrEmpty(val))
    {
      // VM_TYPES entries are trimmed later, when compared in doMainHelper.
      _vmTypes = val.split(",");
    }
    _javaVersionProp = map.get("JAVA_VERSION");
    if (StringUtil.isNullOrEmpty(_javaVersionProp))
    {
      _javaVersionProp = JAVA_VERSION_DEFAULT_VAL;
    }

    // Boolean.parseBoolean gives false for a missing key.
    _bUseJreOnly = Boolean.parseBoolean(map.get("USEJREONLY"));
    _logger.finer("USEJREONLY: " + _bUseJreOnly);
    _bUseJdkOnly = Boolean.parseBoolean(map.get("USEJDKONLY"));
    _logger.finer("USEJDKONLY: " + _bUseJdkOnly);

    // obsolete key
    if (!StringUtil.isNullOrEmpty(map.get("PLATFORM_PREREQS")))
    {
      _logger.warning("oraparam.ini key is obsolete PLATFORM_PREREQS");
    }
    val = map.get("BOOTSTRAP_SIZE");
    if (StringUtil.isNullOrEmpty(val))
    {
      // A missing or unparsable BOOTSTRAP_SIZE falls back to the platform default. The value is
      // range-checked against MAXMB only when bootstrapping.
      _bootStrapSzMB = PlatformHelper.getDefaultBootStrapSize();
    } else
    {
      try
      {
        _bootStrapSzMB = Long.parseLong(val);
      } catch (NumberFormatException nfe)
      {
        _logger.warning("Can't parse BOOTSTRAP_SIZE=" + val);
        _bootStrapSzMB = PlatformHelper.getDefaultBootStrapSize();
      }
    }
    _logger.finer("Using _bootStrapSzMB: " + _bootStrapSzMB);

    val = map.get("EXT_CLASSPATH");
    val = StringUtil.stripQuotes(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _extClasspathProp = val.trim();
    }

    val = map.get("BOOT_CLASSPATH");
    val = StringUtil.stripQuotes(val);
    if (!StringUtil.isNullOrEmpty(val))
    {
      _bootClasspathProp = val.trim();
    }

    val = map.get("INSTALL_CLASS");
    if (!StringUtil.isNullOrEmpty(val))
    {
      _installClassProp = val.trim();
    }

    val = map.get("PREREQ_CONFIG_LOCATION");
    if (!StringUtil.isNullOrEmpty(val))
    {
      _prereqConfigLocProp = val.trim();
    }

    // directly assigned; do not pass a default value:

    _copyThreadsProp = map.get("COPY_THREADS");

    if (PlatformHelper.isUnix())
    {
      val = map.get("UMASK");
      if (StringUtil.isNullOrEmpty(val))
      {
        _umask = 0027;
      } else
      {
        try
        {
          // Integer.decode treats a leading 0 as octal, so "0022" gives 18 (octal 22). Plain "22"
          // would be read as decimal 22.
          _umask = Integer.decode(val);
        } catch (NumberFormatException nfe)
        {
          _logger.finer("Can't parse UMASK " + val);
          _umask = 0027;
        }
      }
      // The value is logged in octal; for example 0027 shows as "027" after the "0" prefix.
      _logger.finer("Using _umask: 0" + Integer.toOctalString(_umask));
    }

    // directly assigned; do not pass a default value:

    _bNlsEnabledProp = Boolean.parseBoolean(map.get("NLS_ENABLED"));

    return true;
  }

  /**
   * Prints " ." once a second until stopped, then " Done", to show progress during extraction.
   */
  protected static class ProgressDotThread extends Thread
  {
    /**
     * Written by stopThisThread from another thread. The field is not volatile, so the join in
     * doSelfExtract relies on the loop rereading it on a later pass.
     */
    private boolean _stop = false;

    public ProgressDotThread()
    {
    }

    @Override
    public void run()
    {
      while (!_stop)
      {
        NLS.nls_print(" .");
        try
        {
          // An interrupt only shortens the current sleep; the loop still runs until _stop is set.
          sleep(1 * 1000);
        } catch (InterruptedException ie)
        {

        }
      }
      NLS.nls_out(" " + NLS.get_mesg("S_DONE"));
    }

    public void stopThisThread()
    {
      _stop = true;
    }
  }

  /**
   * Self-extract (i.e. unpack) the archive. Return success as true.
   *
   *
   * @param startDisk
   * @param endDisk
   * @param disks
   *
   * @return whether the extraction was successful
   */
  protected boolean doSelfExtract(long startDisk, long endDisk, long disks)
      throws LauncherException
  {
    int err = 0;
    ProgressDotThread pdt;

    if (_logger.isLoggable(Level.FINEST))
    {
      _logger.finest("doSelfExtract: startDisk=" + startDisk + " endDisk=" + endDisk + " disks=" + disks);
    }

    String entry = DEFAULT_SELF_EXTRACT_ENTRY;

    try
    {
      pdt = null;
      // No progress dots when nothing is extracted (startDisk > endDisk) or when only the version
      // is printed.
      if (startDisk <= endDisk && !_bVersionOpt)
      {
        pdt = new ProgressDotThread();
        LogUtils.logAndShowMsg("S_EXTRACTING", false);
        pdt.start();
      }

      // unpack the first disk
      if (startDisk == 1)
      {
        _logger.fine("Extracting Disk1/ from " + _sfxLoc + " into " + _extractLoc);
        for (String e : entry.split(","))
        {
          if (!SelfExtract.extract(_sfxLoc, _extractLoc, e))
          {
            _logger.severe(NLS.get_mesg("S_SELF_EXTRACT_ENTRY_FAILED", e, _sfxLoc, _extractLoc));
            err++;
          }
        }
      }

      // unpack other disks
      int idx = _sfxLoc.length() - 4; // extension: .jar or .zip
      String sfxPrefix = _sfxLoc.substring(0, idx);
      _logger.finer("sfxPrefix: " + sfxPrefix);

      // The loop runs up to disks, not endDisk. With lazy extraction, later disks are only checked
      // for existence, not unpacked.
      for (long i = startDisk; i <= disks; i++)
      {
        if (i == 1)
        {
          continue; // done above
        }

        // .zip suffix for native self-extractors, .jar otherwise
        String nextJar = (_bIsNativeSfx) ? (sfxPrefix + "-" + i + ".zip") : (sfxPrefix + i + ".jar");

        if (!new File(nextJar).exists())
        {
          _logger.severe(NLS.get_mesg("S_MISSING_JAR", nextJar));
          err++;
          continue;
        }

        if (i <= endDisk)
        {
          String nextDisk = "Disk" + i + "/";
          _logger.fine("Extracting " + nextDisk + " from " + nextJar + " into " + _extractLoc);
          if (!SelfExtract.extract(nextJar, _extractLoc, nextDisk))
          {
            _logger.severe(NLS.get_mesg("S_SELF_EXTRACT_ENTRY_FAILED", nextDisk, nextJar, _extractLoc));
            err++;
          }
        }
      }
      if (pdt != null)
      {
        pdt.stopThisThread();
        pdt.join();
      }
    } catch (Exception e)
    {
      _logger.finer("Caught " + e);
      err++;
    }
    return err == 0;
  }

  /**
   * Handle self-extraction of the archive and determine the OUI, startup and Disk1
   * locations.
   */
  protected void doSetup() throws LauncherException
  {
    _logger.finer("_bPreInstallEnv: " + _bPreInstallEnv);

    try
    {
      _tempDir = Bootstrap.getTempDir();
    } catch (IOException ioe)
    {
      _logger.severe(ioe.getMessage());
      throw new LauncherException(ioe);
    }

    // following code may set _bIsGenericSfxJar, _bIsNativeSfx, _extractLoc
    String runningJarLoc = ManifestInfo.getRunningJarName(this.getClass());
    _logger.info("Running jar: " + runningJarLoc);
    // When the sfx.extract.path property is present, the run is treated as coming from a native
    // self-extractor; otherwise the running jar is examined.
    String extractLoc = System.getProperty(SFX_EXTRACT_PATH_JPARAM);
    if (!StringUtil.isNullOrEmpty(extractLoc))
    {
      if (!Utils.isValidDirectory(extractLoc))
      {
        String msg = NLS.get_mesg("S_SELF_EXTRACT_INVALID", SFX_EXTRACT_PATH_JPARAM, extractLoc);
        _logger.severe(msg);
        throw new LauncherException(msg);
      }

      // native installer
      _extractLoc = Utils.getValidDirectory(extractLoc);
      _bIsNativeSfx = true;
      String sfxLoc = System.getProperty(SFX_EXE_JPARAM);
      // With no sfx.exe, _sfxLoc stays null, so the disk extraction below is skipped entirely.
      if (StringUtil.isNullOrEmpty(sfxLoc))
      {
        _logger.warning("native sfx but sfx.exe is null; assume all disks already extracted");
      } else
      {
        if (!new File(sfxLoc).exists())
        {
          String msg = NLS.get_mesg("S_SFX_LOC_INVALID", sfxLoc);
          _logger.severe(msg);
          throw new LauncherException(msg);
        }
        _sfxLoc = sfxLoc;
      }
      // native installer:
      _launcherProperties = Utils.loadProperties(_extractLoc + FS + "Disk1" + FS
          + LAUNCHER_PROPERTIES);
    } else
    {

      // generic sfx jar

      _bIsGenericSfxJar = Utils.isGenericSfxJar(runningJarLoc);
      if (_bIsGenericSfxJar)
      {
        _extractLoc = Utils.getSelfExtractLoc(_tempDir);
        if (_extractLoc == null)
        {
          String msg = NLS.get_mesg("S_NO_SELF_EXTRACT_DIR");
          _logger.severe(msg);
          throw new LauncherException(msg);
        }

        LogUtils.writeToInstallLog("S_SELF_EXTRACT", _extractLoc);
        _sfxLoc = Util.getCanonicalPath(runningJarLoc);
        _launcherProperties =
            Utils.loadPropertiesFromResource("/" + DEFAULT_SELF_EXTRACT_ENTRY + LAUNCHER_PROPERTIES);
      }
    }
    /*
     * for a generic sfx jar, check that the launcher is meant for the current platform
     */
    if (_bIsGenericSfxJar)
    {
      // A generic jar always has _launcherProperties from the jar resource. A missing platform key
      // accepts any platform.
      String platform = _launcherProperties.getProperty(LAUNCHER_PLATFORM_KEY);
      // ALL_PLATFORMS and generic are accepted on any platform
      if (platform != null)
      {
        String currentPlatform = PlatformHelper.getPlatformName();
        if (platform.equals("ALL_PLATFORMS") || (platform.equals(currentPlatform) || (platform
            .equalsIgnoreCase("generic"))))
        {
          // we let go and continue
        } else
        {
          String msg = NLS.get_mesg("S_UNSUPPORTED_PLATFORM", currentPlatform, platform);
          _logger.severe(msg);
          throw new LauncherException(msg);
        }
      }
    }

    /*
     * figure out which disks to extract
     */
    if ((_bIsNativeSfx || _bIsGenericSfxJar) && (_sfxLoc != null))
    {
      long disks = getNumericProperty(_launcherProperties, LAUNCHER_DISKS_KEY);
      // A missing or invalid disk count reads as 0 and is rejected here.
      if (disks < 1)
      {
        String msg = NLS.get_mesg("S_DISKS_INVALID", Long.toString(disks));
        _logger.severe(msg);
        throw new LauncherException(msg);
      }

      long startDisk;
      long endDisk;

      long stageBytes = getNumericProperty(_launcherProperties, LAUNCHER_STAGE_BYTES_KEY);

      final long sfxLocSize = (new File(_sfxLoc)).length();
      final long additionalBytesRequired;

      /*
       * We analyze which disks need to be extracted and what is the effective size
       * required.
       */
      if (_bLazyExtractProp)
      {
        if (_bIsGenericSfxJar)
        {
          _logger.fine("lazy extraction: only extracting Disk1 initially");
          // Lazy mode extracts only Disk1 now. The space estimate is twice the jar size, to cover
          // the jar plus its unpacked contents.
          startDisk = 1;
          endDisk = 1;
          // twice the size of the sfx jar
          additionalBytesRequired = sfxLocSize * 2;
        } else
        {
          // startDisk > endDisk, so a native lazy run extracts nothing here; the native sfx has
          // already unpacked Disk1.
          startDisk = 2;
          endDisk = 1;
          additionalBytesRequired = sfxLocSize;
        }
      } else
      {
        if (_bIsGenericSfxJar)
        {
          startDisk = 1;
          endDisk = disks;
          additionalBytesRequired = stageBytes;
        } else
        {
          startDisk = 2;
          endDisk = disks;
          // required total - native sfx
          additionalBytesRequired = stageBytes - sfxLocSize;
        }
      }

      // check the free space (in megabytes) at the extract location
      String msg =
          BootStrap.checkFreeSpace(_extractLoc, (additionalBytesRequired / (1024 * 1024)) + 1,
              "S_BAD_FREESPACE_EXTRACT");
      if (msg != null)
      {
        // In debug mode a lack of free space only gives a warning.
        if (!_bDebug)
        {
          _logger.severe(msg);
          throw new LauncherException(msg);
        }
        _logger.warning(msg);
      }

      // will use same algorithm whether generic or native
      // for generic, '_sfxLoc' is the .jar file

      if (!doSelfExtract(startDisk, endDisk, disks))
      {
        msg = NLS.get_mesg("S_SELF_EXTRACT_FAILED", _extractLoc);
        throw new LauncherException(msg);
      }
      LogUtils.writeToInstallLog("S_SELF_EXTRACT_DONE", _extractLoc);
    }

    if (_bPreInstallEnv)
    {
      // Running out of the scratch location
      _ouiLoc = _scratchLoc + FS + OUI_DIR_NAME;
    } else
    {
      _ouiLoc = Utils.getPostInstallOuiLoc(runningJarLoc);
    }

    _logger.finer("Using _ouiLoc: " + _ouiLoc);
    _logger.finer("Using _extractLoc: " + _extractLoc);
    _logger.finer("Using _sfxLoc: " + _sfxLoc);
    _logger.finer("Using _bLazyExtractProp: " + _bLazyExtractProp);

    // Install Time - we bootstrap; otherwise, we do not:
    _bBootStrap = _bPreInstallEnv;
    _startupLoc = Utils.getStartupLoc(_extractLoc, _bPreInstallEnv);
    if (_startupLoc == null)
    {
      String msg = NLS.get_mesg("S_NO_STARTUP_DIR");
      _logger.severe(msg);
      throw new LauncherException(msg);
    }
    _logger.finer("Using _startupLoc: " + _startupLoc);

    _logger.finer("Updating java.library.path with _startupLoc: " + _startupLoc);
    // Lets native libraries in the startup directory load through JNI from here on.
    JNIUtil.setExtraPath(_startupLoc);

    if (_bPreInstallEnv)
    {
      // The startup location is Disk1/install/loader/startup-like, so two levels up is Disk1; see
      // the _startupLoc field comment.
      _disk1Loc = Utils.getValidDirectory(_startupLoc + FS + ".." + FS + "..");
      if (_disk1Loc == null)
      {
        String msg = NLS.get_mesg("S_NO_DISK1_DIR");
        _logger.severe(msg);
        throw new LauncherException(msg);
      }
      _logger.finer("Using _disk1Loc: " + _disk1Loc);

      // Falls back to Disk1/launcher.properties when no self-extractor supplied the properties.
      if (_launcherProperties == null)
      {
        _launcherProperties = Utils.loadProperties(_disk1Loc + FS + LAUNCHER_PROPERTIES);
      }

      String s = _launcherProperties.getProperty(LAUNCHER_QUICK_INSTALL_KEY);
      _bQuickInstallProp = Boolean.parseBoolean(s);
    }
  }

  /**
   * Resolve the Oracle home, inventory, distribution, oraparam.ini, JVM and prereq
   * settings, run the prereq checks and bootstrap.
   *
   * @throws LauncherException
   *           - information on any problems found
   */
  protected void doMainHelper() throws LauncherException
  {
    if (!_bPreInstallEnv)
    {
      _oracleHome = Utils.getOracleHome(_oracleHomeVar, _startupLoc);
      Utils.validatePostInstallOracleHomeLoc(_oracleHome);
    }
    _logger.finer("Using _oracleHome: " + _oracleHome);

    // the central inventory is fixed for uninstall and detach home; the
    // INVENTORY_LOCATION var is ignored in those cases.

    _bCentralInventoryIsFixed = _bUninstall || _bDetachHome;

    if (_bCentralInventoryIsFixed && !StringUtil.isNullOrEmpty(_invPtrLocOpt))
    {
      String msg = NLS.get_mesg("S_INVALID_INVPTRLOC_OPT");
      _logger.severe(msg);
      throw new LauncherException(msg);
    }
    if (_bCentralInventoryIsFixed && !StringUtil.isNullOrEmpty(_invLocVar))
    {
      LogUtils.logAndShowMsg("S_IGNORE_VAR", INVENTORY_LOCATION_VAR + _invLocVar);
      // Strips the variable from the child's args as well, so the child cannot see an override
      // either.
      _argsToStrip.put(INVENTORY_LOCATION_VAR, false);
      _invLocVar = null;
    }

    // both uninstall and detachhome don't allow invPtrLoc
    _invPtrLoc = Utils.getInvPtrLoc(_invPtrLocOpt, _bCentralInventoryIsFixed, _oracleHome);
    Utils.validateInvPtrLoc(_invPtrLoc);
    _logger.finer("Using _invPtrLoc: " + _invPtrLoc);

    _invLoc =
        Utils.getInventoryLocation(_invPtrLoc, _invLocVar, _bCentralInventoryIsFixed, _invPtrLocOpt, _oracleHome);
    Utils.validateInventoryLoc(_invLoc);
    _logger.finer("Using Central Inventory: " + _invLoc);

    // For launcher's time.log.
    _timeLogLoc = LogUtils.deriveLogDestination(_logDir, "time", _timestamp);
    _logger.finer("Using _timeLogLoc: " + _timeLogLoc);

    // Check quick flag against launcher properties
    if (_bQuick && !_bQuickInstallProp)
    {
      String msg = NLS.get_mesg("S_INVALID_QUICK");
      throw new LauncherException(msg);
    }

    // quick install implies silent
    if (_bQuickInstallProp)
    {
      _bSilent = true;
    }

    // operation allowed for context

    ContextEnum requiredContext = _inputs.getInstallContext();
    // The chosen operation must declare the current context (pre-install or post-install) or ALL.
    if (_bPreInstallEnv && (requiredContext != ContextEnum.PRE_INSTALL)
        && (requiredContext != ContextEnum.ALL))
    {
      String msg = NLS.get_mesg("S_INVALID_PREINSTALL_OPT", _operation);
      throw new LauncherException(msg);
    }

    if (!_bPreInstallEnv && (requiredContext != ContextEnum.POST_INSTALL)
        && (requiredContext != ContextEnum.ALL))
    {
      String msg = NLS.get_mesg("S_INVALID_POSTINSTALL_OPERATION", _operation);
      throw new LauncherException(msg);
    }

    // Set the distribution name and version in case of uninstall
    if (_bUninstall && !_bHelpMode)
    {
      _bEnhancedUninstallSupported = isEnhancedUninstallSupported(_paramFileLoc, _oracleHome);
      String wizardLogLoc = LogUtils.deriveLogDestination(_logDir, WIZARD_LOGPREFIX, _timestamp);

      // allowed combinations:
      // null, null
      // [gdrEntitiesNames, gdrEntitiesVersions], null
      // distributionName, distributionVersion
      if (StringUtil.isNullOrEmpty(_distributionName)
          && StringUtil.isNullOrEmpty(_distributionVersion))
      {
        if (!_bEnhancedUninstallSupported)
        {
          if (!StringUtil.isNullOrEmpty(_gdrEntitiesNames)
              || !StringUtil.isNullOrEmpty(_gdrEntitiesVersions))
          {
            String msg = NLS.get_mesg("S_UNSUPPORTED_GDR_ENTITIES_OPT");
            throw new LauncherException(msg);
          }
          String[] dist =
              Utils.getDistributionToUninstall(_distributionName, _distributionVersion, _oracleHome, _bSilent,
                  wizardLogLoc);
          if (dist == null || dist.length != 2)
          {
            String msg = NLS.get_mesg("S_NO_DISTRIBUTION", _oracleHome);
            throw new LauncherException(msg);
          }
          _distributionName = dist[0];
          _distributionVersion = dist[1];
          _logger.finer("Using _distributionName: " + _distributionName);
          _logger.finer("Using _distributionVersion: " + _distributionVersion);
        } else
        {
          if (_bSilent && StringUtil.isNullOrEmpty(_distributionName)
              && StringUtil.isNullOrEmpty(_distributionVersion)
              && StringUtil.isNullOrEmpty(_gdrEntitiesNames)
              && StringUtil.isNullOrEmpty(_gdrEntitiesVersions))
          {
            String[] dist = Utils.getDistributionToUninstall(null, null, _oracleHome, _bSilent, wizardLogLoc);

            // A silent run with no selection falls back to classic distribution-based uninstall.
            this._bEnhancedUninstallSupported = false;
            if (dist == null || dist.length != 2)
            {
              String msg = NLS.get_mesg("S_NO_DISTRIBUTION", _oracleHome);
              throw new LauncherException(msg);
            }
            _distributionName = dist[0];
            _distributionVersion = dist[1];
            _logger.finer("Using _distributionName: " + _distributionName);
            _logger.finer("Using _distributionVersion: " + _distributionVersion);
          } else
          {
            String[] result =
                Utils.getEntitiesToUninstall(_gdrEntitiesNames, _gdrEntitiesVersions, _oracleHome, _bSilent,
                    wizardLogLoc);
            // The result must be non-empty with an even length. Only the first name/version pair
            // is kept.
            if (result == null || result.length % 2 != 0 || result.length == 0)
            {
              String msg = NLS.get_mesg("S_NO_DISTRIBUTION", _oracleHome);
              throw new LauncherException(msg);
            }
            _gdrEntitiesNames = result[0];
            _gdrEntitiesVersions = result[1];
            _distributionName = null;
            _distributionVersion = null;

            _logger.finer("Using _gdrEntitiesNames: " + _gdrEntitiesNames);
            _logger.finer("Using _gdrEntitiesVersions: " + _gdrEntitiesVersions);
          }
        }
      }
      // distribution and gdr entities options are mutually exclusive
      else
      {
        if (!StringUtil.isNullOrEmpty(_gdrEntitiesNames)
            || !StringUtil.isNullOrEmpty(_gdrEntitiesVersions))
        {
          String msg = NLS.get_mesg("S_INVALID_MUTUALLY_EXCLUSIVE_GDR_ENTITIES_OPT");
          throw new LauncherException(msg);
        }

        // An explicit distribution always forces classic uninstall, even if the home supports the
        // enhanced kind.
        this._bEnhancedUninstallSupported = false;

        String[] dist =
            Utils.getDistributionToUninstall(_distributionName, _distributionVersion, _oracleHome, _bSilent,
                wizardLogLoc);
        if (dist == null || dist.length != 2)
        {
          String msg = NLS.get_mesg("S_NO_DISTRIBUTION", _oracleHome);
          throw new LauncherException(msg);
        }
        _distributionName = dist[0];
        _distributionVersion = dist[1];
        _logger.finer("Using _distributionName: " + _distributionName);
        _logger.finer("Using _distributionVersion: " + _distributionVersion);
      }
    }

    // locate oraparam.ini

    if (_paramFileLoc == null)
    {
      _paramFileLoc =
          Utils.getParamFileLoc(_paramFileLoc, _startupLoc, _bPreInstallEnv, _distributionName, _distributionVersion,
              _oracleHome);
    }
    if (_paramFileLoc == null)
    {
      String msg = NLS.get_mesg("S_NO_ORAPARAMINI");
      throw new LauncherException(msg);
    }
    _logger.finer("Using _paramFileLoc: " + _paramFileLoc);

    // process other important oraparam.ini keys (validate oraparam.ini):

    SimpleOraparamIni ini;
    try
    {
      ini = new SimpleOraparamIni(_paramFileLoc);
    } catch (Exception e)
    {
      _logger.severe(e.getMessage());
      String msg = NLS.get_mesg("S_CANT_PARSE_ORAPARAMINI", _paramFileLoc);
      throw new LauncherException(msg);
    }

    if (!processIniOptions(ini))
    {
      String msg = NLS.get_mesg("S_CANT_PROCESS_ORAPARAMINI", _paramFileLoc);
      throw new LauncherException(msg);
    }

    // Exposed as a system property so later in-process code sees the chosen ini.
    System.setProperty(PARAM_FILE_JPARAM, _paramFileLoc);

    // validate vm types, if specified

    if ((_vmTypes != null) && (_vmTypes.length > 0))
    {
      String actual = PlatformHelper.getJVMType();
      boolean found = false;
      for (String vmType : _vmTypes)
      {
        if (vmType.trim().equals(actual))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        String msg = NLS.get_mesg("S_UNSUPPORTED_VM_TYPE", actual);
        throw new LauncherException(msg);
      }
    }

    // check the installed JVM against the java required version
    if (_javaVersionProp != null)
    {
      // JAVA_VERSION is always non-null after processIniOptions (it defaults to 1.6), so this
      // check always runs.
      String actualJavaVersion = System.getProperty("java.version");
      if (!Utils.checkJavaVersion(_javaVersionProp, actualJavaVersion))
      {
        String msg = NLS.get_mesg("S_BAD_JAVA_VERSION", _javaVersionProp, actualJavaVersion);
        throw new LauncherException(msg);
      }
    }

    // determine JVM name (java.exe or java):

    if (PlatformHelper.isWin())
    {
      // On Windows, java.exe keeps a console for debug, memory and silent runs (unless
      // -noconsole). Otherwise javaw.exe is used, which has no console window.
      if (_bDebug || _bMemory || (!_bNoConsole && _bSilent))
      {
        /*
         * GUI is not launched for silent installation - use java.exe as we want the
         * console for silent installation
         */
        _jvmName = "java.exe";
      } else
      {
        _jvmName = "javaw.exe";
      }
    } else
    {
      // unix
      _jvmName = "java";
    }

    _logger.finer("Using _jvmName: " + _jvmName);

    _jvmHome = Utils.getJavaHomeForTargetClass(_bUseJreOnly, _bUseJdkOnly, _bPreInstallEnv);
    _logger.finer("Using _jvmHome: " + _jvmHome);

    if (_bPreInstallEnv)
    {
      _prereqConfigLoc = Utils.getPrereqConfigLoc(_prereqConfigLocOpt, _prereqConfigLocProp, _scratchLoc);
    } else
    {
      if (_bApplyCloneArchive)
      {
        // for apply clone archive, no base location is used
        _prereqConfigLoc = Utils.getPrereqConfigLoc(_prereqConfigLocOpt, _prereqConfigLocProp, null);
      } else
      {
        _prereqConfigLoc =
            Utils.getPrereqConfigLoc(_prereqConfigLocOpt, _prereqConfigLocProp,
                Utils.getValidDirectory(_startupLoc + FS + ".." + FS + ".."));
      }
    }
    _logger.finer("Using _prereqConfigLoc: " + _prereqConfigLoc);

    if (_bUninstall)
    {
      String ext = PlatformHelper.isWin() ? DELETE_SCRIPT_EXT_WINDOWS : DELETE_SCRIPT_EXT_UNIX;
      String name = DELETE_SCRIPT_PREFIX + _timestamp + ext;
      // The script name is tied to this run's timestamp so runs do not clash. runHooks runs it
      // only if the file exists at shutdown.
      _deleteScript = new File(_tempDir, name).getAbsolutePath();
      _logger.finer("Using _deleteScript: " + _deleteScript);
    }

    // process other prereq issues

    if (_bPrereqSession)
    {
      if (StringUtil.isNullOrEmpty(_prereqConfigLoc))
      {
        String msg = NLS.get_mesg("S_ERR_MISSING_PREREQ_CONFIG_LOC");
        throw new LauncherException(msg);
      }
    }

    try
    {
      PrereqChecks.checkPrereqs(ini, _scratchLoc, _bSilent, _bExecuteSysPrereqs,
          _bIgnoreSysPrereqs, _bNoConsole, _launcherLogLoc);

      // -executeSysPrereqs stops here, before bootstrap; execute() then exits with success.
      if (_bExecuteSysPrereqs)
      {
        // checks succeeded - exit before bootstrap/jvm launch
        return;
      }
    } catch (PrereqException e)
    {
      String msg = e.getMessage();
      _logger.severe(msg);
      throw new LauncherException(e);
    }

    _variablesLoc = Utils.getVariablesLoc(_disk1Loc, _bPreInstallEnv, _distributionName, _distributionVersion, _oracleHome);
    _logger.finer("Using _variablesLoc: " + _variablesLoc);

    if (_bBootStrap)
    {
      // The size is a signed long, so negative values are rejected along with anything above
      // MAXMB.
      if (_bootStrapSzMB < 0 || (_bootStrapSzMB > MAXMB))
      {
        String msg = NLS.get_mesg("S_ERBOOTSTRAP_RANGE", Long.toString(MAXMB));
        throw new LauncherException(msg);
      }
      if (!_bBootStrapOnly)
      {
        LogUtils.logAndShowMsg("S_BOOTSTRAPMSG", _scratchLoc);
      } else
      {
        LogUtils.logAndShowMsg("S_BOOTSTRAPONLYMSG");
      }

      if (_bPreInstallEnv && _launcherProperties != null)
      {
        _launcherBootstrapProp = _launcherProperties.getProperty(LAUNCHER_BOOTSTRAP_KEY);
        _launcherBootstrapPlatformProp =
            _launcherProperties.getProperty(LAUNCHER_BOOTSTRAP_KEY + "." + PlatformHelper.getPlatformName());
      }
      BootStrap bootstrap = new BootStrap(_scratchLoc, _bootStrapSzMB, _bPreInstallEnv, _timeLogLoc, _bPrintTime,
          _bNoBootStrap, _launcherBootstrapProp, _launcherBootstrapPlatformProp, _disk1Loc);
      if (!bootstrap.doBootStrap())
      {
        String msg = NLS.get_mesg("S_BOOTSTRAP_FAILED", _scratchLoc);
        throw new LauncherException(msg);
      }
    }

    // a user-specified prereq config location must exist, except for apply clone archive
    if(_prereqConfigLocOpt != null && !_bApplyCloneArchive)
    {
      if(!(new File(_prereqConfigLoc).exists()))
      {
        String msg = NLS.get_mesg("S_INVALID_PREREQ_CONFIG_LOC_OPT", _prereqConfigLoc);
        throw new LauncherException(msg);
      }
    }
  }

  /**
   * Delete the extract location for a generic jar, and delete the scratch locations
   * after a succesful transfer of logs.
   *
   * @param success
   *          - result of jvm exit code
   */
  protected void doCleanup(boolean success, boolean logsCopied)
  {
    // _scratchLoc is deleted unless the user asked for not deleting, a reboot scratch
    // path was given, bootstrap only was requested, or the run or log copy failed

    if (!_bNoCleanUpOnExit && _bSync && !StringUtil.isNullOrEmpty(_scratchLoc)
        && StringUtil.isNullOrEmpty(_rscratchPath) && !_bBootStrapOnly && success && logsCopied)
    {
      Utils.delete(_scratchLoc);

      // also delete the reboot scratch, if any
      Utils.delete(_scratchLocReboot);
    } else
    {
      _logger.finer("Omitting cleanup of scratch location by launcher");
    }

    if (!StringUtil.isNullOrEmpty(_extractLoc))
    {
      // Clean up extract only if generic jar

      if (!_bNoCleanUpOnExit && _bSync && success && _bIsGenericSfxJar)
      {
        Utils.delete(_extractLoc);
      } else
      {
        _logger.finer("Omitting cleanup of extract location by launcher");
      }
    }
  }

  /**
   * Build the java command line, both application and jvm arguments, and invoke the jvm
   * with targetClassname (either installClass property or main class).
   */
  protected int doInvoke() throws LauncherException
  {
    // if bootstrapOnly, we are done:
    if (_bBootStrapOnly)
    {
      // The bootstrap has already been done in doMainHelper, so there is nothing to launch.
      return EXIT_SUCCESS;
    }

    if (PlatformHelper.isUnix())
    {
      PlatformHelper.setUnixEnvironment(_bSilent);
    }

    if (!_bPreInstallEnv)
    {
      LogUtils.populatePermLogProperties(_oracleHome, _invLoc);
    }

    // Relative classpath entries resolve against the scratch location before installation and
    // against the Oracle home after it.
    String base = _bPreInstallEnv ? _scratchLoc : _oracleHome;
    Properties newProps = buildProps();
    String[] newJVMArgs = buildJVMArgs();
    String targetClassname = getTargetClassname();
    String[] newArgs = buildArgs();
    String[] newClasspath = buildClasspath(base);
    String[] bootClasspath = buildBootClasspath(base);

    // Registered just before launch so that an interrupted launcher still runs the delete script
    // and stops the child.
    registerShutdownHook();
    return doExec(newProps, newJVMArgs, targetClassname, newArgs, newClasspath, bootClasspath);
  }

  /**
   * Build the JVM command line and exec it. If the JVM asks for a reboot, the installer
   * is updated and restarted.
   *
   * @return if wait-for-completion is in effect, the result code from the JVM. If not in
   *         effect, will always be EXIT_SUCCESS (unless failure to spawn).
   */
  protected int doExec(Properties newProps, String[] newJVMArgs,
      String targetClassname, String[] newArgs, String[] newClasspath,
      String[] bootClasspath) throws LauncherException
  {
    String argv0 = _jvmHome + FS + BIN + FS + _jvmName;

    // needs to be supplied before building exec args
    newProps.setProperty(JRELOC_JPARAM, _jvmHome);

    ArrayList<String> argv =
        buildExecArgs(argv0, newProps, newJVMArgs, targetClassname, newArgs, newClasspath, bootClasspath);

    if (_bNoWaitForCompletion)
    {
      _bSync = false;
    }
    _logger.finer("Using _bSync: " + _bSync);

    // Debug output shows the real JVM command, not the umask wrapper script that replaces argv on
    // Unix.
    ArrayList<String> debugArgv = argv;

    // On Unix the JVM runs through a script that sets the umask first; -ignoreUmask runs it
    // directly.
    if (PlatformHelper.isUnix() && !_bIgnoreUmask)
    {
      argv = createUmaskScript(argv);
      if (argv == null)
      {
        String msg = NLS.get_mesg("S_CANT_CREATE_SCRIPT");
        _logger.severe(msg);
        throw new LauncherException(msg);
      }
    }

    int exitCode = doExec(argv, _scratchLoc, debugArgv);

    // Exit code 4 from the child requests an installer update followed by a restart.
    if (exitCode == EXIT_REBOOT)
    {
      exitCode = doReboot(argv0, newProps, newJVMArgs, targetClassname, newArgs, newClasspath, bootClasspath);
    }
    return exitCode;
  }

  @SuppressWarnings("boxing")
  protected int doReboot(String argv0, Properties newProps, String [] newJVMArgs,
      String targetClassname, String[] newArgs, String[] newClasspath, String[] bootClasspath) throws LauncherException
  {
    // an update was found for the installer so we bootstrap again into a new scratch location
    LogUtils.printLS();
    LogUtils.logAndShowMsg("S_FOUNDUPDATESMSG");
    // we need to change the scratch path
    System.setProperty(SCRATCH_PATH_JPARAM, "");
    System.setProperty(TIMESTAMP_JPARAM, "");
    _scratchLocReboot = Utils.getScratchLoc(null);
    // restore the values
    System.setProperty(TIMESTAMP_JPARAM, _timestamp);
    System.setProperty(SCRATCH_PATH_JPARAM, _scratchLoc);
    // bootstrap
    File rebootScratchLoc = new File(_scratchLocReboot);
    rebootScratchLoc.mkdirs();
    LogUtils.logAndShowMsg("S_BOOTSTRAPMSG",_scratchLocReboot );
    LogUtils.printLS();
    BootStrap bootstrap = new BootStrap(_scratchLocReboot, _bootStrapSzMB, _bPreInstallEnv, _timeLogLoc, _bPrintTime, _bNoBootStrap,
        _launcherBootstrapProp, _launcherBootstrapPlatformProp, _disk1Loc);
    if (!bootstrap.doBootStrap())
    {
      String msg = NLS.get_mesg("S_BOOTSTRAP_FAILED", _scratchLocReboot);
      throw new LauncherException(msg);
    }
    String launcherBootstrapComponents = bootstrap.getBootstrapComponentsList();

    // set the proper inventory location
    Properties props = getRebootProperties();
    // The child writes reboot.properties into the old scratch location. Its inventory location
    // replaces the launcher's own, for all later processes.
    _invLoc = props.getProperty(CUSTOM_INVENTORY_JPARAM); // get the inventory location
    newProps.setProperty(CUSTOM_INVENTORY_JPARAM, _invLoc); // make sure that all downstream process will get that

    // build the apply patch parms
    ArrayList<String> installerUpdateArgList = new ArrayList<String>();
    installerUpdateArgList.add(UPDATEINSTALLER_OPTION );
    installerUpdateArgList.add(BOOTSTRAPCOMPONENTS_OPTION );
    installerUpdateArgList.add(launcherBootstrapComponents);
    installerUpdateArgList.add(DOWNLOADLOCATION_OPTION);
    installerUpdateArgList.add(props.getProperty("INSTALLER_UPDATES_LOCATION"));
    // The update utility patches the new bootstrap copy, so ORACLE_HOME points to the reboot
    // scratch location.
    installerUpdateArgList.add("ORACLE_HOME="+_scratchLocReboot);
    ArrayList<String> applyPatchesArgv = buildExecArgs(argv0, newProps, newJVMArgs,
        INSTALLER_UPDATE_UTILITY,  installerUpdateArgList .toArray(new String[0]), newClasspath, bootClasspath);
    // kick-off the application of the patch
    LogUtils.logAndShowMsg("S_APPLYINGUPDATESMSG");
    LogUtils.printLS();
    // Any exit code other than EXIT_FAILURE (1) counts as success here, including 2 and 3.
    int rc = doExec(applyPatchesArgv, _scratchLoc, applyPatchesArgv);
    if(rc != EXIT_FAILURE)
    {
      LogUtils.logAndShowMsg("S_APPLYINGUPDATESSUCDMSG");
      LogUtils.printLS();
      // need to reset the oui location to use the newly downloaded code
      _ouiLoc = Utils.getValidDirectory(_scratchLocReboot + FS + OUI_DIR_NAME);
      // need to set the reboot flag
      _reboot = true;
      // rebuild the properties
      newProps = this.buildProps();
      newProps.setProperty(Launcher.LOG_PREFIX_JPARAM, Launcher.REBOOT_LOGPREFIX);
      // point the prereq config location to the reboot scratch location
      if (! StringUtil.isNullOrEmpty(_prereqConfigLoc))
      {
        String prereqLoc =Utils.getPrereqConfigLoc(_prereqConfigLocOpt, _prereqConfigLocProp, _scratchLocReboot);
        newProps.setProperty(PREREQ_CONFIG_JPARAM, prereqLoc);
      }
      // rebuild the arg parms
      newArgs = buildArgs();
      // rebuild the classpaths
      newClasspath = buildClasspath(_scratchLocReboot);
      bootClasspath = buildBootClasspath(_scratchLocReboot);
      ArrayList<String> rebootArgs = buildExecArgs (argv0, newProps, newJVMArgs,  targetClassname, newArgs, newClasspath, bootClasspath);
      LogUtils.logAndShowMsg("S_RESTARTINGMSG");
      LogUtils.printLS();
      // The restart runs the JVM directly, without the umask script, in the reboot scratch
      // location.
      return doExec(rebootArgs, _scratchLocReboot, rebootArgs);
    }else
    {
      // can't execute the installer
      String msg = NLS.get_mesg("S_APPLYINGUPDATESFAILEDMSG");
      _logger.severe(msg);
      throw new LauncherException(msg);
    }
  }
  /**
   * Load the reboot properties from the scratch location; empty if they cannot be read.
   */
  protected Properties getRebootProperties()
  {
    Properties props = new Properties();

    // Side effect: buildArgs later passes this path to the restarted child with -rebootProperties.
    _propertiesPathFile = _scratchLoc + FS +REBOOT_PROPERTIES;

    try
    {
      props = Util.getProperties(_propertiesPathFile);

    } catch (FileNotFoundException e)
    {
      _logger.severe("Invalid location of the reboot properties file :" + _propertiesPathFile);
    } catch (IOException e)
    {
      _logger.severe("IOException while trying to load the reboot properties from " + _propertiesPathFile);
    }

    return props;
  }
  /**
   * Create a shell script to exec the JVM.
   *
   * @param argv
   *
   * @return the arguments to run the script, or null on failure. The script sets the
   *         umask and then runs the JVM via argv. We do this solely to support setting an
   *         umask, which is only possible within a shell script.
   */
  protected ArrayList<String> createUmaskScript(ArrayList<String> argv)
  {
    try
    {
      int err = 0;
      // The script lives in the scratch location, so doCleanup removes it with that location.
      File umaskScript = File.createTempFile(INSTALL_SCRIPT_NAME, ".sh", new File(_scratchLoc));
      umaskScript.setExecutable(true);
      _logger.finer("Umask script location: " + umaskScript.getPath());
      StringBuilder sb = new StringBuilder();
      String shell = PlatformHelper.getCommand("SHELL");
      if (StringUtil.isNullOrEmpty(shell))
      {
        _logger.severe("shell command not defined ... cannot exec");
        return null;
      }
      sb.append("#!").append(shell).append(LS);

      String val = PlatformHelper.getCommand("UMASK");
      if (StringUtil.isNullOrEmpty(val))
      {
        _logger.severe("umask built-in command not defined ... cannot exec");
        return null;
      }
      // The UMASK command is a format string filled with the int umask; a null locale means no
      // localized digits.
      sb.append(String.format((Locale) null, val, _umask)).append(LS);

      for (String arg : argv)
      {
        // Each arg is quoted for the shell, and lines end in " \" so the whole JVM command runs as
        // one command.
        if (arg.indexOf("'") != -1)
        {
          // arg contains a single quote char ('), so wrap it with double quotes;
          // args containing both kinds of quotes are rejected
          if (arg.indexOf("\"") != -1)
          {
            _logger.severe(NLS.get_mesg("S_MIXED_QUOTES", arg));
            err++;
          } else
          {
            // Inside double quotes the shell still expands $ and backquotes.
            sb.append("\"").append(arg).append("\" \\").append(LS);
          }
        } else
        {
          // wrap w/ single quotes (for $, !charsets, etc)
          sb.append("'").append(arg).append("' \\").append(LS);
        }
      }
      sb.append(" ");
      if (err > 0)
      {
        // error already logged
        return null;
      }
      BufferedWriter bw = new BufferedWriter(new FileWriter(umaskScript));
      bw.write(sb.toString());
      bw.flush();
      bw.close();

      ArrayList<String> scriptArgv = new ArrayList<String>();
      scriptArgv.add(umaskScript.getPath());
      return scriptArgv;
    } catch (Exception e)
    {
      _logger.severe("Cannot create shell script to set umask: " + e.getMessage());
      return null;
    }
  }

  /**
   * Build process, set its working directory, and start it. For debug purposes, the
   * command line is listed in the launcher log prior to the exec.
   *
   * @param argv
   *          - full set of arguments to pass to the java virtual machine.
   * @param workingDir
   *          - The path to be supplied as the working directory of the subprocess.
   * @param debugArgv
   *          - the argument list to show when debug is in effect, instead of argv.
   *
   * @return if wait-for-completion is in effect, the result code from the JVM. If not in
   *         effect, will always be EXIT_SUCCESS (unless failure to spawn). If failure to
   *         spawn, logs a message and returns EXIT_FAILURE.
   */
  protected int doExec(ArrayList<String> argv, String workingDir, ArrayList<String> debugArgv)
  {
    ProcessBuilder pb = new ProcessBuilder(argv);
    // The child runs in the scratch location (or the reboot scratch), not the user's directory.
    pb = pb.directory(new File(workingDir));

    if (_bDebug)
    {
      outputCmdLine(debugArgv);
    }

    try
    {
      _spawnedJVM = pb.start();

      // When no-wait is set, the child's output is not read.
      if (!_bSync)
      {
        _logger.finer("JVM was spawned, not waiting for JVM to exit");
        return EXIT_SUCCESS;
      }

      // STDERR and STDOUT handled via background threads.

      ThreadStreamReader out = new ThreadStreamReader(_spawnedJVM.getInputStream(), System.out, 1);
      ThreadStreamReader err = new ThreadStreamReader(_spawnedJVM.getErrorStream(), System.err, 1);

      out.start();
      err.start();
      // The readers are joined after the exit so that all remaining output is flushed before
      // returning.
      int exitCode = _spawnedJVM.waitFor();
      _logger.finer("ExitCode: " + exitCode);
      out.join();
      err.join();

      // Cleared so that the shutdown hook does not try to destroy a JVM that has already finished.
      _spawnedJVM = null;
      return exitCode;
    } catch (Exception e)
    {
      LogUtils.writeToInstallLog("S_EXEC_FAILURE", argv.get(0));
      return EXIT_FAILURE;
    }
  }

  /**
   * Display the help message and return.
   */
  protected void displayHelpMessage()
  {
    String msg = getHelpMessage();
    NLS.nls_out(msg);
  }

  /**
   * Return the help message in a string.
   *
   * @return the help message in a string
   */
  protected String getHelpMessage()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(NLS.get_mesg("S_HELP_COMMAND_LINE")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_TITLE")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_GENERIC_SFX")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_NATIVE_SFX_UNIX")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_NATIVE_SFX_WINDOWS")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_LAUNCHER_UNIX")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_COMMAND_LAUNCHER_WINDOWS")).append(LS);
    sb.append(NLS.get_mesg("S_HELP_OPTIONS_VARIABLES_TITLE")).append(LS);

    Map<String, String> details = _inputs.getHelpDetails();
    for (String key : details.keySet())
    {
      sb.append(NLS.get_mesg("S_HELP_COMMAND_OPTION", details.get(key))).append(LS);
    }
    return sb.toString();
  }

  /**
   * Process the command line options and variables, and set up the launcher logging.
   *
   * @throws LauncherException
   *           - information on any problems processing command line arguments
   */
  protected void processCommandLineArgs() throws LauncherException
  {

    /*
     * Get the Inputs object that has been loaded up with all our validated options and
     * variables.
     */
    _inputs = InputHandler.getInputs();

    Utils.populateVariablesLocForHelp();

    try
    {
      // do not autofill defaults in configuration yet.
      boolean success = _inputs.parseCommandLineArgs(_args, false);

      // can act on certain options, regardless of errors
      _bNoWait = _inputs.isOptionSet(NOWAIT_OPTION.substring(1));
      _bSilentOpt = _bSilent = _inputs.isOptionSet(SILENT_OPTION.substring(1));

      if (!success)
      {
        StringBuffer sb = new StringBuffer();
        for (String msg : _inputs.getErrorMessages())
        {
          sb.append(msg).append(LS);
        }
        throw new LauncherException(sb.toString());
      }
    } catch (Exception e)
    {
      _logger.severe(StringUtil.getStackTrace(e));
      throw new LauncherException(e);
    }

    if (_inputs.isHelpRequested())
    {
      _bHelpMode = true;
      return;
    }

    Map<String, Option> opts = _inputs.getOptions().getValidOptions();

    // Logging must be set up before the option loop, since the loop logs and shows messages.
    setupLauncherLogging(opts);

    int err = 0;

    OperationModeType modeType = _inputs.getOperationModeType();

    if (modeType == null)
    {
      _logger.severe("Internal error: modeType is null");
      throw new LauncherException(NLS.get_mesg("S_UNKNOWN_OPERATION"));
    }

    _operation = modeType.getMode();
    _logger.finer("Using _operation: " + _operation);

    for (String key : opts.keySet())
    {

      if (!_inputs.isOptionSet(key))
      {
        _logger.finest("Valid option " + key + " but not set");
        continue;
      }

      _logger.finest("Processing option " + key);

      // only worry about options given

      String upper = "-" + key.toUpperCase(); // note leading '-'
      Option option = opts.get(key);
      boolean deprecated = option.isDeprecated();
      Object val = option.getValue();

      if (upper.equalsIgnoreCase(PARAMFILE_OPTION))
      {
        _paramFileLoc = Utils.getCanonicalPath((String) val);
        // true strips both the option and its value from the child's args; the resolved path is
        // passed as a property instead.
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(COMPATIBILITY_FILE_OPTION))
      {
        _compatibilityFileLoc = Utils.getCanonicalPath((String) val);
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(SCRATCHPATH_OPTION))
      {
        // accept as no-op
        LogUtils.logAndShowMsg("S_IGNORE_OPT", key);
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(JRELOC_OPTION))
      {
        _logger.finer("Ignoring -jreLoc option passed on command line");
        _argsToStrip.put(upper, true);
        continue;
      }

      // Install and clone need no launcher action; they are passed on unchanged.
      if (upper.equalsIgnoreCase(INSTALL_CMD) || upper.equalsIgnoreCase(CLONE_CMD))
      {
        continue;
      }

      if (upper.equalsIgnoreCase(CREATE_CLONE_ARCHIVE_CMD))
      {
        _targetClassname = NEXTGENCREATECLONEARCHIVE;
        _bSilent = true;
        continue;
      }

      if(upper.equalsIgnoreCase(APPLY_CLONE_ARCHIVE_CMD))
      {
        _targetClassname = NEXTGENAPPLYCLONEARCHIVE;
        _bSilent = true;
        _bApplyCloneArchive = true;
        continue;
      }

      if (upper.equalsIgnoreCase(DEINSTALL_CMD) || upper.equalsIgnoreCase(UNINSTALL_CMD))
      {
        _bUninstall = true;
        continue;
      }

      if (upper.equalsIgnoreCase(ATTACHHOME_CMD))
      {
        _targetClassname = OIICATTACHHOME;
        _bAttachHome = true;
        _bSilent = true;
        continue;
      }

      if (upper.equalsIgnoreCase(GETRESPONSEFILETEMPLATES_OPTION))
      {
        _bGetResponseFileTemplates = true;
        _bSilent = true;
        continue;
      }

      if (upper.equalsIgnoreCase(OUTPUTLOC_OPTION))
      {
        _outputLoc = (String) val;
        continue;
      }

      if (upper.equalsIgnoreCase(BOOTSTRAPONLY_OPTION))
      {
        _bBootStrapOnly = true;
        _bSilent = true;
        continue;
      }

      if(upper.equalsIgnoreCase(NOBOOTSTRAP_OPTION))
      {
        _bNoBootStrap = true;
        _argsToStrip.put(upper,false);
        continue;
      }

      if (upper.equalsIgnoreCase(PRINTTIME_OPTION))
      {
        _bPrintTime = true;
        continue;
      }

      if (upper.equalsIgnoreCase(DETACHHOME_CMD))
      {
        _targetClassname = OIICDETACHHOME;
        _bDetachHome = true;
        _bSilent = true;
        continue;
      }

      if (upper.equalsIgnoreCase(PREREQCHECKER_CMD))
      {
        _bPrereqSession = true;
        _targetClassname = OIPCCPREREQAPP;
        continue;
      }

      if (upper.equalsIgnoreCase(QUICK_OPTION))
      {
        _bQuick = true; // validated against launcher props later
        continue;
      }

      if (upper.equalsIgnoreCase(WAITFORCOMPLETION_OPTION))
      {
        // we always wait now
        LogUtils.logAndShowMsg("S_DEPRECATED_WAITFORCOMPLETION");
        _argsToStrip.put(upper,false);
        continue;
      }

      if (upper.equalsIgnoreCase(INVPTRLOC_OPTION))
      {
        // On Windows -invPtrLoc is ignored and stripped; on Unix it is kept and also passed on to
        // the child.
        if (PlatformHelper.isWin())
        {
          // accept as no-op
          LogUtils.logAndShowMsg("S_IGNORE_OPT_NA_WINDOWS", key);
          _argsToStrip.put(upper, true);
        } else
        {
          _invPtrLocOpt = Utils.getCanonicalPath((String) val);
        }
        continue;
      }

      if (upper.equalsIgnoreCase(PREREQ_CONFIG_LOC_OPTION))
      {
        _prereqConfigLocOpt = (String) val;
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(MEMORY_OPTION))
      {
        // sets verbose:gc
        _bMemory = true;
        LogUtils.logAndShowMsg("S_DEPRECATED_MEMORY");
        _argsToStrip.put(upper, false);
        continue;
      }

      if (upper.equalsIgnoreCase(IGNORE_SYS_PREREQS_OPTION))
      {
        _bIgnoreSysPrereqs = true;
        continue;
      }

      if (upper.equalsIgnoreCase(IGNORE_UMASK_OPTION))
      {
        _bIgnoreUmask = true;
        _argsToStrip.put(upper, false); // don't pass along
        continue;
      }

      if (upper.equalsIgnoreCase(EXECUTE_SYS_PREREQS_OPTION))
      {
        _bExecuteSysPrereqs = true;
        continue;
      }

      if (upper.equalsIgnoreCase(CONSOLE_OPTION))
      {
        _argsToStrip.put(upper, false);
        continue;
      }

      if (upper.equalsIgnoreCase(NOCONSOLE_OPTION))
      {
        // On Windows -noconsole is used here to pick java.exe or javaw.exe and is still passed to
        // the child.
        if (PlatformHelper.isWin())
        {
          _bNoConsole = true;
          continue;
        }
        // accept as no-op
        LogUtils.logAndShowMsg("S_IGNORE_OPT_NA_UNIX", key);

        _argsToStrip.put(upper, false);
        continue;
      }

      if (upper.equalsIgnoreCase(NOWAITFORCOMPLETION_OPTION))
      {
        _bNoWaitForCompletion = true;
        _argsToStrip.put(upper, false);
        continue;
      }

      if (upper.equalsIgnoreCase(NOWAIT_OPTION))
      {
        if (PlatformHelper.isWin())
        {
          _bNoWait = true;
        } else
        {
          // no-op
          LogUtils.logAndShowMsg("S_IGNORE_OPT_NA_UNIX", key);
        }

        _argsToStrip.put(upper, false);
        continue;
      }

      if (upper.equalsIgnoreCase(DISTRIBUTION_NAME_OPTION))
      {
        _distributionName = (String) val;
        _argsToStrip.put(upper, true);
        continue;
      }
      if (upper.equalsIgnoreCase(DISTRIBUTION_VERSION_OPTION))
      {
        _distributionVersion = (String) val;
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(GDR_ENTITIES_NAMES_OPTION))
      {
        _gdrEntitiesNames = (String)val;
        _argsToStrip.put(upper, true);
        continue;
      }
      if (upper.equalsIgnoreCase(GDR_ENTITIES_VERSIONS_OPTION))
      {
        _gdrEntitiesVersions = (String)val;
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(VERSION_OPTION))
      {
        _bVersionOpt = true;
        continue;
      }

      if (upper.equalsIgnoreCase(SILENT_OPTION))
      {
        _bSilent = true;
        _bSilentOpt = true;
        continue;
      }

      if (upper.equalsIgnoreCase(NOCLEAN_UP_ON_EXIT_OPTION))
      {
        _bNoCleanUpOnExit = true;
        // passed along
        continue;
      }

      if (upper.equalsIgnoreCase(TIMESTAMP_OPTION))
      {
        /*
         * Ignore timestamp setting on command line and always use what has been assigned.
         */
        LogUtils.logAndShowMsg("S_IGNORE_OPT", key);
        System.setProperty(TIMESTAMP_JPARAM, _timestamp);
        _argsToStrip.put(upper, true);
        continue;
      }

      if (upper.equalsIgnoreCase(RESPONSE_OPTION))
      {
        // passed along
        LogUtils.logAndShowMsg("S_DEPRECATED_RESPONSE");
        continue;
      }

      if (upper.equalsIgnoreCase(LOG_FILE_OPTION))
      {
        LogUtils.logAndShowMsg("S_IGNORE_OPT_DEPRECATED", key);
        _argsToStrip.put(upper, true); // don't pass along
        continue;
      }

      // handle 'deprecated' case, for options not handled by one of the 'if's above

      if (deprecated)
      {
        LogUtils.logAndShowMsg("S_DEPRECATED", key);
      }
    }

    // command line variables: INVENTORY_LOCATION, ORACLE_HOME, deprecated ones

    for (String arg : _args)
    {
      String upper = arg.toUpperCase();

      if (upper.startsWith(INVENTORY_LOCATION_VAR))
      {
        if (PlatformHelper.isWin())
        {
          // accept as no-op
          LogUtils.logAndShowMsg("S_IGNORING_INV", arg);
          _argsToStrip.put(INVENTORY_LOCATION_VAR, false);
        } else
        {
          // An empty value is ignored and stripped; a non-empty INVENTORY_LOCATION is passed on to
          // the child.
          _invLocVar = Utils.getCommandLineVariableValue(arg);
          if (_invLocVar == null)
          {
            LogUtils.logAndShowMsg("S_IGNORE_VAR_EMPTY", arg);
            _argsToStrip.put(INVENTORY_LOCATION_VAR, false);
          }
        }
      } else if (upper.startsWith(ORACLE_HOME_VAR))
      {
        _oracleHomeVar = Utils.getCommandLineVariableValue(arg);
        if (_oracleHomeVar == null)
        {
          LogUtils.logAndShowMsg("S_IGNORE_VAR_EMPTY", arg);
          _argsToStrip.put(ORACLE_HOME_VAR, false);
        }
      } else if (upper.startsWith(PREREQ_CONFIG_LOCATION_VAR))
      {
        _prereqConfigLocOpt = Utils.getCommandLineVariableValue(arg);
        LogUtils.logAndShowMsg("S_DEPRECATED_PREREQ_CONFIG_LOCATION");

        // strip, since consumed
        _argsToStrip.put(PREREQ_CONFIG_LOCATION_VAR, false);
      } else if ( // ignore deprecated variables
      upper.startsWith(BOOTSTRAP_LOC_VAR) || // BOOTSTRAP_LOC=/tmp/bootstrap-33435
      upper.startsWith(FROM_LOCATION_VAR) || // FROM_LOCATION=/tmp/Disk1/
      upper.startsWith(LOG_LOCATION_VAR) || // LOG_LOCATION=/tmp/logs
      upper.startsWith(PREREQ_LOG_LOCATION_VAR)) // PREREQ_LOG_LOCATION=/tmp/var/prereq.log
      {
        LogUtils.logAndShowMsg("S_IGNORE_VAR_DEPRECATED", arg);
        // The key is the name plus '=', for example "LOG_LOCATION=", matching the lookup in
        // addAppArgs.
        _argsToStrip.put(upper.substring(0, upper.indexOf('=') + 1), false); // don't
        // pass
        // along
      }
    }

    // err is never incremented in this method, so this check cannot fire as written.
    if (err != 0)
    {
      throw new LauncherException(NLS.get_mesg("S_COMMAND_LINE_PROCESSING_FAILED"));
    }
  }

  /*
   * Determine the scratch location, log level and log directory, and set up the launcher
   * log.
   */
  protected void setupLauncherLogging(Map<String, Option> opts) throws LauncherException
  {
    if (_inputs.isOptionSet(RSCRATCHPATH_OPTION.substring(1)))
    {
      _rscratchPath = (String) opts.get(RSCRATCHPATH_OPTION.substring(1)).getValue();
      _argsToStrip.put(RSCRATCHPATH_OPTION.toUpperCase(), true);
    }

    // An empty scratch property makes getScratchLoc choose a fresh location; the timestamp must
    // already be set for it.
    System.setProperty(SCRATCH_PATH_JPARAM, "");
    System.setProperty(TIMESTAMP_JPARAM, _timestamp);

    _scratchLoc = Utils.getScratchLoc(_rscratchPath);
    if (_scratchLoc == null)
    {
      throw new LauncherException(NLS.get_mesg("S_NO_SCRATCH"));
    }

    _bDebug = _inputs.isOptionSet(DEBUG_OPTION.substring(1));

    // validate log level, if specified
    if (_inputs.isOptionSet(LOGLEVEL_OPTION.substring(1)))
    {
      String val = (String) opts.get(LOGLEVEL_OPTION.substring(1)).getValue();
      try
      {
        // Level.parse accepts names such as FINE or numbers such as 500. Anything invalid falls
        // back to INFO with a warning.
        _logLevel = Level.parse(val.trim().toUpperCase()).toString();
      } catch (Exception e)
      {
        _logger.warning(NLS.get_mesg("S_BAD_LOGLEVEL", val));
        _logLevel = "INFO";
      }
    }

    // the log directory defaults to the scratch location
    _logDir = System.getProperty(LOG_PATH_JPARAM);

    if (StringUtil.isNullOrEmpty(_logDir))
    {
      _logDir = _scratchLoc;
    } else
    {
      if (!Utils.pathWritable(_logDir))
      {
        throw new LauncherException(NLS.get_mesg("S_SETUP_LOGGING_FAILED_BAD_LOGPATH", _logDir));
      }
      // A user-given log directory is restricted to 0750; failing to chmod it is fatal.
      if (!PlatformHelper.doChmod(_logDir, "0750", false))
      {
        throw new LauncherException(NLS.get_mesg("S_SETUP_LOGGING_FAILED_BAD_LOGPATH", _logDir));
      }
    }

    // These system properties must be set before OUILogManager reads them in setupLogging.
    System.setProperty(DEBUG_JPARAM, Boolean.toString(_bDebug));
    System
      .setProperty(LOG_LEVEL_JPARAM, _logLevel == null ? Level.INFO.toString() : _logLevel.toUpperCase());

    System.setProperty(LOG_PATH_JPARAM, _logDir);
    System.setProperty(TIMESTAMP_JPARAM, _timestamp);
    System.setProperty(SCRATCH_PATH_JPARAM, _scratchLoc);

    try
    {
      OUILogManager manager = OUILogManagerFactory.getInstance();
      manager.setupLogging("launcher");

      _launcherLogLoc = manager.getLogPath(false).getAbsolutePath();
      PlatformHelper.doChmod(_launcherLogLoc, "0640", false);
    }
    catch (LoggingException le)
    {
      LogUtils.logMsg(le.getMessage());
      throw new LauncherException(NLS.get_mesg("S_SETUP_LOGGING_FAILED", _launcherLogLoc));
    }

    _logger.finer("Using _scratchLoc: " + _scratchLoc);
    _logger.finer("Using _logDir: " + _logDir);
    _logger.finer("Using _logLevel: " + _logLevel);

    if (!_inputs.isOptionSet(VERSION_OPTION.substring(1)))
    {
      LogUtils.logAndShowMsg("S_LAUNCHER_LOG", _launcherLogLoc);
    }
  }

  /**
   * Main method for Laucher; contains the main Launcher logic.
   */
  @SuppressWarnings("boxing")
  public static void main(String[] args)
  {
    // turn off global console
    LogUtils.turnOffGlobalConsoleLogging();

    Launcher launcher = new Launcher(args);

    int retval;
    try
    {
      retval = launcher.execute();
      // Called with null on success so that it shows the log location rather than an error.
      launcher.displayExitMsg(null);
    } catch (LauncherException e)
    {
      // The failure message is handled w/in LauncherException
      _logger.finest(StringUtil.getStackTrace(e));
      launcher.displayExitMsg(e);
      retval = EXIT_FAILURE;
    }
    launcher.printExitPrompt();
    _logger.info("Exiting launcher, result: " + retval);
    // Always exits explicitly, so the shutdown hook from registerShutdownHook runs.
    System.exit(retval);
  }

  protected int execute() throws LauncherException
  {
    // check the java version running the launcher
    String requiredLauncherJavaVersion = PlatformHelper.getRequiredLauncherJavaVersion();
    String actualJavaVersion = System.getProperty("java.version");
    if (!Utils.checkJavaVersion(requiredLauncherJavaVersion, actualJavaVersion))
    {
      final String msg =
          NLS.get_mesg("S_BAD_JAVA_VERSION", requiredLauncherJavaVersion, actualJavaVersion);
      _printExitPrompt = true;
      throw new LauncherException(msg);
    }

    // A JVM on a UNC path is rejected.
    if (ComdevHelper.isUNCPath(_javaHome))
    {
      final String msg = NLS.get_mesg("S_UNSUPPORTED_UNC_PATH", _javaHome);
      _printExitPrompt = true;
      throw new LauncherException(msg);
    }

    _bPreInstallEnv = Utils.isPreInstallEnv();
    /*
     * In a pre-install environment the tree data handler is set; the previous handler
     * setting is restored when done.
     */
    String handlerPropKey = DataHandlerSpi.class.getName();
    // The earlier value is saved so that the finally block can restore it, or clear it if it was
    // unset.
    String definedHandler = System.getProperty(handlerPropKey);
    try
    {
      if (_bPreInstallEnv)
      {
        setHandler(handlerPropKey, "com.oracle.cie.common.dao.tree.TreeDataHandlerSpiImpl");
      }

      try
      {
        processCommandLineArgs();
      } catch (LauncherException e)
      {
        // Exit prompt behaviour is set before rethrowing, so main shows it correctly for
        // command-line errors.
        _printExitPrompt = !_bNoWait;
        throw e;
      }

      if (_bHelpMode)
      {
        displayHelpMessage();
        _printExitPrompt = true;
        return EXIT_SUCCESS;
      }

      _printExitPrompt = !_bNoWait;
      // Must run before the version output, which reads launcher.properties loaded during setup.
      doSetup(); // self-extract and locate the startup locations
      if (_bVersionOpt)
      {
        if (_launcherProperties != null)
        {
          // we need to prepare the installer revision string
          String version = (String)_launcherProperties.get(LAUNCHER_VERSION_KEY);
          if (StringUtil.isNullOrEmpty(version))
          {
            _logger.severe("version key not present in launcher.properties");
          } else
          {
            LogUtils.logAndShowMsg(version.replaceAll("_"," "));
          }
        }
        LogUtils.logAndShowMsg("S_OUI_VERSION", this.getOUIVersion());
        return EXIT_SUCCESS;
      }

      if (_bGetResponseFileTemplates)
      {
        getResponseFileTemplates();
        // The scratch location and generic extraction are removed after templates are copied; log
        // copying is treated as done.
        doCleanup(true, true);
        return EXIT_SUCCESS;
      }

      // Runs after setup, so that -version and template requests work even for a privileged user.
      checkPrivilege();

      doMainHelper(); // inventory, distribution, prereq checks and bootstrap

      if (_bExecuteSysPrereqs)
      {
        // checks succeeded - exit before jvm launch
        doCleanup(true, false);
        return EXIT_SUCCESS;
      }

      // invoke jvm

      int retval = doInvoke();
      _logger.finer("doInvoke returns " + retval);

      // Copy the log files to the permanent location only after a successful run that
      // is not bootstrap only, response file templates or a pre-install prereq session
      if (retval != EXIT_SUCCESS || _bBootStrapOnly || _bGetResponseFileTemplates
          || (_bPrereqSession && _bPreInstallEnv))
      {
        _logsCopied = false;
      } else
      {
        try
        {
          OUILogManager manager = OUILogManagerFactory.getInstance();
          manager.copyToPermanentLocation(getLogLocationPropertyDefaultValue());
          _logDir = manager.getLogDir(true).getAbsolutePath();
          LogUtils.logAndShowMsg("S_LOG_COPY_SUCCEEDED", _logDir);
          _logsCopied = true;
        } catch (Exception e)
        {
          String msg = e.getMessage();
          if (!StringUtil.isNullOrEmpty(msg))
          {
            LogUtils.logAndShowMsg("S_LOG_COPY_FAILED", msg);
          }
          _logsCopied = false;
        }
      }

      doCleanup((retval == EXIT_SUCCESS), _logsCopied);

      // A successful install ends without the Windows "press enter" prompt.
      if ((retval == EXIT_SUCCESS) && "install".equalsIgnoreCase(_operation))
      {
        _printExitPrompt = false;
      } else
      {
        _printExitPrompt = !_bNoWait;
      }
      return retval;
    } finally
    {
      // Restores the data handler property even when a LauncherException propagates.
      resetHandler(handlerPropKey, definedHandler);
    }
  }

  /**
   * @param handlerPropKey
   * @param definedHandler
   */
  private static void resetHandler(String handlerPropKey, String definedHandler)
  {
    if (definedHandler == null)
    {
      System.clearProperty(handlerPropKey);
    } else
    {
      System.setProperty(handlerPropKey, definedHandler);
    }
  }

  /**
   * @return the default value to the log location property
   */
  private String getLogLocationPropertyDefaultValue()
  {
    return "CENTRAL_INVENTORY";
  }

  /**
   * Set the data handler implementation.
   *
   * @param handlerPropKey
   * @param handlerImpl
   */
  private static void setHandler(String handlerPropKey, String handlerImpl)
  {
    System.setProperty(handlerPropKey, handlerImpl);
  }

  /**
   * Register shutdown hook. Calls runHooks.
   */
  protected void registerShutdownHook()
  {
    Runtime.getRuntime().addShutdownHook(new Thread() {
      @Override
      public void run()
      {
        runHooks();
      }
    });
  }

  /**
   * Shutdown hook: runs the delete script, if any, used for uninstalls, and destroys the
   * spawned JVM if we were waiting for it.
   */
  static void runHooks()
  {
    // Runs only if doMainHelper set a delete script for uninstall and the child created the file.
    if (_deleteScript != null && (new File(_deleteScript)).exists())
    {
      try
      {
        String[] command;
        if (PlatformHelper.isWin())
        {
          command = new String[] { "CMD", "/C", _deleteScript };
        } else
        {
          command =
              new String[] {   // shell-based command
                  PlatformHelper.getCommand("SHELL"), "-c", _deleteScript };
        }
        // The script is started but not waited for, so it can outlive the launcher JVM.
        Process p = Runtime.getRuntime().exec(command, null, (new File(_deleteScript).getParentFile()));
        /*
         * The streams are obtained but not read; their output is not shown since we are
         * on the way out.
         */
        p.getInputStream();
        p.getErrorStream();
      } catch (IOException ioe)
      {
        System.err.println("Execution of delete script failed: " + _deleteScript);
      }
    }

    // Invoking destroy has no effect if the JVM already completed.
    if (_spawnedJVM != null && _bSync)
    {
      _spawnedJVM.destroy();
    }
  }

  /**
   * Log a user-visible text version of the command line to execute, showing each arg and
   * classpath element, and, at finest level, the command line with each piece quoted if it
   * contains spaces.
   *
   * @param argv
   *          - complete set of arguments used to exec the jvm
   */
  protected static void outputCmdLine(ArrayList<String> argv)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(LS);
    sb.append(NLS.get_mesg("S_CMDLINE_ARG_ELTS")).append(LS);
    for (int i = 0; i < argv.size(); i++)
    {
      String arg = argv.get(i);
      // Assumes the classpath value is at index 2. With a bootclasspath arg, index 2 is the -cp
      // flag itself.
      if (i == 2)
      { // Classpath has arg index 2
        // PS is used as a regex; ":" and ";" are both literal there.
        String[] elems = arg.split(PS);
        sb.append("Arg:").append(i).append(":").append(elems[0]);
        for (int j = 1; j < elems.length; j++)
        {
          sb.append(LS).append("  ").append(PS).append(elems[j]);
        }
        sb.append(LS);
      } else
      {
        sb.append("Arg:").append(i).append(":").append(arg).append(LS);
      }
    }
    LogUtils.logMsg(sb.toString());

    if (_logger.isLoggable(Level.FINEST))
    {
      sb = new StringBuffer();
      for (String arg : argv)
      {
        if (arg.indexOf(" ") != -1)
        {
          sb.append(" \"").append(arg).append("\"");
        } else
        {
          sb.append(" ").append(arg);
        }
      }
      _logger.finest(sb.toString());
    }
  }

  protected void displayExitMsg(LauncherException e)
  {
    // only show popups in GUI mode on Windows, without a console.

    final boolean displayPopup = (!_bSilent && (_console == null) && PlatformHelper.isWin()
        && Utils.isJavaw());

    if (e != null)
    {
      Throwable t = e.getCause();
      String msg;
      boolean prereqFailed;
      // Prereq failures were already printed by the checks, so the message is only repeated in the
      // popup.
      if (t != null && t instanceof PrereqException)
      {
        // PrereqException's message is already shown; only show it again if doing popup
        msg = t.getMessage();
        prereqFailed = true;
      } else
      {
        msg = e.getMessage();
        prereqFailed = false;
      }

      _logger.severe(msg);

      if (!prereqFailed)
      {
        NLS.nls_out(msg);
      }

      if (displayPopup)
      {
        if (_launcherLogLoc != null)
        {
          msg = msg + LS + NLS.get_mesg("S_LAUNCHER_LOG_LOCATION", _launcherLogLoc);
        }
        LogUtils.displayErrorPopup(msg);
      }
    }
    if (e != null)
    {
      if (_launcherLogLoc != null)
      {
        LogUtils.logAndShowMsg("S_LAUNCHER_LOG_LOCATION", _launcherLogLoc);
      }
    } else
    {
      // show the log location if the logs were not copied
      if ((_logDir != null) && !_logsCopied && !_bVersionOpt)
      {
        LogUtils.logAndShowMsg("S_LOG_LOCATION", _logDir);
      }
    }
  }

  protected void printExitPrompt()
  {
    // Windows only: wait for the user to press enter

    if ((PlatformHelper.isWin()) && _printExitPrompt && (_console != null))
    {
      try
      {
        // Any failure reading the console is ignored; the prompt is only a courtesy pause.
        _console.readLine(NLS.get_mesg("S_ENTER_ENTER"));
      } catch (Throwable t)
      {
      }
    }
  }

  /**
   * Method to determine if this is a HOME that supports
   * FEATURESET_UNINSTALL_SUPPORTED.
   *
   *
   * @param paramFileLoc
   *          - provided path, if any
   * @return true if supported, false otherwise
   */
  static boolean isEnhancedUninstallSupported(String paramFileLoc, String oracleHome)
  {

    // A missing home is only logged; the ini directory lookup then runs with null.
    if (StringUtil.isNullOrEmpty(oracleHome))
    {
      _logger.severe("oracleHome is null");
    }

    // With no ini file to check, enhanced uninstall is taken as supported.
    boolean isSupported = true;

    if (paramFileLoc != null)
    {
      // if an oraparam.ini file is explicitly provided (from command-line), try to determine
      // if enhanced uninstall is supported
      try
      {
        SimpleOraparamIni ini = new SimpleOraparamIni(paramFileLoc);
        // A missing key parses as false, so the ini must state FEATURESET_UNINSTALL_SUPPORTED=true
        // explicitly.
        isSupported = Boolean.parseBoolean(ini.get("Oracle", "FEATURESET_UNINSTALL_SUPPORTED"));
      } catch (IOException ioe)
      {
        isSupported = false;
        _logger.fine(StringUtil.getStackTrace(ioe));
      }
    } else
    {
      // no oraparam.ini explicitly provided (from command-line)
      String inisHome = Utils.getIniDirPath(oracleHome);

      if (inisHome != null)
      {
        File iniDirLoc = new File(inisHome);

        if (iniDirLoc.exists())
        {
          // Every ini in the home must have the feature set; the first one without it, or one that
          // cannot be read, turns support off.
          for (File iniFile : iniDirLoc.listFiles())
          {
            _logger.finest("Considering " + iniFile + " to determine if enhanced uninstall is supported");

            try
            {
              SimpleOraparamIni ini = new SimpleOraparamIni(iniFile.getAbsolutePath());
              String value = ini.get("Oracle", "FEATURESET_UNINSTALL_SUPPORTED");

              if (!Boolean.parseBoolean(value))
              {
                isSupported = false;
                break;
              }
            } catch (IOException ioe)
            {
              isSupported = false;
              _logger.finest(StringUtil.getStackTrace(ioe));

              break;
            }
          }
        }
      }
    }

    _logger.finest("isEnhancedUninstallSupported: " + isSupported + " based on oracleHome=" + oracleHome + " paramFileLoc="
        + paramFileLoc);

    return isSupported;
  }

}
