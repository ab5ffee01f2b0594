// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.wizard;

import java.awt.Component;

import javax.swing.JPanel;

/** A page of a wizard: its label in the wizard's page list and the panel that the page fills. */
public class WizardPage {
    private final JPanel m_interactiveArea = new JPanel();
    private String m_label;
    private Component m_initialFocus;
    private Wizard m_wizard;

    public Component getInteractiveArea() {
        return m_interactiveArea;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public String getLabel() {
        return m_label;
    }

    public void setInitialFocus(Component c) {
        m_initialFocus = c;
    }

    public Component getInitialFocus() {
        return m_initialFocus;
    }

    public Wizard getWizard() {
        return m_wizard;
    }

    void setWizard(Wizard wizard) {
        m_wizard = wizard;
    }

    /** Called by the wizard each time the page is shown. */
    protected void onSetActive() {
    }
}
