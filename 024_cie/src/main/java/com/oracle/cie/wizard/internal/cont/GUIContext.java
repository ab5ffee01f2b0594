package com.oracle.cie.wizard.internal.cont;

import com.oracle.cie.common.ui.gui.GUIHelper;
import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.common.ui.gui.ImagePanel;
import com.oracle.cie.common.ui.gui.SplashWindow;
import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.common.util.logging.LogFactory;
import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.event.WizardTaskActionEvent;
import com.oracle.cie.wizard.event.WizardTaskActionListener;
import com.oracle.cie.wizard.event.WizardWorkflowEvent;
import com.oracle.cie.wizard.event.WizardWorkflowListener;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.gui.GUITaskContextProperties;
import com.oracle.cie.wizard.gui.TitlePanel;
import com.oracle.cie.wizard.gui.msgpanel.MessageKey;
import com.oracle.cie.wizard.gui.msgpanel.MessagePanel;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.gui.msgpanel.impl.MessagePanelImpl;
import com.oracle.cie.wizard.gui.roadmap.Roadmap;
import com.oracle.cie.wizard.gui.roadmap.RoadmapMngmt;
import com.oracle.cie.wizard.gui.tasks.GUITask;
import com.oracle.cie.wizard.help.HelpDelegate;
import com.oracle.cie.wizard.help.HelpProvider;
import com.oracle.cie.wizard.help.HelpProviderException;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.UITaskEntry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

