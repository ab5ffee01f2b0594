package com.oracle.cie.wizard.wcf;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.event.WizardWorkflowListener;

import java.util.List;

import javax.xml.bind.ValidationEventHandler;

/**
 * The Workflow interface outlines the required functionality necessary to allow the
 * WizardContainer API to function.  The basic workflow supports navigation both forwards
 * and backwards via the next() and previous() moethods.
 * 
 */
public interface Workflow {
    /**
     * Control file name used when none is given to init().
     */
    public final static String DEFAULT_WIZARD_CONTROL_FILE = "wizard.xml";
	
    /**
     * The initialization method called by the Wizard Engine API to notify the Workflow
     * provider that is exists in a valid/active context.
     * 
     * @throws ExecPlanException 
     */
    public void init(ControllerProxy controller, String wizardControlFile, String targetName, ClassLoader taskClassLoader, ValidationEventHandler eventHandler) throws ExecPlanException;

    /**
     * Listeners receive workflow events; register before navigation to get them all.
     */
    public void addWizardWorkflowListener(WizardWorkflowListener workflowListener);
    
    /**
     * Unregisters a listener added by addWizardWorkflowListener.
     */
    public void removeWizardWorkflowListener(WizardWorkflowListener workflowListener);
    
	/**
	 *  Returns the list of TaskEntry objects for this workflow. 
	 */
    public List<TaskEntry> getEntries();
    
	/**
	 *  Retrieves the workflow entry at the specified index. 
	 */
    public TaskEntry getEntryAt(int index);
    
    /**
	 *  Returns the current entry in the workflow. 
	 */
    public TaskEntry getCurrentEntry();
	
	/**
	 * Returns the current size of the workflow.
	 */
    int getSize();

    /**
     * Returns the current index of the workflow.
     */
    int getCurrentIndex();
    
	/**
	 * Returns the index of the workflow entry
	 */
	int getIndex(TaskEntry taskEntry);

	/**
	 * Returns a reference to the next step in the workflow if the current step
	 * passes its validation
	 */
	TaskEntry next() throws ExecPlanException;

	/**
	 * Returns a reference to the previous step in the workflow if the current step
	 * passes its validation
	 */
	TaskEntry previous() throws ExecPlanException;

    /**
     * Flow properties are separate from task context objects.
     */
    public String getFlowProperty(String key);
    
    /**
     * Stores a flow-level string value under the key.
     */
    public void setFlowProperty(String key, String value);

}
