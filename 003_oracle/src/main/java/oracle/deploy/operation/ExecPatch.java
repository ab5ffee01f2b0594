/*
 * Applies patch zip archives to a deployed application's WebLogic host over SSH. execute reads its
 * settings from Ant project properties and resolves the patch directory. It can first run a
 * product-family patch, at most once per loaded class, using a static flag guarded by a shared
 * lock. It then picks the zip matching the module's EAR, optionally stops the application, and
 * runs the patch through executePatch. If the application was stopped, it starts it again.
 * getJ2EEAppNames maps a product family to application names in the environment XML;
 * getProductFamilyWLSDomain uses it to find the domain for the family patch.
 */
package oracle.deploy.operation;

import com.jcraft.jsch.JSchException;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.enterprise.deploy.spi.TargetModuleID;

import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.Logger;
import oracle.deploy.SSHChannelSession;
import oracle.deploy.SSHSession;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.wls.WLSDomain;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.NodeList;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class ExecPatch extends DeployOperation
{
  /**
   * Overwritten in execute from BounceApp; when false, the application is neither stopped nor
   * started around the patch.
   */
  private boolean doLifeCycle = true;
  /**
   * Base directory for resolving zip names. execute assigns it before any helper that builds Files
   * from it is called.
   */
  private File patchLocation = null;
  /**
   * Static, so it is shared by every ExecPatch instance. It is set to true before the family patch
   * runs, so a failed run is not retried by later instances.
   */
  private static boolean processedCommonPatch = false;
  /**
   * Serialises the check-and-set of processedCommonPatch between threads running ExecPatch
   * concurrently.
   */
  private static Object lock = new Object();

  public ExecPatch(GenericModule j2eeApp) throws Throwable
  {
    super(j2eeApp);
  }

  public ExecPatch(GenericModule j2eeApp, boolean noCopy) throws Throwable
  {
    super(j2eeApp, noCopy);
  }

  public void execute()
    throws Throwable
  {
    String patchZipFiles = getAntContext().getProject().getProperty("PatchZipFiles");
    String bounceApp = getAntContext().getProject().getProperty("BounceApp");
    String validate = getAntContext().getProject().getProperty("PreValidate");
    String online = getAntContext().getProject().getProperty("online");
    // Only the text "true", in any case, enables these flags; a missing or different value means
    // false.
    boolean preValidate = (validate != null) && (validate.equalsIgnoreCase("true"));
    boolean isOnline = (online != null) && (online.equalsIgnoreCase("true"));

    String PFZipFile = getAntContext().getProject().getProperty("PFPatchZipFile");

    String strPatchLocation = getAntContext().getProject().getProperty("PatchLocation");

    // A missing or blank PatchLocation falls back to the Ant base directory.
    if ((strPatchLocation == null) || (strPatchLocation.trim().isEmpty()))
      this.patchLocation = getAntContext().getBaseDir();
    else {
      this.patchLocation = new File(strPatchLocation);
    }

    J2EEModule j2eeModule = (J2EEModule)((this.module instanceof J2EEModule) ? this.module : null);
    String earFileName = extractFileName(j2eeModule.getEarLocation());

    // The family patch runs before this module's own patch. A second thread blocks on the lock,
    // then finds the flag set and skips the patch.
    if ((PFZipFile != null) && (!PFZipFile.trim().isEmpty()))
    {
      synchronized (lock)
      {
        executeCommonPatch(PFZipFile, preValidate, isOnline);
      }

    }

    // Example: PatchZipFiles "123_fin_MyApp.zip,456_hcm_Other.zip" and EAR "MyApp.ear" give the
    // stripped names "123_fin_MyApp" and "MyApp". The first entry ends with "MyApp", so it is
    // chosen.
    File zipFile = extractPatchZipFiles(patchZipFiles, earFileName);

    if (zipFile != null) {
      Pattern pattern = Pattern.compile("(\\d+)_(.*).zip");
      Matcher matcher = pattern.matcher(zipFile.getName());
      // For example, "12345_fin.zip" splits into "12345" and "fin"; the unescaped dot in the
      // pattern matches any character.
      if (matcher.matches())
      {
        String patchId = matcher.group(1);
        String productFamily = matcher.group(2);
      }

      SSHSession session = null;
      DeploymentOptions depOpts;
      try
      {
        this.doLifeCycle = ((bounceApp != null) && (bounceApp.equalsIgnoreCase("true")));

        WebLogicDeploymentManager deploymentManager = this.module.getWlsDomain().getDeploymentManager();
        TargetModuleID[] deployedAppTargetModuleID = getTargetModuleIfApplicationDeployed(true);

        // A null or empty target list means the application is not deployed, which leads to the
        // else branch.
        if ((deployedAppTargetModuleID != null) && (deployedAppTargetModuleID.length >= 1))
        {
          depOpts = new DeploymentOptions();
          depOpts.setName(this.module.getModuleName());

          Logger.log("Stopping the application");
          if (this.doLifeCycle)
          {
            deploymentManager.stop(deployedAppTargetModuleID, depOpts);
          }

          // The SSH session is opened only after the stop request; the finally block disconnects
          // it on every path.
          session = this.module.getWlsDomain().getSSHSession();

          executePatch(session, zipFile, this.module.getWlsDomain(), preValidate, false);

          if (this.doLifeCycle)
          {
            Logger.log("Starting the application");
            deploymentManager.start(deployedAppTargetModuleID);
          }

          releaseDeploymentManager();
        }
        else
        {
          Logger.log("Patching can not continue. Application " + this.module.getModuleName() + " needs to be deployed on the target first.");
          // An undeployed application is reported but counted as success, so the build goes on.
          setSuccess(true);
          releaseDeploymentManager();

          return;
        }
      }
      catch (JSchException e)
      {
        // Checked failures are wrapped in BuildException so Ant marks the task failed; the finally
        // block still runs first.
        throw new BuildException(e);
      }
      catch (Exception e)
      {
        throw new BuildException(e);
      }
      finally
      {
        if (session != null)
        {
          Logger.log("Disconnecting from " + this.module.getWlsDomain().getWeblogicHostname() + " ... ");
          session.disconnect();
        }
      }

      setSuccess(true);
    } else {
      Logger.log("No ZIP files found for " + this.module.getModuleName());
      Logger.log("No operation is applied!");
      setSuccess(true);
    }
  }

  /**
   * Callers hold lock while calling. If no domain maps to the family, nothing is uploaded, yet
   * success is still logged.
   */
  private void executeCommonPatch(String PFZipFile, boolean preValidate, boolean isOnline)
  {
    if (!processedCommonPatch) {
      SSHSession session = null;
      processedCommonPatch = true;
      Logger.log(Thread.currentThread().getId() + " : Executing Product Family patch: " + PFZipFile);
      try
      {
        File commonZipFile = new File(this.patchLocation, PFZipFile);
        // Example: "999_fin_common.zip" yields family "fin".
        String productFamily = extractProductFamily(commonZipFile);
        WLSDomain domain = getProductFamilyWLSDomain(productFamily);
        if (domain != null) {
          session = domain.getSSHSession();
          Logger.log(Thread.currentThread().getId() + " : Found domain: " + domain.getWeblogicHostname());
          executePatch(session, commonZipFile, domain, preValidate, isOnline);
          Logger.log(Thread.currentThread().getId() + " : Finish executing Product Family patch");
        }
      }
      catch (Exception e) {
        throw new BuildException(e);
      }
      Logger.log("Successfully executed Product Family patch: " + PFZipFile);
    }
  }

  /**
   * Copies the zip to <appltop>/temp on the host reached by session, then runs runPatch with three
   * arguments: target path, preValidate and isOnline, the flags as "true" or "false". The caller
   * owns session; only the Windows session opened here is closed here.
   */
  private void executePatch(SSHSession session, File zipFile, WLSDomain domain, boolean preValidate, boolean isOnline)
    throws Exception
  {
    SSHChannelSession winSession = null;

    try {
      String targetFile = domain.getAppltopLocation() + "/temp/" + zipFile.getName();
      String command = domain.getAppltopLocation() + "/admin/bin/runPatch.sh";

      Logger.log(Thread.currentThread().getId() + " : Uploading file " + zipFile.getAbsolutePath());

      session.copyTo(zipFile.getAbsolutePath(), targetFile);
      Logger.log(Thread.currentThread().getId() + " : Applying patch " + targetFile + 
        " PreValidate=" + Boolean.toString(preValidate));

      // When a Windows appltop is configured, the script runs through the Windows session against
      // that root's temp path with the same file name. The upload above still goes to the Unix
      // path.
      if (domain.getWindowsAppltopLocation() != null) {
        winSession = domain.getWindowsSSHSession();
        targetFile = domain.getWindowsAppltopLocation() + "/temp/" + zipFile.getName();
        command = domain.getWindowsAppltopLocation() + "/admin/bin/runPatch.cmd";
        winSession.runCommandInShell(command + " " + targetFile + " " + preValidate + " " + isOnline, true);
      } else {
        // For the OS user "patch_user", the .cmd script is run even through the Unix session.
        if (domain.getOsUser().equals("patch_user")) {
          command = domain.getAppltopLocation() + "/admin/bin/runPatch.cmd";
        }
        session.runCommand(command + " " + targetFile + " " + preValidate + " " + isOnline, true);
      }
    }
    finally {
      if (winSession != null)
        winSession.disconnect();
    }
  }

  private String extractFileName(String earLocation)
  {
    File earFile = new File(earLocation);
    return earFile.getName();
  }

  /**
   * Returns the second underscore-separated token of the name without its extension. A name
   * without underscores is returned whole, e.g. "common.zip" gives "common".
   */
  private String extractProductFamily(File zipFile) {
    String fileName = stripExtension(zipFile.getName());

    String[] tokens = fileName.split("_");
    if (tokens.length > 1) {
      return tokens[1];
    }
    return fileName;
  }

  /**
   * Returns the first entry in list order whose stripped name ends with the stripped EAR name, or
   * null. Entries are not trimmed, so a space after a comma becomes part of the file name.
   */
  private File extractPatchZipFiles(String zipfilesStr, String earName) {
    if (zipfilesStr != null) {
      String[] zipFiles = zipfilesStr.split(",");

      for (int i = 0; i < zipFiles.length; i++) {
        File file = new File(this.patchLocation, zipFiles[i]);

        String fname = stripExtension(file.getName());
        String ename = stripExtension(earName);

        if (fname.endsWith(ename))
        {
          return file;
        }
      }
    }
    return null;
  }

  /**
   * Only the first matching application name is used to resolve the domain; null means no match.
   */
  private WLSDomain getProductFamilyWLSDomain(String productFamily)
    throws Exception
  {
    String[] appNames = getJ2EEAppNames(productFamily, EnvironmentDefinition.getDocument());
    if ((appNames != null) && (appNames.length > 0) && (appNames[0] != null) && (!appNames[0].isEmpty())) {
      Logger.log("Found app " + appNames[0] + " for : " + productFamily);

      J2EEModule module = J2EEAppFactory.getApp(appNames[0]);
      return module.getWlsDomain();
    }
    Logger.log("No app found for : " + productFamily);
    return null;
  }

  /**
   * indx > 0 keeps names that start with their only dot whole, e.g. ".zip". "a.b.zip" gives "a.b".
   */
  private String stripExtension(String fname)
  {
    int indx = fname.lastIndexOf('.');

    if (indx > 0) {
      return fname.substring(0, indx);
    }
    return fname;
  }

  /**
   * Newer layout, where applications sit under ProductFamily elements.
   */
  private static String j2eeApplicationsXPath = "/Environment/Applications/ProductFamily/J2EEApplication";

  /**
   * Older flat layout, queried only as a fallback.
   */
  private static String j2eeApplicationsXPathOld = "/Environment/J2EEApplications/Application";

  public static String[] getJ2EEAppNames(String productFamily, XMLDocument depEnvDoc)
    throws Exception
  {
    Logger.log(Thread.currentThread().getId() + " : Entering getJ2EEAppNames() ....");
    try
    {
      NodeList nodeList = depEnvDoc.selectNodes(j2eeApplicationsXPath);

      // The old path is tried only when the new query returns null; an empty list goes straight to
      // the null return below.
      if (nodeList == null)
        nodeList = depEnvDoc.selectNodes(j2eeApplicationsXPathOld);
      if ((nodeList == null) || (nodeList.getLength() <= 0)) {
        return null;
      }

      ArrayList<String> appNames = new ArrayList<String>();
      for (int i = 0; i < nodeList.getLength(); i++) {
        XMLElement appElement = (XMLElement)nodeList.item(i);

        // An element's own productfamily attribute wins. When it is empty, the name of an
        // enclosing ProductFamily element is used.
        String familyName = appElement.getAttribute("productfamily").trim();

        if ((familyName == null) || (familyName.isEmpty())) {
          XMLNode parentNode = (XMLElement)appElement.getParentNode();

          if (((parentNode instanceof XMLElement)) && 
            (parentNode.getNodeName().equalsIgnoreCase("ProductFamily"))) {
            familyName = ((XMLElement)parentNode).getAttribute("name");
          }
        }

        // A null or "all" family matches every element; otherwise the match ignores case.
        if ((productFamily != null) && (!productFamily.equalsIgnoreCase("all")) && 
          (!familyName.equalsIgnoreCase(productFamily)))
          continue;
        // earProfile is preferred when non-blank; otherwise the element's name attribute is used.
        String earProfile = appElement.getAttribute("earProfile");
        if ((earProfile != null) && (!earProfile.trim().isEmpty())) {
          Logger.log("Found earProfile: " + earProfile);
        }
        else {
          earProfile = appElement.getAttribute("name");
          Logger.log("Found appName: " + earProfile);
        }
        appNames.add(earProfile);
      }

      // Can return an empty array when elements exist but none match the family.
      return appNames.toArray(new String[appNames.size()]);
    } catch (Exception ex) {
      throw ex;
    }
  }
}
