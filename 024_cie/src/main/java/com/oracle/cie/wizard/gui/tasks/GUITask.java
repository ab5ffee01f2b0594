package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.tasks.Task;

import javax.swing.JComponent;

/**
 * Defines a Java Swing GUI Task which will be displayed within the GUI based wizards
 */
public interface GUITask extends Task<GUITaskContext> {

    /**
     * This method creates a GUI component to be displayed as a part of this GUITask
     * @return the JComponent object to be displayed in the GUI Wizard
     */
    JComponent createUI();

    /**
     * Declared without documentation; implementations decide what background work, if any, starts
     * here.
     */
    void startBackgroundProcess();

    /**
     * This method allows a task to execute some code after the GUI Wizard with the configuration panel has been displayed
     * to the screen.
     */
    void postConfigureUI();

    /**
     * A flag indicating if this task is a candidate to allow auto-advancement when configurations are completed.
     * @return true if auto-advance is supported in this task.
     */
    boolean autoAdvance();

    /**
     * Field validation.  This is invoked prior to the wizard allowing forward advancement.
     * @return true if the field is accepted and forward navigation should be permitted.
     */
    boolean okNext();

    /**
     * Field validation.  This is invoked prior to the wizard allowing backward advancement.
     * @return true if the field is accepted and backward navigation should be permitted.
     */
    boolean okPrev();
}
