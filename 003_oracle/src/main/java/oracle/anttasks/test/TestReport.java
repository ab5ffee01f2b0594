/*
 * Merges the per-suite test result XML files in one directory into a single "test-results"
 * document and writes reports derived from it back into that same directory. execute lists the
 * matching files through the inner filter and parses each non-empty one with JDOM. It moves each
 * file's root element into the combined tree, while updateTotals adds that file's counts to the
 * instance fields. The summed counts go onto the combined root, which is then written as raw XML,
 * as an optional XSLT summary when lrg was set, and as HTML through a Saxon transform. The totals
 * are only ever added to, so a second execute on the same instance keeps counting from the first
 * run's sums.
 */
package oracle.anttasks.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.transform.JDOMResult;
import org.jdom.transform.JDOMSource;

public class TestReport extends Task {
    /**
     * Only setLrg turns this on; the summary step also reads lrg, so the two must be set together.
     */
    private boolean doSummary = false;
    /**
     * Serves as both the input directory that is scanned and the output directory for all three
     * reports; it must be set before execute, since new File(null) throws NullPointerException.
     */
    private String directory;
    private String lrg;

    /**
     * Running sums filled by updateTotals and later written as attributes on the test-results
     * root.
     */
    private long total_tests = 0;
    private long total_fails = 0;
    private long total_error = 0;

    /**
     * Resolved by getResource relative to this class's package, so each stylesheet has to sit
     * beside the class on the classpath.
     */
    private static String xsltFileHtml = "test-report.xsl";
    private static String xsltFileSumm = "test-summary.xsl";

    public TestReport() {
        super();
    }

    public void setDirectory(String dir) {
        this.directory = dir;
    }

    /**
     * Supplying an lrg name is the only way to get the summary report.
     */
    public void setLrg(String name) {
        this.lrg = name;
        doSummary = true;
    }

    @Override
    public void execute() throws BuildException {
        File dirFile = new File(directory);
        log("Using the following directory: " + dirFile.getAbsolutePath());

        // A missing directory fails the build with a BuildException, and nothing is written.
        if (dirFile.exists()) {
            TestFilter testFilter = new TestFilter();
            ArrayList<File> testFiles = new ArrayList<File>();
            // Suites are merged in whatever order listFiles returns, which sets their order in
            // every report.
            testFiles.addAll(Arrays.asList(dirFile.listFiles(testFilter)));
            log("Test Files Found: " + testFiles.size());

            SAXBuilder builder = new SAXBuilder();
            Document resultDoc = new Document();
            Element results = new Element("test-results");
            resultDoc.addContent(results);

            for (File curFile : testFiles) {
                // Zero-length files are logged and skipped instead of being handed to the parser.
                if (curFile.length() > 0) {
                    try {
                        FileInputStream resultStrm = new FileInputStream(curFile);
                        Document curDoc = builder.build(resultStrm);
                        resultStrm.close();

                        // The root is detached first because JDOM refuses to add an element that
                        // still has a parent.
                        Element curResult = curDoc.detachRootElement();
                        // Totals are updated before the element is added. A non-numeric count
                        // makes updateTotals throw DataConversionException, which is a
                        // JDOMException, so the catch below leaves that whole suite out of the
                        // report.
                        updateTotals(curResult);
                        results.addContent(curResult);
                    } catch (IOException e) {
                        log("Could not open file for reading: " + curFile.getName());
                        // An unreadable or malformed file is logged and skipped, so the other
                        // suites are still merged.
                        continue;
                    } catch (JDOMException e) {
                        log("Could not parse current file: " + curFile.getName());
                        continue;
                    }
                } else
                    log(curFile.getName() + " was empty.");
            }

            // Only detached root elements are added under test-results, so this content count
            // equals the number of suites merged.
            log("Suites Found: " + results.getContent().size());
            log("Tests: " + total_tests);
            log("Failures: " + total_fails);
            log("Errors: " + total_error);

            // finally update results element tests, failures, errors
            results.setAttribute("tests", Long.toString(total_tests));
            // The attributes are set after the loop so they carry the final sums; for example,
            // suites with tests="3" and tests="5" give tests="8".
            results.setAttribute("failures", Long.toString(total_fails));
            results.setAttribute("errors", Long.toString(total_error));

            // The summary and HTML reports are both transformed from this same resultDoc, which
            // the transforms read but do not change.
            writeXmlReport(resultDoc, dirFile);
            if (doSummary) {
                writeXmlSummary(resultDoc, dirFile);
            }
            writeHtmlReport(resultDoc, dirFile);
        } else
            throw new BuildException("Cannot find directory specified");
    }

