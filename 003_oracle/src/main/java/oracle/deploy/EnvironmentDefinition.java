/*
 * Holds the environment definition XML document in one static field shared across the process and
 * answers lookups against it. The document comes from a file, from the output of an external tool
 * run through an Ant ExecTask, or is set directly; the file and tool paths also pass it to
 * EnvironmentDefinitionReader.setGlobalOptions. Every query reads whichever document was installed
 * last, so one of the setters must run first. A separate check compares the document's version
 * attribute and an optional label series setting against the current workspace.
 */
package oracle.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;

import oracle.antcore.AntContext;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.taskdefs.ExecTask;
import org.w3c.dom.NodeList;

public class EnvironmentDefinition {
    /**
     * Compared numerically, so a version attribute of 3 or 3.00 also passes.
     */
    public static final String supportedEnvVersion = "3.0";
    private static XMLDocument envDocument = null;

    private static final String freDem = "/ade_autofs/ade_fusion_linux/FATOOLS_MAIN_LINUX.rdd/LATEST/fatools/fre/bin/freDeployManager";

    /**
     * All members are static, so the class is never instantiated.
     */
    private EnvironmentDefinition() {
    }

    /**
     * Starts true and becomes false only after a tool-based load succeeds; the file loader does
     * not set it back.
     */
    private static boolean definitionFromFile = true;
    /**
     * The shared document is replaced only after parsing succeeds, so a parse failure leaves the
     * previous one in place; global options are then applied from the new document.
     */
    public static void setEnviromnetDefinition(File envFile) throws Throwable{
        try {
            DOMParser parser = new DOMParser();
            parser.parse(new FileInputStream(envFile));
            envDocument = parser.getDocument();
            setGlobalOptions();
        } catch(Throwable t) {
            throw t;
        }
    }

    /**
     * Returns if the envDoc is populated from a file or from freDem
     *
     * @return
     */
    public static boolean isDefinitionFromFile() {
        return definitionFromFile;
    }
    /**
     * Runs freDem to get the envdocument.
     * @param envid
     * @param ac
     */
    public static void setEnviromnetDefinition(String envid, AntContext ac) throws Throwable{ 

        // The executable must exist and be executable before anything runs. Its output is read
        // from the project property ENV_DEFINITION and must start with an XML declaration. Any
        // Exception in the inner block, that check included, is replaced by one generic access
        // message.
        try {
            DOMParser parser = new DOMParser();
 
            File freDemExec = new File(freDem);
            if(!freDemExec.exists() || !freDemExec.canExecute()) {
            throw new Exception("freDem is not accessible from this system. Please contact your family integrator.");
            }
            try{
            if(ac != null) {
                
                // get env definition thru freDem
                    ExecTask task = new ExecTask();
                    // Binding to the caller's task ties the exec to that Ant project, where the
                    // output property is stored and then read back.
                    task.bindToOwner(ac.getTask());
                    task.setExecutable(freDem);
                    task.createArg().setValue("-e");
                    task.createArg().setValue(envid);
                    task.setOutputproperty("ENV_DEFINITION");
                    task.execute();
                
            } else {
                // debug using command line
                Utils.runCommand(freDemExec+" -e "+envid);
 
            }
             String envDefinition = ac.getProject().getProperty("ENV_DEFINITION"); 
             if(envDefinition.startsWith("Error while running") || !envDefinition.startsWith("<?xml")){
                throw new Exception("Either you do not have access to this environment or the env definition does not exist.\n Please contact your family integrator.");
            }
            parser.parse(new StringReader(envDefinition));
            envDocument = parser.getDocument();
            setGlobalOptions();
            // Set only after parsing and global options have both succeeded.
            definitionFromFile = false;
        } catch(Exception ex) {
            throw new Exception("Either you do not have access to this environment or the env definition does not exist.\n Please contact your family integrator.");
        }
        } catch(Throwable t) {
            throw t;
        }
    }
    /**
     * Use this to set internally made definition document
     * @param depEnvDoc
     */
    public static void setEnvironmentDefinition(XMLDocument depEnvDoc) {
        // Installs the document without applying global options and without changing
        // definitionFromFile.
        envDocument = depEnvDoc;
    }

    public static XMLDocument getDocument() {
        return envDocument;
    }

