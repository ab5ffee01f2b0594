/*
 * Command-line tool that reads key=value arguments, loads an environment definition XML file, and
 * then deploys or undeploys enterprise archives. main copies the system properties into a console
 * Ant context for Logger, builds the Deployer (which parses its arguments in the constructor) and
 * calls execute, which picks deploy or undeploy from the action field. Deploy collects .ear files
 * from earfile and sourcedir and keeps those whose name, meaning the file name up to its first
 * dot, is found in the environment definition; undeploy builds modules from appname and
 * productfamily. Both paths group the modules by WLS domain id and run one DomainThread per
 * domain. Validation runs first because it loads the static EnvironmentDefinition document that
 * the later lookups read.
 */
package oracle.deploy;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import oracle.antcore.AntContextConsoleAdapter;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.operation.DeployOperation;
import oracle.deploy.operation.UnDeployOperation;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.deploy.wls.DomainThread;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Arguments live in instance fields, filled by processArguments during construction or through the
 * public setters.
 */
public class Deployer {
     
    /**
     * Parsing never throws; bad input only prints usage, so execute can see fields that are still
     * null.
     */
    public Deployer(String[] args) {
        super();
        // process arguments
        processArguments(args);
    }

    /**
     * The action is compared case-insensitively, so action=DEPLOY takes the deploy branch; any
     * other value only prints a message and returns normally.
     */
    public void execute() throws Throwable {
        try {
            if(getAction().equalsIgnoreCase(DEPLOY_ACTION)) {
                deploy();
            } else if(getAction().equalsIgnoreCase(UNDEPLOY_ACTION)) {
                undeploy();
            } else if(getAction().equalsIgnoreCase(GENERATE_ACTION)) {
                generate();
            } else {
                System.out.println("Unknown action : " + getAction());
            }
        } catch(Throwable t) {
            throw t;
        }
    }

    /**
     * Validation must run before the ear lookup because it installs the environment document that
     * each ear name is checked against; an empty list still reaches runDomainThreads, which then
     * has no domain to run.
     */
    private void deploy() throws Throwable {
        try {
            // perform validation and prereqs
            validateDeployArgumentsAndSerEnvDefinition();
            // get list of applications to be deployed.
            ArrayList<J2EEModule> appsToBeDeployed = getApplicationsToBeDeployed();
            if(appsToBeDeployed.size() > 0) {
                Logger.stdOut("Following applications will be attempted for deployment:");
            }
            for(J2EEModule j2eeApp : appsToBeDeployed) {
                Logger.stdOut("   appName : " + j2eeApp.getModuleName() + " file: " + j2eeApp.getEarLocation());
            }
            runDomainThreads(appsToBeDeployed, DEPLOY_ACTION);
        } catch(Throwable t) {
            throw t;
        }
    }

    /**
     * Names from appname and productfamily are appended to one list without removing duplicates.
     */
    private void undeploy() throws Throwable {
        try {
            // perform validation and prereqs
            validateUndeployArguments();
            ArrayList<J2EEModule> appsToBeUndeployed = new ArrayList<J2EEModule>();
            ArrayList<String> appNames = new ArrayList<String>();

            // A value needs at least two characters to be used here, so a one-character appname
            // passes validation but adds nothing.
            if(getAppName() != null && getAppName().length() > 1) {
                appNames.add(getAppName());
            }
            if(getProductFamily() != null && getProductFamily().length() > 1) {
                String[] appNamesFromEnvDoc;
                // "all", in any case, passes null instead of a family name to getJ2EEAppNames; any
                // other value is passed as given.
                if (getProductFamily().equalsIgnoreCase("all")) {
                    // This reads the static document in EnvironmentDefinition, which
                    // validateUndeployArguments loads from envfile.
                    appNamesFromEnvDoc = EnvironmentDefinitionReader.getJ2EEAppNames(null,EnvironmentDefinition.getDocument());
                } else {
                    appNamesFromEnvDoc = EnvironmentDefinitionReader.getJ2EEAppNames(getProductFamily(),EnvironmentDefinition.getDocument());
                }
                for(String appName : appNamesFromEnvDoc) {
                    appNames.add(appName);
                }
            }
            // get list of applications to be un deployed.
            for(String appName : appNames) {
                // Modules are built by name through J2EEAppFactory with no check against the
                // environment definition, unlike the deploy path.
                appsToBeUndeployed.add(J2EEAppFactory.getApp(appName));
            }
            runDomainThreads(appsToBeUndeployed, UNDEPLOY_ACTION);
        } catch(Throwable t) {
            throw t;
        }
    }

    private void generate() throws Exception {
        
    }

