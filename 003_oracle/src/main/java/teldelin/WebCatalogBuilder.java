package teldelin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*
 * WebCatalogBuilder populates a web catalog.
 */

public class WebCatalogBuilder {

	/*
	 * Populate a web catalog. <
	 * p> Walks the file system rooted at aViewRoot, processing the XDO and XDM
	 * descriptors found at each level.
	 */
	public static final WebCatalog build(File aViewRoot) {

		// Create an empty web catalog
		WebCatalog myCatalog = new WebCatalog();

		// Recursively walk the directory hierarchy underneath aViewRoot
		int myLevel = getLevel(aViewRoot);
		// Processing starts with processFiles false; only files inside a bipub directory are read.
		recurse(aViewRoot, myCatalog, myLevel, false);

		// Return the populated catalog
		return myCatalog;
	}

	/*
	 * Returns the level of the current directory in the hierarchy; level "0" is
	 * ignored.
	 */
	private static final int getLevel(File aDirectory) {

		// Walk up the directory hierarchy until you find "fusionapps"
		int aLevel = 1;
		File myDirectory = aDirectory;
		while (!myDirectory.getName().equals("fusionapps")) {
			aLevel++;
			myDirectory = myDirectory.getParentFile();
			if (myDirectory == null) {
				// No "fusionapps" ancestor: treat aDirectory as the top level
				return 1;
			}
		}

		// Return the level
		return aLevel;
	}

	/*
	 * Populates aWebCatalog with WebCatalogItems found under aDirectory. <
	 * p> Level and processFiles have special meanings: keeping track of levels
	 * is necessary because there's just too much cruft deep in the hierarchy
	 * just to pick out the bipub directories.
	 */
	private static final void recurse(File aDirectory,
			WebCatalog aWebCatalog, int aLevel, boolean processFiles) {

		// Walk the contents of the directory
		File[] myFiles = aDirectory.listFiles();
		for (int i = 0; i < myFiles.length; i++) {
			File myFile = myFiles[i];
			if (myFile.isDirectory()) {
                            String myDirectoryName = myFile.getName();
                            // Translation directories are skipped only directly under the root, at
                            // level 1.
                            if (myDirectoryName.startsWith(".ade") || (myDirectoryName.equalsIgnoreCase("translation") && (aLevel == 1))) {
                                continue;
                            }
				if (myDirectoryName.equalsIgnoreCase("bipub")) {
					recurse(myFile, aWebCatalog, aLevel + 1, true);
				} else {
                                    // recurse if we are still above level 3, or
                                    // if we are already inside a "bipub" directory
                                    if ((aLevel < 3) || processFiles) {
						recurse(myFile, aWebCatalog, aLevel + 1,
								processFiles);
                                    }
				}
			} else if (processFiles) {
				if (myFile.getName().endsWith(".xdo")) {
					try{
						processXDO(myFile, aWebCatalog);
					}catch(WebCatalogBuilderException wcbex){
						// A report or data model that cannot be read is left out of the catalog
						// without any message, so ESS references to it fail later.
						;				// eat the error
					}					
				} else if (myFile.getName().endsWith(".xdm")) {
					try{
						processXDM(myFile, aWebCatalog);
					}catch(WebCatalogBuilderException wcbex){
						;				// eat the error
					}
				}
			}
		}
	}

