/*
 * Ant task that totals the results of an LRG run found in one directory and writes them to
 * lrg-result.xml in that same directory. execute reads the start time and platform from project
 * properties, then runs four independent steps that fill the counter fields: Java test totals, C
 * test totals, Java coverage, and audit counts. It then sets the end time and hands off to
 * writeResultXml, which reads those fields and links whichever report files exist. The directory
 * attribute must be set before execute, and df only gets its time zone in execute, so parsing and
 * formatting rely on that call order.
 */
package oracle.anttasks.lrg;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * LrgSummary - represents a "summary" of LRG results.
 */
public class LrgSummary extends Task {
  /**
   * Literal opening tags searched as plain substrings in each audit file; the count is the text
   * after the tag up to the next '<'.
   */
  private static final String AUDIT_EXCEPT_KEY = "<exception-count>";
  private static final String AUDIT_ERROR_KEY = "<error-count>";
  private static final String AUDIT_WARN_KEY = "<warning-count>";
  private static final String AUDIT_INCOMP_KEY = "<incomplete-count>";
  private static final String AUDIT_ADVIS_KEY = "<advisory-count>";
  
  /**
   * Zone used both to parse LRG_START and to format the start and end times, so the two values are
   * read and written in the same zone.
   */
  private TimeZone tz = TimeZone.getTimeZone("America/Los_Angeles");

  // setup a sdf that will output the yyyyMMddkkmmss pattern
  private SimpleDateFormat df = new SimpleDateFormat("yyyyMMddkkmmss");
  
  /**
   * Results directory path, set from the Ant attribute; execute and each compute step build a File
   * from it, so it must be set before execute runs.
   */
  private String directory;
  /**
   * Written unchanged as the lrg-name and label elements; platform is filled in by execute from a
   * project property.
   */
  private String lrg;
  private String label;
  private String platform;

  /**
   * Java test counts copied from test-summary.xml; they stay zero when that file is missing or
   * unreadable.
   */
  private long javaTestTotal = 0;
  private long javaTestFails = 0;
  private long javaTestError = 0;

  /**
   * C test counts copied from the first ctest.*.xml file found.
   */
  private long ceeTestTotal = 0;
  private long ceeTestFails = 0;
  private long ceeTestError = 0;

  /**
   * Totals and covered counts parsed from coverage.xml values such as "85% (17/20)", where 20 is
   * the total and 17 is the covered count.
   */
  private long javaClasses = 0;
  private long javaMethods = 0;
  private long javaLines = 0;
  private long coveredClasses = 0;
  private long coveredMethods = 0;
  private long coveredLines = 0;

  /**
   * Audit counts are summed across every *_auditResults.xml file rather than taken from one file.
   */
  private long auditError = 0;
  private long auditWarn = 0;
  private long auditExcept = 0;
  private long auditAdvise = 0;
  private long auditIncomp = 0;

  /**
   * Defaults to the time the task object was created; it is replaced only when LRG_START parses.
   */
  private Date startTime = new Date();
  private Date endTime;
  
  /**
   * Compute totals of LRG results
   */
  public void execute() throws BuildException {
    // Used only for the elapsed-time log at the end.
    long startMillis = System.currentTimeMillis();
    
    // Must run before the parse below so LRG_START is read in the fixed zone and not the JVM
    // default.
    df.setTimeZone(tz);
    
    // LRG_START must match the 14-digit yyyyMMddkkmmss pattern; a missing or unparsable value is
    // only logged.
    if(getProject().getProperty("LRG_START") != null) {
      try {
        startTime = df.parse(getProject().getProperty("LRG_START"));
      } catch (ParseException e) {
        log("Couldn't parse LRG Start Time, default will remain in effect.");
      }
    } else {
      log("Couldn't find LRG Start Time, default will remain in effect.");
    }
    // Falls back to "LINUX" when the build defines no platform property.
    if(getProject().getProperty("platform") != null) {
      platform = getProject().getProperty("platform");
    } else {
      platform = "LINUX";
    }
    
    File dirFile = new File(directory);
    
    log("Using the following directory: " + dirFile.getAbsolutePath());
    // Without the directory nothing is computed and no XML is written; the build fails instead.
    if (dirFile.exists()) {
      // Each step has its own try so that a failure, such as a NullPointerException from a missing
      // element, is only logged. The remaining steps still run, and any counters already assigned
      // keep their values.
      try {
        computeJavaTests();
      } catch (Exception e) {
        log("Exception thrown during computeJavaTests(): " + e.getMessage());
      }
      try {
        computeCeeTests();
      } catch (Exception e) {
        log("Exception thrown during computeCeeTests(): " + e.getMessage());
      }
      try {
        computeJavaCoverage();
      } catch (Exception e) {
        log("Exception thrown during computeJavaCoverage(): " + e.getMessage());
      }
      try {
        computeAuditResults();
      } catch (Exception e) {
        log("Exception thrown during computeAuditResults(): " + e.getMessage());
      }
      // Taken after all four steps, so the span from start to end includes the summary work
      // itself.
      endTime = new Date();
      writeResultXml(dirFile);
    } else {
      throw new BuildException("Cannot find directory specified");
    }

    log("LrgSummary executed in: " + (System.currentTimeMillis() - startMillis) + "ms");
  }

