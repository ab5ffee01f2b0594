/*
 * Builds a wizard panel from a panel definition file instead of hand-written Swing code. configure
 * loads the helper and optional callback handler by class name and parses the definition; createUI
 * then lays the parsed groups and tables out in a GridBagLayout, fills each component from helper
 * defaults or from values kept from an earlier build, and attaches listeners. okNext runs the
 * helper's validation, reports errors and warnings, and on success stores the wrappers and
 * publishes the values. The wrapper map keyed by component ID is the shared state read by
 * listeners, validation and the callback, so configure must run before createUI, and createUI
 * before okNext.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.ComponentMessage;
import com.oracle.cie.wizard.ext.CustomPanelCallbackHandler;
import com.oracle.cie.wizard.ext.CustomPanelComponentCallback;
import com.oracle.cie.wizard.ext.GUICustomPanelHelper;
import com.oracle.cie.wizard.ext.impl.OperationInputImpl;
import com.oracle.cie.wizard.ext.panel.ComponentWrapper;
import com.oracle.cie.wizard.ext.panel.CustomComponentFactory;
import com.oracle.cie.wizard.ext.panel.CustomPanelParser;
import com.oracle.cie.wizard.ext.panel.FileTypeComponent;
import com.oracle.cie.wizard.ext.panel.NotifyComponent;
import com.oracle.cie.wizard.ext.panel.WorkflowComponent;
import com.oracle.cie.wizard.ext.panel.xml.ComponentsType;
import com.oracle.cie.wizard.ext.panel.xml.DisplayType;
import com.oracle.cie.wizard.ext.panel.xml.EditableChoiceType;
import com.oracle.cie.wizard.ext.panel.xml.FileType;
import com.oracle.cie.wizard.ext.panel.xml.PanelType;
import com.oracle.cie.wizard.ext.panel.xml.RowType;
import com.oracle.cie.wizard.ext.panel.xml.SupportedAxisType;
import com.oracle.cie.wizard.ext.panel.xml.TableType;
import com.oracle.cie.wizard.ext.panel.xml.TextInputType;
import com.oracle.cie.wizard.ext.panel.xml.UIType;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Custom panel provides a way to create a new panel without writing any Java code.
 *
 * The panel layout is read from the configured panel file; a helper class supplies default values
 * and validation, and an optional callback handler reacts to component changes.
 */
@TaskDescription(name = "custom_panel")
public class CustomPanelGUITask extends AbstractGUITask {
  /**
   * Resource path of the panel definition, resolved through this class's class loader in
   * configure.
   */
  private String _configFile;

  /**
   * Parsed panel definition, set in configure and read by createUI, which therefore needs
   * configure to have run first.
   */
  private PanelType _panel;

  /**
   * Wrappers keyed by component ID, filled while building the UI and read by validation, listeners
   * and the callback; it survives repeated createUI calls so earlier values can be restored.
   */
  private Map<String, ComponentWrapper> _customCompWrappers;

  /**
   * Created lazily on the first wrapper that carries a work-flow property and keyed by the Swing
   * component, so an event source can be looked up directly; null when no such wrapper exists.
   */
  private Map<JComponent, ComponentWrapper> _workFlowComponents;

  private GUICustomPanelHelper _helper;

  /**
   * Null when no callback class attribute is set, which turns off every handler notification in
   * this class.
   */
  private CustomPanelCallbackHandler _callbackHandler;

  /**
   * Single callback instance created lazily by getCallback.
   */
  private CustomPanelComponentCallback _callback;

  private String _panelHelperClass;

  private String _callbackHandlerClassName;

  /**
   * Key under which okNext stores the wrapper map in the task context.
   */
  private static final String CUSTOM_COMPONENTS = "CUSTOM_COMPONENTS";

  @TaskAttribute(required = true, type = TaskAttributeType.LITERAL)
  public void setConfigFile(String configFile) {
    _configFile = configFile;
  }

