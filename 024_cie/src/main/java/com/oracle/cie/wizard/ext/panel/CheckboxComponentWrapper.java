package com.oracle.cie.wizard.ext.panel;

import javax.swing.JComponent;

/**
 * 
 * This class wraps the {@link JCheckBox}
 * 
 */
public class CheckboxComponentWrapper extends AbstractSelectionComponentWrapper {

    /**
     * Instantiate {@link CheckboxComponentWrapper} object to wrap the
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
    CheckboxComponentWrapper(final String labelName, final String id, final JComponent component,
            final String workFlowProperty, final boolean notifyComponents) {
        // Package-private, so only classes in this package such as the component factory can
        // create it; setValue and getValue come from the base wrapper's JCheckBox branch.
        super(labelName, id, component, workFlowProperty, notifyComponents);
    }
}