    /**
     * Writes the combined document unformatted to test-report.xml in the scanned directory,
     * replacing any earlier file; any I/O error becomes a BuildException.
     */
    private void writeXmlReport(Document report, File dirFile) {
        File xmlReport = null;
        try {
            xmlReport = new File(dirFile, "test-report.xml");
            OutputStream out = new FileOutputStream(xmlReport);
            XMLOutputter outputter = new XMLOutputter();
            outputter.setFormat(Format.getRawFormat());
            outputter.output(report, out);
            log("Wrote XML Test Report: test-report.xml");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     xmlReport.getName());
        } catch (IOException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     xmlReport.getName());
        }
    }

    private void writeXmlSummary(Document report, File dirFile) {
        File xmlSummary = null;
        InputStream xslFileStream = null;
        OutputStream out = null;
        // getResource returns null when the summary stylesheet is not on the classpath.
        URL xslURL = this.getClass().getResource(xsltFileSumm);
        try {
            xslFileStream = xslURL.openStream();
        } catch (IOException ioe) {
            throw new BuildException("Error reading the xsltFile: " +
                                     xsltFileSumm);
        }

        try {
            // This uses whichever TransformerFactory JAXP selects, while the HTML report
            // constructs Saxon's factory directly.
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer =
                tFactory.newTransformer(new StreamSource(xslFileStream));

            JDOMResult summOutResult = new JDOMResult();
            transformer.transform(new JDOMSource(report), summOutResult);

            Document summOutput = summOutResult.getDocument();
            // The stylesheet output has to contain a family child with an lrg child, because
            // JDOM's getChild returns null when a child is absent.
            Element summ = summOutput.getRootElement();

            // The family is the lrg name up to the first underscore, in upper case: "abc_nightly"
            // gives "ABC". With no underscore, the whole lrg name is used.
            int underscore = lrg.indexOf('_');
            String fam = (underscore < 0 ? lrg : lrg.substring(0, underscore)).toUpperCase();

            summ.getChild("family").setAttribute("name", fam);
            summ.getChild("family").getChild("lrg").setAttribute("name", lrg);

            // The file is named test-summary.xml and is written unformatted like the raw report.
            xmlSummary = new File(dirFile, "test-summary.xml");
            out = new FileOutputStream(xmlSummary);
            XMLOutputter outputter = new XMLOutputter();
            outputter.setFormat(Format.getRawFormat());
            outputter.output(summOutput, out);
            log("Wrote Test Summary: test-summary.xml");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     xmlSummary.getName());
        } catch (IOException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     xmlSummary.getName());
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            throw new BuildException("Could not configure transformer.");
        } catch (TransformerException e) {
            e.printStackTrace();
            throw new BuildException("Problem transforming XML for Summary");
        }

    }

    /**
     * Runs test-report.xsl over the combined document and writes the result as test-report.html.
     */
    private void writeHtmlReport(Document report, File dirFile) {
        // Transform to HTML here
        File htmlReport = null;
        InputStream xslFileStream = null;
        OutputStream out = null;
        URL xslURL = this.getClass().getResource(xsltFileHtml);
        try {
            xslFileStream = xslURL.openStream();
        } catch (IOException ioe) {
            throw new BuildException("Error reading the xsltFile: " +
                                     xsltFileHtml);
        }

        try {
            // Constructing Saxon's factory directly means this transform uses Saxon whatever the
            // JAXP settings are.
            TransformerFactory tFactory = new TransformerFactoryImpl();
            Transformer transformer =
                tFactory.newTransformer(new StreamSource(xslFileStream));

            JDOMResult htmlOutputRes = new JDOMResult();
            transformer.transform(new JDOMSource(report), htmlOutputRes);

            // JDOMResult collects the output as a JDOM tree, so the stylesheet's HTML must be
            // well-formed XML.
            Document htmlOutput = htmlOutputRes.getDocument();

            // now write HTML output
            htmlReport = new File(dirFile, "test-report.html");
            out = new FileOutputStream(htmlReport);
            XMLOutputter outputter = new XMLOutputter();
            // NORMALIZE collapses runs of whitespace in text nodes, and omitting the declaration
            // keeps an XML prolog out of the HTML file.
            Format outFrmt = Format.getPrettyFormat();
            outFrmt.setTextMode(Format.TextMode.NORMALIZE);
            outFrmt.setOmitDeclaration(true);
            outputter.setFormat(outFrmt);
            outputter.output(htmlOutput, out);
            log("Wrote HTML Test Report: test-report.html");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     htmlReport.getName());
        } catch (IOException e) {
            e.printStackTrace();
            throw new BuildException("Could not open file for writing: " +
                                     htmlReport.getName());
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            throw new BuildException("Could not configure transformer.");
        } catch (TransformerException e) {
            e.printStackTrace();
            throw new BuildException("Problem transforming XML to HTML");
        }
    }

    /**
     * Adds the tests, failures and errors attributes of one suite to the running totals, and a
     * missing attribute adds nothing; for example, tests="4" failures="1" with no errors attribute
     * adds 4, 1 and 0. getLongValue throws DataConversionException on a non-numeric value.
     */
    private void updateTotals(Element curr) throws DataConversionException {
        if (curr.getAttribute("tests") != null)
            total_tests += curr.getAttribute("tests").getLongValue();
        if (curr.getAttribute("failures") != null)
            total_fails += curr.getAttribute("failures").getLongValue();
        if (curr.getAttribute("errors") != null)
            total_error += curr.getAttribute("errors").getLongValue();

    }

    private class TestFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            // For example, TEST-Foo.xml is accepted while TEST-Foo-out.xml and test-report.xml are
            // rejected; the check is case-sensitive, so the reports this task writes are never
            // read back in on a rerun.
            return (name.startsWith("TEST-") && !name.endsWith("-out.xml") &&
                    !name.endsWith("-err.xml"));
        }
    }
}
