package oracle.anttasks.lrg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Merges the per-lrg results under one result directory into lrg-report.xml, adding farm job
 * counts for the label named by that directory.
 */
public class LrgMerge extends Task {	
	
	private String resultpath;
	private File resultDir;
	private ArrayList<Element> lrgResults = new ArrayList<Element>();
	private LrgJobStatus jobStat;
	
	/**
	 * Entry point for running the merge outside of Ant.
	 * To run manually just invoke:
	 * java oracle.anttasks.lrg.LrgMerge </full/path/to/your/resultpath>
	 */
	public static void main(String[] args) {
		LrgMerge lmerge;
		if (args.length > 0) {
			lmerge = new LrgMerge();
			lmerge.setResultpath(args[0]);
			// execute() runs initialize() again. Calling it here only makes a bad path fail before
			// any work starts.
			lmerge.initialize();
			lmerge.execute();
		} else {
			System.out.println("Must pass in the full path to the LRG Results Directory " +
					"for the label you want to process.");
		}
	}

	/**
	 * Initializes class to ensure that resultPath is set and  
	 * can be used to work.
	 * @throws BuildException
	 */
	private void initialize() throws BuildException {
		// Check the file path passed in:
		if (resultpath != null && resultpath.length() > 0) {
			log("Result Path passed in: " + resultpath);
			resultDir = new File(resultpath);
			if (resultDir.exists()) {
				log("Verified the resultpath that was passed in.");
				return;
			} else {
				throw new BuildException("Result directory does not exist.");
			}	
		} else {
			throw new BuildException("Result directory path was not properly " +
					"passed in.");
		}
	}
	
	/**
	 * Executes the merge: looks in each result subdirectory for 
	 * lrg-result.xml, <lrgname>.farm.out or farm_abort.log. If it finds 
	 * lrg-result.xml its content is added to lrg-report.xml.
	 * If it finds only <lrgname>.farm.out or farm_abort.log, an empty or 
	 * aborted result is added to lrg-report.xml instead.
	 * @throws BuildException 
	 */
	public void execute() throws BuildException {
		long start = System.currentTimeMillis();
		initialize();
		File xmlResult, curOutput, aborted;		
		Element curEl;
		
		// Subdirectories are handled in listFiles order, which is unspecified, and the report
		// follows that order. Names starting with '.' are skipped.
		for (File cur: resultDir.listFiles()) {
			if (cur.isDirectory() && !cur.getName().startsWith(".")) {
				// Check for a lrg-result.xml in the directory:
				xmlResult = new File(cur, "lrg-result.xml");
				// lrg-result.xml takes precedence over the farm output files. If it can't be read
				// or parsed, nothing is added for that directory.
				if (xmlResult.exists()) {
					curEl = parseResult(xmlResult);
					if (curEl != null) {
						addTextElement(curEl, "output", cur.getName() + ".farm.out");
						lrgResults.add(curEl);						
					}
				} else if( cur.getName().contains("lrg") || cur.getName().contains("audit")){
					curOutput = new File(cur, cur.getName() + ".farm.out");
					aborted = new File(cur, "farm_abort.log");
					if (curOutput.exists()) {
						// There may be other directories, just make sure they
						// have a farm.out
					   lrgResults.add(buildEmptyResult(cur.getName()));
					} else if (aborted.exists()) {
					   lrgResults.add(buildAbortedResult(cur.getName()));
					}
				}
			}
		}
		
		// The result directory's name is used as the label for the farm job lookup.
		jobStat = new LrgJobStatus(resultDir.getName());
		
		writeMergedXml(resultDir);
		log("LrgMerge executed in: " + (System.currentTimeMillis() - start) + "ms"); 
	}

	/**
	 * Used to generate an Element directly related to the aborted lrg.
	 * Its output element points to farm_abort.log.
	 * @param lrgName
	 * @return
	 */
	private Element buildAbortedResult(String lrgName) { 		
		log("LRG: " + lrgName + " was aborted by farm, adding aborted result.");
		Element results = new Element("lrg-results");
		// A name containing '.' is split at the last '_' into name and platform:
		// "fin_lrg_linux.x64" gives "fin_lrg" and "linux.x64". A name with '.' but no '_' makes
		// substring throw.
		if (lrgName.contains(".")) {
			addTextElement(results, "lrg-name", lrgName.substring(0, lrgName.lastIndexOf("_")));
			addTextElement(results, "platform", lrgName.substring(lrgName.lastIndexOf("_") + 1, lrgName.length()));			
		} else {
			addTextElement(results, "lrg-name", lrgName);    
		}
		addTextElement(results, "output", "farm_abort.log");  
		return results;
	}

