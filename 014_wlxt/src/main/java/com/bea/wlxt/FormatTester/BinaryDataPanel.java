/*
 * Shows the same non-XML bytes in one of two editors, a hex view and an escaped plain-text view,
 * held in a bottom-tabbed pane. Both editors sit in binaryEditors under the tab constants, and
 * selectedIndex, which follows the tab, decides which editor each byte, position, selection, find
 * and go-to call reaches. On a tab change the bytes and caret byte offset are read from the old
 * editor, that editor is cleared, and both are written into the new one. Text is decoded with the
 * Java encoding mapped from the format root's IANA encoding.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.HexPanel.BinaryEditor;
import com.bea.wlxt.HexPanel.HexPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A JTabbedPane that holds two different tab, each tab containing
 * a different way of viewing and editing non-XML data.
 * 
 */

public class BinaryDataPanel extends JPanel implements ChangeListener {

    /**
     * Tab indexes double as slots in binaryEditors, so they must match the order in which the
     * constructor adds the tabs.
     */
    private static final int HEX_TAB = 0;
    private static final int PLAIN_TAB = 1;
    private static final int NUM_EDIT_TABS = 2;

    private FormatTester ft;

    private BinaryEditor binaryEditors[] = new BinaryEditor[NUM_EDIT_TABS];
    protected PlainTextArea plainTextArea;
    protected HexPanel hexPanel;

    /**
     * Index of the editor that currently holds the data; stateChanged keeps it in step with the
     * selected tab.
     */
    private int selectedIndex;

    private FindDialog findDialog;
    private GotoDialog gotoDialog;

    /**
     * Create panel to store editors.  Tabing between editors changes
     * the manner in which data is viewed/edited.
     */
    public BinaryDataPanel(FormatTester ft) {

        super(new BorderLayout());

        // Standard output is redirected to FBoutput.txt in the working directory; if the file
        // cannot be opened the exception is dropped and output stays where it was.
        try {
            FileOutputStream fout = new FileOutputStream("FBoutput.txt");
            System.setOut(new PrintStream(fout));
        } catch (Exception e) {}
        this.ft = ft;

        TitledBorder titleBorder = new TitledBorder(new EtchedBorder(), " Non-XML ");
        titleBorder.setTitleColor(Color.black);
        setBorder(titleBorder);

        //Create the tabbed pane.
        JTabbedPane jtp = new JTabbedPane(JTabbedPane.BOTTOM);
        // The hex tab is added first and is selected at start, matching index 0.
        selectedIndex = 0;

        //Creating hex editor
        hexPanel = new HexPanel();
        HexAreaPopUpMenu hexMenu = new HexAreaPopUpMenu(ft, hexPanel);
        hexPanel.addContextRequestListener(hexMenu);
        jtp.addTab("Hex", null, hexPanel, "Hexadecimal text");
        binaryEditors[HEX_TAB] = (BinaryEditor) hexPanel;

        //Creating plain text editor
        plainTextArea = new PlainTextArea();
        plainTextArea.setLineWrap(true);
        binaryEditors[PLAIN_TAB] = (BinaryEditor) plainTextArea;
        EscapedAreaPopUpMenu plainMenu = new EscapedAreaPopUpMenu(ft, plainTextArea);
        plainTextArea.addMouseListener(new TextAreaMouseListener(plainMenu));
        JScrollPane plainScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JViewport plainPort = plainScrollPane.getViewport();
        plainPort.add(plainTextArea);
        plainPort.setPreferredSize(new Dimension(hexPanel.getWidth(), hexPanel.getHeight()));
        jtp.addTab("Text", null, plainScrollPane, "Plain Text");

        add(jtp, BorderLayout.CENTER);

        jtp.addChangeListener(this);

        //Clear the clipboard
        StringSelection selection = new StringSelection("");
        // Replaces whatever the system clipboard held with an empty string.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
    }

