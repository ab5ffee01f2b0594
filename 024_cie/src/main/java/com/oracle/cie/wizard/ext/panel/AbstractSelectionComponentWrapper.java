package com.oracle.cie.wizard.ext.panel;

import com.oracle.cie.common.util.StringUtil;

import javax.swing.JComponent;

/**
 * 
 * This class abstracts the common feature of the wrapper classes of
 * {@link JComponent} which can be selected or unselected.
 * 
 */
abstract class AbstractSelectionComponentWrapper extends ComponentWrapper
        implements WorkflowComponent, NotifyComponent {

    /** The property name */
    protected String _workFlowProperty;
    
    /** The flag determines whether the registered component need to notify or not. */
    protected boolean _notifyComponents;

    /**
     * Instantiate {@link AbstractSelectionComponentWrapper} object to wrap the
     * GUI component
     * 
     * @param labelName
     *            the label associated with this component. Maybe <code>null</code>.
     * @param id
     *            the Id of the component.
     * @param component
     *            the {@link JComponent} which need to be wrapped.
     * @param workFlowProperty
     *            the property name
     * @param notifyComponents
     *            the flag determines whether the registered component need to notify or not.
     */
    AbstractSelectionComponentWrapper(final String labelName, final String id,
            final JComponent component, final String workFlowProperty,
            final boolean notifyComponents) {

        // Label and id go to the base wrapper; only the property name and notify flag are kept
        // here.
        super(labelName, id, component);
        this._workFlowProperty = workFlowProperty;
        this._notifyComponents = notifyComponents;
    }

    @Override
    public String getWorkFlowProperty() {
        return this._workFlowProperty;
    }

    @Override
    public boolean hasWorkFlowProperty() {
        // Passing true to the check means a blank name also counts as having no property.
        return !(StringUtil.isNullOrEmpty(_workFlowProperty, true));
    }

    @Override
    public boolean notifyComponents() {
        return this._notifyComponents;
    }
}
