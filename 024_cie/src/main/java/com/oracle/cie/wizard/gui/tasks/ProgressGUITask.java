/*
 * Runs a progress operation on a background thread and shows it as a progress bar above a
 * two-column table of each phase's status and localized name. configure resolves the
 * ProgressOperator, either from an explicit class attribute or from an object stored in the
 * context, loads an optional post-progress operator, calls init and registers the listener.
 * createUI and startBackgroundProcess read that operator, so they rely on configure having
 * succeeded first. Listener callbacks arrive from the worker thread and are queued onto the Swing
 * event thread with invokeLater to update the bar, the table model, validation messages and wizard
 * buttons. okNext reports failures and warnings and blocks Next on failure unless continueOnError
 * is set.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.progress.Phase;
import com.oracle.cie.wizard.ext.progress.PostProgressOperator;
import com.oracle.cie.wizard.ext.progress.ProgressListener;
import com.oracle.cie.wizard.ext.progress.ProgressOperationException;
import com.oracle.cie.wizard.ext.progress.ProgressOperator;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.components.ProgressStatusTableCellRenderer;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 *
 * <code>ProgressGUITask</code> Perform the progress of the operation by
 * putting up the progress bar.  It also delegates the progress updates to the
 * <code>ProgressOperator</code> for actually processing the operation 
 */
@TaskDescription(
        name="operation_progress_gui_task" 
)
public class ProgressGUITask extends AbstractGUITask {

    
    ///////
    // Data Members
    ///////
    
    private PhaseTableModel _model;
    /**
     * Set only by configure; the bar length, the table rows and the background thread all come
     * from this instance.
     */
    private ProgressOperator _progressOperator;
    /**
     * Created in createUI; okNext and the listener callbacks dereference it, so they assume the UI
     * has already been built.
     */
    private JProgressBar _progressBar = null;
    private String _progressOperatorClass = null;
    /**
     * When true, a failure still lets the user move on: okNext returns true, status updates
     * re-enable Next, and the post-progress operator is not run from the failure path.
     */
    private boolean _continueOnError=false;
    /**
     * When true, a successful completion disables the Cancel button.
     */
    private boolean _disableCancelOnSuccess = false;
    private String _postProgressOperatorClass = null;
    /**
     * Optional; every call site checks for null before invoking it.
     */
    protected PostProgressOperator _postProgressOperator;
        
    @TaskAttribute(
            type=TaskAttributeType.BOOLEAN,
            defaultValue="false"
    )
    public void setContinueOnError(String continueOnError) {
        // Boolean.parseBoolean yields true only for "true" in any letter case, so null or any
        // other text gives false.
        _continueOnError = Boolean.parseBoolean(continueOnError);
    }
    
    @TaskAttribute(
    		type=TaskAttributeType.BOOLEAN, 
            required=false,
            defaultValue="false"
    )
    public void setDisableCancelOnSuccess(String disableCancelOnSuccess) {
        _disableCancelOnSuccess = Boolean.parseBoolean(disableCancelOnSuccess);
    }
    
    /**
     * Override the progress opeartor class - if not given retrieves the class from the 
     * context
     * 
     * @param clazz
     */
    @TaskAttribute(
            type=TaskAttributeType.CLASS ,
            typeConstraints="com.oracle.cie.wizard.ext.progress.ProgressOperator"
    )
    public void setProgressOperatorClass(String clazz) {
        // The name may contain context placeholders; configure substitutes them before loading the
        // class.
        this._progressOperatorClass = clazz;
    }
    
    /**
     * This method sets the post progress operator class
     * 
     * @param clazz
     */
    @TaskAttribute(
    		type=TaskAttributeType.CLASS, 
    		typeConstraints="com.oracle.cie.wizard.ext.progress.PostProgressOperator"
    )
    public void setPostProgressOperatorClass(final String clazz) {
    	// Unlike the progress operator class, this name is loaded exactly as given, without
    	// context substitution.
    	this._postProgressOperatorClass = clazz;
    }
    
