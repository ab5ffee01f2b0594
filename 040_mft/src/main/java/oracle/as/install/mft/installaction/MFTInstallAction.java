/*
 * Post-install helper for the installer engine. Its public methods are the
 * InstallActionProviderNew hooks, whose bodies are empty, and changePermissionForOracleHome, which
 * runs chmod -R u+w on MIDDLEWARE_HOME outside Windows. The private helpers edit files under homes
 * read from installer global variables. modifyEnvScripts fills app-server tokens into env scripts,
 * modifyOraParamIni rewrites oui/oraparam.ini and then calls createSetupInfo, copyDocs copies
 * localized docs chosen by determineLanguageFolder, and modifyShortcuts rebuilds Start Menu
 * shortcuts. Only modifyEnvScripts assigns the oracleHome field, so modifyOraParamIni must run
 * after it or its path starts with null.
 */
package oracle.as.install.mft.installaction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.logging.Logger;

import oracle.as.install.engine.datamodel.DataManager;
import oracle.as.install.engine.modules.input.config.SinglePageData;
import oracle.as.install.engine.modules.presentation.ui.common.tree.summarypagetree.SummaryPageTreeUtil;
import oracle.as.install.engine.modules.presentation.util.GenericResourceUtil;
import oracle.as.install.engine.modules.presentation.util.finish.GenericFinishUtilities;
import oracle.as.install.engine.modules.util.CommandInvokationUtil;
import oracle.as.install.engine.modules.util.condition.GetScreenVariableValue;
import oracle.as.install.engine.modules.util.installaction.InstallActionProviderNew;
import oracle.as.install.engine.modules.util.shortcututil.ShortcutUtilities;
import oracle.as.install.engine.modules.util.shortcututil.xml.CreationList;
import oracle.as.install.engine.modules.util.shortcututil.xml.RemovalList;
import oracle.as.install.engine.modules.util.shortcututil.xml.RemoveShortcutItem;
import oracle.as.install.engine.modules.util.shortcututil.xml.ShortcutItem;
import oracle.as.install.engine.modules.util.shortcututil.xml.ShortcutList;
import oracle.core.ojdl.logging.ODLLevel;

public class MFTInstallAction implements InstallActionProviderNew {
	/**
	 * Whole replacement lines for JRE_MEMORY_OPTIONS in oraparam.ini; the -d64 form is chosen when
	 * isD64Case is true, the Windows form when isWindows is set.
	 */
	private static final String JRE_MEMORY_OPTION_UNIX = "JRE_MEMORY_OPTIONS=\" -mx512m -XX:MaxPermSize=256m\"";
	private static final String JRE_MEMORY_OPTION_UNIX64 = "JRE_MEMORY_OPTIONS=\" -d64 -mx512m -XX:MaxPermSize=256m\"";
	private static final String JRE_MEMORY_OPTION_WINDOWS = "JRE_MEMORY_OPTIONS=\" -mx512m -XX:MaxPermSize=256m\"";
	/**
	 * Line that modifyOraParamIni inserts after each line containing EXT_JLIB, followed by a blank
	 * line.
	 */
	private static final String INSTALL_CLASS = "INSTALL_CLASS=oracle.sysman.oio.oioc.OiocOneClickInstaller";
	/**
	 * Set once in the constructor from os.name; decides which JRE_MEMORY_OPTIONS line
	 * modifyOraParamIni writes.
	 */
	private boolean isWindows = false;
	private Logger logger = null;
	/**
	 * Shared state: assigned only in modifyEnvScripts from the ORACLE_HOME variable and read by
	 * modifyOraParamIni; the other methods look up their own local copy.
	 */
	private String oracleHome = null;
	private static final String SHORTCUT_RESOURCE = "oracle.as.install.mft.installaction.shortcut.MFTShortcutResources";
	/**
	 * Platform separator used by modifyEnvScripts to join lines; modifyOraParamIni uses a literal
	 * \n instead.
	 */
	private static final String NEW_LINE = System.getProperty("line.separator");
	private static String osName=System.getProperty("os.name");
	private static String CHMOD = null;
	