    /**
     * Groups modules by getWlsDomain().getId() so each domain gets one DomainThread with a
     * module-to-operation map; for example, apps A and B in domain d1 and C in d2 give two
     * threads, the d1 thread holding two entries. setWlsDomain and setOperation are applied again
     * for every module, so each thread ends up with the last module's domain object and the
     * action.
     */
    private void runDomainThreads(ArrayList<J2EEModule> appsToBeActioned, String action) throws Throwable {
        HashMap<String, DomainThread> domainThreadMap = new HashMap<String, DomainThread>();
        // classify apps according to domains.
        for(J2EEModule j2eeApp : appsToBeActioned) {
            if(!domainThreadMap.containsKey(j2eeApp.getWlsDomain().getId())) {
                domainThreadMap.put(j2eeApp.getWlsDomain().getId(), new DomainThread());
            }
            DomainThread domainThread = domainThreadMap.get(j2eeApp.getWlsDomain().getId());
            domainThread.setWlsDomain(j2eeApp.getWlsDomain());
            // An action other than deploy or undeploy adds no operation, but the domain and the
            // operation string are still set.
            if(action.equalsIgnoreCase(DEPLOY_ACTION)) {
                domainThread.getModuleMap().put(j2eeApp, new DeployOperation(j2eeApp));
            } else if(action.equalsIgnoreCase(UNDEPLOY_ACTION)) {
                domainThread.getModuleMap().put(j2eeApp, new UnDeployOperation(j2eeApp));
            }
            domainThread.setOperation(action);
        }
        // run domain threads
        for(DomainThread dt:domainThreadMap.values()) {
            Logger.stdOut("Starting DomainThread for:"+ dt.getWlsDomain());
            // run() is invoked for each domain in turn, in HashMap iteration order, which follows
            // no fixed sequence.
            dt.run();
        }
    }

    /**
     * Takes the last path segment and cuts it at its first dot: /x/deploy/MyApp.ear gives MyApp,
     * and a.b.ear gives a. A segment with no dot makes indexOf return -1, so substring throws
     * StringIndexOutOfBoundsException, which is rethrown to the caller.
     */
    private String getDeploymentName(String earFileName) throws Exception {
        try {
            // The separator is quoted so that split matches it literally on every platform.
            String[] splitFileNames = earFileName.split(Pattern.quote(System.getProperty("file.separator")));
            String deploymentName = splitFileNames[splitFileNames.length - 1].substring(0, splitFileNames[splitFileNames.length - 1].indexOf("."));
            if(deploymentName == null) {
                return null;
            }
            return deploymentName;
        } catch(Exception ex) {
            throw ex;
        }
    }

