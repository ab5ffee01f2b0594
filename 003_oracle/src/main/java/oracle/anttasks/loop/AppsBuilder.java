/*
 * Runs the ojdeploy executable over the deploy tuples (workspace, project, profile) of a
 * dependency build graph, level by level, through a replaceable batch policy. execute calls
 * initialize before the superclass execute; initialize resolves the executable and log directory,
 * creates the shared build report and hands the fail policy, ignore policy, report and this task
 * to the batch policy. preExecute registers callbacks on the graph: build events go to the batch
 * policy, dot callbacks write graph files, and prebuild callbacks run the publish policy, write
 * the graph, clean class folders and, on the farm, delete old SOA composites. postExecute logs the
 * report summary and lets the fail policy throw.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.SummaryVisibleEvent;
import oracle.anttypes.Ears;
import oracle.buildpolicies.BatchPolicy;
import oracle.buildpolicies.FailPolicyIntf;
import oracle.buildpolicies.IgnoreProfilePolicyIntf;
import oracle.depgraph.BuildGraphCommand;
import oracle.depgraph.PreBuildCallback;
import oracle.deps.BuildCallback;
import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;
import oracle.deps.DotCallback;
import oracle.deps.Node;
import oracle.deps.ProfileTypes;
import oracle.ojdeploy.ServerBatchingPolicy;
import oracle.soaops.FSMPublishDriver;
import oracle.visitors.CleanClassesDirVisitor;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Zip;
import org.apache.tools.ant.types.FileSet;

/**
 * Nested elements are set up through the create and add methods, and attributes through the
 * setters; all of them must run before execute, because initialize wires whichever batch policy is
 * current at that moment.
 */
public class AppsBuilder extends UsesGraphTask {

    private String executable = null;
    /**
     * Number of full passes over a cycle's tuples before the cycle counts as failed; with 0 the
     * loop body never runs, so cycle tuples are neither built nor reported as failed.
     */
    private int maxLoops = 2;
    /**
     * When true, executeSimpleOjdeployTask only logs the tuple, yet executeTuple still records it
     * as a success in the build report.
     */
    private boolean testRun = false;

    /**
     * Created in initialize and null until then; also handed to the batch policy, so both report
     * into the same object.
     */
    oracle.buildpolicies.BuildReport buildReport;
    /**
     * Any non-null value makes initialize throw once the build report has been created.
     */
    private String restartFile = null;
    private boolean generateDot = true;
    /**
     * Takes precedence over generateCycleDeepDot, and both apply only while generateDot is true.
     */
    private boolean generateCycleDot = false;
    private boolean generateCycleDeepDot = false;
    private String logDir = null;
    /**
     * Directory for the per-project ojdeploy output files and for the build report; falls back to
     * the project base directory.
     */
    private File logs;
    FailPolicy failPolicy = new FailPolicy();
    IgnoreProfilePolicy ignoreProfilePolicy = new IgnoreProfilePolicy();
    /**
     * The last of createServerBatchingPolicy and createNoBuildPolicy to be called wins; by default
     * each build event is built as soon as it arrives.
     */
    private BatchPolicy batchPolicy = new NoBatchingPolicy();
    private PublishPolicy publishPolicy = new NoPublishPolicy();
    public AppsBuilder() {
        super();
    }

