// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.shuttle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Two pickers side by side with buttons that move the selected (or all) items between them. */
public class Shuttle extends JPanel {
    private ListPicker m_from;
    private ListPicker m_to;
    private final JPanel m_buttons = new JPanel(new GridLayout(4, 1, 0, 4));

    public Shuttle() {
        super(new GridBagLayout());
        m_buttons.add(button(">", () -> m_to.add(m_from.takeSelected())));
        m_buttons.add(button(">>", () -> m_to.add(m_from.takeAll())));
        m_buttons.add(button("<", () -> m_from.add(m_to.takeSelected())));
        m_buttons.add(button("<<", () -> m_from.add(m_to.takeAll())));
        add(m_buttons, constraints(1, 0.0, GridBagConstraints.NONE));
    }

    private static GridBagConstraints constraints(int x, double weight, int fill) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.weightx = weight;
        c.weighty = 1.0;
        c.fill = fill;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 6, 0, 6);
        return c;
    }

    private JButton button(String text, Runnable move) {
        JButton b = new JButton(text);
        b.setName(text);
        b.addActionListener(e -> {
            if (m_from != null && m_to != null) {
                move.run();
            }
        });
        return b;
    }

    public void setFromPicker(ListPicker picker) {
        if (m_from != null) {
            remove(m_from);
        }
        m_from = picker;
        add(picker, constraints(0, 1.0, GridBagConstraints.BOTH));
        revalidate();
    }

    public void setToPicker(ListPicker picker) {
        if (m_to != null) {
            remove(m_to);
        }
        m_to = picker;
        add(picker, constraints(2, 1.0, GridBagConstraints.BOTH));
        revalidate();
    }

    public ListPicker getFromPicker() {
        return m_from;
    }

    public ListPicker getToPicker() {
        return m_to;
    }
}
