/*
 * Runs the SCA composite tests for the composite named by the system property sca.test.composite
 * through ScaTestTask, then replays the task's XML results as JUnit events. The notifier comes
 * from UTRunner's static singletonNotifier field, read by reflection. Every testResult element
 * becomes a started event followed by either a finished event or a failure. A missing results file
 * fails this test with an exception. Errors while parsing are only printed, so the test itself
 * still passes.
 */
package oracle.test.soa;

import java.io.File;
import java.lang.reflect.Field;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.apps.fnd.appltest.unittest.junit.UTRunner;
import oracle.integration.platform.testfwk.ant.ScaTestTask;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScaTest {
    @Test
    public void runScaCompositeTest() throws Exception {
        System.out.println("In scaCompositeTest()");

        ScaTestTask task = new ScaTestTask();

        String composite = System.getProperty("sca.test.composite");
        // The composite is addressed with a "default/" prefix; composite "Orders" becomes
        // "default/Orders".
        task.setCompositeDN("default/"+composite);
        task.setTimeout("600");
        task.setXSL("native");
        // The run name is the composite name, and the results file read below is expected to be
        // named after it in the results directory ".".
        task.setRunName(composite);
        task.setResultsdir(".");
        task.setContext("scatest.properties");

        try {
            task.execute();
        } catch (Exception e) {
            System.out.println("Exception thrown on calling ScaTestTask: "+e.getMessage());
            throw new Exception("Error when running ScaTestTask on: "+composite, e);
        }
        
        
        // With run name "Orders" and results directory ".", the expected file is "Orders.xml" in
        // the working directory.
        File results = new File(composite+".xml");
        

        ClassLoader utfCl = UTRunner.class.getClassLoader();
        // The class is loaded through UTRunner's own class loader, and the public static field is
        // read with get(null).
        Class utRunnerClass = Class.forName("oracle.apps.fnd.appltest.unittest.junit.UTRunner", true, utfCl);
        Field field = utRunnerClass.getField("singletonNotifier"); 
        final RunNotifier notifier = (RunNotifier)field.get(null);
        if (results.exists()) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // localName is only filled in when namespace processing is on
            factory.setNamespaceAware(true);
            try {
                // External general and parameter entities are turned off before the parser is
                // created.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser saxParser = factory.newSAXParser();
                DefaultHandler handler = new DefaultHandler() {

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                        // Only elements whose local name is testResult, in any letter case,
                        // produce events; all others are ignored.
                        if (localName.equalsIgnoreCase("testResult")) {
                            // Attributes are looked up with an empty namespace URI, so only
                            // unprefixed testName and outcome attributes are found.
                            String testName = attributes.getValue("", "testName");
                            // Each result is named composite plus test name, for example
                            // "Orders.testSubmit".
                            Description desc = Description.createTestDescription(ScaTest.class, composite+"."+testName);
                            System.out.println("Test Start: "+testName);
                            notifier.fireTestStarted(desc);
                            String outcome = attributes.getValue("", "outcome");
                            // Any outcome other than "passed", such as "failed", is reported as a
                            // failure, and no finished event is fired for it.
                            if (outcome.equalsIgnoreCase("passed")) {
                                System.out.println("Test Finished: "+testName);
                                notifier.fireTestFinished(desc);
                            } else {
                                System.out.println("Test Failed: "+testName);
                                Failure fail = new Failure(desc, new ScaTestFailedException("ScaTest outcome: "+outcome));
                                notifier.fireTestFailure(fail);
                            }
                        }
                    }
                };
                saxParser.parse(results, handler);
            } catch (Throwable err) {
                err.printStackTrace();
            }
            return;
        } else {
            throw new Exception("ScaTestTask didn't generate any output for: "+composite);
        }
            
        
    } 
}
