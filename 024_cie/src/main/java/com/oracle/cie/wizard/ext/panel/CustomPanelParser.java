/*
 * Turns a custom panel XML stream into a PanelType object graph with JAXB, validating against an
 * XSD loaded from the classpath. Each parse call builds a fresh JAXBContext, unmarshaller and
 * schema, then hands the stream to SecureUnmarshaller. The caller's stream is closed in a finally
 * block whether parsing succeeds or throws.
 */
package com.oracle.cie.wizard.ext.panel;

import com.oracle.cie.common.SecureUnmarshaller;
import com.oracle.cie.wizard.ext.panel.xml.PanelType;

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
 * 
 * This class parses the custom panel XML file, uses the JAXB to generate the class.
 * 
 */
public class CustomPanelParser {

    private static final Logger LOGGER = Logger
            .getLogger(CustomPanelParser.class.getName());

    private static final String CUSTOM_PANEL_SCHEMA = "wcf/schema/custom_panel.xsd";

    /**
     * Creates the {@link PanelType} instance.
     * 
     * @param is
     *            the input stream.
     * @return the instance of {@link PanelType}
     * @throws SAXException
     *             thrown in case of invalid input stream
     * @throws JAXBException
     *             in case of any JAXB error.
     */
    public PanelType parse(final InputStream is) throws SAXException,
            JAXBException {
        // A null stream is rejected before the try, so the finally block never has to close null.
        if (is == null) {
            throw new IllegalArgumentException("Invalid Stream");
        }

        try {
            final ClassLoader cl = CustomPanelParser.class.getClassLoader();
            final URL schemaUrl = cl.getResource(CUSTOM_PANEL_SCHEMA);
            JAXBContext context;
            Unmarshaller unmarshaller;

            // Context-path form: the PanelType package must hold an ObjectFactory or jaxb.index
            // for JAXB to find the generated classes.
            context = JAXBContext.newInstance(PanelType.class.getPackage()
                    .getName());

            unmarshaller = context.createUnmarshaller();

            final SchemaFactory schemaFactory = SchemaFactory
                    .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            final Schema schema = schemaFactory.newSchema(schemaUrl);
            // With the schema set, documents that do not validate against custom_panel.xsd fail to
            // unmarshal.
            unmarshaller.setSchema(schema);

            final InputSource inputSource = new InputSource(is);
            final Object obj = SecureUnmarshaller.unmarshal(unmarshaller,
                    inputSource);
            // The root can arrive wrapped in a JAXBElement or bare; both are reduced to PanelType,
            // and any other root type raises ClassCastException.
            return obj instanceof JAXBElement ? (PanelType) ((JAXBElement) obj)
                    .getValue() : (PanelType) obj;
        } finally {
            try {
                // A close failure is only logged at FINEST, so it never replaces the parse result
                // or its exception.
                is.close();
            } catch (final IOException e) {
                LOGGER.log(Level.FINEST,
                        "Issue in closing the custom panel configuration stream",
                        e);
            }
        }
    }
}