  /**
   * Children are appended in call order, so the element order in lrg-result.xml follows the order
   * of the calls in writeResultXml.
   */
  private void addTextElement(Element parent, String name, String text) {
    Element el = new Element(name);
    el.setText(text);
    parent.addContent(el);
  }
  
  /**
   * Builds an lrg-results root holding the header values, the tests, c-tests, coverage and audit
   * sections, and then links to the reports that exist. It pretty-prints the tree to
   * lrg-result.xml and turns any failure into a BuildException that fails the build.
   */
  private void writeResultXml(File dirFile) {
    // default this so it's always in scope if we need it in the exception handling
    File xmlResult = null;
    try {
      Document resultDoc = new Document();
      Element results = new Element("lrg-results");
      resultDoc.addContent(results);

      addTextElement(results, "lrg-name", lrg);
      addTextElement(results, "label", label);
      addTextElement(results, "platform", platform);
      // Formatted with the same df and zone used to parse LRG_START.
      addTextElement(results, "start", df.format(startTime));
      addTextElement(results, "end", df.format(endTime));
      
      Element tests = new Element("tests");

      addTextElement(tests, "total", Long.toString(javaTestTotal));
      addTextElement(tests, "fails", Long.toString(javaTestFails));
      addTextElement(tests, "error", Long.toString(javaTestError));
      results.addContent(tests);

      Element ctests = new Element("c-tests");

      addTextElement(ctests, "total", Long.toString(ceeTestTotal));
      addTextElement(ctests, "fails", Long.toString(ceeTestFails));
      addTextElement(ctests, "error", Long.toString(ceeTestError));
      results.addContent(ctests);

      Element coverage = new Element("coverage");
     
      addTextElement(coverage, "total-lines", Long.toString(javaLines));
      addTextElement(coverage, "total-methods", Long.toString(javaMethods));
      addTextElement(coverage, "total-classes", Long.toString(javaClasses));
      addTextElement(coverage, "covered-lines", Long.toString(coveredLines));
      addTextElement(coverage, "covered-methods", Long.toString(coveredMethods));
      addTextElement(coverage, "covered-classes", Long.toString(coveredClasses));
      results.addContent(coverage);

      Element audit = new Element("audit");

      addTextElement(audit, "error", Long.toString(auditError));
      addTextElement(audit, "warn", Long.toString(auditWarn));
      addTextElement(audit, "incomplete", Long.toString(auditIncomp));
      addTextElement(audit, "exception", Long.toString(auditExcept));
      addTextElement(audit, "advisory", Long.toString(auditAdvise));
      results.addContent(audit);
      
      // Reference some reports if they exist
      File testHtml = new File(dirFile, "test-report.html");
      // Each report link stores a path relative to the results directory, and is added only when
      // the file is present.
      if(testHtml.exists()) {
        addTextElement(results, "test-report", "test-report.html");
      }

      File coverageHtml = new File(dirFile, "coverage.html");
      if(coverageHtml.exists()) {
        addTextElement(results, "coverage-report", "coverage.html");
      }
      
      File atfHtml = new File(dirFile, "atf/index.html");
      if(atfHtml.exists()) {
        addTextElement(results, "atf-report", "atf/index.html");
      }

      File jAudit = new File(dirFile, "jauditResults/index.html");
      if(jAudit.exists()) {
        addTextElement(results, "jaudit-report", "jauditResults/index.html");
      }

      // Renames .out files whose names contain ctest_pay_c to .html instead of linking them; for
      // example ctest_pay_c.x.out becomes ctest_pay_c.x.html. Other ctest .out files are linked
      // directly.
      File[] cOutFiles = dirFile.listFiles(new CTestOutFilter());
      for (File cur:cOutFiles) {
        if(cur.exists()) {
          if(cur.getName().contains("ctest_pay_c")) {
            log("Renaming ctest_pay_c.*.out to ctest_pay_c.*.html");
            File hFile = new File(cur.getAbsolutePath().replace(".out", ".html"));
            cur.renameTo(hFile);
          } else {
            addTextElement(results, "ctest-report", cur.getName());
          }
        }
      }

      // Listed after the renaming above, so the renamed ctest_pay_c files are picked up here and
      // linked once, as HTML.
      File[] cHtmlFiles = dirFile.listFiles(new CTestHtmlFilter());
      for (File cur:cHtmlFiles) {
        if(cur.exists()) {
          addTextElement(results, "ctest-report", cur.getName());
        }
      }
      
      File testProjects = new File(dirFile, "testProjects.txt");
      if(testProjects.exists()) {
        addTextElement(results, "test-projects", testProjects.getName());
      }

      File testTimeouts = new File(dirFile, "testTimeouts.txt");
      if(testTimeouts.exists()) {
        addTextElement(results, "test-timeouts", testTimeouts.getName());
      }

      File testBreakages = new File(dirFile, "testBreakages.txt");
      if(testBreakages.exists()) {
        addTextElement(results, "test-breakages", testBreakages.getName());
      }
      
      // Always written to the same name in the results directory, replacing any earlier result.
      xmlResult = new File(dirFile, "lrg-result.xml");
      OutputStream out = new FileOutputStream(xmlResult);
      XMLOutputter outputter = new XMLOutputter();
      outputter.setFormat(Format.getPrettyFormat());
      outputter.output(resultDoc, out);
      log("Wrote LRG Result XML: lrg-result.xml");
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
      throw new BuildException("Could not open file for writing: " + xmlResult.getName());
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new BuildException("Could not open file for writing: " + xmlResult.getName());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BuildException("Caught generic exception when trying to write xmlResult: " + e.getMessage());
    }
  }
  
