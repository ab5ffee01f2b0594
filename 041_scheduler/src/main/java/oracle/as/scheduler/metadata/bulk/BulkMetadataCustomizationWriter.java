package oracle.as.scheduler.metadata.bulk;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartDocument;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;

/**
 * This is the implementation class for the BulkMetadataCustomizationXmlHelper interface.
 *
 */
public class BulkMetadataCustomizationWriter extends BulkMetadataCustomizationXmlHelperImpl {

    /**
     * Constructor for BulkMetadataCustomizationWriter.
     */
    public BulkMetadataCustomizationWriter() {
        super(BulkMetadataCustomizationWriter.class);
    }

    /* Write the content of jobDefArrList parameter to the xmlOutputFile
     * @param jobDefArrList
     * @param xmlOutputFile
     */
    @Override
    public final void writeBulkOutputXml(List<JobDefinition> jobDefArrList, String xmlOutputFile) throws Exception {
        XMLOutputFactory outputFactory = null;
        XMLEventWriter eventWriter = null;
        XMLEventFactory eventFactory = null;
        XMLEvent end = null;
        XMLEvent tab = null;

        try {
            outputFactory = XMLOutputFactory.newInstance();
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, "[writeBulkOutputXml] xmlOutputFile :" + xmlOutputFile);
            }

            // The parent directory must exist before the FileOutputStream opens, or it throws
            // FileNotFoundException.
            checkAndCreateOutputDirIfNotExists(xmlOutputFile);

            eventWriter = outputFactory.createXMLEventWriter(new FileOutputStream(xmlOutputFile));
            eventFactory = XMLEventFactory.newInstance();
            // This newline is written as a DTD event so it falls right after the XML declaration.
            // Later it is replaced by a characters event.
            end = eventFactory.createDTD(XML_LINE_END);
            tab = eventFactory.createCharacters(XML_TAB);
            StartDocument startDocument = eventFactory.createStartDocument();
            eventWriter.add(startDocument);
            eventWriter.add(end);

            // The root start element has empty content but is still followed by a newline.
            createNodeStartElement(eventWriter, eventFactory, "ess-bulk-parameter-list", "");
            String jobDefName = null;
            String jobType = null;
            String jobPkgName = null;
            end = eventFactory.createCharacters(XML_LINE_END);