    /**
     * Must run before the graph is walked, since processBuildEvent and the callbacks use
     * batchPolicy, buildReport and logs as set here.
     */
    public void initialize() {
        if (executable == null) {
            log("using jdev.home " + getProject().getProperty("jdev.home"));
            // For example jdev.home=/opt/jdev gives /opt/jdev/jdev/bin/ojdeploy; an explicit
            // executable attribute skips this.
            executable = getProject().getProperty("jdev.home") + "/jdev/bin/ojdeploy";
        }
        // A logDir that is missing or is not a directory both end up at the base directory, the
        // second case with a warning.
        if (logDir == null) {
            logs = getProject().getBaseDir();
        } else {
            logs = new File(logDir);
            if (!logs.isDirectory()) {
                log("directory " + logDir + " does not exist.  Writing to basedir", Project.MSG_WARN);
                logs = getProject().getBaseDir();
            }
        }
        ignoreProfilePolicy.initialize();

        // Created only after logs is resolved, because the report is given that directory.
        buildReport = new oracle.buildpolicies.BuildReport(this, logs);
        
        if (restartFile != null) {
            throw new BuildException("restartFile support disabled");
        }

        try {

            // Both excludes are added with no regex, so they match by profile type alone; they
            // are skipped when createEnableSOAProfiles has been called.
            if (!ignoreProfilePolicy.soaProfilesEnabled) {
            // These are appended after any excludes the build file already declared, and excludes
            // are checked in list order.
            ExcludeProfileRegex earExclude = ignoreProfilePolicy.createExcludeProfileRegex();
            earExclude.setProfileType("EAR");

            ExcludeProfileRegex sarExclude = ignoreProfilePolicy.createExcludeProfileRegex();
            sarExclude.setProfileType("MAR");
            }

            // The setters run before batchPolicy.initialize so the policy is initialized with the
            // fail policy, ignore policy, context and report already in place.
            batchPolicy.setFailPolicy(failPolicy);
            batchPolicy.setIgnorePolicy(ignoreProfilePolicy);

            batchPolicy.setAntContext(this);
            batchPolicy.setBuildReport(buildReport);
            batchPolicy.initialize();
        } catch (Exception e) {
            // Any exception from the setup above is rethrown as a BuildException carrying only its
            // message.
            throw new BuildException(e.getMessage());
        }
    }
    
    /**
     * Returns the one shared instance, so the nested element configures the same policy that
     * executeTuple and the no-build policy consult.
     */
    public IgnoreProfilePolicy createIgnoreProfilePolicy() {
        return ignoreProfilePolicy;
    }
    
    /**
     * Replaces the current batch policy; the new one receives its fail policy, ignore policy and
     * report later, in initialize.
     */
    public BatchPolicy createServerBatchingPolicy() {
        batchPolicy = new ServerBatchingPolicy();
        return batchPolicy;
    }

    public BatchPolicy createNoBuildPolicy() {
        batchPolicy = new NoBuildTestBatchingPolicy();
        return batchPolicy;
    }
    
    /**
     * Replaces any publish policy set earlier; createFsmPublishPolicy and addSoaPublishPolicy do
     * the same, so the last call wins.
     */
    public SoaSharedPublishPolicy createPublishPolicy() {
        publishPolicy = new SoaSharedPublishPolicy();
        return (SoaSharedPublishPolicy)publishPolicy;
    }

    public FsmPublishPolicy createFsmPublishPolicy() {
        publishPolicy = new FsmPublishPolicy();
        return (FsmPublishPolicy)publishPolicy;
    }

    public void addSoaPublishPolicy(AbstractPublishPolicy publishPolicy) {
        this.publishPolicy = publishPolicy;
    }
    
