// Stand-in for the IDE toolkit's dialog header, so that 074_jdev runs here.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A white band at the top of a dialog: a description (wrapped) and an image. */
public class DialogHeader extends JPanel {
    public DialogHeader(String description, Image image) {
        super(new BorderLayout(8, 0));
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(new JLabel("<html><body style='width:460px'>" + description.replace("&", "&amp;").replace("<", "&lt;") + "</html>"),
                BorderLayout.CENTER);
        if (image != null) {
            add(new JLabel(new ImageIcon(image)), BorderLayout.EAST);
        }
    }
}