    /**
     * Matches the absolute path's suffix case-sensitively, so X.EAR is not picked up, and a
     * directory whose name ends in .ear is accepted.
     */
    class EarFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if(pathname.getAbsolutePath().endsWith(".ear")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds the candidate list from earfile first and then from sourcedir, so both can be given
     * and an ear found both ways is processed twice. Each kept module gets its absolute ear path
     * as location and its deployment name as ear profile.
     */
    private ArrayList<J2EEModule> getApplicationsToBeDeployed() throws Exception {
        try {
            ArrayList<J2EEModule> appsToBeDeployed = new ArrayList<J2EEModule>();
            ArrayList<File> earsToBeDeployed = new ArrayList<File>();

            /**
             * Construct list of files to be deployed
             */
            // add single ear if specified
            if(getEarFile() != null) {
                // The file's existence is not checked at this point.
                earsToBeDeployed.add(new File(getEarFile()));
            }
            // add from deploy dir if specified
            if(getSourceDir() != null) {
                // check whether there is deploy folder in under this dir.
                File earSourceDir = new File(getSourceDir());
                // A sourcedir that is missing or is not a directory fails the whole deploy.
                if(!earSourceDir.isDirectory()) {
                    throw new Exception("Source directory: " + getSourceDir() + " is not a directory.");
                } else {
                    // A top-level deploy folder wins: when it exists, the per-family folders are
                    // never examined.
                    File deployDir = new File(earSourceDir + System.getProperty("file.separator") + "deploy");
                    if(deployDir.exists() && !deployDir.isDirectory()) {
                        throw new Exception("Source directory: " + getSourceDir() + " does not contain a subdirectory called deploy.");
                    } else if(deployDir.exists()) {
                        // add all ears from deploy
                        File[] earFiles = deployDir.listFiles(new EarFilter());
                        // listFiles returns null on an I/O error, and that case adds nothing.
                        if(earFiles!= null) {
                            for(File earFile : earFiles) {
                                earsToBeDeployed.add(earFile);
                            }
                        }
                    } else {
                        // looks at all the possible product families
                        String[] productFamilies = EnvironmentDefinitionReader.getProductFamilies(EnvironmentDefinition.getDocument());
                        // With no sourcedir/deploy, each product family named in the environment
                        // document is probed at sourcedir/<family>/deploy; a family whose folder
                        // is missing is skipped silently, while a plain file with that name is an
                        // error.
                        for(String pf : productFamilies) {
                            File deployPFDir = new File(earSourceDir + System.getProperty("file.separator") + pf + System.getProperty("file.separator") + "deploy");
                            if(deployPFDir.exists() && !deployPFDir.isDirectory()) {
                                throw new Exception("Source directory: " + getSourceDir() + " does not contain a subdirectory called deploy.");
                            } else if(deployPFDir.exists()) {
                                // add all ears from deploy
                                File[] earFiles = deployPFDir.listFiles(new EarFilter());
                                if(earFiles!= null) {
                                    for(File earFile : earFiles) {
                                        earsToBeDeployed.add(earFile);
                                    }
                                }
                            }
                        }

                    }
                }
            }

            /*
             * Start processing constructed list of ears
             */
            for(File earFileToBeDeployed : earsToBeDeployed) {
                // The deployment name doubles as the key for both the environment lookup and the
                // factory lookup.
                String deploymentName = getDeploymentName(earFileToBeDeployed.getAbsolutePath());
                // check in env doc
                if(EnvironmentDefinition.appExistsInEnvironmentDefinition(deploymentName)) {
                    J2EEModule j2eeApp = J2EEAppFactory.getApp(deploymentName);
                    j2eeApp.setEarLocation(earFileToBeDeployed.getAbsolutePath());
                    j2eeApp.setEarProfile(deploymentName);
                    appsToBeDeployed.add(j2eeApp);
                } else {
                    // Ears absent from the environment definition are logged and skipped instead
                    // of failing the run.
                    Logger.stdOut("Could not find "+ deploymentName + " in the environment definition - will be skipped.");
                }
            } // end for(File earFileToBeDeployed: earsToBeDeployed) 
            return appsToBeDeployed;
        } catch(Exception ex) {
            throw ex;
        }
    }

    /**
     * Only the deploy action passes. envfile is optional here; when it is given with more than one
     * character it must exist and be readable, and it is then parsed and installed into
     * EnvironmentDefinition through setDepEnvDoc.
     */
    private boolean validateDeployArgumentsAndSerEnvDefinition() throws Throwable {
        // check action
        if(getAction() != null && getAction().equalsIgnoreCase(DEPLOY_ACTION)) {
            // check envfile - if this is passed
            if(getEnvFile() != null && getEnvFile().length() > 1) {
                if(!(new File(getEnvFile()).exists()) || !(new File(getEnvFile()).canRead())) {
                    throw new Exception("Can not read envfile: " + getEnvFile());
                }
                setDepEnvDoc();
            }
            return false;
        } else {
            throw new Exception("This action  " + getAction() + " can not be used for deployment");
        }
    }

    /**
     * Unlike the deploy check, an action other than undeploy is not rejected here; the envfile and
     * appname/productfamily checks run only for undeploy.
     */
    private boolean validateUndeployArguments() throws Throwable {
        // check action
        if(getAction() != null && getAction().equalsIgnoreCase(UNDEPLOY_ACTION)) {
            // check envfile - if this is passed
            if(getEnvFile() != null && getEnvFile().length() > 1) {
                if(!(new File(getEnvFile()).exists()) || !(new File(getEnvFile()).canRead())) {
                    throw new Exception("Can not read envfile: " + getEnvFile());
                }
                setDepEnvDoc();
            }
            // check whether appname passed is correct or not
            if((getAppName() == null || getAppName().length() < 1) && (getProductFamily() == null || getProductFamily().length() < 1)) {
                throw new Exception("For undeployment either appname or productfamily parameter needs to be passed.");
            }
        }
        return false;
    }

    /**
     * Any Throwable from construction or execute is written to Logger's error stream with its
     * stack trace, and the process exits with status 1.
     */
    public static void main(String[] args) {
        try {
            // The deploy code reads its settings (fabuildtools.home, ...) from the Ant project; here they come as -D.
            AntContextConsoleAdapter antContext = new AntContextConsoleAdapter();
            // Every JVM system property, including -D values, is copied so that lookups through
            // the Ant context find them.
            for (String name : System.getProperties().stringPropertyNames()) {
                antContext.setProperty(name, System.getProperty(name));
            }
            // Logger gets its context before any Logger call below.
            Logger.antContext = antContext;
            Deployer deployer = new Deployer(args);
            Logger.stdOut("STDOUT and STDERR is being redirected to: " + Logger.getLogFileName());
            deployer.execute();
        } catch(Throwable ex) {
            Logger.stdErr("Deployer Exception: " + ex);
            ex.printStackTrace(Logger.getStdErr());
            System.exit(1); // exit with error code
        }
    }

    /**
     * Each argument must be key=value, with keys matched case-insensitively. An argument that does
     * not split into exactly two parts, such as "foo", "key=" or "a=b=c", prints usage, possibly
     * twice, and stops parsing, as does an unsupported action; later arguments stay unset. Fewer
     * than two arguments or an unknown key only print usage, and parsing continues for unknown
     * keys.
     */
    private boolean processArguments(String[] args) {
        // sanity check
        if(args == null || args.length < 2) {
            printUsage();
        } else {
            // loop thru args
            for(String argument : args) {
                if(!argument.contains("=")) {
                    printUsage();
                }
                String[] argArray = argument.split("=");
                if(argArray.length != 2) {
                    System.out.println("Invalid argument: " + argument);
                    printUsage();
                    return false;
                }
                if(argArray[0].equalsIgnoreCase("action")) {
                    // check whether the action is supported
                    if(argArray[1].equalsIgnoreCase(DEPLOY_ACTION) || argArray[1].equalsIgnoreCase(UNDEPLOY_ACTION) || argArray[1].equalsIgnoreCase(GENERATE_ACTION)) {
                        setAction(argArray[1]);
                    } else {
                        printUsage();
                        return false;
                    }
                } else if(argArray[0].equalsIgnoreCase("envfile")) {
                    setEnvFile(argArray[1]);
                } else if(argArray[0].equalsIgnoreCase("earfile")) {
                    setEarFile(argArray[1]);
                } else if(argArray[0].equalsIgnoreCase("sourcedir")) {
                    setSourceDir(argArray[1]);
                } else if(argArray[0].equalsIgnoreCase("appname")) {
                    setAppName(argArray[1]);
                } else if(argArray[0].equalsIgnoreCase("productfamily")) {
                    setProductFamily(argArray[1]);
                } else {
                    System.out.println("Unknown argument : " + argument);
                    printUsage();
                }
            }
        }
        return false;
    }

    /**
     * Writes to System.out directly, not through Logger.
     */
    private void printUsage() {
        System.out.println("Usage: java -jar fusiondeployer.jar action=[deploy|undeloy|generate]");
        System.out.println("                                    envfile=<environment definition file>");
        System.out.println("                                    earfile=<full path of the ear to be deployed>");
        System.out.println("                                    appname=<application path to be undeployed if action is undeploy>");
        System.out.println("                                    sourcedir=<all the ears from sourcedir/deploy or sourdir/<product family>/deploy will be considered.>");
    }

    // constants
    public static String DEPLOY_ACTION = "deploy";
    /**
     * Action names are compared case-insensitively against the action argument.
     */
    public static String UNDEPLOY_ACTION = "undeploy";
    public static String GENERATE_ACTION = "generate";
    // arguments
    private String action;
    /**
     * Raw values from processArguments; each stays null when its key was not passed.
     */
    private String envFile;
    private String sourceDir;
    private String productFamily;
    private String earFile;
    private String appName;
    // other members
    private XMLDocument depEnvDoc;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEnvFile() {
        return envFile;
    }

    public void setEnvFile(String envFile) {
        this.envFile = envFile;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    
    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public String getProductFamily() {
        return productFamily;
    }

    public void setProductFamily(String productFamily) {
        this.productFamily = productFamily;
    }

    public String getEarFile() {
        return earFile;
    }

    public void setEarFile(String earFile) {
        this.earFile = earFile;
    }
    
    /**
     * The envfile is parsed twice: once here into depEnvDoc, and once inside
     * EnvironmentDefinition.setEnviromnetDefinition, which also applies global options. The
     * lookups in this class read only the EnvironmentDefinition copy.
     */
    private XMLDocument setDepEnvDoc() throws Throwable{
        if(new File(getEnvFile()).exists() && new File(getEnvFile()).canRead()) {
            try{
            DOMParser parser = new DOMParser();
            parser.parse(new FileInputStream(getEnvFile()));
            EnvironmentDefinition.setEnviromnetDefinition(new File(getEnvFile()));
            depEnvDoc = parser.getDocument();
            } catch (Throwable ex) {
                throw ex;
            }  
        } else {
            throw new Exception("Environment definition file: " + getEnvFile() + " does not exist or not readable.");
        }
        return depEnvDoc;
    }
}
