// Stand-in for the help viewer, so that 024_cie and 072_rcu run here.
package oracle.help;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import oracle.help.library.helpset.HelpSet;

/**
 * The help viewer: holds help books and shows a topic's page (or a book's contents) in a window;
 * with no display it only records what it was asked to show.
 */
public class Help {
    private final List<HelpSet> _books = new ArrayList<HelpSet>();
    private URL _lastShown;

    public void addBook(HelpSet book) {
        _books.add(book);
    }

    /** Shows the page of a topic of a book. */
    public void showTopic(HelpSet book, String topic) throws IOException {
        show(book.getTopicURL(topic), topic);
    }

    /** Shows the first book's help set file. */
    public void showNavigatorWindow() {
        if (_books.isEmpty()) {
            throw new IllegalStateException("No help book added");
        }
        try {
            show(_books.get(0).getURL(), "Help");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page shown last, or null. */
    public URL getLastShown() {
        return _lastShown;
    }

    private void show(URL page, String title) throws IOException {
        _lastShown = page;
        if (!GraphicsEnvironment.isHeadless()) {
            JFrame frame = new JFrame(title);
            frame.add(new JScrollPane(new JEditorPane(page)));
            frame.setSize(600, 450);
            frame.setVisible(true);
        }
    }
}