	static{
		// Picks the chmod path from the upper-cased os.name prefix: /usr/local/bin/chmod for
		// SOLARIS, /usr/bin/chmod for SUNOS, AIX and HP-UX, and /bin/chmod otherwise, e.g. on
		// Linux. It is resolved once, when the class loads.
		CHMOD="/bin/chmod";
		
		if(osName.toUpperCase().startsWith("SOLARIS")){
			CHMOD = "/usr/local/bin/chmod";
		}else if(osName.toUpperCase().startsWith("SUNOS")){
			CHMOD = "/usr/bin/chmod";
		}else if(osName.toUpperCase().startsWith("AIX")){
			CHMOD = "/usr/bin/chmod";
		}else if(osName.toUpperCase().startsWith("HP-UX")){
			CHMOD = "/usr/bin/chmod";
		}else{
			CHMOD = "/bin/chmod";
		}
	}
	
	
	/**
	 * Windows is detected by a case-sensitive os.name prefix, and the logger is bound to the
	 * presentation resource bundle, with the anonymous logger as fallback.
	 */
	public MFTInstallAction() {
		// Determine the Operating System
		if (osName.startsWith("Windows")) {
			isWindows = true;
		}
		logger = Logger.getLogger("oracle.as.install.engine.modules.presentation",  "oracle.as.install.engine.modules.presentation.resources.PresentationResourceBundle");
		if (logger == null)
			logger = Logger.getAnonymousLogger();
	}

	// Makes the middleware home writable for its owner (chmod -R u+w) on non-Windows systems
	public void changePermissionForOracleHome(){
	  // Reads os.name directly rather than the isWindows field, so it returns before doing
	  // anything on Windows.
	  if(System.getProperty("os.name").startsWith("Windows")){
	    return;
	  }
	  int retVal = 0;
	  Logger myLogger = Logger.getLogger("oracle.as.install.engine");

	  myLogger.log(ODLLevel.INFO, "Running changePermissionForOracleHome");
	  try {
	      // The directory changed is the MIDDLEWARE_HOME variable, although the log lines call it
	      // ORACLE_HOME. If the directory does not exist, no command runs and only the start line
	      // is logged.
	      String oracleHome = GetScreenVariableValue.getGlobalVariableValue("MIDDLEWARE_HOME");
	      File fOracleHome = new File(oracleHome);
	      if(fOracleHome.exists()){
	      myLogger.log(ODLLevel.INFO,"Run commmand:" + CHMOD+ " -R u+w " + oracleHome);
	      // Builds a single command string, e.g. /bin/chmod -R u+w /u01/mw on Linux, and runs it
	      // through CommandInvokationUtil. A return of 0 counts as success; any other value only
	      // logs a warning at INFO level.
	      retVal =
	          new CommandInvokationUtil().executeCommand(CHMOD +" -R u+w " + oracleHome,
	                                                     null, null, false);
	      if(retVal == 0){
		  myLogger.log(ODLLevel.INFO, "File permissions changed for ORACLE_HOME");
	      }
	      else{
		  myLogger.log(ODLLevel.INFO, "WARNING could not change ORACLE_HOME file permissions");
	      }
	      }
	      }  catch (Exception e) {
	      // Any exception, e.g. from a null home path, is printed and swallowed, so the caller
	      // continues.
	      e.printStackTrace();
	      }
	      
	}
	/**
	 * InstallActionProviderNew lifecycle hooks; every hook body in this class is empty, including
	 * the Windows branch here.
	 */
	public void executeAfterCopy() {
		if (isWindows) {
		}
	}

	public void executeBeforeConfig() {
	}

	public void executeAfterConfig() {

	}

	public void executeAfterDeinstall() {

	}

	public void executeBeforeCopy() {
	}

	public void executeBeforeDeinstall() {

	}
	   
