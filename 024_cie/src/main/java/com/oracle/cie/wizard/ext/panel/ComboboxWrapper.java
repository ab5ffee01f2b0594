package com.oracle.cie.wizard.ext.panel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * This class wraps the {@link JComboBox}.
 */
public class ComboboxWrapper extends AbstractSelectionComponentWrapper {

    /** The {@link JComboBox} instance. */
    private JComboBox _comboBox;
    /** The map of display name versus the value */
    private Map<String, String> _optionMap;

    /**
     * Instantiate {@link ComboboxWrapper} object to wrap the GUI component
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
    public ComboboxWrapper(final String labelName, final String id, final JComboBox component,
            final String workFlowProperty, final boolean notifyComponents) {
        super(labelName, id, component, workFlowProperty, notifyComponents);
        this._comboBox = component;
        // Keys are display names, so two items with the same display name keep only the last value
        // in the map although both appear in the combo box.
        this._optionMap = new HashMap<String, String>();
    }

    /**
     * Adds the new item in the combo box
     * 
     * @param displayName
     *            the display name which will be shown in the combo box.
     * @param value
     *            the corresponding value
     */
    public void addItem(final String displayName, final String value) {
        // The map is filled before the item is added so the display name can be resolved as soon
        // as it is shown.
        this._optionMap.put(displayName, value);
        this._comboBox.addItem(displayName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(final Object obj) {
        // The scan does not stop at the first match, so when several display names share a value
        // the last one visited in hash order ends up selected.
        for (Map.Entry<String, String> entry : _optionMap.entrySet()) {
            // A null obj never matches, so the selection stays unchanged.
            if (entry.getValue().equals(obj)) {
                this._comboBox.setSelectedItem(entry.getKey());
            }
        }
    }

    /**
     * Retrieves the selected item from the combo box.
     * 
     * @return the selected item. <code>null</code> in case if it could not be
     *         retrieved.
     */
    @Override
    public Object getValue() {
        for (Map.Entry<String, String> entry : _optionMap.entrySet()) {
            // An edited text that matches no display name falls through and is returned as typed.
            if (entry.getKey().equals(this._comboBox.getSelectedItem())) {
                return entry.getValue();
            }
        }
        return this._comboBox.isEditable() ? this._comboBox.getSelectedItem() : null;
    }
}
