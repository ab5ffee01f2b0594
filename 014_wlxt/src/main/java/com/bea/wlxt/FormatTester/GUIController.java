/*
 * Carries out the Format Tester's file, translation and display actions on the FormatTester's
 * panels and its Format Builder (ft.fb). Binary input comes from binaryPanel and XML from
 * xmlEditArea. Each translation takes the builder's current MFL root and either registers it with
 * a new WLXT under the URL from mflURL or hands it straight to the MFL reader or writer. A failure
 * shows an error dialog through the event queue and returns null. While the debug log is on, each
 * translation writes its trace, and any stack trace, into the debug panel, flushed when the call
 * ends.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.CallbackHandler;
import com.bea.wlxt.CallbackPrintWriter;
import com.bea.wlxt.WLXT;
import com.bea.wlxt.mfl.MFLBinaryReader;
import com.bea.wlxt.mfl.MFLBinaryWriter;
import com.bea.wlxt.mfl.MFLBinaryWriterTest;
import com.bea.wlxt.mfl.MFLRoot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Does the Format Tester's work: reads and writes the binary and XML files, turns the binary
 * into XML and back with the Format Builder's current MFL (through WLXT, or straight through the
 * MFL reader and writer), generates sample data, and keeps the display and debug settings.
 */
public class GUIController
{
    private FormatTester ft;
    private PromptedGenerator generator;
    private boolean xmlDisplay = true;
    private boolean debugDisplay = false;
    private boolean debugLog = false;
    private boolean promptMode = false;
    private String lastDir;

    public GUIController (FormatTester ft)
    {
        this.ft = ft;
        // The generator is built once and given the current prompt mode; togglePromptGeneration
        // keeps it in step afterwards.
        generator = new PromptedGenerator (ft.jframe);
        generator.setPromptMode (promptMode);
        // The first file dialog opens where the Format Builder's current path points.
        lastDir = ft.fb.getCurrentPath ();
    }

    // Files

    public ByteArrayOutputStream openBinary ()
    {
        // Cancel gives null with no message; a read failure shows a dialog and also gives null, so
        // callers only test for null.
        File f = chooseFile (false);
        if (f == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream ();
        try (InputStream in = new FileInputStream (f))
        {
            in.transferTo (bytes);
        }
        catch (Exception e)
        {
            error ("Unable to read " + f + ": " + e.getMessage ());
            return null;
        }
        return bytes;
    }

    public void saveBinary (byte[] bytes)
    {
        File f = chooseFile (true);
        if (f == null)
            return;
        try (OutputStream out = new FileOutputStream (f))
        {
            out.write (bytes);
        }
        catch (Exception e)
        {
            error ("Unable to write " + f + ": " + e.getMessage ());
        }
    }

    public String openXML ()
    {
        ByteArrayOutputStream bytes = openBinary ();
        if (bytes == null)
            return null;
        try
        {
            // The sniffer gets its own buffered stream over a copy of the bytes. When it finds no
            // encoding, UTF-8 is used; if decoding throws, for example on an unknown encoding
            // name, the bytes are decoded in the platform's default charset instead.
            String enc = WLXT.sniffEncodingFromMarkedInputStream (
                new java.io.BufferedInputStream (new ByteArrayInputStream (bytes.toByteArray ())));
            return new String (bytes.toByteArray (), enc == null ? "UTF-8" : enc);
        }
        catch (Exception e)
        {
            return new String (bytes.toByteArray ());
        }
    }

    public void saveXML (String xml)
    {
        try
        {
            // XML is always saved as UTF-8, whatever encoding it was opened in.
            saveBinary (xml.getBytes ("UTF-8"));
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            error (e.getMessage ());
        }
    }

    // Translation

    /** Binary to XML through WLXT. */
    public String toXML ()
    {
        PrintWriter debug = debugWriter ();
        try
        {
            // A new WLXT per call, with the builder's root registered under the same URL that
            // parse then names, so each run uses the MFL as it is at that moment.
            WLXT wlxt = new WLXT ();
            URL url = mflURL ();
            wlxt.addMFLDocument (url, ft.fb.getRoot ());
            Document doc = wlxt.parse (url, new ByteArrayInputStream (ft.binaryPanel.getBytes ()), debug);
            return xmlText (doc);
        }
        catch (Exception e)
        {
            return failed ("Binary to XML", e, debug);
        }
        finally
        {
            closeDebug (debug);
        }
    }

    /** Binary to XML straight through the MFL reader. */
    public String toXML2 ()
    {
        PrintWriter debug = debugWriter ();
        try
        {
            // The reader gets a clone of the builder's root, not the root itself.
            MFLRoot mfl = (MFLRoot) ft.fb.getRoot ().clone ();
            Document doc = new MFLBinaryReader ().read (mfl,
                new ByteArrayInputStream (ft.binaryPanel.getBytes ()), null, null, null, debug);
            return xmlText (doc);
        }
        catch (Exception e)
        {
            return failed ("Binary to XML", e, debug);
        }
        finally
        {
            closeDebug (debug);
        }
    }

    /** XML to binary through WLXT. */
    public byte[] toBinary ()
    {
        PrintWriter debug = debugWriter ();
        try
        {
            WLXT wlxt = new WLXT ();
            URL url = mflURL ();
            wlxt.addMFLDocument (url, ft.fb.getRoot ());
            ByteArrayOutputStream out = new ByteArrayOutputStream ();
            wlxt.serialize (url, new InputSource (new StringReader (ft.xmlEditArea.getText ())), out, debug);
            return out.toByteArray ();
        }
        catch (Exception e)
        {
            // The null from failed() is dropped because this method returns bytes; the caller sees
            // null either way.
            failed ("XML to Binary", e, debug);
            return null;
        }
        finally
        {
            closeDebug (debug);
        }
    }

    /** XML to binary straight through the MFL writer. */
    public byte[] toBinary2 ()
    {
        return toBinary2 (ft.xmlEditArea.getText ());
    }

    public byte[] toBinary2 (String xml)
    {
        // A null XML string gives null without opening a dialog.
        if (xml == null)
            return null;
        PrintWriter debug = debugWriter ();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream ();
            new MFLBinaryWriter ().write (new InputSource (new StringReader (xml)),
                ft.fb.getRoot (), out, debug);
            return out.toByteArray ();
        }
        catch (Exception e)
        {
            failed ("XML to Binary", e, debug);
            return null;
        }
        finally
        {
            closeDebug (debug);
        }
    }

