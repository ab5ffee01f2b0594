/*
 * Reads the deploy environment file named by the deployenvfile project property, finds the
 * WebLogic domain for the configured deployment, and publishes a host, user, password and target
 * location for copying ESS binaries as copybin.* project properties. execute first validates the
 * deployment name, the property, the file's readability and its version. It then parses the file
 * again to load the domain and application node, and derives user, password and location from the
 * domain's env owner. A non-empty copyess.password property replaces the derived password.
 */
package oracle.anttasks.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * Task that determines the host, user, password and location to copy the
 * ESS binaries to.
 */
public class CopyEssBin extends Task 
{
    /**
     * Names of the project properties read for the environment file path and for the password
     * override.
     */
    public static String DEPLOYENVFILE = "deployenvfile";    
	public static String PASSOVERRIDE = "copyess.password";
    private String deploymentName;
	private String passOverride;
	/**
	 * Set by validateParams only when the override property is non-empty; execute then publishes
	 * the override instead of the derived password.
	 */
	private boolean passSet = false;
    private boolean failOnError = true;	
	private WLSDomain wlsDomain;
    private J2EEReader.J2EEAppNode j2eeAppNode;

    boolean deployStatus = false;
	
    /**
     * Compared as a number, so a file version of "3" or "3.00" also matches.
     */
    private static String supportedEnvVersion = "3.0";
	
    DeployOutputStream deployOutPutStream = new DeployOutputStream();


    public CopyEssBin() {
        super();
    }

    public void init() {
        super.init();
    }

    /**
     *  Checks requirements to run the task
     *
     *@exception  BuildException  If a problem occurs
     */
    private void validateParams() throws BuildException 
	{
        // validate the deploymentName
        if (getDeploymentName() == null || (getDeploymentName() != null && getDeploymentName().length() < 1)) 
		{
            throw new BuildException("Missing or invalid deploymentName: " + getDeploymentName());
        }

        // Check to see that the deployenv property has been set. 
        String deployEnvFile = getProject().getProperty(DEPLOYENVFILE);
        // Checks run in order: property present and non-empty, file exists and is readable, then
        // version; the first failure stops the task.
        if (deployEnvFile == null || (deployEnvFile != null && deployEnvFile.length() < 1))
		{
            throw new BuildException("Env definition property not set: " + DEPLOYENVFILE);
        } 
		else if (!new File(deployEnvFile).exists() || !new File(deployEnvFile).canRead()) 
		{
            throw new BuildException("Deploy Env file not readable: " + deployEnvFile);
        }
		else
		{
			if (!checkVersionEnvFile()) 
			{
				throw new BuildException("Environment file version mismatch.");
			}
		}
		
		passOverride = getProject().getProperty(PASSOVERRIDE);		
		if(passOverride != null && passOverride.length() > 0) 
		{
			passSet = true;
		}
    }

    /**
     *  Reads the deploy environment file and sets the copybin.* project
     *  properties for the deployment.
     *
     *@exception  BuildException  If a problem occurs
     */
    public void execute() throws BuildException {

		try 
		{
			// Validation errors propagate as thrown, outside the catch-all below that wraps other
			// failures.
			validateParams();
		} 
		catch (BuildException ex) 
		{
			throw ex;
		}

		try
		{
			log("Determining where to copy ESS C binaries to.");
			parseEnvFile();
			
			String host 	= getWlsDomain().getHostName();
			log("Host: " + host);
			// Every "app" in the owner is replaced: an owner "app01" gives user "dev01" and
			// location "/slot/ems01/appmgr/WLS/user_projects/domains/wls_app01/ess", while the
			// password uses "DEV" instead.
			String user		= getWlsDomain().getEfopsEnvOwner().replace("app", "dev");
			log("User: " + user);
			String pass		= getWlsDomain().getEfopsEnvOwner().replace("app", "DEV");
			String location = "/slot/" + getWlsDomain().getEfopsEnvOwner().replace("app", "ems") + "/appmgr/WLS/user_projects/domains/wls_" + getWlsDomain().getEfopsEnvOwner() + "/ess" ; 
			log("Location: " + location);
			
			getProject().setProperty("copybin.host", host);
			getProject().setProperty("copybin.user", user);
			// Standard output shows only a placeholder, not the password value.
			if(passSet) 
			{
			    getProject().setProperty("copybin.pass", passOverride);
			    System.out.println("Password Override: <Hidden>");
			} 
			else 
			{
			    getProject().setProperty("copybin.pass", pass);
			    System.out.println("Password: <Hidden>");
			}
			
			getProject().setProperty("copybin.location", location);			 			
		}
		catch(Throwable t)
		{
			// Any failure here, including a null domain or owner, is logged and then wrapped with
			// this message and the cause.
			log("Exception caught: " + t.getMessage());
			throw new BuildException("Problem determining location to copy ess bin/lib to.",t);
		}
    }

