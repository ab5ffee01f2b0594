/*
 * Runs ConnectionWizard.invoke on the Swing event thread and drives its dialog from the test
 * thread: it polls the open windows for the dialog, finds controls by class and text with a
 * recursive search, changes them inside invokeAndWait, and clicks OK or Cancel with invokeLater.
 * The wizard's boolean result comes back through a future awaited for up to 20 seconds. The single
 * test runs four rounds in order, each relying on files the round before left under .adf/META-INF:
 * create cs1, edit its timeout, refuse a duplicate name, and fail to save when
 * connections.properties is a folder.
 */
package oracle.ucm.ridc.jdev.connection.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.DescriptionScrollPane;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import stubs.contentserver.ContentServer;

/**
 * Drives the wizard's dialog as a user would (needs a display, e.g. xvfb-run): creates a
 * connection in the application resources, tests it, saves it, then edits it. With
 * -Dwizard.screenshot=FILE the screen is saved after the test.
 */
class ConnectionWizardTest {
    @TempDir
    Path dir;

    /**
     * Depth-first in component order, checking a component before its children; it returns the
     * first match, or null when none matches, so a caller that uses the result directly fails with
     * NullPointerException. The predicate only sees components of the given type.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls every 50 ms up to 200 times, about 10 seconds, and returns the first showing
     * JEWTDialog, so a dialog from an earlier round must already be closed.
     */
    static JEWTDialog waitForDialog() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JEWTDialog && w.isShowing()) {
                    return (JEWTDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("The wizard's dialog did not open");
    }

    /**
     * Sleeps before its first look, then searches every showing window for any JOptionPane, for
     * about 10 seconds in all.
     */
    static JOptionPane waitForError() throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                JOptionPane error = w.isShowing() ? find(w, JOptionPane.class, o -> true) : null;
                if (error != null) {
                    return error;
                }
            }
        }
        throw new AssertionError("No error message was shown");
    }

    /**
     * Matches the display name in model column 0 and writes column 1 through the model, bypassing
     * the table's cell editor; a name not in the table fails the test at once.
     */
    static void setParam(JTable table, String displayName, String value) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (displayName.equals(table.getModel().getValueAt(row, 0))) {
                table.getModel().setValueAt(value, row, 1);
                return;
            }
        }
        throw new AssertionError("No parameter " + displayName);
    }

    /**
     * invokeAndWait returns once r has run on the event thread and rethrows anything r throws
     * inside InvocationTargetException, so assertions inside r fail the test.
     */
    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * The future completes only if invoke returns normally; an exception there leaves it
     * incomplete, and the later get times out after 20 seconds.
     */
    static CompletableFuture<Boolean> invoke(Context ctx) {
        CompletableFuture<Boolean> result = new CompletableFuture<Boolean>();
        SwingUtilities.invokeLater(() -> result.complete(new ConnectionWizard().invoke(ctx)));
        return result;
    }

    @Test
    void createsTestsSavesAndEditsAConnection() throws Exception {
        // Skipped, not failed, when no display is available.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        ContentServer server = new ContentServer(0, ContentServer.Auth.basic, "weblogic", "welcome1", "t").start();
        try {
            Workspace ws = new Workspace(dir.resolve("MyApp.jws").toUri().toURL());
            Project project = new Project(dir.resolve("ViewController/ViewController.jpr").toUri().toURL());
            // Only weblogic-application.xml is prepared; adf-config.xml and connections.properties
            // are left for the wizard to create.
            Files.createDirectories(dir.resolve("src/META-INF"));
            Files.write(dir.resolve("src/META-INF/weblogic-application.xml"), "<weblogic-application/>".getBytes());
            Ide.setActiveWorkspace(ws);
            Ide.setActiveProject(project);
            Context ctx = new Context(ws, project);

            CompletableFuture<Boolean> created = invoke(ctx);
            JEWTDialog dialog = waitForDialog();
            List<String> status = new ArrayList<String>();
            // Every read and change of Swing components happens here on the event thread; the
            // status text leaves through a list because the lambda can only capture effectively
            // final variables.
            onEdt(() -> {
                JLabel nameLabel = find(dialog, JLabel.class, l -> "Connection Name:".equals(l.getText()));
                ((JTextField) nameLabel.getLabelFor()).setText("cs1");
                JTable table = find(dialog, JTable.class, t -> true);
                setParam(table, "Connection URL", server.getUrl());
                setParam(table, "Username", "weblogic");
                setParam(table, "Password", "welcome1");
                find(dialog, AbstractButton.class, b -> b.getText().startsWith("Set as primary")).setSelected(true);
                find(dialog, AbstractButton.class, b -> "Test Connection".equals(b.getText())).doClick();
                // The status is read right after the click, so the test expects the connection
                // check to finish within doClick.
                status.add(find(dialog, DescriptionScrollPane.class, p -> true).getText());
            });
            assertEquals("Connection Test Successful!", status.get(0));
            String shot = System.getProperty("wizard.screenshot");
            // With wizard.screenshot set, the whole screen is saved as PNG while the dialog is
            // still open.
            if (shot != null) {
                ImageIO.write(new Robot().createScreenCapture(new Rectangle(
                        java.awt.Toolkit.getDefaultToolkit().getScreenSize())), "png", new File(shot));
            }
            // Clicked with invokeLater, not onEdt: if OK opened a modal message, doClick would not
            // return until it closed and invokeAndWait would hang.
            SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
            assertTrue(created.get(20, TimeUnit.SECONDS));

            Path connections = dir.resolve(".adf/META-INF/connections.properties");
            // Read as ISO-8859-1, the charset Properties files are stored in.
            String saved = new String(Files.readAllBytes(connections), StandardCharsets.ISO_8859_1);
            assertTrue(saved.contains("cs1.addr.oracle.wcc.ridc.credential.password.secure=welcome1"), saved);
            assertTrue(new String(Files.readAllBytes(dir.resolve(".adf/META-INF/adf-config.xml")),
                    StandardCharsets.UTF_8).contains("primaryConnectionName=\"cs1\""));

            // With connectionId set, the next invoke is expected to open cs1 for editing with its
            // saved values.
            ctx.setProperty("oracle.jdeveloper.rescat2.connectionId", "cs1");
            CompletableFuture<Boolean> edited = invoke(ctx);
            JEWTDialog editDialog = waitForDialog();
            onEdt(() -> {
                JTable table = find(editDialog, JTable.class, t -> true);
                // Row 1 is expected to be Username; a change in parameter order breaks this check.
                assertEquals("weblogic", table.getModel().getValueAt(1, 1));
                setParam(table, "Timeout", "5000");
            });
            SwingUtilities.invokeLater(() -> find(editDialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
            assertTrue(edited.get(20, TimeUnit.SECONDS));
            saved = new String(Files.readAllBytes(connections), StandardCharsets.ISO_8859_1);
            assertTrue(saved.contains("cs1.addr.oracle.wcc.ridc.connection.sockettimeout=5000"), saved);

            // Clearing connectionId makes the wizard create a new connection again, here under the
            // taken name cs1.
            ctx.setProperty("oracle.jdeveloper.rescat2.connectionId", null);
            CompletableFuture<Boolean> duplicate = invoke(ctx);
            JEWTDialog dupDialog = waitForDialog();
            onEdt(() -> ((JTextField) find(dupDialog, JLabel.class, l -> "Connection Name:".equals(l.getText())).getLabelFor()).setText("cs1"));
            SwingUtilities.invokeLater(() -> find(dupDialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
            // The error is expected while the dialog stays open; disposing the message window
            // frees the dialog, so Cancel can be pressed and invoke returns false.
            JOptionPane error = waitForError();
            assertEquals("A connection with the name cs1 already exists.", error.getMessage());
            SwingUtilities.getWindowAncestor(error).dispose();
            SwingUtilities.invokeLater(() -> find(dupDialog, AbstractButton.class, b -> "Cancel".equals(b.getText())).doClick());
            assertFalse(duplicate.get(20, TimeUnit.SECONDS));

            // The connections file can't be written: the error is shown and the dialog stays open.
            Files.delete(connections);
            // A folder at the file's path makes opening it for writing fail whatever the
            // permissions.
            Files.createDirectory(connections);
            CompletableFuture<Boolean> unsaved = invoke(ctx);
            JEWTDialog unsavedDialog = waitForDialog();
            onEdt(() -> {
                ((JTextField) find(unsavedDialog, JLabel.class, l -> "Connection Name:".equals(l.getText())).getLabelFor()).setText("cs2");
                setParam(find(unsavedDialog, JTable.class, t -> true), "Connection URL", server.getUrl());
            });
            SwingUtilities.invokeLater(() -> find(unsavedDialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
            error = waitForError();
            // getMessage returns Object, which may be null, so it is turned into text with
            // String.valueOf.
            assertTrue(String.valueOf(error.getMessage()).contains("Cannot write"), String.valueOf(error.getMessage()));
            SwingUtilities.getWindowAncestor(error).dispose();
            SwingUtilities.invokeLater(() -> find(unsavedDialog, AbstractButton.class, b -> "Cancel".equals(b.getText())).doClick());
            // After Cancel, invoke is expected to give false even though OK was pressed earlier.
            assertFalse(unsaved.get(20, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }
}
