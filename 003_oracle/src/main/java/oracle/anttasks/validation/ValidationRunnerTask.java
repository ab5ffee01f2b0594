/*
 * Loads the ValidationTest classes named by nested valTest elements, gives each one a view root,
 * an output directory and a label taken from project properties, and runs them in order. execute
 * calls initialize, and initialize calls checkProps, before any test runs. Each
 * ValidationException is collected and later raised as a SummaryVisibleEvent, while any other
 * error is only logged.
 */
package oracle.anttasks.validation;

import java.io.File;
import java.util.ArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ade.AntContextTask;
import oracle.antcore.AntContext;
import oracle.antcore.SummaryVisibleEvent;
import oracle.validation.ValidationException;
import oracle.validation.ValidationTest;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.w3c.dom.Document;

public class ValidationRunnerTask extends AntContextTask {
    /**
     * Filled by initialize in the same order as valTests, minus any class that failed to load.
     */
    ArrayList<ValidationTest> tests = new ArrayList<ValidationTest>();
    ArrayList<ValTest> valTests = new ArrayList<ValTest>();


    String avr = "";
    String outdir = "";
    String label = "";

    /**
     * Ant calls this once for each nested valTest element and then sets className on the returned
     * object, so the list keeps document order.
     */
    public ValTest createValTest() {
        ValTest valTest = new ValTest();
        valTests.add(valTest);
        return valTest;
    }

    /**
     * Each setting prefers an explicit validation.* property and otherwise falls back to a
     * default.
     */
    private void checkProps() {
        if (getProject().getProperty("validation.avr") != null) {
            avr = getProject().getProperty("validation.avr");
        } else {
            // If neither property is set, getProperty returns null and avr stays null.
            avr = getProject().getProperty("OS_ENV.ADE_VIEW_ROOT");
        }
        if (getProject().getProperty("validation.outdir") != null) {
            outdir = getProject().getProperty("validation.outdir");
        } else {
            // The default output directory is validation_tests under the build metadata directory.
            // It is created through Ant's Mkdir, which is bound to this task so it runs in this
            // task's context.
            File buildMeta = getBuildMetadata();
            File valTests = new File(buildMeta, "validation_tests");
            if (!valTests.exists()) {
                Mkdir mkdir = new Mkdir();

                mkdir.setDir(valTests);
                mkdir.bindToOwner(this);
                mkdir.execute();
            }

            outdir = valTests.getAbsolutePath();
        }
        
        // When the label property is absent, label stays the empty string.
        if (getProject().getProperty("label") != null) {
            label = getProject().getProperty("label");
        }

    }

    private void initialize() {
        // read config properties
        checkProps();
        System.out.println("ADE_VIEW_ROOT: " + avr);
        System.out.println("Output Dir: " + outdir);
        System.out.println("Loading Validation Tests...");
        for (ValTest cur : valTests) {
            try {


                // The class has to have an accessible no-argument constructor and implement
                // ValidationTest. A failed cast or a null class name is not caught here; it
                // reaches the outer catch in execute, which ends loading and running altogether.
                Class<?> theClass = Class.forName(cur.getClassName());
                ValidationTest val = (ValidationTest)theClass.newInstance();
                val.setAdeViewRoot(avr);
                val.setOutputDir(outdir);
                val.setLabel(label);
                System.out.println("Loaded: " + val.getClass().getName());
                tests.add(val);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    public void execute() throws BuildException {


        ArrayList<ValidationException> exceptions = new ArrayList<ValidationException>();
        try {

            initialize();
            System.out.println("Running Validation Tests...");
            for (ValidationTest curTest : tests) {
                try {
                    System.out.println("Running: " + curTest.getClass().getSimpleName());
                    curTest.runTest();
                } catch (ValidationException ve) {
                    exceptions.add(ve);
                } catch (Throwable t) {
                    log("Problem when trying execute: " +
                        curTest.getClass() + " : " + t.getMessage());
                }
            }
        } catch (Throwable t) {
            log("Exception thrown when trying execute ValidationRunnerTask: " +
                t.getMessage());
        }
        // One event is raised for each collected ValidationException, and the anonymous subclass
        // decides per branch whether it fires.
        for (ValidationException ve : exceptions) {
            raise(new SummaryVisibleEvent("Failure During Label Validation",
                                          ve) {
                public Boolean checkIfFiringOnCodeline(AntContext antContext) {
                    // fire on every branch except PT.ST3B15 and PT.ST3B16
                    if ("PT.ST3B15".equals(antContext.getBranch()) ||
                        "PT.ST3B16".equals(antContext.getBranch()))
                        return false;
                    else
                        return true;
                }
            });
        }
    }
    /**
     * Prints a DOM document to standard output with four-space indentation. The indent-amount key
     * is an output property that the JDK's bundled transformer recognises.
     */
    private void dumpXml(Document xml) {
        try {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
                                          "4");

            DOMSource source = new DOMSource(xml);
            StreamResult result = new StreamResult(System.out);
            transformer.transform(source, result);
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the className attribute of one nested valTest element until initialize loads that
     * class.
     */
    public class ValTest {
        private String className;

        public ValTest() {
            super();
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }
}