  /**
   * Grabs the totals for java tests from the test-summary.xml file
   */
  private void computeJavaTests() {
    // setup the dir
    File dirFile = new File(directory);
      // define the file
    File testSummFile = new File(dirFile, "test-summary.xml");
    // Expects a root with a family/lrg/tests path holding total, error and failed children. A
    // missing element or a non-numeric value throws out of this method, and execute logs it.
    if(testSummFile.exists()) {
      log("Processing test-summary.xml");
      try {
        FileInputStream resultStrm = new FileInputStream(testSummFile);
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document summDoc = builder.build(resultStrm);
        resultStrm.close();
        Element summ = summDoc.getRootElement();
        Element tests = summ.getChild("family").getChild("lrg").getChild("tests");
        // Assigned in the order total, error, failed, so a bad value partway through leaves the
        // earlier fields set.
        javaTestTotal = Integer.parseInt(tests.getChildText("total").trim());
        javaTestError = Integer.parseInt(tests.getChildText("error").trim());
        javaTestFails = Integer.parseInt(tests.getChildText("failed").trim());
      }
      catch (IOException e) {
        log("Could not open file for reading: " + testSummFile.getName());
      }
      catch (JDOMException e) {
        log("Could not parse current file: " + testSummFile.getName());
      }
    } else {
      log("computeJavaTests() could not find: " + testSummFile.getName());
    }
  }
  
