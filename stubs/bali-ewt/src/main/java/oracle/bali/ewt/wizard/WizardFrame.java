// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.wizard;

import javax.swing.JFrame;

/** A frame that holds a wizard. */
public class WizardFrame extends JFrame {
    private final Wizard m_wizard;

    public WizardFrame(Wizard wizard) {
        m_wizard = wizard;
        wizard.setWizardWindow(this);
        setContentPane(wizard);
    }

    public Wizard getWizard() {
        return m_wizard;
    }

    public void setWizardTitle(String title) {
        setTitle(title);
    }
}
