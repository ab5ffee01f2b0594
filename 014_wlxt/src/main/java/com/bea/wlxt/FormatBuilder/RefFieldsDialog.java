/*
 * Modal dialog for choosing and ordering the reference fields of an MFL field node. The node's
 * field names fill the left list, and names found in its comma-separated delimiter reference
 * string move to the right list. All six buttons share one actionPerformed, which tells them apart
 * by button name. Ok writes the right list back to the node and sets ok, while Cancel only hides
 * the dialog.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLField;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

class RefFieldsDialog extends JDialog implements ActionListener
{
    /**
     * Set to true only when Ok is pressed, so a caller can tell a confirmed choice from Cancel or
     * from closing the window.
     */
    boolean ok = false;
    JList leftList;
    JList rightList;
    JButton btnadd, btndel, btnup, btndn, btnok, btncancel;
    JScrollPane leftScroll;
    JScrollPane rightScroll;
    DefaultListModel leftModel;
    DefaultListModel rightModel;

    MFLField node;
    String reffields;

    public RefFieldsDialog (MFLChildNode n)
    {
        // Because the dialog is modal, setVisible(true) at the end of initDialog blocks, so this
        // constructor returns only after the dialog is hidden.
        super((Frame)null, "Select Reference Fields", true);
        node = (MFLField) n;
        reffields = node.getDelimRef();
        initDialog();
    }

    void initDialog()
    {
        Container contentPane = getContentPane();
        Vector v = node.getFieldNames(node);

        // Initialize left scroller
        //
        leftModel = new DefaultListModel();
        Iterator iter = v.iterator();
        while(iter.hasNext())
        {
            leftModel.addElement(iter.next());
        }
        leftList = new JList(leftModel);
        leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Dimension listdim = new Dimension(150, 180);
        leftScroll = new JScrollPane(leftList);
        leftScroll.setPreferredSize(listdim);

        // Now the right list
        //
        rightModel = new DefaultListModel();
        StringTokenizer st;
        // Tokens are trimmed, so "A,B" and the "A, B" form that Ok writes parse alike. A saved
        // name that is not among the current field names is dropped. A repeated name is taken
        // once, because its first occurrence has already left the left list.
        if (reffields != null && reffields.length() > 0)
        {
            st = new StringTokenizer(reffields, ",", false);
            while (st.hasMoreTokens())
            {
                String fld = st.nextToken().trim();
                if (leftModel.contains(fld))
                {
                    leftModel.removeElement(fld);
                    rightModel.addElement(fld);
                }
            }
        }
        rightList = new JList(rightModel);
        rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rightScroll = new JScrollPane(rightList);
        rightScroll.setPreferredSize(listdim);

        btnadd = new JButton(">>");
        btndel = new JButton("<<");
        btnup = new JButton("^");
        btndn = new JButton("v");
        btnok = new JButton("Ok");
        btncancel = new JButton("Cancel");
        btnok.setMinimumSize(btncancel.getPreferredSize());
        btncancel.setMinimumSize(btncancel.getPreferredSize());

        // actionPerformed picks the action by these names, so renaming a button means renaming its
        // branch there too.
        btnadd.setName("add");
        btnadd.addActionListener(this);
        btndel.setName("del");
        btndel.addActionListener(this);
        btnup.setName("up");
        btnup.addActionListener(this);
        btndn.setName("down");
        btndn.addActionListener(this);
        btnok.setName("ok");
        btnok.addActionListener(this);
        btncancel.setName("cancel");
        btncancel.addActionListener(this);

        contentPane.setLayout(new GridBagLayout());
        // One constraints object is reused for every add, so each add first resets the fields it
        // depends on. The left list goes in column 0, the buttons in column 1 and the right list
        // in column 2, all over rows 0 to 5. Ok and Cancel go in row 7 across all three columns.
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.weighty = 0.0;
        constraints.weightx = 0.0;
        constraints.gridheight = 6;
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;

        JPanel vbtnPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(4,0,0,0);
        vbtnPanel.add(btnadd, c);
        vbtnPanel.add(btndel, c);
        vbtnPanel.add(btnup, c);
        vbtnPanel.add(btndn, c);

        contentPane.add(vbtnPanel, constraints);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(btnok);
        buttonPanel.add(btncancel);

        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.insets = new Insets(4,0,8,0);
        contentPane.add(buttonPanel, constraints);


        constraints.gridwidth = 1;
        constraints.gridheight = 6;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(8,8,8,8);
        contentPane.add(leftScroll, constraints);

        constraints.gridx = 2;
        constraints.gridy = 0;
        contentPane.add(rightScroll, constraints);

        setSize(400, 300);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 400 by 300 window; on a 1280 by 1024 screen it lands at 440, 362.
        setLocation((dim.width - 400) / 2, (dim.height - 300) / 2);
        setResizable(false);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        JButton btn = (JButton)e.getSource();
        String target = btn.getName();
        int leftindex, rightindex;
        Enumeration en;

        if (target.equalsIgnoreCase("add"))
        {
            leftindex = leftList.getSelectedIndex();
            if (leftindex == -1) return;
            // The moved name is appended to the right list and selected there. The left selection
            // moves to the previous entry, or stays at 0 when the first entry was taken.
            rightModel.addElement(leftModel.remove(leftindex));
            rightList.setSelectedIndex(rightModel.getSize()-1);
            leftList.setSelectedIndex(leftindex == 0 ? 0 : leftindex-1);
        }
        else if (target.equalsIgnoreCase("del"))
        {
            rightindex = rightList.getSelectedIndex();
            if (rightindex == -1) return;
            // A returned name goes to the end of the left list, not back to its former position.
            leftModel.addElement(rightModel.remove(rightindex));
            leftList.setSelectedIndex(leftModel.getSize()-1);
            rightList.setSelectedIndex(rightindex == 0 ? 0 : rightindex-1);
        }
        else if (target.equalsIgnoreCase("up"))
        {
            rightindex = rightList.getSelectedIndex();
            // Moves the selected name up by removing its upper neighbour and reinserting that
            // neighbour below it. With A, B, C and C selected, B is removed at index 1 and
            // inserted at index 2, giving A, C, B.
            if (rightindex == -1 || rightindex == 0) return;
            Object elem = rightModel.remove(rightindex - 1);
            rightModel.insertElementAt(elem, rightindex);
        }
        else if (target.equalsIgnoreCase("down"))
        {
            rightindex = rightList.getSelectedIndex();
            // Mirror of up: with A, B, C and A selected, B is removed at index 1 and inserted at
            // 0, giving B, A, C.
            if (rightindex == -1 || rightindex == rightModel.getSize()-1)
                return;
            Object elem = rightModel.remove(rightindex + 1);
            rightModel.insertElementAt(elem, rightindex);
        }
        else if (target.equalsIgnoreCase("ok"))
        {
            // Joins names with a comma and a space, so A and B become "A, B"; an empty right list
            // stores the empty string.
            reffields = "";
            en = rightModel.elements();
            while (en.hasMoreElements())
            {
                reffields += en.nextElement() +
                 (en.hasMoreElements() ? ", " : "");
            }
            ok = true;
            node.setDelimRef(reffields);
            setVisible(false);
        }
        else if (target.equalsIgnoreCase("cancel"))
        {
            setVisible(false);
        }
    }
}