    public void stateChanged(ChangeEvent e) {

        JTabbedPane jtp = (JTabbedPane) e.getSource();
        int newSelected = jtp.getSelectedIndex();

        //Save old position
        byte[] bytes = getBytes();
        // selectedIndex still names the old tab here, so the bytes and caret offset come from the
        // editor being left.
        int position = getBytePosition();

        // The old editor is emptied so that only the newly shown editor holds the data.
        clear();

        //Transfer data from one editor to the other!
        selectedIndex = newSelected;
        // This call must come after the index change so the data lands in the new editor.
        setBytes(bytes);

        // The offset is clamped to the last byte; for example, 10 bytes with offset 12 gives 9,
        // and with no bytes it becomes 0.
        int end = Math.max(0, bytes.length - 1);
        position = Math.min(position, end);
        setBytePosition(position);
    }

    public boolean isEmpty() {

        return (binaryEditors[selectedIndex].isEmpty());
    }

    public boolean hasSelection() {

        return (binaryEditors[selectedIndex].hasSelection());
    }

    public void clear() {

        binaryEditors[selectedIndex].setBytes(new byte[0]);
    }

    public byte[] getBytes() {

        return (binaryEditors[selectedIndex].getBytes());
    }

    public void setBytes(byte[] bytes) {

        // Looks up the IANA name on the format root and maps it to a Java charset name; when no
        // mapping exists, the bytes are decoded as UTF-8.
        String ianaEncoding = ft.fb.getRoot().getEncoding();
        String javaEncoding = EncodingMap.getJavaEncoding(ianaEncoding);
        try {
            if (javaEncoding != null) {
                binaryEditors[selectedIndex].setBytes(bytes, javaEncoding);
            } else {
                binaryEditors[selectedIndex].setBytes(bytes, "UTF8");
            }
        } catch (UnsupportedEncodingException e) {

            // An unsupported encoding is reported only as a stack trace; no exception reaches the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * The offset and ASCII/EBCDIC display modes always act on the hex panel, whichever tab is
     * shown.
     */
    public void setHexOffsetDisplay() {

        hexPanel.setHexOffsetDisplay();
    }

    public void setDecimalOffsetDisplay() {

        hexPanel.setDecimalOffsetDisplay();
    }

    public int getBytePosition() {

        return (binaryEditors[selectedIndex].getBytePosition());
    }

    public void setBytePosition(int position) {

        binaryEditors[selectedIndex].setBytePosition(position);
    }

    public void setAsciiDisplay() {

        hexPanel.setAsciiDisplay();
    }

    public void setEbcdicDisplay() {

        hexPanel.setEbcdicDisplay();
    }

    public void find() {

        // The dialog is built once and then reused, each time bound to the editor of the current
        // tab.
        if (findDialog == null)
            findDialog = new FindDialog(ft.jframe, binaryEditors[selectedIndex], ft);
        else
            findDialog.Visible(binaryEditors[selectedIndex]);
    }

    public void findNext() {

        // Does nothing until find has opened the dialog at least once.
        if (findDialog != null)
            findDialog.findNext(binaryEditors[selectedIndex]);
    }

    public void goTo() {

        // As with find, the go-to dialog is built lazily and rebound to the current editor on
        // later calls.
        if (gotoDialog == null)
            gotoDialog = new GotoDialog(ft.jframe, binaryEditors[selectedIndex]);
        else
            gotoDialog.Visible(binaryEditors[selectedIndex]);
    }

    public void setSelection(int start, int end) {

        binaryEditors[selectedIndex].setSelection(start, end);
    }

    /**
     * If the binary data editor has focus, return true.  Else return false.
     */
    public boolean editorHasFocus() {
        boolean editorHasFocus = false;
        if (hexPanel.editorHasFocus() || plainTextArea.hasFocus())
            editorHasFocus = true;
        return (editorHasFocus);
    }

    /**
     * Cut
     */
    public void cut() {
        // The hex panel is checked first, and when neither editor has focus the call does nothing;
        // copy and paste follow the same order.
        if (hexPanel.editorHasFocus())
            hexPanel.cut();
        else {
            if (plainTextArea.hasFocus())
                plainTextArea.cut();
        }
    }

    /**
     * Copy
     */
    public void copy() {
        if (hexPanel.editorHasFocus())
            hexPanel.copy();
        else {
            if (plainTextArea.hasFocus())
                plainTextArea.copy();
        }
    }

    /**
     * Paste
     */
    public void paste() {
        if (hexPanel.editorHasFocus())
            hexPanel.paste();
        else {
            if (plainTextArea.hasFocus())
                plainTextArea.paste();
        }
    }

}
