package oracle.adf.share.dfw.dump;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * <p>
 * AboutPageDumpUtility is a utility class used by ADF diagnostic dumps to generate the Xml data. 
 * This class basically have functions for construction XML data from Map.
 * <p>
 */
public class AboutPageDumpUtility {

     public AboutPageDumpUtility() {
    }
    
    /**
     * Method is used to convert the input Map data into xml, this method invokes the createXMLFromMap() method to 
     * generate the xml treating startNode as the root element in generated xml output string.
     *        
     * @param map input map data which need to be formatted as xml string.
     * @param startNodeName node name which wants to be set as root element in generated xml output string.
     * @return Xml string constructed from the Map.
     *
     * @throws IOException
     * @throws XMLStreamException
     */
    public static String mapToXmlString(Map<Object, Object> map, String startNodeName) throws IOException, XMLStreamException {
        return mapToXmlString(map,startNodeName,null);
    }
    
    /**
     * Converts the map into xml. Keys contained in ECIDSet are written
     * as ECID elements carrying the key in their value attribute.
     * 
     * @param map - map which has data to be used to generate xml
     * @param startNodeName - startNodeName will be the root element
     * @param ECIDSet - set which has ECIDS if there
     * @return Xml string constructed from the Map.
     * @throws IOException
     * @throws XMLStreamException
     */
    public static String mapToXmlString(Map<Object, Object> map, String startNodeName, Set<String> ECIDSet) throws IOException, XMLStreamException {
        // The XML is built in memory and returned as a String using the platform default charset,
        // although the declaration says utf-8.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLStreamWriter xsw = null;
      try {
        try {
          XMLOutputFactory xof = XMLOutputFactory.newInstance();
          xsw = xof.createXMLStreamWriter(out);
          /*
           * Writing the start document
           * Also create a root element
           */
          xsw.writeStartDocument("utf-8", "1.0");
          // The start node name must be a legal XML name; the writer may not check it.
          xsw.writeStartElement(startNodeName);
          /*
           * Constructing the xml
           */
           createXMLFromMap(map, xsw,ECIDSet);
          /*
           * Writing the root element end
           */
          xsw.writeEndElement();
          /*
           * Writing the document end
           */
          xsw.writeEndDocument();
        } finally {
          if (out != null) {
            try {
              // Closing a ByteArrayOutputStream has no effect, and its data stays readable for
              // toString below.
              out.close();
            } catch (IOException e) {
            }
          }
        } // inner most finally block
      } finally {
        // outer finally block
        if (xsw != null) {
          try {
            // Close errors are ignored so that a failure while writing is the exception that
            // propagates.
            xsw.close();
          } catch (XMLStreamException e) {
          }
        }
      } // outer finally block
   
      return out.toString();
    }

    /**
     * Method is used to generate xml string from map data.
     * 
     * This is invoked from mapToXmlString method.
     *             
     * @param map input map data which need to be formatted as xml string.
     * @param xsw XMLStreamWriter instance.
     * @param ECIDSet set of the ECIDS if there are any
     *   
     * @throws XMLStreamException
     */
    private static void createXMLFromMap(Map<Object, Object> map, XMLStreamWriter xsw, Set<String> ECIDSet) throws XMLStreamException {
      /*
       * Iterate over each key in a map and form its corresponding XML.
       */
      for (Map.Entry<Object, Object> entry : map.entrySet()) {
        Object key = entry.getKey();
        Object value = entry.getValue();
        /*
         * Ignoring null keys
         */
        if (key != null) {
          // Whitespace is removed so that, e.g., key " Server Name " becomes element "ServerName".
          String keyString = key.toString().trim();
          //there are some white spaces in the key trying to remove it
          keyString = keyString.replaceAll("\\s", "");
          /*
           * If the key has a child node, then
           * recursively iterate over it and then close the key tag
           * Ex: <keyString>
           */
          if (value != null && value instanceof Map) {
            // Keys found in the ECID set are written as an ECID element with the key in its value
            // attribute, since an ECID need not be a legal element name.
            if(isECID(ECIDSet, keyString)){
              xsw.writeStartElement("ECID");
              xsw.writeAttribute("value", keyString);
            } else {
              xsw.writeStartElement(keyString);
            }
           
            createXMLFromMap((Map) value, xsw,ECIDSet);
            //closing the key tag
            xsw.writeEndElement();
            /*
               * If the key does not have any child node, then
               * form the XML element in the format of <keyString>value</keyString>.
               */
          } else {
            /*
             * If the value is not null, write it as the element text
             */
            if (value != null) {
              if(isECID(ECIDSet, keyString)){
                xsw.writeStartElement("ECID");
                xsw.writeAttribute("value", keyString);
              } else {
                xsw.writeStartElement(keyString);
              }
              // Values other than maps are written as text using toString.
              xsw.writeCharacters(value.toString());
              //closing the key tag
              xsw.writeEndElement();
            } else {
              /*
               * Writes an empty Element based on the key.
               * Ex: <keyString/>
               */
              if(isECID(ECIDSet, keyString)){
                // An ECID key with a null value is still written with its value attribute, so an
                // empty element is opened and then closed.
                xsw.writeStartElement("ECID");
                xsw.writeAttribute("value", keyString);
                //closing the key tag
                xsw.writeEndElement();
              } else {
                xsw.writeEmptyElement(keyString);
              }
            }
          }
        }
      }
    }
    
    /**
     * Returns false for a null set, so mapToXmlString without ECIDs never writes ECID elements.
     */
    private static boolean isECID(Set<String> ECIDSet,String key){
      boolean isECID = false;
      if(ECIDSet!=null){
        if(ECIDSet!=null && ECIDSet.contains(key)){
          isECID = true;
        }
      }
      return isECID;
    }

}
