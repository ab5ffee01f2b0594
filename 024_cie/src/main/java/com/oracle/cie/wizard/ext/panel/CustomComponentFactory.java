/*
 * Builds Swing components, each wrapped in a ComponentWrapper, from the parsed custom panel UI
 * type objects. getComponents dispatches on the concrete type and returns an ordered list. For
 * labelled inputs, a separate JLabel wrapper comes first when the label is non-blank, followed by
 * the input wrapper, or by one RadioButtonWrapper per option for non-editable choices. Choice
 * options come from the type's static option list, or from the GUICustomPanelHelper by component
 * id when that list is empty. Visible text is resolved through the namespace's resource bundle,
 * falling back to the raw key.
 */
package com.oracle.cie.wizard.ext.panel;

import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.ComponentOption;
import com.oracle.cie.wizard.ext.GUICustomPanelHelper;
import com.oracle.cie.wizard.ext.panel.xml.CheckboxInputType;
import com.oracle.cie.wizard.ext.panel.xml.ChoiceType;
import com.oracle.cie.wizard.ext.panel.xml.DisplayType;
import com.oracle.cie.wizard.ext.panel.xml.EditableChoiceType;
import com.oracle.cie.wizard.ext.panel.xml.FileType;
import com.oracle.cie.wizard.ext.panel.xml.OptionType;
import com.oracle.cie.wizard.ext.panel.xml.TextInputType;
import com.oracle.cie.wizard.ext.panel.xml.TextType;
import com.oracle.cie.wizard.ext.panel.xml.UIType;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * 
 * This class create the UI components from the {@link UIType} classes.
 * 
 */
public class CustomComponentFactory {

  /**
   * Supplies options, by component id, for choice types that declare none statically.
   */
  private GUICustomPanelHelper _helper;

  /**
   * Resource bundle namespace for every translated string; also passed to FileTypeComponent for
   * its own strings.
   */
  private String _namespace;

  /**
   * Appended to a component id to form its label's id, e.g. "port" becomes "port_label".
   */
  public static final String LABEL_SUFFIX = "_label";

  /**
   * Instantiate {@link CustomComponentFactory} object.
   * 
   * @param namespace
   *          the namespace
   * @param helper
   *          the helper
   */
  public CustomComponentFactory(final String namespace, final GUICustomPanelHelper helper) {
    this._helper = helper;
    this._namespace = namespace;
  }

