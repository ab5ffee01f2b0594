// Stand-in for the IDE toolkit's standard dialog, so that 074_jdev runs here.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A modal dialog with a header, a content and OK / Cancel / Help buttons (chosen by the mask).
 * Pressing OK fires a vetoable "dialogClosing" event; a listener that vetoes keeps it open.
 * runDialog() returns true when the dialog was closed by OK.
 */
public class JEWTDialog extends JDialog {
    public static final int BUTTON_OK = 1;
    public static final int BUTTON_CANCEL = 2;
    public static final int BUTTON_HELP = 4;
    public static final String DIALOG_CLOSING = "dialogClosing";

    private final VetoableChangeSupport vetoSupport = new VetoableChangeSupport(this);
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private Component content;
    private Component initialFocus;
    private boolean accepted;

    protected JEWTDialog(Frame owner, String title, int buttonMask) {
        super(owner, title, true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        buttons.setBorder(BorderFactory.createEmptyBorder(4, 8, 8, 8));
        if ((buttonMask & BUTTON_HELP) != 0) {
            JButton help = new JButton("Help");
            help.setEnabled(false);
            buttons.add(help);
        }
        if ((buttonMask & BUTTON_OK) != 0) {
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> ok());
            buttons.add(ok);
            getRootPane().setDefaultButton(ok);
        }
        if ((buttonMask & BUTTON_CANCEL) != 0) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> cancel());
            buttons.add(cancel);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }

            @Override
            public void windowOpened(WindowEvent e) {
                if (initialFocus != null) {
                    initialFocus.requestFocusInWindow();
                }
            }
        });
    }

    public static JEWTDialog createDialog(Component parent, String title, int buttonMask) {
        Window w = parent == null ? null
                : parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        return new JEWTDialog(w instanceof Frame ? (Frame) w : null, title, buttonMask);
    }

    public static boolean isDialogClosingEvent(PropertyChangeEvent evt) {
        return evt != null && DIALOG_CLOSING.equals(evt.getPropertyName()) && Boolean.TRUE.equals(evt.getNewValue());
    }

    public void setContent(Component c) {
        if (content != null) {
            getContentPane().remove(content);
        }
        content = c;
        ((javax.swing.JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder());
        JPanel holder = new JPanel(new BorderLayout());
        holder.setBorder(BorderFactory.createEmptyBorder(8, 8, 0, 8));
        holder.add(c, BorderLayout.CENTER);
        getContentPane().add(holder, BorderLayout.CENTER);
    }

    public void setDialogHeader(DialogHeader header) {
        getContentPane().add(header, BorderLayout.NORTH);
    }

    public void setInitialFocus(Component c) {
        initialFocus = c;
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetoSupport.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        vetoSupport.removeVetoableChangeListener(l);
    }

    /** Shows the dialog and waits until it is closed; true when closed by OK. */
    public boolean runDialog() {
        accepted = false;
        pack();
        java.awt.Rectangle screen = getGraphicsConfiguration().getBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return accepted;
    }

    /**
     * Closes the dialog as accepted.
     *
     * @param vetoable whether the closing event is fired first (a listener may veto it)
     */
    public void closeDialog(boolean vetoable) {
        if (vetoable) {
            try {
                vetoSupport.fireVetoableChange(DIALOG_CLOSING, Boolean.FALSE, Boolean.TRUE);
            } catch (PropertyVetoException e) {
                return;
            }
        }
        accepted = true;
        setVisible(false);
        dispose();
    }

    private void ok() {
        if (isVisible()) {
            closeDialog(true);
        }
    }

    private void cancel() {
        accepted = false;
        setVisible(false);
        dispose();
    }
}
