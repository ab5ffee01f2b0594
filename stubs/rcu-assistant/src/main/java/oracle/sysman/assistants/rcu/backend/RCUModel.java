// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

import oracle.sysman.assistants.common.dbutil.jdbc.Checkpoint;
import oracle.sysman.assistants.rcu.backend.task.TaskContext;

/** The assistant's model of one run. */
public class RCUModel {
    private final OptionsModel m_options = new OptionsModel();
    private final TaskContext m_taskContext = new TaskContext();
    private final StepValidator m_stepValidator = new StepValidator();
    private final RepConfigManager m_repConfigManager = new RepConfigManager();
    private final Checkpoint m_checkpoint = new Checkpoint();
    private Checkpoint m_resumeCheckpoint = new Checkpoint();
    private CommandLineParser m_commandLine = new CommandLineParser();

    public OptionsModel getOptionsModel() { return m_options; }
    public TaskContext getTaskContext() { return m_taskContext; }
    public StepValidator getStepValidator() { return m_stepValidator; }
    public RepConfigManager getRepConfigManager() { return m_repConfigManager; }
    public Checkpoint getCheckpoint() { return m_checkpoint; }
    public Checkpoint getResumeCheckpoint() { return m_resumeCheckpoint; }
    public void setResumeCheckpoint(Checkpoint c) { m_resumeCheckpoint = c; }
    public CommandLineParser getCommandLineParser() { return m_commandLine; }
    public void setCommandLineParser(CommandLineParser p) { m_commandLine = p; }

    public boolean isWindowPlatform() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
