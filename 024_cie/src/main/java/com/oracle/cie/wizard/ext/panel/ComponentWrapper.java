package com.oracle.cie.wizard.ext.panel;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

/**
 * This class wraps the {@link JComponent}
 */
public class ComponentWrapper {

  protected JComponent _component;
  protected String _id;
  protected String _name;

  /**
   * Instantiate {@link ComponentWrapper} object to wrap the GUI component
   * 
   * @param name
   *          the label associated with this component. Maybe <code>null</code>.
   * @param id
   *          the Id of the component.
   * @param component
   *          the {@link JComponent} which need to be wrapped.
   */
  public ComponentWrapper(final String name, final String id, final JComponent component) {
    this._name = name;
    this._id = id;
    this._component = component;
  }

  /**
   * Retrieves the {@link JComponent}
   * 
   * @return the {@link JComponent}
   */
  public JComponent getComponent() {
    return this._component;
  }

  /**
   * Get the component id
   * 
   * @return the component id
   */
  public String getID() {
    return this._id;
  }

  /**
   * Get the component name
   * 
   * @return the component name
   */
  public String getName() {
    return this._name;
  }

  /**
   * Sets this wrapper with given value.
   * 
   * @param obj
   *          the value.
   */
  public void setValue(final Object obj) {
    // Null input or no wrapped component leaves the component unchanged.
    if (obj == null || this._component == null) {
      return;
    }
    // JPasswordField is a JTextComponent, so the first branch already handles it and the password
    // branch is never reached here.
    if (this._component instanceof JTextComponent) {
      ((JTextComponent) this._component).setText(obj.toString());
    } else if (this._component instanceof JPasswordField) {
      ((JPasswordField) this._component).setText(obj.toString());
    } else if (this._component instanceof JCheckBox) {
      ((JCheckBox) this._component).setSelected(Boolean.valueOf(obj.toString()));
    }
  }

  /**
   * Gets this wrapper selected or updated value.
   * 
   * @return the value.
   */
  public Object getValue() {
    if (this._component == null) {
      return null;
    }
    // Passwords are therefore returned as a String from getText, not as the char array below.
    if (this._component instanceof JTextComponent) {
      return ((JTextComponent) this._component).getText();
    } else if (this._component instanceof JPasswordField) {
      return ((JPasswordField) this._component).getPassword();
    } else if (this._component instanceof JCheckBox) {
      return ((JCheckBox) this._component).isSelected();
    }
    return null;
  }
}
