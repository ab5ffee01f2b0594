// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A wizard: the list of its pages on the left, the shown page's panel, and an optional message pane below it. */
public class Wizard extends JPanel {
    private final List<WizardPage> m_pages = new ArrayList<>();
    private final DefaultListModel<String> m_labels = new DefaultListModel<>();
    private final JList<String> m_tree = new JList<>(m_labels);
    private final JPanel m_cards = new JPanel(new CardLayout());
    private Component m_messagePane;
    private Window m_window;
    private WizardPage m_selected;

    public Wizard() {
        super(new BorderLayout(8, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        m_tree.setEnabled(false);
        JScrollPane left = new JScrollPane(m_tree);
        left.setPreferredSize(new java.awt.Dimension(180, 0));
        add(left, BorderLayout.WEST);
        add(m_cards, BorderLayout.CENTER);
    }

    public void addPage(WizardPage page) {
        page.setWizard(this);
        m_pages.add(page);
        m_labels.addElement(page.getLabel());
        m_cards.add(page.getInteractiveArea(), String.valueOf(m_pages.size() - 1));
    }

    /** Shows a page (added before) and lets it set itself up. */
    public void setSelectedPage(WizardPage page) {
        int index = m_pages.indexOf(page);
        if (index < 0) {
            throw new IllegalArgumentException("Page not in this wizard: " + page.getLabel());
        }
        m_selected = page;
        m_tree.setSelectedIndex(index);
        ((CardLayout) m_cards.getLayout()).show(m_cards, String.valueOf(index));
        page.onSetActive();
        if (page.getInitialFocus() != null) {
            page.getInitialFocus().requestFocusInWindow();
        }
        revalidate();
        repaint();
    }

    public WizardPage getSelectedPage() {
        return m_selected;
    }

    /** Shows a component below the page, or none with null. */
    public void setValidationMessagePane(Component pane) {
        if (m_messagePane != null) {
            remove(m_messagePane);
        }
        m_messagePane = pane;
        if (pane != null) {
            add(pane, BorderLayout.SOUTH);
        }
        revalidate();
    }

    public Component getValidationMessagePane() {
        return m_messagePane;
    }

    public Window getWizardWindow() {
        return m_window;
    }

    void setWizardWindow(Window window) {
        m_window = window;
    }
}