class GUIContext
extends DefaultTaskContext
implements GUITaskContext,
GUITaskContextProperties,
WizardWorkflowListener,
WizardTaskActionListener
{
    // ================================= C O N S T A N T S ======================================
    /**
     * Default icon used to brand the gui.
     */
    public static final String DEFAULT_GUI_CONTEXT_IMAGE_ICON = "resources/wizard/images/oracle_Logo.png";

    /**
     * The context width.
     */
    public static final int DEFAULT_CONTEXT_WIDTH=800;

    /**
     * The context height.
     */
    public static final int DEFAULT_CONTEXT_HEIGHT=600;

    /**
     * The default task panel height.
     */
    protected static final int  DEFAULT_TASK_PANEL_HEIGHT=400;

    /**
     * The default roadmap panel width.
     */
    protected final static int DEFAULT_ROADMAP_WIDTH = 200;

    /**
     * Button Mouse-Click threshold (in milliseconds).
     */
    protected static final int BTN_MOUSECLICK_THRESHOLD = 300;

    /**
     * The default roadmap implementation.
     */
    protected final static String DEFAULT_ROADMAP_IMPL = "com.oracle.cie.wizard.gui.roadmap.impl.WizRoadmap";

    static
    {
        try
        {
            // A failure to set the look and feel is ignored so that the class can still be loaded.
            GUIHelper.initPLAF();
        }
        catch (Exception x)
        {
            // ignored, the default look and feel stays in place
        }
    }

    // =============================== S T A T I C    M E M B E R S ==============================
    /**
     * The logger service.
     */
    protected static final Logger _log = Logger.getLogger(GUIContext.class.getName());

    /**
     * Log levels used to change the global log level based on the numeric key
     * pressed. The array index represents the number key and the value the log level.
     */
    protected static final Level[] LOG_KEY_LEVELS =
    {   null,           // keys start from '1'
        Level.SEVERE,   // '1'
        Level.SEVERE,   // '2'
        Level.WARNING,  // '3'
        Level.INFO,     // '4'
        Level.CONFIG,   // '5'
        Level.FINE,     // '6'
        Level.FINER,    // '7'
        Level.FINEST,   // '8'
        Level.OFF       // '9'
    };

    /**
     * The logger key modifier.
     */
    protected static final String LOG_KEY_MODIFIER = "alt";

    /**
     * The parent Container.
     */
    protected GUITaskContainer _parent;

    /**
     * The UI context properties map.
     */
    protected Map<String, Object> _props = new HashMap<String, Object>();

    protected Window _splashWindow;

    /**
     * The application main Frame.
     */
    protected JFrame _frame;

    /**
     * The desktop content pane.
     */
    protected JPanel _contentPane;

    /**
     * The company logo image.
     */
    protected Image _companyLogo;

    /**
     * Frame title format variant.
     */
    protected MessageFormat _frameTitleFormat;

    /**
     * Collection that maintains list of tasks to be presented in the UI.
     */
    protected List<UITaskEntryHolder> _uiTasks = new ArrayList<UITaskEntryHolder>();

    /**
     * Current step counter.
     */
    protected int _currentStep = -1;

    /**
     * Flag to track if the frame size was set explicitly in the UI service launcher.
     */
    protected boolean _isSizeSetExternally;

    protected JWindow _cleanupWindow;

    /**
     * The TitlePanel instance.
     */
    protected TitlePanelImpl _titlePanel;

    /**
     * The Roadmap instance.
     */
    protected RoadmapMngmt _roadmap;

    /**
     * The panel which will handle the optional task messages panel and display of GUITask
     * UI panels.
     */
    protected JPanel _taskContainerPanel;

    /**
     * The task UI component currently displayed in the frame.
     */
    protected JComponent _taskUIComp;

    /**
     * Panel wrapping either the task container panel alone or the task/message splitpane.
     */
    protected JPanel _taskMessageWrapper;

    /**
     * Splitpane containing the task container panel and message panel.
     */
    protected JSplitPane _taskMessageSplit;

    /**
     * The MessagePanel instance.
     */
    protected MessagePanelImpl _messagePanel;

    /**
     * The navigation buttons.
     */
    protected Map<ButtonType, ButtonHolder> _buttons = new HashMap<ButtonType, ButtonHolder>();

    /**
     * The help provider.
     */
    protected HelpProvider _help;

    /**
     * The control button ActionListener.
     */
    protected ActionListener _contextActionListener;

    /**
     * Custom KeyEventDispatcher used to block keyboard events during user input blocking.
     */
    protected KeyEventDispatcher _keyEventDispatcher;

    /**
     * Flag to control whether KeyEvents are dispatched or consumed.
     */
    protected boolean _consumeKeyEvents = false;

    /**
     * Main content container.
     */
    protected JPanel _centralPanel;

    /**
     * Split pane containing roadmap panel and components container panel.
     */
    protected JSplitPane _vSplit;

    /**
     * Roadmap panel that hosts the roadmap component.
     */
    protected JPanel _roadmapPanel;

    /**
     * Flag to indicate interception of messages or not.
     */
    protected volatile boolean _enableMessageInterception;

    /**
     * Container for intercepted non-validation messages intercepted
     * during a bypass operation.
     */
    protected List<MessageHolder> _interceptedNonValidationMessages;

    /**
     * Container for intercepted validation messages intercepted
     * during a bypass operation.
     */
    protected List<MessageHolder> _interceptedValidationMessages;

    /**
     * The bypassed task UI component (either null or is set for message interception display).
     */
    protected JComponent _bypassedTaskComp;

    private volatile boolean _encounteredDialogInBypass;

    private boolean _enableFastFinish;

    // ================================ C O N S T R U C T O R S ==================================

    /**
     * The class ctor
     */
    GUIContext(GUITaskContainer parent)
    {
        // The splash is always created on the EDT, and never for an embedded process.
        super(parent.getProxy());
        _parent = parent;
        if (!_proxy.isEmbeddedProcess())
        {
            if (SwingUtilities.isEventDispatchThread())
                showSplashScreen();
            else
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        showSplashScreen();
                    }
                });
            }
        }
    }

    // ================================ Public methods ================================
    /**
     * Returns the read-only map of GUITaskContext properties. All changes
     * to visual elements within the UITaskContext will be stored as properties
     * in the returned map. Any keys specified in the GUITaskProperties interface
     * indicate that the current UI component has overriden user settings.
     *
     * @return Map of properties set by the current UI component.
     */
    public Map<String, Object> getContextProperties()
    {
       return  Collections.unmodifiableMap(_props);
    }

    /**
     * Retrieves a context property. The complete list of available properties
     * is in GUITaskContextProperties.
     *
     * @param key the property key
     *
     * @return Object value for given key
     */
    public Object getContextProperty(String key)
    {
        return _props.get(key);
    }

    /**
     * Sets the icon.
     *
     * @param image Image to use as icon
     *
     * @see JFrame#setIconImage
     */
    public void setIcon(Image image)
    {
        if (checkThread())
        {
            _frame.setIconImage(image);
        }
    }

    /**
     * Sets the frame size.
     *
     * @param width The frame width in pixels.
     * @param height The frame height in pixels
     * @see JFrame#setSize(Dimension)
     */
    public void setSize(int width, int height)
    {
        if (checkThread())
        {
            if (_isSizeSetExternally)
            {
                _log.finer("Frame size was set externally. Disallowing resizing.");
            }
            else
            {
                _frame.setSize(new Dimension(width, height));
            }
        }
    }

    /**
     * Retrieves the size of the wizard itself.
     */
    public Dimension getSize()
    {
        return _frame.getSize();
    }

    /**
     * Sets whether the frame can be resized by the user.
     * @see Window#setResizable
     */
    public void setResizable(boolean value)
    {
        if (checkThread())
        {
            _frame.setResizable(value);
        }
    }

    /**
     * Returns true if the frame is resizable.
     * @see Window#isResizable
     */
    public boolean isResizable()
    {
        return _frame.isResizable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVisible(boolean b)
    {
        if (checkThread())
        {
            _frame.setVisible(b);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVisible()
    {
        return _frame.isVisible();
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Sets the visibility of the message/billboard panel.
     *
     * @param b <code>true</code> to show the message/billboard panel,
     * <code>false</code> to hide it.
     */
    public void setMessagePanelVisible(boolean b)
    {
        // Exactly one of the split pane or the bare task panel is a child of the wrapper. The
        // panel is moved between them and the divider reset to its default height.
        for (Component c : _taskMessageWrapper.getComponents())
        {
            if (c == _taskMessageSplit)
            {
                if (!b)
                {
                    _taskMessageWrapper.remove(_taskMessageSplit);
                    _taskMessageSplit.remove(_taskContainerPanel);
                    _taskMessageWrapper.add(_taskContainerPanel, BorderLayout.CENTER);
                    _taskMessageWrapper.revalidate();
                }
                break;
            }
            else if (c == _taskContainerPanel)
            {
                if (b)
                {
                    _taskMessageWrapper.remove(_taskContainerPanel);
                    _taskMessageSplit.setTopComponent(_taskContainerPanel);
                    _taskMessageSplit.setDividerLocation(DEFAULT_TASK_PANEL_HEIGHT);
                    _taskMessageWrapper.add(_taskMessageSplit, BorderLayout.CENTER);
                    _taskMessageWrapper.revalidate();
                }
                break;
            }
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    public boolean isMessagePanelVisible()
    {
        for (Component c : _taskMessageWrapper.getComponents())
        {
            if (c == _taskContainerPanel)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * TaskContext abstract implementation.
     *
     * @see TaskContext#enableInput
     */
    public void enableInput(boolean b)
    {
        // The key blocking flag changes on any thread. The cursor and glass pane only change on
        // the EDT.
        _consumeKeyEvents   = !b;
        if (checkThread())
        {
            _frame.setCursor(b ? Cursor.getDefaultCursor() : Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            _frame.getGlassPane().setVisible(!b);
        }
    }

    /**
     * TaskContext abstract implementation.
     *
     * @see TaskContext#isInputEnabled
     */
    public boolean isInputEnabled()
    {
        return !_consumeKeyEvents;
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Enables or disables buttons responsible for forward movement to
     * the next UI (or the Summary screen). The availability of buttons is
     * also contextual i.e. accounts for the current user direction and flow.
     * If the total set of tasks involved ends with a non-UI task, the Finish
     * button gets influenced by this call too.
     *
     * @param b <code>true</code> to enable buttons responsible for forward
     * movement, <code>false</code> to disable.
     */
    public void enableForwardNavigation(boolean b)
    {
        if (checkThread())
        {
            // Forward navigation can never be turned on while the panel still holds an ERROR
            // validation message, whatever the caller asks for.
            b = b && !_messagePanel.hasValidationMessage(MessageType.ERROR);
            if (_roadmap != null)//not standalone
            {
                _roadmap.getRoadmap().enableForwardNavigation(b);
            }
            // The false argument leaves the button's default enabled state unchanged, so a button
            // disabled through setEnabledButtonState stays disabled even when b is true.
            _buttons.get(ButtonType.NEXT).setEnabled(b, false);
            _buttons.get(ButtonType.FINISH).setEnabled(b, false);
        }
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Checks whether GUI buttons responsible for forward movement to
     * the next UI (or the Summary screen) are enabled or not. The availability of buttons
     * is also contextual i.e. accounts for the current user direction and flow.
     * If the total set of tasks involved ends with a non-UI task, the Finish
     * button gets influenced by this call too.
     *
     * @return <code>true</code> if buttons responsible for forward
     * movement are enabled, <code>false</code> otherwise.
     */
    public boolean isForwardNavigationEnabled()
    {
        return _buttons.get(ButtonType.NEXT).isEnabled()|| _buttons.get(ButtonType.FINISH).isEnabled() ;
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Enables or disables buttons responsible for reverse movement to
     * the previous UI.
     *
     * @param b <code>true</code> to enable the Back button, <code>false</code>
     * to disable it.
     */
    public void enableReverseNavigation(boolean b)
    {
        if (checkThread())
        {
            if (_roadmap != null)//not standalone
            {
                _roadmap.getRoadmap().enableReverseNavigation(b);
            }
            _buttons.get(ButtonType.BACK).setEnabled(b, false);
        }
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Checks whether the GUI button responsible for reverse movement to
     * the previous UI is enabled or not.
     *
     * @return <code>true</code> if the Back button is enabled,
     * <code>false</code> otherwise.
     */
    public boolean isReverseNavigationEnabled()
    {
        return _buttons.get(ButtonType.BACK).isEnabled();
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Toggles the roadmap visibility.
     *
     * @param value <code>true</code> to display the roadmap,
     * <code>false</code> otherwise.
     */
    public void setRoadmapVisible(boolean value)
    {
        // Exactly one of _vSplit or _taskMessageWrapper is a child of the central panel; showing
        // the roadmap rebuilds the split with the default roadmap width.
        for (Component component : _centralPanel.getComponents())
        {
            if (component == _vSplit)
            {
                if (!value)
                {
                    _centralPanel.remove(_vSplit);
                    _vSplit.remove(_roadmapPanel);
                    _centralPanel.add(_taskMessageWrapper, BorderLayout.CENTER);
                    _centralPanel.revalidate();
                }
                break;
            }
            else if (component == _taskMessageWrapper)
            {
                if (value)
                {
                    _centralPanel.remove(_taskMessageWrapper);

                    _vSplit.setTopComponent(_roadmapPanel);
                    _vSplit.setDividerLocation(DEFAULT_ROADMAP_WIDTH);
                    _vSplit.setBottomComponent(_taskMessageWrapper);
                    _centralPanel.add(_vSplit, BorderLayout.CENTER);
                    _centralPanel.revalidate();
                }
                break;
            }
        }
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Querries the visibility of the roadmap.
     *
     * @return <code>true</code> if the roadmap is displayed,
     * <code>false</code> otherwise.
     */
    public boolean isRoadmapVisible()
    {
        for (Component component : _centralPanel.getComponents())
        {
            if (component == _vSplit)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void allowUserInteractionForRoadmap(boolean value)
    {
        if (_roadmap != null)//not standalone
        {
            _roadmap.getRoadmap().enableUserInteraction(value);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isUserInteractionForRoadmapAllowed()
    {
        return (_roadmap != null)?_roadmap.getRoadmap().isUserInteractionEnabled():false;
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Enables or disables the buttons responsible for the context's flow.
     * This provides a convenient way to merge {@link #enableFlowActions}
     * calls with calls to the {@link #enableInput} method.
     *
     * @param b <code>true</code> to enable the flow control buttons,
     * <code>false</code> to disable.
     */
    public void enableFlowActions(boolean b)
    {
        if (checkThread())
        {
            enableForwardNavigation(b);
            enableReverseNavigation(b);
            _buttons.get(ButtonType.CANCEL).setEnabled(b, false);
        }
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean areAllFlowActionsEnabled()
    {
        // Despite its name, this returns true when any one of forward, reverse or cancel is
        // enabled.
        return isForwardNavigationEnabled() ||
               isReverseNavigationEnabled() ||
               _buttons.get(ButtonType.CANCEL).isEnabled();
    }

    /**
     * {@inheritDoc}
     */
    public void setFrameTitle(String title)
    {
        if (checkThread())
        {
            try
            {
                _frameTitleFormat = new MessageFormat(title);
                // The format is applied with {0} = current 1-based step and {1} = total UI tasks.
                // For example, "Step {0} of {1}" at step index 2 of 5 gives "Step 3 of 5". If
                // formatting leaves the title unchanged, it has no placeholders, so the format is
                // dropped and the plain title is used.
                if (title != null && title.equals(_frameTitleFormat.format(new Object[] { (_currentStep == -1 ? 1 : _currentStep + 1), _uiTasks.size() } )))
                {
                    _frameTitleFormat = null; // No format applied, else would have changed
                    _frame.setTitle(title);
                }
                else
                {
                    substituteFrameTitle();
                }
            }
            catch (Throwable ex)
            {
                _frameTitleFormat = null;
                _frame.setTitle(title);
            }
        }
    }

    /**
     * TaskContext abstract implementation.
     *
     * @see TaskContext#getFrameTitle
     */
    public String getFrameTitle()
    {
        return _frame.getTitle();
    }

    /**
     * {@inheritDoc}
     */
    public void setPanelTitle(String title)
    {
        if(checkThread())
        {
            if (_titlePanel != null)
            {
                _titlePanel.setTitle(title);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getPanelTitle()
    {
        return _titlePanel == null ? null : _titlePanel.getTitle();
    }

    /**
     * {@inheritDoc}
     */
    public void setCurrentStepDisplayTitleForRoadmap(String title)
    {
        if(_roadmap != null)//not standalone
        {
            // A null or empty title is ignored, and the roadmap keeps its current step title.
            if (title != null && !title.equals(""))
            {//don't expect empty value
                _roadmap.getRoadmap().setCurrentStepDisplayTitle(title);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void configureButtonDefault(ButtonType type, String text, String mnemonic, String tooltip)
    {
        configureButton(type, GUIUtilities.insertMnemonic(text, mnemonic), tooltip, true);
    }

    /**
     * {@inheritDoc}
     */
    public void configureButtonDefault(ButtonType type, String text, String tooltip)
    {
        configureButton(type, text, tooltip, true);
    }


    /**
     * {@inheritDoc}
     */
    public void configureButton(ButtonType type, String text, String mnemonic, String tooltip)
    {
        configureButton(type, GUIUtilities.insertMnemonic(text, mnemonic), tooltip, false);
    }

    /**
     * {@inheritDoc}
     */
    public void configureButton(ButtonType type, String text, String tooltip)
    {
        configureButton(type, text, tooltip, false);
    }

    /**
     * {@inheritDoc}
     */
    public void setVisibleButtonState(ButtonType type, boolean value)
    {
        if (checkThread())
        {
            ButtonHolder btn = _buttons.get(type);
            if (btn != null)
            {
                btn.setVisible(value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setEnabledButtonState(ButtonType type, boolean value)
    {
        if (checkThread())
        {
            ButtonHolder btn = _buttons.get(type);
            if (btn != null)
            {
                btn.setEnabled(value, true);
            }
        }
    }

    public void setEnableFastFinish(boolean value)
    {
        _enableFastFinish = value;
    }

    /**
     * {@inheritDoc}
     */
    public void requestButtonFocus(ButtonType type)
    {
        if (checkThread())
        {
            ButtonHolder btn = _buttons.get(type);
            if (btn != null && btn.isEnabled())
            {
                btn.getButton().requestFocus();
            }
        }
    }

    /**
     * Attaches a help provider that displays the content
     * of the help assigned to every GUITask. The Help button
     * is enabled only while a provider is set.
     * @param help the help provider instance.
     */
    public void setHelpProvider(HelpProvider help)
    {
        // The HELP button state becomes its default, so it stays disabled through resets while no
        // provider is attached.
        _help = help;
        setEnabledButtonState(ButtonType.HELP, (_help != null));
    }

    /**
     * Retrieves the current title panel instance.
     * @return The allocated <code>TitlePanel</code> instance.
     */
    public TitlePanel getTitlePanel()
    {
        return _titlePanel;
    }

    /**
     * {@inheritDoc}
     */
    public MessagePanel getMessagePanel()
    {
        return _messagePanel;
    }

    /**
     * {@inheritDoc}
     */
    public Roadmap getRoadmap()
    {
        if(_roadmap != null)
        {
            return _roadmap.getRoadmap();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public JComponent getTaskUIComponent()
    {
        return _taskUIComp;
    }

    /**
     * {@inheritDoc}
     */
    public void addValidationMessage(PublishedMessage msg, JComponent... comps)
    {
        if (msg == null)
        {
            _log.log(Level.WARNING, "Invalid message: null", new Exception("Message is null"));
            return;
        }
        addValidationMessage(getMessageType(msg), msg.getMessageText(), msg.getSubstitutedCause(), comps);
    }

    /**
     * {@inheritDoc}
     */
    public void addValidationMessage(
            MessageType type,
            String      text,
            String      details,
            JComponent... comps)
    {
        if (type == null || text == null || details == null)
        {
            _log.log(Level.WARNING,
                     "Invalid call: message type [" + type + "], " +
                            "text [" + text + "], " +
                            "details [" + details + "]",
                            new Exception("Invalid message"));
            return;
        }

        if(_enableMessageInterception)
        {
            // The message type is passed twice: once as MessageHolder._type, which picks the
            // interception list, and once as the first replay argument. A null Method from
            // getMethod is stored as is and only fails when the message is replayed, where the
            // failure is logged.
            interceptMessage(new MessageHolder(getMethod("addValidationMessage",
                                                         MessageType.class,
                                                         String.class,
                                                         String.class,
                                                         JComponent[].class),
                                                         type,
                                                         type, // as first arg ..
                                                         text,
                                                         details,
                                                         comps));
        }
        else
        {
            try
            {
                _messagePanel.addValidationMessage(type, text, details, comps);
                if (type == MessageType.ERROR)
                    setRoadmapErrorState(true);
            }
            catch (Exception ex)
            {
                _log.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addValidationMessage(PublishedMessage msg, MessageKey... keys)
    {
        if (msg == null)
        {
            _log.log(Level.WARNING, "Invalid message: null", new Exception("Message is null"));
            return;
        }
        addValidationMessage(getMessageType(msg), msg.getMessageText(), msg.getSubstitutedCause(), keys);
    }

    /**
     * {@inheritDoc}
     */
    public void addValidationMessage(
            MessageType type,
            String      text,
            String      details,
            MessageKey... keys)
    {
        if (type == null || text == null || details == null)
        {
            _log.log(Level.WARNING,
                     "Invalid call: message type [" + type + "], " +
                            "text [" + text + "], " +
                            "details [" + details + "]",
                            new Exception("Invalid message"));
            return;
        }

        if(_enableMessageInterception)
        {
            interceptMessage(new MessageHolder(getMethod("addValidationMessage",
                                                         MessageType.class,
                                                         String.class,
                                                         String.class,
                                                         MessageKey[].class),
                                                         type,
                                                         type, // as first arg ..
                                                         text,
                                                         details,
                                                         keys));
        }
        else
        {
            try
            {
                _messagePanel.addValidationMessage(type, text, details, keys);
                if (type == MessageType.ERROR)
                    setRoadmapErrorState(true);
            }
            catch (Exception ex)
            {
                _log.log(Level.WARNING, ex.getMessage(), ex);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addPanelValidationMessage(PublishedMessage msg)
    {
        if (msg == null)
        {
            _log.log(Level.WARNING, "Invalid message: null", new Exception("Message is null"));
            return;
        }

        addPanelValidationMessage(getMessageType(msg), msg.getMessageText(), msg.getSubstitutedCause());
    }

    /**
     * {@inheritDoc}
     */
    public void addPanelValidationMessage(MessageType type, String text, String details)
    {
        if (type == null || text == null || details == null)
        {
            _log.log(Level.WARNING,
                     "Invalid call: message type [" + type + "], " +
                            "text [" + text + "], " +
                            "details [" + details + "]",
                            new Exception("Invalid message"));
            return;
        }

        if(_enableMessageInterception)
        {
            interceptMessage(new MessageHolder(getMethod("addPanelValidationMessage",
                                                         MessageType.class,
                                                         String.class,
                                                         String.class),
                                                         type,
                                                         type, // as first arg ..
                                                         text,
                                                         details));
        }
        else
        {
            _messagePanel.addPanelValidationMessage(type, text, details);
            if (type == MessageType.ERROR)
                setRoadmapErrorState(true);
        }
    }

    /**
     * Routes a message captured during a bypass into one of two lazily created lists. ERROR and
     * WARNING go to the validation list, which is the only one areMessagesIntercepted checks.
     * Every other type goes to the non-validation list, so information messages alone never count
     * as intercepted.
     */
    private void interceptMessage(MessageHolder holder)
    {
        switch (holder._type)
        {
        case ERROR:
        case WARNING: // cache as the last message among _interceptedValidation.
            if(_interceptedValidationMessages == null)
                _interceptedValidationMessages = new LinkedList<MessageHolder>();
            _interceptedValidationMessages.add(holder);
            break;
        default:
            if(_interceptedNonValidationMessages == null)
                _interceptedNonValidationMessages = new LinkedList<MessageHolder>();
            _interceptedNonValidationMessages.add(holder);
            break;
        }
    }

    // Looks up a public method of this class; failures are logged and yield null.
    private Method getMethod(String name, Class... parameterTypes)
    {
        try
        {
            return GUIContext.class.getMethod(name, parameterTypes);
        }
        catch(Exception e)
        {
            _log.log(Level.WARNING, e.getMessage(), e);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void clearValidationMessages(JComponent comp)
    {
        try
        {
            _messagePanel.clearValidationMessages(comp);
            // Clearing the error state is only done once no ERROR message is left, so removing one
            // component's messages does not re-enable Next while others remain.
            if (!_messagePanel.hasValidationMessage(MessageType.ERROR))
                setRoadmapErrorState(false);
        }
        catch (Exception ex)
        {
            _log.log(Level.WARNING, ex.getMessage(), ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void clearValidationMessages(MessageKey key)
    {
        try
        {
            _messagePanel.clearValidationMessages(key);
            if (!_messagePanel.hasValidationMessage(MessageType.ERROR))
                setRoadmapErrorState(false);
        }
        catch (Exception ex)
        {
            _log.log(Level.WARNING, ex.getMessage(), ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void clearPanelValidationMessages()
    {
        _messagePanel.clearPanelValidationMessages();
        if (!_messagePanel.hasValidationMessage(MessageType.ERROR))
            setRoadmapErrorState(false);
    }

    /**
     * Setting the error state disables forward navigation. Clearing it only allows forward
     * navigation again, because enableForwardNavigation re-checks for remaining ERROR messages.
     */
    private void setRoadmapErrorState(boolean error)
    {
        if (_roadmap != null)
        {
            _roadmap.getRoadmap().setErrorState(error);
        }
        enableForwardNavigation(!error);
    }

    /**
     * TRACE and NOTIFICATION map to INFORMATION and WARNING maps to WARNING. ERROR, FAULT and any
     * type not listed map to ERROR.
     */
    private MessageType getMessageType(PublishedMessage msg)
    {
        MessageType type = MessageType.ERROR;
        switch (msg.getType())
        {
        case TRACE:
        case NOTIFICATION:
            type = MessageType.INFORMATION;
            break;
        case WARNING:
            type = MessageType.WARNING;
            break;
        case ERROR:
        case FAULT:
            type = MessageType.ERROR;
            break;
        }

        return type;
    }

    /**
     * {@inheritDoc}
     */
    public void clearAllValidationMessages()
    {
        _messagePanel.clearAllValidationMessages();
        if (_roadmap != null)//not standalone
        {
            _roadmap.getRoadmap().setErrorState(false);
        }
        enableForwardNavigation(true);
    }

    /**
     * {@inheritDoc}
     */
    public void setMessagePanelText(Object obj, MessageType type, String message)
    {
        _messagePanel.setNonValidationMessage(obj, type, message);
    }

    /**
     * {@inheritDoc}
     */
    public void showMessagePanelBillboard(boolean show)
    {
        _messagePanel.showBillboard(show);
    }

    /**
     * {@inheritDoc}
     */
    public void setBillboardImage(String resource)
    {
        _messagePanel.setBillboard(resource);
    }

    /**
     * {@inheritDoc}
     */
    public void showMessageDialog(String msg, int messageType)
    {
        showMessageDialog(msg, getDialogTitle(messageType), messageType);
    }

    /**
     * {@inheritDoc}
     */
    public void showMessageDialog(String msg, String title, int messageType)
    {
        // During interception the dialog is not shown; only the fact that one was requested is
        // recorded, which makes areMessagesIntercepted report true.
        if(_enableMessageInterception)
            _encounteredDialogInBypass = true;
        else
            JOptionPane.showMessageDialog(_frame, convertMsgObj(msg), title, messageType);
    }

    /**
     * {@inheritDoc}
     */
    public void showMessageDialog(PublishedMessage msg, int messageType)
    {
        showMessageDialog(msg, getDialogTitle(messageType), messageType);
    }

    /**
     * {@inheritDoc}
     */
    public void showMessageDialog(PublishedMessage msg, String title, int messageType)
    {
        if(_enableMessageInterception)
            _encounteredDialogInBypass = true;
        else
            JOptionPane.showMessageDialog(_frame, convertMsgObj(msg), title, messageType);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(String msg, int optionType, int messageType)
    {
        return showConfirmDialog(msg, getDialogTitle(messageType), optionType, messageType);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(String msg, int optionType, int messageType, String additionalTextMsg)
    {
        return showConfirmDialog(msg, getDialogTitle(messageType), optionType, messageType, additionalTextMsg);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(String msg, String title, int optionType, int messageType)
    {
        // While intercepting, the dialog is skipped and CLOSED_OPTION is returned, so callers must
        // treat that value as "no answer".
        if(_enableMessageInterception)
        {   _encounteredDialogInBypass = true;
            return JOptionPane.CLOSED_OPTION;
        }

        // Key events are let through while the modal dialog is open, otherwise the user could not
        // type in it while input is blocked. The earlier state is restored afterwards; an
        // exception thrown by the dialog would skip that restore.
        boolean oldState = _consumeKeyEvents;
        _consumeKeyEvents = false;
        int result = JOptionPane.showConfirmDialog(_frame, convertMsgObj(msg), title, optionType, messageType);
        _consumeKeyEvents = oldState;

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(String msg, String title, int optionType, int messageType, String additionalTextMsg)
    {
        if(_enableMessageInterception)
        {   _encounteredDialogInBypass = true;
            return JOptionPane.CLOSED_OPTION;
        }

        boolean oldState = _consumeKeyEvents;
        _consumeKeyEvents = false;
        int result = JOptionPane.showConfirmDialog(_frame, convertMsgObj(msg, additionalTextMsg), title, optionType, messageType);
        _consumeKeyEvents = oldState;

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, int optionType)
    {
        return showConfirmDialog(msg, optionType, getJOptionMessageType(msg));
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, int optionType, String additionalTextMsg)
    {
        return showConfirmDialog(msg, optionType, getJOptionMessageType(msg), additionalTextMsg);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, int optionType, int messageType)
    {
        return showConfirmDialog(msg, getDialogTitle(messageType), optionType, messageType);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, int optionType, int messageType, String additionalTextMsg)
    {
        return showConfirmDialog(msg, getDialogTitle(messageType), optionType, messageType, additionalTextMsg);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, String title, int messageType)
    {
        // Option type 0 is JOptionPane.YES_NO_OPTION.
        return showConfirmDialog(msg, title, 0, messageType);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, String title, int messageType, String additionalTextMsg)
    {
        return showConfirmDialog(msg, title, 0, messageType, additionalTextMsg);
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, String title, int optionType, int messageType)
    {
        if(_enableMessageInterception)
        {   _encounteredDialogInBypass = true;
            return JOptionPane.CLOSED_OPTION;
        }

        boolean oldState = _consumeKeyEvents;
        _consumeKeyEvents = false;
        int result = JOptionPane.showConfirmDialog(_frame, convertMsgObj(msg), title, optionType, messageType);
        _consumeKeyEvents = oldState;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public int showConfirmDialog(PublishedMessage msg, String title, int optionType, int messageType, String additionalTextMsg)
    {
        if(_enableMessageInterception)
        {   _encounteredDialogInBypass = true;
            return JOptionPane.CLOSED_OPTION;
        }

        boolean oldState = _consumeKeyEvents;
        _consumeKeyEvents = false;
        int result = JOptionPane.showConfirmDialog(_frame, convertMsgObj(msg, additionalTextMsg), title, optionType, messageType);
        _consumeKeyEvents = oldState;

        return result;
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Displays a message dialog for the given collection of
     * <code>PublishedMessage</code> objects. This is not a
     * valdation message, but rather an asynchronous execution
     * result that needs to be conveyed to the end user.
     *
     * @param msgList List of <code>PublishedMessage</code> instances.
     *
     * @return the user selection
     */
    public int showConfirmDialog(List<PublishedMessage> msgList, int optionType, int messageType)
    {
        return showConfirmDialog(msgList, getDialogTitle(messageType), optionType, messageType);
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Displays a message dialog for the given collection of
     * <code>PublishedMessage</code> objects. This is not a
     * valdation message, but rather an asynchronous execution
     * result that needs to be conveyed to the end user.
     *
     * @param msgList List of <code>PublishedMessage</code> instances.
     *
     * @return the user selection
     */
    public int showConfirmDialog(List<PublishedMessage> msgList, String title, int optionType, int messageType)
    {
        return showConfirmDialog(msgList, title, optionType, messageType, null);
    }


    /**
     * <code>TaskContext</code> abstract implementation.
     * Displays a message dialog for the given collection of
     * <code>PublishedMessage</code> objects. This is not a
     * valdation message, but rather an asynchronous execution
     * result that needs to be conveyed to the end user.
     *
     * @param msgList List of <code>PublishedMessage</code> instances.
     * @param additionalTextMsg Optional text appended after the messages.
     *
     * @return the user selection
     */
    public int showConfirmDialog(List<PublishedMessage> msgList, int optionType, int messageType, String additionalTextMsg)
    {
        return showConfirmDialog(msgList, getDialogTitle(messageType), optionType, messageType, additionalTextMsg);
    }

    /**
     * <code>TaskContext</code> abstract implementation.
     * Displays a message dialog for the given collection of
     * <code>PublishedMessage</code> objects. This is not a
     * valdation message, but rather an asynchronous execution
     * result that needs to be conveyed to the end user.
     *
     * @param msgList List of <code>PublishedMessage</code> instances.
     * @param additionalTextMsg Optional text appended after the messages.
     *
     * @return the user selection
     */
    public int showConfirmDialog(List<PublishedMessage> msgList, String title, int optionType, int messageType, String additionalTextMsg)
    {
        StringBuilder sb = new StringBuilder();
        for (PublishedMessage msg : msgList)
        {
            sb.append((PublishedMessage.class.cast(msg)).getFullMessage(getHTMLPattern()));
            sb.append("<br><br>");
        }

        if(additionalTextMsg != null && !additionalTextMsg.isEmpty())
            sb.append(additionalTextMsg);

        return showConfirmDialog(sb.toString(), title, optionType, messageType);
    }

    /**
     * Retrieves the ComDev message pattern property.
     * @return The pattern to format published message.
     */
    private String getHTMLPattern()
    {
        return ResourceBundleManager.getString("comdev", "PublishedMessage.htmlFormat.pattern");
    }

    /**
     * Retrieves an named integer property from the GUI module.
     * @param key The name key to use
     * @param defaultValue The default value in case of failure.
     * @return The corresponding integer value
     */
    public int getIntPropValue(String key, int defaultValue)
    {
        int value;

        // Any parse failure, including a missing key, falls back to the default. The value used is
        // also recorded in the context properties.
        try
        {
            value = Integer.parseInt(getString("wizard-internal", key));
        }
        catch (Throwable ex)
        {
            value = defaultValue;
        }
        _props.put(key, value);

        return value;
    }

    /**
     * Builds the task UI. When forBypass is true, the component is held back and messages are
     * captured until postBypassRecovery. Intercepted lists are cleared on every call so that one
     * run never sees messages left over from an earlier one.
     */
    void setupGUI(GUITask task, boolean forBypass)
    {
        if (_frame == null)
        {
            initGUI();
        }

        // always clear so message collection starts afresh - can't remember previous run's message.
        clearAllInterceptedMessage();
        _enableMessageInterception = forBypass;

        JComponent taskComp = task.createUI();

        // GUI setup first, then task execution
        task.startBackgroundProcess();

        if(forBypass) // hold putting the new view until all messages in this bypass are published.
        {
            _bypassedTaskComp = taskComp;
        }
        else // without bypass, put the new view then publish the messages.
        {
            addToFrame(task, taskComp);
        }
    }

    private void clearAllInterceptedMessage()
    {
        if(_interceptedNonValidationMessages != null)
            _interceptedNonValidationMessages.clear();

        if(_interceptedValidationMessages != null)
            _interceptedValidationMessages.clear();
    }

    /**
     * True if a validation (ERROR or WARNING) message was captured, or if any dialog was requested
     * while interception was on. Information messages alone return false.
     */
    public boolean areMessagesIntercepted()
    {
        return _interceptedValidationMessages != null && _interceptedValidationMessages.isEmpty() == false ||
               _encounteredDialogInBypass;
    }

    /**
     * Finishes a bypass. The held component is shown first, interception and the dialog flag are
     * cleared, and then the captured messages are replayed. Non-validation messages are replayed
     * before validation ones, so an ERROR replay still ends up disabling forward navigation at the
     * end.
     */
    void postBypassRecovery(GUITask task)
    {
        if (_frame == null)
        {
            initGUI();
        }

        addToFrame(task, _bypassedTaskComp);

        _enableMessageInterception = false;
        _encounteredDialogInBypass = false;

        // replay all messages received into corresponding UI widgets and dialogs.
        // by this time, taskComp is already in contextPanel.
        invokeInterceptedMethod(_interceptedNonValidationMessages);
        invokeInterceptedMethod(_interceptedValidationMessages);
    }

    /**
     * Replays captured calls by reflection on this object. Interception is switched off before
     * this runs, so each replayed call reaches the message panel instead of being captured again.
     * A failure in one holder is logged, and the remaining holders still run.
     */
    private void invokeInterceptedMethod(List<MessageHolder> messageHolders)
    {
        if (messageHolders == null || messageHolders.isEmpty())
            return;

        for (MessageHolder holder : messageHolders)
        {
            try
            {
                Method method = holder._method;
                method.setAccessible(true);
                method.invoke(this, holder._args);
            }
            catch (Exception e)
            {
                _log.log(Level.WARNING, e.getMessage(), e);
            }
        }
    }

    /**
     * Updates the title and button states from the UI entry, then replaces the displayed component
     * if it differs from the current one. The title is kept if the entry has no namespace.
     * postConfigureUI and the title substitution run even when the component is unchanged.
     */
    private void addToFrame(GUITask task, JComponent taskComp)
    {
        TaskEntry entry = task.getEntry();
        Boolean showMessagePanel = null;
        if (entry instanceof UITaskEntry)
        {
            UITaskEntry uiEntry = (UITaskEntry)entry;
            String namespace = entry.getNamespace();
            if (namespace != null)
            {
                // If available, update the title for the upcoming UI
                // This will remain the same until a different taskEntry
                // with a separate title is specified.
                String titleKey = uiEntry.getTitleKey();
                String title = substitute(namespace, getI18nString(namespace, titleKey));
                getTitlePanel().setTitle((title == null || title.isEmpty()) ? titleKey : title);
            }
            // Set default value for showMessagePanel if specified in taskentry
            showMessagePanel = uiEntry.showMessagePane();

            // Retrieve the category for use with the button statuses
            UITaskEntry.StepCategory cat = uiEntry.getCategory();

            // Update the back, next, finish and cancel button status
            setEnabledButtonState(ButtonType.BACK, (_currentStep != 0 && !entry.isReverseDisallowed() && cat != UITaskEntry.StepCategory.MILESTONE && cat != UITaskEntry.StepCategory.FINAL));
            // BACK is disabled on the first UI step, when reverse is disallowed, and on milestone
            // or final steps. NEXT is disabled on the last UI step and on final or summary steps.
            setEnabledButtonState(ButtonType.NEXT, (_currentStep != _uiTasks.size() - 1 && cat != UITaskEntry.StepCategory.FINAL && cat != UITaskEntry.StepCategory.SUMMARY));
            setEnabledButtonState(ButtonType.FINISH, cat == UITaskEntry.StepCategory.SUMMARY || cat == UITaskEntry.StepCategory.FINAL || uiEntry.enableFastCompletion());
            setEnabledButtonState(ButtonType.CANCEL, cat != UITaskEntry.StepCategory.FINAL);
            // resetAll restores the default text, tooltip, mnemonic and size, undoing any
            // configureButton overrides from the previous task.
            _buttons.get(ButtonType.BACK).resetAll();
            _buttons.get(ButtonType.NEXT).resetAll();
            _buttons.get(ButtonType.FINISH).resetAll();
            _buttons.get(ButtonType.CANCEL).resetAll();
        }

        if (taskComp != null && _taskUIComp != taskComp)
        {
            if(_splashWindow != null)
            {
                _splashWindow.dispose();
                _splashWindow = null;
            }

            _taskUIComp = taskComp;
            _taskContainerPanel.removeAll();
            // The message panel is only toggled when the entry gives a value for it; a null value
            // keeps the current layout.
            if (showMessagePanel != null)
            {
                if (isMessagePanelVisible() != showMessagePanel.booleanValue())
                {
                    setMessagePanelVisible(showMessagePanel.booleanValue());
                }
            }
            _taskContainerPanel.add(taskComp, BorderLayout.CENTER);
            _taskContainerPanel.revalidate();
            // The frame is first shown here when the first task component arrives, and the splash
            // window is closed just before.
            if(!_frame.isVisible())
            {
                _frame.setVisible(true);
            }
            // Re-enables input that was disabled when a navigation button was pressed.
            enableInput(true);
            requestButtonFocus(ButtonType.NEXT);
        }

        task.postConfigureUI();

        substituteFrameTitle();
    }

    private void substituteFrameTitle()
    {
        if (_frameTitleFormat != null)
        {
            try
            {
                // Step index -1 (no current UI step yet) is shown as step 1. The total follows
                // _uiTasks, so it changes when workflow entries are added or removed.
                _frame.setTitle(
                    _frameTitleFormat.format(
                        new Object[] { (_currentStep == -1 ? 1 : _currentStep + 1), _uiTasks.size() }
                    )
                );
            }
            catch (Throwable ex)
            {
                _log.log(Level.WARNING, "Error setting frame format", ex);
            }
        }
    }

    void resetContextUI()
    {
        if(_roadmap != null)//not standalone
        {
            _roadmap.getRoadmap().setErrorState(false);
        }
        _messagePanel.clearMessagePanel();
        _messagePanel.showBillboard(false);
    }

    void displayCleanupMessage()
    {
        // Closes the splash and main frame before showing a small borderless notice window. The
        // notice is only closed by disposeUI.
        if(_splashWindow != null)
        {
            _splashWindow.dispose();
            _splashWindow = null;
        }

        if(_frame != null && _frame.isDisplayable())
        {
            _frame.dispose();
        }

        _cleanupWindow = new JWindow();
        JLabel messageLabel = new JLabel(getI18nString("wizard-internal", "GUIContext.dialog.cleanup.text"));
        messageLabel.setFont(messageLabel.getFont().deriveFont(Font.BOLD,14f));
        messageLabel.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.black, 2),
                BorderFactory.createEmptyBorder(4, 9, 4, 9)));
        messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        _cleanupWindow.getContentPane().add(messageLabel, BorderLayout.CENTER);
        _cleanupWindow.pack();
        _cleanupWindow.setLocationRelativeTo(null);
        _cleanupWindow.setVisible(true);
    }

    /**
     * Displays an error message and prevents all navigation
     * and input except for cancellation.
     * If the operation cannot be cancelled, user's only option
     * is to kill the process.
     */
    void handleFatalErrorMessage()
    {
        if(_splashWindow != null)
        {
            _splashWindow.dispose();
            _splashWindow = null;
        }

        Throwable cause = _proxy.getErrorCause();
        if (!_proxy.isEmbeddedProcess())
        {
            String msgText;
            if (cause == null)
            {
                msgText = getI18nString("wizard-internal", "GUIContext.dialog.fatalerror.text");
            }
            else
            {
                msgText = MessageFormat.format(getI18nString("wizard-internal", "GUIContext.dialog.fatalerror.subst.text"), cause);
            }

            JOptionPane.showConfirmDialog(_frame,
                                          msgText,
                                          getI18nString("wizard-internal", "GUIContext.dialog.fatalerror.title"),
                                          JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }

        if (_frame != null)
        {
            // After a fatal error every button except CANCEL is disabled and made the default
            // state, so later resets cannot re-enable them.
            for (ButtonType btn : _buttons.keySet())
            {
                _buttons.get(btn).setEnabled((btn == ButtonType.CANCEL), true);
            }
            // Disable all components in task container
            Queue<Component> comps = new LinkedList<Component>(Arrays.asList(_taskContainerPanel));
            Component c;
            while (!comps.isEmpty())
            {
                c = comps.remove();
                c.setEnabled(false);
                if (Container.class.isAssignableFrom(c.getClass()))
                {
                    comps.addAll(Arrays.asList(Container.class.cast(c).getComponents()));
                }
            }
            // Input is re-enabled so that the Cancel button stays usable.
            enableInput(true);
        }
    }

    boolean canHandleFatalErrorExit()
    {
        return (_frame != null && _frame.isVisible());
    }

    /**
     * The key dispatcher is removed here. It is registered in initGUI and would otherwise keep
     * blocking keys after disposal.
     */
    synchronized void disposeUI()
    {
        if (_splashWindow != null)
        {
            _splashWindow.dispose();
            _splashWindow = null;
        }
        if(_frame != null && _frame.isDisplayable())
        {
            _frame.dispose();
        }

        // Remove the KeyboardEventDispatcher
        KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        fm.removeKeyEventDispatcher(_keyEventDispatcher);

        if(_cleanupWindow != null)
        {
            _cleanupWindow.dispose();
            _cleanupWindow = null;
        }
    }

    // ================================ Internal methods ================================
    /**
     * Initializes AWT UI components.
     */
    synchronized void initGUI()
    {
        // The method is synchronized and this check makes a second call return immediately, so the
        // frame, the listeners and the key dispatcher are only created once.
        if(_frame != null) // Called due to race conditions. Avoids multiple threads creating UI simultaneously.
            return;

        _contextActionListener = new ContextActionListener();

        // Register KeyboardEventDispatcher
        KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        // Allows a custom KeyEventDispatcher to intercept keyboard events
        _keyEventDispatcher = new KeyEventDispatcher()
        {
            // Returning true tells the focus manager the event was dispatched, which swallows
            // every key event in the application while input is disabled.
            public boolean dispatchKeyEvent(KeyEvent e)
            {
                return _consumeKeyEvents;
            }
        };
        fm.addKeyEventDispatcher(_keyEventDispatcher);

        // Collects all UI tasks from the workflow
        ControllerProxy proxy = _parent.getProxy();
        TaskEntry currentTask = proxy.getCurrentWorkflowEntry();
        TaskEntry task;
        // Records the workflow index of every UI entry. _currentStep becomes the position of the
        // current entry among UI entries only, and stays -1 if the current entry is not a UI
        // entry.
        for (int i = 0; i < proxy.getWorkflowSize(); i++)
        {
            task = proxy.getWorkflowEntryAt(i);
            if (task instanceof UITaskEntry)
            {
                _uiTasks.add(new UITaskEntryHolder(i, (UITaskEntry)task));
                if (currentTask == task)
                {
                    // Compared by identity, so an equal but distinct entry does not set the
                    // current step.
                    _currentStep = _uiTasks.size() - 1;
                }
            }
        }

        // Frame format initial trigger
        substituteFrameTitle();

        _parent.getProxy().addWizardWorkflowListener(this);
        _parent.getProxy().addWizardTaskActionListener(this);

        _frame = new JFrame();
        setFrameTitle(getI18nString("wizard-internal", "GUIContext.title.text"));

        // Register a no-op mouse listener for the glass panel to absorb user events
        // The idea is to prevent Mouse events from reaching down to components in containers
        _frame.getGlassPane().addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // no-op
            }
        });

        String logoRes = getString("wizard-internal", "GUIContext.icon.resource");
        if (logoRes == null || logoRes.isEmpty())
            logoRes = DEFAULT_GUI_CONTEXT_IMAGE_ICON;
        URL imageUrl = getClass().getClassLoader().getResource(logoRes);
        if(imageUrl != null)
        {
            _companyLogo = Toolkit.getDefaultToolkit().getImage(imageUrl);
            if(_companyLogo != null)
            {
                _frame.setIconImage(_companyLogo);
            }
        }
        // Closing the window never disposes it directly. The listener below turns a close into a
        // cancel or a finish, and ignores it while input is disabled.
        _frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); // user input handled through WindowListener
        _frame.addWindowListener( new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // If the frame has been deactivated then ignore the close request...
                if (!isInputEnabled())
                {
                    _log.finer("UI input disabled. Ignoring closing action.");
                    return;
                }
                // Cancel takes priority over finish. If neither button is enabled, the close
                // request is silently ignored.
                if (_buttons.get(ButtonType.CANCEL) != null && _buttons.get(ButtonType.CANCEL).isEnabled())
                {
                    handleCancel();
                }
                else if (_buttons.get(ButtonType.FINISH) != null && _buttons.get(ButtonType.FINISH).isEnabled())
                {
                    enableInput(false);
                    _parent.getProxy().finish();
                }
            }

            public void windowActivated(WindowEvent e)
            {
                // Revalidate the frame whenever it gets activated
                _frame.validate();
            }
        });

        // Line border around the root pane
        _frame.getRootPane().setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow")));

        // Attach keyboard keys to change the specific log level.
        InputMap inputMap = _frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = _frame.getRootPane().getActionMap();

        if (inputMap != null && actionMap != null)
        {
            final Map<String, Level> logKeyMap = new HashMap<String, Level>();
            // Index i becomes the key string, giving bindings "alt 0" to "alt 9". Index 0 maps to
            // null, so logKeyMap.get returns null for it and alt+0 does nothing.
            for (int i = 0; i < LOG_KEY_LEVELS.length; i++)
                logKeyMap.put(String.valueOf(i), LOG_KEY_LEVELS[i]);

            Action logAction = new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // This relies on the action command carrying the typed key character, for
                    // example "6", to look up the level, such as FINE for alt+6.
                    Level level = logKeyMap.get(e.getActionCommand());
                    if (level != null)
                        LogFactory.getFactory().changeGlobalLogLevel(level);
                }
            };

            for (String key : logKeyMap.keySet())
                inputMap.put(KeyStroke.getKeyStroke(LOG_KEY_MODIFIER + " " + key), logAction);

            actionMap.put(logAction, logAction);
        }

        // Adds the Content Container to the frame
        _contentPane = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.frame.imgpanel.spec"));
        _contentPane.setName("GUIContext.contentPane");
        _contentPane.setLayout(new BorderLayout());
        _frame.setContentPane(_contentPane);

        // Adds the Title Panel to the Contentpane
        _titlePanel = new TitlePanelImpl();
        _contentPane.add(_titlePanel.getUIComponent(), BorderLayout.NORTH);

        _contentPane.add(createCenterPanel(), BorderLayout.CENTER);

        // Adds the Button Panel to the Contentpane
        _contentPane.add(createNavButtonPanel(), BorderLayout.SOUTH);

        // NEXT becomes the root pane default button, so Enter triggers it whenever it is enabled.
        _frame.getRootPane().setDefaultButton(_buttons.get(ButtonType.NEXT).getButton());

        // Sets the default Frame size
        _frame.pack();
        _frame.setResizable(Boolean.valueOf(getString("wizard-internal", "GUIContext.frame.resizable")));
        // setSize comes after pack so the configured default size overrides the packed size.
        _frame.setSize(getDefaultSize());
        _frame.setLocationRelativeTo(null);
    }

    /**
     * Displays the splash screen window.
     */
    private void showSplashScreen()
    {
        boolean displaySplash = true;
        // The system property overrides the resource setting. Only "false", in any case, turns the
        // splash off.
        String displaySplashStr = System.getProperty("display.splash");
        if (displaySplashStr == null)
        {
            displaySplashStr  = getString("wizard-internal", "display.splash");
            if (displaySplashStr == null || displaySplashStr.trim().isEmpty())
            {
                displaySplashStr = Boolean.TRUE.toString();
            }
        }
        if (displaySplashStr != null)
        {
            displaySplash = !"false".equalsIgnoreCase(displaySplashStr);
        }
        if (!displaySplash)
        {
            _log.finer("Splash display is disabled.");
        }
        else
        {
            try
            {
                URL splashImageUrl = getClass().getClassLoader().getResource(getString("wizard-internal", "splashwindow.image"));
                if(splashImageUrl == null)
                {
                    splashImageUrl = getClass().getClassLoader().getResource("resources/wizard/images/wizard-splash.gif");
                }
                if(splashImageUrl != null)
                {
                    String copyrightText = getWizardCustomProperty("splashwindow.copyright.text");
                    String title = getWizardCustomProperty("splashwindow.title.text");
                    _splashWindow = SplashWindow.splash(splashImageUrl, title, copyrightText);
                }
            }
            catch(Throwable t)
            {
                // the splash screen is optional, failures are ignored
            }
        }
    }

    private String getWizardCustomProperty(String key)
    {
        // A key prefixed with the configured target is tried first, then the shared key.
        String propValue =  null;
        WizardConfiguration conf = _parent.getProxy().getConfiguration();
        String wStr = conf.getOptionValue(WizardConfiguration.TARGET);
        // Check for Target custom property
        propValue = getI18nString("wizard-internal", wStr + "." + key);
        if (propValue == null || propValue.isEmpty())
        {
            // Check for Shared custom property
            propValue = getI18nString("wizard-internal", key);
        }
        return propValue;
    }

    /**
     * Creates the central panel composed of the roadmap and task message content panels.
     *
     * @return the central panel
     */
    private JComponent createCenterPanel()
    {
        _taskContainerPanel = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.taskpanel.imgpanel.spec"));

        _taskContainerPanel.setLayout(new BorderLayout());

        Color color_top = GUIUtilities.colorFromHex(getString("wizard-internal", "GUIContext.taskpanel.topborder.color"));
        int size = getIntPropValue("GUIContext.taskpanel.topborder.height.int", 0);
        if (color_top != null && size > 0)
        {
            _taskContainerPanel.setBorder(
                new TopGradientBorder(
                    size,
                    color_top,
                    _taskContainerPanel.getBackground()));
        }

        // This message panel manages both optional validation and non-validation message.
        _messagePanel = new MessagePanelImpl(this);

        _taskMessageWrapper = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.taskwrapperpanel.imgpanel.spec"));
        _taskMessageWrapper.setLayout(new BorderLayout());
        // Task panel on top, message panel below
        _taskMessageSplit =  new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                            _taskContainerPanel,
                                            _messagePanel.getMessagePanel());

        _taskMessageSplit.setOneTouchExpandable(true);
        _taskMessageSplit.setDividerLocation(getIntPropValue("GUIContext.taskpanel.height.int", DEFAULT_TASK_PANEL_HEIGHT));
        _taskMessageSplit.setOpaque(false);// remove white default background to make panel colors show.
        _taskMessageWrapper.add(_taskMessageSplit, BorderLayout.CENTER);

        // Creates the Center Panel
        _centralPanel = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.centerpanel.imgpanel.spec"));
        _centralPanel.setLayout(new BorderLayout());

        // Display the Roadmap embedded in a scroll pane
        _roadmapPanel = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.roadmap.imgpanel.spec"));
        _roadmapPanel.setLayout(new BorderLayout());
        _roadmapPanel.add(createRoadmapPanel(), BorderLayout.CENTER);

        _vSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _roadmapPanel, _taskMessageWrapper);
        _vSplit.setOpaque(false);//make it paint roadmap panel and contents
        _vSplit.setOneTouchExpandable(true);
        _vSplit.setDividerLocation(getIntPropValue("GUIContext.roadmap.width.int", DEFAULT_ROADMAP_WIDTH));
        _centralPanel.add(_vSplit, BorderLayout.CENTER);

        return _centralPanel;
    }

    /**
     * Creates and encapsulates the Roadmap component in a panel.
     *
     * @return JComponent the Roadmap UI component.
     */
    private JComponent createRoadmapPanel()
    {
        // On failure, _roadmap stays null and the method returns null. All roadmap calls elsewhere
        // check for null for this reason.
        try
        {
            Class<?> roadmapDriverImplClass = getClass().getClassLoader().loadClass(DEFAULT_ROADMAP_IMPL);

            _roadmap = (RoadmapMngmt)roadmapDriverImplClass.getConstructor().newInstance();
            _roadmap.init(_parent.getProxy());
            JScrollPane scroll = new JScrollPane(
                                        _roadmap.getUI(),
                                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scroll.setBorder(BorderFactory.createEmptyBorder());
            scroll.getViewport().setOpaque(false);
            scroll.setOpaque(false);

            return scroll;
        }
        catch (Exception e)
        {
            _log.log(Level.SEVERE, "Failed to load " + DEFAULT_ROADMAP_IMPL, e);
            return null;
        }
    }

    /**
     * Creates the navigation button panel
     * @return the button panel
     */
    private JComponent createNavButtonPanel()
    {
        ImagePanel p = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.btnpanel.imgpanel.spec"));
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setBorder(BorderFactory.createEmptyBorder(4,9,4,9));

        ButtonHolder bthHolder;
        ArrayList<JButton> btnsToResize = new ArrayList<JButton>();

        bthHolder = new ButtonHolder(getI18nString("wizard-internal", "wizard.button.help.text"),
                                     getI18nString("wizard-internal", "wizard.button.help.tooltip"),
                                     false);
        _buttons.put(ButtonType.HELP, bthHolder);
        btnsToResize.add(bthHolder.getButton());
        p.add(bthHolder.getButton());
        p.add(Box.createHorizontalGlue());
        p.add(Box.createHorizontalStrut(8));

        bthHolder = new ButtonHolder(getI18nString("wizard-internal", "wizard.button.back.text"),
                                     getI18nString("wizard-internal", "wizard.button.back.tooltip"),
                                     false);
        _buttons.put(ButtonType.BACK, bthHolder);
        btnsToResize.add(bthHolder.getButton());
        p.add(bthHolder.getButton());
        p.add(Box.createHorizontalStrut(1));

        bthHolder = new ButtonHolder(getI18nString("wizard-internal", "wizard.button.next.text"),
                                    getI18nString("wizard-internal", "wizard.button.next.tooltip"),
                                    false);
        _buttons.put(ButtonType.NEXT, bthHolder);
        btnsToResize.add(bthHolder.getButton());
        p.add(bthHolder.getButton());
        p.add(Box.createHorizontalStrut(8));

        bthHolder = new ButtonHolder(getI18nString("wizard-internal", "wizard.button.finish.text"),
                                     getI18nString("wizard-internal", "wizard.button.finish.tooltip"),
                                     false);
        _buttons.put(ButtonType.FINISH, bthHolder);
        btnsToResize.add(bthHolder.getButton());
        p.add(bthHolder.getButton());
        p.add(Box.createHorizontalStrut(8));

        bthHolder = new ButtonHolder(getI18nString("wizard-internal", "wizard.button.cancel.text"),
                                     getI18nString("wizard-internal", "wizard.button.cancel.tooltip"),
                                     true);
        _buttons.put(ButtonType.CANCEL, bthHolder);
        btnsToResize.add(bthHolder.getButton());
        p.add(bthHolder.getButton());

        // All five buttons are sized to the same dimensions.
        GUIUtilities.sameSizeButtons(btnsToResize.toArray(new JButton[_buttons.size()]));
        return p;
    }

    /**
     * An explicit configuration width or height wins. A missing, unparseable or zero value falls
     * back to the resource property, and then to 800x600.
     */
    private Dimension getDefaultSize()
    {
        int width = DEFAULT_CONTEXT_WIDTH;
        int height = DEFAULT_CONTEXT_HEIGHT;

        WizardConfiguration conf = _parent.getProxy().getConfiguration();
        String wStr = conf.getOptionValue(WizardConfiguration.UI_CONTEXT_WIDTH);
        String hStr = conf.getOptionValue(WizardConfiguration.UI_CONTEXT_HEIGHT);
        width = getDimensionParam(wStr, true);
        height = getDimensionParam(hStr, false);

        width = (width == 0) ? getIntPropValue("GUIContext.frame.width.int", DEFAULT_CONTEXT_WIDTH) : width;
        height = (height == 0) ? getIntPropValue("GUIContext.frame.height.int", DEFAULT_CONTEXT_HEIGHT) : height;

        return new Dimension(width, height);
    }

    private int getDimensionParam(String dimParameter, boolean isWidth)
    {
        int paramValue = 0;

        if (!StringUtil.isNullOrEmpty(dimParameter))
        {
            try
            {
                paramValue = Integer.parseInt(dimParameter);
                // Any successfully parsed value, even 0, marks the size as external, after which
                // setSize calls are ignored.
                _isSizeSetExternally = true;
            }
            catch (NumberFormatException nfx)
            {
                _log.warning(
                        "Unable to parse given " + (isWidth ? "width" : "height") +
                        ": [" + dimParameter + "]. Using default values.");
            }
        }

        return paramValue;
    }

    /**
     * Confures the buttons and adjusts the size if the information provided is bigger than the existing. The button
     * will not be resized if it doesn't increase the size.
     */
    private void configureButton(ButtonType type, String text, String tooltip, boolean make_default)
    {
        if (checkThread())
        {
            ButtonHolder btn = _buttons.get(type);
            if (btn != null && text != null && !text.isEmpty())
            {
                btn.setValues(text, tooltip, make_default);
                // A temporary button with the same text measures the width the new content needs.
                int req_width = new ButtonHolder(text, tooltip, true).getButton().getPreferredSize().width;
                int cur_width = btn.getButton().getPreferredSize().width;
                if (req_width <= cur_width)
                {
                    // Do not overflow the existing button size.
                }
                else // The new content overflows the existing button.
                {
                    Insets margins = btn.getButton().getMargin();
                    // If the left and right margins are larger than the top and bottom ones
                    // then add the internal free space to the button size.
                    int max_vmargin = Math.max(margins.top, margins.bottom);
                    if (margins.left > max_vmargin && margins.right > max_vmargin)
                    {
                        // Example: margins left 14, right 14, top 2, bottom 2 give a max vertical
                        // margin of 2, which frees 24 px of space before the button has to be
                        // widened.
                        cur_width +=
                                (margins.left - max_vmargin +
                                 margins.right - max_vmargin);
                        if (req_width > cur_width)
                            setButtonRequiredWidth(btn, req_width);
                        else
                        {
                            // Required size does not exceed button preffered size.
                            margins.right = max_vmargin;
                            margins.left = max_vmargin;
                            btn.getButton().setMargin(margins);
                        }
                    }
                    else
                    {
                        setButtonRequiredWidth(btn, req_width);
                    }
                }
            }
        }
    }

    /**
     * Adjusts the button preferred and mimimum size.
     *
     * @param btn The ButtonHolder instance
     * @param req_width The new button width
     */
    private void setButtonRequiredWidth(ButtonHolder btn, int req_width)
    {
        Dimension ps = btn.getButton().getPreferredSize();
        ps.width = req_width;
        btn.getButton().setPreferredSize(ps);
        btn.getButton().setMinimumSize(ps);
        btn.getButton().invalidate();
    }

    /**
     * Checks whether the current thread is the EventDispatchThread and logs
     * an Error if the execution context happens outside the EDT.
     *
     * @return <code>true</code> if running on the EDT thread,
     * <code>false</code> otherwise.
     */
    private boolean checkThread()
    {
        // Calls made off the EDT are logged with a stack trace and ignored; the caller is not
        // given an exception.
        boolean isEDT = SwingUtilities.isEventDispatchThread();
        if (!isEDT)
        {
            try
            {
                throw new Error("Call must be made from EventDispatchThread!!!");
            }
            catch (Throwable ex)
            {
                _log.log(Level.SEVERE, "Ignore method call", ex);
            }
        }
        return isEDT;
    }

    /**
     * Displays the appropriate help topic according to the task executed.
     */
    void showHelp()
    {
        if (_help != null)
        {
            GUITask t = _parent.getCurrentTask();
            // Help is only shown for tasks that implement HelpDelegate; other tasks are ignored
            // silently.
            if (HelpDelegate.class.isAssignableFrom(t.getClass()))
            {
                try
                {
                    _help.showHelp(HelpDelegate.class.cast(t));
                }
                catch(HelpProviderException e)
                {
                    _log.log(Level.SEVERE, "Exception occured while loading the topic. ", e);
                }
            }
        }
        else
        {
            _log.info("Help related module is not available. Help topics will not be displayed.");
        }
    }

    /**
     * On cancel, context terminates the execution immediately. Users canceling
     * the wizard will be prompted to confirm the action unless the wizard is
     * in the error state.
     */
    void handleCancel()
    {
        // In the ERROR state, cancelling skips the confirmation and exits straight away.
        boolean doExit = (_parent.getProxy().getState() == WizardState.ERROR);
        if (!doExit)
        {
            doExit = JOptionPane.showConfirmDialog(_frame,
                    getI18nString("wizard-internal", "GUIContext.dialog.confirmexit.text"),
                    getI18nString("wizard-internal", "GUIContext.dialog.confirmexit.title"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        }

        if (doExit)
        {
            enableInput(false); // disable all buttons
            _parent.getProxy().cancel();
        }
    }

    /**
     * Converts the given message to a display object
     * @param msg The message object to convert
     *
     * @return the display object
     */
    private Object convertMsgObj(Object msg)
    {
        return convertMsgObj(msg, null);
    }

    /**
     * Converts the given message to a display object
     * @param msg The message object to convert
     * @param additionalText Optional text appended after the message.
     *
     * @return the display object
     */
    private Object convertMsgObj(Object msg, String additionalText)
    {
        Object retMsg = msg;
        if (msg instanceof PublishedMessage)
        {
            StringBuilder sb = new StringBuilder((PublishedMessage.class.cast(msg)).getFullMessage(getHTMLPattern()));
            if(additionalText != null && !additionalText.isEmpty())
            {
                sb.append("<br><br>");
                sb.append(additionalText);
            }
            retMsg = new JLabel(sb.toString());
        }
        // The HTML check ignores case. A message that is neither a PublishedMessage nor HTML is
        // returned unchanged, and additional text is then dropped.
        if (msg instanceof String && String.class.cast(msg).toUpperCase().startsWith("<HTML>"))
        {
            StringBuilder sb = new StringBuilder(String.class.cast(msg));
            if(additionalText != null && !additionalText.isEmpty())
            {
                sb.append("<br><br>");
                sb.append(additionalText);
            }
            retMsg = new JLabel(sb.toString());
        }

        return retMsg;
    }

    /**
     * Called in {@link #showConfirmDialog(PublishedMessage, int)}.
     *
     * @param msg published message
     *
     * @return return a JOptionPane Message type based on the value of
     * MessageType retrieved from the given published message.
     */
    private int getJOptionMessageType(PublishedMessage msg)
    {
        // Maps the message type to JOptionPane constants: 0 is ERROR_MESSAGE, 2 is
        // WARNING_MESSAGE, 1 is INFORMATION_MESSAGE, and -1 is PLAIN_MESSAGE.
        int optionType;
        switch (getMessageType(msg))
        {
        case ERROR :
            optionType = 0;
            break;

        case WARNING :
            optionType = 2;
            break;

        case INFORMATION :
            optionType = 1;
            break;

        default :
            optionType = -1;//non-standard option
        }

        return optionType;
    }

    /**
     * Retrieves the dialog title based on the dialog type.
     * @param type the JOptionPane message type
     * @return the dialog title
     */
    private String getDialogTitle(int type)
    {
        // The literals match JOptionPane message types (0 error, 1 info, 2 warning, 3 question, -1
        // plain). Any other value yields an empty title.
        String title = "";
        if (type == 0)
        {
            title = ResourceBundleManager.getString("comdev", "OptionPane.dialog.title.error");
        }
        else if (type == 2)
        {
            title = ResourceBundleManager.getString("comdev", "OptionPane.dialog.title.warning");
        }
        else if (type == 1)
        {
            title = ResourceBundleManager.getString("comdev", "OptionPane.dialog.title.info");
        }
        else if (type == 3)
        {
            title = ResourceBundleManager.getString("comdev", "OptionPane.dialog.title.question");
        }
        else if (type == -1)
        {
            title = ResourceBundleManager.getString("comdev", "OptionPane.dialog.title.message");
        }

        return title;
    }

    // ================================ Internal Classes ===========================================
    /**
     * The Border used to draw the top border of the task panel
     */
    protected static class TopGradientBorder
    extends AbstractBorder
    implements UIResource
    {
        /**
         * The external border color.
         */
        protected Color _extColor;
        /**
         * The internal border color.
         */
        protected Color _intColor;
        private Insets _insets;

        /**
         * The ctor.
         */
        public TopGradientBorder(int size, Color extColor, Color intColor)
        {
            _insets = new Insets(size, 0, 0, 0);
            _extColor = extColor;
            _intColor = intColor;
        }

        /**
         * {@inheritDoc}
         * @see javax.swing.border.AbstractBorder#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
        {
            // The g translated and made (0,0) originial point
            g.translate(x, y);

            Graphics2D g2d = Graphics2D.class.cast(g);
            GradientPaint gpaint = new GradientPaint(0, 0, _extColor, 0 , _insets.top, _intColor);
            g2d.setPaint(gpaint);
            // Paints a vertical gradient from the outer colour to the inner colour across the top
            // inset, clipped to the component height.
            g2d.fillRect(0, 0, w, Math.min(_insets.top, h));

            // Translating back
            g.translate(-x, -y);
        }

        /**
         * {@inheritDoc}
         * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component)
         */
        @Override
        public Insets getBorderInsets(Component c)
        {
            return _insets;
        }

        /**
         * {@inheritDoc}
         * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component, java.awt.Insets)
         */
        @Override
        public Insets getBorderInsets(Component c, Insets newInsets)
        {
            newInsets.top = _insets.top;
            newInsets.left = _insets.left;
            newInsets.bottom = _insets.bottom;
            newInsets.right = _insets.right;

            return newInsets;
        }
    }

    /**
     * Button ActionListener
     */
    protected class ContextActionListener
    implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == _buttons.get(ButtonType.HELP).getButton())
            {
                showHelp();
            }
            else if (e.getSource() == _buttons.get(ButtonType.NEXT).getButton())
            {
                enableInput(false);
                _parent.getProxy().goNext();
            }
            else if (e.getSource() == _buttons.get(ButtonType.BACK).getButton())
            {
                enableInput(false);
                _parent.getProxy().goPrevious();
            }
            else if (e.getSource() == _buttons.get(ButtonType.FINISH).getButton())
            {
                // FINISH either finishes at once, when fast finish is enabled, or advances and
                // leaves it to the wizard to move on to the last step.
                enableInput(false);

                // If the UI components have updated some definition to manage fast finish
                if (_enableFastFinish)
                {
                    _parent.getProxy().finish();
                }
                else // rely on the wizard to auto-navigate to the last step in the flow
                {
                    _parent.getProxy().goNext();
                }
            }
            else if (e.getSource() == _buttons.get(ButtonType.CANCEL).getButton())
            {
                handleCancel();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void entriesAdded(WizardWorkflowEvent e)
    {
        // Finds the first UI holder at or after the insertion point and shifts its workflow index,
        // and those after it, by the number of inserted entries. New UI entries are then inserted
        // at that position in workflow order.
        int uiStartIdx = findUIStartIndex(e);

        final int addedTotal = e.getTasks().size();
        // adjust all UI task WCF indexes after startIdx to account for moved downwards positions.
        for (int i = uiStartIdx; i < _uiTasks.size(); i++)
            _uiTasks.get(i).adjustWcfIndex(addedTotal);

        TaskEntry task = null;
        List<UITaskEntryHolder> tasksToAdd = new ArrayList<UITaskEntryHolder>();
        for(int i = 0; i < addedTotal; i++)
        {
            task = e.getTasks().get(i);
            if (task instanceof UITaskEntry)
                tasksToAdd.add(new UITaskEntryHolder((e.getStartIndex() + i), (UITaskEntry)task));
        }

        if(!tasksToAdd.isEmpty())
        {
            _uiTasks.addAll(uiStartIdx, tasksToAdd);
            substituteFrameTitle(); // Update frame header format
        }
    }

    /**
     * {@inheritDoc}
     */
    public void entriesRemoved(WizardWorkflowEvent e)
    {
        // Holders inside the removed range are dropped and later holders are shifted back.
        // _currentStep is only moved, to the last holder, when it now lies past the end.
        int uiStartIdx = findUIStartIndex(e);

        int removedTotal = e.getTasks().size();
        // Example: start 3 with 2 removed gives endIndex 4, so holders at workflow indexes 3 and 4
        // are removed.
        int endIndex = (e.getStartIndex() + removedTotal) - 1;
        UITaskEntryHolder task = null;
        List<UITaskEntryHolder> tasksToRemove = new ArrayList<UITaskEntryHolder>();
        for(int i = uiStartIdx; i < _uiTasks.size(); i++)
        {
            task = _uiTasks.get(i);
            if(task.getWcfIndex() <= endIndex)
                tasksToRemove.add(task);
            else // adjust all UI task WCF indexes after endIdx to account for removed positions.
                task.adjustWcfIndex(-removedTotal);
        }

        if(!tasksToRemove.isEmpty())
        {
            _uiTasks.removeAll(tasksToRemove);
            if (_currentStep >= _uiTasks.size())
                _currentStep = _uiTasks.size() - 1;
            substituteFrameTitle(); // Update frame header format
        }
    }

    /**
     * {@inheritDoc}
     */
    public void taskActionPeformed(WizardTaskActionEvent e)
    {
        // Move the step counter along with the navigation direction
        switch(e.getDirection())
        {
            // The step only moves when the neighbouring UI holder is the very entry being
            // navigated to, so non-UI tasks do not change the counter.
            case FORWARD:
                // Make sure we follow along correctly
                if (_currentStep < _uiTasks.size() - 1 && _uiTasks.get(_currentStep + 1).getTask() == e.getTaskEntry())
                {
                    _currentStep++;
                }
                break;
            case REVERSE:
                // Make sure we follow along correctly
                if (_currentStep > 0 && _uiTasks.get(_currentStep - 1).getTask() == e.getTaskEntry())
                {
                    _currentStep--;
                }
                break;
        }
    }

    /**
     * Returns the position of the first holder with a workflow index at or after the event start,
     * or the list size if there is none.
     */
    private int findUIStartIndex(WizardWorkflowEvent e)
    {
        int uiStartIdx = _uiTasks.size();
        for(int i = 0; i < _uiTasks.size(); i++)
        {
            if (_uiTasks.get(i).getWcfIndex() >= e.getStartIndex())
            {
                uiStartIdx = i;
                break;
            }
        }

        return uiStartIdx;
    }

    // Contains all attributes required to track positions and numbering in the UI.
    protected static class UITaskEntryHolder
    {
        UITaskEntry _task;
        int _wcfIndex;

        public UITaskEntryHolder(int wcfIndex, UITaskEntry task)
        {
            _wcfIndex = wcfIndex;
            _task = task;
        }

        public int getWcfIndex()
        {
            return _wcfIndex;
        }

        public UITaskEntry getTask()
        {
            return _task;
        }

        public void adjustWcfIndex(int num)
        {
            _wcfIndex += num;
        }
    }

    // Contains all details for a button used in configuration.
    protected class ButtonHolder
    {
        private JButton _button = new JButton();
        private String _defaultText;
        private int _defaultMnemonic;
        private int _defaultMnemonicIndex;
        private String _defaultToolTip;
        private boolean _defaultIsEnabled;
        private Dimension _defaultDimension;

        protected ButtonHolder(String txt, String tooltip, boolean enabled)
        {
            // Clicks closer together than 300 ms are counted as a single action, which keeps a
            // double click from advancing two steps.
            _button.setMultiClickThreshhold(BTN_MOUSECLICK_THRESHOLD);
            _button.addActionListener(_contextActionListener);
            setValues(txt, tooltip, true);
            setEnabled(enabled, true);
        }

        protected void setValues(String text, String tooltip, boolean make_default)
        {
            GUIUtilities.configureButton(_button, text, tooltip);
            if (make_default)
            {
                _defaultText = _button.getText();
                _defaultMnemonic = _button.getMnemonic();
                _defaultMnemonicIndex = _button.getDisplayedMnemonicIndex();
                _defaultToolTip = _button.getToolTipText();
                _defaultDimension = _button.getPreferredSize();
            }
        }

        protected void resetAll()
        {
            _button.setText(_defaultText);
            _button.setMnemonic(_defaultMnemonic);
            _button.setDisplayedMnemonicIndex(_defaultMnemonicIndex);
            _button.setToolTipText(_defaultToolTip);
            _button.setEnabled(_defaultIsEnabled);
            _button.setPreferredSize(_defaultDimension);
        }

        protected void setVisible(boolean visible)
        {
            _button.setVisible(visible);
        }

        protected boolean isVisible()
        {
            return _button.isVisible();
        }

        /**
         * The effective state is default AND requested. A call with make_default false can only
         * narrow what the default allows, while a call with make_default true replaces the
         * default.
         */
        protected void setEnabled(boolean enabled, boolean make_default)
        {
            if (make_default)
            {
                _defaultIsEnabled = enabled;
            }
            _button.setEnabled(_defaultIsEnabled && enabled);
        }
        /**
         * A hidden button counts as disabled, so hiding NEXT also makes isForwardNavigationEnabled
         * false unless FINISH is visible and enabled.
         */
        protected boolean isEnabled()
        {
            return (_button.isVisible() && _button.isEnabled());
        }

        protected JButton getButton()
        {
            return _button;
        }
    }

    /**
     * The TitlePanel impl
     */
    protected class TitlePanelImpl
    implements TitlePanel
    {
        private ImagePanel _panel;
        private JLabel _titleLabel;

        /**
         * The ctor
         */
        public TitlePanelImpl()
        {
            _panel = ImagePanel.createImagePanel(getString("wizard-internal", "GUIContext.titlepanel.imgpanel.spec"));
            _panel.setLayout(new BoxLayout(_panel, BoxLayout.LINE_AXIS));
            _panel.add(Box.createHorizontalStrut(20));
            _titleLabel = new JLabel();
            _titleLabel.setFont(new Font("Sans-serif", Font.BOLD, 13));
            _panel.add(_titleLabel);
            _panel.add(Box.createHorizontalGlue());
        }

        /**
         * {@inheritDoc}
         */
        public String getTitle()
        {
            return _titleLabel.getText();
        }


        /**
         * {@inheritDoc}
         */
        public void setTitle(String title)
        {
            _titleLabel.setText(title);
            _titleLabel.getAccessibleContext().setAccessibleName(_titleLabel.getText());
        }

        /**
         * Displays the provided image as title background.
         *
         * @param image The specified background image.
         */
        public void setLogoImage(Image image)
        {
            _panel.setImage(image);
        }

        /**
         * Displays the image identified by the provided resource
         * as title background.
         *
         * @param resource Path to the image to use.
         */
        public void setLogoImage(String resource)
        {
            _panel.setImage(getClass().getClassLoader().getResource(resource));
        }

        public JComponent getUIComponent()
        {
            return _panel;
        }
    }


    private static class MessageHolder
    {
        Method _method;
        Object[] _args;
        MessageType _type;

        MessageHolder(Method method, MessageType type, Object... args)
        {
            _method = method;
            _type = type;
            _args = args;
        }
    }
}
