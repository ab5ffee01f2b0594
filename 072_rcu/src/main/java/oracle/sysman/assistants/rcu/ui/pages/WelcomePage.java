package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.help.Help;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 *	Introduction wizard page for RCU.
 */
public class WelcomePage extends RCUWizardPage
{
	private String instruction;

	/**
	 *Constructor
	 */
	public WelcomePage(Image image, String instruction)
	{
		this.instruction = instruction;

		/** set the tree label text - this is the actual text displayed in the wizard tree */
		setLabel(RCUResource.getString("WELCOME_PAGE_TITLE"));

		/** sets the page title for this wizard page */
		setPageTitle(RCUResource.getString("RCU_TITLE"));

		// The instruction also serves as the accessible description of the page.
		super.setAccessibleDescription(instruction);
	}

	protected void onCreatePage()
	{
		/** retrieve the interactive area from the wizard page */
		JPanel contentPanel = (JPanel)getInteractiveArea();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		/** specify the layout that should be used for the panel */
		contentPanel.setLayout(gbl);

		/** retrieve copyright message from resource bundle */
		String copyRightMsg = RCUResource.getString("UI_COPYRIGHT");

		/** create the instruction label */
		MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), instruction);

		/** add the instruction label to the panel using the Layout class */
		Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, 2, GridBagConstraints.PAGE_START, -1, -1, 0, 1, 1.0, 1.0, new Insets(5,5,0,0));

		/** create text area for copyright message */
	    JTextArea copyRightText = new JTextArea(copyRightMsg);
		// Not opaque and no border, so the text blends with the panel like a label.
		copyRightText.setOpaque(false);
		copyRightText.setEditable(false);
		copyRightText.setBorder(BorderFactory.createEmptyBorder());

		/** add the copyright text to the panel using the Layout class and display it at the bottom of the wizard panel */
		Layout.addComponent(copyRightText, contentPanel, gbl, gbc, 2, GridBagConstraints.PAGE_END, -1, -1, 0, 1, 1.0, 1.0, new Insets(0,5,5,0));

		copyRightText.setFocusable(true);
	}

	protected boolean updateModel()
	{
		return true;
	}

	protected void initializePage()
	{
	}

	protected void onSetActive()
	{
		// The superclass handling runs first, and the title is then set on every activation, so
		// any title set by another page is overwritten.
		super.onSetActive();
		((WizardFrame)getWizard().getWizardWindow()).setWizardTitle(RCUResource.getString("RCU_TITLE"));
		// Passing null clears any validation message pane left by another page.
		getWizard().setValidationMessagePane(null);
	}

	/**
	 Provides OLH wizard topic invocation for specific wizard pages.
	 @return The help ID for welcome page.
	*/
	protected String getHelpID()
	{
		return "welcome_page";
	}

	/**
	 Override to provide OLH wizard topic invocation.
	*/
	public boolean doHelp()
	{
		// The model is cast to the interactive type, so it must be that type when help is
		// requested.
		Help help = ((InteractiveRCUModel)(SingletonRCUModel.getModel())).getHelpProvider();

		try
		{
			// The topic name is the same string that getHelpID returns.
			help.showTopic(((InteractiveRCUModel)(SingletonRCUModel.getModel())).getHelpSet(), "welcome_page");
		}
		catch (Exception e)
		{
			// A failure to show help is only logged, and the method still returns true.
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "", e);
		}

		return true;
	}
}
