/*
 * Borderless window that shows the translator image centred on the screen; main only builds and
 * shows it.
 */
package com.bea.wlxt.FormatBuilder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

public class SplashScreen extends JWindow 
{
  public void setUpFrame()
  {
    Container cp = getContentPane();
    
    JPanel panel = new JPanel();
    // getResource resolves the image name relative to this class's package on the classpath.
    JLabel label = new JLabel(new ImageIcon(getClass().
                                                getResource ("weblogic_xml_translator.gif")));
    panel.add(label);

    panel.setBorder(LineBorder.createBlackLineBorder());
    cp.add(panel, BorderLayout.CENTER);

    // pack must run first so that getSize returns the image's size; a 400 by 300 window on a 1024
    // by 768 screen goes to 312, 234.
    pack();
    Dimension dialogDim = getSize();
    Dimension screenSize = getToolkit().getScreenSize();
    Point location = new Point();
    location.translate((screenSize.width - dialogDim.width) / 2,
        (screenSize.height - dialogDim.height) / 2);
    setLocation(location.x, location.y);
    setVisible(true);
  }

  public static void main (String[] args)
  {
    SplashScreen splashScreen = new SplashScreen ();
    splashScreen.setUpFrame();
  }
}