  /**
   * Class name of the helper; configure instantiates it through its public no-argument
   * constructor.
   */
  @TaskAttribute(type = TaskAttributeType.CLASS, typeConstraints = "com.oracle.cie.wizard.ext.GUICustomPanelHelper", required = true)
  public void setPanelHelperClass(String helperClassName) {
    _panelHelperClass = helperClassName;
  }

  /**
   * Optional handler class, also instantiated through a public no-argument constructor when given.
   */
  @TaskAttribute(type = TaskAttributeType.CLASS, typeConstraints = "com.oracle.cie.wizard.ext.CustomPanelCallbackHandler", required = false)
  public void setCallbackHandlerClass(String callbackHandlerClassName) {
    _callbackHandlerClassName = callbackHandlerClassName;
  }

  /**
   * Loads the helper, parses the definition and loads the handler, in that order, all through this
   * class's loader. A TaskExecutionException is logged and rethrown unchanged; any other failure
   * is logged and wrapped with message 64041 naming the config file. The wrapper map is reset only
   * after the try completes.
   */
  @Override
  public void configure(GUITaskContext context) throws TaskExecutionException {
    super.configure(context);
    try {
      ClassLoader classLoader = CustomPanelGUITask.class.getClassLoader();
      // The helper class and the config resource must both be visible to this class's loader.
      Class<?> loaderClass = classLoader.loadClass(_panelHelperClass);
      _helper = (GUICustomPanelHelper)loaderClass.getConstructor().newInstance();

      if (_helper == null) {
        throw new TaskExecutionException(this, _context.getPublishedMessage(_namespace, "64040",
            new Object[]{_panelHelperClass}).getFullMessage());
      }

      _panel = new CustomPanelParser().parse(classLoader.getResourceAsStream(_configFile));

      if (_callbackHandlerClassName != null) {
        Class<?> loadedCallbackClass = classLoader.loadClass(_callbackHandlerClassName);
        _callbackHandler = (CustomPanelCallbackHandler)loadedCallbackClass.getConstructor().newInstance();
        if (_callbackHandler == null) {
          throw new TaskExecutionException(this, _context.getPublishedMessage(_namespace, "64040",
              new Object[]{_callbackHandlerClassName}).getFullMessage());
        }
      }
    } catch (TaskExecutionException e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      throw e;
    } catch (Exception e) {
      _logger.log(Level.SEVERE, e.getMessage(), e);
      throw new TaskExecutionException(this, _context.getPublishedMessage(_namespace, "64041", new Object[]{_configFile, e.getMessage()}).getFullMessage(), e);
    }

    // Recreated on every configure, so values kept from an earlier configuration are dropped.
    _customCompWrappers = new HashMap<String, ComponentWrapper>();
  }

