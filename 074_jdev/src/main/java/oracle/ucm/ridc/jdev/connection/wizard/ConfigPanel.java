package oracle.ucm.ridc.jdev.connection.wizard;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.accessibility.AccessibleContext;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import oracle.adf.mbean.share.connection.wcc.WccConnection;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.DescriptionScrollPane;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.model.Workspace;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoriesRootNode;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.ucm.ridc.jdev.connection.config.ParameterType;
import oracle.ucm.ridc.jdev.connection.config.ProtocolDescriptor;
import oracle.ucm.ridc.jdev.connection.config.ProtocolElement;
import oracle.ucm.ridc.jdev.connection.config.ProtocolType;
import oracle.ucm.ridc.jdev.connection.config.RepositoryDescriptor;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;
import oracle.ucm.ridc.jdev.connection.config.writer.ContentConfigWriter;
import oracle.ucm.ridc.jdev.connection.utils.ConnectionUtils;
import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

/*
 * Defines the GUI for configuring a connection
 * 
 */
@SuppressWarnings("serial")
public class ConfigPanel extends JPanel implements VetoableChangeListener {

    private final static String REPOSITORY_DESCRIPTOR_NAME = "META-INF/rep_descriptor.xml"; // NOI18N
    private final static String PROTOCOL_DESCRIPTOR_NAME = "META-INF/prot_descriptor.xml"; //NOI18N

    private final ConnectionWizard m_wizard;
    private final Context m_ideContext;
    private String m_targetConnection = null;
    private boolean m_isAppMode;
    private boolean m_isEditMode = false;
    private final boolean m_enableCreateInApp;
    private final boolean m_enableCreateInRP;
    private final JEWTDialog m_dialog;

    private final ArrayList<RepositoryParameter> m_configParams = new ArrayList<RepositoryParameter>();
    private final ArrayList<ProtocolElement> m_protocols = new ArrayList<ProtocolElement>();

    private final JLabel m_createInLabel = new JLabel();
    private final JPanel m_createInPanel = new JPanel();
    
    // Create in radio buttons
    private final JRadioButton m_createInAppRadio = new JRadioButton();
    private final JRadioButton m_createInResPaletteRadio = new JRadioButton();

    // Basic connection information
    private final JPanel m_basicInfoPanel = new JPanel();
    private final JLabel m_connNameLabel = new JLabel();
    private final JTextField m_connNameField = new JTextField();
    private final JLabel m_connTypeLabel = new JLabel();
    private final JComboBox m_connTypeCmb = new JComboBox();

    // Parameter section components
    private final JPanel m_paramsPanel = new JPanel();
    private final JLabel m_paramsLabel = new JLabel();
    private final JTable m_paramsTable = new JTable();
    private JScrollPane m_tableScrollPane = null;

    private final CardLayout m_cardLayout = new CardLayout();
    private final JPanel m_cardPanel = new JPanel(m_cardLayout);

    // Default connection check
    private final JCheckBox m_defaultConnCheckBox = new JCheckBox();

    // Proxy download section components
    private final JPanel m_proxyDownloadPanel = new JPanel();
    private final JCheckBox m_proxyDownloadCheckBox = new JCheckBox();
    private final JLabel m_urlPatternLabel = new JLabel();
    private final JTextField m_urlPatternField = new JTextField();

    // Test section components
    private final JPanel m_testPanel = new JPanel();
    private final JButton m_testButton = new JButton();
    private final DescriptionScrollPane m_testStatusScrollPane = new DescriptionScrollPane();

    private final TableFocusListener m_focusListener = new TableFocusListener();
    private final TableKeyListener m_keyListener = new TableKeyListener();

    private final PanelFocusPolicy m_focusPolicy = new PanelFocusPolicy();

    /**
     * Constructor for the ConfigPanel.
     * 
     * @param wizard Parent wizard instance.
     * @param ideContext JDev context.
     * @param isAppMode Flag for default application mode
     * @param enableCreateInApp Flag for enabling create in Application option
     * @param enableCreateInRP Flag for enabling create in Resource Palette option
     * @param dialog Dialog hosting this panel
     */
    public ConfigPanel(ConnectionWizard wizard, Context ideContext, boolean isAppMode, boolean enableCreateInApp,
            boolean enableCreateInRP, JEWTDialog dialog) {

        m_wizard = wizard;
        m_ideContext = ideContext;
        m_isAppMode = isAppMode;
        m_enableCreateInApp = enableCreateInApp;
        // if create in app is disabled, create in rp is always enabled. Otherwise, honor the value
        m_enableCreateInRP = enableCreateInApp? enableCreateInRP : true;
        m_dialog = dialog;
        // A non-empty connection id in the IDE context switches the panel into edit mode for that
        // connection.
        m_targetConnection = (String) ideContext.getProperty("oracle.jdeveloper.rescat2.connectionId");
        if (m_targetConnection != null && m_targetConnection.length() > 0) {
            m_isEditMode = true;
        }

        init();

    }

