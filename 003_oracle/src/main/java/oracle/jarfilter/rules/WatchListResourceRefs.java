package oracle.jarfilter.rules;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import oracle.antcore.AntContext;
import oracle.jarfilter.violations.MissingWorkManagerResourceRefViolation;
import oracle.jarfilter.violations.ViolationReport;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Each WAR's web.xml scan records its violation at once; report() emits those of the ear.
 */
public class WatchListResourceRefs extends AbstractAuditRule {
	boolean containsResRefName = false;
	File war_file, war_root,  war_web_xml;
	private final String ns =  "http://java.sun.com/xml/ns/javaee";

	public WatchListResourceRefs(AntContext ac) {
		super(ac);
	}

	/**
	  * This rule looks for the wm/WorkManager and jdbc/ApplicationDBDS
	  * resource refs in the WAR's web.xml.
	  */
	@SuppressWarnings("unchecked")
	public void fireWarModule(File explodedWarDirectory, String war) {
		try {
			containsResRefName = false;
			war_file = new File(explodedWarDirectory + war);
			war_root = explodedWarDirectory;
			war_web_xml = new File(explodedWarDirectory, "WEB-INF/web.xml");
			
			if (!war_web_xml.exists()) {
				ac.warn("Warning:: There is no WEB-INF/web.xml in " + explodedWarDirectory + "/WEB-INF");
				return;
			}
	
			DOMParser parser = new DOMParser();
			XMLDocument dom = null;
			try {
				parser.parse(new InputSource(new FileInputStream(war_web_xml)));
				dom = parser.getDocument();
			} catch (Exception e) {
				ac.warn("Warning:  Unable to parse " + war_web_xml);
				return;
			}
			
			// The XPath has to be namespace-qualified because web.xml elements live in the javaee
			// namespace; an unprefixed path would match nothing.
			Node node1 = dom.selectSingleNode(
					"/ns:web-app/ns:resource-ref/ns:res-ref-name[text()='wm/WorkManager']",
					new NamespaceResolver());
			
			Node node2 = dom.selectSingleNode(
					"/ns:web-app/ns:resource-ref/ns:res-ref-name[text()='jdbc/ApplicationDBDS']",
					new NamespaceResolver());

			// Both refs must be present; if either is missing the flag stays false and a
			// violation is recorded below.
			if (node1 == null || node2 == null) {
				return;
			} else {
				containsResRefName = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each WAR is checked on its own; one without both refs, or whose web.xml is absent
			// or unparseable, gets its own violation.
			if (!containsResRefName)
				addNewViolation(war_file,
						new MissingWorkManagerResourceRefViolation(war_web_xml, war_root));
		}
	}

	public void report(AntContext ac, ViolationReport report) {
		try {
			ac.info("\n============================\n" +
					"Look for WatchList Resource Refs" + 
					"\n============================\n");
			ac.info("\n===================================\n" +
					"WatchList Resource Refs Missing Violations" +
					"\n====================================\n");
	
			writeViolations(ac, report);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps every prefix to the javaee namespace, so any prefix in the XPath resolves the same way.
	 */
	private class NamespaceResolver implements NSResolver {
		public String resolveNamespacePrefix(String prefix) {
			if (prefix.equals("ns"))
				return ns;
			else
				return ns;
		}
	}
}
