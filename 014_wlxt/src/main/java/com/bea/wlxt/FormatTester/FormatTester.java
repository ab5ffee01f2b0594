/*
 * Runs a Swing window for testing the message format held by a FormatBuilder. The window has a
 * binary hex panel and an XML editor side by side above a debug panel, plus a menu bar. Menu
 * handlers pass file I/O and conversions to the GUIController in brain. The four conversion
 * handlers run through SwingWorker subclasses: each disables its menu item and shows a wait cursor
 * until finished() puts the result into a panel. Window location and size are read from the
 * builder's shared Properties at construction and written back by saveLocationAndSize, and
 * Visible() either uses them or centers the window over the builder's frame.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.FormatBuilder.FormatBuilder;
import com.bea.wlxt.SwingWorker;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Class to handle the GUI for the FormatTester.
 */
public class FormatTester
{
    JFrame jframe;
    FormatTesterMenuBar menu;
    DebugPanel debugPanel;
    JSplitPane debugSplitPane;
    BinaryDataPanel binaryPanel;
    JSplitPane binaryXMLSplitPane;
    XMLDataPanel xmlPanel;
    JTextArea xmlEditArea;


    /**
     * Supplies the shared Properties, the root message format checked before every conversion, and
     * the parent frame that Visible() centers over.
     */
    FormatBuilder fb;


    /**
     * Controller that does the file dialogs and conversions; every menu handler here delegates to
     * it.
     */
    GUIController brain;


    // True == use WLXT classes.  False == use my classes.
    public static boolean useWLXT = false;


    // Preferences setting
    /** Location of this window (persisted) */
    private Point location = null;

    /** Size of this window (persisted) */
    private Dimension currentSize = null;

    /** Handle to the Preferences object in FormatBuilder */
    private Properties properties;


