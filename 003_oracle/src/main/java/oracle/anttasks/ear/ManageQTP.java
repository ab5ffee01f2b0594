/*
 * Ant task that adds or removes a fixed pair of context-param entries in the web.xml of each war
 * inside the ear files named by its nested filesets. execute walks every included ear and, based
 * on the action attribute, calls addQTPContext or removeQTPContext. Each of those hands the ear to
 * EarUtils for unpacking into the working directory from getTempDir, and unpacks each qualifying
 * war into a qtpwar subdirectory. It then edits WEB-INF/web.xml with JDOM and repacks the war,
 * then writes the ear under destDir with its original file name. All ears share the one working
 * directory, so they are handled one after another and the directory is deleted after each
 * successful ear.
 */
package oracle.anttasks.ear;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * Ant maps the destDir, tempDir, failOnError and action attributes to the setters below and each
 * nested fileset to addFileset. Fields keep their defaults (failOnError true, action "add") when
 * an attribute is omitted.
 */
public class ManageQTP extends Task {
    /**
     * Directory the rewritten ears go to, as destDir/<ear name>. validateParams requires it to be
     * writable before any ear is unpacked.
     */
    private String destDir;
    /**
     * Base for the working directory. getTempDir appends "/earqtptemp" on both paths, so only that
     * subdirectory is set up and deleted per ear.
     */
    private String tempDir;
    /**
     * Returns test task destination directory.
     */
    public String getDestDir() { return destDir; }
    /**
     * Sets test task destination directory.
     * @param dd directory name.
     */
    public void setDestDir(String dd) { destDir = dd; }


    /**
     * Returns test task temporary directory.
     */
    public String getTempDir() {
        // Null or empty falls back to the project property log.dir. For example, log.dir
        // "/build/logs" gives "/build/logs/earqtptemp", while tempDir "/tmp/x" gives
        // "/tmp/x/earqtptemp".
        if (tempDir == null || tempDir.length() < 1) {
            return getProject().getProperty("log.dir") + "/earqtptemp";
        }
        return tempDir + "/earqtptemp";
    }
    /**
     * Sets test task temporary directory.
     * @param td directory name.
     */
    public void setTempDir(String td) { tempDir = td; }


    /**
     * Returns Boolean value of failOnError.
     */
    public boolean isFailOnError() { return failOnError; }
    /**
     * Sets value of failOnError.
     * @param value Boolean value.
     */
    public void setFailOnError(boolean value) { failOnError = value; }

    /**
     * Returns action of test task. Possible values: add, remove
     */
    public String getAction() { return action; }
    /**
     * Sets action of test task. Possible values are: add, remove
     * @param s action name.
     */
    public void setAction(String s) { action = s; }

    /**
     * Add ear fileset to this test task.
     * @param fileset ear file set.
     */
    public void addFileset(FileSet fileset) { fileSets.add(fileset); }

    /**
     * When true, an exception in execute fails the build. When false it is only logged.
     */
    private boolean failOnError = true;
    /**
     * Compared case-insensitively in execute, so "ADD" works too. Any value other than add or
     * remove makes execute visit the ears without changing any.
     */
    private String action = "add";
    /**
     * Filled by addFileset, one entry per nested fileset, processed in declaration order.
     */
    private Collection<FileSet> fileSets = new ArrayList<FileSet>();
    /**
     * One row per context-param. Column 0 is matched against param-name when looking for an
     * existing entry, and column 1 is the text written to param-value when adding. Both the add
     * and remove paths walk every row, so a new row is handled in both directions.
     */
    private String[][] QTPContextParamNameValues = new String[][]{{"org.apache.myfaces.trinidad.DISABLE_CONTENT_COMPRESSION",
                                                                   "true"},
                                                                  {"oracle.adf.view.rich.automation.ENABLED",
                                                                   "true"}
    };