    /** Sample XML for the current MFL, asking the user where the format leaves a choice if prompting is on. */
    public String generateXML ()
    {
        PrintWriter debug = debugWriter ();
        try
        {
            // The generator decides the sample content and asks the user at choice points only
            // while prompt mode is on.
            Document doc = new MFLBinaryWriterTest ().getTestXML (ft.fb.getRoot (), generator, debug);
            return xmlText (doc);
        }
        catch (Exception e)
        {
            return failed ("Generate XML", e, debug);
        }
        finally
        {
            closeDebug (debug);
        }
    }

    // Settings

    public boolean toggleXMLDisplay ()
    {
        xmlDisplay = !xmlDisplay;
        // Setting the right component to null removes the XML panel. revalidate makes the split
        // pane lay out again so the change shows.
        ft.binaryXMLSplitPane.setRightComponent (xmlDisplay ? ft.xmlPanel : null);
        ft.binaryXMLSplitPane.revalidate ();
        return xmlDisplay;
    }

    public boolean toggleDebugDisplay ()
    {
        debugDisplay = !debugDisplay;
        // The size is stored while the panel is still shown and restored before it is put back, so
        // its height survives hiding and showing.
        if (!debugDisplay)
            ft.debugPanel.storeSize ();
        else
            ft.debugPanel.restoreSize ();
        ft.debugSplitPane.setBottomComponent (debugDisplay ? ft.debugPanel : null);
        ft.debugSplitPane.revalidate ();
        return debugDisplay;
    }

    public boolean toggleDebugLog ()
    {
        // Only writers made after this call see the change, because debugWriter checks the flag
        // when each translation starts.
        debugLog = !debugLog;
        return debugLog;
    }

    public boolean togglePromptGeneration ()
    {
        promptMode = !promptMode;
        generator.setPromptMode (promptMode);
        return promptMode;
    }

    // Helpers

    private URL mflURL () throws Exception
    {
        String current = ft.fb.getCurrentFile ();
        // With no current file, a file URL for "untitled.mfl" in the working directory is used.
        // Otherwise the name must be a full URL, or MalformedURLException reaches the caller's
        // catch and shows up as a failed translation.
        if (current == null || current.length () == 0)
            return new File ("untitled.mfl").toURI ().toURL ();
        return new URL (current);
    }

    private static String xmlText (Document doc)
    {
        return WLXT.getXMLText (doc, 0, 2);
    }

    /** A writer into the debug area while the debug log is on, else null. */
    private PrintWriter debugWriter ()
    {
        if (!debugLog)
            return null;
        // Text is buffered until flush. The buffer is emptied before the text is posted, so each
        // chunk is appended once, and the append runs on the event dispatch thread. An empty flush
        // posts nothing.
        return new CallbackPrintWriter (new CallbackHandler ()
        {
            private final StringBuffer buf = new StringBuffer ();

            public void handleData (String data)
            {
                buf.append (data);
            }

            public void flush ()
            {
                final String text = buf.toString ();
                buf.setLength (0);
                if (text.length () > 0)
                    SwingUtilities.invokeLater (new Runnable ()
                    {
                        public void run () { ft.debugPanel.debugArea.append (text); }
                    });
            }
        });
    }

    private static void closeDebug (PrintWriter debug)
    {
        // Flushing, not closing, pushes the last buffered trace text into the debug area.
        if (debug != null)
            debug.flush ();
    }

    private String failed (String what, Exception e, PrintWriter debug)
    {
        if (debug != null)
        {
            StringWriter sw = new StringWriter ();
            // The stack trace goes only to the debug log; the dialog below shows just the
            // exception message.
            e.printStackTrace (new PrintWriter (sw));
            debug.println (sw);
        }
        error (what + " failed: " + e.getMessage ());
        // Returns null so String-returning callers can return this call directly.
        return null;
    }

    private void error (final String message)
    {
        // The dialog is queued on the event dispatch thread, and error returns without waiting for
        // the user to dismiss it.
        SwingUtilities.invokeLater (new Runnable ()
        {
            public void run ()
            {
                JOptionPane.showMessageDialog (ft.jframe, message, "Format Tester", JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    private File chooseFile (boolean save)
    {
        JFileChooser chooser = new JFileChooser (lastDir);
        int rc = save ? chooser.showSaveDialog (ft.jframe) : chooser.showOpenDialog (ft.jframe);
        if (rc != JFileChooser.APPROVE_OPTION)
            return null;
        File f = chooser.getSelectedFile ();
        // The parent of the chosen file becomes the starting folder for the next dialog. A null
        // parent falls back to JFileChooser's default folder.
        lastDir = f.getParent ();
        return f;
    }
}