	/**
	 * Used to generate an Element with all the needed lrg-results.xml elements.
	 * Its output element points to <lrgname>.farm.out.
	 * @param lrgName
	 * @return
	 */
	private Element buildEmptyResult(String lrgName) { 		
		log("LRG: " + lrgName + " didn't have lrg-result.xml, adding empty results.");
		Element results = new Element("lrg-results");
		// Same split as in buildAbortedResult.
		if (lrgName.contains(".")) {
			addTextElement(results, "lrg-name", lrgName.substring(0, lrgName.lastIndexOf("_")));
			addTextElement(results, "platform", lrgName.substring(lrgName.lastIndexOf("_") + 1, lrgName.length()));			
		} else {
			addTextElement(results, "lrg-name", lrgName);    
		}
		addTextElement(results, "output", lrgName + ".farm.out"); 
		return results;
	}

	/**
	 * Just an easy method for making a SubElement.
	 * @param parent : the Element to add the newly created element to.
	 * @param name : the name of the created element.
	 * @param text : the Content of the element.
	 */
    private void addTextElement(Element parent, String name, String text) {
        Element el = new Element(name);
        el.setText(text);
        parent.addContent(el);
    }
	
    private Element parseResult(File resultFile) {
    	log("Processing: " + resultFile.getAbsolutePath());
    	try {
    	   FileInputStream resultStrm = new FileInputStream(resultFile);
		    SAXBuilder builder = new SAXBuilder();
		    // Do not resolve external entities or DTDs
		    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		Document resultDoc = builder.build(resultStrm);
    		resultStrm.close();
		    Element curResult = resultDoc.getRootElement();
		    // A JDOM element can have only one parent. Detaching it lets it be added under
		    // lrg-report later.
		    return (Element)curResult.detach();
    	} catch (IOException e) {
		   log("Could not open file for reading: " + resultFile.getName() + " , skipping...");
    	} catch (JDOMException e) {
    		log("Could not parse current file: " + resultFile.getName() + " , skipping...");
    	}
    	return null;
    }
    
	/**
	 * Writes out the final lrg-report.xml file and overwrites previous version.
	 * @param dirFile
	 */
    private void writeMergedXml(File dirFile) {
	    OutputStream out;
		File xmlResult = null;

        try {
        	// build the doc tree:
        	Document resultDoc = new Document();
   		    Element labelLrgs = new Element("lrg-report");        	
        	addTextElement(labelLrgs, "job-id", jobStat.getJobId());
        	addTextElement(labelLrgs, "total-lrgs", jobStat.getTotalLrgs());
        	addTextElement(labelLrgs, "done-lrgs", jobStat.getDoneLrgs());
        	addTextElement(labelLrgs, "runing-lrgs", jobStat.getRunningLrgs());
        	addTextElement(labelLrgs, "finished", jobStat.getFinished());
        	addTextElement(labelLrgs, "last-check", jobStat.getLastCheck());
        	resultDoc.addContent(labelLrgs);
        
	        // Pull elements out of array and place in resultDoc:        
	        for (Element cur: lrgResults) {
	        	labelLrgs.addContent(cur);
	        }
	        	    
		    // Create the output file and get an output stream:
            xmlResult = new File(dirFile, "lrg-report.xml");
            // Overwrites any earlier lrg-report.xml in the result directory.
            out = new FileOutputStream(xmlResult);
            
            // Configure the XML Outputter:
            XMLOutputter outputter = new XMLOutputter();
            outputter.setFormat(Format.getPrettyFormat());
            
            // create the doc in xml:
            outputter.output(resultDoc,out);
            out.close();  
            
	        log("Wrote Label LRG Result XML: lrg-report.xml");
	        
	        // Make the report writable by all users for further updating
	        xmlResult.setWritable(true, false);
	        log("Set lrg-report.xml to global writeable");

            
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        	throw new BuildException("Could not open file for writing: " + xmlResult.getName());
        } catch (IOException e) {
        	e.printStackTrace();
        	throw new BuildException("Could not open file for writing: " + xmlResult.getName());
        } catch (SecurityException e) {
        	log("Caught SecurityException trying to update writeable flag");
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new BuildException("Caught generic exception when trying to write xmlResult: " + e.getMessage());
        }
    }
    
	public void setResultpath(String path) {
	   this.resultpath = path;
	}
}
