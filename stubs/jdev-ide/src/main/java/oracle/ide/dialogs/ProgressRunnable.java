// Stand-in for the IDE's background task with a progress dialog, so that 074_jdev runs here.
package oracle.ide.dialogs;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JDialog;
import javax.swing.Timer;

/**
 * doWork() runs on a worker thread; start waits for it (the event thread keeps handling events),
 * shows a progress dialog when it takes longer than getProgressShowDelay(), then calls
 * finish(result). A failure of doWork becomes a ProgressException; a cancel gives finish(null).
 */
public abstract class ProgressRunnable {
    private String title = "";
    private String message = "";
    private boolean cancelable;
    private volatile boolean cancelled;

    protected abstract Object doWork();

    protected void finish(Object result) {
    }

    protected int getProgressShowDelay() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** @param showProgress whether a progress dialog may be shown */
    public Object start(boolean showProgress) throws ProgressException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        final boolean onEdt = EventQueue.isDispatchThread();
        final SecondaryLoop loop = onEdt ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
        final JDialog[] dialog = new JDialog[1];
        Thread worker = new Thread(() -> {
            try {
                result.set(doWork());
            } catch (Throwable t) {
                failure.set(t);
            } finally {
                EventQueue.invokeLater(() -> {
                    if (dialog[0] != null) {
                        dialog[0].dispose();
                    }
                    if (loop != null) {
                        loop.exit();
                    }
                });
            }
        }, "progress: " + title);
        Timer timer = null;
        if (onEdt && showProgress && !GraphicsEnvironment.isHeadless()) {
            timer = new Timer(getProgressShowDelay(), e -> {
                if (worker.isAlive()) {
                    JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.DEFAULT_OPTION, null,
                            cancelable ? new Object[] {"Cancel"} : new Object[0]);
                    dialog[0] = pane.createDialog(null, title);
                    dialog[0].setModal(false);
                    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, ev -> {
                        if ("Cancel".equals(ev.getNewValue())) {
                            cancelled = true;
                            loop.exit();
                        }
                    });
                    dialog[0].setVisible(true);
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
        worker.start();
        if (loop != null) {
            loop.enter();
        } else {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                cancelled = true;
            }
        }
        if (timer != null) {
            timer.stop();
        }
        if (dialog[0] != null) {
            dialog[0].dispose();
        }
        if (failure.get() != null) {
            throw new ProgressException(failure.get());
        }
        Object r = cancelled ? null : result.get();
        finish(r);
        return r;
    }
}
