// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

/** A read-only label whose text the wrapper breaks into lines that fit the label's width. */
public class MultiLineLabel extends JComponent {
    private static final int DEFAULT_WIDTH = 400;

    private final TextWrapper m_wrapper;
    private String m_text;

    public MultiLineLabel(TextWrapper wrapper, String text) {
        m_wrapper = wrapper;
        m_text = text == null ? "" : text;
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text == null ? "" : text;
        revalidate();
        repaint();
    }

    private List<String> lines(int width) {
        return m_wrapper.wrap(m_text, getFontMetrics(getFont()), width);
    }

    public Dimension getPreferredSize() {
        Insets in = getInsets();
        int width = getWidth() > 0 ? getWidth() - in.left - in.right : DEFAULT_WIDTH;
        FontMetrics fm = getFontMetrics(getFont());
        int max = 0;
        List<String> lines = lines(width);
        for (String l : lines) {
            max = Math.max(max, fm.stringWidth(l));
        }
        return new Dimension(max + in.left + in.right, lines.size() * fm.getHeight() + in.top + in.bottom);
    }

    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(getForeground());
        int y = in.top + fm.getAscent();
        for (String l : lines(getWidth() - in.left - in.right)) {
            g.drawString(l, in.left, y);
            y += fm.getHeight();
        }
    }
}
