/*
 * Deploys an EAR to WebLogic targets through the JSR-88 deployment manager, then starts each
 * matching module and logs its URLs. execute drives the sequence: a notification, preDeploy (which
 * rewrites a working copy of the EAR), optional JMX log listeners, deployJSR88, an application
 * state check and postDeploy. deployJSR88 first calls uploadApplication. That step may undeploy an
 * existing application of the same name, then unpacks the EAR over a shell session into an appltop
 * deploy directory so the server can deploy it unstaged from that path. The deploy targets and the
 * matching module IDs are cached in fields after the first lookup, and the undeploy step reuses
 * them.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.antcore.AntContext;
import oracle.deploy.DeployNSResolver;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.Utils;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;
import oracle.deploy.wls.WLSJMXLogListener;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

public class DeployOperation extends Operation {

    /**
     * When true, the application is distributed as an unpacked directory in nostage mode; when
     * false, the EAR archive itself is uploaded.
     */
    private boolean deployExploded = true;
    /**
     * Requests nostage mode even for archive deploys; deployExploded sets nostage on its own
     * regardless of this flag.
     */
    private boolean noStage = true;
    /**
     * Filled by registerLogListeners with one listener per managed server and walked by
     * unRegisterLogListeners; entries are never removed.
     */
    private ArrayList<WLSJMXLogListener> logListeners = new ArrayList<WLSJMXLogListener>();
    /**
     * Cache for getDeployTargets; null means no lookup has been done yet. setDeployTargets lets
     * another operation share the same array.
     */
    protected Target[] deployTargets = null;
    /**
     * Cache for getTargetModuleIfApplicationDeployed; it keeps the last non-empty match list, and
     * callers pass retrieveAgain to bypass it.
     */
    protected TargetModuleID[] targetModuleIds = null;
    /**
     * Filled on first successful read by getContextRootFromAppXml and returned from then on
     * without reading the EAR again.
     */
    private String contextRoot = null;
    /**
     * Appended directly after " -x" in unzip commands, so the leading space separates the flag
     * from the first entry and each listed archive member is skipped.
     */
    private String excludeDeploymentDescriptorsList = " adf/META-INF/connections.xml adf/META-INF/adf-config.xml ";
    /**
     * Appended after the -d directory in a second unzip pass, where the names act as member
     * selectors, so only these deployinfo.war files are extracted.
     */
    private String deployInfoContentList =
        " deployinfo.war/deploy_properties.txt deployinfo.war/index.jsp deployinfo.war/WEB-INF/web.xml deployinfo.war/WEB-INF/weblogic.xml";
    /**
     * Controls whether execute registers and unregisters JMX log listeners; an undeploy run from
     * this class turns it off for its own operation.
     */
    protected boolean logListenerStart = true;
    /**
     * Set by copyEar to the EAR's location before copying; connection plans are looked up next to
     * it. Stays null when no copy is made.
     */
    protected File originalEarFile;

    public void setLogListenerStart(boolean logListener) {
        this.logListenerStart = logListener;
    }

    /**
     * Copies the EAR to the temporary location first, then turns log listeners off if the Ant
     * property disableLogListener equals "true" in any letter case.
     */
    public DeployOperation(GenericModule j2eeApp) throws Throwable {
        super(j2eeApp);
        copyEar();
        // Any other value, or an absent property, leaves listeners enabled.
        if (getAntContext().getProject().getProperty("disableLogListener") != null && getAntContext().getProject().getProperty("disableLogListener").equalsIgnoreCase("true")) {
            setLogListenerStart(false);
        }
    }

    /**
     * Same steps as the one-argument constructor, but it also stores the given AntContext in ac.
     * The assignment comes after the copy and the property check, so those steps use whatever
     * getAntContext returns before the assignment.
     */
    public DeployOperation(GenericModule j2eeApp, AntContext ac) throws Throwable {
        super(j2eeApp);
        copyEar();
        if (getAntContext().getProject().getProperty("disableLogListener") != null && getAntContext().getProject().getProperty("disableLogListener").equalsIgnoreCase("true")) {
            setLogListenerStart(false);
        }
        this.ac = ac;
    }

    /**
     * With noCopy true, the module keeps its own EAR location and originalEarFile stays null. This
     * constructor never reads disableLogListener, so listeners stay on unless setLogListenerStart
     * is called.
     */
    public DeployOperation(GenericModule j2eeApp, boolean noCopy) throws Throwable {
        super(j2eeApp);
        if (!noCopy) {
            copyEar();
        }
    }

    public void setDeployExploded(boolean deployExploded) {
        this.deployExploded = deployExploded;
    }

    @Override
    public void execute() throws Throwable {
        try {
                //send notification
                try {
                    // A failing notification is only logged as a warning and does not stop the
                    // deployment.
                    new NotificationOperation(this.getJ2EEModule()).execute();
                } catch (Throwable t) {
                    Logger.warn("Error in sending notification: " + t.getMessage());
                }
                // Pre-deploy steps run before the upload, so the EAR that deployJSR88 unpacks on
                // the target already holds their changes.
                preDeploy();

                if (logListenerStart)
                    registerLogListeners();
                try {
                    deployJSR88();
                    //check for application status, once the deployment is done.

                    String appStatus = "";
                    // A failure to read the state leaves appStatus empty, which leads into the
                    // wait branch below.
                    try {
                        appStatus = getApplicationStatus();
                    } catch (Exception ex) {

                    }
                    // Any state other than STATE_ACTIVE, including the empty string returned when
                    // no application ID matches, causes one 60-second wait and a second read. The
                    // second result is only logged; it does not decide success.
                    if (!(appStatus.equalsIgnoreCase("STATE_ACTIVE"))) {
                        Logger.log("Application status is: " + appStatus);
                        Logger.log("Will wait 1 min to see if it becomes active.");
                        //try to see if it comes to active within 1 min
                        try {
                            Thread.sleep(60000);
                        } catch (Exception ex) {

                        }
                        try {
                            appStatus = getApplicationStatus();
                        } catch (Exception ex) {
                            Logger.log("Could not get application status (may be the app is not started): " +
                                       ex);
                        }
                    }
                    Logger.log("Application status is: " + appStatus);
                    // postDeploy and setSuccess run only after deployJSR88 returned. An exception
                    // from the deploy is logged and rethrown, so success is never set to true on
                    // that path.
                    postDeploy();
                    setSuccess(true);
                } catch (Throwable t) {
                    Logger.log("Exception while deploying: " + t);
                    throw t;
                }
                // Reached only when deployment and post-deploy steps finished without throwing.
                if (logListenerStart)
                    unRegisterLogListeners();
            } catch (Throwable t) {
                throw t;
        }
    }

    /**
     * Uploads the application, distributes it to the cached targets, waits for the distribute to
     * finish, then looks up the deployed modules again and starts each one with its archive
     * version. Any failed progress status becomes an exception with the server's message.
     */
    private void deployJSR88() throws Throwable {
        try {

            // With undeploy true, an existing deployment of the same name is removed first. The
            // result is the server-side directory to deploy from, or null when there is no appltop
            // location and no previous deployment.
            String targetAppLocation = uploadWholeApplication(true);
            WebLogicDeploymentManager deploymentManager =
                getJ2EEModule().getWlsDomain().getDeploymentManager();
            ProgressObject progress = null;
            SessionHelper sessionHelper = SessionHelper.getInstance(deploymentManager);
            sessionHelper.setDebug();

            Target[] targets = getDeployTargets();
            DeploymentOptions depOpts = new DeploymentOptions();
            depOpts.setName(this.getJ2EEModule().getModuleName());
            // 1800000 ms is a 30-minute timeout for each deployment manager operation using these
            // options.
            depOpts.setTimeout(1800000);


            if (noStage) {
                depOpts.setStageMode("nostage");
            }

            Logger.log("Starting to deploy with " + depOpts.getStageMode() + " to:" +
                       getJ2EEModule().getWlsDomain().getDeployerUri());

            // Three cases. (1) An uploaded directory exists: it is distributed in place. (2) No
            // directory: uploads are enabled, the EAR is unpacked locally into the module's temp
            // directory, and that directory is sent. (3) Not exploded: the EAR file itself is
            // uploaded.
            if (deployExploded) {
                depOpts.setStageMode("nostage");
                if (targetAppLocation != null) {
                    progress =
                            deploymentManager.distribute(targets, new File(targetAppLocation), null,
                                                         depOpts);
                } else {
                    deploymentManager.enableFileUploads();
                    getJ2EEModule().unzipEar(true);
                    progress =
                            deploymentManager.distribute(targets, new File(getJ2EEModule().getTempDirectory()),
                                                         null, depOpts);
                }

            } else {
                deploymentManager.enableFileUploads();
                progress =
                        deploymentManager.distribute(targets, new File(getJ2EEModule().getEarLocation()),
                                                     null, depOpts);
            }

            // Polls once a second until the distribute stops running; this loop has no limit of
            // its own besides the options' timeout.
            while (progress.getDeploymentStatus().isRunning()) {
                Thread.sleep(1000);
            }

            if (progress.getDeploymentStatus().isFailed()) {
                throw new Exception("Deployment FAILED:" +
                                    progress.getDeploymentStatus().getMessage());
            }

            Logger.log(Thread.currentThread().getName() + ": " + this.getJ2EEModule().getModuleName() +
                       " deployed successfully");
            // retrieveAgain is true so the lookup reflects what is on the targets now, not the IDs
            // cached before the undeploy.
            TargetModuleID[] deployedModules = getTargetModuleIfApplicationDeployed(true);

            // An empty result ends the deployment with an exception, and the deployment manager
            // is not released.
            if (deployedModules == null || deployedModules.length < 1) {
                Logger.log("Deployment seems to be finished, but no applications can be found on target:" +
                           targets[0].getName());
                setSuccess(false);
                throw new Exception("Deployment FAILED: no applications can be found on target:" +
                                    targets[0].getName());
            }
            // Each matching module is started separately; for example, both "Foo" and a versioned
            // "Foo#V2" ID found on the targets are started in turn.
            for (TargetModuleID targetModule : deployedModules) {
                Logger.log("Starting  application " + this.getJ2EEModule().getModuleName() +
                           " with module: " + targetModule);
                TargetModuleID deployedModule[] = new TargetModuleID[1];
                deployedModule[0] = targetModule;
                String appVersion = "";
                try {
                    // Takes the text after the first '#' in the ID's string form and removes every
                    // '}'. For example, "{Foo#V2}" gives "V2". Without a '#', index 1 throws, the
                    // exception is ignored and the version stays empty.
                    appVersion = targetModule.toString().split("#")[1].replaceAll("}", "");
                    Logger.log("App Version:" + appVersion + " for application: " +
                               this.getJ2EEModule().getModuleName());
                } catch (Exception ex) {

                }
                if (appVersion != null && appVersion.length() > 0) {
                    // depOpts is shared across loop passes, so a version set for one module stays
                    // on the options for later modules unless another version replaces it.
                    depOpts.setArchiveVersion(appVersion);
                }
                progress = deploymentManager.start(deployedModule, depOpts);
                while (progress.getDeploymentStatus().isRunning()) {
                    Thread.sleep(1000);
                }
                if (progress.getDeploymentStatus().isFailed()) {
                    throw new Exception("Start FAILED:" +
                                        progress.getDeploymentStatus().getMessage());
                }
                Logger.log(this.getJ2EEModule().getModuleName() + " Application started.");
                logAppUrl();
            }
            // The deployment manager is released only on this fully successful path.
            releaseDeploymentManager();
        } catch (Throwable t) {
            throw t;
        }
    }

    private void logAppUrl() {
        try{
            // A missing context-root yields null here, which is then printed literally as "null"
            // in the URL.
            contextRoot = getContextRootFromAppXml();
            RuntimeMBean rMbean = this.getJ2EEModule().getWlsDomain().getRuntimeMBean();
            if (this.getJ2EEModule().isTargetServer()) {
                String frontEndUrl = null;
                try {
                    frontEndUrl =
                            rMbean.getServerFrontendURL(this.getJ2EEModule().getTargetServer());
                } catch (Exception ex) {
                    Logger.warn("Error in getting the front end urls for the managed server.");
                }
                // Without a frontend URL, the managed server's host and port are used with plain
                // http.
                if (frontEndUrl == null) {
                    Logger.log("AppURL- " + "http://" + this.getJ2EEModule().getManagedServerHost() +
                               ":" + this.getJ2EEModule().getManagedServerPort() + "/" +
                               contextRoot + "/faces/index" + " for application :" +
                               this.getJ2EEModule().getModuleName());
                } else {
                    Logger.log("Frontend AppURL- " + frontEndUrl + "/" + contextRoot +
                               "/faces/index" + " for application :" +
                               this.getJ2EEModule().getModuleName());
                }
            } else {
                String clusterFrontEndUrl =
                    rMbean.getClusterFrontendURL(this.getJ2EEModule().getTargetCluster());
                if (clusterFrontEndUrl != null) {
                    Logger.log("AppURL-" + clusterFrontEndUrl + "/" + contextRoot + "/faces/index" +
                               " for application :" + this.getJ2EEModule().getModuleName());
                } else {
                    for (String managedServerUrl :
                         rMbean.getHostAndPortOfServersInCluster(this.getJ2EEModule().getTargetCluster())) {
                        Logger.log("AppURL-" + managedServerUrl + "/" + contextRoot + "/faces/index" +
                                   " for application :" + this.getJ2EEModule().getModuleName());
                    }
                }

            }
            // The runtime MBean goes back to the domain only when nothing above threw.
            getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMbean);
        }catch(Throwable t){
            Logger.warn("Error while getting urls for the targets.");
        }
    }

    /**
     * Runs an UnDeployOperation against the same targets and the module IDs already cached here.
     * Its log listeners are off so that it does not register a second set while this operation's
     * own may be active.
     */
    private void undeployTargetApplication() throws Throwable {
        try{
            UnDeployOperation undeployOperation =
                new UnDeployOperation(this.getJ2EEModule());
            undeployOperation.setLogListenerStart(false);
            undeployOperation.setDeployTargets(this.getDeployTargets());
            // retrieveAgain false reuses the IDs found by the lookup in uploadApplication,
            // avoiding another query.
            undeployOperation.setTargetModuleIds(this.getTargetModuleIfApplicationDeployed(false));
            undeployOperation.execute();
        }catch(Throwable t){
            throw t;
        }
    }

    /**
     * Extracts everything except the listed ADF descriptors, then extracts the deployinfo.war
     * entries. Because the target directory is not wiped in this mode, descriptors already on the
     * target remain.
     */
    protected String uploadApplicationExcludeDeploymentDescriptors(boolean undeploy) throws Throwable {
        return uploadApplication(undeploy, true, true);
    }

    /**
     * Extracts the whole EAR after wiping the target directory.
     */
    protected String uploadWholeApplication(boolean undeploy) throws Throwable {
        return uploadApplication(undeploy, false, true);
    }

    /**
     * Returns the directory the server should deploy from. That is <appltop>/<family>/deploy/<ear
     * name>, in the target's own path form on Windows. If there is no appltop location, it is the
     * existing deployment's source path, or null when the application is not deployed at all.
     */
    protected String uploadApplication(boolean undeploy, boolean excludeDeploymentDescriptors,
                                     boolean removeAppFirst) throws Throwable {
        try{
            String appSourcePath = null;
            // The current source path is read before any undeploy, since it is the fallback
            // destination when no appltop location is configured.
            if (getTargetModuleIfApplicationDeployed(false) != null) {
                appSourcePath = getApplicationSourcePath();
                if (undeploy) {
                    undeployTargetApplication();
                    Logger.log("Undeployed, and removed the application successfully from:  " +
                               this.getJ2EEModule().getWlsDomain().getDeployerUri());

                }
            }
            String targetAppltopLocation;
            targetAppltopLocation = this.getJ2EEModule().getWlsDomain().getAppltopLocation();
            String targetApplSourceLocation = null;

            ShellSession session = null;
            String productFamily = this.getJ2EEModule().getProductFamily();
            //oic and atk deploy under the ic and atf product families
            if (productFamily.equalsIgnoreCase("oic")){
                productFamily = "ic";
            }else if (productFamily.equalsIgnoreCase("atk")){
                productFamily = "atf";
            }else if (getJ2EEModule().getEarProfile().matches("^EarFscmSearch$|^EarFscmAnalytics$")){
                productFamily = "fscm";
            }
            // A one-character value such as "/" is treated the same as no appltop location.
            if (targetAppltopLocation != null && targetAppltopLocation.length() > 1) {

                // The destination is a directory named after the EAR file itself, for example
                // <appltop>/fscm/deploy/Foo.ear, into which the archive is unpacked.
                targetApplSourceLocation =
                        targetAppltopLocation + File.separatorChar + productFamily + File.separatorChar +
                        "deploy" + File.separatorChar + new File(this.getJ2EEModule().getEarLocation()).getName();
                session = this.getJ2EEModule().getWlsDomain().getShellSession();
                // The remote shell's home is echoed, and the "$HOME/" prefix is replaced by it.
                // For example, "$HOME/apps/ic/deploy/Foo.ear" with home "/home/u" becomes
                // "/home/u/apps/ic/deploy/Foo.ear".
                if (targetApplSourceLocation.startsWith("$HOME")) {
                    String homeString = session.runCommand("echo $HOME", true);
                    homeString = homeString.replaceAll("\n", "");
                    targetApplSourceLocation = targetApplSourceLocation.replaceAll("\\$HOME/", "");
                    targetApplSourceLocation = homeString + File.separatorChar + targetApplSourceLocation;
                }
                session.runCommand("mkdir -p " + targetApplSourceLocation, true);
                // Existing contents are wiped only for whole uploads, so an unpack that skips
                // descriptors keeps the ones already there.
                if (removeAppFirst && !(excludeDeploymentDescriptors))
                    session.runCommand("rm -rf " + targetApplSourceLocation + File.separatorChar + "*",
                                       true);
            } else {
                // With no appltop location and no existing deployment, there is nowhere to upload
                // to; null makes deployJSR88 send the local copy instead.
                if (appSourcePath == null) {
                    return null;
                }
                targetApplSourceLocation = appSourcePath;
            }
            // Opened here only on the path that reuses the existing source path.
            if (session == null)
                session = this.getJ2EEModule().getWlsDomain().getShellSession();
            // Windows targets are unpacked in the remote home directory first and then copied
            // over; other targets unpack directly in the destination.
            if (this.getJ2EEModule().getWlsDomain().isTargetRunningOnWindows()) {
                unzipOnLocalFileSystemFirst(session, targetApplSourceLocation,
                                            excludeDeploymentDescriptors);
            } else {
                // Copies the EAR into the destination and unzips it there. -o overwrites without
                // asking and -u updates changed files. The archive is then deleted so only the
                // extracted contents remain.
                session.copyTo(this.getJ2EEModule().getEarLocation(), targetApplSourceLocation);
                String unzip = "unzip";

                if (excludeDeploymentDescriptors) {
                    Logger.log("Excluding deployment descriptors: " + excludeDeploymentDescriptorsList);
                    // The first pass skips the listed descriptors; the second pass extracts only
                    // the deployinfo.war files named in deployInfoContentList.
                    session.runCommand(unzip + " -ou " + targetApplSourceLocation + File.separatorChar +
                                       new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                                       targetApplSourceLocation + " -x" + excludeDeploymentDescriptorsList,
                                       true);
                    session.runCommand(unzip + " -ou " + targetApplSourceLocation + File.separatorChar +
                                       new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                                       targetApplSourceLocation + deployInfoContentList, true);
                } else {
                    session.runCommand(unzip + " -ou " + targetApplSourceLocation + File.separatorChar +
                                       new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                                       targetApplSourceLocation, true);
                }
                session.runCommand("rm -f " + targetApplSourceLocation + File.separatorChar +
                                   new File(this.getJ2EEModule().getEarLocation()).getName(), true);
            }
            // The session is closed after all commands have run on either branch.
            session.disconnect();
            Logger.log("Uploaded the application successfully to:  " +
                       this.getJ2EEModule().getWlsDomain().getDeployerUri());
            // On Windows, the returned path is built from the Windows appltop location with
            // backslashes, because the server resolves it in its own syntax; the shell commands
            // above used the other form.
            if (!this.getJ2EEModule().getWlsDomain().isTargetRunningOnWindows())
                return targetApplSourceLocation;
            else {
                return this.getJ2EEModule().getWlsDomain().getWindowsAppltopLocation() + "\\" +
                        productFamily + "\\" + "deploy" + "\\" + new File(this.getJ2EEModule().getEarLocation()).getName();
            }
        }catch(Throwable t){
            throw t;
        }
    }

    /**
     * Stages the unpack in a directory under the remote home named after the EAR, copies the
     * extracted contents into the destination with cp -r, then removes the staging directory.
     */
    private void unzipOnLocalFileSystemFirst(ShellSession session,
                                             String targetApplSourceLocation,
                                             boolean excludeDeploymentDescriptors) throws Throwable {
        String homeString = session.runCommand("echo $HOME", true);
        homeString = homeString.replaceAll("\n", "");
        // For example, home "/home/u" and Foo.ear give a staging directory "/home/u/Foo.ear", into
        // which the archive is copied as "/home/u/Foo.ear/Foo.ear".
        homeString = homeString + "/" + new File(this.getJ2EEModule().getEarLocation()).getName();
        // Clears entries under <staging>/<ear name>/ left by an earlier run before the directory
        // is created again.
        session.runCommand("rm -rf " + homeString + "/" + new File(this.getJ2EEModule().getEarLocation()).getName() +
                           "/*", true);
        session.runCommand("mkdir -p " + homeString, true);
        session.copyTo(this.getJ2EEModule().getEarLocation(), homeString);
        // Uses the same two unzip passes as the non-Windows branch of uploadApplication when
        // descriptors are excluded.
        if (excludeDeploymentDescriptors) {
            Logger.log("Excluding deployment descriptors: " + excludeDeploymentDescriptorsList);
            session.runCommand("unzip -ou " + homeString + File.separatorChar +
                               new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                               homeString + " -x" + excludeDeploymentDescriptorsList, true);
            session.runCommand("unzip -ou " + homeString + File.separatorChar +
                               new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                               homeString + deployInfoContentList, true);
        } else {
            session.runCommand("unzip -ou " + homeString + File.separatorChar +
                               new File(this.getJ2EEModule().getEarLocation()).getName() + " -d " +
                               homeString, true);
        }
        // Copies everything from staging into the destination; the staged archive and directory
        // are then removed.
        session.runCommand("cp -r " + homeString + "/* " + targetApplSourceLocation + "/", true);
        session.runCommand("rm -f " + homeString + File.separatorChar +
                           new File(this.getJ2EEModule().getEarLocation()).getName(), true);
        session.runCommand("rm -rf " + homeString, true);
    }

    /**
     * Deploys from a copy in a sibling "j2eeDeployEarTmp" directory, so pre-deploy steps that
     * rewrite the EAR leave the original untouched. originalEarFile keeps the source path, which
     * connection plans are placed next to. An undeploy by name has no EAR to copy.
     */
    private void copyEar() throws Throwable {
        try {
            // A module deployed or undeployed by name has no EAR location, so nothing is copied
            // and originalEarFile stays null.
            if (this.getJ2EEModule().getEarLocation() == null) {
                return;
            }
            originalEarFile = new File(this.getJ2EEModule().getEarLocation());
            File targetFile = new File(originalEarFile.getParent() + File.separatorChar + "j2eeDeployEarTmp" + File.separatorChar +originalEarFile.getName());
            
            // Only the last directory level is created; its parent is the EAR's own folder, which
            // already exists.
            if (!targetFile.exists()) {
                File targetDir = new File(targetFile.getParent());
                if (!targetDir.exists()) {
                    targetDir.mkdir();
                }
            }
            // The copy is made each time a constructor with copying runs.
            Utils.copyFile(originalEarFile, targetFile);
            // From here on, every step that reads the EAR location, including preDeploy and the
            // upload, uses the copy.
            this.getJ2EEModule().setEarLocation(targetFile.getAbsolutePath());
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Scans the domain's AppDeployments through the edit MBean for an application name equal to
     * the module name in any case, and reads its AbsoluteSourcePath. If several match, the last
     * one wins; if none match, the result is null. Windows targets get the appltop-based path
     * instead.
     */
    protected String getApplicationSourcePath() throws Throwable {
        try{
            String appSourcePath = null;
            EditServerMBean editServerMBean = this.getJ2EEModule().getWlsDomain().getEditMBean();
            MBeanServerConnection cfgConnection = editServerMBean.getMBeanServerConnection();
            ObjectName domainConfiguration = editServerMBean.getDomainConfiguration();
            ObjectName[] appDeployments =
                (ObjectName[])cfgConnection.getAttribute(domainConfiguration, "AppDeployments");

            for (ObjectName appDeployment : appDeployments) {
                String applicationName =
                    (String)cfgConnection.getAttribute(appDeployment, "ApplicationName");
                if (applicationName.equalsIgnoreCase(this.getJ2EEModule().getModuleName())) {
                    appSourcePath =
                            (String)cfgConnection.getAttribute(appDeployment, "AbsoluteSourcePath");
                }
            }
            // The edit MBean is returned before branching, so both return paths have released it.
            this.getJ2EEModule().getWlsDomain().returnEditMBean(editServerMBean);
            if (!this.getJ2EEModule().getWlsDomain().isTargetRunningOnWindows())
                return appSourcePath;
            else{
                // Same family mapping as uploadApplication, except that only EarFscmSearch maps to
                // fscm here.
                String productFamily = this.getJ2EEModule().getProductFamily();
                //oic and atk deploy under the ic and atf product families
                if (productFamily.equalsIgnoreCase("oic")){
                    productFamily = "ic";
                }else if (productFamily.equalsIgnoreCase("atk")){
                    productFamily = "atf";
                }else if(this.getJ2EEModule().getEarProfile().equalsIgnoreCase("EarFscmSearch")){
                    productFamily = "fscm";
                }
                return this.getJ2EEModule().getWlsDomain().getAppltopLocation() + File.separatorChar +
                        productFamily + File.separatorChar + "deploy" + File.separatorChar +
                        new File(this.getJ2EEModule().getEarLocation()).getName();
            }
        }catch(Throwable t){
            throw t;
        }
    }

    /**
     * Reads the domain's AppRuntimeStateRuntime bean and its ApplicationIds, and returns the
     * current state of the first ID matching the module name on the target server. If no ID
     * matches, it returns the empty string.
     */
    protected String getApplicationStatus() throws Throwable {
        try{
            WLSDomain wlsDomain = this.getJ2EEModule().getWlsDomain();
            RuntimeMBean runtimeMBean = wlsDomain.getRuntimeMBean();
            MBeanServerConnection runtimeConnection =
                runtimeMBean.getMBeanServerConnection();
            ObjectName runtimeConfiguration = runtimeMBean.getDomainRuntimeObject();

            ObjectName runtimeStateMBean =
                (ObjectName)runtimeConnection.getAttribute(runtimeConfiguration,
                                                           "AppRuntimeStateRuntime");

            String[] appIds =
                (String[])runtimeConnection.getAttribute(runtimeStateMBean, "ApplicationIds");
            for (String appId : appIds) {
                // The pattern accepts the bare name or the name followed by "#V" and a digit. For
                // module "Foo", it accepts "Foo" and "Foo#V2.0" but rejects "FooBar" and
                // "Foo#beta".
                if (appId.matches("^" + this.getJ2EEModule().getModuleName() + "(#V\\d.*)?$")) {
                    String appStatus =
                        (String)runtimeConnection.invoke(runtimeStateMBean, "getCurrentState",
                                                         new Object[] { appId,
                                                                        this.getJ2EEModule().getTargetServer() },
                                                         new String[] { "java.lang.String",
                                                                        "java.lang.String" });
                    // On a match, the connection is closed here; when nothing matches, the MBean
                    // is returned to the domain instead.
                    runtimeMBean.closeConnection();
                    return appStatus;
                }
            }
            wlsDomain.returnRuntimeMBean(runtimeMBean);
        }catch(Throwable t){
            throw t;
        }
        return "";
    }

    public void setNoStage(boolean noStage) {
        this.noStage = noStage;
    }

    /**
     * A server target gets one listener for that server. For a cluster target, the cluster's
     * member servers are read from the runtime MBean and each gets its own listener.
     */
    protected void registerLogListeners() throws Throwable {
        try{
            String[] managedServers = new String[] { this.getJ2EEModule().getTargetServer() };
            //Register log listeners for cluster targets.
            if (!this.getJ2EEModule().isTargetServer()) {
                RuntimeMBean rBean = this.getJ2EEModule().getWlsDomain().getRuntimeMBean();
                managedServers =
                        rBean.getServersInCluster(this.getJ2EEModule().getTargetCluster());
                this.getJ2EEModule().getWlsDomain().returnRuntimeMBean(rBean);
            }
            for (String managedServer : managedServers) {
                WLSJMXLogListener logListener = new WLSJMXLogListener();
                logListener.registerListener(this.getJ2EEModule().getWlsDomain(), managedServer);
                logListeners.add(logListener);
            }
        }catch(Throwable t){
            throw t;
        }
    }

    /**
     * The list is not cleared afterwards, so a second call walks the same listeners again.
     */
    protected void unRegisterLogListeners() throws Throwable {
        try{
            for (WLSJMXLogListener logListener : logListeners) {
                 logListener.unRegisterListener();
            }
        }catch(Throwable t){
            throw t;
        }
    }

    /**
     * Runs the pre-deploy operations in two phases so the EAR is unpacked and zipped at most once.
     * For example, with operations A (no unzip), B (needs unzip) and C (no unzip), the order is A,
     * C, then an unzip, B, zip and deletion of the temp directory.
     */
    protected void preDeploy() throws Throwable{
        try {
        Logger.log("Performing available pre-deployment operations. ");
        ArrayList<PreDeployOperation> preDeployOperations = getPreDeployOperations();
            /* Run the operations that need no unzipped ear first, then unzip once for the rest and zip again */
            for (PreDeployOperation operation : preDeployOperations) {
                if (!operation.requiresZipUnZip())
                    operation.execute();
            }
            boolean unzipEar = false;
            // The unzip happens once, on finding the first operation that needs it, no matter how
            // many need it.
            for (PreDeployOperation operation : preDeployOperations)
                if (operation.requiresZipUnZip()) {
                    unzipEar = true;
                    this.getJ2EEModule().unzipEar(true);
                    break;
                }
            for (PreDeployOperation operation : preDeployOperations)
                if (operation.requiresZipUnZip())
                    operation.execute();
            // The EAR is zipped back only if it was unzipped, so the archive that gets uploaded
            // carries the second phase's changes.
            if (unzipEar) {
                this.getJ2EEModule().zipEar();
                //Delete the unzip directory.
                this.getJ2EEModule().deleteTempDir();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Builds a new list on each call from the module and global options; the order of the adds is
     * the run order within each phase of preDeploy.
     */
    public ArrayList<PreDeployOperation> getPreDeployOperations() throws Throwable {
        ArrayList<PreDeployOperation> preDeployOperations = new ArrayList<PreDeployOperation>();
        try{
            // If CheckDatabase cannot be constructed, it is left out with a warning and the
            // remaining operations are still added.
            preDeployOperations.add(new CheckDatabase(this.getJ2EEModule()));
        }catch(Throwable t){
            //don't break the deployment for this.    
            Logger.warn("Some data sources are not configured correctly, so you may experience issues during deployment or runtime.");
        }
            //add adf config filter
            if (this.getJ2EEModule().isEnableMDSDB()) {
                AdfConfigFilterOperation configFilterOperation =
                    new AdfConfigFilterOperation(this.getJ2EEModule());
                preDeployOperations.add(configFilterOperation);
                if(globalOptions.isEnableGlobalMenu()){
                    configFilterOperation.setEnableGlobalMenu(true);
                }
                if(globalOptions.isEnableFlex()){
                    configFilterOperation.setEnableFlex(true);
                }
            }


            // Any value of updateManifestForFndSetupEar, read through Logger's Ant context, adds
            // the manifest update.
            if(Logger.antContext.getProject().getProperty("updateManifestForFndSetupEar") != null){
                preDeployOperations.add(new FndSetupEarManifest(this.getJ2EEModule(),Logger.antContext));
            }
                /*Enable ADF QTP */
            if (this.getJ2EEModule().isEnableQTP() || this.globalOptions.isEnableQTP()) {
                preDeployOperations.add(new EnableQTP(this.getJ2EEModule()));
            }
            /* Update the connection details, through a connection plan when references are used */
            if (this.getJ2EEModule().isUpdateConnections()) {
                // The connection plan sits next to the original EAR. For example, /x/Foo.ear gives
                // /x/Foo_connectionPlan.xml; replace removes every ".ear" in the name.
                if( this.getJ2EEModule().isUseReferences()){
                    File connectionsConfigPlan = new File(originalEarFile.getParent(),originalEarFile.getName().replace(".ear","")+"_connectionPlan.xml");
                    // A connectionTokenMap property longer than one character is taken as the path
                    // of a token map file for the plan.
                    if (getAntContext().getProject().getProperty("connectionTokenMap") != null && getAntContext().getProject().getProperty("connectionTokenMap").length() > 1){
                        preDeployOperations.add(new ConnectionPlanOperation(this.getJ2EEModule(),connectionsConfigPlan,new File(getAntContext().getProject().getProperty("connectionTokenMap")),getAntContext(),false,false,false));

                    }else{
                        preDeployOperations.add(new ConnectionPlanOperation(this.getJ2EEModule(),connectionsConfigPlan,getAntContext(),false,false,false));
                    }
                }else{
                    // Without references, connections are updated directly instead of through a
                    // plan.
                    preDeployOperations.add(new UpdateADFConnections(this.getJ2EEModule()));
                }
            }

            if (this.getJ2EEModule().isAddWFClientConfig())
                preDeployOperations.add(new AddWFClientConfig(this.getJ2EEModule()));
            
            // Add deploy specific information to the ear before deploying
            if (this.getJ2EEModule().isAddDeployInfo()){
                preDeployOperations.add(new AddDeployInfo(this.getJ2EEModule()));
            }

            /* Check and set the central Ldap usage for weblogic */
            if (GlobalOptions.getInstance().isUsingCentralLdap()) {
                preDeployOperations.add(new CheckForCentralLdapUsageOperation(this.getJ2EEModule()));
            }
            
            if (GlobalOptions.getInstance().isUsingSSO()) {
                preDeployOperations.add(new CheckForSSOUsageOperation(this.getJ2EEModule()));
            }
            
            if (GlobalOptions.getInstance().isEnableAdfHA() || GlobalOptions.getInstance().isEnableAdfHAFile()) {
                  preDeployOperations.add(new EnableADFHAOperation(this.getJ2EEModule()));
            }
            
            if(GlobalOptions.getInstance().isRemoveLoginHtml()){
                preDeployOperations.add(new RemoveLoginHtmlOperation(this.getJ2EEModule()));
            }
            
            if (GlobalOptions.getInstance().isCompileEjb()) {
                preDeployOperations.add(new EjbCompileOperation(this.getJ2EEModule()));
            }

        return preDeployOperations;
    }

    /**
     * Runs each post-deploy operation in list order; the first failure stops the rest and
     * propagates to execute.
     */
    protected void postDeploy() throws Throwable{
        try{
            Logger.log("Performing available post-deployment operations. ");
            for (PostDeployOperation operation : getPostDeployOperation()) {
                operation.execute();
            }
        }catch(Throwable t){
            throw t;
        }
    }

    public ArrayList<PostDeployOperation> getPostDeployOperation() {
        ArrayList<PostDeployOperation> postDeployOperation = new ArrayList<PostDeployOperation>();
        
        // A deployment order above 1 adds the operation that sets it; 0 or 1 adds nothing.
        if(this.getJ2EEModule().getDeploymentOrder() > 1){
          postDeployOperation.add(new SetDeploymentOrderOperation(this.getJ2EEModule()));
        }
        
        if (this.getJ2EEModule().isUpdateDataSources()) {
            postDeployOperation.add(new DataSourceOperation(this.getJ2EEModule()));
        }
        return postDeployOperation;
    }

    /**
     * Lists the EAR modules on the deploy targets whose IDs match the module name, bare or as
     * "#V<digit>…". Returns null when there is no deployment manager or no match. A null result
     * does not touch the cache, so a later call with retrieveAgain false may still get older IDs.
     */
    protected TargetModuleID[] getTargetModuleIfApplicationDeployed(boolean retrieveAgain) throws Exception {
        if (this.targetModuleIds != null && !retrieveAgain)
            return this.targetModuleIds;
        try {
            WebLogicDeploymentManager depMgr =
                this.getJ2EEModule().getWlsDomain().getDeploymentManager();
            if (depMgr == null) {
                return null;
            }
            Logger.log("Trying to find deployed module: " + this.getJ2EEModule().getModuleName());
            TargetModuleID[] targetModule =
                depMgr.getAvailableModules(ModuleType.EAR, this.getDeployTargets());
            ArrayList<TargetModuleID> modules = new ArrayList<TargetModuleID>();
            if (targetModule != null) {
                for (int i = 0; i < targetModule.length; i++) {
                    if (targetModule[i].getModuleID().matches("^" + this.getJ2EEModule().getModuleName() +
                                                               "(#V\\d.*)?$")) {
                        Logger.log("Found deployed module: " + targetModule[i]);
                        modules.add(targetModule[i]);
                    }
                }
            }
            if (modules.size() <= 0) {
                return null;
            }
            this.targetModuleIds =
                    modules.toArray(new TargetModuleID[modules.size()]);
            return this.targetModuleIds;
        } catch (Exception ex) {
            Logger.log(ex.toString());
            throw ex;
        }
    }

    /**
     * Finds the domain targets whose names equal the module's main target or any secondary target,
     * ignoring case. A name listed as both main and secondary is added once per match. The result,
     * even an empty array, is cached, so later calls skip the query.
     */
    protected Target[] getDeployTargets() throws Exception {

        if (this.deployTargets != null) {
            return this.deployTargets;
        }
        try {
            DeploymentManager depMgr = this.getJ2EEModule().getWlsDomain().getDeploymentManager();
            Target[] targets = depMgr.getTargets();
            ArrayList<Target> deployTargetsArray = new ArrayList<Target>();

            Logger.log("Trying to find target: " + this.getJ2EEModule().getTarget());
            for (String secondaryTarget : this.getJ2EEModule().getSecondaryTargets()) {
                Logger.log("Trying to find target: " + secondaryTarget);
            }
            for (Target target : targets) {
                if (target.getName().equalsIgnoreCase(this.getJ2EEModule().getTarget())) {
                    deployTargetsArray.add(target);
                    Logger.log("Found the target : " + target.getName());
                }
                for (String secondaryTarget : this.getJ2EEModule().getSecondaryTargets()) {
                    if (target.getName().equalsIgnoreCase(secondaryTarget)) {
                        deployTargetsArray.add(target);
                        Logger.log("Found the target : " + target.getName());
                    }
                }
            }
            this.deployTargets =
                    deployTargetsArray.toArray(new Target[deployTargetsArray.size()]);
            return this.deployTargets;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Lets a caller share targets already looked up, as undeployTargetApplication does.
     */
    public void setDeployTargets(Target[] deployTargets) {
        this.deployTargets = deployTargets;
    }

    /**
     * Lets a caller supply module IDs so getTargetModuleIfApplicationDeployed(false) returns them
     * without a query.
     */
    public void setTargetModuleIds(TargetModuleID[] targetModuleIds) {
        this.targetModuleIds = targetModuleIds;
    }

    /**
     * Reads the context root from META-INF/application.xml inside the EAR. If several entries end
     * with that path, the last one is used. The first context-root matched by the XPath, with the
     * javaee prefix resolved by DeployNSResolver, is logged, cached and returned. The result is
     * null when the file is missing, has no match or fails to parse.
     */
    protected String getContextRootFromAppXml() {
        // After the first successful read, the EAR is not opened again even if it changes.
        if (contextRoot != null)
            return contextRoot;
        InputStream appXmlIn = null;
        try {
            File earFile = new File(this.getJ2EEModule().getEarLocation());
            if (earFile.exists()) {
                ZipFile zipFile = new ZipFile(earFile);
                for (Enumeration e = zipFile.entries(); e.hasMoreElements(); ) {
                    ZipEntry zipEntry = (ZipEntry)e.nextElement();
                    if (zipEntry.getName().endsWith("META-INF/application.xml")) {
                        appXmlIn = zipFile.getInputStream(zipEntry);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (appXmlIn != null) {
            try {
                DOMParser parser = new DOMParser();
                parser.parse(appXmlIn);
                XMLDocument appXMLDoc = parser.getDocument();
                DeployNSResolver nsResolver = new DeployNSResolver();
                NodeList nodeList =
                    appXMLDoc.selectNodes("/javaee:application/javaee:module/javaee:web/javaee:context-root",
                                          nsResolver);
                // No context-root elements, for example an application without web modules, gives
                // null and leaves the cache empty.
                if(nodeList.getLength()<= 0)
                    return null;
                for (int i = 0; i < nodeList.getLength(); i++) {
                    XMLElement appElement = (XMLElement)nodeList.item(i);
                    String cRoot = appElement.getText();
                    Logger.log("Contextroot from application.xml: " + cRoot + " for app " +
                               this.getJ2EEModule().getModuleName());
                    contextRoot = cRoot;
                    return contextRoot;
                }
            } catch (Exception ex) {
                ex.printStackTrace(Logger.getStdErr());
                return null;
            }
        }
        return null;
    }

}