	/**
	 * Reads oui/oraparam.ini under the oracleHome field into a buffer, then overwrites the file
	 * with it. The oracleHome field must already be set by modifyEnvScripts. createSetupInfo runs
	 * afterwards whether the file existed or the rewrite failed.
	 */
	private void modifyOraParamIni() {

		File oraparamFile = new File(oracleHome + "/oui/oraparam.ini");
		if (oraparamFile.exists()) {
			try {
				BufferedReader in = new BufferedReader(new FileReader(
						oraparamFile));
				StringBuilder sBuilder = new StringBuilder();

				String sTemp = null;

				while ((sTemp = in.readLine()) != null) {
					// A line starting with JRE_MEMORY_OPTIONS is dropped and replaced: the Windows
					// form, else the -d64 form on AIX, Solaris, HP-UX or SunOS, else the plain
					// Unix form.
					if (sTemp.startsWith("JRE_MEMORY_OPTIONS")) {
						if (isWindows) {
							sBuilder.append(JRE_MEMORY_OPTION_WINDOWS);
							sBuilder.append("\n");
						} else {
							if (isD64Case()) {
							sBuilder.append(JRE_MEMORY_OPTION_UNIX64);
							sBuilder.append("\n");
							} else {
							sBuilder.append(JRE_MEMORY_OPTION_UNIX);
							sBuilder.append("\n");
						}
						}
					}else if(sTemp.indexOf("EXT_JLIB") != -1) {
						// Keeps the EXT_JLIB line and appends INSTALL_CLASS and an empty line
						// after it. Existing INSTALL_CLASS lines are copied through unchanged, so
						// every rerun adds another copy.
						sBuilder.append(sTemp);
						sBuilder.append("\n");
						sBuilder.append(INSTALL_CLASS);
						sBuilder.append("\n");
						sBuilder.append("\n");
					} 
					else{
						sBuilder.append(sTemp);	
						sBuilder.append("\n");
					}
				}
				in.close();
				in = null;

				// write the updated file
				PrintWriter out = new PrintWriter(new FileWriter(oraparamFile));
				// Each buffered line already ends in \n, so println adds one more platform
				// separator, leaving an empty last line.
				out.print(sBuilder.toString());
				out.println();
				out.flush();
				out.close();
				out = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		createSetupInfo();
	}
	

	/**
	 * Builds an instance, which sets isWindows and the logger, and calls executeAfterCopy.
	 */
	public static void main(String[] args) {
		new MFTInstallAction().executeAfterCopy();
	}

	/**
	 * Only when INSTALL AND CONFIGURE LATER TYPE equals true, ignoring case, it renders the
	 * InstallationCompletedPage summary tree as text. That text is written to
	 * ORACLE_HOME/install/setupinfo.txt, replacing any existing file; ORACLE_HOME is looked up
	 * here, not taken from the field.
	 */
	private void createSetupInfo() {
		try {
	
			  String oracleHome = GetScreenVariableValue
			  				.getGlobalVariableValue("ORACLE_HOME");
			  String val = GetScreenVariableValue.getGlobalVariableValue("INSTALL AND CONFIGURE LATER TYPE");
			  if(val!=null && val.equalsIgnoreCase("true")) {
				    SinglePageData installCompletedPageData = DataManager.getInstance().getPageData()
						.getPageData("InstallationCompletedPage");

				    StringBuffer stBuff = new StringBuffer();

				    stBuff.append(SummaryPageTreeUtil.prepareSummaryPageTreeAsText(installCompletedPageData
						.getDisplayProperties().getSummaryPageTreeData(), installCompletedPageData.getName()));

					PrintWriter out = new PrintWriter(new FileWriter(oracleHome + File.separator + "install" + File.separator  + "setupinfo.txt"));
					out.print(stBuff.toString());
					out.flush();
					out.close();
					out = null;		 
				}

		} catch (Throwable e) {
			// Throwable is caught, so even errors from the data model are printed and do not reach
			// the caller.
			e.printStackTrace();
		}
	}
	
		/**
		 * Copies docs from <home>/install/docs to <home>/j2ee/home/default-web-app/docs in three
		 * passes. First come the top-level source entries, then the folder chosen by
		 * determineLanguageFolder, then an en/index.jsp fallback. Each failed copy is printed and
		 * skipped, so the later files are still tried.
		 */
		private static void copyDocs(String oracleHome) {
			StringBuilder sourceDir = new StringBuilder(oracleHome);
			sourceDir.append(File.separator);
			sourceDir.append("install");
			sourceDir.append(File.separator);
			sourceDir.append("docs");

			StringBuilder destinationDir = new StringBuilder(oracleHome);
			destinationDir.append(File.separator);
			destinationDir.append("j2ee");
			destinationDir.append(File.separator);
			destinationDir.append("home");
			destinationDir.append(File.separator);
			destinationDir.append("default-web-app");
			destinationDir.append(File.separator);
			destinationDir.append("docs");

			// If the destination directory doesn't exist, try creating it.
			new File(destinationDir.toString()).mkdirs();

			// List directory files.
			File[] sourceDirFiles = new File(sourceDir.toString()).listFiles();
			if (sourceDirFiles != null) {
				// Plain files are copied by name; of the subdirectories, only flash and images are
				// copied, recursively, into the destination.
				for (File file : sourceDirFiles) {
					if (file.isDirectory()) {
						if (file.getName().equals("flash")
								|| file.getName().equals("images")) {
							try {
								GenericFinishUtilities.copyDirRecursively(file,
										new File(destinationDir.toString()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							GenericFinishUtilities.copy(file, new File(
									destinationDir.toString() + File.separator
											+ file.getName()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Process language folder with all the HTML contents.
			String helpDirectory = determineLanguageFolder(sourceDir.toString());
			// Locale files are copied flat into the same destination after the top-level files, so
			// a name present in both is copied twice, the locale copy last.
			if (helpDirectory != null) {
				File[] documentFiles = new File(helpDirectory).listFiles();
				for (File docFile : documentFiles) {
					try {
						GenericFinishUtilities.copy(docFile, new File(
								destinationDir.toString() + File.separator
										+ docFile.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// If index.jsp doesn't exist, we process the english version.
			if (!new File(destinationDir.toString() + File.separator
					+ "index.jsp").exists()) {
				// Runs only when no index.jsp reached the destination in the earlier passes, e.g.
				// when the locale folder had none.
				File indexJspFile = new File(sourceDir.toString()
						+ File.separator + "en" + File.separator + "index.jsp");
				if (indexJspFile.exists()) {
					try {
						GenericFinishUtilities.copy(indexJspFile, new File(
								destinationDir.toString() + File.separator
										+ indexJspFile.getName()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}		

	}
	/**
	 * Returns the first existing path under sourceDir, from most to least specific, or null if
	 * even en is missing. For a default locale fr_FR with no variant, it tries fr_FR_ (the
	 * underscore stays although the variant is empty), then fr_FR, fr and en.
	 */
	private static String determineLanguageFolder(String sourceDir) {

		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String variant = locale.getVariant();

		// First try processing language_country_variant.
		StringBuilder tempFile = new StringBuilder(sourceDir);
		tempFile.append(File.separator);
		tempFile.append(language);
		tempFile.append("_");
		tempFile.append(country);
		tempFile.append("_");
		tempFile.append(variant);
		if (new File(tempFile.toString()).exists()) {
			return tempFile.toString();
		}

		// Next try language_country.
		tempFile = new StringBuilder(sourceDir);
		tempFile.append(File.separator);
		tempFile.append(language);
		tempFile.append("_");
		tempFile.append(country);
		if (new File(tempFile.toString()).exists()) {
			return tempFile.toString();
		}

		// Next try just language.
		tempFile = new StringBuilder(sourceDir);
		tempFile.append(File.separator);
		tempFile.append(language);
		if (new File(tempFile.toString()).exists()) {
			return tempFile.toString();
		}

		// Finally if all else fails, try default to "en".
		tempFile = new StringBuilder(sourceDir);
		tempFile.append(File.separator);
		tempFile.append("en");
		if (new File(tempFile.toString()).exists()) {
			return tempFile.toString();
		}

		return null;
	}
	

        /**
         * Uses one ShortcutList in two processShortcutList calls. The first removes the Universal
         * Installer entry. The second adds three shortcuts plus matching removal entries, and that
         * list is saved to install/config/shortcutList.xml under ORACLE_HOME. All paths use
         * backslashes.
         */
        private static void modifyShortcuts() {

		ShortcutList shortcutList = new ShortcutList();
		CreationList creationList = new CreationList();
		RemovalList removalList = new RemovalList();

		shortcutList.setCreationList(creationList);
		shortcutList.setRemovalList(removalList);

		// need to remove OUI shortcut
		RemoveShortcutItem removeOUIShortcut = new RemoveShortcutItem();
		// The folder text is built from the oracle.install.engine.oracle_home_name system
		// property; if the property is unset, string concatenation puts null in the name.
		removeOUIShortcut
				.setFolderName("Oracle - "
						+ System
								.getProperty("oracle.install.engine.oracle_home_name")
						+ "\\Oracle Installation Products");
		removeOUIShortcut.setItemName("Universal Installer");
		shortcutList.getRemovalList().getRemoveShortcutItem().add(
				removeOUIShortcut);

		try {
			ShortcutUtilities.processShortcutList(shortcutList, null);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		// need to create shortcuts
		removalList = new RemovalList();
		// A fresh removal list keeps the first pass's entry from being processed again; the
		// creation list, empty in the first pass, is reused.
		shortcutList.setRemovalList(removalList);

		String oracleHome = GetScreenVariableValue
				.getGlobalVariableValue("ORACLE_HOME");
		String appServerType = GetScreenVariableValue
				.getGlobalVariableValue("APPSERVER_TYPE");

		// Defaults to config.cmd. WAS and JBOSS switch to their own scripts, while WLS and any
		// other type keep config.cmd.
		String configureAppServerLink = oracleHome + "\\common\\bin\\config.cmd";
		if (appServerType.equalsIgnoreCase("WAS"))
			configureAppServerLink = oracleHome
					+ "\\common\\bin\\was_config.cmd";
		else if (appServerType.equalsIgnoreCase("JBOSS"))
			configureAppServerLink = oracleHome
					+ "\\common\\bin\\jboss_config.cmd";
		else if (appServerType.equalsIgnoreCase("WLS"))
			configureAppServerLink = oracleHome
					+ "\\common\\bin\\config.cmd";

		String unInstallLink = oracleHome + "\\oui\\bin\\setup.exe";
		String upgradeAssistantLink = oracleHome + "\\bin\\ua.bat";
		String fileName = oracleHome + "\\install\\config\\shortcutList.xml";

		// Two-step lookup: replaceString fills getFolderId's number into the FolderName text, and
		// that result is then used as a key in the same bundle to get the folder name.
		String baseFolderName = GenericResourceUtil.getMessage(
				SHORTCUT_RESOURCE, "FolderName");
		baseFolderName = GenericResourceUtil.replaceString(baseFolderName,
				new String[] { "" + getFolderId() });
		String folderName = GenericResourceUtil.getMessage(SHORTCUT_RESOURCE,
				baseFolderName);
		String configureAppServerLinkName = GenericResourceUtil.getMessage(
				SHORTCUT_RESOURCE, "Configure Application Server");
		String unInstallLinkName = GenericResourceUtil.getMessage(
				SHORTCUT_RESOURCE, "Uninstall");
		String upgradeAssistantLinkName = GenericResourceUtil.getMessage(
				SHORTCUT_RESOURCE, "Upgrade Assistant");

		String configureAppServerLinkWorkingDirectory = oracleHome
				+ "\\install\\bin";
		String unInstallLinkWorkingDirectory = oracleHome + "\\oui\\bin";
		String upgradeAssistantLinkWorkingDirectory = oracleHome + "\\bin";

		ShortcutItem configureAppShortcutItem = new ShortcutItem();
		configureAppShortcutItem.setExecutable(configureAppServerLink);
		configureAppShortcutItem.setFolderName(folderName);
		configureAppShortcutItem.setItemName(configureAppServerLinkName);
		configureAppShortcutItem
				.setWorkingDirectory(configureAppServerLinkWorkingDirectory);
		configureAppShortcutItem.setParameters("");
		configureAppShortcutItem.setIconFile(configureAppServerLink);
		shortcutList.getCreationList().getShortcutItem().add(
				configureAppShortcutItem);

		ShortcutItem uninstallShortcutItem = new ShortcutItem();
		uninstallShortcutItem.setExecutable(unInstallLink);
		uninstallShortcutItem.setFolderName(folderName);
		uninstallShortcutItem.setItemName(unInstallLinkName);
		uninstallShortcutItem.setWorkingDirectory(unInstallLinkWorkingDirectory);
		// Only the uninstall shortcut passes an argument, -deinstall, to setup.exe.
		uninstallShortcutItem.setParameters("-deinstall");
		uninstallShortcutItem.setIconFile(unInstallLink);
		shortcutList.getCreationList().getShortcutItem().add(
				uninstallShortcutItem);

		ShortcutItem upgradeAssistantShortcutItem = new ShortcutItem();
		upgradeAssistantShortcutItem.setExecutable(upgradeAssistantLink);
		upgradeAssistantShortcutItem.setFolderName(folderName);
		upgradeAssistantShortcutItem.setItemName(upgradeAssistantLinkName);
		upgradeAssistantShortcutItem
				.setWorkingDirectory(upgradeAssistantLinkWorkingDirectory);
		upgradeAssistantShortcutItem.setParameters("");
		upgradeAssistantShortcutItem.setIconFile(upgradeAssistantLink);
		shortcutList.getCreationList().getShortcutItem().add(
				upgradeAssistantShortcutItem);

		// The removal entries mirror the three created shortcuts by folder and item name and are
		// saved in the XML below.
		RemoveShortcutItem removeConfigureAppShortcutItem = new RemoveShortcutItem();
		removeConfigureAppShortcutItem.setFolderName(folderName);
		removeConfigureAppShortcutItem.setItemName(configureAppServerLinkName);
		shortcutList.getRemovalList().getRemoveShortcutItem().add(
				removeConfigureAppShortcutItem);

		RemoveShortcutItem removeUninstallShortcutItem = new RemoveShortcutItem();
		removeUninstallShortcutItem.setFolderName(folderName);
		removeUninstallShortcutItem.setItemName(unInstallLinkName);
		shortcutList.getRemovalList().getRemoveShortcutItem().add(
				removeUninstallShortcutItem);

		RemoveShortcutItem removeUpgradeAssistantShortcutItem = new RemoveShortcutItem();
		removeUpgradeAssistantShortcutItem.setFolderName(folderName);
		removeUpgradeAssistantShortcutItem.setItemName(upgradeAssistantLinkName);
		shortcutList.getRemovalList().getRemoveShortcutItem().add(
				removeUpgradeAssistantShortcutItem);

		// process shortcuts
		try {
			ShortcutUtilities.processShortcutList(shortcutList, null);
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		// write shortcutlist to xml
		try {
			// The XML is saved even if processing threw, since each step has its own try block.
			ShortcutUtilities.saveShortCutListXML(shortcutList, fileName);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Returns the smallest count, starting at 1, for which the FolderName text with that count
	 * filled in does not exist under the All Users Start Menu Programs folder on SYSTEMDRIVE. For
	 * example, if the folders for 1 and 2 exist, it returns 3.
	 */
	private static int getFolderId() {
		String fixedPath = System.getenv("SYSTEMDRIVE")
				+ "\\Documents and Settings\\All Users\\Start Menu\\Programs\\";
		String baseFolderName = GenericResourceUtil.getMessage(SHORTCUT_RESOURCE,
				"FolderName");

		int count = 1;
		boolean bFound = false;
		while (!bFound) {
			File f = new File(fixedPath
					+ GenericResourceUtil.replaceString(baseFolderName,
							new String[] { "" + count }));
			if (f.exists()) {
				count++;
			} else {
				bFound = true;
			}
		}

		return count;
	}
	/**
	 * AIX matches in any case, but Solaris, HP-UX and SunOS match only with exactly that
	 * capitalization; Windows and Linux give false.
	 */
	private static boolean isD64Case() {
		//For AIX, SunOS, Solaris and HP-UX, use D64 by default; else do not use D64 for windows and Linux
		if(osName.toUpperCase().startsWith("AIX") || osName.startsWith("Solaris") || osName.startsWith("HP-UX") || osName.startsWith("SunOS")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Fills APPSERVER_LOCATION into the .sh and .cmd scripts named for APPSERVER_TYPE under
	 * MIDDLEWARE_HOME/oracle_common/common/bin. It fills both location and type into
	 * oracle_common/.product.properties. It also sets the oracleHome field. All three files share
	 * one try block, so a failure on one, e.g. a missing .sh, leaves the later files unchanged.
	 */
	private void modifyEnvScripts() {
		try {

			oracleHome = GetScreenVariableValue
				.getGlobalVariableValue("ORACLE_HOME");
			
			String mwHome = GetScreenVariableValue
			.getGlobalVariableValue("MIDDLEWARE_HOME");
			
			String appServerLocation = GetScreenVariableValue
			.getGlobalVariableValue("APPSERVER_LOCATION");
			String appServerType = GetScreenVariableValue
			.getGlobalVariableValue("APPSERVER_TYPE");
			
			String appFile = "";
			String appVar = "";
			
			// WAS, JBOSS and WLS each map to a script base name and the token that script holds.
			// Any other type returns with no file touched, but oracleHome is already set.
			if (appServerType.equalsIgnoreCase("WAS")) {
				appFile = "setWasHome";
				appVar = "@WAS_HOME@";
			}
			else if (appServerType.equalsIgnoreCase("JBOSS")) {
				appFile = "setJBossHome";
				appVar = "@JBOSS_HOME@";
			}
			else if (appServerType.equalsIgnoreCase("WLS")) {
				appFile = "setWlstEnv";
				appVar = "@WLS_HOME@";
			}
			else
				return;
			
			BufferedReader in;
			StringBuilder sBuilder;
			PrintWriter out;
			File scriptFile;
			String sTemp;
			int lineNo;
			
			scriptFile = new File(mwHome + File.separator + "oracle_common" + File.separator 
				+"common" + File.separator + "bin" + File.separator + appFile + ".sh");
			in = new BufferedReader(
				new FileReader(scriptFile));
			sBuilder = new StringBuilder();
			sTemp = null;
			lineNo = 0;

			// Every line except the first gets NEW_LINE before it, and println adds one final
			// separator. The rewritten file therefore ends in exactly one separator, with all line
			// endings converted to the platform's.
			while ((sTemp = in.readLine()) != null) {
				if (lineNo != 0)
					sBuilder.append(NEW_LINE);
				
				// Only the first occurrence of the token on each line is replaced.
				if (sTemp.indexOf(appVar) > -1)
					sBuilder.append(substituteVariable(sTemp, appVar, appServerLocation));
				else
					sBuilder.append(sTemp);
				lineNo++;				
			}
			in.close();
			in = null;

			out = new PrintWriter(new FileWriter(scriptFile));
			out.print(sBuilder.toString());
			out.println();
			out.flush();
			out.close();
			out = null;	
			
			
			
			// The .cmd file is rewritten the same way, also using the platform separator, e.g. \n
			// when the installer runs on Unix.
			scriptFile = new File(mwHome + File.separator + "oracle_common" + File.separator 
				+"common" + File.separator + "bin" + File.separator + appFile + ".cmd");
			in = new BufferedReader(
				new FileReader(scriptFile));
			sBuilder = new StringBuilder();
			sTemp = null;
			lineNo = 0;

			while ((sTemp = in.readLine()) != null) {
				if (lineNo != 0)
					sBuilder.append(NEW_LINE);
				
				if (sTemp.indexOf(appVar) > -1)
					sBuilder.append(substituteVariable(sTemp, appVar, appServerLocation));
				else
					sBuilder.append(sTemp);
				
				lineNo++;
			}
			in.close();
			in = null;

			out = new PrintWriter(new FileWriter(scriptFile));
			out.print(sBuilder.toString());
			out.println();
			out.flush();
			out.close();
			out = null;
			
			
			scriptFile = new File(mwHome + File.separator + "oracle_common" 
				+ File.separator + ".product.properties");
			in = new BufferedReader(
				new FileReader(scriptFile));
			sBuilder = new StringBuilder();
			sTemp = null;
			lineNo = 0;

			while ((sTemp = in.readLine()) != null) {
				if (lineNo != 0)
					sBuilder.append(NEW_LINE);
				
				// A line holding both tokens gets only APPSERVER_LOCATION replaced, because the
				// checks are exclusive.
				if (sTemp.indexOf("@APPSERVER_LOCATION@") > -1)
					sBuilder.append(substituteVariable(sTemp, "@APPSERVER_LOCATION@", appServerLocation));
				else if (sTemp.indexOf("@APPSERVER_TYPE@") > -1)
					sBuilder.append(substituteVariable(sTemp, "@APPSERVER_TYPE@", appServerType));
				else
					sBuilder.append(sTemp);
				
				lineNo++;
			}
			in.close();
			in = null;

			// write the updated file
			out = new PrintWriter(new FileWriter(scriptFile));
			out.print(sBuilder.toString());
			out.println();
			out.flush();
			out.close();
			out = null;	

		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	private String substituteVariable(String source, String var, String val) {
		String result = source.substring(0, source.indexOf(var));
		result = result + val;
		result = result + source.substring(source.indexOf(var) + var.length());
		
		return result;
	}

}