	/*
	 * Processes an XDO file by recovering its teldelin path from the matching
	 * .meta file, finding any data model (xdm) referenced in a dataModel
	 * element and adding an XDO for it to aWebCatalog.
	 */
	private static final void processXDO(File aFile, WebCatalog aWebCatalog)
			throws WebCatalogBuilderException {

		try {

			// Find the teldelin path of the meta file
			String myXDOFileName = aFile.getName();
			// Removes the four-character ".xdo" suffix, so "Sales.xdo" uses the metadata file
			// "Sales.meta" next to it.
			String myMetaFileName = myXDOFileName.substring(0,
					myXDOFileName.length() - 4) + ".meta";
			File myMetaFile = new File(aFile.getParent(), myMetaFileName);
			// The catalog key comes from the metadata file, not from the file's position on disk.
			WebCatalogPath myXDOPath = processMetaFile(myMetaFile);

			// Build a DOM from the contents of aFile
			boolean referencesXDM = false;
			WebCatalogPath myXDMPath = null;
			InputStream myInputStream = new FileInputStream(aFile);
			DocumentBuilderFactory myFactory = DocumentBuilderFactory.newInstance();
			myFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder myDocumentBuilder = myFactory.newDocumentBuilder();
			Document myDocument = myDocumentBuilder.parse(myInputStream);

			// Walk the DOM, determining the destination of any dataModel tags
			NodeList myDataModelNodes = myDocument
					.getElementsByTagName("dataModel");
			// Only the first dataModel element counts; with none, the XDO has no XDM path.
			if (myDataModelNodes.getLength() > 0) {
				Element myDataModelNode = (Element) myDataModelNodes.item(0);
				myXDMPath = new WebCatalogPath(myDataModelNode
						.getAttribute("url"));
				XDO myXDO = new XDO(myXDMPath);
				aWebCatalog.addXDO(myXDOPath, myXDO);
			} else {
				XDO myXDO = new XDO();
				aWebCatalog.addXDO(myXDOPath, myXDO);
			}
		} catch (Exception ex) {
			throw new WebCatalogBuilderException(ex);
		}
	}

	/*
	 * Processes an XDM file by recovering its teldelin path from the matching
	 * .meta file and adding an XDM for it to aWebCatalog.
	 */
	private static final void processXDM(File aFile, WebCatalog aWebCatalog)
			throws WebCatalogBuilderException {

		// Find the teldelin path of the meta file
		String myXDMFileName = aFile.getName();
		// Drops ".xdm", so "Orders.xdm" reads "Orders.meta"; processXDM does no parsing of its own
		// and failures come only from the metadata file.
		String myMetaFileName = myXDMFileName.substring(0, myXDMFileName
				.length() - 4)
				+ ".meta";
		File myMetaFile = new File(aFile.getParent(), myMetaFileName);
		WebCatalogPath myXDMPath = processMetaFile(myMetaFile);

		// Create and add the XDM
		XDM myXDO = new XDM();
		aWebCatalog.addXDM(myXDMPath, myXDO);
	}

	/*
	 * Returns the teldelin path of the first xdo or xdm value found in the meta
	 * file aFile; throws WebCatalogBuilderException if there is none.
	 */
	private static final WebCatalogPath processMetaFile(File aFile)
			throws WebCatalogBuilderException {

		try {
			InputStream myInputStream = new FileInputStream(aFile);
			DocumentBuilderFactory myFactory = DocumentBuilderFactory.newInstance();
			myFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder myDocumentBuilder = myFactory.newDocumentBuilder();
			Document myDocument = myDocumentBuilder.parse(myInputStream);

			// the value elements hold the URL encoded path information
			NodeList myValueNodes = myDocument.getElementsByTagName("value");
			for (int i = 0; i < myValueNodes.getLength(); i++) {
				Node myValueNode = myValueNodes.item(i);
				// Only a value element whose first child is CDATA is considered; others are
				// skipped.
				Node myFirstChild = myValueNode.getFirstChild();
				if (!(myFirstChild instanceof CDATASection)) {
					continue;
				}
				CDATASection myCDATA = (CDATASection) myFirstChild;
				String myPath = URLDecoder.decode(myCDATA.getData(), "UTF-8");
				// The first decoded value ending in .xdo or .xdm wins; later values are not
				// examined.
				if (myPath.endsWith(".xdo") || myPath.endsWith(".xdm")) {
					// create the web-catalog path
					return new WebCatalogPath(myPath);
				}
			}
			// Reached when no value holds a report or data model path.
			throw new WebCatalogBuilderException();
		} catch (FileNotFoundException fnfex) {
			throw new WebCatalogBuilderException(fnfex);
		} catch (ParserConfigurationException pcex) {
			throw new WebCatalogBuilderException(pcex);
		} catch (SAXException sex) {
			throw new WebCatalogBuilderException(sex);
		} catch (IOException ioex) {
			throw new WebCatalogBuilderException(ioex);
		}
		
	}
}
