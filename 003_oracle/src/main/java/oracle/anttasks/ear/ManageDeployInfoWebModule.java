/*
 * An Ant task that, for each ear matched by its nested filesets, either adds or removes a web
 * module packaged as deployinfo.war, writing the result to destDir under the ear's own file name.
 * Adding validates the ear, recreates the temp dir, unzips the ear there, adds a module entry to
 * META-INF/application.xml, builds the war inside the exploded tree, makes the destination private
 * through the ade command if it is not writable, rezips and deletes the temp dir. Removing goes
 * through the same steps only when checkDeployInfoInAppXml finds the module, and rezips only if
 * something was actually removed. Every ear reuses the one directory returned by getTempDir, so
 * ears are handled strictly one after another.
 */
package oracle.anttasks.ear;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * An ant task for adding/removing deployinfo web modeule to ear files
 *
 */
public class ManageDeployInfoWebModule extends Task {
    /**
     * Output directory; each result is written to destDir + "/" + the source ear's file name, so
     * ears with equal names from different filesets end up at the same path.
     */
    private String destDir;

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }

    /**
     * A fixed child "eardeployinfotemp" is always appended, e.g. tempDir "/tmp" gives
     * "/tmp/eardeployinfotemp"; because setupTempDir deletes this path, the fixed child keeps the
     * configured directory itself from being wiped. Without tempDir the project property log.dir
     * is used as the parent.
     */
    public String getTempDir() {
        if (tempDir != null && tempDir.length() >= 1) {
            return tempDir + "/eardeployinfotemp";
        } else {
            return this.getProject().getProperty("log.dir")+"/eardeployinfotemp";
        }
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public boolean isFailOnError() {
        return failOnError;
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

    public String getDestDir() {
        return destDir;
    }

    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    /**
     * Ant calls this once per nested fileset element; execute processes the filesets in the order
     * they were added.
     */
    public void addFileset(FileSet fileset) {
        fileSets.add(fileset);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getInfoList() {
      return infoList;
    }

    public void setInfoList(String infoList) {
        this.infoList = infoList;
    }

    /**
     * Written as the context-root text of the module element added to application.xml.
     */
    private String contextRoot = "deployinfo";
    private String tempDir;
    /**
     * Read only in execute: true rethrows the first failure, false logs it and lets the build
     * continue.
     */
    private boolean failOnError = true;
    /**
     * Compared case-insensitively in execute; a value other than add or remove makes the task skip
     * every ear without a message.
     */
    private String action = "add"; //the alternative is remove
    /**
     * Appended as-is to deploy_properties.txt after the DEPLOY_TIME entry.
     */
    private String infoList = "";

    private Collection<FileSet> fileSets = new ArrayList<FileSet>();

    public void execute() throws BuildException {
        try {
            for (FileSet fileSet : fileSets) {
                // Included file paths are relative to the fileset's base directory, which is why
                // they are joined with root below.
                String[] files = fileSet.getDirectoryScanner(this.getProject()).getIncludedFiles();
                if (files.length > 0) {
                    log("Going to process " + files.length + " ear files");
                    File root = fileSet.getDirectoryScanner().getBasedir();
                    for (String file : files) {
                        // The action is checked again for each ear, and each ear is handled
                        // completely, including rezipping and temp dir cleanup, before the next
                        // one starts.
                        if (action.equalsIgnoreCase("add")) {
                            addDeployInfo(new File(root, file));
                        } else if (action.equalsIgnoreCase("remove")) {
                            removeDeployInfo(new File(root, file));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // In both branches the first exception stops the loop, so ears after the failing one
            // are not processed.
            if (failOnError) {
                ex.printStackTrace();
                throw new BuildException(ex);
            } else {
                log("Exception caught in ManageDeployInfoWebModule.execute(): ", ex.getCause(), Project.MSG_ERR);
                ex.printStackTrace();
                log(ex.getMessage(), Project.MSG_ERR);
            }
        }
    }

    /**
     * Checks whether deployinfo is part of the application.xml
     * @param earFile
     * @throws BuildException
     */
    private boolean checkDeployInfoInAppXml(File earFile) throws BuildException {
        // Returns true when either marker is present: application.xml lists a web module whose
        // web-uri is deployinfo.war, or any zip entry name ends with deployinfo.war. A missing ear
        // gives false.
        InputStream  appXmlIn = null;
        //return true if there is a deployinfo web model or a deployinfo.war exists
        boolean deployWebModuleInWebXML = false;
        boolean deployInfoWar = false;
        try {
            if (earFile.exists()) {
                ZipFile zipFile = new ZipFile(earFile);
                for(Enumeration e=zipFile.entries() ; e.hasMoreElements() ;){
                    ZipEntry zipEntry = (ZipEntry)e.nextElement();
                    if (zipEntry.getName().endsWith("META-INF/application.xml")) {
                        appXmlIn = zipFile.getInputStream(zipEntry);
                        SAXBuilder builder = new SAXBuilder( );
                        // External entities are turned off, so entity references in the descriptor
                        // are not loaded from outside the ear.
                        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        Document appXlDoc = null;
                        appXlDoc = builder.build(appXmlIn);
                        XPath deployInfoXPath = XPath.newInstance("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]");
                        deployInfoXPath.addNamespace("javaee", "http://java.sun.com/xml/ns/javaee");
                        if (deployInfoXPath.selectSingleNode(appXlDoc) != null) {
                            //this web module is already added to the ear
                            deployWebModuleInWebXML  = true;
                        }
                    }
                    // A suffix match, so a nested entry such as lib/deployinfo.war also counts,
                    // even though removeDeployInfoWar only looks at the top level.
                    if (zipEntry.getName().endsWith("deployinfo.war")){
                        deployInfoWar = true;
                    }
                }
            }
        } catch (Exception ex) {
            log("Exception caught in ManageDeployInfoWebModule.checkDeployInfoInAppXml");
            throw new BuildException(ex);
        }
        return deployWebModuleInWebXML || deployInfoWar;
    }

    @SuppressWarnings("nls")
    private void removeDeployInfo(File file) throws BuildException {
        try {
            // A validation failure here is raised only after the ear is known to contain the
            // module.
            if (checkDeployInfoInAppXml (file)) {
                log("Found deployinfo webmodule, removing from " + file);
                validateParams(file);
                //setup tmp dir exploding the ear is the tmpdir
                EarUtils.setupTempDir(getTempDir());
                // The temp dir becomes the exploded ear, so the paths below resolve against the
                // ear's root.
                EarUtils.unzipEar(file, new File (getTempDir()), this);
                //delete deployinfo.war
                boolean deployInfoWarExists = removeDeployInfoWar();
                //delete from application.xml
                boolean deployInforInAppXmlExists = removeWebModuleInApplicationXML( new File(getTempDir()).getAbsolutePath()+"/META-INF/application.xml");
                // If neither the top-level war nor the descriptor entry was found, nothing is
                // written and the destination stays as it was.
                if (deployInfoWarExists || deployInforInAppXmlExists) {
                    //mkprivate in view if the input ear file is not private
                    EarUtils.mkEarPrivateInView(new File(getDestDir()+"/"+file.getName()).getAbsolutePath(), this);
                    // zipEar deletes any existing destination first and then zips the whole
                    // exploded ear.
                    EarUtils.zipEar(new File(getTempDir()), new File(getDestDir()+"/"+file.getName()), this);
                    log("deployinfo web module removed from : "+file);
                }
                //delete the tmpdir
                EarUtils.deleteDir(new File(getTempDir()));
            } else {
                log("Deployinfo web module not present in the ear. No need to remove.");
            }

        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    @SuppressWarnings("nls")
    private void addDeployInfo(File file) throws BuildException {
        try {
            // Unlike removal, adding always rewrites the destination ear, even if the module was
            // already present.
            log("AddDeployInfo: Processing: " + file);
            validateParams(file);
            //setup tmp dir exploding the ear is the tmpdir
            EarUtils.setupTempDir(getTempDir());
            // The descriptor is edited and the war is built inside this exploded tree, and only
            // then is the tree rezipped.
            EarUtils.unzipEar(file, new File (getTempDir()), this);

            //add to application.xml
            addWebModuleInApplicationXML(new File(getTempDir()).getAbsolutePath()+"/META-INF/application.xml");
            //build deployinfo.war web model
            buildDeployInfoWar();
            //mkprivate in view if the input ear file is not private
            EarUtils.mkEarPrivateInView(new File(getDestDir()+"/"+file.getName()).getAbsolutePath(), this);
            EarUtils.zipEar(new File(getTempDir()), new File(getDestDir()+"/"+file.getName()), this);
            log("AddDeployInfo: Finished processing: " + file);
            //delete the tmpdir
            EarUtils.deleteDir(new File(getTempDir()));
        } catch (Exception ex) {
            throw new BuildException(ex);
        }

    }


    @SuppressWarnings("nls")
    private void buildDeployInfoWar() throws BuildException {
        try {
            //create the deployinfo war dir
            File warDir = new File(getTempDir() +"/deployinfowar");
            // The war is assembled in a subdirectory of the exploded ear, so it has to be deleted
            // at the end of this method, before the ear is zipped, or it would be packaged as
            // well.
            warDir.mkdir();
            //create the WEB-INF
            File webInfDir = new File(warDir.getAbsolutePath()+"/WEB-INF");
            webInfDir.mkdir();
            //copy web.xml and weblogic.xml from $fabuildtools.home/lib to webInfDir
            String[] files = {"web.xml", "weblogic.xml"};
            // One Copy task is reused; each execute copies whatever file and target directory were
            // set just before it.
            Copy copyTask = new Copy();
            copyTask.bindToOwner(this);
            copyTask.setProject(getProject());

            for (String file: files) {
                // Source files come from the lib folder under the fabuildtools.home project
                // property.
                copyTask.setFile(new File(getProject().getProperty("fabuildtools.home")+"/lib/"+file));
                copyTask.setTodir(webInfDir);
                copyTask.execute();
            }
            //copy the index.jsp from $fabuildtools.home/lib to the warDir
            copyTask.setFile(new File(getProject().getProperty("fabuildtools.home") + "/lib/" + "index.jsp"));
            copyTask.setTodir(warDir);
            copyTask.execute();
            //get the pwv output to Outfile adepwv.out
            File adePwv = new File(warDir.getAbsolutePath()+"/adepwv.out");
            // Failures of the command are swallowed, so outside a view the output file may be
            // missing and getFileContents then returns its "does not exist or readable." message
            // instead.
            EarUtils.getADEPwv(adePwv, this);
            //load ade pwv content to a string and convert colon to =
            String pwvOut = EarUtils.getFileContents(adePwv.getAbsolutePath());
            //convert colons to =
            pwvOut = pwvOut.replaceAll(":", "=");
            StringBuilder sb = new StringBuilder();
            sb.append(pwvOut);

            // Pattern: year.month.day, the literal word "at", 24-hour time and a time zone; the
            // colons in the time stay because the replacement above already ran.
            String timestampFormat = "yyyy.MM.dd 'at' HH:mm:ss z"; //set the timestamp format
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timestampFormat);
            // java.sql.Date is a subclass of java.util.Date, so SimpleDateFormat formats it with
            // the full time of day.
            sb.append("DEPLOY_TIME="+simpleDateFormat.format(new Date(System.currentTimeMillis())));
            // infoList is added only when it has more than one character, and with no separator
            // after the timestamp.
            if (getInfoList() != null && getInfoList().length() > 1) {
              sb.append(getInfoList());
            }
            // create the deploy_properties.txt file
            FileOutputStream deployInfoTxtOut = new FileOutputStream(warDir.getAbsolutePath()+"/deploy_properties.txt");
            // getBytes uses the platform default charset.
            deployInfoTxtOut.write(sb.toString().getBytes());
            deployInfoTxtOut.flush();
            deployInfoTxtOut.close();
            //now zip warDir to deployinfo.war in the temp dir
            EarUtils.zipEar(warDir, new File(getTempDir()+"/deployinfo.war"), this);
            //finally delete the war dir from tempdir
            EarUtils.deleteDir(warDir);
        } catch (Exception ex) {
            log("Exception caught in AddDeployInfoWebModule.buildDeployInfoWar:"+ex);
            throw new BuildException(ex);
        }
    }

    @SuppressWarnings("nls")
    private boolean removeDeployInfoWar() throws BuildException {
        try {
            // Only the top-level deployinfo.war of the exploded ear is checked; true tells
            // removeDeployInfo that something changed.
            File deployInfoWarFile = new File(getTempDir()+"/deployinfo.war");
            if (!deployInfoWarFile.exists()) {
                return false;
            }
            deployInfoWarFile.delete();
            log("Removed deployinfor.war web module from the ear file.");
            return true;
        } catch (Exception ex) {
            log("Exception caught in AddDeployInfoWebModule.buildDeployInfoWar:"+ex);
            throw new BuildException(ex);
        }
    }

    /**
     * add the deployinfo war as a web module to the ear application.xml
     * @param appXml
     * @throws BuildException
     */
    private void addWebModuleInApplicationXML(String appXml) throws BuildException {
        // If the module is missing and the root is javaee:application, appends module/web with
        // web-uri deployinfo.war and the configured context root, then rewrites the file. When the
        // module already exists, or the root has another name or namespace, the file is left
        // unchanged.
        try {
            // open application.xml, check if the deployinfo webmoduel is already added to the application.xml
            FileInputStream appXmlIn = new FileInputStream(appXml);
            SAXBuilder builder = new SAXBuilder( );
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document appXlDoc = null;
            appXlDoc = builder.build(appXmlIn);
            // The input is closed before the same path is opened for writing below.
            appXmlIn.close();
            XPath myXPath = XPath.newInstance("/javaee:application");
            myXPath.addNamespace("javaee", "http://java.sun.com/xml/ns/javaee");
            Element applicationElement = null;
            XPath deployInfoXPath = XPath.newInstance("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]");
            deployInfoXPath.addNamespace("javaee", "http://java.sun.com/xml/ns/javaee");
            if(deployInfoXPath.selectSingleNode(appXlDoc) == null) {
                //this web module is not present in the application.xml
                if (myXPath.selectSingleNode(appXlDoc) != null) {
                    applicationElement = (Element)(myXPath.selectSingleNode(appXlDoc));
                    // The new elements use the Java EE namespace so that they match the namespace
                    // of the document and the XPath used to find them on a later run.
                    Element module = new Element("module", Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                    Element web = new Element("web", Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                    Element weburi = new Element("web-uri",Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                    weburi.setText("deployinfo.war");
                    Element contextRoot = new Element("context-root",Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                    contextRoot.setText(getContextRoot());
                    web.addContent(weburi);web.addContent(contextRoot);
                    module.addContent(web);
                    applicationElement.addContent(module);
                    //now output
                    OutputStream out = new FileOutputStream(new File(appXml));
                    XMLOutputter outputter = new XMLOutputter();
                    // Pretty format re-indents the whole document, not just the new module.
                    outputter.setFormat(Format.getPrettyFormat());
                    outputter.output(appXlDoc, out);
                }
            }
            else {
                log("Deployinfo is already part of the application.");
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * remove the deployinfo web module from the ear application.xml
     * @param appXml
     * @throws BuildException
     */
    private boolean removeWebModuleInApplicationXML(String appXml) throws BuildException {
        // Returns true only when a matching web element was found and the rewritten descriptor was
        // written; otherwise the file is left unchanged.
        try {
            // open application.xml, check if the deployinfo webmoduel is already added to the application.xml
            FileInputStream appXmlIn = new FileInputStream(appXml);
            SAXBuilder builder = new SAXBuilder( );
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document appXlDoc = null;
            appXlDoc = builder.build(appXmlIn);
            appXmlIn.close();
            XPath myXPath = XPath.newInstance("/javaee:application");
            myXPath.addNamespace("javaee", "http://java.sun.com/xml/ns/javaee");
            Element applicationElement = null;
            XPath deployInfoXPath = XPath.newInstance("/javaee:application/javaee:module/javaee:web[javaee:web-uri=\"deployinfo.war\"]");
            deployInfoXPath.addNamespace("javaee", "http://java.sun.com/xml/ns/javaee");
            if(deployInfoXPath.selectSingleNode(appXlDoc) != null) {
                if (myXPath.selectSingleNode(appXlDoc) != null) {
                    applicationElement = (Element)(myXPath.selectSingleNode(appXlDoc));
                    Element webElement = (Element)deployInfoXPath.selectSingleNode(appXlDoc);
                    // The parent of the matched web element is its module, a direct child of
                    // application according to the XPath, so the whole module entry is removed.
                    applicationElement.removeContent(webElement.getParentElement());
                    //now output
                    OutputStream out = new FileOutputStream(new File(appXml));
                    XMLOutputter outputter = new XMLOutputter();
                    outputter.setFormat(Format.getPrettyFormat());
                    outputter.output(appXlDoc, out);
                    log("Removed deployinfo web module information from the application.xml.");
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Validates param passed to the task
     * @param earFile
     * @throws BuildException
     */
    @SuppressWarnings("nls")
    private void validateParams(File earFile) throws BuildException {
        // The source ear must exist; an existing destination is overwritten but must be writable.
        try {
            if (!earFile.exists()) {
                throw new BuildException ("File: "+earFile+" does not exist.");
            }
            // Uses the destDir field, the same value that getDestDir returns.
            File destEarFile = new File(destDir+"/"+earFile.getName());
            if (destEarFile.exists()) {
                log("Destiniation ear:"+destEarFile+" exists and will be overwritten.", Project.MSG_WARN);
            }
            // A missing destination ear reports canWrite false, so only an existing one is
            // checked for write access.
            if (destEarFile.exists() && !destEarFile.canWrite()) {
                throw new BuildException("Can not create ear in the destination:"+destEarFile);
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }
}