  /**
   * Returns the list of {@link ComponentWrapper} objects corresponding to the {@link UIType}.
   * 
   * @param type
   *          the abstract component type
   * @return the list of {@link ComponentWrapper} objects. May be empty.
   */
  public List<ComponentWrapper> getComponents(final UIType type) {
    // In each labelled branch the label wrapper is added before the input wrappers, so the list
    // reads label, then input(s).
    final List<ComponentWrapper> compWrapList = new ArrayList<ComponentWrapper>();
    // Stays null for radio choices, whose wrappers are appended directly, and for unmatched types,
    // which yield an empty list.
    ComponentWrapper componentWrapper = null;
    if (type instanceof DisplayType) {
      componentWrapper = getDisplayComponent((DisplayType) type);
    } else if (type instanceof ChoiceType) {
      final ChoiceType cType = (ChoiceType) type;
      final String labelName = this.getI18nString(cType.getLabelNameKey());
      this.addLabel(compWrapList, labelName, cType.getId());
      // EditableChoiceType is tested inside the ChoiceType branch, so it yields one combo box
      // while other choices become a radio group.
      if (cType instanceof EditableChoiceType) {
        componentWrapper = this.getEditableChoiceComponent((EditableChoiceType) cType, labelName);
      } else {
        this.addRadioChoiceComponents(cType, compWrapList, labelName);
      }
    } else if (type instanceof TextInputType) {
      final TextInputType tType = (TextInputType) type;
      final String labelName = this.getI18nString(tType.getLabelNameKey());
      this.addLabel(compWrapList, labelName, tType.getId());
      // A type value not listed in the cases leaves componentWrapper null, so only the label is
      // returned.
      switch (tType.getType()) {
      case TEXTFIELD:
        final JTextField textField = new JTextField();
        // Each case maps the disable flag to the enabled state and sets a preferred size only when
        // width and height are both non-zero.
        textField.setEnabled(!tType.isDisable());
        this.setComponentDimension(textField, tType.getWidth(), tType.getHeight());
        componentWrapper = new ComponentWrapper(labelName, tType.getId(), textField);
        break;
      case PASSWORD:
        final JPasswordField pass = new JPasswordField();
        pass.setEnabled(!tType.isDisable());
        this.setComponentDimension(pass, tType.getWidth(), tType.getHeight());
        componentWrapper = new ComponentWrapper(labelName, tType.getId(), pass);
        break;
      case TEXTAREA:
        final JTextArea area = new JTextArea();
        area.setEnabled(!tType.isDisable());
        this.setComponentDimension(area, tType.getWidth(), tType.getHeight());
        componentWrapper = new ComponentWrapper(labelName, tType.getId(), area);
        break;
      }
    } else if (type instanceof FileType) {
      final FileType fType = (FileType) type;
      final String labelName = this.getI18nString(fType.getLabelNameKey());
      this.addLabel(compWrapList, labelName, fType.getId());
      // Only the width is passed; FileTypeComponent uses its own preferred width when this is 0,
      // and the type's height is not used.
      final FileTypeComponent fTypeComponent = new FileTypeComponent(this._namespace, fType.getWidth());
      fTypeComponent.setEnabled(!fType.isDisable());
      componentWrapper = new FileTypeComponentWrapper(labelName, fType.getId(), fTypeComponent);
    } else if (type instanceof CheckboxInputType) {
      final CheckboxInputType cType = (CheckboxInputType) type;
      final JCheckBox checkBox = new JCheckBox();
      checkBox.setEnabled(!cType.isDisable());
      final String labelName = this.getI18nString(cType.getLabelNameKey());
      // A check box carries its label text itself, so no separate label wrapper is added; the
      // wrapper records the workflow property and notify flag.
      GUIUtilities.configureButton(checkBox, labelName);
      componentWrapper = new CheckboxComponentWrapper(labelName, cType.getId(), checkBox, cType.getWorkflowProperty(),
          cType.isNotify());
    }
    if (componentWrapper != null) {
      compWrapList.add(componentWrapper);
    }
    return compWrapList;
  }

  /**
   * Appends one RadioButtonWrapper per option, all joined in a new ButtonGroup so selecting one
   * deselects the others. The wrappers share label, id, workflow property and notify flag,
   * differing only by option value.
   */
  private void addRadioChoiceComponents(final ChoiceType cType, final List<ComponentWrapper> compWrapList,
      final String labelName) {

    ComponentWrapper componentWrapper = null;
    final ButtonGroup bGroup = new ButtonGroup();

    // clean the older group associated with this id if any.
    RadioButtonWrapper.cleanOldButtonGroup(cType.getId());

    // check for the static option first.
    if (!(cType.getOption().isEmpty())) {
      // Static options take precedence; the helper is asked only when that list is empty, and a
      // null or empty result adds no buttons.
      for (final OptionType oType : cType.getOption()) {
        final JRadioButton rButton = new JRadioButton();
        rButton.setEnabled(!cType.isDisable());
        GUIUtilities.configureButton(rButton, this.getI18nString(oType.getNameKey()));
        componentWrapper = new RadioButtonWrapper(labelName, cType.getId(), rButton, oType.getValue(),
            cType.getWorkflowProperty(), cType.isNotify());
        compWrapList.add(componentWrapper);
        bGroup.add(rButton);
      }
    } else {
      // The options will be dynamically retrieved using the helper instance.
      final List<ComponentOption> options = this._helper.getOptions(cType.getId());
      if (options != null && !options.isEmpty()) {
        for (final ComponentOption option : options) {
          final JRadioButton rButton = new JRadioButton();
          rButton.setEnabled(!cType.isDisable());
          GUIUtilities.configureButton(rButton, this.getDisplayName(option));
          componentWrapper = new RadioButtonWrapper(labelName, cType.getId(), rButton, option.getValue(),
              cType.getWorkflowProperty(), cType.isNotify());
          compWrapList.add(componentWrapper);
          bGroup.add(rButton);
        }
      }
    }

  }