            for (JobDefinition jobDefnObj : jobDefArrList) {
                jobDefName = jobDefnObj.getName();
                jobType = jobDefnObj.getJobType().toString();
                // The package attribute is written but the parser never reads it back.
                jobPkgName = jobDefnObj.getMetadataObjectId().getPackagePart();
                if (m_tracer.isLoggable(Level.FINE)) {
                    m_tracer.log(Level.FINE, "[writeBulkOutputXml] jobDefName :" + jobDefName);
                    m_tracer.log(Level.FINE, "[writeBulkOutputXml] jobType :" + jobType);
                    m_tracer.log(Level.FINE, "[writeBulkOutputXml] jobPkgName :" + jobPkgName);
                }

                createNodeAttributes(eventWriter, eventFactory, CUST_PROPERTIES, "",
                        new String[]{JOB_DEFINITION, JOB_TYPE, JOB_PACKAGE},
                        new String[]{jobDefName, jobType, jobPkgName});
                eventWriter.add(end);

                ParameterList jobParamsList = jobDefnObj.getParameters();
                Collection<ParameterInfo> paramsInfo = jobParamsList.getAll();
                for (ParameterInfo paramInfo : paramsInfo) {
                    if (m_tracer.isLoggable(Level.FINE)) {
                        m_tracer.log(Level.FINE, "[writeBulkOutputXml] paramInfo.getName :" + paramInfo.getName());
                    }
                    // Only parameters that map to a customizable property are written, and all
                    // other parameters are skipped.
                    MetadataService.CustomizableProperty custProp = MetadataService.CustomizableProperty.getProperty(paramInfo.getName());
                    if (null != custProp) {
                        eventWriter.add(tab);
                        // A null parameter value throws a NullPointerException here, and the catch
                        // below rethrows it.
                        createNodeAttributes(eventWriter, eventFactory, PROPERTY, paramInfo.getValue().toString(),
                                new String[]{NAME, DATA_TYPE},
                                new String[]{paramInfo.getName(), paramInfo.getDataType().value()});
                        createNodeEndElement(eventWriter, eventFactory, PROPERTY);
                    }
                }
                eventWriter.add(tab);
                createNodeEndElement(eventWriter, eventFactory, CUST_PROPERTIES);
            }
            // Unlike the other elements, the closing root tag has no indentation or trailing
            // newline.
            eventWriter.add(eventFactory.createEndElement("", "", "ess-bulk-parameter-list"));
            eventWriter.add(eventFactory.createEndDocument());
            eventWriter.flush();
            // A second close in finally follows this one, so close must tolerate being called
            // twice.
            eventWriter.close();
        } catch (Exception xmlEx) {
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, "[writeBulkOutputXml] EXCEPTION writing output xml file:");
                xmlEx.printStackTrace();
            }
            throw xmlEx;
        } finally {
            if (eventWriter != null) {
                eventWriter.close();
            }
        }
    }

    /* Create directory for the report outputXMLDirPath if it does not exists.The directory
     * if exists will not be overwritten with new folder.
     * @param xmlOutputFilePath
     * @throws SecurityException
     */
    private void checkAndCreateOutputDirIfNotExists(String xmlOutputFilePath) throws SecurityException {
        File xmlOutputFile = new File(xmlOutputFilePath);
        String parentPath = xmlOutputFile.getParent();
        // A bare file name has no parent, and then nothing is created. The mkdirs result is
        // ignored, so a failure shows up later when the stream opens.
        if (parentPath != null && !new File(parentPath).exists()) {
            new File(parentPath).mkdirs();
        }
    }

    /* createNodeStartElement creates the defined XML node with generated output.
     * This method handles he creation of the start XML element only.
     * @param eventWriter - eventWriter to hold the generated events
     * @param eventFactory - eventFactory to create event of generatedFactory
     * @param name - name of the XML node to be created.
     * @param value - value of the XML node to be created.
     */
    private void createNodeStartElement(XMLEventWriter eventWriter, XMLEventFactory eventFactory, String name, String value) throws XMLStreamException {
        // A null factory is replaced with a new one, so callers may pass null.
        if (eventFactory == null) {
            eventFactory = XMLEventFactory.newInstance();
        }

        XMLEvent end = eventFactory.createCharacters(XML_LINE_END);
        javax.xml.stream.events.StartElement sElement = eventFactory.createStartElement("", "", name);
        eventWriter.add(sElement);
        Characters characters = eventFactory.createCharacters(value);
        eventWriter.add(characters);
        eventWriter.add(end);
    }

    /* createNodeEndElement creates the defined XML node with generated output.
     * This method handles he creation of the end XML element only.
     * @param eventWriter - eventWriter to hold the generated events
     * @param eventFactory - eventFactory to create event of generatedFactory
     * @param name - name of the XML node to be created.
     */
    private void createNodeEndElement(XMLEventWriter eventWriter, XMLEventFactory eventFactory, String name) throws XMLStreamException {
        if (eventFactory == null) {
            eventFactory = XMLEventFactory.newInstance();
        }

        XMLEvent end = eventFactory.createCharacters(XML_LINE_END);
        EndElement eElement = eventFactory.createEndElement("", "", name);
        eventWriter.add(eElement);
        eventWriter.add(end);
    }

    /**
     * It creates XML node based on input parameters.
     *
     * @param eventWriter - eventWriter of type XMLEventWriter
     * @param name - name of the XML node to be created.
     * @param value - value of the XML node if it is the end element otherwise it will be "".
     * @param attributeName - attribute for the XML node
     * @param attributeVal - attribute value for the xml node
     * @throws XMLStreamException
     */
    private void createNodeAttribute(XMLEventWriter eventWriter, String name, String value, String attributeName, String attributeVal) throws XMLStreamException {
        // The two DTD events built here are thrown away and never added to the writer.
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();
        eventFactory.createDTD(XML_LINE_END);
        eventFactory.createDTD(XML_TAB);

        javax.xml.stream.events.StartElement sElement = eventFactory.createStartElement("", "", name);
        eventWriter.add(sElement);
        Attribute sAttribute = eventFactory.createAttribute(attributeName, attributeVal);
        // Add the attribute right after the start element. Once characters are written, the start
        // tag is closed.
        eventWriter.add(sAttribute);
        Characters characters = eventFactory.createCharacters(value);
        eventWriter.add(characters);
    }

    /**
     * It creates XML node based on input parameters.
     *
     * @param eventWriter - eventWriter of type XMLEventWriter
     * @param name - name of the XML node to be created.
     * @param value - value of the XML node if it is the end element otherwise it will be "".
     * @param attributeName - attribute for the XML node
     * @param attributeVal - attribute value for the xml node
     * @throws XMLStreamException
     */
    private void createNodeAttributes(XMLEventWriter eventWriter, XMLEventFactory eventFactory, String name, String value, String[] attributeName, String[] attributeVal) throws XMLStreamException {
        if (eventFactory == null) {
            eventFactory = XMLEventFactory.newInstance();
        }
        // This line-end event is created but never written.
        eventFactory.createCharacters(XML_LINE_END);
        XMLEvent tab = eventFactory.createCharacters(XML_TAB);
        javax.xml.stream.events.StartElement sElement = eventFactory.createStartElement("", "", name);
        eventWriter.add(tab);
        eventWriter.add(sElement);
        // The two arrays are used in parallel by index, so attributeVal must be at least as long
        // as attributeName.
        for (int i = 0; i < attributeName.length; i++) {
            Attribute sAttribute = eventFactory.createAttribute(attributeName[i], attributeVal[i]);
            if (m_tracer.isLoggable(Level.FINE)) {
                m_tracer.log(Level.FINE, "[createNodeAttributes] attributeName[" + i + "] = " + attributeName[i] + "; attributeVal[" + i + "] = " + attributeVal[i]);
            }
            eventWriter.add(sAttribute);
        }
        // The start tag is left open. The caller must write the matching end element.
        Characters characters = eventFactory.createCharacters(value);
        eventWriter.add(characters);
    }
}
