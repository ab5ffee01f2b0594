// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.ui;

import oracle.bali.ewt.wizard.WizardPage;

/**
 * A page of the assistant's wizard. The first time it is shown it builds its panel
 * (onCreatePage); each time, it fills it (initializePage). Leaving it asks updateModel.
 */
public abstract class RCUWizardPage extends WizardPage {
    private String m_pageTitle;
    private String m_accessibleDescription;
    private boolean m_created;

    protected abstract void onCreatePage();

    protected abstract void initializePage();

    protected abstract boolean updateModel();

    protected abstract String getHelpID();

    public boolean doHelp() {
        return false;
    }

    /** Called by the wizard when the user leaves the page; false keeps the user on it. */
    public boolean leavePage() {
        return updateModel();
    }

    protected void onSetActive() {
        if (!m_created) {
            onCreatePage();
            m_created = true;
        }
        initializePage();
    }

    public void setPageTitle(String title) {
        m_pageTitle = title;
    }

    public String getPageTitle() {
        return m_pageTitle;
    }

    public void setAccessibleDescription(String description) {
        m_accessibleDescription = description;
        getInteractiveArea().getAccessibleContext().setAccessibleDescription(description);
    }

    public String getAccessibleDescription() {
        return m_accessibleDescription;
    }
}
