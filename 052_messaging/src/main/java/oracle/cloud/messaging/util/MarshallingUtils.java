package oracle.cloud.messaging.util;

import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.api.json.JSONJAXBContext;
import com.sun.jersey.api.json.JSONMarshaller;
import com.sun.jersey.api.json.JSONUnmarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.cloud.messaging.MessagingException;

import org.xml.sax.InputSource;

/**
 * Assists in marshalling Java objects to and from JSON and XML.
 */
public class MarshallingUtils {

    /**
     * The MediaType for XML.
     */
    public static String XML_MEDIATYPE = "application/xml";

    /**
     * The MediaType for JSON.
     */
    public static String JSON_MEDIATYPE = "application/json";

    /**
     * Converts the given object to JSON using the annotations of the object's class.
     * 
     * @param o The object.
     * @return JSON representing the object.
     * @throws MessagingException If any failure occurs.
     */
    public static String toJSON(Object o) throws MessagingException {
        // A null object fails here with a NullPointerException rather than a MessagingException.
        return toJSON(o.getClass(), o);
    }

    /**
     * Converts the given object to XML using the annotations of the object's class.
     * 
     * @param o The object.
     * @return XML representing the object.
     * @throws MessagingException If any failure occurs.
     */
    public static String toXML(Object o) throws MessagingException {
        return toXML(o.getClass(), o);
    }

    /**
     * Converts the given object to JSON using the annotations of the given class.
     * 
     * @param c The class.
     * @param o The object.
     * @return JSON representing the object.
     * @throws MessagingException If any failure occurs.
     */
    public static String toJSON(Class c, Object o) throws MessagingException {
        // Only the given class is bound, so any other types must be reachable from its
        // annotations. A new context is built on every call.
        Class[] types = {c};
        try {
            // The natural notation shapes the JSON from the bound class's property types instead
            // of a generic XML-to-JSON mapping.
            JSONConfiguration jsonConfiguration = JSONConfiguration.natural().build();
            JSONJAXBContext jaxbContext = new JSONJAXBContext(jsonConfiguration, types);
            JSONMarshaller jaxbMarshaller = jaxbContext.createJSONMarshaller();
            // The output is indented and spread over several lines.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter w = new StringWriter();
            jaxbMarshaller.marshallToJSON(o, w);
            return w.toString();
        } catch (JAXBException e) {
            throw new MessagingException("Failed to convert to JSON", e);
        }
    }

    /**
     * Converts the given JSON to an object of the given class using the annotations of the given class.
     * 
     * @param c The class.
     * @param s The JSON.
     * @return The object.
     * @throws MessagingException If any failure occurs.
     */
    public static <T> T fromJSON(Class<T> c, String s) throws MessagingException {
        try {
            // This uses the default JSON configuration, not the natural notation that toJSON
            // writes with.
            JSONJAXBContext jaxbContext = new JSONJAXBContext(new Class[] {c});
            StringReader r = new StringReader(s);
            JSONUnmarshaller jaxbUnmarshaller = jaxbContext.createJSONUnmarshaller();
            return jaxbUnmarshaller.unmarshalFromJSON(r, c);
        } catch (JAXBException e) {
            throw new MessagingException("Failed to convert from JSON", e);
        }
    }

    /**
     * Converts the given object to XML using the annotations of the given class.
     * 
     * @param c The class.
     * @param o The object.
     * @return XML representing the object.
     * @throws MessagingException If any failure occurs.
     */
    public static String toXML(Class c, Object o) throws MessagingException {
        try {
            // A new context is built for each call, bound to the given class only.
            JAXBContext jaxbContext = JAXBContext.newInstance(c);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter w = new StringWriter();
            jaxbMarshaller.marshal(o, w);
            return w.toString();
        } catch (JAXBException e) {
            throw new MessagingException("Failed to convert to XML", e);
        }
    }

    /**
     * Converts the given XML to an object of the given class using the annotations of the given class.
     * 
     * @param c The class.
     * @param s The XML.
     * @return The object.
     * @throws MessagingException If any failure occurs.
     */
    public static <T> T fromXML(Class<T> c, String s) throws MessagingException {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(c);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            // The text is parsed into a DOM through XMLUtils.safeBuilderFactory, so the parser
            // settings come from that factory, and the document is then unmarshalled. Checked
            // parse failures are wrapped below.
            return c.cast(jaxbUnmarshaller.unmarshal(XMLUtils.safeBuilderFactory().newDocumentBuilder().parse(new InputSource(new StringReader(s)))));
        } catch (RuntimeException rtexc) {
            // Unchecked exceptions pass through as they are. Only checked failures become a
            // MessagingException.
            throw rtexc;
        } catch (Exception e) {
            throw new MessagingException("Failed to convert from XML", e);
        }
    }
}