    /**
     * Parses the file on its own and returns true only when at least one node matches the WLS
     * domain XPath and the /Environment version numerically equals the supported one; a
     * non-numeric version or a parse error becomes a BuildException.
     */
    private boolean checkVersionEnvFile() throws BuildException 
	{
        boolean valid = false;
        try 
		{
            DOMParser parser = null;
            XMLDocument depEnvDoc = null;

            String file = getProject().getProperty(DEPLOYENVFILE);
            // A one-character path counts as unset here, although validateParams accepts any
            // non-empty value.
            if (file != null && file.length() > 1) 
			{
                log("Using " + file + " as deploy environment.");
                parser = new DOMParser();
                parser.parse(new FileInputStream(new File(file)));
                depEnvDoc = parser.getDocument();
                // test if a wlsDomain exists.
                NodeList nodeList = depEnvDoc.selectNodes(J2EEReader.wlsDomainXPath);

                // Without a WLS domain node the version is not read and the result stays false.
                if (nodeList != null && nodeList.getLength() > 0) 
				{
                    //Implicitly this is a wls domain.
                    XMLElement rootElement = (XMLElement) depEnvDoc
                        .selectNodes("/Environment")
                        .item(0);
                    String version = rootElement.getAttribute("version");
                    if (Double.parseDouble(version) == Double.parseDouble(supportedEnvVersion)) 
					{
                        valid = true;
                    }
                }
            } 
			else 
			{
                throw new BuildException(DEPLOYENVFILE + " property in build.xml is not set.");
            }
            if (! valid ) 
			{
                log("This version of deploy task does not support this environment file.");
                log("Please re-generate the environment file following Kix page https://kb.example/KIX/display.php?articleId=160519. ");
                valid = false;
            }
        } 
		catch (Exception ex) 
		{
            throw new BuildException(ex);
        }
        return valid;
    }

    /**
     * Requires the environment document to contain the deployment, then loads its domain and
     * application node; every failure becomes a BuildException, and a missing file is also logged.
     */
    private void parseEnvFile() throws BuildException {
        DOMParser parser = null;
        XMLDocument depEnvDoc = null;

        String file = getProject().getProperty(DEPLOYENVFILE);
        if (file != null && file.length() > 1) 
		{
            log("Using " + file + " as deploy environment.");
            try 
			{
                parser = new DOMParser();
                parser.parse(new FileInputStream(new File(file)));
                depEnvDoc = parser.getDocument();
                if (!new J2EEReader().containsApplication(depEnvDoc, getDeploymentName())) 
				{
                    // This BuildException is itself caught by the final catch below and wrapped
                    // again, so it arrives as the cause.
                    throw new BuildException("WLS Container not found for " + getDeploymentName() + " in the env file.");
                } 
				else 
				{
                    setJ2EEContainerSettings(depEnvDoc);
                }
            } 
			catch (FileNotFoundException ex) 
			{
                log(file + " not found");
                throw new BuildException(ex);
            } 
			catch (IOException ex) 
			{
                throw new BuildException(ex);
            } 
			catch (SAXException ex) 
			{
                throw new BuildException(ex);
            } 
			catch (Exception ex) 
			{
                throw new BuildException(ex);
            }

        } 
		else 
		{
            throw new BuildException(DEPLOYENVFILE + " property in build.xml is not set.");
        }
    }

    /**
     *  Reads the WebLogic domain and application node settings for the
     *  deployment from the deploy environment document.
     *
     *@param  depEnvDoc                             Deploy environment document
     */
    private void setJ2EEContainerSettings(XMLDocument depEnvDoc) throws Exception 
	{
        try 
		{
            // Both readers are keyed by the same deployment name; execute uses only the domain.
            wlsDomain = new J2EEReader().getWLSDomain(depEnvDoc, getDeploymentName());
            j2eeAppNode = new J2EEReader().buildJ2EEAppNode(depEnvDoc, getDeploymentName());
        } 
		catch (Exception ex) 
		{
            throw ex;
        }
    }

    /**
     *  Sets the deploymentName attribute of the CopyEssBin object
     *
     *@param  deploymentName  The new deploymentName value
     */
    public void setDeploymentName(String deploymentName) 
	{
        this.deploymentName = deploymentName;
    }

    public String getDeploymentName() 
	{
        return deploymentName;
    }

    /**
     *  Gets the failOnError attribute of the CopyEssBin object
     *
     *@return    The failOnError value
     */
    public boolean isFailOnError() 
	{
        return failOnError;
    }

    /**
     *  Sets the failOnError attribute of the CopyEssBin object
     *
     *@param  failOnError  The new failOnError value
     */
    public void setFailOnError(boolean failOnError) 
	{
        this.failOnError = failOnError;
    }

    /**
     * Null until parseEnvFile has run, unless set through the setter.
     */
    public WLSDomain getWlsDomain() 
	{
        return wlsDomain;
    }

    public void setWlsDomain(WLSDomain wlsDomain) 
	{
        this.wlsDomain = wlsDomain;
    }

    public J2EEReader.J2EEAppNode getJ2eeAppNode() 
	{
        return j2eeAppNode;
    }

    public void setJ2eeAppNode(J2EEReader.J2EEAppNode j2eeAppNode) 
	{
        this.j2eeAppNode = j2eeAppNode;
    }



    /**
     * Buffers every write and, while showOutput is on, logs each chunk longer than one character
     * through the task, dropping one leading newline: "\nok" logs "ok", and a lone "\n" is not
     * logged.
     */
    class DeployOutputStream extends ByteArrayOutputStream 
	{
        private boolean showOutput = true;

        public void setShowOutput(boolean showOutput) 
		{
            this.showOutput = showOutput;
        }

        public void write(byte[] b, int off, int len) 
		{
            super.write(b, off, len);
            String str = new String(b, off, len);
            if (showOutput) 
			{
                if (str.length() > 1) 
				{
                    log(str.startsWith("\n") ? str.substring(1) : str);
                }
            }

        }
    }

}