  /**
   * Builds one combo box whose ComboboxWrapper maps each display name to its value, so reading it
   * returns the option value rather than the shown text.
   */
  private ComponentWrapper getEditableChoiceComponent(final EditableChoiceType eChoiceType, final String labelName) {

    final JComboBox comboBox = new JComboBox();
    comboBox.setEnabled(!eChoiceType.isDisable());
    // In an editable combo, text matching no display name is returned by the wrapper as typed.
    comboBox.setEditable(eChoiceType.isEditable());
    final ComboboxWrapper combBoxWrapper = new ComboboxWrapper(labelName, eChoiceType.getId(), comboBox,
        eChoiceType.getWorkflowProperty(), eChoiceType.isNotify());
    // check for the static option first
    if (!(eChoiceType.getOption().isEmpty())) {
      for (final OptionType oType : eChoiceType.getOption()) {
        combBoxWrapper.addItem(this.getI18nString(oType.getNameKey()), oType.getValue());
      }
    } else {
      // if the static option is not provided then dynamically get the
      // rendered options.
      final List<ComponentOption> options = this._helper.getOptions(eChoiceType.getId());
      if (options != null && !options.isEmpty()) {
        for (final ComponentOption option : options) {
          combBoxWrapper.addItem(this.getDisplayName(option), option.getValue());
        }
      }
    }

    final int width = eChoiceType.getWidth();
    final int height = eChoiceType.getHeight();
    this.setComponentDimension(comboBox, width, height);

    // A non-positive maxRows keeps the JComboBox default row count.
    if (eChoiceType.getMaxRows() > 0) {
      comboBox.setMaximumRowCount(eChoiceType.getMaxRows());
    }


    return combBoxWrapper;
  }

  /**
   * A TextType becomes a read-only, transparent JTextPane that renders its text as HTML, bold when
   * flagged; any other DisplayType becomes a plain JLabel. The wrapper gets a null name and id.
   */
  private ComponentWrapper getDisplayComponent(final DisplayType type) {
    ComponentWrapper componentWrapper;
    JComponent component;
    if (type instanceof TextType) {
      final TextType tType = (TextType) type;
      final JTextPane textPane = new JTextPane();
      this.setComponentDimension(textPane, type.getWidth(), type.getHeight());
      textPane.setEditorKit(GUIUtilities.getHTMLEditorKit(tType.isBold()));
      textPane.setEditable(false);
      textPane.setOpaque(false);
      textPane.setText(this.getI18nString(type.getLabelNameKey()));
      component = textPane;
    } else {
      component = new JLabel(this.getI18nString(type.getLabelNameKey()));
      this.setComponentDimension(component, type.getWidth(), type.getHeight());
    }
    componentWrapper = new ComponentWrapper(null, null, component);
    return componentWrapper;
  }

  private void addLabel(final List<ComponentWrapper> compWrapList, final String labelText, final String ID) {
    // Blank labels produce no wrapper. The id must be non-null whenever the label is non-blank,
    // because concat is called on it.
    if (!(StringUtil.isNullOrEmpty(labelText, true))) {
      final JLabel label = new JLabel(labelText);
      final ComponentWrapper componentWrapper = new ComponentWrapper(null, ID.concat(LABEL_SUFFIX), label);
      compWrapList.add(componentWrapper);
    }

  }

  private String getDisplayName(final ComponentOption option) {
    // Prefers the option's own localized name; when that is null or empty, falls back to
    // translating its name key.
    return (StringUtil.isNullOrEmpty(option.getLocalizeName(), true) ? this.getI18nString(option.getNameKey()) : option
        .getLocalizeName());
  }

  private String getI18nString(final String key) {
    // When the bundle lookup returns null, the key itself is displayed.
    final String value = ResourceBundleManager.getString(this._namespace, key);
    return (value == null ? key : value);
  }

  private void setComponentDimension(final JComponent c, final int width, final int height) {
    // E.g. width 200 with height 0 leaves the component's natural preferred size untouched.
    if (height != 0 && width != 0) {
      c.setPreferredSize(new Dimension(width, height));
    }
  }
}
