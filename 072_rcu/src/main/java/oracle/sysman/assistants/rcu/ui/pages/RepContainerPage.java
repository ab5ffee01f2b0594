package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Wizard page that offers to create a new container by name or pick an existing one from a list.
 */
public class RepContainerPage extends RCUWizardPage implements ActionListener
{
	/** private constants */
	private static final String CREATE_MRC = "CREATE_MRC";
	private static final String EXISTING_MRC = "EXISTING_MRC";

	public RepContainerPage()
	{
		/** set the tree label text - this is the actual text displayed in the wizard tree */
		setLabel(RCUResource.getString("MRC_TITLE"));
	}

	protected void onCreatePage()
	{
		/** retrieve the interactive area from the wizard page */
		JPanel contentPanel = (JPanel)getInteractiveArea();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		/** specify the layout that should be used for the panel */
		contentPanel.setLayout(gbl);

		/** create the instruction label */
		MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("MRC_INSTRUCTION"));

		/** create text fields, combo boxes and the labels for the text/combo fields */
		m_MRCName = new JTextField(15);
		m_newMRCLabel = new JLabel(RCUResource.getString("NEW_MRC_FIELD_LABEL"));
		// Linking the label to the field lets the label's mnemonic move focus to the field.
		m_newMRCLabel.setLabelFor(m_MRCName);

		m_selectMRC = new JComboBox();
		m_existingMRCLabel = new JLabel(RCUResource.getString("EXISTING_MRC_CHOICE_LABEL"));
		m_existingMRCLabel.setLabelFor(m_selectMRC);

        /** create the button group and the radio buttons */
		initRadioButtons();

        /** add each component to the panel using the Layout class */
		Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, 2, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(0,0,0,0));
		// Each option row is followed by its label and field, indented further (40 versus 20) to
		// show they belong to that option.
		Layout.addComponent(m_createMRC, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(10,20,0,0));
		// The label and its field sit on one row, with the field closing the row.
		Layout.addComponent(m_newMRCLabel, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5,40,0,10));
		Layout.addComponent(m_MRCName, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(5,40,0,10));

		Layout.addComponent(m_existingMRC, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(10,20,0,0));
		Layout.addComponent(m_existingMRCLabel, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 1, 1, 0.0, 0.0, new Insets(5,40,0,10));
		Layout.addComponent(m_selectMRC, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(5,40,0,10));

        /** create an empty label and place it at the bottom of the panel - necessary for the layout to work nicely */
		Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 1.0, new Insets(0,0,0,0));
	}

    /** This performs the logic to create the radio buttons and groups them */
	private void initRadioButtons()
	{
		m_createMRC = new JRadioButton();
		UIUtils.setMnemonic(m_createMRC, RCUResource.getString("NEW_MRC_RADIO_LABEL"));
		m_createMRC.setActionCommand(CREATE_MRC);
		// The create option starts selected; the group then keeps exactly one of the two selected.
		m_createMRC.setSelected(true);
		m_createMRC.addActionListener(this);

		m_existingMRC = new JRadioButton();
		UIUtils.setMnemonic(m_existingMRC, RCUResource.getString("EXISTING_MRC_RADIO_LABEL"));
		m_existingMRC.setActionCommand(EXISTING_MRC);
		m_existingMRC.addActionListener(this);

		// Grouping makes the two options mutually exclusive, so selecting one clears the other.
		m_buttonGroup = new ButtonGroup();
		m_buttonGroup.add(m_createMRC);
		m_buttonGroup.add(m_existingMRC);
	}

	protected void initializePage()
	{
		// Clicking fires the action listener and leaves the create option selected each time the
		// page is initialized, even if the user chose the other option before.
		m_createMRC.doClick();

        /** sets the initial focus to the createMRC button */
		setInitialFocus(m_createMRC);

		m_MRCName.setText("Testing");
        
		// Items are appended on each call, so initializing the page again adds the three names a
		// second time.
		m_selectMRC.addItem("Production");
		m_selectMRC.addItem("QA");
		m_selectMRC.addItem("Development");
        // Being editable lets the user type a name not in the list, so the selected item may be
        // any string.
        m_selectMRC.setEditable(true);

       /** set the initial selection to the first item in the list */
        m_selectMRC.setSelectedItem("Production");
	}

	/**
	 * Always reports success, so the wizard can leave this page whatever the fields hold.
	 */
	protected boolean updateModel()
	{

				return true;
	}

	public void actionPerformed(ActionEvent e)
	{

	}

	protected String getHelpID()
	{
		return "repository_container_page";
	}

	/** the labels for the text/combo fields */
	private JLabel m_newMRCLabel;
	private JLabel m_existingMRCLabel;

	/** The text field and combo box for the container name */
	private JTextField m_MRCName;
	private JComboBox m_selectMRC;

	/** the radio buttons for the components */
	private JRadioButton m_createMRC;
	private JRadioButton m_existingMRC;

	/** The button group for the radio buttons */
	private ButtonGroup m_buttonGroup;
}