    /**
     * Initializes the panel.
     */
    private void init() {

        // Set the panel layout
        setLayout(new GridBagLayout());

        // Set labels
        if (m_isEditMode) {
            ResourceUtils.resLabel(m_createInLabel, m_createInPanel, InterfaceUtils.getUIString("EXISTS_IN_LABEL"));
        } else {
            ResourceUtils.resLabel(m_createInLabel, m_createInPanel, InterfaceUtils.getUIString("CREATE_IN_LABEL"));
            ResourceUtils.resButton(m_proxyDownloadCheckBox,
                    InterfaceUtils.getUIString("PROXY_DOWNLOAD_DESC"));
            ResourceUtils.resLabel(m_urlPatternLabel, m_urlPatternField, InterfaceUtils.getUIString("URL_PATTERN_LABEL"));
        }

        Workspace workspace = m_ideContext.getWorkspace();
        if (workspace != null) {
            ResourceUtils.resButton(m_createInAppRadio, workspace.getShortLabel());
        } else {
            ResourceUtils.resButton(m_createInAppRadio, InterfaceUtils.getUIString("CREATE_IN_APP_LABEL"));
        }
        ResourceUtils.resButton(m_createInResPaletteRadio,
                InterfaceUtils.getUIString("CREATE_IN_RES_PALLETTE_LABEL"));

        m_createInAppRadio.setToolTipText(InterfaceUtils.getUIString("CREATE_IN_APP_TOOLTIP"));
        m_createInResPaletteRadio.setToolTipText(InterfaceUtils.getUIString("CREATE_IN_RP_TOOLTIP"));

        ResourceUtils.resLabel(m_connNameLabel, m_connNameField,
                InterfaceUtils.getUIString("CONN_NAME_LABEL"));
        ResourceUtils.resLabel(m_connTypeLabel, m_connTypeCmb, InterfaceUtils.getUIString("CONN_TYPE_LABEL"));
        ResourceUtils.resLabel(m_paramsLabel, m_paramsTable, InterfaceUtils.getUIString("TABLE_LABEL"));
        ResourceUtils.resButton(m_defaultConnCheckBox, InterfaceUtils.getUIString("DEFAULT_CONN_DESC"));
        ResourceUtils.resButton(m_testButton, InterfaceUtils.getUIString("TEST_BUTTON_LABEL"));

        // Set radio toggles for "create in" option
        ButtonGroup createInGroup = new ButtonGroup();
        createInGroup.add(m_createInAppRadio);
        createInGroup.add(m_createInResPaletteRadio);

        // The starting mode picks the selected radio; the other radio is disabled in edit mode or
        // when its target is not allowed, so an existing connection cannot be moved.
        if (m_isAppMode) {
            if (!m_enableCreateInRP || m_isEditMode) {
                m_createInResPaletteRadio.setEnabled(false);
            }
            m_createInAppRadio.setSelected(true);
        } else {
            if (!m_enableCreateInApp || m_isEditMode) {
                m_createInAppRadio.setEnabled(false);
            }
            m_createInResPaletteRadio.setSelected(true);
        }

        // Set default connection name
        String connName = null;

        // connName is always null here, so the name field starts empty and the default check box
        // starts unselected.
        m_connNameField.setText(connName);

        // Set name as not editable in edit mode
        m_connNameField.setEnabled(!m_isEditMode);

        // Protocols must be loaded before the combo is filled, and the combo must be filled before
        // setConfigPanel reads its selection.
        loadProtocols();

        // Populate combo box
        for (ProtocolElement protocol : m_protocols) {
            m_connTypeCmb.addItem(protocol);
        }

        // Set table padding
        m_paramsTable.setRowHeight(m_paramsTable.getRowHeight() + 5);
        m_paramsTable.setRowMargin(5);
        m_paramsTable.setSurrendersFocusOnKeystroke(true);

        // Set scroll pane for table
        m_tableScrollPane = new JScrollPane(m_paramsTable);
        m_tableScrollPane.setViewportBorder(BorderFactory.createLineBorder(new Color(238, 238, 238), 1));

        // Set default connection check box
        if (m_isAppMode) {
            m_defaultConnCheckBox.setEnabled(true);
            m_defaultConnCheckBox.setSelected(isDefaultConn(connName));
        } else {
            m_defaultConnCheckBox.setEnabled(false);
        }

        // Set scroll panes (without borders)
        m_testStatusScrollPane.setBackground(getBackground());

        // Add listeners

        // Application radio button
        m_createInAppRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Enable setting default connection
                m_defaultConnCheckBox.setEnabled(true);
                String connName = m_connNameField.getText().trim();
                m_defaultConnCheckBox.setSelected(isDefaultConn(connName));

                // Set the app mode
                m_isAppMode = true;
            }

        });

        // Connection type dropdown
        m_connTypeCmb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Update the configuration panel
                setConfigPanel();
            }
        });

        // Jdeveloper radio button
        m_createInResPaletteRadio.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Disable default connection
                m_defaultConnCheckBox.setEnabled(false);

                // Set application mode flag
                m_isAppMode = false;
            }

        });

        // Proxy download section listeners
        if (! m_isEditMode) {
            m_urlPatternField.setEnabled(false);
            m_proxyDownloadCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    m_urlPatternField.setEnabled(m_proxyDownloadCheckBox.isSelected());
                }
            });
        }

        // Test button
        m_testButton.addActionListener(new ValidateActionListener());

        // Add listeners to parameters table for TAB key management
        m_paramsTable.addFocusListener(m_focusListener);
        m_paramsTable.addKeyListener(m_keyListener);

        // Set the focus traversal policy
        ArrayList<JComponent> focusables = new ArrayList<JComponent>();
        focusables.add(m_createInAppRadio);
        focusables.add(m_createInResPaletteRadio);
        focusables.add(m_connNameField);
        focusables.add(m_connTypeCmb);
        focusables.add(m_defaultConnCheckBox);
        focusables.add(m_paramsTable);
        focusables.add(m_proxyDownloadCheckBox);
        focusables.add(m_urlPatternField);
        focusables.add(m_testButton);
        focusables.add(m_testStatusScrollPane);
        m_focusPolicy.setFocusables(focusables);
        setFocusTraversalPolicy(m_focusPolicy);

        // Organize create in panel
        m_createInPanel.setLayout(new GridBagLayout());
        m_createInPanel.add(m_createInLabel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        m_createInPanel.add(m_createInAppRadio, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        m_createInPanel.add(m_createInResPaletteRadio, new GridBagConstraints(2, 0, 1, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));

        int row = 0;

        // Organize basic information panel
        m_basicInfoPanel.setLayout(new GridBagLayout());
        m_basicInfoPanel.add(m_connNameLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        m_basicInfoPanel.add(m_connNameField, new GridBagConstraints(1, row, 1, 1, 1.0, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

        row++;
        m_basicInfoPanel.add(m_connTypeLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        m_basicInfoPanel.add(m_connTypeCmb, new GridBagConstraints(1, row, 1, 1, 1.0, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 8, 0, 0), 0, 0));

        row++;
        m_basicInfoPanel.add(m_defaultConnCheckBox, new GridBagConstraints(0, row, 2, 1, 0.1, 0.1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));

        // Organize parameters panel
        m_paramsPanel.setLayout(new GridBagLayout());
        
        // Organize proxy download panel (only in create mode)
        if (! m_isEditMode) {
            row = 0;
            m_proxyDownloadPanel.setLayout(new GridBagLayout());
            m_proxyDownloadPanel.add(m_proxyDownloadCheckBox, new GridBagConstraints(0, row, 2, 1, 0.1, 0.1,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
            row++;
            m_proxyDownloadPanel.add(m_urlPatternLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.1, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            m_proxyDownloadPanel.add(m_urlPatternField, new GridBagConstraints(1, row, 1, 1, 1.0, 0.1, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
         }

        // Organize test panel
        row = 0;
        m_testPanel.setLayout(new GridBagLayout());
        m_testPanel.add(m_testButton, new GridBagConstraints(0, row, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        row++;
        m_testPanel.add(m_testStatusScrollPane, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));

        // Organize main panel
        row = 0;
        add(m_createInPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        row++;
        add(m_basicInfoPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(16, 0, 0, 0), 0, 0));

        row++;
        add(m_paramsPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));
        
        if (! m_isEditMode) {
            row++;
            add(m_proxyDownloadPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(16, 0, 0, 0), 0, 0));
        }
        
        row++;
        add(m_testPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(16, 0, 0, 0), 0, 0));            

        // Set the parameters table
        if (m_isEditMode) {
            loadFromConfig();
        } else {
            setConfigPanel();
        }

        // Set focus on first component
        getInitialFocusComp().requestFocusInWindow();

    }

    /**
     * Updates the parameter components after setting different protocols.
     */
    private void updateParamsComponents() {

        // Removing before adding keeps the parameter panel from holding duplicate children when
        // the protocol changes more than once.
        m_paramsPanel.remove(m_cardPanel);
        m_paramsPanel.remove(m_paramsLabel);
        m_paramsPanel.remove(m_tableScrollPane);
        m_paramsPanel.add(m_paramsLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        m_paramsPanel.add(m_tableScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 50));
    }

    /**
     * Loads the properties of an existing connection
     */
    private void loadFromConfig() {

        try {
            
            RescatContext rescatCtx = null; 
            // The rescat context comes from the repositories node when one is present, otherwise
            // from the registry for this IDE context.
            if (RepositoriesRootNode.getFromContext(m_ideContext) != null) {
                rescatCtx = RepositoriesRootNode.getFromContext(m_ideContext).getRescatContext();
            } else {
                RescatContextRegistry registry = RescatContextRegistry.getInstance();
                rescatCtx = registry.getRescatContext(m_ideContext);
            }
            AdfJndiContext connCtx = rescatCtx.getConnectionContext();
            
            // Look up connection
            Object obj = connCtx.lookup(m_targetConnection);
            // Only WccConnection objects are loaded; any other lookup result leaves the fields
            // empty. Any exception, including an unknown protocol name, is printed and the panel
            // stays partly filled.
            if (obj != null && obj instanceof WccConnection) {
                WccConnection connection = (WccConnection) obj;

                // Set name and default
                m_connNameField.setText(connection.getConnectionName());
                if (m_isAppMode) {
                    m_defaultConnCheckBox.setSelected(isDefaultConn(connection.getConnectionName()));
                }

                // Load descriptors
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                Enumeration<URL> descriptorsURLs = loader.getResources(REPOSITORY_DESCRIPTOR_NAME);

                // Load protocol for editing
                String protocol = connection.getProperty("connection.protocol");

                // Create JAXB context for reading descriptors
                JAXBContext jaxbCtx = JAXBContext.newInstance(RepositoryDescriptor.class, RepositoryParameter.class);

                // Create unmarshaller
                Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();

                // Every descriptor found on the classpath adds its parameters, so several jars can
                // each add parameters for the same protocol.
                while ((descriptorsURLs != null) && descriptorsURLs.hasMoreElements()) {

                    URL descriptorURL = descriptorsURLs.nextElement();

                    // Read descriptor and initialize elements
                    RepositoryDescriptor descriptor = (RepositoryDescriptor) unmarshaller.unmarshal(descriptorURL);
                    for (RepositoryParameter param : descriptor.getConfigParams(ProtocolType.valueOf(protocol))) {
                        // Stored values are looked up by short name, while resetConfigParams keys
                        // reused values by name.
                        param.setValue(connection.getProperty(param.getShortName()));
                        m_configParams.add(param);
                    }
                }

                // Find and set protocol on combo box
                for (ProtocolElement protElement : m_protocols) {
                    // Selecting the combo item fires its listener, which calls setConfigPanel and
                    // rebuilds the list while keeping the values loaded above by parameter name.
                    if (protElement.getProtocol().equals(ProtocolType.valueOf(protocol))) {
                        m_connTypeCmb.setSelectedItem(protElement);
                        break;
                    } 
                }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Sets the panel components based on currently selected protocol.
     */
    private void setConfigPanel() {

        // Update parameter list
        resetConfigParams();

        // Set the table model
        m_paramsTable.setModel(new ParamsTableModel());
        TableColumn col1 = m_paramsTable.getColumnModel().getColumn(0);
        col1.setCellRenderer(new ParamNameTableCellRenderer());
        col1.setCellEditor(new ParamNameTableCellEditor());

        TableColumn col2 = m_paramsTable.getColumnModel().getColumn(1);
        col2.setCellRenderer(new ParamValueTableCellRenderer());
        col2.setCellEditor(new ParamValueTableCellEditor());

        // Update components
        updateParamsComponents();

        // Update the UI
        updateUI();
    }

    /**
     * Loads all available protocols from the protocol descriptors.
     */
    private void loadProtocols() {

        try {
            // Load descriptors
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Reads every protocol descriptor on the classpath; an empty enumeration or any
            // failure leaves the list of protocols empty.
            Enumeration<URL> descriptorsURLs = loader.getResources(PROTOCOL_DESCRIPTOR_NAME);

            // Create JAXB context for reading descriptors
            JAXBContext jaxbCtx = JAXBContext.newInstance(ProtocolDescriptor.class, ProtocolElement.class);

            // Create unmarshaller
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();

            // Process each descriptor
            while ((descriptorsURLs != null) && descriptorsURLs.hasMoreElements()) {

                URL descriptorURL = descriptorsURLs.nextElement();

                // Read descriptor
                ProtocolDescriptor descriptor = (ProtocolDescriptor) unmarshaller.unmarshal(descriptorURL);

                // Add protocols
                m_protocols.addAll(descriptor.getProtocols());
            }

        } catch (Exception e) {
        }

    }

    /**
     * Retrieves the parameter definitions for the currently selected protocol.
     */
    private void resetConfigParams() {

        // Store current params in a map to reuse old value
        HashMap<String, String> currentParams = new HashMap<String, String>();
        // Current values are kept by parameter name, so switching protocol keeps whatever was
        // entered for parameters the two protocols share.
        if (m_configParams.size() > 0) {
            for (RepositoryParameter param : m_configParams) {
                currentParams.put(param.getName(), param.getValue());
            }
            m_configParams.clear();
        }

        try {

            // Retrieve current protocol
            ProtocolElement currentProtocol = (ProtocolElement) m_connTypeCmb.getSelectedItem();

            // Load descriptors
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> descriptorsURLs = loader.getResources(REPOSITORY_DESCRIPTOR_NAME);

            // Create JAXB context for reading descriptors
            JAXBContext jaxbCtx = JAXBContext.newInstance(RepositoryDescriptor.class, RepositoryParameter.class);

            // Create unmarshaller
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();

            // Process each descriptor
            while ((descriptorsURLs != null) && descriptorsURLs.hasMoreElements()) {

                URL descriptorURL = descriptorsURLs.nextElement();

                // Read descriptor and initialize elements
                RepositoryDescriptor descriptor = (RepositoryDescriptor) unmarshaller.unmarshal(descriptorURL);
                for (RepositoryParameter param : descriptor.getConfigParams()) {
                    // Parameters marked ALL apply to every protocol; the rest only to the selected
                    // one. A null selection throws here, and the empty catch then leaves the list
                    // empty.
                    if ((param.getProtocol() == ProtocolType.ALL) || (param.getProtocol() == currentProtocol
                            .getProtocol())) {

                        // Reuse the previous value, otherwise apply the default value
                        if (currentParams.size() > 0 && currentParams.containsKey(param.getName())) {
                            param.setValue(currentParams.get(param.getName()));
                        } else {
                            // Set default value only when not editing
                            if (!m_isEditMode && param.getDefaultValue() != null) {
                                param.setValue(param.getDefaultValue());
                            }
                        }
                        
                        m_configParams.add(param);
                    }
                }

            }

        } catch (Exception e) {
        }

    }

    /**
     * Checks if the given connection is the default
     * 
     * @return True if the connection is the primary connection; false otherwise.
     */
    private boolean isDefaultConn(String connName) {

        if (connName == null) {
            return false;
        }

        // The default is read from the active workspace and project, not from m_ideContext.
        Context ideCtx = new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());
        String primaryConnName = ContentConfigWriter.getPrimaryConnection(ideCtx);

        return (connName.equals(primaryConnName));

    }

    /**
     * Gets the component that receives the initial focus.
     * 
     * @return Connection name text field.
     */
    public Component getInitialFocusComp() {
        return m_connNameField;
    }

    /**
     * Use this method instead of direct JTable.editCellAt(int, int) calls. If editing starts, selects the cell and
     * assigns focus to the editor
     * 
     * @param newRow
     *            the row to start editing at
     * @param newColumn
     *            the column to start editing at
     */
    private void changeEditingCell(int newRow, int newColumn) {
        // editCellAt returns false for cells that cannot be edited, such as padded rows or column
        // 0, and then nothing changes.
        if (m_paramsTable.editCellAt(newRow, newColumn)) {
            // editCellAt does not change the selection
            m_paramsTable.changeSelection(newRow, newColumn, false, false);
            m_paramsTable.getEditorComponent().requestFocusInWindow();
        }
    }

    /**
     * Checks that the name is non-empty, parses as a JNDI name, and is not already bound; in edit
     * mode the name is fixed and is not checked.
     */
    private boolean validateConnectionName() {

        // Skip validation in edit mode
        if (m_isEditMode) {
            return true;
        }

        // Retrieve the connection name
        String connName = m_connNameField.getText().trim();
        if (connName.equals("")) {
            MessageDialog.error(this, InterfaceUtils.getUIString("ERR_NO_CONNECTION_NAME_DESC"),
                    InterfaceUtils.getUIString("ERR_NO_CONNECTION_NAME_TITLE"), null);
            return false;
        }

        // Validate JNDI name
        try {
            // A null connection context fails validation without showing a message.
            AdfJndiContext connectionContext = ConnectionUtils.getConnectionContext(m_isAppMode);
            if (connectionContext == null) {
                return false;
            }
            NameParser parser = connectionContext.getNameParser("");
            parser.parse(connName);
        } catch (InvalidNameException e) {
            showConnectionNameError(e);
            return false;
        } catch (NamingException e) {
            showConnectionNameError(e);
            return false;
        }

        // Verify connection does not already exist
        try {
            AdfJndiContext connectionContext = ConnectionUtils.getConnectionContext(m_isAppMode);
            if (connectionContext == null) {
                return false;
            }
            // A lookup that succeeds means the name is taken; only NameNotFoundException lets
            // validation pass.
            connectionContext.lookup(connName);
            MessageDialog.error(this, InterfaceUtils.getUIString("ERR_CONNECTION_NAME_EXISTS_DESC", new Object[] {connName}),
                    InterfaceUtils.getUIString("ERR_CONNECTION_NAME_EXISTS_TITLE"), null);
            return false;
        } catch (NameNotFoundException e) {
        } catch (NamingException e) {
            showConnectionNameError(e);
            return false;
        }

        return true;

    }

    /**
     * Shows the invalid connection name error, with the naming exception's explanation if any.
     */
    private void showConnectionNameError(NamingException e) {
        String exp = e.getExplanation();
        String msg = (exp != null ? InterfaceUtils.getUIString("ERR_CONNECTION_NAME_DESC", new Object[] {"\n" + exp})
                : InterfaceUtils.getUIString("ERR_CONNECTION_NAME_DESC", new Object[] {""}));
        MessageDialog.error(this, msg, InterfaceUtils.getUIString("ERR_CONNECTION_NAME_TITLE"), null);
    }

    /**
     * Validates the parameters to ensure non-optional values are set.
     * 
     * @return True if the parameters do not contain unset required fields; false otherwise.
     */
    private boolean validateConfig() {

        // Validate connection name
        if (!validateConnectionName()) {
            return false;
        }

        // Editing might be occurring, finalize it
        if (m_paramsTable.isEditing()) {
            m_paramsTable.getCellEditor().stopCellEditing();
        }

        for (RepositoryParameter param : m_configParams) {

            if (param.isOptional()) {
                continue;
            }

            // A required parameter fails when it is null or empty; whitespace-only text is trimmed
            // to empty by the table model.
            if (param.getValue() == null || param.getValue().length() == 0) {
                MessageDialog.error(this, InterfaceUtils.getUIString("ERR_NO_PARAM_DESC", new Object[] {param.getDisplayName()}),
                        InterfaceUtils.getUIString("ERR_NO_PARAM_TITLE"), null);
                return false;
            }
        }

        return true;

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.beans.VetoableChangeListener#vetoableChange(PropertyChangeEvent)
     */
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {

        // Ignore all events other than the dialog closing
        if (!JEWTDialog.isDialogClosingEvent(evt)) {
            return;
        }

        // Validate fields
        if (!validateConfig()) {
            // Throwing the veto keeps the dialog open after validation fails.
            throw new PropertyVetoException("Panel validation failed", evt);
        }

        // Retrieve general information
        String connName = m_connNameField.getText().trim();
        ProtocolElement protocol = (ProtocolElement) m_connTypeCmb.getSelectedItem();

        // Update connection name
        m_wizard.setConnectionName(connName);

        try {
            // Create or update connection
            if (m_isEditMode) {
                ConnectionUtils.updateConnection(m_isAppMode, connName, m_configParams, protocol.getProtocol());
            } else {
                String urlPatternString = null;
                if (m_proxyDownloadCheckBox.isSelected()) {
                    urlPatternString = m_urlPatternField.getText();
                    // An enabled proxy download needs a non-blank URL pattern; otherwise the close
                    // is vetoed before anything is created.
                    if (urlPatternString == null || urlPatternString.trim().length() == 0) {
                        MessageDialog.error(this, InterfaceUtils.getUIString("ERR_URL_PATTERN_EMPTY_DESC"), 
                                InterfaceUtils.getUIString("ERR_URL_PATTERN_EMPTY_TITLE"), null);
                        throw new PropertyVetoException("Panel validation failed", evt);
                    }
                }
                ConnectionUtils.createConnection(m_isAppMode, connName, m_configParams,
                        protocol.getProtocol(), urlPatternString);
            }

        } catch (NamingException ne) {
            ne.printStackTrace();
            showConnectionNameError(ne);
            throw new PropertyVetoException("Panel validation failed", evt);
        }

        // Update the default connection setting
        if (m_isAppMode) {

            boolean isDefault = isDefaultConn(connName);
            boolean setAsDefault = m_defaultConnCheckBox.isSelected();
            Context ideCtx = new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());

            if ((!isDefault) && setAsDefault) {
                ContentConfigWriter.setPrimaryConnection(ideCtx, connName);
            } else if (isDefault && (!setAsDefault)) {
                ContentConfigWriter.removeAdfConfig(ideCtx);
            }
        }
        // The listener is removed first, so closing the dialog does not call back into this method
        // a second time.
        m_dialog.removeVetoableChangeListener(this);
        m_dialog.closeDialog(false);
    }

    /**
     * Table model implementation for handing parameters.
     */
    private class ParamsTableModel extends AbstractTableModel {

        /**
         * Gets the name of the column at the index 'col'.
         * 
         * @param col
         *            Index of the column.
         * @return String containing the column name.
         */
        public String getColumnName(int col) {
            if (col == 0) {
                return InterfaceUtils.getUIString("PARAM_COLUMN");
            } else {
                return InterfaceUtils.getUIString("VALUE_COLUMN");
            }
        }

        /**
         * Inherited method to get the row count. Returns 8 rows if there are fewer values to display. This prevents
         * the table from having a blank area (without grid) below the displayed rows.
         * 
         * @return int containing the row count.
         */
        public int getRowCount() {

            // Pads the model to at least 8 rows; every row-indexed method here must check row
            // against m_configParams.size() before indexing. For example, with 3 parameters rows 3
            // to 7 show blank and cannot be edited.
            if (m_configParams.size() < 8) {
                return 8;
            } else {
                return m_configParams.size();
            }
        }

        /**
         * Inherited method to get the column count.
         * 
         * @return 2.
         */
        public int getColumnCount() {
            return 2;
        }

        /**
         * Inherited method to get value at the given row and column.
         * 
         * @param row
         *            Index of the row.
         * @param col
         *            Index of the column.
         * @return Object if found, null otherwise.
         */
        public Object getValueAt(int row, int col) {

            // Account for padded rows
            if (row >= m_configParams.size()) {
                return null;
            }

            // Return name or value accordingly
            if (col == 0) {
                return m_configParams.get(row).getDisplayName();
            } else {
                return m_configParams.get(row).getValue();
            }
        }

        /**
         * Gets whether the cell at the specified column and row is editable or not.
         * 
         * @param row
         *            Row index
         * @param col
         *            Column index.
         * @return True if the cell is editable, false otherwise.
         */
        public boolean isCellEditable(int row, int col) {

            // Account for padded rows
            if (row >= m_configParams.size()) {
                return false;
            }

            // Enable only column 2 of all rows
            return (col == 1);
        }

        /**
         * Sets the <code>value</code> object at the specified row and column.
         * 
         * @param value
         *            New object value to be set at the cell.
         * @param row
         *            Row index.
         * @param col
         *            Column index.
         */
        public void setValueAt(Object value, int row, int col) {

            // Account for padded rows
            if (row >= m_configParams.size()) {
                return;
            }

            // Update the correct field
            if (col == 1) {

                RepositoryParameter param = m_configParams.get(row);
                // Remove extraneous whitespace
                if (value != null && param.getDataType() != ParameterType.SECURE_STRING) {
                    param.setValue(((String) value).trim());
                } else {
                    param.setValue((String) value);
                }
                // Update cell
                fireTableCellUpdated(row, col);
                // A full data change is fired after the single-cell update so the renderers
                // refresh every row.
                fireTableDataChanged();
            }
        }

    }

    /**
     * Implementation of a cell editor for parameter names.
     */
    private class ParamNameTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        private final JLabel m_label = new JLabel();

        /**
         * Constructor.
         */
        ParamNameTableCellEditor() {
            m_label.setFocusable(false);
        }

        /**
         * Gets the parameter name component instance.
         * 
         * @param table
         *            JTable containing the component.
         * @param value
         *            Initial object value for the table.
         * @param isSelected
         *            True if the row is selected, false otherwise.
         * @param row
         *            Row index.
         * @param column
         *            Column index.
         * @return Component instance.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {

            // Account for display of currently edited items
            if ((row >= 0) && (row < m_configParams.size())) {
                RepositoryParameter param = m_configParams.get(row);
                if (! param.isOptional()) {
                    // Required parameters are marked with a leading asterisk; the renderer uses
                    // the same rule so that editing and display match.
                    m_label.setText("* " + (String) value); // NOI18N
                } else {
                    m_label.setText((String) value);
                }
                m_label.setToolTipText(param.getDescription());
            } else {
                m_label.setText((String) value);
                m_label.setToolTipText(null);
            }

            return m_label;
        }

        /**
         * Gets the current value being edited by the editor.
         * 
         * @return Object.
         */
        public Object getCellEditorValue() {
            return m_label.getText();
        }

    }

    private class ParamNameTableCellRenderer implements TableCellRenderer {

        private final JLabel m_label = new JLabel();
        
        /**
         * Constructor.
         */
        ParamNameTableCellRenderer() {
            m_label.setFocusable(false);
        }

        /**
         * Gets the parameter name component instance for rendering.
         * 
         * @param table
         *            JTable containing the value.
         * @param value
         *            Currently selected object value.
         * @param isSelected
         *            True if the cell is currently selected; false otherwise.
         * @param hasFocus
         *            True if the cell has focus; false otherwise.
         * @param row
         *            Row index of the value.
         * @param column
         *            Column index of the value.
         * @return Component instance.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // Account for display of currently edited items
            if ((row >= 0) && (row < m_configParams.size())) {
                RepositoryParameter param = m_configParams.get(row);
                if (! param.isOptional()) {
                    m_label.setText("* " + (String) value); // NOI18N
                } else {
                    m_label.setText((String) value);
                }
                m_label.setToolTipText(param.getDescription());
            } else {
                m_label.setText((String) value);
                m_label.setToolTipText(null);
            }

            return m_label;           
        }

    }
    
    /**
     * Implementation of a cell editor for parameter values.
     */
    private class ParamValueTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        // Component cell type flags
        private boolean m_secure = false;
        private boolean m_boolean = false;

        // Possible component cells
        private final TextFieldCell m_textComp = new TextFieldCell();
        private final PasswordFieldCell m_passwordComp = new PasswordFieldCell();
        /**
         * The empty first option lets a boolean parameter stay unset, which validateConfig treats
         * as missing when the parameter is not optional.
         */
        private final ComboFieldCell m_comboComp = new ComboFieldCell(new String[] { "", "true", "false" });

        // Label used if no parameters (should not happen!)
        private final JLabel m_label = new JLabel();

        /**
         * Constructor.
         */
        public ParamValueTableCellEditor() {

            m_label.setFocusable(false);
            m_textComp.setBorder(BorderFactory.createEmptyBorder());
            m_passwordComp.setBorder(BorderFactory.createEmptyBorder());
            m_comboComp.setBorder(BorderFactory.createEmptyBorder());

        }

        /**
         * Gets the parameter value component instance.
         * 
         * @param table
         *            JTable containing the component.
         * @param value
         *            Initial object value for the table.
         * @param isSelected
         *            True if the row is selected, false otherwise.
         * @param row
         *            Row index.
         * @param column
         *            Column index.
         * @return Component instance.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {

            // Account for display of currently edited items
            if ((row >= 0) && (row < m_configParams.size())) {

                // Retrieve parameter
                RepositoryParameter param = m_configParams.get(row);

                if (param.getDataType() ==  ParameterType.BOOLEAN) {
                    
                    // The flags record which component was handed out last, so getCellEditorValue
                    // reads from that same component.
                    m_secure = false;
                    m_boolean = true;
                    m_comboComp.setRow(row);
                    m_comboComp.setColumn(column);

                    // A null value leaves the combo at its previous selection, because this single
                    // component is reused for every boolean row.
                    if (value != null) {
                        m_comboComp.selectValue((String) value);
                    }

                    m_comboComp.setToolTipText(param.getDescription());

                    return m_comboComp;
                    
                } else if (param.getDataType() ==  ParameterType.SECURE_STRING) {
                    
                    m_secure = true;
                    m_boolean = false;
                    m_passwordComp.setRow(row);
                    m_passwordComp.setColumn(column);
                    m_passwordComp.setText((String) value);
                    m_passwordComp.setToolTipText(param.getDescription());
                    return m_passwordComp;

                } else {

                    // Return appropriate component
                    m_secure = false;
                    m_boolean = false;
                    m_textComp.setRow(row);
                    m_textComp.setColumn(column);
                    m_textComp.setText((String) value);
                    m_textComp.setToolTipText(param.getDescription());
                    return m_textComp;
                
                }

            }

            return m_label;
        }

        /**
         * Gets the current value being edited by the editor.
         * 
         * @return Object.
         */
        public Object getCellEditorValue() {

            // Return appropriate value
            if (m_secure) {
                // The password is copied into a String and the char array is then zeroed, so only
                // the returned String keeps the secret.
                char[] pwChars = m_passwordComp.getPassword();
                String pw = new String(pwChars);
                // Cleanup password (it is unsafe to keep it in application memory for long!)
                for (int i = 0; i < pwChars.length; i++) {
                    pwChars[i] = '\0';
                }
                return pw;
                
            } else if (m_boolean) {
                return m_comboComp.getValue();
            } else {
                return m_textComp.getText();
            }

        }

    }

    private class ParamValueTableCellRenderer implements TableCellRenderer {

        // Possible component cells
        private final TextFieldCell m_textComp = new TextFieldCell();
        private final PasswordFieldCell m_passwordComp = new PasswordFieldCell();
        private final ComboFieldCell m_comboComp = new ComboFieldCell(new String[] { "", "true", "false" });

        // Label used if no parameters (should not happen!)
        private final JLabel m_label = new JLabel();

        /**
         * Constructor.
         */
        public ParamValueTableCellRenderer() {

            m_label.setFocusable(false);
            m_textComp.setBorder(BorderFactory.createEmptyBorder());
            m_passwordComp.setBorder(BorderFactory.createEmptyBorder());

        }

        /**
         * Gets the parameter value component instance for rendering.
         * 
         * @param table
         *            JTable containing the value.
         * @param value
         *            Currently selected object value.
         * @param isSelected
         *            True if the cell is currently selected; false otherwise.
         * @param hasFocus
         *            True if the cell has focus; false otherwise.
         * @param row
         *            Row index of the value.
         * @param column
         *            Column index of the value.
         * @return Component instance.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // Account for display of currently edited items
            if ((row >= 0) && (row < m_configParams.size())) {

                // Retrieve the parameter definition
                RepositoryParameter param = m_configParams.get(row);

                // Render appropriate component
                
                JTextComponent component;
                // Secure strings are drawn in a password field so the stored value is masked;
                // booleans are drawn as plain text.
                if (param.getDataType() == ParameterType.SECURE_STRING) {
                    component = m_passwordComp;
                } else {
                    component = m_textComp;
                }

                // Update the text value
                component.setText((String) value);
                component.setToolTipText(param.getDescription());

                return component;

            }

            // Should not get here!
            return m_label;
        }

    }

    /**
     * Implementation of the password field to use to edit parameter values.
     */
    private class PasswordFieldCell extends JPasswordField {

        /** Row index. */
        private int m_row;
        /** Column index. */
        private int m_col;

        /**
         * Gets the row of this component.
         * 
         * @return Row index.
         */
        public int getRow() {
            return m_row;
        }

        /**
         * Gets the column of this component.
         * 
         * @return Column index.
         */
        public int getColumn() {
            return m_col;
        }

        /**
         * Sets the row of this component.
         * 
         * @param row
         *            Row index.
         */
        public void setRow(int row) {
            m_row = row;
        }

        /**
         * Sets the column of this component.
         * 
         * @param col
         *            Column index.
         */
        public void setColumn(int col) {
            m_col = col;
        }

    }

    /**
     * Implementation of the text field to use to edit parameter values.
     */
    private class TextFieldCell extends JTextField {

        /** Row index. */
        private int m_row;
        /** Column index. */
        private int m_col;

        /**
         * Gets the row of this component.
         * 
         * @return Row index.
         */
        public int getRow() {
            return m_row;
        }

        /**
         * Gets the column of this component.
         * 
         * @return Column index.
         */
        public int getColumn() {
            return m_col;
        }

        /**
         * Sets the row of this component.
         * 
         * @param row
         *            Row index.
         */
        public void setRow(int row) {
            m_row = row;
        }

        /**
         * Sets the column of this component.
         * 
         * @param col
         *            Column index.
         */
        public void setColumn(int col) {
            m_col = col;
        }

    }

    /**
     * Class to implement a combobox component used in table cell editing.
     */
    private class ComboFieldCell extends JComboBox {

        /** Row index. */
        private int m_row;
        /** Column index. */
        private int m_col;

        /**
         * Constructor.
         */
        private ComboFieldCell() {
        }

        /**
         * Constructor.
         * 
         * @param options
         *            Array of options to display in the combobox.
         */
        private ComboFieldCell(String[] options) {
            super(options);
        }

        /**
         * Retrieves the row of the associated table.
         * 
         * @return Integer.
         */
        public int getRow() {
            return m_row;
        }

        /**
         * Retrieves the column of the associated table.
         * 
         * @return Integer.
         */
        public int getColumn() {
            return m_col;
        }

        /**
         * Sets the row of this component in the associated table.
         * 
         * @param row
         *            Integer.
         */
        public void setRow(int row) {
            m_row = row;
        }

        /**
         * Sets the column of this component in the associated table.
         * 
         * @param col
         *            Integer.
         */
        public void setColumn(int col) {
            m_col = col;
        }

        /**
         * Selects the current combobox item.
         * 
         * @param value
         *            String value.
         */
        public void selectValue(Object value) {
            // Only String values are selected; a value not in the option list leaves the combo
            // selection as it was.
            if (value instanceof String) {
                setSelectedItem((String) value);
            }
        }

        public String getValue() {
            return (String) getSelectedItem();
        }
    }

    /**
     * Class to implement a focus listener for managing focus changes in the parameter table.
     */
    private class TableFocusListener implements FocusListener {

        /**
         * Event notification upon gaining focus.
         * 
         * @param evt
         *            Focus event instance.
         */
        public void focusGained(FocusEvent evt) {

            // Retrieve source
            Object src = evt.getSource();

            // Start editing the first or last value depending on where the focus came from
            if (src == m_paramsTable) {
                int numRows = m_configParams.size();
                if (numRows > 0) {

                    // Get the opposing component
                    Component oppComp = evt.getOppositeComponent();
                    Component firstComp = m_focusPolicy.getFirstComponent(ConfigPanel.this);
                    Component prevComp = m_focusPolicy.getComponentBefore(ConfigPanel.this, m_paramsTable);
                    // Walks backward past disabled components (for example the create-in radios in
                    // edit mode) to find the component the focus really came from; stops at the
                    // first component so a fully disabled chain cannot loop forever.
                    while (!prevComp.isEnabled()) {
                        prevComp = m_focusPolicy.getComponentBefore(ConfigPanel.this, prevComp);
                        if (prevComp == firstComp) {
                            break;
                        }
                    }

                    // Focus arriving from the preceding enabled component means forward TAB
                    // traversal, so editing starts on the first value cell; focus from anywhere
                    // else (such as a mouse click) leaves the table as is.
                    if (oppComp == prevComp) {
                        changeEditingCell(0, 1);
                        return;
                    }

                    Component lastComp = m_focusPolicy.getLastComponent(ConfigPanel.this);
                    Component nextComp = m_focusPolicy.getComponentAfter(ConfigPanel.this, m_paramsTable);
                    // Same walk forward, stopping at the last component, so that SHIFT+TAB
                    // arriving from the next enabled component starts editing on the last value
                    // cell.
                    while (!nextComp.isEnabled()) {
                        nextComp = m_focusPolicy.getComponentAfter(ConfigPanel.this, nextComp);
                        if (nextComp == lastComp) {
                            break;
                        }
                    }

                    if (oppComp == nextComp) {
                        changeEditingCell(numRows - 1, 1);
                        return;
                    }

                }
            }

        }

        /**
         * Event notification upon losing focus.
         * 
         * @param evt
         *            Focus event instance.
         */
        public void focusLost(FocusEvent evt) {

            // Retrieve source
            Object src = evt.getSource();

            // User clicked outside the edit field (and table).
            if (src instanceof PasswordFieldCell || src instanceof TextFieldCell) {

                // Get the opposing component
                Component oppComp = evt.getOppositeComponent();
                // Editing stops only when focus leaves the table and its editors altogether;
                // moving between cells keeps the edit going.
                if (oppComp != m_paramsTable && !(oppComp instanceof PasswordFieldCell)
                        && !(oppComp instanceof TextFieldCell)) {

                    // Finish editing
                    if (m_paramsTable.isEditing()) {
                        m_paramsTable.getCellEditor().stopCellEditing();
                    }
                }
            }

        }

    }

    /**
     * Class for implementing a key handler where TAB key can be managed for handling parameter table.
     */
    private class TableKeyListener implements KeyListener {

        /**
         * Key event notification for a character being typed.
         * 
         * @param evt
         *            Key event instance.
         */
        public void keyTyped(KeyEvent evt) {

            // Retrieve source
            Object src = evt.getSource();

            // User has editing or clicked on the table on the "value" columns
            if (src == m_paramsTable) {

                int numRows = m_configParams.size();
                if (numRows > 0) {

                    // Get the key details
                    char keyChar = evt.getKeyChar();
                    int modifiers = evt.getModifiers();
                    // A plain TAB or Enter on the table itself enters the first value cell; the
                    // modifiers must be exactly zero so that, for example, CTRL+TAB is left alone.
                    if (keyChar == '\t' && modifiers == 0 || keyChar == '\n' && modifiers == 0) {
                        // User has hit an Enter or TAB. Should edit the first cell
                        changeEditingCell(0, 1);

                    } else if (keyChar == '\t' && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {

                        // User has hit a SHIFT+TAB. Should edit the last cell
                        changeEditingCell(numRows - 1, 1);
                    }
                }

            } else {

                int row = 0;

                // User is editing a row
                if (src instanceof PasswordFieldCell) {
                    PasswordFieldCell cell = (PasswordFieldCell) src;
                    row = cell.getRow();
                } else if (src instanceof TextFieldCell) {
                    TextFieldCell cell = (TextFieldCell) src;
                    row = cell.getRow();
                } else {
                    return;
                }

                // Get the key details
                char keyChar = evt.getKeyChar();
                int modifiers = evt.getModifiers();

                int numRows = m_configParams.size();

                // Inside an editor, TAB or Enter moves to the next parameter row; from the last
                // real row it leaves the table for the next enabled component in the panel's own
                // focus order. The padded empty rows are never entered.
                if (keyChar == '\t' && modifiers == 0 || keyChar == '\n' && modifiers == 0) {
                    // User has hit an Enter or TAB
                    if (row < 0) {
                        changeEditingCell(0, 1);
                    } else if (row >= numRows - 1) {

                        Component nextComp = m_focusPolicy.getComponentAfter(ConfigPanel.this, m_paramsTable);
                        Component lastComp = m_focusPolicy.getLastComponent(ConfigPanel.this);
                        while (!nextComp.isEnabled()) {
                            nextComp = m_focusPolicy.getComponentAfter(ConfigPanel.this, nextComp);
                            if (nextComp == lastComp) {
                                break;
                            }
                        }

                        nextComp.requestFocusInWindow();
                    } else {
                        changeEditingCell(row + 1, 1);
                    }
                    // Consumed so the editor component does not also act on the key, such as
                    // inserting a tab or triggering default focus traversal.
                    evt.consume();

                } else if (keyChar == '\t' && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {

                    // User has hit a SHIFT+TAB
                    if (row <= 0) {

                        Component prevComp = m_focusPolicy.getComponentBefore(ConfigPanel.this, m_paramsTable);
                        Component firstComp = m_focusPolicy.getFirstComponent(ConfigPanel.this);
                        while (!prevComp.isEnabled()) {
                            prevComp = m_focusPolicy.getComponentBefore(ConfigPanel.this, prevComp);
                            if (prevComp == firstComp) {
                                break;
                            }
                        }
                        prevComp.requestFocusInWindow();

                    } else if (row >= numRows) {
                        changeEditingCell(numRows - 1, 1);
                    } else {
                        changeEditingCell(row - 1, 1);
                    }

                    evt.consume();
                }
            }
        }

        /**
         * Key event notification for a key being pressed.
         * 
         * @param evt
         *            Key event instance.
         */
        public void keyPressed(KeyEvent evt) {

            // Retrieve source
            Object src = evt.getSource();

            // User has editing or clicked on the table on the "value" columns
            if (src == m_paramsTable || src instanceof PasswordFieldCell || src instanceof TextFieldCell) {

                // Get the key details
                char keyChar = evt.getKeyChar();
                int modifiers = evt.getModifiers();
                // Pressed and released events for the same keys are consumed too, so only keyTyped
                // decides the navigation and the table's default TAB and Enter actions never run.
                if (keyChar == '\t' && modifiers == 0 || keyChar == '\n' && modifiers == 0 ||
                    keyChar == '\t' && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
                    evt.consume();
                }
            }
        }

        /**
         * Key event notification for a key being released.
         * 
         * @param evt
         *            Key event instance.
         */
        public void keyReleased(KeyEvent evt) {

            // Retrieve source
            Object src = evt.getSource();

            // User has editing or clicked on the table on the "value" columns
            if (src == m_paramsTable || src instanceof PasswordFieldCell || src instanceof TextFieldCell) {

                // Get the key details
                char keyChar = evt.getKeyChar();
                int modifiers = evt.getModifiers();
                if (keyChar == '\t' && modifiers == 0 || keyChar == '\n' && modifiers == 0 ||
                    keyChar == '\t' && (modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
                    evt.consume();
                }
            }
        }

    }

    /**
     * Implementation of property validation.
     */
    private class ValidateActionListener implements ActionListener {

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent event) {

            // Update status

            m_testStatusScrollPane.setText(InterfaceUtils.getUIString("TEST_STATUS_TESTING"));

            // Trigger parameter validation
            if (validateConfig()) {

                // Run in a progress thread
                ProgressRunnable tester = new ProgressRunnable() {

                    private static final String OPERATION_SUCCESS = "success";
                    private static final String OPERATION_FAILED = "failed";

                    protected Object doWork() {

                        try {
                            // Test the connection
                            if (!ConnectionUtils.testConnection(m_configParams)) {
                                updateStatus(InterfaceUtils.getUIString("TEST_FAILED_GENERIC"));
                                return OPERATION_FAILED;
                            }
                        } catch (Exception e) {
                            // The exception's cause chain is written into the status text;
                            // failures inside doWork are reported only there.
                            handleValidateError("ERR_CONFIG_PARAMS_TITLE", "ERR_CONFIG_PARAMS_DESC", e);
                            return OPERATION_FAILED;
                        }

                        return OPERATION_SUCCESS;
                    }

                    protected void finish(Object result) {
                        // A null result, such as from a cancelled run, clears the status; a failed
                        // result leaves the failure text set in doWork.
                        if (result == null) {
                            updateStatus("");
                        } else {
                            if (result.equals(OPERATION_SUCCESS)) {
                                updateStatus(InterfaceUtils.getUIString("TEST_STATUS_SUCCESS"));
                            }
                        }
                    }

                    protected int getProgressShowDelay() {
                        // The progress dialog appears only if the test runs longer than 500
                        // milliseconds.
                        return 500;
                    }
                };

                // Update basic progress dialog settings
                tester.setTitle(InterfaceUtils.getUIString("TEST_STATUS_TESTING"));
                tester.setMessage(InterfaceUtils.getUIString("TEST_WAIT"));
                tester.setCancelable(true);

                // Start the validation thread
                try {
                    // The test runs through ProgressRunnable with the cancelable progress dialog
                    // set up above.
                    tester.start(true);
                } catch (ProgressException e) {
                    handleValidateError("ERR_TEST_CONN_TITLE", "ERR_TEST_CONN_DESC", e);
                }

            } else {
                updateStatus(InterfaceUtils.getUIString("TEST_FAILED_GENERIC"));
            }

        }

        /**
         * Handles a validation error.
         * 
         * @param errorTitleId
         *            Error dialog title identifier.
         * @param errorDescId
         *            Error dialog description identifier.
         * @param e
         *            Exception instance if any.
         */
        private void handleValidateError(String errorTitleId, String errorDescId, Exception e) {

            InterfaceUtils.getUIString(errorTitleId);
            InterfaceUtils.getUIString(errorDescId);

            // Check for nested exceptions
            StringBuilder sb = new StringBuilder(InterfaceUtils.getUIString("TEST_STATUS_FAILED"));
            // Each level of the cause chain is added on its own line, outermost first; a null
            // message is added as the text "null".
            Throwable cause = e;
            while (cause != null) {
                String msg = cause.getMessage();
                sb.append("\n ").append(msg);
                cause = cause.getCause();
            }

            // Update the status
            updateStatus(sb.toString());

        }

        /**
         * Updates the validation status message.
         * 
         * @param status
         *            Status message to display.
         */
        private void updateStatus(String status) {

            m_testStatusScrollPane.setText(status);

            AccessibleContext ac = m_testStatusScrollPane.getAccessibleContext();
            ac.setAccessibleName(InterfaceUtils.getUIString("TEST_STATUS_ACC_NAME"));
            ac.setAccessibleDescription(status);

            // Focus moves to the status text, and its accessible description is set, so that
            // screen readers announce the result.
            m_testStatusScrollPane.getLabelComponent().requestFocusInWindow();

        }

    }

}