    /**
     * Only registers callbacks on the graph; nothing is built here.
     */
    @Override
    protected void preExecute(final BuildGraphCommand buildGraph) {
        
        // Each level event is passed on to the batch policy, and finished lets the batch policy
        // complete its work at the end.
        BuildCallback callback = new BuildCallback() {

            @Override
            public void executeBuild(BuildEvent event) {
                processBuildEvent(event);
            }

            @Override
            public void finished() {
                // Any value of build.disable, even an empty one, skips batchPolicy.finished.
                if (getProject().getProperty("build.disable")!=null) {
                    info("actual batch build phase disabled");
                    return;
                } 
                    
                batchPolicy.finished();
            }

            @Override
            public boolean isBuildingServiceProfiles() {
                    return false;
            }

            @Override
            public Ears getEars() {
                    return AppsBuilder.this.getEars();
            }
        };
        // Picks one generator per call: the cycle generator if generateCycleDot is set, else the
        // deep cycle generator if generateCycleDeepDot is set, else the plain one; generator
        // errors are logged so they cannot stop the build.
        DotCallback dotCallback = new DotCallback() {
            
            public void buildDot(List<List<Node>> levels, List<Node> cycles) {
                if (generateDot) {
                    if (generateCycleDot) {
                        try {
                            DotFileGenerator dotGenerator = new DotFileGenerator();  
                            dotGenerator.constructCycleDotFile(levels, cycles);
                        } catch (Exception e) {
                            log("unable to generate .dot file", e, Project.MSG_ERR);
                        }
                    } else if (generateCycleDeepDot) {
                      try {
                          DotFileGenerator dotGenerator = new DotFileGenerator();  
                          dotGenerator.constructCycleDeepDotFile(levels, cycles);
                      } catch (Exception e) {
                          log("unable to generate .dot file", e, Project.MSG_ERR);
                      }
                    } else {
                        try {
                            DotFileGenerator dotGenerator = new DotFileGenerator();
                            dotGenerator.constructDotFile(levels, cycles);
                        } catch (Exception e) {
                            log("unable to generate .dot file", e, Project.MSG_ERR);
                        }
                    }
                }
            }    
        };
            buildGraph.setBuildCallback(callback); 
            buildGraph.addDotCallback(dotCallback);
            // DepReport is registered as a second dot callback and receives the same levels and
            // cycles.
            buildGraph.addDotCallback(new DepReport());
            
            buildGraph.addPreBuildCallback(new PreBuildCallback() {
                    @Override
                    public void prebuild(BuildGraphCommand graph) {
                            // Uses the buildGraph captured from preExecute rather than the graph
                            // parameter.
                            publishPolicy.execute(buildGraph);
                    }
            });

            buildGraph.addPreBuildCallback(new PreBuildCallback() {
                    @Override
                    public void prebuild(BuildGraphCommand buildGraphCommand) {
                        // Failures while writing the graph only produce a warning, so the build
                        // continues.
                        try {
                            WriteGraphToDiskTask.writeGraph(AppsBuilder.this, buildGraph);                            
                        } catch (BuildException be) {
                            AppsBuilder.this.warn("caught BuildException trying to writeGraph:  " + be);
                        } catch (Throwable t) {
                            AppsBuilder.this.warn("caught exception trying to writeGraph:  " + t);
                        }
                        
                        //clean up any artifacts in the "classes" folder of each project in the graph
                        
                        try {
                            // The visitor is applied to every node of the graph and reports once
                            // at the end; any error is downgraded to a warning without the
                            // exception text.
                            CleanClassesDirVisitor visitor = new CleanClassesDirVisitor(AppsBuilder.this);
                            visitor.setRepository(buildGraphCommand.getServiceRepository());
                            for (Node node : buildGraphCommand.getNodes()) {
                                node.accept(visitor);
                            }
                            visitor.report();
                            
                        } catch (Throwable t) {
                            AppsBuilder.this.warn("caught exception tyring to clean the project classes folder");                            
                        }
                        
                        // Runs only when running on the farm and publish.clean is set; the
                        // patterns match the deploy folder of each direct subdirectory of the
                        // product top, for example app/deploy/sca_X.jar.
                        if (AppsBuilder.this.isRunningOnFarm("only clean SOA composites on the farm") && 
                                AppsBuilder.this.getProject().getProperty("publish.clean")!=null) {
                            AppsBuilder.this.info("clean all existing SAR composites from deploy directory");
                            FileSet fileset = new FileSet();
                            fileset.setDir(getProductTop());
                            fileset.createInclude().setName("*/deploy/sca_*.jar");
                            fileset.createInclude().setName("*/deploy/bta_*.jar");
                            fileset.createInclude().setName("*/deploy/*_configPlan.xml");
                            fileset.createInclude().setName("*/deploy/*ConfigPlan.xml");
                            
                            Delete delete = new Delete();
                            delete.bindToOwner(AppsBuilder.this);
                            delete.addFileset(fileset);
                            try {
                                delete.execute();
                            } catch (BuildException e) {
                                e.printStackTrace();
                            }
                        }    
                    }
            });
        
    }
    
