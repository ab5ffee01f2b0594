/*
 * Builds the titled Debug panel: a scrollable text area with a pop-up menu, sized from a width and
 * height saved in the FormatTester's properties. storeSize and restoreSize keep the viewport size
 * in memory only. saveSize also writes it into the same Properties object, under the DEBUG.WIDTH
 * and DEBUG.HEIGHT keys that the constructor reads.
 */
package com.bea.wlxt.FormatTester;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * A component that displays all of the debugging output.
 */
public class DebugPanel extends JPanel {

    JTextArea debugArea;
    private FormatTester formatTester;
    private Dimension mySize;
    private JViewport port;
    private Properties properties;

    public static final String DEBUG_WIDTH_PROPERTY = "DEBUG.WIDTH";
    public static final String DEBUG_HEIGHT_PROPERTY = "DEBUG.HEIGHT";
    /**
     * Height in pixels used when no height has been saved.
     */
    public static final String DEBUG_DEFAULT_HEIGHT = "110";


    public DebugPanel(FormatTester ft) {
        super(new BorderLayout());

        formatTester = ft;

        //Add a text area to display information.
        debugArea = new JTextArea();

        //Get properties information
        properties = formatTester.getProperties();

        DebugAreaPopUpMenu debugMenu = new DebugAreaPopUpMenu(formatTester, debugArea);
        debugArea.addMouseListener(new TextAreaMouseListener(debugMenu));

        //Clear the clipboard
        StringSelection selection = new StringSelection("");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);

        JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        port = scrollPane.getViewport();
        //Restore the saved size of the debug area
        int w = Integer.parseInt(properties.getProperty(DEBUG_WIDTH_PROPERTY,Integer.toString(scrollPane.getWidth())));
        // Without a saved width, the scroll pane's current width is used, which is 0 for a pane
        // not yet laid out; a stored value that is not an integer makes parseInt throw
        // NumberFormatException.
        int h = Integer.parseInt(properties.getProperty(DEBUG_HEIGHT_PROPERTY,DEBUG_DEFAULT_HEIGHT));
        mySize = new Dimension(w,h);
        port.setPreferredSize(mySize);

        port.add(debugArea);

        add(scrollPane, BorderLayout.CENTER);
        // Add padding with an invisible component below the scroll pane
        add(Box.createVerticalStrut(5), BorderLayout.SOUTH);

        TitledBorder titleBorder = new TitledBorder(new EtchedBorder(), " Debug ");
        titleBorder.setTitleColor(Color.black);
        setBorder(titleBorder);
    }

    public void storeSize() {
        // Captures the viewport's actual on-screen size, which restoreSize later reapplies as the
        // preferred size.
        mySize = port.getSize();
    }
    public void restoreSize() {
        port.setPreferredSize(mySize);
    }
    //Store the current size in the properties
    public void saveSize() {
        // Refreshes the cached size from the viewport before writing both dimensions as decimal
        // strings.
        mySize = port.getSize();
        properties.setProperty(DEBUG_WIDTH_PROPERTY, Integer.toString(mySize.width));
        properties.setProperty(DEBUG_HEIGHT_PROPERTY, Integer.toString(mySize.height));
    }
}
