/*
 * An Ant container task that runs one nested task and catches its BuildException, so the build
 * goes on instead of failing. When no reportBuildFailure element is configured, the failure is
 * only logged. When one is configured, its optional handler runs its own task if the current
 * branch matches. Otherwise, or when the handler fails, the message is appended to
 * buildExceptions.xml (isSerious) or passed to error. Nested elements are created by Ant through
 * the create and add methods before execute runs.
 */
package oracle.ade;

import java.io.File;

import oracle.antcore.ExtractLabelDependency;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.TaskContainer;
import org.jdom.Document;
import org.jdom.Element;

public class ReportFailureButContinueTask extends AntContextTask implements
                                                                 TaskContainer {

    /**
     * Holds only one nested task; addTask keeps the last one given.
     */
    private Task task;
    /**
     * Null unless a nested reportBuildFailure element was declared, which chooses between the two
     * failure paths.
     */
    private ReportBuildFailure reportBuildFailure;

    public ReportBuildFailure createReportBuildFailure() {
        // Each call replaces any earlier configuration.
        this.reportBuildFailure = new ReportBuildFailure();
        return reportBuildFailure;
    }

    /**
     * part of TaskContainer interface
     */
    public void addTask(Task t){
        task = t;
    }

    @Override
    public void execute() throws BuildException {
        if(task == null) throw new BuildException("container task must be configured to have one nested task to execute");
        try {
            // Only BuildException is caught below; on that path the build continues after logging.
            task.perform();
        } catch (BuildException e) {
            getProject().log(e.toString(), Project.MSG_ERR);
            e.printStackTrace();
            // Without a reportBuildFailure element, the failure is only logged at error level.
            if(reportBuildFailure==null){
                getProject().log("error occurred while executing "+task.getTaskName()+":  "+e.getMessage(), Project.MSG_ERR);
            }else{
                reportBuildFailure.report(e);
            }
        }

    }
    /**
     * Adds an error element with the message text and the failing task's location to
     * buildExceptions.xml in the build metadata directory, using the root name BuildExceptions.
     */
    private void report(String message) {
        final JDomTemplate template = new JDomTemplate(this);
        template.filterOrCreate(new File(getBuildMetadata(), "buildExceptions.xml"), "BuildExceptions", 
                                     new JDomTemplate.JDomUser(){
                                         public void use(Document doc) {
                                             Element error = new Element("error");
                                             error.setText(message);
                                             // Records where the nested task was declared, not
                                             // where this container was declared.
                                             error.setAttribute("failureLocation", task.getLocation().toString());
                                             doc.getRootElement().addContent(error);
                                         }
                                     }
        );
    }

    
    
    public class Message{
        String message = "";
        /**
         * Each call replaces the stored text rather than appending to it.
         */
        public void addText(String m){
            message = m;
        }
    }
    
    
    /**
     * Optional alternate action: its nested task runs only when the current branch equals the
     * configured one.
     */
    public class Handler implements TaskContainer{
        private Task task;
        private String schema;
        private String branch;

        public Handler(){
        }
        
        public void addTask(Task t){
            this.task = t;
        }
        
        public void setBranch(String b){
            this.branch = b;
        }
        
        public void setSchema(String s){
            schema = s;
        }
        
        void fire() throws BuildException{
            if(onBranch()){
                task.perform();
            }else{
                // Reports the branch mismatch as an exception, which report catches and uses to
                // fall back to the message.
                throw new BuildException("unhandled");
            }
        }
        
        /**
         * Runs ExtractLabelDependency for the configured schema and compares the project property
         * "branchProperty" it is told to fill with the configured branch, which must be set.
         */
        Boolean onBranch(){
            ExtractLabelDependency extract = new ExtractLabelDependency();
            extract.bindToOwner(ReportFailureButContinueTask.this);
            extract.setSchema(schema);
            extract.setProperty("labelProperty");
            extract.setBranchProperty("branchProperty");
            extract.execute();
            if(branch.equals(getProject().getProperty("branchProperty"))){
                return true;
            }else{
                return false;
            }
        }
        
    }
    public class ReportBuildFailure{
        boolean isSerious = false;
        Message message = new Message();
        Handler handler = null;
        public Message createMessage(){
            return message;
        }
        
        public Handler createHandler(){
            handler = new Handler();
            return handler;
        }
        
        /**
         * A handler is tried first; if it succeeds, nothing else is recorded.
         */
        public void report(BuildException e){
            if(handler != null){
                try{
                    handler.fire();
                    return;
                }catch (BuildException be){
                    // Any handler failure, including "unhandled", only becomes a warning and falls
                    // through to the message.
                    warn(be.toString());
                }
            }
            // Serious failures go to buildExceptions.xml; others go to error.
            if(isSerious){
                ReportFailureButContinueTask.this.report(message.message);
            }else{
                ReportFailureButContinueTask.this.error(message.message);
            }
        }
        
        public void setIsSerious(boolean b){
            isSerious = b;
        }
    }
}
