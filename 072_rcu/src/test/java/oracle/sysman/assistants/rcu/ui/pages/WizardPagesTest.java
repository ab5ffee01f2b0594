/*
 * Builds the assistant's wizard pages on the Swing event thread and inspects the components they
 * create. The first test selects each container page and checks its radio buttons, default text,
 * combo choice and shuttle lists. The second shows the welcome page in a frame, checks its title
 * and texts, and asks it to open help from a help set written to a temporary folder. It needs a
 * display and is skipped when headless.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.help.library.helpset.HelpSet;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WizardPagesTest {

    @TempDir
    Path helpDir;

    /**
     * Walks the component tree depth first, adding a match before searching inside it, so results
     * come in layout order and get(0) is the first such component on the page.
     */
    private static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Every Swing component is a Container, so the walk also searches inside components
            // that matched.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    void theContainerPagesBuildTheirPanels() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Wizard wizard = new Wizard();
            RepContainerPage rep = new RepContainerPage();
            SelectContainerPage select = new SelectContainerPage();
            wizard.addPage(rep);
            wizard.addPage(select);

            wizard.setSelectedPage(rep);
            JPanel panel = (JPanel) rep.getInteractiveArea();
            List<JRadioButton> radios = find(panel, JRadioButton.class);
            assertEquals("Create a new container", radios.get(0).getText());
            assertTrue(radios.get(0).isSelected());
            // getMnemonic returns an int, so 'U' is compared as 85, the key code of U.
            assertEquals('U', radios.get(1).getMnemonic());
            assertEquals("Testing", find(panel, JTextField.class).get(0).getText());
            assertEquals("Production", find(panel, JComboBox.class).get(0).getSelectedItem());

            wizard.setSelectedPage(select);
            Shuttle shuttle = find((JPanel) select.getInteractiveArea(), Shuttle.class).get(0);
            // Both pickers are compared in exact order: the four containers left to choose, then
            // the one already chosen.
            assertArrayEquals(new Object[] {"PRODUCTION", "TESTING", "STAGE", "QA2"}, shuttle.getFromPicker().getItems());
            assertArrayEquals(new Object[] {"QA1"}, shuttle.getToPicker().getItems());
            assertEquals("Select Containers", select.getLabel());
        });
    }

    @Test
    void theWelcomePageShowsInTheWizardFrameAndOpensItsHelp() throws Exception {
        // assumeFalse skips the test, rather than failing it, when no display is available.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb-run)");
        InteractiveRCUModel model = new InteractiveRCUModel();
        Path helpSet = helpDir.resolve("rcu.hs");
        Files.writeString(helpSet, "<helpset/>");
        // The page file sits beside the help set, and the last check expects help to have shown
        // it.
        Files.writeString(helpDir.resolve("welcome_page.html"), "<html><body>Welcome page help</body></html>");
        model.setHelpSet(new HelpSet(helpSet.toUri().toURL()));
        // Installed before the page is built on the event thread below.
        SingletonRCUModel.setModel(model);
        SwingUtilities.invokeAndWait(() -> {
            Wizard wizard = new Wizard();
            WizardFrame frame = new WizardFrame(wizard);
            WelcomePage welcome = new WelcomePage(null, "This assistant creates the schemas of the components.");
            wizard.addPage(welcome);
            wizard.setSelectedPage(welcome);

            assertEquals("Repository Creation Utility", frame.getTitle());
            JPanel panel = (JPanel) welcome.getInteractiveArea();
            assertEquals("This assistant creates the schemas of the components.",
                         find(panel, MultiLineLabel.class).get(0).getText());
            assertTrue(find(panel, JTextArea.class).get(0).getText().startsWith("Copyright"));
            assertTrue(welcome.doHelp());
            // Disposes every window except the wizard frame, which is disposed at the end.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w != frame) {
                    w.dispose();
                }
            }
            // The help provider records the last URL it showed, so the check needs no help window
            // to stay open.
            assertTrue(model.getHelpProvider().getLastShown().toString().endsWith("/welcome_page.html"));
            frame.dispose();
        });
    }
}
