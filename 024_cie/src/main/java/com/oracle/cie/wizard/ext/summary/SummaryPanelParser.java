package com.oracle.cie.wizard.ext.summary;

import com.oracle.cie.common.SecureUnmarshaller;
import com.oracle.cie.wizard.ext.summary.xml.NodeType;
import com.oracle.cie.wizard.ext.summary.xml.OutcomeSummaryType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The summary panel parser makes use of JAXB for parsing the contents of the 
 * XML file which defines the configurations for the Summary Panel.
 */
public class SummaryPanelParser {

    /** The logger. */
    private final static Logger LOGGER = 
            Logger.getLogger(SummaryPanelParser.class.getName());

    /** The schema location for the Summary Panel Configurations. */
    private static final String SUMMARY_PANEL_SCHEMA =
            "wcf/schema-imports/summary_panel.xsd";

    /** The schema location for the Outcome Summary Panel Configurations. */
    private static final String OUTCOME_SUMMARY_PANEL_SCHEMA =
            "wcf/schema/outcome_summary_panel.xsd";

    /**
     * Default Constructor.
     */
    public SummaryPanelParser() {
    }

    /**
     * Parse the configuration for the summary panel. The base schema of XML 
     * summary panel configuration is the <code>summary_panel.xsd</code>. 
     * 
     * @param is InputStream of the config for the summary panel
     * @return the parsed summary panel configuration
     * @throws SAXException if an exception occurred while parsing
     * @throws JAXBException if an exception occurred while un-marshalling
     */
    public NodeType parseSummaryConfig(InputStream is)
    throws SAXException, JAXBException {
        // The result may be a bare value or a JAXBElement wrapper, depending on how the root
        // element is bound, so both are handled.
        Object obj = parse(is, SUMMARY_PANEL_SCHEMA);
        return (obj instanceof JAXBElement) ? 
                ((JAXBElement<NodeType>) obj).getValue() : 
                    (NodeType) obj;
    }

    /**
     * Parse the configurations for the outcome summary panel. The base schema
     * for the XML configuration is the <code>outcome_summary_panel.xsd</code>.
     * 
     * @param is InputStream of the config for the Outcome Summary Panel
     * @return the parsed result of the Outcome Summary Panel configurations
     * @throws SAXException if an exception occurred while parsing
     * @throws JAXBException if an exception occurred while un-marshalling
     */
    public OutcomeSummaryType parseOutcomeConfig(InputStream is)
    throws SAXException, JAXBException {
        // Unwraps in the same way as parseSummaryConfig.
        Object obj = parse(is, OUTCOME_SUMMARY_PANEL_SCHEMA);
        return (obj instanceof JAXBElement) ? 
                ((JAXBElement<OutcomeSummaryType>) obj).getValue() :
                    (OutcomeSummaryType) obj;
    }

    /**
     * Parse an input XML stream, validated against the given schema, and
     * close the stream afterwards.
     * @param is InputStream of the config
     * @param schemaLoc classpath location of the schema to validate against
     * @return the parsed object containing the data
     * @throws SAXException if an exception occurred while parsing
     * @throws JAXBException if an exception occurred while un-marshalling
     */
    private Object parse(InputStream is, String schemaLoc)
    throws SAXException, JAXBException {
        // Checked before the try block, so a null stream is never closed.
        if (is == null) { 
            throw new IllegalArgumentException("Invalid Stream"); 
        }

        // The stream is closed in every case, including when validation or unmarshalling throws.
        try {
            // If the resource is not on the classpath, schemaUrl is null and newSchema fails.
            URL schemaUrl = 
                SummaryPanelParser.class.getClassLoader().getResource(schemaLoc);
            // The context is built from the whole package, so ObjectFactory's element declarations
            // for both roots are known.
            JAXBContext context =
                JAXBContext.newInstance(NodeType.class.getPackage().getName());
            Unmarshaller unmarshaller = context.createUnmarshaller();
            SchemaFactory schemaFactory =
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Schema schema = schemaFactory.newSchema(schemaUrl);
            // With the schema set, input that breaks the XSD fails with an unmarshal error instead
            // of being partly bound.
            unmarshaller.setSchema(schema);
             InputSource inputSource = new InputSource(is);
            return SecureUnmarshaller.unmarshal(unmarshaller, inputSource);
        } finally {
            try {
                // A failure to close is only logged at FINEST and does not hide the parse result.
                is.close();
            } catch (IOException e) {
                LOGGER.log(Level.FINEST, "Issue in closing the summary panel " +
                        "configuration stream", e);
            }
        }
    }
}