  /**
   * Grabs the totals for C tests from the ctest.*.xml file.
   */
  private void computeCeeTests() {
    // setup the dir
    File dirFile = new File(directory);
    // get the ctest result file(s)
    File[] ctestfiles = dirFile.listFiles(new CTestFilter());
    // Only the first file returned by listFiles is used. File.listFiles gives no guaranteed order,
    // so with several ctest.*.xml files the choice is not fixed.
    if(ctestfiles.length > 0) {
      File testSummFile = ctestfiles[0];
      if(testSummFile.exists()) {
        log("Processing " + testSummFile.getName());
        try {
          FileInputStream resultStrm = new FileInputStream(testSummFile);
          SAXBuilder builder = new SAXBuilder();
          // do not resolve external entities
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          Document summDoc = builder.build(resultStrm);
          resultStrm.close();
          Element tests = summDoc.getRootElement();
          // C results sit directly under the root, and the failure child is named fail rather than
          // failed.
          ceeTestTotal = Integer.parseInt(tests.getChildText("total").trim());
          ceeTestError = Integer.parseInt(tests.getChildText("error").trim());
          ceeTestFails = Integer.parseInt(tests.getChildText("fail").trim());
        }
        catch (IOException e) {
          log("Could not open file for reading: " + testSummFile.getName());
        }
        catch (JDOMException e) {
          log("Could not parse current file: " + testSummFile.getName());
        }
      } else {
        log("computeCeeTests() could not find: " + testSummFile.getName());
      }
    } else {
      log("Could not find any C-Test result files");
    }
    
  }
  
