package teldelin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * The ESSContainerBuilder kicks off the population of an ESSContainer.
 */

public class ESSContainerBuilder {

	/*
	 * Populate an ESSContainer. <
	 * p> Walks the file system rooted at aDirectory, processing the ESS
	 * descriptors found at each level.
	 */
	public static final ESSContainer build(File aDirectory) {

		try {

			// Build a document builder that does not resolve external entities
			DocumentBuilderFactory myFactory = DocumentBuilderFactory.newInstance();
			// Disabling external general and parameter entities keeps parsing of descriptor files
			// from reading other files or network resources.
			myFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder myDocumentBuilder = myFactory.newDocumentBuilder();

			// Create an empty ESS container
			ESSContainer myESSContainer = new ESSContainer();

			// Recursively walk the directory hierarchy underneath aDirectory
			int myLevel = getLevel(aDirectory);
			// Processing starts with processFiles false; the flag is set on entering an essmeta
			// directory but XML files are read at every level regardless.
			recurse(myESSContainer, aDirectory, myLevel, myDocumentBuilder,
					false);

			// Return the populated ESS myESSContainer
			return myESSContainer;
		} catch (ParserConfigurationException pcex) {
			throw new RuntimeException(pcex);
		}
	}

	/*
	 * Returns the level of the current directory in the hierarchy; level "0" is
	 * ignored.
	 */
	private static final int getLevel(File aDirectory) {

		// Walk up the directory hierarchy until you find "fusionapps"
		int aLevel = 1;
		File myDirectory = aDirectory;
		// Loops until a directory named "fusionapps" is found; if none is an ancestor,
		// getParentFile eventually returns null and this throws NullPointerException.
		while (!myDirectory.getName().equals("fusionapps")) {
			aLevel++;
			myDirectory = myDirectory.getParentFile();
		}

		// Return the level
		return aLevel;
	}

	/*
	 * Populates anESSContainer with ESS objects found under aDirectory. <
	 * p> Level and processFiles have special meanings: keeping track of levels
	 * is necessary because there's just too much cruft deep in the hierarchy
	 * just to pick out the essmeta directories.
	 */
	private static final void recurse(ESSContainer anESSContainer,
			File aDirectory, int aLevel, DocumentBuilder aDocumentBuilder,
			boolean processFiles) {

		// Walk the contents of the directory
		File[] myFiles = aDirectory.listFiles();
		// listFiles returns null for an unreadable directory, which would throw here.
		for (int i = 0; i < myFiles.length; i++) {
			File myFile = myFiles[i];
			if (myFile.isDirectory()) {

				// if the level is 2 or 3, then only recurse if the directory
				// name is 'components' or ends with 'Ess'
				if (myFile.getName().startsWith(".")
						|| myFile.getName().equals("noship")
						|| (aLevel == 2 && !myFile.getName().equals(
								"components"))
						|| (aLevel == 3 && !myFile.getName().endsWith("Ess"))) {
					continue;
				}
				if (myFile.getName().equalsIgnoreCase("essmeta")) {
					recurse(anESSContainer, myFile, aLevel + 1,
							aDocumentBuilder, true);
				} else {
					recurse(anESSContainer, myFile, aLevel + 1,
							aDocumentBuilder, processFiles);
				}
			} else if (myFile.getName().endsWith(".xml")) {
				try {
					processXMLFile(anESSContainer, myFile, aDocumentBuilder);
				} catch (ESSContainerBuilderException ex) {
					// probably the file is not an ESS job definition
				}
			}
		}
	}

	/*
	 * Processes an XML file by checking the job type as designated by the
	 * content. If the job type is BIPJobType.xml, then the xdo path is
	 * recovered and used to create an ESS object. <
	 * p> Populates anESSContainer with an ESS for every xdo parameter found.
	 */
	private static final void processXMLFile(ESSContainer anESSContainer,
			File aFile, DocumentBuilder aDocumentBuilder)
			throws ESSContainerBuilderException {

		try {

			// Build a DOM from the contents of aFile
			InputStream myInputStream = new FileInputStream(aFile);
			Document myDocument = aDocumentBuilder.parse(myInputStream);
			NodeList myJobDefinitionNodes = myDocument
					.getElementsByTagName("job-definition");
			if (myJobDefinitionNodes.getLength() == 0) {
				// A file with no job-definition element is rejected and treated as not an ESS
				// descriptor.
				throw new ESSContainerBuilderException(null);
			}
			Element myJobDefinitionNode = ((Element) myJobDefinitionNodes
					.item(0));
			String myJobType = myJobDefinitionNode.getAttribute("job-type");
			String myJobName = myJobDefinitionNode.getAttribute("name");

			// If the job type is BIPJobType.xml, get the path of the
			// XDO parameter
			if (myJobType.endsWith("BIPJobType.xml")) {
				NodeList myParameterNodes = myDocument
						.getElementsByTagName("parameter");
				for (int i = 0; i < myParameterNodes.getLength(); i++) {
					Node myParameterNode = myParameterNodes.item(i);
					// Assumes every non-empty parameter's first child is a text node; an empty
					// parameter has no child and is skipped.
					Node myTextNode = myParameterNode.getFirstChild();
					if (myTextNode == null) {
						continue;
					}
					String myParameterValue = myTextNode.getNodeValue();
					String myDecodedParameterValue = URLDecoder.decode(
							myParameterValue, "UTF-8");
					WebCatalogPath myXDOPath = new WebCatalogPath(
							myDecodedParameterValue);
					// The ending is checked on the raw value but the stored path is the decoded
					// one; every xdo parameter in the same file is stored under the same key, so
					// the last one wins.
					if (myParameterValue.endsWith(".xdo")) {
						ESS myESS = new ESS(myJobName, myXDOPath);
						anESSContainer.addESS(aFile.getPath(), myESS);
					}
				}
			}
		} catch (Exception ex) {
			throw new ESSContainerBuilderException(ex);
		}
	}
}