    @Override
    public void configure(GUITaskContext context)
            throws TaskExecutionException {
        super.configure(context);
        // Looked up before the branch but only used when no explicit operator class was
        // configured.
        Object obj = _context.retrieveObject(_namespace,
                "PROGRESS_OPERATOR_CLASS_NAME");
        try {
            //If the progress opeartor was not set explicitly, retrieve the class from the context
            if (!StringUtil.isNullOrEmpty(_progressOperatorClass)) {
                _progressOperatorClass = _context.substitute(_namespace, _progressOperatorClass);
                ClassLoader classLoader = ProgressGUITask.class.getClassLoader();
                // The class must be visible to the class loader that loaded this task.
                Class<?> clazz = classLoader.loadClass(_progressOperatorClass);
                // Requires a public no-argument constructor; a class that is not a
                // ProgressOperator fails the cast, and that exception is wrapped by the catch
                // below.
                this._progressOperator = (ProgressOperator)clazz.getConstructor().newInstance();
                if(this._progressOperator == null) {
                    throw new TaskExecutionException (
                            this,
                            "Unable to initialze progress operator class :: " + _progressOperatorClass);
                }
            } else {
                // Fallback path: the context must hold an object implementing ProgressOperator
                // under this namespace and key, otherwise configuration fails.
                if (obj != null && obj instanceof ProgressOperator) {
                    _progressOperator = (ProgressOperator) obj;
                } else {
                    throw new TaskExecutionException (
                            this,
                            "Unable to retrieve ProgressOperator class.");
                }
            }
            //if the post progress operator is not null, then load the post progress operator
            if(!StringUtil.isNullOrEmpty(_postProgressOperatorClass)) {
            	Class<?> clazz = ProgressGUITask.class.getClassLoader().loadClass(_postProgressOperatorClass);
            	this._postProgressOperator = (PostProgressOperator)clazz.getConstructor().newInstance();
                if(this._postProgressOperator == null) {
                    throw new TaskExecutionException (
                            this,
                            "Unable to initialze post progress operator class :: " + _postProgressOperatorClass);
                }
            }
            //Call the progress operator to perform the initialization
            _progressOperator.init();
            //Set the progress listener that will be notified of progress events for the progress bar
            _progressOperator.addProgressListener(new OperationProgressListener());

        } catch (Exception e) {
            // Every failure in the block, including the TaskExecutionExceptions thrown above, is
            // rewrapped with this generic message and the original kept as the cause.
            throw new TaskExecutionException(
                    this,
                    "Unable to retrieve ProgressOperation instance", e);
        }
    }

