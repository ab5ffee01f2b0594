package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * Wizard page where the user moves container names between two lists with a shuttle.
 */
public class SelectContainerPage extends RCUWizardPage implements ActionListener
{
	public SelectContainerPage()
	{
		/** set the tree label text - this is the actual text displayed in the wizard tree */
		setLabel(RCUResource.getMessage("SELECT_CONTAINERS_TITLE"));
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
		MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getMessage("SELECT_CONTAINERS_INSTRUCTION"));

		// Pickers are built before the shuttle, because the shuttle takes them as its two sides.
		initPickers();
		initShuttle();

		Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, 2, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 1.0, 0.0, new Insets(0,0,0,0));
		Layout.addComponent(m_shuttle, contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 0.0, new Insets(10,20,0,0));

        /** create an empty label and place it at the bottom of the panel - necessary for the layout to work nicely */
		Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, 1, GridBagConstraints.NORTHWEST, -1, -1, 0, 1, 0.0, 1.0, new Insets(0,0,0,0));
	}

	private void initPickers()
	{
		// These names start in the source list and the entry below starts in the target list.
		String[] fromArray = {"PRODUCTION", "TESTING", "STAGE", "QA2"};
		JList fromList = new JList(fromArray);

		m_fromPicker = new ListPicker(fromList);

		String[] toArray = {"QA1"};
		JList toList = new JList(toArray);

		m_toPicker = new ListPicker(toList);
	}

	private void initShuttle()
	{
		m_shuttle = new Shuttle();
		m_shuttle.setFromPicker(m_fromPicker);
		m_shuttle.setToPicker(m_toPicker);
		// A fixed preferred size keeps the shuttle from collapsing, since its layout weights are
		// zero.
		m_shuttle.setPreferredSize(new Dimension(400, 250));
	}

	protected void initializePage()
	{
	}

	/**
	 * Always reports success, so the selection does not block leaving the page.
	 */
	protected boolean updateModel()
	{
		return true;
	}

	protected String getHelpID()
	{
		return "select_container_page";
	}

	public void actionPerformed(ActionEvent event)
	{
	}

	private Shuttle m_shuttle;
	private ListPicker m_fromPicker;
	private ListPicker m_toPicker;
}
