// Stand-in for the IDE's read-only description area, so that 074_jdev runs here.
package oracle.ide.controls;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A scroll pane around wrapped, read-only text. */
public class DescriptionScrollPane extends JScrollPane {
    private final JTextArea text = new JTextArea(3, 30);

    public DescriptionScrollPane() {
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        setViewportView(text);
    }

    public void setText(String s) {
        text.setText(s);
        text.setCaretPosition(0);
    }

    public String getText() {
        return text.getText();
    }

    public Component getLabelComponent() {
        return text;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (text != null) {
            text.setBackground(bg);
        }
    }
}
