/*
 * Supplies the context menu for a HexPanel, rebuilding it on each ContextRequestEvent. Cut, copy,
 * paste, clear, generate and "To XML" are always present; the offset-radix pair is added only for
 * area 0 and the ASCII/EBCDIC pair only for area 2. contextRequest first removes all four context
 * items, then adds the ones for the area, and then enables the fixed items from the panel's
 * selection, its emptiness and the system clipboard. Editing actions go straight to the HexPanel,
 * while the other actions are delegated to the FormatTester.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.FormatBuilder.FormatBuilderUtil;
import com.bea.wlxt.HexPanel.ContextRequestEvent;
import com.bea.wlxt.HexPanel.ContextRequestListener;
import com.bea.wlxt.HexPanel.HexPanel;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Works as a ContextRequestListener, so the HexPanel drives it through contextRequest rather than
 * through ordinary popup triggers.
 */
class HexAreaPopUpMenu extends JPopupMenu implements ContextRequestListener {

    public HexAreaPopUpMenu(FormatTester ft, HexPanel hexPanel) {
        this.hexPanel = hexPanel;
        formatTester = ft;
        // Creates every item once; the four context-specific items are built here but stay outside
        // the menu until addContextSpecificMenuItems puts them in.
        createMenuItems();
        
    }

    protected void createMenuItems() {

        cutItem = new JMenuItem("Cut");
        cutItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hexPanel.cut();
                }
            }
        );
        add(cutItem);

        copyItem = new JMenuItem("Copy");
        copyItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hexPanel.copy();
                }
            }
        );
        add(copyItem);

        pasteItem = new JMenuItem("Paste");
        pasteItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hexPanel.paste();
                }
            }
        );
        add(pasteItem);

        addSeparator();

        clearItem = new JMenuItem("Clear");
        clearItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.clearBinary();
                }
            }
        );
        add(clearItem);

        generateItem = new JMenuItem("Generate");
        generateItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Passes the clicked menu item itself to the FormatTester.
                    formatTester.generateBinary(generateItem);
                }
            }
        );
        add(generateItem);

        toXMLItem = new JMenuItem("To XML");
        toXMLItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.toXML(toXMLItem);
                }
            }
        );
        add(toXMLItem);


        // Not added here; addOffsetMenu inserts this item and its decimal partner only for
        // requests from area 0.
        hexOffsetItem = new JMenuItem("Offsets as Hexadecimal");
        hexOffsetItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.setHexOffsetDisplay();
                }
            }
        );

        decOffsetItem = new JMenuItem("Offsets as Decimal");
        decOffsetItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.setDecimalOffsetDisplay();
                }
            }
        );

        // Not added here; addCodepageMenu inserts this item and its EBCDIC partner only for
        // requests from area 2.
        asciiItem = new JMenuItem("Text in ASCII");
        asciiItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.setAsciiDisplay();
                }
            }
        );

        ebcdicItem = new JMenuItem("Text in EBCDIC");
        ebcdicItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    formatTester.setEbcdicDisplay();
                }
            }
        );

    }


    protected void addOffsetMenu() {
        add(hexOffsetItem);
        add(decOffsetItem);
    }

    protected void addCodepageMenu() {
        add(asciiItem);
        add(ebcdicItem);
    }


    protected void enableMenuItems() {

        // Cut and copy need a selection in the panel, so both are enabled or disabled together.
        if (hexPanel.hasSelection()) {
            cutItem.setEnabled(true);
            copyItem.setEnabled(true);
        } else {
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
        }

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(this);

        String text = null;
        // Any failure while reading the clipboard as a string, including null contents or contents
        // that are not text, is swallowed, and `text` stays null.
        try { text = (String) contents.getTransferData(DataFlavor.stringFlavor); }
        catch (Exception e) { ; }

        // Paste is enabled only when the clipboard holds a non-empty string.
        if (null == contents || null == text || text.equals("")) {
            pasteItem.setEnabled(false);
        } else {
            pasteItem.setEnabled(true);
        }


        // "To XML" is disabled while the hex panel is empty.
        if (hexPanel.isEmpty()) {
            toXMLItem.setEnabled(false);
        } else {
            toXMLItem.setEnabled(true);
        }
    }
    

    protected void addContextSpecificMenuItems(ContextRequestEvent e) {

        // Area 0 gets the offset-radix items and area 2 gets the text-codepage items; any other
        // area gets only the fixed items.
        switch(e.getArea()) {
            case 0:
                addOffsetMenu();
                break;
            case 2:
                addCodepageMenu();
                break;
            default:
                break;
        }
    }

    protected void removeContextSpecificMenuItems(ContextRequestEvent e) {
        // All four context items are removed whatever the area, so items left from an earlier
        // request never remain or appear twice.
        remove(hexOffsetItem);
        remove(decOffsetItem);
        remove(asciiItem);
        remove(ebcdicItem);
    }



    /**
     * Rebuilds the menu for the area of the request and shows it
     * at the requested location.
     */
    public void contextRequest(ContextRequestEvent e) {

            // Removing before adding, and enabling after both, puts the fixed items in their
            // current state with at most one context pair appended at the end.
            removeContextSpecificMenuItems(e);
            addContextSpecificMenuItems(e);
            enableMenuItems();

            System.out.println("Came in context Request");
            
            //
            // Pop up the menu at the current location, kept within
            // the screen.
            //
            Point currentPoint = new Point(e.getX(), e.getY());
            // The request's coordinates are passed through FormatBuilderUtil.getPointWithinScreen
            // together with the panel and this menu, and the menu is shown at the returned point
            // relative to the panel.
            Point newPoint =
                FormatBuilderUtil.getPointWithinScreen(hexPanel, this, currentPoint);

            show(hexPanel, (int) newPoint.getX(), (int) newPoint.getY());
    }

    private HexPanel hexPanel;
    private FormatTester formatTester;

    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem clearItem;
    private JMenuItem generateItem;
    private JMenuItem toXMLItem;

    private JMenuItem hexOffsetItem;
    private JMenuItem decOffsetItem;
        
    private JMenuItem asciiItem;
    private JMenuItem ebcdicItem;
}