    /**
     * Create the UI components - Progress bar and the Operation Phase Table
     */
    @Override
    public JComponent createUI() {
        JPanel mainPanel = new JPanel(new BorderLayout());

        //create the progressbar
        this._progressBar = new JProgressBar();
        // The empty border sits outside the bar's own border, adding 16 px above and below and 10
        // px left and right.
        this._progressBar.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(16, 10, 16, 10), this._progressBar.getBorder()));

        this._progressBar.setStringPainted(true);
        this._progressBar.setMinimum(0);
        // The bar runs from 0 to the operator's total length; updateProgress later adds per-phase
        // increments toward this maximum.
        this._progressBar.setMaximum(_progressOperator.getLength());
        this._progressBar.setValue(0);
        mainPanel.add(this._progressBar, BorderLayout.NORTH);
        // Every phase starts as PENDING in the model's status map.
        this._model = new PhaseTableModel(this._progressOperator.getOperationPhases());
        JTable table = new JTable(this._model);
        TableColumn phaseColumn = table.getColumnModel().getColumn(0);
        // Column 0 holds the status, fixed at 25 px so the name column takes the remaining width.
        int testColumnWidth = 25;
        phaseColumn.setMaxWidth(testColumnWidth);
        phaseColumn.setMinWidth(testColumnWidth);
        // Registered for Object, so it renders both columns, since the model does not override
        // getColumnClass.
        table.setDefaultRenderer(Object.class, new ProgressStatusTableCellRenderer());
        table.setTableHeader(null);
        //Make the table transparent
        table.setOpaque(false);
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setWheelScrollingEnabled(true);
        table.addMouseMotionListener(new MouseMotionAdapter() {

            // Over the status column the tooltip is the name followed by the status's string form;
            // over the name column it is the name alone.
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                int row = table.rowAtPoint(p);
                int col = table.columnAtPoint(p);
                if (col == 0)
                    table.setToolTipText(table.getValueAt(row, 1) + " " + table.getValueAt(row, 0));
                if (col == 1)
                    table.setToolTipText(table.getValueAt(row, 1) + "");
            }
        });
        mainPanel.add(scrollPane, BorderLayout.CENTER);
        return mainPanel;
    }

    @Override
    public void startBackgroundProcess() {
        //start the operation
        Thread t = new Thread(_progressOperator);
        t.start();
    }

    @Override
    public void postConfigureUI() {
        //disable the flow operators while executing
    	 _context.enableFlowActions(false);
    }

    @Override
    public boolean okPrev() {
        //cannot go back
        return false;
    }

    @Override
    public boolean okNext() {
        // Next stays allowed unless a failure is found and continueOnError is false.
        boolean enableNext = true;
        if (this._progressOperator.hasFailure()) {
            for (ProgressOperationException exception : this._progressOperator.getFailures()) {
            	_context.addPanelValidationMessage(exception.getPublishedMessage());
            }
            //Step the progress bar back by one when it has not gone past the operation length
            if (this._progressOperator.getLength() >= _progressBar.getValue()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _progressBar.setValue(_progressBar.getValue() - 1);
                    }
                });
            }
            if (!_continueOnError) {
                enableNext = false;
            }
        }
        // Warnings are shown whether or not there were failures and never change the result.
        if (this._progressOperator.hasWarnings()) {
            for (String warning : this._progressOperator.getWarnings()) {
                _context.addPanelValidationMessage(MessageType.WARNING,
                        warning, "");
            }
        }
        return enableNext;
    }

    private String getI18nValue(String key) {
    	String value = _context.getI18nString(_namespace, key);
    	// An unresolved or empty translation falls back to the key itself, so untranslated phases
    	// still show text.
    	return StringUtil.isNullOrEmpty(value)?key:value;
    }

    /**
    *
    * TableModel for progress operation phases
    */
    private class PhaseTableModel extends AbstractTableModel {

        /**
         * Holds only the status column; names are computed on each read from the phase's key.
         */
        private LinkedHashMap<Phase, Phase.Status> _phaseStatusMap;
        private List<? extends Phase> _phases;

        /**
         * The list is kept by reference, and the map is sized to the phase count with load factor
         * 1 so it does not resize while filled.
         */
        PhaseTableModel(List<? extends Phase> phases) {
            _phases = phases;
            _phaseStatusMap = new LinkedHashMap(phases.size(), 1);
            for (Phase phase : phases) {
                _phaseStatusMap.put(phase, Phase.Status.PENDING);
            }
        }

        @Override
        public int getRowCount() {
            return _phases != null ? _phases.size() : 0;
        }

        @Override
        public int getColumnCount() {
            return 2; //Status & Name
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // AbstractTableModel.setValueAt does nothing, so storage and notification happen
            // below.
            super.setValueAt(aValue, rowIndex, columnIndex);
            if (_phases != null && !_phases.isEmpty()) {
                Phase phase = (Phase) _phases.get(rowIndex);
                // Only status values in column 0 are stored; a write to column 1 just triggers a
                // repaint of the cell.
                if (columnIndex == 0) {
                    if (aValue instanceof Phase.Status) {
                        _phaseStatusMap.put(phase, (Phase.Status) aValue);
                    }
                }
                // Tells the JTable to repaint that one cell.
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (_phases != null && _phases.size() > 0) {
                Phase phase = (Phase) _phases.get(rowIndex);
                Object result = null;
                switch (columnIndex) {
                case 0:
                    // Keyed by the list's own Phase instance at this row, as set by
                    // updatePhaseStatus.
                    result = _phaseStatusMap.get(phase);
                    break;
                case 1:
                    // Localized on every read, so a changed translation shows on the next repaint.
                    result = getI18nValue(phase.getNameKey());
                    break;
                }
                return result;
            } else {
                return null;
            }
            
        }

        public void updatePhaseStatus(Phase phase,
                Phase.Status status) {
            // Linear scan: the first phase with a matching ID is updated and the loop stops; an
            // unknown phase changes nothing.
            int i = 0;
            for (Phase tPhase : _phases) {
                //Phases are matched by ID
                if (tPhase.getID() == phase.getID()) {
                    setValueAt(status, i, 0);
                    // A disabled phase also repaints its name cell; the value passed is not
                    // stored.
                    if (Phase.Status.DISABLED.equals(status)) {
                        setValueAt(phase, i, 1);
                    }
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     *
     * <code>OperationProgressListener</code> ProgressListener that will 
     * fire events on progress of the operation
     */
    private class OperationProgressListener implements ProgressListener {

        /**
         * Start needs no UI change, since the bar and table are already reset.
         */
        @Override
        public void started(final ProgressOperator operation) {
        }

        @Override
        public void updateTotalProgress(final ProgressOperator operation,
                                        final int length) {
            // Sets an absolute value, queued onto the event thread because the call may come from
            // the worker thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _progressBar.setValue(length);
                }
            });
        }

        @Override
        public void updateProgress(final ProgressOperator operation,
                                   final Phase phase,
                                   final int length) {
            // Rejects an increment larger than the phase's own length. Example: phase length 10
            // and length 12 logs a warning and leaves the bar unchanged; length 4 advances it by
            // 4.
            if (length > phase.getLength() ) {
                _logger.log(Level.WARNING, 
                        "Progress bar not updated as the given length '"+length+"' " +
                        "is more than phase "+getI18nValue(phase.getNameKey())+" length");
                return;
            }
            
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Relative update; the current value is read on the event thread when the
                    // runnable runs, so queued increments add up in order.
                    _progressBar.setValue(_progressBar.getValue() + length);
                }
            });
        }

        @Override
        public void updatePhaseStatus(final Phase phase, final Phase.Status status) {
            // The whole handler runs on the event thread, so model updates, messages and button
            // changes happen together.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _model.updatePhaseStatus(phase, status);
                    // On failure the messages are shown and flow actions re-enabled even before
                    // completion, letting the user leave the page.
                    if (_progressOperator.hasFailure()) {
                        for (ProgressOperationException exception : _progressOperator.getFailures()) {
                        	_context.addPanelValidationMessage(exception.getPublishedMessage());
                        }
                        _context.enableFlowActions(true);
                        if (_continueOnError) {
                            _context.setEnabledButtonState(GUITaskContext.ButtonType.NEXT, true);
                        }
                        // With continueOnError the post-progress operator is left to the
                        // completion handler.
                        if(_postProgressOperator != null && !_continueOnError) {
                            _postProgressOperator.postProgressOperation(ProgressGUITask.this);
                        }
                    } 
                    if ( _progressOperator.hasWarnings()) {
                        for (String warning : _progressOperator.getWarnings()) {
                            _context.addPanelValidationMessage(
                                    MessageType.WARNING, warning, "");
                        }
                    }
                }
            });
        }

        @Override
        public void completed(final ProgressOperator operation) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Runs whenever a post-progress operator is configured, regardless of
                    // failures.
                    if (_postProgressOperator != null) {
                        _postProgressOperator.postProgressOperation(ProgressGUITask.this);
                    }
                    _context.enableFlowActions(true);
                    // Cancel is turned off only when the attribute is set and the operator reports
                    // no failure at completion.
                    if (_disableCancelOnSuccess && !_progressOperator.hasFailure()) {
                    	_context.setEnabledButtonState(GUITaskContext.ButtonType.CANCEL, false);
                    }
                }
            });
        }

    }

}
