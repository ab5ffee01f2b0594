package com.oracle.cie.common.ui.gui;

import java.awt.BorderLayout;
import java.awt.Window;
import java.net.URL;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * A window without frame that shows an image, a title and a copyright line while a program
 * starts; the caller disposes of it.
 */
public class SplashWindow
{
    /**
     * Shows the splash window centred on the screen.
     *
     * @param image the image to show
     * @param title a line above the image, or null
     * @param copyright a line below the image, or null
     * @return the window, to be disposed of by the caller
     */
    public static Window splash(URL image, String title, String copyright)
    {
        JWindow window = new JWindow();
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        if (title != null)
        {
            panel.add(new JLabel(title, SwingConstants.CENTER), BorderLayout.NORTH);
        }
        if (copyright != null)
        {
            panel.add(new JLabel(copyright, SwingConstants.CENTER), BorderLayout.SOUTH);
        }
        window.getContentPane().add(panel);
        window.pack();
        GUIUtilities.centerOnScreen(window);
        window.setVisible(true);
        return window;
    }
}
