/*
 * Ant task that builds a list of J2EE and SOA modules from the nested ear and sar elements and
 * runs one chosen operation on them, domain by domain. execute installs the shared class loader
 * and loads the environment definition, then fills appsToBeActioned, J2EE modules first and SOA
 * modules second. runDomainThreads groups those modules by WebLogic domain id into DomainThread
 * objects, attaches an Operation object to each module, starts every thread and waits for all of
 * them. Settings are read from Ant project properties and the GlobalOptions singleton, and all
 * output goes through the static Logger, which is pointed at this task before anything else runs.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.anttypes.Deps;
import oracle.anttypes.Ear;
import oracle.anttypes.Sar;
import oracle.configplan.TopologyManager;
import oracle.deploy.DeployNSResolver;
import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.GlobalOptions;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.Logger;
import oracle.deploy.SOAAppFactory;
import oracle.deploy.Utils;
import oracle.deploy.WLSDomainFactory;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.modules.SOAModule;
import oracle.deploy.operation.CompareConnections;
import oracle.deploy.operation.CopyADFLibs;
import oracle.deploy.operation.CopyEssDepsOperation;
import oracle.deploy.operation.DataSourceOperation;
import oracle.deploy.operation.DeployEarInCopyModeOperation;
import oracle.deploy.operation.DeployOperation;
import oracle.deploy.operation.DisplayDeployments;
import oracle.deploy.operation.DisplayWLSInfoOperation;
import oracle.deploy.operation.ExecOnePatch;
import oracle.deploy.operation.ExecPatch;
import oracle.deploy.operation.ModifyAuthenticatorOperation;
import oracle.deploy.operation.NotificationOperation;
import oracle.deploy.operation.Operation;
import oracle.deploy.operation.ReAssociateSecurityStoreOperation;
import oracle.deploy.operation.ShutdownOperation;
import oracle.deploy.operation.SoaDeployOperation;
import oracle.deploy.operation.StartupOperation;
import oracle.deploy.operation.UnDeployOperation;
import oracle.deploy.operation.UpdateADFConnections;
import oracle.deploy.wls.DomainThread;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.ExecTask;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class Deploy extends AntContextTask {

    /**
     * Name of the project property that holds the environment definition file; setEnvDefinition
     * reads it only when no envid property is given.
     */
    public static final String DEPLOYENVFILE = "deployenvfile";
    
    /**
     * Project reference id under which an AntClassLoader must be registered; execute casts the
     * reference without a null check, so the build fails if it is missing. The field is static and
     * not final, so any code can change it for every instance.
     */
    public static String loaderRef = "oracle.custom.tasks.loader";
    
    /**
     * Operation name from the task attribute; it is compared case-insensitively with the Operation
     * constants and used as a regular expression subject against the grouped operation patterns.
     */
    private String operation;

    /**
     * Nested deps elements, kept in the order Ant adds them; only the COPY_ESS_DEPS branch of
     * runDomainThreads hands them on.
     */
    ArrayList<Deps> deps = new ArrayList();

    /**
     * Called by Ant once for each nested deps element.
     */
    public void addDeps(Deps deps) {
        this.deps.add(deps);
    }

    /**
     * Modules to act on, filled by createJ2EEAppsActionList and createSOAAppsActionList and
     * consumed by runDomainThreads; a module that fails any lookup is simply never added.
     */
    private ArrayList<GenericModule> appsToBeActioned = new ArrayList();

    @Override
    public void execute() throws BuildException {
        try {
            // Set first so that every Logger call made during setup and inside the domain threads
            // reports through this task.
            Logger.antContext = this;
            AntClassLoader loader = (AntClassLoader) getProject().getReference(loaderRef);
            // Domain threads started later inherit the context loader of this thread, so it must
            // be in place before runDomainThreads.
            loader.setThreadContextLoader();
            setEnvDefinition();
            // When the version or label check fails the task ends quietly without acting on any
            // module.
            if (!EnvironmentDefinition.checkVersionAndDeployLabelEnvFile())
                return;
            // J2EE modules are listed before SOA modules, so within one domain a singleton
            // operation is tied to a J2EE module when one exists.
            createJ2EEAppsActionList();
            createSOAAppsActionList();
            // With no modules to act on no thread is created and the task still succeeds.
            if (appsToBeActioned.size() > 0)
                runDomainThreads(appsToBeActioned);
            // Runs only after every domain thread has been joined.
            loader.resetThreadContextLoader();
            loader.cleanup();
        } catch (Exception ex) {
            // Checked exceptions are printed and then wrapped; other Throwables, including those
            // rethrown from runDomainThreads, are wrapped without printing.
            ex.printStackTrace();
            throw new BuildException(ex);
        } catch (Throwable t) {
            throw new BuildException(t);
        }
    }

    /**
     * Builds one DomainThread per domain in the module list, attaches to each module the operation
     * object chosen by the operation name, checks secured operations, and then runs all threads
     * concurrently. Any error while the map is built stops the task before a single thread has
     * started.
     */
    private void runDomainThreads(ArrayList<GenericModule> appsToBeActioned) throws Throwable {
        // Keyed by WLS domain id, so modules that share a domain share one thread and run inside
        // it.
        HashMap<String, DomainThread> domainThreadMap = new HashMap();
        // Becomes true when at least one attached operation reports itself as secured.
        boolean sendNotification = false;
        try {
            String operation = getOperation();
            printEarsAndSars();
            // Only plain DEPLOY and UNDEPLOY are blocked; the method returns with a warning and
            // the build does not fail.
            if (GlobalOptions.getInstance().isDisableOnlineDeployment()
                    && (operation.equalsIgnoreCase(Operation.DEPLOY) || operation.equalsIgnoreCase(Operation.UNDEPLOY))) {
                warn("Online deployments have been disabled for this environment. Only offline deployments \n"
                        + "with excludeDD option is allowed.");
                return;
            }
            for (GenericModule module : appsToBeActioned) {

                // The thread for a domain is created lazily, on the first module found in that
                // domain.
                if (!domainThreadMap.containsKey(module.getWlsDomain().getId()))
                    domainThreadMap.put(module.getWlsDomain().getId(), new DomainThread());
                DomainThread domainThread = domainThreadMap.get(module.getWlsDomain().getId());
                domainThread.setWlsDomain(module.getWlsDomain());

                // For singleton operations only the first module of each domain receives an
                // operation; for example, three ears in one domain under a shutdown operation
                // yield one ShutdownOperation.
                if (operation.matches(Operation.SINGLETON_DOMAIN_OPERATIONS)) {
                    if (domainThread.getModuleMap().size() > 0)
                        continue;
                }
                if (operation.equalsIgnoreCase(Operation.DEPLOY)) {
                    DeployOperation deployOperation = new DeployOperation(module);
                    // Exploded deployment is turned off only by the exact value false, in any
                    // case; otherwise DeployOperation keeps its own default.
                    if (getProject().getProperty("exploded") != null
                            && getProject().getProperty("exploded").equalsIgnoreCase("false")) {
                        deployOperation.setDeployExploded(false);
                    }
                    if (getProject().getProperty("precompileEjb") != null
                            && getProject().getProperty("precompileEjb").equals("true")) {
                        // The EJB precompile flag lives in GlobalOptions, so once set it applies
                        // to every module and domain in this run.
                        GlobalOptions.getInstance().setCompileEjb(true);
                    }
                    domainThread.getModuleMap().put(module, deployOperation);

                } else if (operation.equalsIgnoreCase(Operation.UNDEPLOY)) {
                    domainThread.getModuleMap().put(module, new UnDeployOperation(module));
                } else if (operation.equalsIgnoreCase(Operation.UPDATE_ADF_CONNECTIONS)) {
                    domainThread.getModuleMap().put(module, new UpdateADFConnections(module));
                } else if (operation.equalsIgnoreCase(Operation.UPDATE_DATASOURCE)) {
                    domainThread.getModuleMap().put(module, new DataSourceOperation(module));
                } else if (operation.equalsIgnoreCase(Operation.DISPLAY_DATASOURCE)) {
                    // Display datasource reuses DataSourceOperation with a display-only flag
                    // instead of a separate class.
                    DataSourceOperation dsOperation = new DataSourceOperation(module);
                    dsOperation.setDisplayOnly(true);
                    domainThread.getModuleMap().put(module, dsOperation);
                } else if (operation.equalsIgnoreCase(Operation.DISPLAY_DEPLOYMENTS)) {
                    domainThread.getModuleMap().put(module, new DisplayDeployments(module));
                } else if (operation.equalsIgnoreCase(Operation.COPY_ESS_DEPS)) {
                    CopyEssDepsOperation copyEssOperation = new CopyEssDepsOperation(module);
                    copyEssOperation.setDeps(deps);
                    domainThread.getModuleMap().put(module, copyEssOperation);
                } else if (operation.equalsIgnoreCase(Operation.SHUTDOWN_WLS)) {
                    // Plain startup and shutdown use the operation's defaults, while the admin and
                    // all-managed variants below set one flag on the same class.
                    ShutdownOperation shutdownOperation = new ShutdownOperation(module);
                    domainThread.getModuleMap().put(module, shutdownOperation);
                } else if (operation.equalsIgnoreCase(Operation.STARTUP_WLS)) {
                    StartupOperation startupOperation = new StartupOperation(module);
                    domainThread.getModuleMap().put(module, startupOperation);
                } else if (operation.equalsIgnoreCase(Operation.STARTUP_ADMIN)) {
                    StartupOperation startupOperation = new StartupOperation(module);
                    startupOperation.setStartAdminServer(true);
                    domainThread.getModuleMap().put(module, startupOperation);
                } else if (operation.equalsIgnoreCase(Operation.STARTUP_ALLMANAGED)) {
                    StartupOperation startupOperation = new StartupOperation(module);
                    startupOperation.setStartAllManagedSerers(true);
                    domainThread.getModuleMap().put(module, startupOperation);
                } else if (operation.equalsIgnoreCase(Operation.SHUTDOWN_ADMIN)) {
                    ShutdownOperation shutdownOperation = new ShutdownOperation(module);
                    shutdownOperation.setShutdownAdminServer(true);
                    domainThread.getModuleMap().put(module, shutdownOperation);
                } else if (operation.equalsIgnoreCase(Operation.SHUTDOWN_ALLMANAGED)) {
                    ShutdownOperation shutdownOperation = new ShutdownOperation(module);
                    shutdownOperation.setShutdownAllManagedServers(true);
                    domainThread.getModuleMap().put(module, shutdownOperation);
                } else if (operation.equalsIgnoreCase(Operation.MODIFY_AUTHENTICATOR)) {
                    // When the host and user check fails only a log line is written; the module
                    // gets no entry, and the domain is dropped further down if it has no other
                    // entries.
                    if (checkHostAndUserName()) {
                        ModifyAuthenticatorOperation modifyAuthOperation = new ModifyAuthenticatorOperation(module);
                        modifyAuthOperation.setAuthenticatorHost(getProject().getProperty("authenticatorHost"));
                        if (getProject().getProperty("authenticatorPort") != null) {
                            // A non-numeric authenticatorPort raises NumberFormatException, which
                            // reaches execute and fails the build.
                            modifyAuthOperation.setAuthenticatorPort(Integer.parseInt(getProject().getProperty("authenticatorPort")));
                        }
                        if (getProject().getProperty("authenticatorCred") != null) {
                            modifyAuthOperation.setAuthenticatorCred(getProject().getProperty("authenticatorCred"));
                        }
                        if (getProject().getProperty("authenticatorPrincipal") != null) {
                            modifyAuthOperation.setAuthenticatorPrincipal(getProject().getProperty("authenticatorPrincipal"));
                        }
                        domainThread.getModuleMap().put(module, modifyAuthOperation);
                    } else {
                        Logger.log("\n    **** You are not authorized to run this operation! ******\n");
                    }
                } else if (operation.equalsIgnoreCase(Operation.REASSOC_SECURITY)) {
                    // Same gating and authenticator settings as MODIFY_AUTHENTICATOR, applied to
                    // the security store reassociation operation.
                    if (checkHostAndUserName()) {
                        ReAssociateSecurityStoreOperation reAssocOperation = new ReAssociateSecurityStoreOperation(module);
                        reAssocOperation.setAuthenticatorHost(getProject().getProperty("authenticatorHost"));
                        if (getProject().getProperty("authenticatorPort") != null) {
                            reAssocOperation.setAuthenticatorPort(Integer.parseInt(getProject().getProperty("authenticatorPort")));
                        }
                        if (getProject().getProperty("authenticatorCred") != null) {
                            reAssocOperation.setAuthenticatorCred(getProject().getProperty("authenticatorCred"));
                        }
                        if (getProject().getProperty("authenticatorPrincipal") != null) {
                            reAssocOperation.setAuthenticatorPrincipal(getProject().getProperty("authenticatorPrincipal"));
                        }
                        domainThread.getModuleMap().put(module, reAssocOperation);
                    } else {
                        Logger.log("\n    **** You are not authorized to run this operation! ******\n");
                    }
                } else if (operation.equalsIgnoreCase(Operation.DISPLAY_WLSINFO)) {
                    DisplayWLSInfoOperation displayWLSInfo = new DisplayWLSInfoOperation(module);
                    domainThread.getModuleMap().put(module, displayWLSInfo);
                } else if (operation.equalsIgnoreCase(Operation.DEPLOY_SOA)) {
                    // SOA operations silently skip modules that are not SOA modules; fileSets
                    // comes from the superclass and carries the task's nested filesets.
                    if (module.isSOAModule()) {
                        SoaDeployOperation soaDeployOperation = new SoaDeployOperation(module);
                        soaDeployOperation.addFileSet(fileSets);
                        domainThread.getModuleMap().put(module, soaDeployOperation);
                    }
                } else if (operation.equalsIgnoreCase(Operation.GENERATE_PLAN)) {
                    if (module.isSOAModule()) {
                        SoaDeployOperation soaDeployOperation = new SoaDeployOperation(module);
                        soaDeployOperation.setGeneratePlanOnly(true);
                        soaDeployOperation.addFileSet(fileSets);
                        domainThread.getModuleMap().put(module, soaDeployOperation);
                    }
                } else if (operation.equalsIgnoreCase(Operation.DEPLOY_SINGLE_COMPOSITE)) {
                    if (module.isSOAModule()) {
                        SoaDeployOperation soaDeployOperation = new SoaDeployOperation(module);
                        soaDeployOperation.setDeploySingleComposite(true);
                        soaDeployOperation.addFileSet(fileSets);
                        domainThread.getModuleMap().put(module, soaDeployOperation);
                    }
                } else if (operation.equalsIgnoreCase(Operation.DEPLOY_SOA_SHARED_REPOSITORY)) {
                    // Shared repository deployment is the only SOA variant that is given no
                    // filesets.
                    if (module.isSOAModule()) {
                        SoaDeployOperation soaDeployOperation = new SoaDeployOperation(module);
                        soaDeployOperation.setDeploySharedRepository(true);
                        domainThread.getModuleMap().put(module, soaDeployOperation);
                    }
                } else if (operation.equalsIgnoreCase(Operation.COPYADFLIBS)) {
                    domainThread.getModuleMap().put(module, new CopyADFLibs(module));
                } else if (operation.equalsIgnoreCase(Operation.DEPLOYINCOPYMODE)) {
                    // Because && binds tighter than ||, descriptors are excluded either when
                    // online deployment is disabled or when excludeDD is true.
                    if (GlobalOptions.getInstance().isDisableOnlineDeployment()
                            || getProject().getProperty("excludeDD") != null
                            && getProject().getProperty("excludeDD").equalsIgnoreCase("true")) {
                        info("Excluding deployment descriptors.");
                        ((J2EEModule) module).setUpdateConnections(false);
                    }
                    if (getProject().getProperty("precompileEjb") != null
                            && getProject().getProperty("precompileEjb").equals("true")) {
                        GlobalOptions.getInstance().setCompileEjb(true);
                    }
                    domainThread.getModuleMap().put(module, new DeployEarInCopyModeOperation(module));
                } else if (operation.equalsIgnoreCase(Operation.EXECFAPATCH)) {
                    domainThread.getModuleMap().put(module, new ExecPatch(module, true));
                } else if (operation.equalsIgnoreCase(Operation.EXECONEFAPATCH)) {
                    domainThread.getModuleMap().put(
                            module,
                            new ExecOnePatch(module, true));
                } else if (operation.equalsIgnoreCase(Operation.COMPARE_CONNECTIONS)) {
                    // Any operation name that matches no branch leaves the module without an
                    // entry, so its domain is removed below.
                    Logger.log("adding compare connection operation");
                    domainThread.getModuleMap().put(module, new CompareConnections(module));
                }

                // Secured operations are checked per module while the map is built, so a refusal
                // throws before any thread starts.
                if (domainThread.getModuleMap().get(module) != null
                        && domainThread.getModuleMap().get(module).isSecured()) {

                    // A secured operation needs the environment definition from an envid and not
                    // from a file, and also needs secure operations enabled in GlobalOptions.
                    if (EnvironmentDefinition.isDefinitionFromFile())
                        throw new Exception("This secured operation can not be run with env definition in a file format.\n"
                                + "Please check with your family integrator.");
                    if (!GlobalOptions.getInstance().isEnableSecureOperations())
                        throw new Exception("Secure tasks are not enabled for this environment.");
                    sendNotification = true;
                }

                // Every thread receives the same operation name; it is set again for each module,
                // which is harmless.
                domainThread.setOperation(operation);
                // Drops a domain whose thread got no module, so no empty thread is started; a
                // later module of the same domain would create a fresh DomainThread.
                if (domainThread.getModuleMap().isEmpty())
                    domainThreadMap.remove(module.getWlsDomain().getId());

            }
        } catch (Exception ex) {
            throw ex;
        }

        // Sent once and synchronously before any thread starts, and it covers the whole module
        // list, not only the secured ones.
        if (sendNotification)
            new NotificationOperation(appsToBeActioned).execute();

        printMessage(domainThreadMap, this.operation);

        ArrayList<WebLogicDeploymentManager> allDeploymentManagers = new ArrayList();
        boolean deploymentManagerFailed = false;
        for (DomainThread dt : domainThreadMap.values()) {
            try {
                // Operations that need the admin server get its deployment manager first; if that
                // fails the domain's thread is skipped but other domains still run.
                if (!getOperation().matches(Operation.ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS)) {
                    allDeploymentManagers.add(dt.getWlsDomain().getDeploymentManager());
                }
            } catch (Throwable t) {
                Logger.log("Could not get deployment manager for: " + dt.getWlsDomain());
                deploymentManagerFailed = true;
                continue;
            }
            Logger.log("Starting DomainThread for:" + dt.getWlsDomain());
            // Threads run concurrently; this loop does not wait for one domain to finish before
            // starting the next.
            dt.start();
        }

        // Waits for every started thread; isAlive also skips threads that were never started
        // because their manager lookup failed.
        for (DomainThread dt : domainThreadMap.values()) {
            if (dt.isAlive()) {
                try {
                    dt.join();
                } catch (InterruptedException ex) {
                    throw ex;
                }

            }
        }

        // Managers are released only after all threads have finished, since the operations may
        // still be using them.
        for (WebLogicDeploymentManager deploymentManager : allDeploymentManagers) {
            if (deploymentManager != null && deploymentManager.isConnected())
                deploymentManager.release();
        }
        // Reported only after the other domains have completed, so one failed domain does not stop
        // work on the rest.
        if (deploymentManagerFailed)
            throw new BuildException("Could not get deployment manager for one or more domains.");
    }

    // Security store operations are only allowed on one build host for a fixed set of users.
    private boolean checkHostAndUserName() {
        String hostname = null;
        String username = null;
        try {
            hostname = Utils.runCommand("/bin/hostname");
            // Drops the last character of the command output, which is taken to be the trailing
            // newline.
            hostname = hostname.substring(0, hostname.length() - 1);
            username = Utils.runCommand("/usr/bin/id");
            // Takes the text between the first pair of parentheses; for output such as
            // uid=1000(builder) gid=100(users) the result is builder.
            username = username.substring(username.indexOf('(') + 1, username.indexOf(')'));
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        // The host must match exactly, ignoring case, and the user name must then match one of the
        // anchored alternatives as a whole string.
        if (hostname != null && hostname.toLowerCase().equalsIgnoreCase("buildhost.example")) {
            if (username != null && username.toLowerCase().matches("^deployer1$|^deployer2$|^deployer3$|^deployer4$")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loads the environment definition into EnvironmentDefinition's static state, which the later
     * lookups in this class read.
     */
    private void setEnvDefinition() throws Throwable {
        try {
            String envid = getProject().getProperty("envid");
            // A non-empty envid always wins over the definition file property.
            if (envid != null && envid.length() > 0) {
                EnvironmentDefinition.setEnviromnetDefinition(envid, this);
            } else {
                String file = getProject().getProperty(DEPLOYENVFILE);
                if (file == null || file.length() < 1) {
                    // Neither source set is a build error, raised before any module is looked up.
                    throw new BuildException("deployenvfile property in build.xml is not set.");
                }
                EnvironmentDefinition.setEnviromnetDefinition(new File(file));
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Logs whether each ear's and sar's jws file exists; a missing file is only reported here, and
     * addAppsToActionList decides whether it is skipped.
     */
    private void printEarsAndSars() throws Exception {
        try {
            if (hasEars())
                for (Ear ear : ears.getEars()) {
                    if (ear.getJws() != null && new File(ear.getJws()).exists()) {
                        Logger.log("jws: " + ear.getJws() + "  exists.");
                    } else {
                        Logger.log("**** jws: " + ear.getJws() + " does not exist.");
                    }
                    Logger.log("earProfile: " + ear.getEarProfile());
                }
            if (hasSars())
                for (Sar sar : sars.getSars()) {
                    if (sar.getJws() != null && new File(sar.getJws()).exists()) {
                        Logger.log("SoaJWS: " + sar.getJws() + " exists.");
                    } else {
                        Logger.log("**** soaJWS: " + sar.getJws() + " does not exist.");
                    }
                }

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Logs, per domain thread, the module names that ended up with an operation, so domains
     * dropped for lack of work are not shown.
     */
    private void printMessage(HashMap<String, DomainThread> domainThreadMap, String operation) {
        Logger.log("*******  Domain thread map for operation: " + operation + " **********");
        for (DomainThread dt : domainThreadMap.values()) {
            Logger.log("++++ Thread for " + dt.getWlsDomain());
            Logger.log("========= apps to be actioned ===========");
            for (GenericModule j2eeApp : dt.getModuleMap().keySet())
                Logger.log("     " + j2eeApp.getModuleName());
            Logger.log("=========================================");
        }
        Logger.log("****************************************************");
    }

    /**
     * Adds the SOA module of each nested sar that the environment definition knows; unknown
     * composites are only logged.
     */
    private void createSOAAppsActionList() throws BuildException {
        if (hasSars())
            for (Sar sar : sars.getSars()) {
                addSarsToActionList(sar);
            }
    }

    private void createJ2EEAppsActionList() throws BuildException {
        try {
            // Display WLS info ignores the nested ears and acts on one placeholder module.
            if (getOperation().equalsIgnoreCase(Operation.DISPLAY_WLSINFO)) {
                Logger.log("Reading all WLSDomains from environment definition.");
                // The result is discarded; the call is made for its effect on WLSDomainFactory
                // before getAnyWLSDomain is asked for a domain.
                WLSDomainFactory.getAllWlsDomainsFromEnvironmentDefinition();
                // Placeholder module bound to any domain, so that a domain thread gets created.
                J2EEModule dummy = new J2EEModule();
                dummy.setModuleName("Dummy");
                dummy.setWlsDomain(WLSDomainFactory.getAnyWLSDomain());
                appsToBeActioned.add(dummy);
            } else {
                if (hasEars())
                    for (Ear ear : ears.getEars()) {
                        addAppsToActionList(ear);
                    }
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Resolves one sar to its SOA module, sets its jws, deploy plan and, when needed, its
     * composite, and appends it to appsToBeActioned.
     */
    private void addSarsToActionList(Sar sar) throws BuildException {
        try {

            String jws = sar.getJws();
            // The composite name is the jws file name with .jws removed; for example
            // /views/app/OrderFlow.jws gives OrderFlow.
            String compositeName = new File(jws).getName().replace(".jws", "");

            if (EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(compositeName)) {
                SOAModule soaApp = SOAAppFactory.getApp(compositeName);
                // A null module from the factory is skipped without any log line.
                if (soaApp != null) {
                    soaApp.setJws(new File(sar.getJws()));
                    // An explicit deploy.configPlan property wins; otherwise deployPlan.xml in the
                    // project base directory is used.
                    if (getProject().getProperty("deploy.configPlan") != null) {
                        soaApp.setDeployPlan(new File(getProject().getProperty("deploy.configPlan")));
                    } else
                        soaApp.setDeployPlan(new File(getBaseDir(), "deployPlan.xml"));
                    if (getOperation().equalsIgnoreCase(Operation.DEPLOY_SINGLE_COMPOSITE)) {
                        // A single composite deployment cannot go ahead without deploy.composite,
                        // and the failure ends the build.
                        if (getProject().getProperty("deploy.composite") == null) {
                            throw new Exception("deploy.composite is missing.");
                        } else {
                            soaApp.setSoaComposite(new File(getProject().getProperty("deploy.composite")));
                        }
                    }
                    appsToBeActioned.add(soaApp);
                }
            } else {
                Logger.log("Composite: " + compositeName + " not found in Environment Definition");
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Resolves one ear to its J2EE module, picks its ear file, module name and options, and
     * appends it to appsToBeActioned; every check that fails returns early with only a log line.
     */
    private void addAppsToActionList(Ear ear) throws BuildException {
        try {
            String appName = ear.getAppName();
            String earProfile = ear.getEarProfile();
            J2EEModule j2eeApp = null;
            String earFile = new String("");
            // A jws that is given but missing skips the ear; when it exists the ear path is read
            // from the jws profile.
            if (ear.getJws() != null) {
                File jws = new File(ear.getJws());
                if (!jws.exists()) {
                    Logger.log("jws:" + jws.getAbsolutePath() + " does not exist. Skipping.");
                    return;
                }
                earFile = getEarFromJws(new File(ear.getJws()), ear.getEarProfile()).getAbsolutePath();
            }
            // A custom ear path longer than one character overrides the path found through the
            // jws.
            if (ear.getCustomEarPath() != null && ear.getCustomEarPath().length() > 1) {
                earFile = ear.getCustomEarPath();
            }
            // Lookup tries earProfile first and then appName; when found by profile, the module is
            // renamed to appName if the two differ, ignoring case.
            if (EnvironmentDefinition.appExistsInEnvironmentDefinition(earProfile)) {
                j2eeApp = J2EEAppFactory.getApp(earProfile);
                if (!appName.equalsIgnoreCase(earProfile))
                    j2eeApp.setModuleName(appName);
            } else if (EnvironmentDefinition.appExistsInEnvironmentDefinition(appName)) {
                j2eeApp = J2EEAppFactory.getApp(appName);
            } else {
                Logger.log("Application with appName " + appName + " or earProfile " + earProfile
                        + " does not exist in the environment definition.");
                return;
            }
            // Unless the tools label matches one of the listed labels, or the topology manager is
            // forced on, the module name from the topology manager replaces the one chosen above.
            if (!isD8B3OrD8B4A_RC5(this) || GlobalOptions.getInstance().isEnableToplogyManager()) {
                String appNameFromTopologyManager = null;
                Logger.log("Retrieving appName from TopologyManager for: " + new File(earFile).getName());
                TopologyManager topologyManager = new TopologyManager(this);
                appNameFromTopologyManager = topologyManager.getAppNameFromEarProfile(ear.getEarProfile());
                // No name from the topology manager means the ear is skipped.
                if (appNameFromTopologyManager == null) {
                    Logger.log("application name not found for topology manager.");
                    return;
                } else {
                    Logger.log("Setting the appName as: " + appNameFromTopologyManager);
                    j2eeApp.setModuleName(appNameFromTopologyManager);
                }
            }
            // With the no-admin-server option set, a deploy skips modules whose target server is
            // AdminServer, in any case.
            if (getOperation().equalsIgnoreCase(Operation.DEPLOY) && j2eeApp.isTargetServer()
                    && j2eeApp.getTargetServer().equalsIgnoreCase("AdminServer")
                    && GlobalOptions.getInstance().isNoAdminServerDeploment()) {
                Logger.log("Skipping " + ear.getAppName() + " since its target is AdminServer.");
                return;
            }
            // The module is added only when the chosen ear file exists on disk.
            if (new File(earFile).exists()) {
                j2eeApp.setEarLocation(earFile);
                if (ear.getOption() != null) {
                    j2eeApp.setEnableMDSDB(ear.getOption().isEnableMDSDB());
                    j2eeApp.setAddDeployInfo(ear.getOption().isAddDeployInfo());
                    if (ear.getOption().getMdsPartition() != null) {
                        j2eeApp.setMdsPartition(ear.getOption().getMdsPartition());
                    }
                }
                // A project property addDeployInfo=false always disables deploy info; otherwise
                // the ear option can still disable it.
                if (getProject().getProperty("addDeployInfo") != null
                        && getProject().getProperty("addDeployInfo").equalsIgnoreCase("false")) {
                    j2eeApp.setAddDeployInfo(false);
                } else {
                    if (ear.getOption() != null && !ear.getOption().isAddDeployInfo()) {
                        j2eeApp.setAddDeployInfo(false);
                    }
                }
                if (getProject().getProperty("enableQTP") != null && getProject().getProperty("enableQTP").equalsIgnoreCase("true")) {
                    j2eeApp.setEnableQTP(true);
                }
                if (getProject().getProperty("updateDS") != null && getProject().getProperty("updateDS").equalsIgnoreCase("true")) {
                    j2eeApp.setUpdateDataSources(true);
                }
                if (getProject().getProperty("useConnectionPlan") != null
                        && getProject().getProperty("useConnectionPlan").equalsIgnoreCase("false")) {
                    j2eeApp.setUseReferences(false);
                }
                // The ear file is made writable before deployment, since later steps may change
                // it.
                mkEarFilePrivateInView(new File(j2eeApp.getEarLocation()));
                if (ear.getJws() != null) {
                    j2eeApp.setJws(new File(ear.getJws()));
                }
                j2eeApp.setEarProfile(earProfile);
                appsToBeActioned.add(j2eeApp);
            } else
                Logger.log("earFile: " + earFile + " does not exist.");
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Runs ade mkprivate on the ear file when it is not writable; failonerror is false, so a
     * failed command does not fail the build.
     */
    private void mkEarFilePrivateInView(File earFile) throws BuildException {
        try {
            if (!earFile.exists()) {
                log(earFile.getAbsolutePath() + " does not exist.");
                return;
            }
            if (!earFile.canWrite()) {
                ExecTask task = new ExecTask();
                // Binding to this task lets the exec task use this task's project and logging.
                task.bindToOwner(this);
                task.setExecutable("ade");
                task.setFailonerror(false);
                task.createArg().setValue("mkprivate");
                task.createArg().setValue(earFile.getAbsolutePath());
                task.execute();
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Ant calls this for the operation attribute of the task element.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Reads the jws workspace XML and finds the earURL entry of the named profile; the path
     * attribute is taken relative to the jws directory, so /views/app/App.jws with path
     * deploy/App.ear gives /views/app/deploy/App.ear.
     */
    protected File getEarFromJws(File jws, String earProfile) throws Exception {
        String earXPath = "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash[@n='"
                + earProfile + "']/url[@n='earURL']";
        DOMParser parser = new DOMParser();
        FileInputStream jwsIn = new FileInputStream(jws);
        parser.parse(jwsIn);
        XMLDocument jwsXMLDoc = parser.getDocument();
        // Resolves the jws prefix used in the XPath above.
        DeployNSResolver nsResolver = new DeployNSResolver();
        XMLElement earFileElement = (XMLElement) jwsXMLDoc.selectSingleNode(earXPath, nsResolver);
        if (earFileElement != null)
            return new File(jws.getParentFile().getAbsolutePath() + File.separatorChar + earFileElement.getAttribute("path"));
        else
            throw new Exception("Ear file not found from jws");
    }

    /**
     * Matches the context's tools label against two fixed label patterns; any exception while
     * reading it counts as a match, so the topology manager lookup is then skipped unless it is
     * enabled globally.
     */
    private boolean isD8B3OrD8B4A_RC5(AntContext context) {
        try {
            if (context.getFmwToolsLabel().matches("^FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03$|^FMWTOOLS_MAIN_GENERIC_101004.1335$")) {
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }
}
