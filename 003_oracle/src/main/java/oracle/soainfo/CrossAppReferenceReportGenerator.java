/*
 * Records, per application, which other applications its composites reference and which interface
 * types could not be resolved, then writes this as an XML report. Callers set the current
 * application with setAppName, pass its composites to addComposite, and finally call write. write
 * builds one composite element per application seen and outputs crossAppReferenceReport.xml.
 * Target applications come from ServiceRepository.getWorkspaceName; a NoInterfaceException files
 * the type under unfound instead.
 */
package oracle.soainfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * build a cross application reference report.
 * 
 * i.e.
 <composite appName="...">
   <references>
     <reference targetApp="...">
       <targetPortType ns="..." localPart="..."/>
       <targetPortType ns="..." localPart="..."/>
     </reference>
     ...
   </references>
   <unfound>
     <portType ns="..." localPart="..."/>
   </unfound>
 */
public class CrossAppReferenceReportGenerator {
  private Document document;
  private ServiceRepository serviceRepository;
  //the first key is the appname whose composites reference interfaces of the second key's app
  private Map<String, Map<String, Set<QName>>> map = new HashMap<String, Map<String, Set<QName>>>(); 
  //the key here is the app name, the QName the interface which could not be resolved
  private Map<String, Set<QName>> unfoundReferences = new HashMap<String, Set<QName>>();
  /**
   * Holds every name passed to setAppName, so an application with no references still gets an
   * empty composite element.
   */
  private Set<String> apps = new HashSet<String>();
  //the app name for currently processed composite
  private String appName;
  
  public CrossAppReferenceReportGenerator(ServiceRepository serviceRepository) {
    this.serviceRepository = serviceRepository;
    Element plan = new Element("CrossAppReferenceReport");
    this.document = new Document(plan);
  }
  
  public void setAppName(String appName) {
    this.appName = appName;
    apps.add(appName);
  }
  
  public void addComposite(CompositeNode node) {
    // Relies on setAppName having been called first; otherwise every entry here is filed under a
    // null key.
    apps.add(appName);
    for (Reference reference : node.getReferences()) {
      try {
        addApplicationReference(appName, serviceRepository.getWorkspaceName(reference.getInterfaceType()), 
                                reference.getInterfaceType());
      } catch (NoInterfaceException e) {
        addUnfoundReference(appName, reference.getInterfaceType());
      }
    }
  }
  
  private void addUnfoundReference(String appName, QName interfaceType) {
    // Inner collections are created on first use. Sets drop an interface type that several
    // composites of the same application reference.
    if (!unfoundReferences.containsKey(appName)) {
      unfoundReferences.put(appName, new HashSet<QName>());
    }
    unfoundReferences.get(appName).add(interfaceType);
  }
  
  private void addApplicationReference(String appName, String targetApp, QName interfaceType) {
    if (!map.containsKey(appName)) {
      map.put(appName, new HashMap<String, Set<QName>>());
    }
    if (!map.get(appName).containsKey(targetApp)) {
      map.get(appName).put(targetApp, new HashSet<QName>());
    }
    map.get(appName).get(targetApp).add(interfaceType);
  }
  
  private void generateDocument() {
    // HashSet and HashMap iteration order is not defined, so element order in the report can
    // differ between runs.
    for (String appName  : apps) {
      Element composite = new Element("composite");
      composite.setAttribute("appName", appName);
      
      // A references element is added only when some reference resolved, and an unfound element
      // only when one failed.
      if (map.containsKey(appName)) { 
        Element references = new Element("references");
        composite.addContent(references);
        for (String targetApp : map.get(appName).keySet()) {
          Element reference = new Element("reference");
          reference.setAttribute("targetApp", targetApp);
          references.addContent(reference);
          for (QName targetInterface : map.get(appName).get(targetApp)) {
            Element portType = new Element("targetPortType");
            portType.setAttribute("ns", targetInterface.getNamespaceURI());
            portType.setAttribute("localPart", targetInterface.getLocalPart());
            reference.addContent(portType);
          }
        }
      }
      
      if (unfoundReferences.containsKey(appName)) {
        Element unfound = new Element("unfound");
        composite.addContent(unfound);
        for (QName interfaceType : unfoundReferences.get(appName)) {
          Element portType = new Element("portType");
          portType.setAttribute("ns", interfaceType.getNamespaceURI());
          portType.setAttribute("localPart", interfaceType.getLocalPart());
          unfound.addContent(portType);
        }
      }
      document.getRootElement().addContent(composite);
    }
  }
  
  public void write() throws IOException {
    generateDocument();
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    // The relative name resolves against the process working directory, and an existing file is
    // overwritten.
    FileOutputStream out = new FileOutputStream("crossAppReferenceReport.xml");
    outputter.output(document, out);
    out.close();
  }
  
}