    /**
     * Logs the exception, prints its trace and rethrows a BuildException holding only the message,
     * which stops the build.
     */
    protected void handleCheckedException(Exception e) {
        log("Stopping Build before completion", e, Project.MSG_ERR);
        e.printStackTrace();
        throw new BuildException(e.getMessage());
    }

    /**
     * The summary is logged before buildFinished because that call throws when the report has
     * failures and failOnError is set.
     */
    @Override
    protected void postExecute(BuildGraphCommand buildGraph) {
        log(buildReport.summary(), Project.MSG_INFO);
        failPolicy.buildFinished(buildReport);

        // These four steps run only on the farm, in this order, after the build and its summary.
        if (isRunningOnFarm("only generateBuildManifest - validate ServiceRepository - do graph validation - run owsm visitors - on the build farm")) {
            generateBuildManifest(buildGraph);
            buildGraph.getServiceRepository().validate(this);
            fireGraphViolationEvents(buildGraph);
            runOwsmVisitors(buildGraph);
        }        
    }
    
    public void execute() throws BuildException {
        // Must precede super.execute so the policies, report and executable exist before any graph
        // callback fires.
        initialize();
        super.execute();
    }

    private void processBuildEvent(BuildEvent event) {
        batchPolicy.process(event); 
    }

    /*
     * DEPLOY/BUILD LOGIC
     */
    
    private void executeWithLoopPolicy(Collection<DeployTuple> tuples, int level) {
        // Each pass builds every tuple of the cycle; a failure is reported and the pass goes on,
        // and a pass with no failure ends the loop. With maxLoops 2, if tuple B fails in pass 1
        // and everything succeeds in pass 2, no cycle failure is raised, though B's failure from
        // pass 1 stays in the report. Only a failure in the final pass reaches
        // failedDuringCycleBuild.
        boolean caughtException = false;
        for (int i = 0; i < maxLoops; i++) {
            caughtException = false;
            for (DeployTuple tuple : tuples) {
                try {
                    executeTuple(tuple, level, true); //true - building inside a cycle
                } catch (BuildException e) {
                    log("Exception building " + tuple, e, Project.MSG_ERR);
                    buildReport.reportFailure(tuple, level, true);
                    caughtException = true;
                    continue;
                }
            }
            if (!caughtException) {
                break;
            }
        }
        if (caughtException) {
            String message = "unable to cleanly build cycle after " + maxLoops + " attempts";
            failPolicy.failedDuringCycleBuild(message);
        }

    }
    
    /**
     * A tuple outside a cycle gets one attempt; after a failure is reported, the fail policy
     * either rethrows it or only logs it.
     */
    private void executeWithFailPolicy(DeployTuple tuple, int level) {
            try {
                executeTuple(tuple, level, false); //false - not part of a cycle
            } catch (BuildException e) {
                buildReport.reportFailure(tuple, level, false);
                failPolicy.failDuringOjdeploy(e, tuple);
            }
    }

    /**
     * An ignored tuple returns before anything is reported, so it appears neither as a success nor
     * as a failure.
     */
    private void executeTuple(DeployTuple tuple, int level, boolean inCycle) {
        if (ignoreProfilePolicy.execute(tuple)) {
            log(tuple + " is being ignored");
            return;
        }


        // The build report decides whether a tuple still needs building; if not, it is skipped
        // with a log line.
        if (buildReport.checkIfBuildNecessary(tuple)) {
            long startTime = System.currentTimeMillis();
            executeSimpleOjdeployTask(tuple);
            long endTime = System.currentTimeMillis();
            // Elapsed milliseconds, for example 90000 for a 90 second ojdeploy run.
            int time = (int) (endTime - startTime);
            buildReport.reportSuccess(tuple, level, inCycle, time);
        }else {
            log(tuple + " was built successfully in a previous run.  Skip this time", Project.MSG_INFO);
        }
    }
    
