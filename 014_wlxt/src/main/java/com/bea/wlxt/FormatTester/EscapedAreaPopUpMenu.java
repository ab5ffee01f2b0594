/*
 * Pop-up menu for the escaped text editor. It adds Clear, Generate and To XML items that call the
 * matching FormatTester actions, and it disables To XML when the text component's document is
 * empty.
 */
package com.bea.wlxt.FormatTester;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A pop up menu for an escaped binary data area
 * 
 */
class EscapedAreaPopUpMenu extends TextAreaPopUpMenu {

    private JTextComponent textComponent;
    private FormatTester formatTester;

    //Menu items
    private JMenuItem clearItem;
    private JMenuItem generateItem;
    private JMenuItem toXMLItem;

    public EscapedAreaPopUpMenu(FormatTester ft, JTextComponent tc) {

        super(tc);
        textComponent = tc;
        formatTester = ft;
    }

    protected void createMenuItems() {

        super.createMenuItems();

        this.addSeparator();

        clearItem = new JMenuItem("Clear");
        clearItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                formatTester.clearBinary();
            }
        });
        add(clearItem);

        generateItem = new JMenuItem("Generate");
        generateItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                formatTester.generateBinary(generateItem);
            }
        });
        add(generateItem);

        toXMLItem = new JMenuItem("To XML");
        toXMLItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                formatTester.toXML(toXMLItem);
            }
        });
        add(toXMLItem);
    }

    public void show(int x, int y) {

        // Always shows the menu over the text component it was built for, at x and y in that
        // component's coordinates.
        show(textComponent, x, y);
    }
    
    public void setUpMenu() {

        // The superclass setup runs first, so its item states are set before To XML is adjusted.
        super.setUpMenu();

        //Disable menu items if the field is empty
        Document doc = textComponent.getDocument();
        // The check counts every character in the document, so whitespace alone still enables To
        // XML.
        if (0 == doc.getLength()) {
            toXMLItem.setEnabled(false);
        } else {
            toXMLItem.setEnabled(true);
        }
    }
}