  /**
   * Adds a top glue row, then one row per standalone group spanning maxGridWidth columns, or one
   * row per table row with cells placed left to right, then a bottom glue row. After layout it
   * shows the optional load message, lets the handler set initial component states, and wraps
   * everything in a scroll pane.
   */
  @Override
  public JComponent createUI() {
    JPanel mainPanel = new JPanel(new GridBagLayout());

    List<Object> cTypes = _panel.getComponentsOrTable();
    // Standalone groups span this many columns so they line up with the widest table.
    int maxGridWidth = getMaxWidth(cTypes);
    // Build the components from the parsed panel definition
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    // This weight also applies to the first definition entry, because it is reset only at the end
    // of each loop pass; together with the bottom glue it takes up spare vertical space.
    gbc.weighty = 1.0;
    // for top margin
    mainPanel.add(Box.createGlue(), gbc);
    gbc.gridy++;

    gbc.fill = GridBagConstraints.HORIZONTAL;
    for (Object ocType : cTypes) {
      if (ocType instanceof ComponentsType) {
        gbc.gridwidth = maxGridWidth;
        ComponentsType cType = (ComponentsType)ocType;
        mainPanel.add(getComponentPanel(cType), gbc);
      } else {
        // Tables start at column 0 on a fresh row below whatever came before.
        gbc.gridx = 0;
        TableType tType = (TableType)ocType;
        List<RowType> rows = tType.getRow();
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        gbc.gridy++;
        for (RowType row : rows) {
          gbc.gridx = 0;
          gbc.gridwidth = 1;
          for (ComponentsType comps : row.getComponents()) {
            gbc.gridwidth = comps.getColspan();
            // The column attribute shifts from the current position rather than an absolute index:
            // at gridx 0, column 3 places the cell at 2; the next cell then starts from 3.
            if (comps.getColumn() > 0) {
              gbc.gridx += (comps.getColumn() - 1);
            }
            mainPanel.add(getComponentPanel(comps), gbc);
            // Each cell moves the position by one column after being added.
            gbc.gridx++;
          }
          gbc.gridy++;
        }
      }
      // From here on rows get no extra height but stretch horizontally.
      gbc.weighty = 0.0;
      gbc.weightx = 1.0;
      gbc.gridx = 0;
      gbc.gridy++;
      gbc.fill = GridBagConstraints.HORIZONTAL;
    }
    // for bottom margin
    gbc.gridx = 0;
    // Bottom glue sits on a new row with weight 1.0, mirroring the top glue.
    gbc.gridy++;
    gbc.gridwidth = 0;
    gbc.weighty = 1.0;
    gbc.gridwidth = maxGridWidth;
    mainPanel.add(Box.createGlue(), gbc);

    String key = _panel.getLoadMessageKey();
    // A null or empty key shows nothing; a key missing from the resources is only logged.
    if (key != null && !key.isEmpty()) {
      String message = getContext().getI18nString(_namespace, key);
      if (message != null && !message.isEmpty()) {
        getContext().getMessagePanel().setNonValidationMessage(null, MessageType.INFORMATION,
            message);
      } else {
        _logger.warning("message for key " + key + " is not on the properties");
      }
    }
    // For setting the enable/disable of the components during the GUI load.
    if (_callbackHandler != null) {
      // The key set is built once with disabled and label entries left out, and the handler is
      // called once per remaining ID so it can set enabled states before the user interacts.
      for (String componentID : getComponentIDValueMap(false, false).keySet()) {
        _callbackHandler.handle(getCallback(), componentID);
      }
    }
    // No horizontal scroll bar, so the content is sized to the viewport width and only scrolls
    // vertically.
    JScrollPane pane =
      new JScrollPane(mainPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    return pane;
  }

  /**
   * Builds one group in its own GridBagLayout panel. On the Y axis each UI type starts a new row;
   * otherwise each starts a new column. The factory can return several wrappers per UI type, which
   * are placed side by side, or stacked for radio buttons, and each is registered, listened to and
   * given a value.
   */
  private JPanel getComponentPanel(ComponentsType cType) {
    JPanel compPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weighty = 0.0;
    List<UIType> uiTypes = cType.getTextInputOrLabelOrText();

    int noOfUIComps = uiTypes.size();
    CustomComponentFactory factory = new CustomComponentFactory(_namespace, _helper);
    for (UIType type : uiTypes) {
      // The position is advanced before placing, so the first UI type lands at row 1 or column 1.
      if (cType.getAxis().equals(SupportedAxisType.Y)) {
        gbc.gridy++;
        gbc.gridx = 0;
      } else {
        gbc.gridx++;
        gbc.gridy = 0;
      }
      gbc.insets = new Insets((noOfUIComps == uiTypes.size()) ? 10 : 8, 10, 0, 0);
      List<ComponentWrapper> compWrappers = factory.getComponents(type);
      int countComps = 1;
      for (ComponentWrapper compWrapper : compWrappers) {
        JComponent component = compWrapper.getComponent();
        if (cType.getAxis().equals(SupportedAxisType.Y)) {
          // change the fill option based on width attribute
          gbc.fill = getGridBagFill(component, type);
        }
        // Editing text clears that component's validation messages through
        // ComponentDocumentListener.
        if (component instanceof JTextComponent) {
          ((JTextComponent)component).getDocument().addDocumentListener(new ComponentDocumentListener(component));
        } else if (component instanceof FileTypeComponent) {
          ((FileTypeComponent)component).addDocumentListener(new ComponentDocumentListener(component));
        }

        // _customCompWrappers will be used across the custom panel actions
        ComponentWrapper previousWrapper = _customCompWrappers.get(compWrapper.getID());
        // The earlier wrapper with this ID was fetched before this put replaces it, which is why
        // that lookup comes first; wrappers with a null or empty ID are not tracked and take no
        // part in validation or callbacks.
        if (!StringUtil.isNullOrEmpty(compWrapper.getID())) {
          _customCompWrappers.put(compWrapper.getID(), compWrapper);
        }
        registerListener(compWrapper);
        // Default value from the helper
        if (compWrapper.getID() != null) {
          // Helper default first, or null when the helper has none.
          compWrapper.setValue(getComponentValue(compWrapper.getID()));
        }
        // The values are stored in _customCompWrappers which will be used for validation during okNext().
        if (previousWrapper != null) {
          // A wrapper from an earlier createUI with the same ID overrides the default, so values
          // already entered survive a rebuild.
          compWrapper.setValue(previousWrapper.getValue());
        }

        // The last wrapper of a UI type, and every radio button, gets top inset 8 and no bottom
        // inset.
        if (compWrappers.size() == countComps || component instanceof JRadioButton) {
          gbc.insets.top = 8;
          gbc.insets.bottom = 0;
        }
        // If more components are present inside the component, then skip
        // the default settings of gridwidth
        if (compWrappers.size() == countComps) {
          gbc.insets.right = 10;
          gbc.weightx = 1.0;
          // handle the special case of vertical panel component axis. For the other vertical components
          // it should bring the stretch turned-off
          if (cType.getAxis().equals(SupportedAxisType.Y)) {
            gbc.gridwidth = GridBagConstraints.REMAINDER;
          }
        } else {
          gbc.gridwidth = countComps;
          gbc.weightx = 0.0;
        }

        countComps++;
        // Add the component.
        compPanel.add(component, gbc);
        // Radio buttons stack downward; anything else moves one column right.
        if (component instanceof JRadioButton) {
          gbc.gridy++;
        } else {
          gbc.gridx++;
        }
      }
    }
    return compPanel;
  }
  
  /**
   * A positive width on a display, editable-choice, file or text-input type keeps the component at
   * its preferred width; otherwise it stretches horizontally. A text input with width 20 gets
   * NONE, one with width 0 gets HORIZONTAL.
   */
  private int getGridBagFill(JComponent component, UIType type) {
    if (type instanceof DisplayType) {
      int w = ((DisplayType)type).getWidth();
      if (w > 0) {
        return GridBagConstraints.NONE;
      }
    }
    if (type instanceof EditableChoiceType) {
      int w = ((EditableChoiceType)type).getWidth();
      if (w > 0) {
        return GridBagConstraints.NONE;
      }
    }
    if (type instanceof FileType) {
      int w = ((FileType)type).getWidth();
      if (w > 0) {
        return GridBagConstraints.NONE;
      }
      return GridBagConstraints.HORIZONTAL;
    }
    if (type instanceof TextInputType) {
      int w = ((TextInputType)type).getWidth();
      if (w > 0) {
        return GridBagConstraints.NONE;
      }
    }
    return GridBagConstraints.HORIZONTAL;
  }
  
  /**
   * Records work-flow components and decides whether change events reach the handler, which needs
   * both a handler and a NotifyComponent that asks for notification. Radio buttons and check boxes
   * get item listeners, combo boxes action listeners, and other components none here.
   */
  private void registerListener(ComponentWrapper compWrapper) {
    JComponent component = compWrapper.getComponent();

    boolean hasWorkFlow = false;
    boolean registerCallback = false;
    if (compWrapper instanceof WorkflowComponent) {
      WorkflowComponent wfWrapper = (WorkflowComponent)compWrapper;
      if (wfWrapper.hasWorkFlowProperty()) {
        if (_workFlowComponents == null) {
          _workFlowComponents = new HashMap<JComponent, ComponentWrapper>();
        }
        _workFlowComponents.put(component, compWrapper);
        hasWorkFlow = true;
      }
    }

    if (_callbackHandler != null && (compWrapper instanceof NotifyComponent)) {
      registerCallback = ((NotifyComponent)compWrapper).notifyComponents();
    }

    if (component instanceof JRadioButton) {
      ((JRadioButton)component).addItemListener(new ComponentItemListener(compWrapper.getID(), hasWorkFlow, registerCallback));
    } else if (component instanceof JComboBox) {
      ((JComboBox)component).addActionListener(new ComponentActionListener(compWrapper.getID(), hasWorkFlow, registerCallback));
    } else if (component instanceof JCheckBox) {
      ((JCheckBox)component).addItemListener(new ComponentItemListener(compWrapper.getID(), hasWorkFlow, registerCallback));
    }
  }

  /**
   * Validates the values of enabled components through the helper using an unmodifiable map.
   * Messages for a tracked component are attached to it (64042 for errors, 42001 for warnings);
   * other messages go to the panel (64043, 42002). Any error blocks; warnings alone need the
   * user's confirmation. On success the wrappers are stored and the values copied into the
   * operation input.
   */
  @Override
  public boolean okNext() {
    boolean canProceed = true;

    Map<String, Object> componentIdValueMap = getComponentIDValueMap(true, false);
    List<ComponentMessage> compMessages = _helper.validate(componentIdValueMap);
    // A null or empty list means no problems.
    boolean hasValidationMessage = compMessages != null && !compMessages.isEmpty();
    List<PublishedMessage> warningMessages = null;
    if (hasValidationMessage) {
      warningMessages = new ArrayList<PublishedMessage>(compMessages.size());
      for (ComponentMessage compMessage : compMessages) {
        String message = getLocalizedMessage(compMessage);
        String compId = compMessage.getComponentId();
        if (compId != null && _customCompWrappers.containsKey(compId)) {
          ComponentWrapper wrapper = _customCompWrappers.get(compId);
          if (compMessage.isErrorMessage()) {
            _context.addValidationMessage(_context.getPublishedMessage(_namespace, "64042",
                                           new Object[]{wrapper.getName(), message}), wrapper.getComponent());            
          } else {
            PublishedMessage pv = _context.getPublishedMessage(_namespace, "42001",
                                                               new Object[]{wrapper.getName(), message});
            _context.addValidationMessage(pv, wrapper.getComponent());
            warningMessages.add(pv);            
          }
          _logger.log(Level.INFO,
                      "Problem occurred in custom panel validation, Component-Id:'" + compId +
                      "', Validation Message:" + message);
        } else {
          if (compMessage.isErrorMessage()) {
            _context.addPanelValidationMessage(_context.getPublishedMessage(_namespace, "64043", 
                                                                            new Object[]{message}));
          } else {
            PublishedMessage pv = _context.getPublishedMessage(_namespace, "42002", new Object[]{message});
            _context.addPanelValidationMessage(pv);
            warningMessages.add(pv);
          }
          _logger.log(Level.INFO, "Problem occurred in custom panel validation '" + message + "'");
        }
        if (compMessage.isErrorMessage()) {
          canProceed = false;
        }
        _logger.log(Level.INFO, message, compMessage.getCause());
      }
    }

    // The confirmation dialog appears only when there are warnings and no errors, with the panel
    // title formatted into its text; any answer other than OK keeps the user on the panel.
    if (hasValidationMessage && canProceed && warningMessages != null && !warningMessages.isEmpty() &&
        JOptionPane.OK_OPTION !=
        _context.showConfirmDialog(warningMessages, JOptionPane.OK_CANCEL_OPTION,
                                                     JOptionPane.WARNING_MESSAGE,
                                                     MessageFormat.format(_context.getI18nString(_namespace,
                                                                                                 "Generic.confirm.dialog.OK.CANCEL.additional.text"),
                                                                          _context.getTitlePanel().getTitle()))) {
        return false;
    }

    if (canProceed) {
      _context.storeObject(_namespace, CUSTOM_COMPONENTS, _customCompWrappers);
      // The values are copied only when the operation input singleton exists; the map holds
      // enabled, non-label components only.
      if (OperationInputImpl.isInitialized()) {
        OperationInputImpl operationInput = (OperationInputImpl)OperationInputImpl.getInstance();
        for (Map.Entry<String, Object> entry : componentIdValueMap.entrySet()) {
          operationInput.addVariable(entry.getKey(), entry.getValue());
        }
      }
    }
    return canProceed;
  }


  @Override
  public boolean okPrev() {
    return true;
  }

  /**
   * Unlike getComponentIDValueMap this includes labels and disabled components, and it returns
   * null rather than an empty map when nothing is tracked.
   */
  protected Map<String, Object> getComponentIdWithValues() {
    if (_customCompWrappers != null && !_customCompWrappers.isEmpty()) {
      Map<String, Object> componentIdValueMap = new HashMap<String, Object>(_customCompWrappers.size(), 1.0f);
      for (Map.Entry<String, ComponentWrapper> entry : _customCompWrappers.entrySet()) {
        ComponentWrapper compWrapper = entry.getValue();
        componentIdValueMap.put(entry.getKey(), compWrapper.getValue());
      }
      return componentIdValueMap;
    }
    return null;
  }

  protected GUICustomPanelHelper getHelper() {
    return _helper;
  }

  /**
   * Null when the helper declares no default for the ID.
   */
  protected String getComponentValue(String componentID) {
    return _helper.hasDefaultValue(componentID) ? _helper.getDefaultValue(componentID) : null;
  }

  /**
   * Falls back to the key itself when no non-empty translation exists; when params are given the
   * text is a MessageFormat pattern, so "Port {0} in use" with params {7001} gives "Port 7,001 in
   * use".
   */
  private String getLocalizedMessage(ComponentMessage compMessage) {
    Object[] params = compMessage.getParams();
    String message = _context.getI18nString(_namespace, compMessage.getMessageKey());
    message = message != null && !message.isEmpty() ? message : compMessage.getMessageKey();

    return (params != null ? MessageFormat.format(message, params) : message);
  }

  /**
   * Clears the watched component's validation messages on any document change.
   */
  private class ComponentDocumentListener implements DocumentListener {
    private Component _source = null;

    public ComponentDocumentListener(Component comp) {
      _source = comp;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
      _context.clearValidationMessages((JComponent)_source);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
      _context.clearValidationMessages((JComponent)_source);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
      _context.clearValidationMessages((JComponent)_source);
    }
  }

  /**
   * For combo boxes: clears the source's messages, pushes the selection to its work-flow property,
   * then notifies the handler when registered.
   */
  private class ComponentActionListener extends ComponentListener implements ActionListener {

    ComponentActionListener(String componentID, boolean updateWorkFlow, boolean callbackRegistered) {
      super(componentID, updateWorkFlow, callbackRegistered);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      _context.clearValidationMessages((JComponent)e.getSource());
      if (_updateWorkFlow) {
        updateWorkFlowProperty(e.getSource());
      }
      if (_callbackRegistered && _isActive) {
        _callbackHandler.handle(getCallback(), _componentID);
      }
    }
  }

  /**
   * Same steps as the action listener for radio buttons and check boxes, driven by item selection
   * changes.
   */
  private class ComponentItemListener extends ComponentListener implements ItemListener {

    ComponentItemListener(String componentID, boolean updateWorkFlow, boolean callbackRegistered) {
      super(componentID, updateWorkFlow, callbackRegistered);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
      ComponentWrapper wrapper = _customCompWrappers.get(_componentID);
      _context.clearValidationMessages((JComponent)e.getSource());
      if (_updateWorkFlow) {
        updateWorkFlowProperty(e.getSource());
      }
      if (_callbackRegistered && _isActive) {
        Map<String, Object> componentIDValueMap = getComponentIDValueMap(false, true);
        componentIDValueMap.put(_componentID, wrapper != null ? wrapper.getValue() : null);
        _callbackHandler.handle(getCallback(), _componentID);
      }
    }
  }

  /**
   * Per-component listener state. _updateWorkFlow is true only when the wrapper was put into
   * _workFlowComponents, so that map exists whenever updateWorkFlowProperty is reached.
   */
  private abstract class ComponentListener implements EventListener {
    boolean _updateWorkFlow = false;
    boolean _callbackRegistered = false;
    String _componentID;
    boolean _isActive;

    ComponentListener(String componentID, boolean updateWorkFlow, boolean callbackRegistered) {
      _updateWorkFlow = updateWorkFlow;
      _componentID = componentID;
      _callbackRegistered = callbackRegistered;
      _isActive = true;
    }
  }

  /**
   * Skips entries whose ID ends in "_label" and hold a JLabel. Enabled components contribute their
   * value; disabled ones are left out, or mapped to null when includeDisableComponents is set.
   * With "port" enabled at 7001, a "port_label" label and "host" disabled, (false, true) gives
   * {port=7001, host=null} and (x, false) gives {port=7001}.
   */
  private Map<String, Object> getComponentIDValueMap(boolean unmodifiable, boolean includeDisableComponents) {
    Map<String, Object> componentIdValueMap = new HashMap<String, Object>();
    for (Map.Entry<String, ComponentWrapper> entry : _customCompWrappers.entrySet()) {
      ComponentWrapper componentWrapper = entry.getValue();
      JComponent component = componentWrapper.getComponent();
      // Do not save the labels of components in componentIdValueMap
      if (entry.getKey().endsWith("_label") && component instanceof JLabel) {
        continue;
      }
      if (component.isEnabled()) {
        componentIdValueMap.put(entry.getKey(), componentWrapper.getValue());
      } else if (includeDisableComponents) {
        componentIdValueMap.put(entry.getKey(), null);
      }
    }
    return unmodifiable ? Collections.unmodifiableMap(componentIdValueMap) : componentIdValueMap;
  }

  /**
   * Ignores sources without a work-flow property; the value goes through String.valueOf, so a null
   * value is stored as "null".
   */
  private void updateWorkFlowProperty(Object source) {
    if (_workFlowComponents.containsKey(source)) {
      ComponentWrapper wfWrapper = _workFlowComponents.get(source);
      _context.setWorkflowProperty(((WorkflowComponent)wfWrapper).getWorkFlowProperty(),
                                   String.valueOf(wfWrapper.getValue()));
    }
  }

  /**
   * The view handed to the callback handler for reading and changing tracked components by ID.
   */
  private class CustomPanelCallbackImpl implements CustomPanelComponentCallback {

    @Override
    public boolean isEnabled(String componentID) {
      // Unknown IDs throw IllegalArgumentException here, whereas setEnable and the value methods
      // ignore them.
      validateComponentID(componentID);
      return _customCompWrappers.get(componentID).getComponent().isEnabled();
    }

    @Override
    public void setEnable(String componentID, boolean enabled) {
      if (_customCompWrappers.containsKey(componentID)) {
        _customCompWrappers.get(componentID).getComponent().setEnabled(enabled);
        // A companion component with the "_label" suffix is enabled or disabled together with its
        // field.
        if (_customCompWrappers.containsKey(componentID + "_label")) {
          _customCompWrappers.get(componentID + "_label").getComponent().setEnabled(enabled);
        }
      }
    }

    @Override
    public void setComponentValue(String componentID, Object value) {
      ComponentWrapper compWrapper = _customCompWrappers.get(componentID);
      if (compWrapper != null) {
        compWrapper.setValue(value);
      }
    }

    @Override
    public Object getComponetValue(String componentID) {
      ComponentWrapper compWrapper = _customCompWrappers.get(componentID);
      if (compWrapper != null) {
        return compWrapper.getValue();
      }
      return null;
    }

    @Override
    public void changeComponentFont(String componentID, final SupportedFontStyle fontStyle) {
      // The "_label" companion is preferred, so a field's font request styles its label; the
      // component itself is the fallback, and an unknown ID is only logged.
      ComponentWrapper compWrapper = _customCompWrappers.get(componentID.concat("_label"));

      if (compWrapper == null) {
        compWrapper = _customCompWrappers.get(componentID);
        if (compWrapper == null) {
          _logger.log(Level.WARNING, "Can not change the component font, Invalid component-ID:" +
            componentID);
          return;
        }
      }
      _logger.log(Level.FINEST, "Changing the font style of component-ID:" + componentID);
      final JComponent component = compWrapper.getComponent();
      // The font change runs later on the event dispatch thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (component instanceof JLabel) {
            ((JLabel)component).setFont(getFontMapping(fontStyle));
          } else if (component instanceof JToggleButton) {
            ((JToggleButton)component).setFont(getFontMapping(fontStyle));
          } else {
            _logger.log(Level.INFO, "Font style changes are not supported for component:" + component);
          }
        }
      });
    }

    private Font getFontMapping(SupportedFontStyle fontStyle) {
      // Styles derive from a fresh JLabel's default font, not from the component's current font.
      Font font = new JLabel().getFont();
      switch (fontStyle) {
      case BOLD:
        return font.deriveFont(Font.BOLD);
      case ITALIC:
        return font.deriveFont(Font.ITALIC);
      case BOLD_AND_ITALIC:
        return font.deriveFont(Font.BOLD | Font.ITALIC);
      case PLAIN:
        return font;
      default:
        _logger.log(Level.INFO, "Unsupported font style:" + fontStyle);
        return font;
      }
    }

    private void validateComponentID(String componentID) {
      if (!_customCompWrappers.containsKey(componentID)) {
        throw new IllegalArgumentException("Invalid componentID:" + componentID);
      }
    }

    @Override
    public void clearAllValidationMessages() {
      _context.clearAllValidationMessages();
    }

    @Override
    public void setWorkFlowProperty(String name, String value) {
      // Null or empty names are rejected; a replaced value is logged only when the old one was
      // non-empty.
      if (StringUtil.isNullOrEmpty(name)) {
        throw new IllegalArgumentException("Can not set null or empty string as work-flow property.");
      }
      String oldValue = getWorkFlowProperty(name);
      if (!StringUtil.isNullOrEmpty(oldValue)) {
        _logger.log(Level.INFO, "Changing the work-flow property ('" + name + "') value (old-value='" +
                                oldValue + "', new-value='" + value + "')");
      }
      _context.setWorkflowProperty(name, value);
    }

    @Override
    public String getWorkFlowProperty(String name) {
      return _context.getWorkflowProperty(name);
    }
  }
  
  /**
   * Widest table row, taking the larger of a row's component count and its declared column size,
   * never below 1. Rows of 2 components with column size 3 and of 4 components give 4; a
   * definition without tables gives 1.
   */
  private int getMaxWidth(List<Object> cTypes) {
    int max = 1;
    int localMax = 0;
    for (Object ocType : cTypes) {
      if (ocType instanceof TableType) {
        TableType tType = (TableType)ocType;
        List<RowType> rows = tType.getRow();
        for (RowType row : rows) {
          localMax = row.getComponents().size();
          if (localMax > max) {
            max = localMax;
          }
          localMax = row.getColSize();
          if (localMax > max) {
            max = localMax;
          }
        }
      }
    }
    return max;
  }

  /**
   * Reused for the initial state pass in createUI and for every listener notification.
   */
  protected CustomPanelComponentCallback getCallback() {
    if (_callback == null) {
      _callback = new CustomPanelCallbackImpl();
    }
    return _callback;
  }
}