    /**
     * The anonymous ExecTask subclass routes all of its logging through this task, so ojdeploy
     * messages appear under AppsBuilder.
     */
    private void executeSimpleOjdeployTask(DeployTuple tuple) {
        if (!testRun) {
            final Task parentTask = this;
            ExecTask task =
                new ExecTask() {
                    public void log(String msg, int msgLevel) {
                        parentTask.log(msg, msgLevel);
                    }

                    public void log(String msg, Throwable t, int msgLevel) {
                        parentTask.log(msg, t, msgLevel);
                    }

                    public void log(String msg) {
                        parentTask.log(msg);
                    }

                    @Override
                    public void log(Throwable t, int msgLevel) {
                        parentTask.log(t, msgLevel);
                    }
                };
            task.setProject(getProject());
            task.setTaskName("OJDeploy");
            task.setOwningTarget(getOwningTarget());
            task.setExecutable(executable);
            // With failonerror a non-zero exit code throws a BuildException, which
            // executeWithFailPolicy and executeWithLoopPolicy catch.
            task.setFailonerror(true);
            // 600000 ms is a ten minute limit per tuple.
            task.setTimeout(600000);
            task.setOutput(new File(logs, tuple.getProject() + ".statusreport.out"));
            task.setError(new File(logs, tuple.getProject() + ".statusreport.err"));
            // Output files are named after the project and opened in append mode, so several
            // tuples of one project and repeated cycle passes collect in the same files.
            task.setAppend(true);
            
            // For example: -workspace /src/App.jws -project Model -profile ModelJar; the -project
            // pair is left out when the tuple has no project.
            task.createArg().setValue("-workspace");
            task.createArg().setValue(tuple.getJws().getAbsolutePath());
            if (tuple.getProject() != null) {
                task.createArg().setValue("-project");
                task.createArg().setValue(tuple.getProject());
            }
            task.createArg().setValue("-profile");
            task.createArg().setValue(tuple.getProfile());
        
            task.execute();
        } else {
            log("execute build on " + tuple, Project.MSG_INFO);
        }

    }
    
    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    /**
     * Forwarded to the fail policy, which applies it when the build finishes.
     */
    public void setFailOnError(Boolean failOnError) {
        failPolicy.setFailOnError(failOnError);
    }

    /**
     * Forwarded to the fail policy, where it makes the first failure abort the build.
     */
    public void setEarlyStop(Boolean earlyStop) {
        failPolicy.setEarlyStop(earlyStop);
    }

    public void setTestRun(boolean testRun) {
        this.testRun = testRun;
    }   

    public void setExecutable(String executable) {
        this.executable = executable;
    }
    
    public void setRestartFile(String restartFile) {
        this.restartFile = restartFile;
    }

    public void setGenerateDot(boolean generateDot) {
        this.generateDot = generateDot;
    }

    public void setGenerateCycleDot(boolean generateCycleDot) {
        this.generateCycleDot = generateCycleDot;
    }

    public void setGenerateCycleDeepDot(boolean generateCycleDeepDot) {
        this.generateCycleDeepDot = generateCycleDeepDot;
    }

    /**
     * Sets maxLoops, the number of passes a cycle gets.
     */
    public void setMaxCycleLoops(int loops) {
        this.maxLoops = loops;
    }   

    /**
     * Always-include rules are checked before any exclude, so a tuple matched by both is built;
     * execute returns true when the tuple is to be skipped.
     */
    public class IgnoreProfilePolicy implements IgnoreProfilePolicyIntf {
        
        private List<ExcludeProfileRegex> excludes = new ArrayList<ExcludeProfileRegex>();
        private List<AlwaysIncludeRegex> includes = new ArrayList<AlwaysIncludeRegex>();
        /**
         * Read by the outer initialize to decide whether it adds the default EAR and MAR excludes.
         */
        private boolean soaProfilesEnabled = false;
        
