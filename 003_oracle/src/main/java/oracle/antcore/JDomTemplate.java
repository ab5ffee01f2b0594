package oracle.antcore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.SAXParserFactory;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads, rewrites and writes XML files through JDOM callbacks, so that the tasks need not
 * handle parsers, streams and their errors. A failure is logged on the context and raised as a
 * BuildException.
 */
public class JDomTemplate {

    /** Works on a parsed document. */
    public interface JDomUser {
        public void use(Document doc);
    }

    /** Makes the document that is written. */
    public interface JDomCreator {
        public Document create();
    }

    /** Works on a parsed document and returns a result. */
    public interface JDomProcessor {
        public Object process(Document doc);
    }

    private final AntContext ac;

    public JDomTemplate(AntContext ac) {
        this.ac = ac;
    }

    /**
     * Returns the exception instead of throwing it, so callers write "throw fail(...)". The
     * message is logged only when a context was given.
     */
    private BuildException fail(String what, Object source, Exception e) {
        String message = "Could not " + what + " " + source + ": " + e.getMessage();
        if (ac != null) {
            ac.error(message);
        }
        return new BuildException(message, e);
    }

    private Document build(File file) {
        try {
            return newBuilder().build(file);
        } catch (JDOMException e) {
            throw fail("parse", file, e);
        } catch (IOException e) {
            throw fail("read", file, e);
        }
    }

    private static SAXBuilder newBuilder() {
        SAXBuilder builder = new SAXBuilder();
        // No DTD or schema is fetched; the files are read as they stand.
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

    /** Parses the file and hands the document to the user. */
    public void read(File file, JDomUser user) {
        user.use(build(file));
    }

    /** Parses the stream and hands the document to the user; the stream is closed. */
    public void read(InputStream in, JDomUser user) {
        // The stream is closed whether or not parsing succeeds; a failure to close is ignored
        // since the document is already read.
        Document doc;
        try {
            doc = newBuilder().build(in);
        } catch (JDOMException e) {
            throw fail("parse", "stream", e);
        } catch (IOException e) {
            throw fail("read", "stream", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // already read
            }
        }
        // The user runs after the stream is closed, so its own exceptions are not reported as read
        // or parse failures.
        user.use(doc);
    }

    /** Runs a SAX handler over the file. */
    public void read(File file, DefaultHandler handler) {
        // Any exception, including one thrown by the handler itself, is reported as a parse
        // failure of the file.
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(file, handler);
        } catch (Exception e) {
            throw fail("parse", file, e);
        }
    }

    /** Parses the file, lets the user change the document and writes it back in place. */
    public void filter(File file, JDomUser user) {
        // The file is written only after the user returns; if the user throws, the file is left
        // untouched.
        Document doc = build(file);
        user.use(doc);
        write(file, doc);
    }

    /**
     * Like filter, but a missing file starts as a document holding only a root element of the
     * given name.
     */
    public void filterOrCreate(File file, String rootName, JDomUser user) {
        // A missing file is created on write, along with any missing parent folders.
        Document doc = file.exists() ? build(file) : new Document(new Element(rootName));
        user.use(doc);
        write(file, doc);
    }

    /** Writes the document made by the creator to the file. */
    public void write(File file, JDomCreator creator) {
        write(file, creator.create());
    }

    /** Writes the document made by the creator to the stream; the stream is left open. */
    public void write(OutputStream out, JDomCreator creator) {
        try {
            new XMLOutputter(Format.getPrettyFormat()).output(creator.create(), out);
            // The stream is flushed but not closed; the caller owns it.
            out.flush();
        } catch (IOException e) {
            throw fail("write", "stream", e);
        }
    }

    /** Writes the document to the file. */
    public void write(Document doc, File file) {
        write(file, doc);
    }

    private void write(File file, Document doc) {
        // The absolute file is used so that a bare file name still has a parent folder to check.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream fails and is reported as a write failure.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
        } catch (IOException e) {
            throw fail("write", file, e);
        }
    }

    /** Parses the file and returns what the processor makes of it. */
    public Object processWithReturnValue(File file, JDomProcessor processor) {
        return processor.process(build(file));
    }

    /**
     * Parses one entry of a jar or archive and returns what the processor makes of it, or null
     * where the archive holds no such entry.
     */
    public Object processJar(File jar, String entryName, JDomProcessor processor) {
        // The jar and the entry stream are closed before the result is returned, so the processor
        // must not keep the stream.
        try (JarFile jarFile = new JarFile(jar)) {
            ZipEntry entry = jarFile.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream in = jarFile.getInputStream(entry)) {
                // Exceptions from the processor that are neither JDOM nor IO errors pass through
                // unwrapped.
                return processor.process(newBuilder().build(in));
            }
        } catch (JDOMException e) {
            throw fail("parse", jar + "!" + entryName, e);
        } catch (IOException e) {
            throw fail("read", jar + "!" + entryName, e);
        }
    }
}