    /**
     * Checks the environment file version and the deploy label series.
     *
     * @return true if the version check passes and the deploy label series matches
     * @throws Exception
     */
    public static boolean checkVersionAndDeployLabelEnvFile() throws Exception {

        /********************************
         * Check for environment file version
         ********************************/
     if(!checkVersionEnvFile()){
          // The version check runs first, so a mismatch returns false without running the label
          // command.
          return false; 
      }
        /********************************
         * Check for DeployLabelSeries
         ********************************/
      if(!checkAdeLabelSeries()){
         return false; 
      }
     return true;
    }

    /**
     * Sets the global options from Environment document
     *
     * @throws Exception
     */
    private static void setGlobalOptions() throws Exception {
        EnvironmentDefinitionReader.setGlobalOptions(envDocument);
    }

    /**
     * Check for the existence of this appid in the Env definition
     *
     * @param appName
     */
    public static boolean appExistsInEnvironmentDefinition(String appName) {
        return EnvironmentDefinitionReader.containsApplication(appName, envDocument);
    }

    public static boolean soaAppExistsInEnvironmentDefinition(String appName) {
        return EnvironmentDefinitionReader.containsApplicationSOA(appName,envDocument);
    }

    /**
     * Checks for the version of environment file
     *
     * @throws Exception
     */
    private static boolean checkVersionEnvFile() throws Exception {
        try {
            // Passes only when at least one WLSDomain exists and the root version attribute equals
            // supportedEnvVersion numerically; a non-numeric version throws NumberFormatException,
            // and a document with no domains falls through to the log messages and false.
            NodeList nodeList = envDocument.selectNodes("/Environment/WLSDomains/WLSDomain");
            if(nodeList != null && nodeList.getLength() > 0) {
                XMLElement rootElement = (XMLElement)envDocument.selectNodes("/Environment").item(0);
                String version = rootElement.getAttribute("version");
                if(Double.parseDouble(version) == Double.parseDouble(supportedEnvVersion)) {
                    return true;
                }
            }
        } catch(Exception ex) {
            throw ex;
        }
        Logger.log("This version of j2eeDeploy task does not support this environment file.");
        Logger.log("Please re-generate the environment file following wiki page https://wiki.example/display.php?articleId=216031. ");
        return false;
    }

    /**
     * Checks for deployLabelSeries and returns true if matches.
     *
     * @throws Exception
     */
    private static boolean checkAdeLabelSeries() throws Exception {
        
        try {
        /*
         * Do the checking of deploy label series against the deploy option
         */
        XMLElement deployLabelSeries = (XMLElement)envDocument.selectSingleNode("/Environment/DeployOptions/Option[name=\"DeployLabelSeries\"]/value");
        // A missing or empty DeployLabelSeries option turns the check off.
        if(deployLabelSeries == null || deployLabelSeries.getText().length() <= 0) {
          return true;
        }  
            String deployLabelValue = deployLabelSeries.getText().trim();
            Logger.log("Checking for DeployLabelSeries: " + deployLabelValue);

            // run ade pwv to get the property VIEW_LABEL
            String[] pwvOut = Utils.runCommand("ade pwv").split("\n");
            // Holds the second colon-separated field of the last command output line that starts
            // with VIEW_LABEL; if there is no such line, the empty string fails the match below.
            String currentLabelSeries = "";
            for(String viewLabel : pwvOut) {
                if(viewLabel.startsWith("VIEW_LABEL")) {
                    currentLabelSeries = viewLabel.split(":")[1].trim();
                }
            }
            // The label must be the configured series, then _, six digits, a dot and four digits,
            // with any number of trailing .S: with series X, X_123456.7890 and X_123456.7890.S
            // match but X_123456 does not. The series is inserted as raw regex, so its special
            // characters act as pattern syntax.
            if(currentLabelSeries.matches("^"+deployLabelValue+"_\\d\\d\\d\\d\\d\\d\\.\\d\\d\\d\\d(\\.S)*$")) {
                Logger.log(currentLabelSeries + " label series matched.");
                return true;
            } else {
                Logger.log(currentLabelSeries + " did not match. Please deploy from " + deployLabelValue + ".");
            }
        } catch(Exception ex) {
            throw ex;
        }
        return false;
    }
}
