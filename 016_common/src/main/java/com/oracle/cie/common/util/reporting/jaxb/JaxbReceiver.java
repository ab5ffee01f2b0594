/*
 * Reads a stream of XML report messages back into TypedMessage objects, one element per call.
 * configure places the input between a synthetic report start tag and end tag, so a StAX reader
 * can walk a series of sibling elements. It must run before readNextMessage, because it alone sets
 * _reader. readNextMessage steps to the next tag, picks a JAXB wrapper class from the element's
 * local name, unmarshals that element and unwraps it, returning null at the end.
 */
package com.oracle.cie.common.util.reporting.jaxb;

import com.oracle.cie.common.util.reporting.CommonReceiver;
import com.oracle.cie.common.util.reporting.ReportingException;
import com.oracle.cie.common.util.reporting.jaxb.messages.CompletionWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.InitiationWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.MessageWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.ProgressWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.ReportWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.Wrapper;
import com.oracle.cie.common.util.reporting.messages.TypedMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class JaxbReceiver extends CommonReceiver {
    /**
     * Left by configure on the synthetic root's start tag, and after each message just past that
     * message's end tag.
     */
    private XMLStreamReader _reader;

    public JaxbReceiver(InputStream in) throws ReportingException {
        super(in);
    }

    public JaxbReceiver(InputStream in, String messageIndicator) throws ReportingException {
        super(in, messageIndicator);
    }

    public TypedMessage readNextMessage() throws ReportingException {
        try {
            if (isClosed() || !_reader.hasNext())
                return null;
            
            // nextTag skips whitespace and comments to reach the next start or end tag; any other
            // text there throws and surfaces as a ReportingException.
            _reader.nextTag();
            // An end tag at this level is the synthetic closing report tag, which marks the normal
            // end of input.
            if (_reader.isEndElement())
                return null;
            String elementName = _reader.getLocalName();

            Class<? extends Wrapper> clazz = null;

            // The synthetic root is also named report, but configure has already moved past its
            // start tag, so only a report element inside the input matches here.
            if ("report".equals(elementName)) {
                clazz = ReportWrapper.class;
            }
            else if ("initiation".equals(elementName)) {
                clazz = InitiationWrapper.class;
            }
            else if ("message".equals(elementName)) {
                clazz = MessageWrapper.class;
            }
            else if ("progress".equals(elementName)) {
                clazz = ProgressWrapper.class;
            }
            else if ("completion".equals(elementName)) {
                clazz = CompletionWrapper.class;
            }

            // An unknown element name yields null just like the closing synthetic root tag and the
            // end of input.
            if (clazz == null)
                return null;
            
            Unmarshaller unmarshaller = JAXBContext.newInstance(clazz).createUnmarshaller();
            // Given a declared type, JAXB reads the current element whatever its name and leaves
            // the reader after its end tag, ready for the next call.
            return ((Wrapper) unmarshaller.unmarshal(_reader, clazz).getValue()).getWrapped();
        }
        catch (Exception e) {
            // Parse and binding errors are thrown rather than returned as null, so callers can
            // tell them apart from the end of input.
            throw new ReportingException("Failed to read next message.", e);
        }
    }

    protected void configure() throws ReportingException {
        try {
            // Wrap the incoming messages in a single root element.
            Enumeration<InputStream> streams = Collections.enumeration(Arrays.asList(
                    new ByteArrayInputStream("<report>".getBytes()),
                    getIn(),
                    new ByteArrayInputStream("</report>".getBytes())));

            // The parser sees one document: the opening report tag, then the raw input, then the
            // closing report tag, read in that order.
            SequenceInputStream sequenceStream = new SequenceInputStream(streams);

            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            _reader = factory.createXMLStreamReader(sequenceStream);
            // Moves from the start of the document onto the synthetic report start tag, so the
            // first nextTag lands on the first real message.
            _reader.next();
        }
        catch (Exception e) {
            throw new ReportingException("Failed to create xml stream reader.", e);
        }
    }
}
