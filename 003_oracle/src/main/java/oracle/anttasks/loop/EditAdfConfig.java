/*
 * Rewrites an ADF configuration file in place through JDomTemplate.filter, after makePrivate has
 * been called on it. execute replaces the DB-backed metadata store under the usage with id
 * WebCenterFileMetadataStore with a source-control file store whose metadata-path is ../../mds.
 * addEventNotification instead inserts an event-notification block, built by addFilter, at the
 * head of the mds-config element. Both entry points work on the file given to setAdfConfig, so it
 * must be set before either runs, and both rethrow a failure inside the callback as a
 * BuildException.
 */
package oracle.anttasks.loop;

import java.io.File;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class EditAdfConfig extends AntContextTask {

    private File adfConfig;

    public void setAdfConfig(File f) {
        adfConfig = f;
    }

    @Override
    public void execute() throws BuildException {

        makePrivate(adfConfig);
        JDomTemplate template = new JDomTemplate(this);
        template.filter(adfConfig, new JDomTemplate.JDomUser() {
            @Override
            public void use(Document doc) {
                try {
                    //This code changes the metadata-store-usage from the default DB store
                    //to a SrcControlFileMetadataStore pointing at ../../mds

                    //first let's find the default one
                    String namespace = "http://xmlns.oracle.com/mds/config";
                    // The match needs both the usage id and the DB store class name. If no element
                    // matches, selectSingleNode returns null, the getParentElement call below
                    // fails, and the catch rethrows that as a BuildException.
                    XPath xpath = XPath.newInstance("//mds:metadata-store-usage[@id='WebCenterFileMetadataStore']" +
                                                    "/mds:metadata-store" +
                "[@class-name='oracle.mds.persistence.stores.db.DBMetadataStore']");
                    xpath.addNamespace("mds", namespace);
                    Element mStoreElement =
                        (Element)xpath.selectSingleNode(doc);
                    Element mStoreUsageElement =
                        mStoreElement.getParentElement();
                    
                    //create the new one
                    Element newMStoreElement =
                        new Element("metadata-store", namespace);
                    // The replacement carries one relative property, metadata-path ../../mds, and
                    // the value is written exactly as given.
                    newMStoreElement.setAttribute("class-name",
                                                  "oracle.mds.dt.persistence.stores.file.SrcControlFileMetadataStore");
                    Element propertyElement =
                        new Element("property", namespace);
                    propertyElement.setAttribute("name", "metadata-path");
                    propertyElement.setAttribute("value", "../../mds");
                    newMStoreElement.addContent(propertyElement);
                    
                    //remove the existing DB store and add the file store replacement
                    mStoreUsageElement.removeContent(mStoreElement);
                    // The old store is removed before the new one is appended, so the usage ends
                    // with a single metadata-store, now its last child.
                    mStoreUsageElement.addContent(newMStoreElement);
                } catch (Exception e) {
                  e.printStackTrace();
                  throw new BuildException(e);
                }
            }
        }); 
    }

    public void addEventNotification(final String className) {
        
        makePrivate(adfConfig);
        JDomTemplate template = new JDomTemplate(this);
        template.filter(adfConfig, new JDomTemplate.JDomUser() {
            @Override
            public void use(Document doc) {
                try {
                    // addFilter catches its own JDOMException, so this catch only sees runtime
                    // failures such as a missing mds-config element.
                    addFilter(doc, className); 
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new BuildException(e);
                }
            }
        }); 
    }

    private void addFilter(Document doc, String className) {
            
            String namespace = "http://xmlns.oracle.com/mds/config";
            String alternateNamespace =
                "http://xmlns.oracle.com/adf/mds/config";
            
            try {    
            
                // mds-config sits under the adf-mds-config root, which is in the separate adf mds
                // namespace, so the expression binds two prefixes.
                XPath xpath = XPath.newInstance("//mdsC:adf-mds-config/mds:mds-config");
                xpath.addNamespace("mds", namespace);
                xpath.addNamespace("mdsC", alternateNamespace);
                Element mdsConfigElement =
                    (Element)xpath.selectSingleNode(doc);
                Element eventNotificationElement =
                    new Element("event-notification", namespace);
              

                Element matchElement = new Element("match", namespace);
                matchElement.setAttribute("type-namespace", "http://xmlns.oracle.com/bc4j");
                matchElement.setAttribute("type-local-name", "Association");
                
                Element eventListenerElement =
                    new Element("event-listener-class", namespace);
                eventListenerElement.setAttribute("name", className);
                eventNotificationElement.addContent(matchElement);
                // The resulting shape is event-notification containing match (type-namespace bc4j,
                // type-local-name Association), which in turn contains event-listener-class named
                // by className.
                matchElement.addContent(eventListenerElement);
                // Index 0 makes the new block the first child of mds-config. Existing blocks are
                // not checked, so two calls add two blocks.
                mdsConfigElement.addContent(0, eventNotificationElement);   
            } catch (JDOMException e) {
                e.printStackTrace();
            }
          

    }

}
