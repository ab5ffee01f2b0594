/*
 * Changes each web module of the application to the settings in QTPContextParamNameValues and
 * turns off Trinidad animation before deployment. execute first checks that the ear location
 * exists and can be written, then handles every .war entry in the temp directory except
 * deployinfo.war. An exploded war directory is edited in place, while an archived war is unzipped
 * into tmpDir/qtpwar, edited, zipped back and the scratch directory deleted. For each war,
 * addQTPContextInWebXML adds or overwrites the context params in WEB-INF/web.xml, and
 * disableAnimationInTrinidad appends animation-enabled false to WEB-INF/trinidad-config.xml when
 * that file exists. Both edits rewrite the file by serializing the DOM.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.deploy.DeployNSResolver;
import oracle.deploy.Logger;
import oracle.deploy.Utils;
import oracle.deploy.modules.GenericModule;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class EnableQTP extends Operation implements PreDeployOperation {

	/**
	 * Rows are {param-name, param-value}. Each row becomes one context-param in every processed
	 * web.xml, appended in row order.
	 */
	private String QTPContextParamNameValues[][] = {
		{ "org.apache.myfaces.trinidad.DISABLE_CONTENT_COMPRESSION", "true" },
		{ "oracle.adf.view.rich.automation.ENABLED", "true" } };
	
	public EnableQTP(GenericModule app) {
		super(app);
	}
	
	public void execute() throws Throwable {
		try {
			
			// Runs before any war is touched, so a missing or read-only ear aborts with no files
			// changed.
			validateEarFile();
			String tmpDir = getJ2EEModule().getTempDirectory();
			Logger.log("Enabling QTP for: " + getJ2EEModule().getModuleName());
			File warDirectory = new File(tmpDir + File.separatorChar + "qtpwar");
			File warFile = null;
			boolean zipEar = false;
			// Matching is on the ".war" suffix, and deployinfo.war is skipped ignoring case. Both
			// archives and exploded directories pass this test.
			for (String warFileStr : new File(tmpDir).list()) {
				if (warFileStr.endsWith(".war")
						&& !warFileStr.equalsIgnoreCase("deployinfo.war")) {
					warFile = new File(tmpDir + File.separatorChar + warFileStr);
					// Each archived war is extracted into the scratch directory
					warDirectory = new File(tmpDir + File.separatorChar + "qtpwar");
					// The scratch directory is shared by all archived wars. It is deleted after
					// each repack, so this check recreates it for the next one.
					if (!warDirectory.exists()) {
						warDirectory.mkdir();
					}					
					
					//Use existing exploded war
					if (warFile.isDirectory()) {
						warDirectory = warFile;
					}  
					else {
						Utils.unzipEar(warFile.getAbsolutePath(),
								warDirectory.getAbsolutePath());
					}

					// web.xml is opened without an existence check, so a war without one makes the
					// wrapped exception abort execute and skip the remaining wars.
					addQTPContextInWebXML(new File(
							warDirectory.getAbsolutePath() + File.separatorChar
									+ "WEB-INF" + File.separatorChar
									+ "web.xml"));
					
					// trinidad-config.xml is optional: when it is absent the method returns
					// without changes.
					disableAnimationInTrinidad(new File(
							warDirectory.getAbsolutePath() + File.separatorChar
									+ "WEB-INF" + File.separatorChar
									+ "trinidad-config.xml"));
					
					// Only archives are repacked from the scratch directory, which is then
					// removed. An exploded directory already holds the edits.
					if (!warFile.isDirectory()) {
						Utils.zipEar(warFile.getAbsolutePath(),
								warDirectory.getAbsolutePath());
						Utils.deleteDir(warDirectory);
					}
					// This flag only controls the final log line and becomes true once any war has
					// been handled.
					zipEar = true;
				}
			}
			if (zipEar) {
				Logger.log("AddQTPContext: Finished processing: "
						+ getJ2EEModule().getEarLocation());
			}

		} catch (Throwable t) {
			throw t;
		}
	}

	private void disableAnimationInTrinidad(File trinidadXML) throws Exception {
		try {
			if(!trinidadXML.exists()) {
				setSuccess(true);
				return;
			}
			
			
			FileInputStream trinidadXmlIn = new FileInputStream(
					trinidadXML);
			DOMParser parser = new DOMParser();
			parser.parse(trinidadXmlIn);
			XMLDocument trinidadXMLDoc = parser.getDocument();

			DeployNSResolver nsResolver = new DeployNSResolver();

			XMLElement trinidadConfigElement = (XMLElement) trinidadXMLDoc
					.selectSingleNode("/trinidad:trinidad-config", nsResolver);
			if (trinidadConfigElement != null) {
				// Check if animation element already exist
				XMLElement animationElement = (XMLElement) trinidadXMLDoc
						.selectSingleNode("/trinidad:trinidad-config/trinidad:animation-enabled",
								nsResolver);
				// Only an existing element whose first child text equals "false", ignoring case,
				// leaves the file untouched. An existing element with any other value stays in
				// place, and a new animation-enabled false is appended after it as the last child
				// of the root.
				if(animationElement != null && animationElement.getFirstChild().getNodeValue().equalsIgnoreCase("false")) {
					Logger.log("Animation is already set to false in trinidad-config.xml.");
					setSuccess(true);
					return;
				}
				else {
					Logger.log("Creating animation element in trinidad-config.xml.");						
				}			
				
				animationElement = (XMLElement) trinidadXMLDoc.createElementNS(nsResolver.resolveNamespacePrefix("trinidad"), "animation-enabled");
				// The element is created in the trinidad namespace so that it matches the
				// namespace of the trinidad-config root.
				animationElement.addText("false");
				
				// Add animation-enabled element to "trinidad-config" element 
				trinidadConfigElement.appendChild(animationElement);

				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				StreamResult result = new StreamResult(new StringWriter());
				DOMSource source = new DOMSource(trinidadXMLDoc);
				transformer.transform(source, result);
				String xmlString = result.getWriter().toString();
				FileOutputStream fos = new FileOutputStream(
						trinidadXML);
				fos.write(xmlString.getBytes());
				fos.flush();
				fos.close();					
			}
			// Reached also when the root element is missing, in which case the file is not
			// written.
			setSuccess(true);
		} catch (Exception ex) {
			throw ex;
		}
	}

	private void addQTPContextInWebXML(File webXML) throws Exception {
		try {
			FileInputStream webXmlIn = new FileInputStream(
					webXML);
			DOMParser parser = new DOMParser();
			parser.parse(webXmlIn);
			XMLDocument webXMLDoc = parser.getDocument();

			DeployNSResolver nsResolver = new DeployNSResolver();

			XMLElement webAppElement = (XMLElement) webXMLDoc
					.selectSingleNode("/javaee:web-app", nsResolver);
			if (webAppElement != null) {

				// Each row is looked up on its own. The XPath predicate matches a context-param
				// whose param-name text equals the row's name exactly.
				for (int contextIndex = 0; contextIndex < this.QTPContextParamNameValues.length; contextIndex++)
				{
					String contextParamName = this.QTPContextParamNameValues[contextIndex][0];
					String contextParamValue = this.QTPContextParamNameValues[contextIndex][1];
					// Check if context-param already exist
					NodeList qtpList = webXMLDoc
							.selectNodes("/javaee:web-app/javaee:context-param[javaee:param-name=\""+contextParamName+"\"]"
									, nsResolver);
					// Example: a web.xml with neither param gets two new context-param elements at
					// the end of web-app, each holding param-name followed by param-value, in
					// table order.
					if (qtpList == null || qtpList.getLength() < 1) {
						XMLElement paramName;
						XMLElement paramValue;

						// Context parameters do not exist, add new context
						// parameters
												
						XMLElement contextParam = (XMLElement) webXMLDoc
								.createElementNS(
										nsResolver.resolveNamespacePrefix("javaee"),
										"context-param");
						paramName = (XMLElement) webXMLDoc
								.createElementNS(
										nsResolver.resolveNamespacePrefix("javaee"),
										"param-name");
						paramValue = (XMLElement) webXMLDoc
								.createElementNS(
										nsResolver.resolveNamespacePrefix("javaee"),
										"param-value");
						paramName.addText(contextParamName);
						paramValue.addText(contextParamValue);
						
						contextParam.appendChild(paramName);
						contextParam.appendChild(paramValue);
						
						webAppElement.appendChild(contextParam);
					} 
					else {
						// When the param already exists, the param-value of the first match is
						// overwritten with the table value. A match with no param-value is left as
						// it is.
						XMLElement paramValue = (XMLElement) webXMLDoc
								.selectSingleNode(
										"/javaee:web-app/javaee:context-param[javaee:param-name=\""+contextParamName+"\"]/javaee:param-value",
										nsResolver);
						
						if(paramValue != null) {
							paramValue.setTextContent(contextParamValue);								
						}
					}
				}
				
				// The file is rewritten whenever a web-app root was found, even if every value was
				// already correct.
				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				StreamResult result = new StreamResult(new StringWriter());
				DOMSource source = new DOMSource(webXMLDoc);
				transformer.transform(source, result);
				String xmlString = result.getWriter().toString();
				FileOutputStream fos = new FileOutputStream(
						webXML);
				fos.write(xmlString.getBytes());
				fos.flush();
				fos.close();
			}
			setSuccess(true);
		} catch (Exception ex) {
			// Every failure is wrapped in a new Exception, with the original as its cause.
			throw new Exception(ex);
		}
	}
	
	/**
	 * Existence is checked before writability, so a missing ear is reported as missing, not as
	 * unwritable. Both errors come out wrapped in a second Exception.
	 */
	private void validateEarFile() throws Exception {
		File earFile = new File(getJ2EEModule().getEarLocation());
		try {
			if (!earFile.exists()) {
				throw new Exception("File: " + earFile
						+ " does not exist.");
			}
			if (!earFile.canWrite()) {
				throw new Exception(
						"Can not create ear in the destination:"
								+ earFile);
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}
	
	@Override
	public boolean requiresZipUnZip() {
		return true;
	}
}