    @Override
    public void execute() throws BuildException {
        // A single try covers all filesets, so an exception from any ear ends processing of every
        // later ear whatever failOnError says. failOnError only chooses between failing the build
        // and logging.
        try {
            for (FileSet fs : fileSets) {
                // Names are relative to the fileset's base directory, hence the File(root, file)
                // below.
                String[] files =
                    fs.getDirectoryScanner(getProject()).getIncludedFiles();
                if (files.length > 0) {
                    log("Going to process " + files.length + " ear files");
                    File root =
                        fs.getDirectoryScanner().getBasedir();
                    for (String file : files) {
                        if (action.equalsIgnoreCase("add")) {
                            addQTPContext(new File(root, file));
                        } else if (action.equalsIgnoreCase("remove")) {
                            removeQTPContext(new File(root, file));
                        }
                    }
                } else {
                    log("No files found to be enabled for QTP.");
                }
            }
        } catch (Exception ex) {
            if (failOnError) {
                ex.printStackTrace();
                throw new BuildException(ex);
            } else {
                // Logged at level 0 (error priority) and the build continues.
                log("Exception caught in ManageQTP.execute(): ",
                    ex.getCause(), 0);
                ex.printStackTrace();
                log(ex.getMessage(), 0);
            }
        }
    }

    /**
     * Adds the qtp context-params to the ear archive.
     *
     * @param file ear archive
     * @throws BuildException
     */
    private void addQTPContext(File file) throws BuildException {

        try {

            File warDirectory;
            File warFile;
            log("AddQTPContext: Processing: " + file);
            // Validation runs before the working directory is touched, so a missing ear or an
            // unwritable destDir fails without unpacking anything.
            validateParams(file);
            // Every ear reuses the same path, so this setup step and the deleteDir at the end are
            // what keep one ear's files out of the next.
            EarUtils.setupTempDir(getTempDir());
            EarUtils.unzipEar(file, new File(getTempDir()), this);
            File tempDirectory = new File(getTempDir());
            boolean zipEar = false;
            warDirectory = new File(getTempDir() + "/qtpwar");
            warFile = null;
            // list() is read once before the loop, so the qtpwar directory made inside it is never
            // visited. Only top-level entries are examined; wars in subdirectories are left as
            // they are.
            for (String warFileStr : tempDirectory.list()) {
                // The ".war" suffix check is case-sensitive, while deployinfo.war is skipped in
                // any letter case. For example, app.war and DeployInfo.war gives only app.war
                // edited.
                if (warFileStr.endsWith(".war") &&
                    !warFileStr.equalsIgnoreCase("deployinfo.war")) {
                    warFile = new File(getTempDir() + "/" + warFileStr);
                    // qtpwar is deleted at the end of each iteration, so it is recreated here and
                    // each war is unpacked into an empty directory.
                    if (!warDirectory.exists()) {
                        warDirectory.mkdir();
                    }
                    EarUtils.unzipEar(warFile, warDirectory, this);
                    // Expects the war to contain WEB-INF/web.xml; if it does not, reading it
                    // throws and the BuildException ends this ear.
                    addQTPContextInWebXML(new File(warDirectory.getAbsolutePath() +
                                                   "/WEB-INF/web.xml"));
                    // Repacking over the same war path in the working directory is what carries
                    // the edited web.xml into the outer ear. Deleting qtpwar next also keeps it
                    // out of the ear zipped below.
                    EarUtils.zipEar(warDirectory, warFile, this);
                    EarUtils.deleteDir(warDirectory);
                    // Set for every war found, whether or not web.xml gained entries, so any ear
                    // with at least one qualifying war is written to destDir.
                    zipEar = true;
                }
            }
            // With no qualifying war nothing is written to destDir; only the working directory is
            // removed.
            if (zipEar) {
                EarUtils.mkEarPrivateInView(new File(getDestDir() + "/" +
                                                     file.getName()).getAbsolutePath(),
                                            this);
                // The repacked ear takes the source ear's file name under destDir, replacing any
                // file already there (validateParams only warns about it).
                EarUtils.zipEar(new File(getTempDir()),
                                new File(getDestDir() + "/" + file.getName()),
                                this);
                log("AddQTPContext: Finished processing: " + file);
            }
            // Reached only when no exception was thrown; on failure the working directory is left
            // in place.
            EarUtils.deleteDir(new File(getTempDir()));
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Removes the qtp context-params in web.xml.
     *
     * @param webXML path to web.xml which needs the context-param to be removed.
     * @return value whether the qtp context-param is removed from web.xml.
     * @throws BuildException
     */
    private boolean removeQTPContextInWebXML(File webXML) throws BuildException {
        // Becomes true once any row's context-param is found and removed. removeQTPContext uses it
        // to decide whether the ear is written to destDir.
        boolean qtpContextPresent = false;
        try {
            FileInputStream webXmlIn =
                new FileInputStream(webXML);
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document webXmlDoc = null;
            webXmlDoc = builder.build(webXmlIn);
            // The input stream is closed before the same path is reopened for writing below.
            webXmlIn.close();
            // Matches only a root web-app in the javaee namespace. A web.xml whose root uses
            // another namespace or none is left unchanged, and the method returns false.
            XPath webAppXPath = XPath.newInstance("/javaee:web-app");
            webAppXPath.addNamespace("javaee",
                                     "http://java.sun.com/xml/ns/javaee");
            if(webAppXPath.selectSingleNode(webXmlDoc) != null) {
                Element webAppElement =
                    (Element)webAppXPath.selectSingleNode(webXmlDoc);
                for (int contextIndex = 0; contextIndex < QTPContextParamNameValues.length;
                     contextIndex++) {
                    String contextParamName =
                        QTPContextParamNameValues[contextIndex][0];
                    // Selects a context-param whose param-name text equals the row's name exactly,
                    // with the name placed inside double quotes in the expression.
                    XPath QTPContextXPath =
                        XPath.newInstance("/javaee:web-app/javaee:context-param[javaee:param-name=\"" +
                                          contextParamName + "\"]");
                    QTPContextXPath.addNamespace("javaee",
                                                 "http://java.sun.com/xml/ns/javaee");
                    // selectSingleNode returns only the first match, so if a name occurs twice,
                    // one copy remains after a call.
                    if(QTPContextXPath.selectSingleNode(webXmlDoc) != null) {
                        log("Removing " + contextParamName + " from " +
                            webXML);
                        qtpContextPresent = true;
                        Element QTPContextElement =
                            (Element)QTPContextXPath.selectSingleNode(webXmlDoc);
                        webAppElement.removeContent(QTPContextElement);
                    } else {
                        log(contextParamName + " not found in " + webXML);
                    }
                }
                // The file is rewritten whenever web-app matched, even if nothing was removed.
                // JDOM's pretty format is used, so whitespace and layout of the whole file may
                // change.
                OutputStream out =
                    new FileOutputStream(webXML);
                XMLOutputter outputter = new XMLOutputter();
                outputter.setFormat(Format.getPrettyFormat());
                outputter.output(webXmlDoc, out);
                out.close();

            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
        return qtpContextPresent;
    }

    /**
     * Adds the qtp context-params in web.xml.
     *
     * @param webXML path to web.xml which needs the context-param to be added.
     * @throws BuildException
     */
    private void addQTPContextInWebXML(File webXML) throws BuildException {
        Element contextParam = null;
        Element paramName = null;
        Element paramValue = null;
        try {
            FileInputStream webXmlIn =
                new FileInputStream(webXML);
            SAXBuilder builder = new SAXBuilder();
            // Do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document webXmlDoc = null;
            webXmlDoc = builder.build(webXmlIn);
            webXmlIn.close();
            XPath webAppXPath = XPath.newInstance("/javaee:web-app");
            webAppXPath.addNamespace("javaee",
                                     "http://java.sun.com/xml/ns/javaee");
            // As with removal, only a javaee-namespaced web-app root is edited; otherwise the file
            // is not written.
            if(webAppXPath.selectSingleNode(webXmlDoc) != null) {
                Element webAppElement =
                    (Element)webAppXPath.selectSingleNode(webXmlDoc);
                for (int contextIndex = 0; contextIndex < QTPContextParamNameValues.length;
                     contextIndex++) {
                    String contextParamName =
                        QTPContextParamNameValues[contextIndex][0];
                    String contextParamValue =
                        QTPContextParamNameValues[contextIndex][1];
                    XPath contextParamPath =
                        XPath.newInstance("/javaee:web-app/javaee:context-param[javaee:param-name=\"" +
                                          contextParamName + "\"]");
                    contextParamPath.addNamespace("javaee",
                                                  "http://java.sun.com/xml/ns/javaee");
                    // An entry is added only if no context-param with that name exists. An
                    // existing one keeps its value; for example, a present entry with param-value
                    // false stays false.
                    if(contextParamPath.selectSingleNode(webXmlDoc) ==
                       null) {
                        // New elements get the javaee namespace so they belong to the document's
                        // namespace. Without it, JDOM would write them with an empty namespace
                        // declaration.
                        contextParam =
                                new Element("context-param", Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                        paramName =
                                new Element("param-name", Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                        paramValue =
                                new Element("param-value", Namespace.getNamespace("http://java.sun.com/xml/ns/javaee"));
                        paramName.setText(contextParamName);
                        paramValue.setText(contextParamValue);
                        contextParam.addContent(paramName);
                        contextParam.addContent(paramValue);
                        // Appended as the last child of web-app, after all existing content.
                        webAppElement.addContent(contextParam);
                    }

                }
                // Written back even when every row was already present, so the file is reformatted
                // on each run.
                OutputStream out =
                    new FileOutputStream(webXML);
                XMLOutputter outputter = new XMLOutputter();
                outputter.setFormat(Format.getPrettyFormat());
                outputter.output(webXmlDoc, out);
                out.close();

            } else {
                log("web-app element does not exist. Not adding any elements.");
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

    /**
     * Removes the qtp context-params in the ear web.xmls.
     *
     * @param file ear archive.
     * @throws BuildException
     */
    private void removeQTPContext(File file) throws BuildException {

        try {

            File warDirectory;
            File warFile;
            boolean zipEar;
            log("Removing QTP Context if present from " + file);
            validateParams(file);
            EarUtils.setupTempDir(getTempDir());
            EarUtils.unzipEar(file, new File(getTempDir()), this);
            File tempDirectory = new File(getTempDir());
            warDirectory = new File(getTempDir() + "/qtpwar");
            warFile = null;
            zipEar = false;
            // Same walk as in addQTPContext: every top-level .war except deployinfo.war is
            // unpacked, edited and repacked inside the working directory.
            for (String warFileStr : tempDirectory.list()) {
                if (warFileStr.endsWith(".war") &&
                    !warFileStr.equalsIgnoreCase("deployinfo.war")) {
                    warFile = new File(getTempDir() + "/" + warFileStr);
                    if (!warDirectory.exists()) {
                        warDirectory.mkdir();
                    }
                    EarUtils.unzipEar(warFile, warDirectory, this);
                    // |= keeps zipEar true once any war reports a removal. Every war is repacked
                    // either way, but the ear goes to destDir only if some removal happened; for
                    // example, two wars where only the second had the params still gives true.
                    zipEar |=
                            removeQTPContextInWebXML(new File(warDirectory.getAbsolutePath() +
                                                              "/WEB-INF/web.xml"));
                    EarUtils.zipEar(warDirectory, warFile, this);
                    EarUtils.deleteDir(warDirectory);
                }
            }
            // When no war contained the params, the destination is not written, so an existing
            // file there is left untouched.
            if (zipEar) {
                EarUtils.mkEarPrivateInView(new File(getDestDir() + "/" +
                                                     file.getName()).getAbsolutePath(),
                                            this);
                EarUtils.zipEar(new File(getTempDir()),
                                new File(getDestDir() + "/" + file.getName()),
                                this);
                log("RemoveQTPContext: Finished processing: " + file);
            }
            EarUtils.deleteDir(new File(getTempDir()));
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }


    private void validateParams(File earFile) throws BuildException {
        try {
            // Checks run in order: a missing source ear fails first, then an existing destination
            // only warns, then an unwritable destDir fails.
            if (!earFile.exists()) {
                throw new BuildException("File: " + earFile + " does not exist.");
            }
            File destEarFile = new File(destDir + "/" + earFile.getName());
            log("destDir:" + destDir);
            if (destEarFile.exists()) {
                log("Destiniation ear:" + destEarFile + " exists and will be overwritten.",
                    Project.MSG_WARN);
            }
            // File.canWrite is false for a directory that does not exist, so destDir must already
            // exist.
            if (!new File(destDir).canWrite()) {
                throw new BuildException("Can not create ear in the destination:" +
                                         destEarFile);
            }
        } catch (Exception ex) {
            throw new BuildException(ex);
        }
    }

}