  /**
   * Java coverage computation. Parses coverage.xml and reads the covered and total counts of
   * classes, methods and lines from values like "85% (17/20)".
   */
  private void computeJavaCoverage() {
    // setup the dir
    File dirFile = new File(directory);
    // define the file
    File file = new File(dirFile, "coverage.xml");
    // For "85% (17/20)", group 1 is 85, group 5 is 17 and group 7 is 20. Group 5 also allows a
    // decimal such as 17.5, which parseFloat and the int cast truncate to 17.
    Pattern pattern = Pattern.compile("(\\d+)(%)(\\s+)(\\()([0-9]*\\.?[0-9]+)(\\/)(\\d+)(\\))");
    if(file.exists()) {
      log("Processing coverage.xml");
      try {
        FileInputStream resultStrm = new FileInputStream(file);
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = builder.build(resultStrm);
        // The XPath expressions below are absolute, so the root element must be named report for
        // any of them to match.
        Element report = doc.getRootElement();
        resultStrm.close();
        // type for classes..
        if(XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='class, %']") != null) {
          String classVal = ((Attribute)XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='class, %']/@value")).getValue();
          Matcher m = pattern.matcher(classVal);
          // find searches anywhere in the value, so text before or after the fraction is ignored;
          // with no match, both counters keep their previous values.
          if(m.find()) {
            coveredClasses = (int)Float.parseFloat(m.group(5));
            javaClasses = (int)Float.parseFloat(m.group(7));
          }
        }
        // type for methods..
        if(XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='method, %']") != null) {
          String methodVal = ((Attribute)XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='method, %']/@value")).getValue();
          Matcher m = pattern.matcher(methodVal);
          if(m.find()) {
            coveredMethods = (int)Float.parseFloat(m.group(5));
            javaMethods = (int)Float.parseFloat(m.group(7));
          }
        }
        // type for lines..
        if(XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='line, %']") != null) {
          String lineVal = ((Attribute)XPath.selectSingleNode(report, "/report/data/all/coverage[./@type='line, %']/@value")).getValue();
          Matcher m = pattern.matcher(lineVal);
          if(m.find()) {
            coveredLines = (int)Float.parseFloat(m.group(5));
            javaLines = (int)Float.parseFloat(m.group(7));
          }
        }
      }
      catch (IOException e) {
        log("Could not open file for reading: " + file.getName());
      }
      catch (JDOMException e) {
        log("Could not parse current file: " + file.getName());
      } catch (Exception ex) {
        log("Caught unexpected exception: " + ex.getMessage());
        ex.printStackTrace();
      }
    } else {
      log("computeJavaCoverage() could not find: " + file.getName());
    }
  }
  
  /**
   * Grabs the totals for Audit tests from the xml files located in the jauditResults directory.
   */
  private void computeAuditResults() {
      // setup the dir
      File dirFile = new File(new File(directory), "jauditResults");
      AuditFilter filter = new AuditFilter();
      ArrayList<File> files = new ArrayList<File>();
      // Reads only files directly inside jauditResults; subdirectories are not searched.
      files.addAll(Arrays.asList(dirFile.listFiles(filter)));
      
      for(File file : files) {
        // define the file
        if(file.exists()) {
          log("Processing " + file.getName());
          try {
            FileInputStream fileStream = new FileInputStream(file);
            DataInputStream in = new DataInputStream(fileStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            // Stops after five matched lines, one per key. A key that appears twice in a file
            // counts twice toward the five, and its value is added twice.
            int found = 0; // no need to read all lines since we are interested in only 5 of them
            while((strLine = br.readLine()) != null && found < 5) {
              // A line containing several keys only adds the first one in this if-else order.
              if(strLine.contains(AUDIT_EXCEPT_KEY)) {
                // For a line "<error-count>3</error-count>", start points just past the opening
                // tag and the substring up to the next '<' is "3". Spaces around the number make
                // parseInt throw a NumberFormatException, which is not caught here, so the
                // remaining files are skipped.
                int start = strLine.indexOf(AUDIT_EXCEPT_KEY) + AUDIT_EXCEPT_KEY.length();
                final String parsed = strLine.substring(start, strLine.indexOf("<", start)); 
                auditExcept += (long)Integer.parseInt(parsed);
                found++;
              } else if(strLine.contains(AUDIT_ERROR_KEY)) {
                int start = strLine.indexOf(AUDIT_ERROR_KEY) + AUDIT_ERROR_KEY.length();
                final String parsed = strLine.substring(start, strLine.indexOf("<", start));
                auditError += (long)Integer.parseInt(parsed);
                found++;
              } else if(strLine.contains(AUDIT_WARN_KEY)) {
                int start = strLine.indexOf(AUDIT_WARN_KEY) + AUDIT_WARN_KEY.length();
                final String parsed = strLine.substring(start, strLine.indexOf("<", start));
                auditWarn += (long)Integer.parseInt(parsed);
                found++;
              } else if(strLine.contains(AUDIT_INCOMP_KEY)) {
                  int start = strLine.indexOf(AUDIT_INCOMP_KEY) + AUDIT_INCOMP_KEY.length();
                  final String parsed = strLine.substring(start, strLine.indexOf("<", start));
                  auditIncomp += (long)Integer.parseInt(parsed);
                  found++;
              } else if(strLine.contains(AUDIT_ADVIS_KEY)) {
                  int start = strLine.indexOf(AUDIT_ADVIS_KEY) + AUDIT_ADVIS_KEY.length();
                  final String parsed = strLine.substring(start, strLine.indexOf("<", start));
                  auditAdvise += (long)Integer.parseInt(parsed);
                  found++;
              }
            }                          
            // Closing the DataInputStream also closes the underlying file stream.
            in.close();
            fileStream.close();
          }
          catch (IOException e) {
            log("Could not open file for reading: " + file.getName());
          }
        }
        else {
          log("computeAuditResults() could not find: " + file.getName());
        }
      }
  }

  /**
   * Ant calls this for the task's directory attribute.
   */
  public void setDirectory(String dir) {
    this.directory = dir;
  }
  
  /**
   * Ant calls this for the lrg attribute; the value is written as lrg-name.
   */
  public void setLrg(String name) {
    this.lrg = name;
  }
  
  /**
   * Ant calls this for the label attribute.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Filter to scope Audit files, all XMLs that end with "_auditResults.xml"
   */
  private class AuditFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        // Matches by suffix only, so any file ending in _auditResults.xml is included whatever its
        // prefix.
        return (name.endsWith("_auditResults.xml"));
    }
  }

  /**
   * Filter to scope C-Test result files, all XMLs that start with "ctest."
   */
  private class CTestFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        // Requires the dot after "ctest", so a name like ctest_run.xml is not treated as a C test
        // result.
        return (name.endsWith(".xml") && name.startsWith("ctest."));
    }
  }

  /**
   * Filter to scope C-Test output files, all ".out" files that start with "ctest"
   */
  private class CTestOutFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        // Has no dot after "ctest", so names such as ctest_pay_c.x.out match and reach the
        // renaming branch in writeResultXml.
        return (name.endsWith(".out") && name.startsWith("ctest"));
    }
  }

  /**
   * Filter to scope C-Test HTML reports, all ".html" files that start with "ctest"
   */
  private class CTestHtmlFilter implements FilenameFilter {
    public boolean accept(File dir, String name) {
        // Also matches the ctest_pay_c files renamed from .out, which is how they end up linked as
        // ctest-report entries.
        return (name.endsWith(".html") && name.startsWith("ctest"));
    }
  }
}