        private void initialize() {
            
        }

        /**
         * Also drops any excludes declared before this element; excludes declared after it are
         * kept. The returned Object only serves as the nested element.
         */
        public Object createEnableSOAProfiles() {
            soaProfilesEnabled = true;
            excludes.clear();
            return new Object();
        }

        public ExcludeProfileRegex createExcludeProfileRegex() {
            ExcludeProfileRegex regex = new ExcludeProfileRegex();
            excludes.add(regex);
            return regex;
        }
        
        public AlwaysIncludeRegex createAlwaysIncludeRegex() {
            AlwaysIncludeRegex regex = new AlwaysIncludeRegex();
            includes.add(regex);
            return regex;
        }

        @Override
        public boolean execute(DeployTuple tuple) {
            for (AlwaysIncludeRegex include : includes) {
                if (include.execute(tuple)) {
                    return false;
                }
            }
            
            for (ExcludeProfileRegex profileRegex : excludes) {
                if (profileRegex.execute(tuple)) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public boolean containsUnbuiltProfiles() {
            // Always reports true.
            return true;
        }
        
    }
    
    /**
     * Uses no regular expression: a tuple matches only when both jws and the profile type are set,
     * its workspace ends with jws and its profile type equals the one set.
     */
    public class AlwaysIncludeRegex {
        
        private String jws;
        private DeployTuple.ProfileType profileType = null;
        
        public void setJws(String jws) {
            this.jws = jws;
        }

        /**
         * Unknown type names fail while the build file is being configured, not during the build.
         */
        public void setProfileType(String type) {
            profileType = new ProfileTypes().getProfileType(type);
            if (profileType.equals(DeployTuple.ProfileType.UNKNOWN)) {
                throw new BuildException("Unknown Profile Type in AlwasyIncludeRegex: " + type);
            }
        }

        public boolean execute(DeployTuple tuple) {
            String fullWorkspace = tuple.getWorkspace();
            // A tuple without a workspace never matches.
            if (fullWorkspace==null) {
                return false;
            }           
            if ( jws!=null &&  
                 fullWorkspace.endsWith(jws) &&
                 profileType!=null &&
                 profileType.equals(tuple.getProfileType())) {
               return true;
            }
            return false;
        }
        
        
    }

    /**
     * When jws is set, the workspace must end with it first. A profile type, if set, then decides
     * alone and the regex is ignored; otherwise the regex must match the whole profile name, so
     * ".*Test.*" matches MyTestJar while "Test" does not.
     */
    public class ExcludeProfileRegex {
        
        private String regex;
        private Pattern pattern;

        private DeployTuple.ProfileType profileType = null;
        private String jws = null;
        
        public void setRegex(String regex) {
            this.regex = regex;
            pattern = Pattern.compile(this.regex);
        }

        public void setJws(String jws) {
            this.jws = jws;
        }

        public void setProfileType(String type) {
            profileType = new ProfileTypes().getProfileType(type);
            if (profileType.equals(DeployTuple.ProfileType.UNKNOWN)) {
                throw new BuildException("Unknown Profile Type in AlwasyIncludeRegex: " + type);
            }
        }

        public boolean execute(DeployTuple tuple) {
            if (this.jws != null) {
                if (!tuple.getWorkspace().endsWith(jws)) {
                    return false;
                }
            }
            if (profileType!=null) {
                if (profileType.equals(tuple.getProfileType())) {
                    return true;
                }
            } else {
                Matcher matcher = pattern.matcher(tuple.getProfile());
                if (matcher.matches()) {
                    return true;
                }
            }
            return false;
        }
        
    }
    
    /**
     * Builds each event as soon as it arrives: a cycle goes through executeWithLoopPolicy, other
     * tuples one by one through executeWithFailPolicy. Its setters do nothing because it uses the
     * outer task's fields directly, and getBuildReport returns null.
     */
    public class NoBatchingPolicy implements BatchPolicy {

        @Override
        public void initialize() {
        }

        @Override
        public void process(BuildEvent event) {
            log("executing level " + event.getLevel() + " event");
            if (event.isCycle()) {
                log("build cycle " + event.getTuples());
                executeWithLoopPolicy(event.getTuples(), event.getLevel());
            } else {
                log("build tuples:  " + event.getTuples());
                for (DeployTuple tuple : event.getTuples()) {
                    executeWithFailPolicy(tuple, event.getLevel());
                }
            }
        }

        @Override
        public void finished() {
            
        }

        public void setNotActuallyBuilding(boolean notActuallyBuilding) {
        }

        @Override
        public boolean isFollowDependencies() {
            return false;
        }

        @Override
        public boolean isCanDisableValidations() {
            return false;
        }

        @Override
        public boolean isAlwaysDisableValidations() {
            return false;
        }

        @Override
        public int getMaxRetrys() {
            return 0;
        }

        @Override
        public void setFailPolicy(FailPolicyIntf failPolicy) {
            
        }

        @Override
        public void setIgnorePolicy(IgnoreProfilePolicyIntf ignoreProfilePolicy) {
            
        }

        @Override
        public void setAntContext(AntContext antContext) {
            
        }

        @Override
        public void setTimeout(int timeout) {
            
        }

        @Override
        public oracle.buildpolicies.BuildReport getBuildReport() {
            return null;
        }

        @Override
        public boolean shouldDisableValidationForProfile(String profile) {
            return false;
        }

        @Override
        public void setBuildReport(oracle.buildpolicies.BuildReport buildReport) {
            
        }
        
    }
    
    /**
     * Dry run that prints BUILD or IGNORE for each tuple to standard output, using the outer
     * ignore policy, and never runs ojdeploy; every other method is empty or returns a constant.
     */
    public class NoBuildTestBatchingPolicy implements BatchPolicy {

        @Override
        public void initialize() {
            
        }

        @Override
        public void process(BuildEvent event) {
            for (DeployTuple tuple : event.getTuples()) {
                if (ignoreProfilePolicy.execute(tuple)) {
                    System.out.println("\tIGNORE:  " + output(tuple));
                    continue;
                } 
                System.out.println("\tBUILD:  " + output(tuple));
            }
        }
        
        private String output(DeployTuple tuple) {
            // Keeps only the text after the last slash, for example /src/app/App.jws gives App.jws
            // followed by a colon and the profile type.
            String jwsPath = tuple.getWorkspace();
            String[] paths = jwsPath.split("/");
            return paths[paths.length -1] + ":" + tuple.getProfileType();
        }

        @Override
        public void finished() {
            
        }

        public void setNotActuallyBuilding(boolean notActuallyBuilding) {
        }

        @Override
        public boolean isFollowDependencies() {
            return false;
        }

        @Override
        public boolean isCanDisableValidations() {
            return false;
        }

        @Override
        public boolean isAlwaysDisableValidations() {
            return false;
        }

        @Override
        public int getMaxRetrys() {
            return 0;
        }

        @Override
        public void setFailPolicy(FailPolicyIntf failPolicy) {
            
        }

        @Override
        public void setIgnorePolicy(IgnoreProfilePolicyIntf ignoreProfilePolicy) {
            
        }

        @Override
        public void setAntContext(AntContext antContext) {
            
        }

        @Override
        public void setTimeout(int timeout) {
            
        }

        @Override
        public oracle.buildpolicies.BuildReport getBuildReport() {
            return null;
        }

        @Override
        public boolean shouldDisableValidationForProfile(String profile) {
            return false;
        }

        @Override
        public void setBuildReport(oracle.buildpolicies.BuildReport buildReport) {
            
        }        
    }
    
    /**
     * failOnError decides whether a finished build with failures throws; earlyStop makes the first
     * failing tuple or cycle throw at once instead of only being logged.
     */
    public class FailPolicy implements FailPolicyIntf {

        private boolean earlyStop = false;
        private boolean failOnError = true;
        
        public void setFailOnError(Boolean failOnError) {
            this.failOnError = failOnError;
        }

        public void setEarlyStop(Boolean earlyStop) {
            this.earlyStop = earlyStop;        
        }

        public void buildFinished(oracle.buildpolicies.BuildReport buildReport) {
            // Runs after the whole graph, so with earlyStop off every tuple gets its attempt
            // before the build fails.
            if (buildReport.hasFailures() && failOnError) {
                throw new BuildException("not all Deployment Profiles were built successfully");
            }
        }

        @Override
        public boolean checkForEarlyStop(oracle.buildpolicies.BuildReport buildReport) {
            if (buildReport.hasFailures() && earlyStop) {
                log("EarlyStop");
                return true;
            }
            return false;
        }

        public void failDuringOjdeploy(BuildException e, DeployTuple tuple) {
            if (earlyStop) {
                // Rethrows the same exception, which stops the graph walk; the failure is already
                // in the report.
                throw e;
            } 
            log("Exception building " + tuple, Project.MSG_ERR);
            log(e.getMessage(), e, Project.MSG_ERR);
        }

        public void failedDuringCycleBuild(String message) {
            if (earlyStop) {
                throw new BuildException(message);
            } else {
                log(message, Project.MSG_ERR);
            }
            
        }

        @Override
        public void setAntContext(AntContext antContext) {
            
        }
        
    }

    /**
     * Default publish policy; does nothing.
     */
    public class NoPublishPolicy implements PublishPolicy {

        @Override
        public void execute(BuildGraphCommand buildGraph) {
            
        }
        
    }
    
    /**
     * Creates both directories, runs the FSM publish driver on the graph with the repository,
     * packs the repository into soa_shared.mar and then zips that mar into soa_shared.zip; the jar
     * and zip run after the driver. A failure is raised as a summary event instead of being
     * thrown.
     */
    public class FsmPublishPolicy implements PublishPolicy {
        
        private File marFileDir;
        private File repository;
        
        @Override
        public void execute(BuildGraphCommand buildGraph) {

                mkdir(marFileDir);
                mkdir(repository);
                
                File soaSharedMar = new File(marFileDir, "soa_shared.mar");
                makePrivate(soaSharedMar);
                File soaSharedZip = new File(marFileDir, "soa_shared.zip");
                // Removes any zip from an earlier run before the new one is built.
                soaSharedZip.delete();
                Jar jar = new Jar();
                jar.bindToOwner(AppsBuilder.this);
                jar.setDestFile(soaSharedMar);

                FileSet fs = new FileSet();
                fs.setDir(repository);
                // Takes every file with an extension anywhere under the repository.
                fs.createInclude().setName("**/*.*");
                jar.addFileset(fs);
     
                Zip zip = new Zip();
                zip.bindToOwner(AppsBuilder.this);
                zip.setDestFile(soaSharedZip);
                fs = new FileSet();
                fs.setDir(marFileDir);
                fs.createInclude().setName("soa_shared.mar");
                zip.addFileset(fs);
                
                try {
                    new FSMPublishDriver(AppsBuilder.this, buildGraph.getNodes(), buildGraph.getServiceRepository(), repository).execute();
                    jar.execute();
                    zip.execute();
                } catch (Exception e) {
                    raise(new SummaryVisibleEvent("unable to execute FSM specific SOA publish policy", e));
                }
        }
        
        public void setMarFileDir(File marFileDir) {
            this.marFileDir = marFileDir;
        }
        
        public void setRepository(File repository) {
            this.repository = repository;
        }
        
    }
    
    /**
     * Called from a prebuild callback with the whole build graph.
     */
    public interface PublishPolicy {
        public void execute(BuildGraphCommand buildGraph);
    }

}
