/*
 * Reads a bulk customization XML file with a StAX event reader and turns each
 * customization-properties element into a BulkCustomizationXmlItem. Each item's property list
 * holds one BulkPropertyInfo per property element inside it. A single loop keeps the current item,
 * its list and the current property in locals. A customization-properties start tag opens a new
 * item and list, and a property start tag opens a new entry. The matching end tags append the
 * entry to the list and the finished item to the result. Elements are matched on their local name
 * only, so namespace prefixes do not affect matching.
 */
package oracle.as.scheduler.metadata.bulk;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * For reading the input xml file into a list of BulkCustomizationXmlItem
 * with the details of the xml file.
 *
 */
public class BulkMetadataCustomizationParser extends BulkMetadataCustomizationXmlHelperImpl {

    /**
     * Passes this class so the inherited tracer is obtained for the parser.
     */
    public BulkMetadataCustomizationParser() {
        super(BulkMetadataCustomizationParser.class);
    }

    /**
     * readBulkInputXml
     * @param configFile - Input XML file.
     * @return List<BulkCustomizationXmlItem>
     * @throws Exception
     */
    @Override
    public final List<BulkCustomizationXmlItem> readBulkInputXml(String configFile) throws Exception {
        // Returned as is, and stays empty when the file holds no customization-properties element.
        List<BulkCustomizationXmlItem> items = new ArrayList<>();
        // Replaced with a fresh list at each customization-properties start, so every item gets
        // its own list instead of sharing one.
        List<BulkPropertyInfo> propsInfo = null;
        InputStream in = null;
        XMLEventReader eventReader = null;
        try {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // Turns off external entity support so the reader does not load outside resources
            // named by entity declarations in the input.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // The reader and the stream are closed in the finally block.
            in = new FileInputStream(configFile);
            eventReader = inputFactory.createXMLEventReader(in);
            BulkCustomizationXmlItem item = null;
            BulkPropertyInfo propInfo = null;
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, "[readBulkInputXml] reading input xml file :" + configFile);
            }
            // Elements other than customization-properties and property pass through this flat
            // loop with no effect beyond FINE logging.
            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                if (event.isStartElement()) {
                    StartElement startElement = event.asStartElement();
                    if (m_tracer.isLoggable(Level.FINE)) {
                        m_tracer.log(Level.FINE, "[readBulkInputXml] startElement Name():" + startElement.getName());
                    }

                    if (startElement.getName().getLocalPart().equals(CUST_PROPERTIES)) {
                        item = new BulkCustomizationXmlItem();
                        propsInfo = new ArrayList<>();
                        if (m_tracer.isLoggable(Level.FINE)) {
                            m_tracer.log(Level.FINE, "[readBulkInputXml] INSIDE CUST_PROPERTIES startElement");
                        }
                        Iterator<Attribute> attributes = startElement.getAttributes();
                        while (attributes.hasNext()) {
                            Attribute attribute = attributes.next();
                            // QName.toString() puts a namespace URI in braces before the local
                            // name, so only attributes without a namespace match these constant
                            // names.
                            if (attribute.getName().toString().equals(JOB_DEFINITION)) {
                                item.setJobDefinitionName(attribute.getValue());
                            }
                            if (attribute.getName().toString().equals(JOB_TYPE)) {
                                item.setJobType(attribute.getValue());
                            }
                        }
                    }
                    // Moves one event past the property start tag, because the value is read from
                    // that next event. An empty element such as <property/> gives an end event
                    // there, which leaves the value empty and is handled as the end tag below.
                    if (event.isStartElement() && event.asStartElement().getName().getLocalPart().equals(PROPERTY)) {
                        event = eventReader.nextEvent();
                        propInfo = new BulkPropertyInfo();
                        if (m_tracer.isLoggable(Level.FINE)) {
                            m_tracer.log(Level.FINE, "[readBulkInputXml] INSIDE PROPERTY startElement");
                        }
                        // Reads from startElement, the property start tag captured before the
                        // advance above, because event now holds the following event.
                        Iterator<Attribute> attributes = startElement.getAttributes();
                        while (attributes.hasNext()) {
                            Attribute attribute = attributes.next();
                            if (attribute.getName().toString().equals(NAME)) {
                                propInfo.setName(attribute.getValue());
                            }
                            if (attribute.getName().toString().equals(DATA_TYPE)) {
                                propInfo.setDataType(attribute.getValue());
                            }
                            if (attribute.getName().toString().equals(READ_ONLY)) {
                                propInfo.setReadOnly(attribute.getValue());
                            }

                        }
                        // Example: <property name="a" data-type="java.lang.Integer">5</property>
                        // stores "5" here, and the empty form <property/> stores "".
                        propInfo.setValue(event.isCharacters() ? event.asCharacters().getData() : "");
                    }
                }
                // Not an else branch: after the advance at a property start, event may already be
                // that property's end tag, and it must be handled in this same pass.
                if (event.isEndElement()) {
                    EndElement endElement = event.asEndElement();
                    if (m_tracer.isLoggable(Level.FINE)) {
                        m_tracer.log(Level.FINE, "[readBulkInputXml] endElement Name():" + endElement.getName());
                    }
                    if (endElement.getName().getLocalPart().equals(PROPERTY)) {
                        propsInfo.add(propInfo);
                    }
                    // The list is attached only at the element's end tag, so items enter the
                    // result complete and in document order.
                    if (endElement.getName().getLocalPart().equals(CUST_PROPERTIES)) {
                        item.setPropertyInfoList(propsInfo);
                        items.add(item);
                    }
                }
            }
        } catch (FileNotFoundException fne) {
            // Both parse failures are logged only at FINE and rethrown wrapped in a plain
            // Exception, with the original as its cause. Other exceptions propagate unwrapped.
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, fne.getMessage());
                fne.printStackTrace();
            }
            throw new Exception(fne);
        } catch (XMLStreamException xse) {
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, xse.getMessage());
                xse.printStackTrace();
            }
            throw new Exception(xse);
        } finally {
            // Under the StAX contract, closing the event reader does not close the underlying
            // stream, so the stream is closed separately after it. Failures while closing are only
            // logged, so they do not replace the result or an earlier exception.
            if (eventReader != null) {
                try {
                    eventReader.close();
                } catch (XMLStreamException xse) {
                    if (m_tracer.isLoggable(Level.FINE)) {
                        m_tracer.log(Level.FINE, xse.getMessage());
                    }
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    if (m_tracer.isLoggable(Level.FINE)) {
                        m_tracer.log(Level.FINE, ioe.getMessage());
                    }
                }
            }
        }
        return items;
    }
}