    /**
     * Constructor should only be called when there is a Message Format.
     */
    public FormatTester (FormatBuilder fb) throws Exception
    {
        this.fb = fb;
        properties = fb.getProperties();

        // Tester should not be opened before there is a Message Format!
        if (fb.getRoot() == null)
            throw new RuntimeException ("ERROR: Tester should not be started " +
                                        "without a Message Format!");
        // Both the root and its message format must exist here, but the conversion handlers later
        // recheck only that the root is non-null.
        if (fb.getRoot().getMessageFormat() == null)
            throw new RuntimeException ("ERROR: Tester should not be started " +
                                        "without a Message Format!");

        jframe = new JFrame ("Format Tester");
        // The icon is looked up with getResource, so verify.gif is resolved relative to this
        // class's package.
        ImageIcon icon = new ImageIcon (this.getClass().getResource ("verify.gif"));
        jframe.setIconImage (icon.getImage());
        // Closing the window records its position and size in memory before disposing, so a later
        // Visible() restores them; nothing is written to Properties until saveLocationAndSize
        // runs.
        WindowListener l = new WindowAdapter()
            { public void windowClosing (WindowEvent e) { resetLocationAndSize(); jframe.dispose(); } };
        jframe.addWindowListener (l);

        Container contentPane = jframe.getContentPane();
        contentPane.setLayout (new BoxLayout (contentPane, BoxLayout.Y_AXIS));

        binaryPanel = new BinaryDataPanel (this);
        xmlPanel = new XMLDataPanel (this);
        // The editor is cached so the XML handlers can read and replace its text directly.
        xmlEditArea = xmlPanel.xmlEditArea;
        binaryXMLSplitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT, true, binaryPanel, xmlPanel);
        binaryXMLSplitPane.setOneTouchExpandable (true);
        debugSplitPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT, true);
        debugSplitPane.setTopComponent (binaryXMLSplitPane);
        debugSplitPane.setOneTouchExpandable (false);
        debugPanel = new DebugPanel (this);

        contentPane.add (debugSplitPane);

        // The menu is built after all the content panels.
        menu = new FormatTesterMenuBar (this);
        jframe.setJMenuBar (menu);

        // Created last, after every panel and the menu have been assigned.
        brain = new GUIController (this);

        // Set my state.
        getInitialLocationAndSize();
    }

    public void Visible()
    {
        // With no remembered geometry, the window is sized to its content and centered over the
        // builder's frame, then clamped to the screen. Example: frame at (100,100) sized 800x600
        // and window 600x400 gives (100+100, 100+100) = (200,200); if the window is wider than the
        // screen, screenSize.width - 600 is negative and max(0, …) pins x to 0.
        if (null == location || null == currentSize)
        {
            Container contentPane = jframe.getContentPane ();
            jframe.setSize (contentPane.getPreferredSize ());


            JFrame f = fb.getJFrame ();
            Dimension dialogDim = jframe.getSize ();
            Dimension frameDim  = f.getSize();

            Dimension screenSize =
                jframe.getToolkit().getScreenSize();

            // This local shadows the location field, so the computed position is not remembered by
            // this branch.
            Point location = f.getLocation();

            location.translate ((frameDim.width - dialogDim.width) / 2,
                                (frameDim.height - dialogDim.height) / 2);
            location.x = Math.max (0, Math.min(location.x, screenSize.width - dialogDim.width));
            location.y = Math.max (0, Math.min(location.y, screenSize.height - dialogDim.height));

            jframe.setLocation (location.x, location.y);
            // pack() then sizes the frame to its components' preferred sizes, menu bar included,
            // and keeps the location just set.
            jframe.pack ();
        }
        else
        {
            // These values come from the preferences read at construction or from an earlier
            // close.
            jframe.setLocation (location);
            jframe.setSize (currentSize);
        }

        jframe.setVisible (true);

        // This is the default focus when this window is (re-)shown.
        binaryPanel.hexPanel.requestFocus ();
    }

    public void setMFLFileName (String currentFile)
    {
        // STUB
    }

    // Menu handlers.
    public void openBinary ()
    {
        ByteArrayOutputStream bytes = brain.openBinary ();

        // Can get this if user does not select a file.
        if (bytes != null)
            binaryPanel.setBytes (bytes.toByteArray ());

        jframe.repaint ();
    }

    public void saveBinary ()
    {
        // Hands the panel's current bytes to the controller, which does the actual saving.
        brain.saveBinary (binaryPanel.getBytes ());

        jframe.repaint ();
    }

    public void clearBinary ()
    {
        binaryPanel.clear ();
    }

    /**
     * Builds binary in two steps on the worker, generating XML from the format and then converting
     * that XML with toBinary2.
     */
    public void generateBinary (final JMenuItem mi)
    {
        // Returns before the cursor or menu item is touched, so the item stays enabled when there
        // is no format.
        if (fb.getRoot() == null)
            return;

        // Show that this is a slow operation.
        jframe.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

        // Disabling the item keeps a second generation from starting until finished() re-enables
        // it.
        mi.setEnabled (false);
        class GenerateBinary extends SwingWorker
        {
            JMenuItem menuItem;
            byte[] bytes;

            public GenerateBinary (JMenuItem m)
            {
                menuItem = m;
            }

            /**
             * Results go into fields rather than the return value, and finished() reads them.
             */
            public Object construct ()
            {
                String xml = brain.generateXML ();
                bytes = brain.toBinary2 (xml);

                return null;
            }

            public void finished ()
            {
                // A null or empty result leaves the bytes already shown; the item and cursor are
                // restored either way.
                if (null != bytes && bytes.length > 0)
                    binaryPanel.setBytes (bytes);

                menuItem.setEnabled (true);
                jframe.setCursor (Cursor.getDefaultCursor ());
            }
        }

        SwingWorker worker = new GenerateBinary (mi);
        worker.start ();
    }

    public void openXML ()
    {
        String xml = brain.openXML ();

        if (xml != null)
        {
            xmlEditArea.setText (xml);
            xmlEditArea.setCaretPosition (0);
        }

        jframe.repaint ();
    }

    public void saveXML ()
    {
        brain.saveXML (xmlEditArea.getText ());

        jframe.repaint ();
    }

    public void clearXML ()
    {
        xmlEditArea.setText ("");
        xmlEditArea.setCaretPosition (0);
    }

    public boolean toggleXMLDisplay ()
    {
        return brain.toggleXMLDisplay ();
    }

    public void generateXML (final JMenuItem mi)
    {
        if (fb.getRoot() == null)
            return;

        // Show that this is a slow operation.
        jframe.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

        // Disabled until finished() runs, so only one XML generation is in flight from this item.
        mi.setEnabled (false);
        class GenerateXML extends SwingWorker
        {
            JMenuItem menuItem;
            String xml;

            public GenerateXML (JMenuItem m)
            {
                menuItem = m;
            }

            public Object construct ()
            {
                xml = brain.generateXML ();

                return null;
            }

            public void finished ()
            {
                // The caret is moved back to 0 so the new text is shown from its start.
                xmlEditArea.setText (xml);
                xmlEditArea.setCaretPosition (0);

                menuItem.setEnabled (true);
                jframe.setCursor (Cursor.getDefaultCursor ());
            }
        }

        new GenerateXML (mi).start ();
    }

    public boolean togglePromptGeneration ()
    {
        return brain.togglePromptGeneration ();
    }

    public void toXML (final JMenuItem mi)
    {
        if (fb.getRoot() == null)
            return;

        jframe.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        // Kept disabled until finished() restores it.
        mi.setEnabled (false);
        class ToXML extends SwingWorker
        {
            JMenuItem menuItem;
            String xml;

            public ToXML (JMenuItem m)
            {
                menuItem = m;
            }

            public Object construct ()
            {
                // The static flag is read when the worker runs, so changing it affects the next
                // conversion only.
                if (useWLXT)
                    xml = brain.toXML ();
                else
                    xml = brain.toXML2 ();

                return null;
            }

            public void finished ()
            {
                // A null result keeps the editor's current text.
                if (null != xml)
                {
                    xmlEditArea.setText (xml);
                    xmlEditArea.setCaretPosition (0);
                }

                menuItem.setEnabled (true);
                jframe.setCursor (Cursor.getDefaultCursor ());
            }
        }

        new ToXML (mi).start ();
    }

    public void toBinary (final JMenuItem mi)
    {
        if (fb.getRoot() == null)
            return;

        jframe.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
        mi.setEnabled (false);
        class ToBinary extends SwingWorker
        {
            JMenuItem menuItem;
            byte[] bytes;

            public ToBinary (JMenuItem m)
            {
                menuItem = m;
            }

            public Object construct ()
            {
                if (useWLXT)
                    bytes = brain.toBinary ();
                else
                    bytes = brain.toBinary2 ();

                return null;
            }

            public void finished ()
            {
                // Only null is skipped here, so an empty array does replace the panel's bytes,
                // unlike the length check in generateBinary.
                if (null != bytes)
                    binaryPanel.setBytes (bytes);

                menuItem.setEnabled (true);
                jframe.setCursor (Cursor.getDefaultCursor ());
            }
        }

        new ToBinary (mi).start ();
    }

    public boolean toggleDebugDisplay ()
    {
        return brain.toggleDebugDisplay ();
    }

    public boolean toggleDebugLog ()
    {
        // The repaint follows the toggle so the window reflects the new debug log state.
        boolean debugLog = brain.toggleDebugLog ();

        jframe.repaint ();

        return debugLog;
    }

    public GUIController getBrain ()
    {
        return brain;
    }

    public void clearDebug ()
    {
        debugPanel.debugArea.setText ("");
        debugPanel.debugArea.setCaretPosition (0);
    }

    public void setHexOffsetDisplay ()
    {
        // Changes both the panel's display and the menu's state so the two agree; the same pairing
        // holds for the three methods below.
        binaryPanel.setHexOffsetDisplay ();
        menu.setHexOffset ();
    }

    public void setDecimalOffsetDisplay ()
    {
        binaryPanel.setDecimalOffsetDisplay ();
        menu.setDecimalOffset ();
    }

    public void setAsciiDisplay ()
    {
        binaryPanel.setAsciiDisplay ();
        menu.setAsciiValues ();
    }

    public void setEbcdicDisplay ()
    {
        binaryPanel.setEbcdicDisplay ();
        menu.setEbcdicValues ();
    }

    // Edit menu
    public void cut ()
    {
        // The binary editor is checked first; if neither editor has focus, nothing happens. copy
        // and paste route the same way.
        if (binaryPanel.editorHasFocus ())
            binaryPanel.cut ();
        else if (xmlEditArea.hasFocus ())
            xmlEditArea.cut ();
    }

    public void copy ()
    {
        if (binaryPanel.editorHasFocus ())
            binaryPanel.copy ();
        else if (xmlEditArea.hasFocus ())
            xmlEditArea.copy ();
    }

    public void paste ()
    {
        if (binaryPanel.editorHasFocus ())
            binaryPanel.paste ();
        else if (xmlEditArea.hasFocus ())
            xmlEditArea.paste ();
    }

    public void find ()
    {
        // Find and go-to act on the binary panel only.
        binaryPanel.find ();

        jframe.repaint ();
    }

    public void findNext ()
    {
        binaryPanel.findNext ();
    }

    public void goTo ()
    {
        binaryPanel.goTo ();

        jframe.repaint ();
    }

    public void close ()
    {
        // Preserve current size.
        resetLocationAndSize ();
        // Hides rather than disposes, so Visible() can show the same frame again with the
        // remembered geometry.
        jframe.hide ();
    }


    //-------------------------------------------------------------------------
    // Preferences information.

    /** property keys used only by the Tester */
    public static final String TESTER_WIDTH_PROPERTY = "TESTER.WIDTH";
    /**
     * Values under these keys are stored as decimal strings and parsed back in
     * getInitialLocationAndSize.
     */
    public static final String TESTER_HEIGHT_PROPERTY =   "TESTER.HEIGHT";
    public static final String TESTER_X_LOCATION_PROPERTY = "TESTER.X.LOCATION";
    public static final String TESTER_Y_LOCATION_PROPERTY =    "TESTER.Y.LOCATION";


    /**
     * Updates only the in-memory fields; Properties is left unchanged.
     */
    private void resetLocationAndSize ()
    {
        location = jframe.getLocation ();
        currentSize = jframe.getSize ();
    }

    /**
     * update Preferences info with my current state.
     */
    public void saveLocationAndSize()
    {
        // Example: a 640x480 window at (10,20) stores "640", "480", "10" and "20" under the four
        // keys.
        location = jframe.getLocation ();
        currentSize = jframe.getSize ();

        // Writes into the Properties object taken from the FormatBuilder, not into a copy held by
        // this class.
        properties.setProperty (TESTER_WIDTH_PROPERTY,  new
                            Integer(currentSize.width).toString());
        properties.setProperty (TESTER_HEIGHT_PROPERTY, new
                            Integer(currentSize.height).toString());
        properties.setProperty (TESTER_X_LOCATION_PROPERTY,    new
                                Integer(location.x).toString());
        properties.setProperty (TESTER_Y_LOCATION_PROPERTY,   new
                                Integer(location.y).toString());

        // Debug size.
        debugPanel.saveSize ();

        // Store the menu state.
        menu.storeState ();
    }

    /**
     * read Preferences info and use it to set my location & size.
     */
    public void getInitialLocationAndSize()
    {
        // Size.
        int w;
        int h;

        try
        {
            // A missing key gives null, and parseInt then throws; since both values are parsed in
            // one try, a bad height also discards a good width.
            w = Integer.parseInt (properties.getProperty (TESTER_WIDTH_PROPERTY));
            h = Integer.parseInt (properties.getProperty (TESTER_HEIGHT_PROPERTY));
        }
        catch (Exception e)
        {
            w = -1;
            h = -1;
        }

        // -1 doubles as the marker for absent, so a stored width, height or coordinate of -1 is
        // treated as unset while other negative values are accepted.
        if (-1 != w && -1 != h)
            currentSize = new Dimension (w, h);

        // Location.
        int x;
        int y;

        try
        {
            // A window saved partly off the left edge at x = -1 is therefore placed by centering
            // instead.
            x = Integer.parseInt (properties.getProperty (TESTER_X_LOCATION_PROPERTY));
            y = Integer.parseInt (properties.getProperty (TESTER_Y_LOCATION_PROPERTY));
        }
        catch (Exception e)
        {
            x = -1;
            y = -1;
        }
        // The menu's state is reset after this, so the constructor must already have built the
        // menu before calling this method.
        if (-1 != x && -1 != y)
            location = new Point (x, y);


        // Reset the menu state.
        menu.resetState ();
    }



    /**
     * Returns the same Properties reference that saveLocationAndSize writes to.
     */
    public Properties getProperties ()
    {
        return properties;
    }


    public static void testMain (String[] args) throws Exception
    {
    }
}   // public class FormatTester
