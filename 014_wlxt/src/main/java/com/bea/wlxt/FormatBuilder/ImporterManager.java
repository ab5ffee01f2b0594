/*
 * Finds MFL importers in the configuration, creates each one by reflection and serves them by
 * display name. loadImporters reads every property whose key starts with the importer prefix and
 * treats its value as a class name. It creates that class, initialises it with the whole
 * configuration and the builder's frame, and stores it under getDisplayName. getImporterNames and
 * importMFL then work on that map, so loadImporters must run first or both see nothing.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class ImporterManager {

	private HashMap importers;
	public static final String IMPORTER_PROPERTY_PREFIX = 
	"wlxt.mfl.importer.";
	private FormatBuilder formatBuilder;

	public ImporterManager (FormatBuilder aFormatBuilder) {
		this.importers = new HashMap();
		this.formatBuilder = aFormatBuilder;
	}
    
	public void loadImporters(Properties config) {
		// Clearing first makes each call a full reload; two importers with the same display name
		// leave only the one put last, and the names come back in hash set order, which is
		// unspecified.
		importers.clear();
		String[] listedImporters = getImporterList(config);   
		
		for (int i=0; i<listedImporters.length; i++) {
			// Load each importer
			AbstractMFLImporter importer = loadImporter (listedImporters[i], config);
			// Add the importer to the list
			if (importer != null) {
				importers.put(importer.getDisplayName(), importer);
			}
		}
	}
    
	// ===============================================
	// loadImporter
	//
	// Returns: null if unable to load the abstract mfl importer
	// ===============================================
	private AbstractMFLImporter loadImporter (String importerClassName, Properties config) {
		AbstractMFLImporter importer = null;	
		if (importerClassName != null) {
			// Load Importer Class...
			try {
				// Any failure to find, construct or cast the class is printed and gives null,
				// which loadImporters skips; an exception thrown by init is not caught here.
				Class importerClass = Class.forName (importerClassName);
				importer = (AbstractMFLImporter) importerClass.newInstance();			
			} catch (Exception e) {
				System.out.println("ERROR: Unable to load importer class " + importerClassName);
				e.printStackTrace(System.out);
				return null;
			}                 
			// Init importer...
			importer.init(config, formatBuilder.getJFrame());
          
		}
		return importer;
	}
    
	// ===============================================
	// getImporterList
	// ===============================================
	private String[] getImporterList (Properties config) {
		ArrayList importerKeys = new ArrayList();
		Enumeration keys = config.propertyNames();
		while (keys.hasMoreElements()) {
			String property = (String) keys.nextElement();
			// For example, a key wlxt.mfl.importer.a with value pkg.MyImporter contributes
			// pkg.MyImporter; the text after the prefix only has to make the key distinct.
			if (property.startsWith (IMPORTER_PROPERTY_PREFIX)) {
				importerKeys.add (property);
			}
		}
      
		// Form the importer list.  
		String[] importerList = new String[importerKeys.size()];
		for (int i=0; i<importerKeys.size(); i++) {
			importerList[i] = config.getProperty((String) importerKeys.get(i));
		}
		return importerList;
	}
    
	public String[] getImporterNames () {
		Set keys = importers.keySet();
		String[] names = new String[keys.size()];
		Iterator keyIter = keys.iterator();
		int i = 0;
		while (keyIter.hasNext()) {
			String name = (String) keyIter.next();
			names [i] = name;
			i++;
		}
		return names;
	}
  
  
	public MFLRoot importMFL (String importerName) {
		AbstractMFLImporter importer = (AbstractMFLImporter) importers.get(importerName);
		if (importer != null) {
			return importer.importMFL();      
		} 
		return null;
	}
  
	/**
	* @param args the command line arguments
	*/
	public static void main(String[] args) {
	}
}
