/*
 * Records one status entry per deploy tuple, in first-reported order, and rewrites an XML status
 * file in the log directory after every report. read loads that file back into the same list and
 * map, so checkIfBuildNecessary and getAttemptCount can resume from an earlier run.
 * purgeSuccessLogs deletes project stdout and stderr logs from the Ant base directory, keeping
 * those of entries that failed or skipped validation. The reporting and query methods synchronize
 * on the report; read and setLogPurge do not.
 */
package oracle.buildpolicies;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.antcore.AntContext;
import oracle.deps.DeployTuple;
import oracle.deps.ProfileTypes;

import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.PatternSet;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BuildReport {
    
    /**
     * listOfBuilds fixes output order and mapOfBuilds holds each tuple's statistics; entries are
     * added to both together, and lookups depend on DeployTuple equality.
     */
    List<DeployTuple> listOfBuilds = new ArrayList<DeployTuple>();
    Map<DeployTuple, TupleStatistics> mapOfBuilds = new HashMap<DeployTuple, TupleStatistics>();
    
    AntContext ac;
    private File logs;
    
    /**
     * When false, purgeSuccessLogs returns without deleting anything.
     */
    private boolean shouldPurgeLogs = true;
    
    public BuildReport(final AntContext ac, final File logDir) {
        this.ac = ac;
        this.logs = logDir;
    }
    
    /**
     * The first report for a tuple appends it to the list; later reports update the same
     * statistics in place, keeping its position.
     */
    private void updateFailureInfo(final DeployTuple tup, int depthLevel, boolean inCycle) {
        if (mapOfBuilds.containsKey(tup)) {
            mapOfBuilds.get(tup).failed(depthLevel, inCycle);
        } else {
            TupleStatistics stats = new TupleStatistics();
            listOfBuilds.add(tup);
            mapOfBuilds.put(tup, stats);
            stats.failed(depthLevel, inCycle);
        }
    }
    
    /**
     * Example: two failures then a success leave failed false and numberOfAttempts 3, since
     * success clears the flag but not the count.
     */
    private void updateSuccessInfo(final DeployTuple tup, int depthLevel, boolean inCycle, int timeInSeconds) {
        if (mapOfBuilds.containsKey(tup)) {
            mapOfBuilds.get(tup).success(depthLevel, inCycle, timeInSeconds);
        } else {
            TupleStatistics stats = new TupleStatistics();
            listOfBuilds.add(tup);
            mapOfBuilds.put(tup, stats);
            stats.success(depthLevel, inCycle, timeInSeconds);
        }
    }
    
    
    public synchronized void reportFailure(final DeployTuple tup, int depthLevel, boolean inCycle) {
        updateFailureInfo(tup, depthLevel, inCycle);
        write();
    }
    
    /**
     * The failure is recorded first so the entry exists before timeout is marked; the flag stays
     * set even if a later success is reported.
     */
    public synchronized void reportTimeout(DeployTuple tup, Integer depthLevel, boolean inCycle) {
        updateFailureInfo(tup, depthLevel, inCycle);
        mapOfBuilds.get(tup).timeout();
        write();
    }
    
    /**
     * A later call replaces the stored message, and a null stderr clears it, so no infrastructure
     * failure element is written.
     */
    public synchronized void reportInfraFailure(DeployTuple tup, Integer depthLevel, boolean inCycle, String stderr) {
        updateFailureInfo(tup, depthLevel, inCycle);
        mapOfBuilds.get(tup).infraFailure(stderr);
        write();
    }
    
    public synchronized void reportSuccess(final DeployTuple tup, int depthLevel, boolean inCycle, int timeInSeconds) {
        updateSuccessInfo(tup, depthLevel, inCycle, timeInSeconds);
        write();
    }
    
    public synchronized void reportSuccessWithoutValidation(final DeployTuple tup, int depthLevel, boolean inCycle, int timeInSeconds) {
        updateSuccessInfo(tup, depthLevel, inCycle, timeInSeconds);
        // The not-validated flag is never cleared, so a later plain success still keeps this
        // tuple's logs from being purged.
        mapOfBuilds.get(tup).noValidation();
        write();
    }
    
    /**
     * Workspace/profile reports have no depth, cycle or timing data, so they are recorded as level
     * 0, not in a cycle, and 0 seconds.
     */
    public synchronized void reportSuccess(final File jws, final String profile) {
        updateSuccessInfo(new DeployTuple(jws, profile), 0, false, 0);
        write();
    }
    
    public synchronized void reportFailure(final File jws, final String profile) {
        updateFailureInfo(new DeployTuple(jws, profile), 0, false);
        write();
    }
    
    /**
     * Per-tuple state: failed, level and inCycle reflect only the latest report, numberOfAttempts
     * counts every success or failure, and timeout, noValidation and the infrastructure message
     * persist once set.
     */
    static class TupleStatistics {
        
        private int numberOfAttempts = 0;
        private boolean failed;
        private boolean inCycle;
        private boolean timeout = false;
        private boolean noValidation = false;
        private String infraFailureMessage = null;
        
        private int level;
        private int time;
        
        public void failed(int level, boolean inCycle) {
            this.failed = true;
            this.level = level;
            this.inCycle = inCycle;
            numberOfAttempts++;
        }
        
        public void infraFailure(String infraFailureMessage) {
            this.infraFailureMessage = infraFailureMessage;
        }
        
        public void noValidation() {
            this.noValidation = true;
        }
        
        public void timeout() {
            this.timeout = true;
        }
        
        /**
         * time is set only here, so a tuple that fails after succeeding keeps its earlier
         * duration, and one that never succeeded shows 0.
         */
        public void success(int level, boolean inCycle, int timeInSeconds) {
            failed = false;
            this.level = level;
            this.inCycle = inCycle;
            this.time = timeInSeconds;
            numberOfAttempts++;
        }
        
        public Boolean hasInfraFailure() {
            return infraFailureMessage != null;
        }
        
        public String getInfraFailureMessage() {
            return infraFailureMessage;
        }
        
    }
    
    /*
     * reads back the report file produced by write()
     * */
    public void read() throws Exception {
        
        try {
            
            SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            
            // The handler relies on the element order addStatistics writes: workspace and project
            // must end before profile, and profile before the info elements that look up the
            // current tuple. jwsFile, status and the summary elements match no branch and are
            // skipped.
            DefaultHandler handler = new DefaultHandler() {
                
                private DeployTuple dt;
                private String workspace, project;
                private String text;
                
                // text is not reset when an element starts, so the indentation before a tag is
                // prepended to that element's value, which endElement then trims.
                public void characters(char[] ch, int start, int length) throws SAXException {
                    if (text != null) {
                        text += new String(ch, start, length);
                    } else {
                        text = new String(ch, start, length);
                    }
                }
                
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    
                    // An element with no text leaves text null and this throws, which aborts the
                    // read. Leading and trailing whitespace is trimmed from every value; spaces
                    // inside a value are kept.
                    text = text.trim();
                    
                    if ("workspace".equals(qName)) {
                        workspace = text;
                    } else if ("project".equals(qName)) {
                        project = text;
                    } else if ("profile".equals(qName)) {
                        // Each profile element starts a fresh entry from the latest workspace and
                        // project. A tuple repeated in the file is listed twice while its map
                        // entry is replaced, so both list slots share the later statistics.
                        dt = new DeployTuple(workspace, project, text);
                        listOfBuilds.add(dt);
                        mapOfBuilds.put(dt, new TupleStatistics());
                    } else if ("type".equals(qName)) {
                        dt.setProfileType(getProfileTypeFromText(text));
                    } else if ("failure".equals(qName)) {
                        // new Boolean yields true only for "true" in any case and false otherwise;
                        // new Integer throws on non-numeric text, aborting the read.
                        mapOfBuilds.get(dt).failed = new Boolean(text);
                    } else if ("attempts".equals(qName)) {
                        mapOfBuilds.get(dt).numberOfAttempts = new Integer(text);
                    } else if ("cycle".equals(qName)) {
                        mapOfBuilds.get(dt).inCycle = new Boolean(text);
                    } else if ("level".equals(qName)) {
                        mapOfBuilds.get(dt).level = new Integer(text);
                    } else if ("time".equals(qName)) {
                        mapOfBuilds.get(dt).time = new Integer(text);
                    } else if ("timeout".equals(qName)) {
                        // Presence alone sets these flags; their text is ignored.
                        mapOfBuilds.get(dt).timeout = true;
                    } else if ("notvalidated".equals(qName)) {
                        mapOfBuilds.get(dt).noValidation = true;
                    } else if ("detectedOJDeployInfraFailure".equals(qName)) {
                        mapOfBuilds.get(dt).infraFailureMessage = text;
                    }
                    
                    text = null;
                }
                
                private DeployTuple.ProfileType getProfileTypeFromText(final String txtType) {
                    return new ProfileTypes().getProfileType(txtType);
                }
                
            };
            
            // Parsed entries are appended to the current list and map, so entries read before a
            // parse error stay in the report.
            saxParser.parse(getReportFile(), handler);
            
        } catch (Exception e) {
            // The error is logged and rethrown so the caller can try another location or start
            // fresh.
            ac.warn("error attempting to read " + getReportFile() + ":  " + e.getMessage());
            throw e;
        }
        
    }
    
    public synchronized void write() {
        write(getReportFile());
    }
    
    private File getReportFile() {
        return new File(logs, "ojdeploy.statusreport.xml");
    }
    
    /* purge *.statusreport.*
     * except the logs of failed or unvalidated builds
     * */
    public synchronized void purgeSuccessLogs(final AntContext ant) {
        
        if (! shouldPurgeLogs) {
            return;
        }
        
        OJDeployLogFileNamingPolicy policy = new OJDeployLogFileNamingPolicy();
        
        Delete d = new Delete();
        d.bindToOwner(ant.getTask());
        
        FileSet toBePurged = new FileSet();
        // Logs are looked up in the Ant base directory, which need not match the log directory the
        // report is written to.
        toBePurged.setDir(ant.getBaseDir());
        toBePurged.createInclude().setName("*.statusreport.out");
        toBePurged.createInclude().setName("*.statusreport.err");
        d.addFileset(toBePurged);
        
        // Logs are named by project, so a failed tuple in project Foo keeps Foo.statusreport.out
        // and Foo.statusreport.err, and so do passing tuples of the same project.
        for (final DeployTuple dt : listOfBuilds) {
            
            TupleStatistics stat = mapOfBuilds.get(dt);
            
            if (stat.failed || stat.noValidation) {
                
                ant.info("exclude " + policy.getErrorLog(dt) + " from log purge");
                PatternSet.NameEntry exclude = toBePurged.createExclude();
                exclude.setName(policy.getOutputLog(dt));
                
                PatternSet.NameEntry excludeErr = toBePurged.createExclude();
                excludeErr.setName(policy.getErrorLog(dt));
            }
        }
        
        // Any error from the delete is caught and logged rather than thrown to the caller.
        try {
            d.execute();
        } catch (Throwable t) {
            ant.error(t.toString());
        }
    }
    
    
    /**
     * The whole document is rebuilt from memory and the file overwritten on each call, so the file
     * holds every entry in list order followed by a summary.
     */
    private void write(File reportFile) {
        
        Element root = new Element("ojdeploy-log");
        Document document = new Document(root);
        
        for (DeployTuple dt : listOfBuilds) {
            TupleStatistics stat = mapOfBuilds.get(dt);
            
            Element deployTaskElement = new Element("deploy-task");
            addStatistics(deployTaskElement, dt, stat);
            
            document.getRootElement().addContent(deployTaskElement);
        }
        
        Element summaryElement = new Element("summary");
        
        Element total = new Element("total-tasks");
        total.setText(new Integer(listOfBuilds.size()).toString());
        
        Element failures = new Element("failures");
        // Example: three entries with one whose latest report failed give total-tasks 3, failures
        // 1 and status FAILED; with none failing the status is SUCCESS.
        failures.setText(new Integer(numberOfFailures()).toString());

        Element status = new Element("status");
        if (numberOfFailures() == 0) {
            status.setText("SUCCESS");
        } else {
            status.setText("FAILED");
        }

        summaryElement.addContent(total);
        summaryElement.addContent(failures);
        summaryElement.addContent(status);

        document.getRootElement().addContent(summaryElement);
        
        
        
        
        XMLOutputter xmlOutput = new XMLOutputter(Format.getPrettyFormat());
        
        // Output errors are logged and not thrown, so a failed write does not interrupt the report
        // call that triggered it.
        try {
            FileOutputStream fos = new FileOutputStream(reportFile);
            xmlOutput.output(document, fos);
            fos.close();
        }
        
        catch(Exception ioe) {
            ac.error(ioe.getMessage());
        }
    }
    
    private void addStatistics(Element deployTaskElement, DeployTuple dt, TupleStatistics stat) {
        
        Element target = new Element("target");
        
        Element jwsfile = new Element("jwsFile");
        
        // jwsFile keeps the text after the last slash, so /views/app/App.jws gives App.jws;
        // without a slash lastIndexOf returns -1 and the whole workspace string is used.
        jwsfile.setText(dt.getWorkspace().substring(dt.getWorkspace().lastIndexOf('/') + 1));
        Element workspace = new Element("workspace");
        workspace.setText(dt.getWorkspace());
        
        Element project = new Element("project");
        project.setText(dt.getProject());
        
        Element profile = new Element("profile");
        profile.setText(dt.getProfile());
        
        Element type = new Element("type");
        type.setText(dt.getProfileType().toString());
        
        
        
        target.addContent(jwsfile);
        target.addContent(workspace);
        target.addContent(project);
        target.addContent(profile);
        target.addContent(type);
        
        // These child names are the ones read() matches, so renaming any of them here breaks
        // reading the file back.
        Element info = new Element("info");
        
        Element failure = new Element("failure");
        failure.setText(new Boolean(stat.failed).toString());
        
        Element attempts = new Element("attempts");
        attempts.setText(new Integer(stat.numberOfAttempts).toString());
        
        Element inCycle = new Element("cycle");
        inCycle.setText(new Boolean(stat.inCycle).toString());
        
        Element level = new Element("level");
        level.setText(new Integer(stat.level).toString());
        
        Element time = new Element("time");
        time.setText(new Integer(stat.time).toString());
        
        info.addContent(failure);
        info.addContent(attempts);
        info.addContent(inCycle);
        info.addContent(level);
        info.addContent(time);
        
        // Optional elements are written only when set, because read() treats their mere presence
        // as true.
        if (stat.timeout) {
            Element timeout = new Element("timeout");
            info.addContent(timeout);
        }
        
        if (stat.noValidation) {
            Element notValidated = new Element("notvalidated");
            info.addContent(notValidated);
        }
        
        if (stat.infraFailureMessage != null) {
            Element infraFailureElement = new Element("detectedOJDeployInfraFailure");
            infraFailureElement.setText(stat.infraFailureMessage);
            info.addContent(infraFailureElement);
        }
        
        
        // Per-task status mirrors the latest report, unlike the summary status, which fails if any
        // entry failed.
        Element status = new Element("status");
        
        if (stat.failed) {
            status.setText("FAILED");
        } else {
            status.setText("SUCCESS");
        }
        
        
        deployTaskElement.addContent(target);
        deployTaskElement.addContent(info);
        deployTaskElement.addContent(status);
        
    }
    
    /**
     * Counts entries whose latest report was a failure; a tuple that later succeeded no longer
     * counts.
     */
    private int numberOfFailures() {
        
        int tally = 0;
        
        for (TupleStatistics i : mapOfBuilds.values()) {
            if (i.failed) {
                tally++;
            }
        }
        
        return tally;
    }
    
    public synchronized String summary() {
        return "Build Failures: " + numberOfFailures() + " of " + listOfBuilds.size() + " targets";
    }
    
    public synchronized boolean hasFailures() {
        return numberOfFailures() != 0;
    }
    
    /**
     * A tuple needs building when it has never been reported or its latest report was a failure;
     * e.g. an entry loaded from an earlier run with failure false is skipped.
     */
    public synchronized boolean checkIfBuildNecessary(DeployTuple x) {
        
        if (mapOfBuilds.containsKey(x)) {
            if (mapOfBuilds.get(x).failed) {
                return true;
            }
            return false;
        } else {
            return true;
        }
        
    }
    
    /**
     * Unknown tuples return 0; the count includes attempts loaded from a previous report file,
     * since read() restores numberOfAttempts.
     */
    public synchronized int getAttemptCount(DeployTuple x) {
        if (!mapOfBuilds.containsKey(x)) {
            return 0;
        }
        return mapOfBuilds.get(x).numberOfAttempts;
    }
    
    public void setLogPurge(boolean b) {
        shouldPurgeLogs = b;
    }
}
