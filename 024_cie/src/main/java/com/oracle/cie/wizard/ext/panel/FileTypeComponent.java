package com.oracle.cie.wizard.ext.panel;

import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.common.util.ResourceBundleManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * 
 * This class implements the File type UI. The type contains the {@link JTextField} and {@link JButton}
 * 
 */
public class FileTypeComponent extends JPanel {

  /** The text field component */
  private JTextField _textField;

  private String _namespace;

  /** The button component */
  private JButton _button;

  /**
   * Instantiate an object of {@link FileTypeComponent}
   * 
   * @param namespace
   *          the namespace for i18n.
   * @param width
   *          the width of the component
   */
  public FileTypeComponent(final String namespace, int width) {
    this._namespace = namespace;
    this._textField = new JTextField();
    // A width of zero takes the panel's preferred width before any children are added.
    width = width == 0 ? super.getPreferredSize().width : width;
    this.init();

    // set the dimension
    super.setPreferredSize(new Dimension(width, super.getPreferredSize().height));
  }

  private void init() {
    this.setLayout(new GridBagLayout());

    _button = new JButton();
    GUIUtilities.configureButton(_button, this.getI18nString("FileComponent.button.text"));


    // The text field gets all extra horizontal space; the button keeps its natural size with an 8
    // pixel gap on its left.
    final GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 0, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    this.add(this._textField, gbc);
    gbc.gridx++;
    gbc.weightx = 0.0;
    gbc.insets.left = 8;
    gbc.fill = GridBagConstraints.NONE;
    this.add(this._button, gbc);

    final Action action = new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        final String selectedItem = _textField.getText();
        // The chooser opens at the typed path, trimmed; a path that does not exist is left for
        // JFileChooser to handle.
        final JFileChooser dlg = (selectedItem != null ? new JFileChooser(new File(selectedItem.trim()))
            : new JFileChooser());

        final String title = FileTypeComponent.this.getI18nString("FileComponent.filechooser.title");
        dlg.setDialogTitle(title);

        // Both files and directories can be picked, and the absolute path replaces the text.
        dlg.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if (dlg.showOpenDialog(FileTypeComponent.this) == JFileChooser.APPROVE_OPTION) {
          final String item = dlg.getSelectedFile().getAbsolutePath();
          _textField.setText(item);
        }
      }
    };
    this._button.addActionListener(action);
  }

  /**
   * Retrieves the selected value (i.e file path) of this object.
   * 
   * @return the file path.
   */
  String getValue() {
    return (this._textField != null ? this._textField.getText() : null);
  }

  /**
   * Sets the current component with given value.
   * 
   * @param obj
   *          the value.
   */
  void setValue(final Object obj) {
    // Null clears the field instead of showing the text "null".
    this._textField.setText(obj != null ? obj.toString() : "");
  }

  private String getI18nString(final String key) {
    final String value = ResourceBundleManager.getString(this._namespace, key);
    return (value == null ? key : value);
  }

  /**
   * Adds the {@link DocumentListener} to listen the changes.
   * 
   * @param listener
   *          the listener.
   */
  public void addDocumentListener(final DocumentListener listener) {
    if (this._textField != null) {
      this._textField.getDocument().addDocumentListener(listener);
    }
  }

  @Override
  public void setEnabled(final boolean enabled) {
    // The panel, text field and button are all disabled together, so the browse button cannot be
    // used on a disabled field.
    super.setEnabled(enabled);
    this._textField.setEnabled(enabled);
    this._button.setEnabled(enabled);
  }
}
