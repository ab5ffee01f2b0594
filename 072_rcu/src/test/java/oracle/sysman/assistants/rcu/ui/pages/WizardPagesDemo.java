/*
 * Picks the page named in the first argument, or welcome when none is given, and refuses any other
 * name before building anything. It installs an InteractiveRCUModel as the shared model. Then, on
 * the Swing event thread, it adds the three pages to the wizard in order, shows the frame and
 * selects the chosen page by its index in that same order.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;

/** Does the assistant's part: shows the three pages in a wizard frame, opening the one named (welcome, container, select). */
public class WizardPagesDemo {
    public static void main(String[] args) throws Exception {
        String show = args.length > 0 ? args[0] : "welcome";
        // The index must follow the order of the page array below; for example container gives 1,
        // the second page.
        int index = java.util.Arrays.asList("welcome", "container", "select").indexOf(show);
        if (index < 0) {
            throw new IllegalArgumentException("Unknown page " + show + " (welcome, container, select)");
        }
        SingletonRCUModel.setModel(new InteractiveRCUModel());
        SwingUtilities.invokeAndWait(() -> {
            Wizard wizard = new Wizard();
            WizardFrame frame = new WizardFrame(wizard);
            RCUWizardPage welcome = new WelcomePage(null, "This assistant creates and drops the schemas of the components.");
            RCUWizardPage container = new RepContainerPage();
            RCUWizardPage select = new SelectContainerPage();
            wizard.addPage(welcome);
            wizard.addPage(container);
            wizard.addPage(select);
            frame.setSize(760, 480);
            frame.setDefaultCloseOperation(WizardFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
            wizard.setSelectedPage(new RCUWizardPage[] {welcome, container, select}[index]);
        });
    }
}
