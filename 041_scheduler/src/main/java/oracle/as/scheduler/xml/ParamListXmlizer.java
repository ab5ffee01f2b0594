/*
 * Converts a scheduler ParameterList to and from a DOM parameter-list element. Each parameter
 * child carries a name, a data-type word, optional read-only and legacy flags, and its value as
 * text. xmlize builds the element, and deXmlize reads it back by parsing each value according to
 * its data-type. updateXMLContent first removes any existing parameter-list through DOMHelper and
 * then rebuilds it with xmlize. The append and update methods attach the built element to a given
 * node, by default the document root, while customizeProperty edits one parameter in place instead
 * of rebuilding the list.
 */
package oracle.as.scheduler.xml;

import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.ISODateParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class ParamListXmlizer extends BaseXmlizer<ParameterList> 
{

    /**
     * Element names that deXmlize and customizeProperty search for by tag name, so they must match
     * what xmlize writes.
     */
    static final String XML_TAG_PARAMLIST_PARAMLIST   = "parameter-list";
    static final String XML_TAG_PARAMLIST_PARAMETER   = "parameter";
    
    /**
     * Words written into and matched against the data-type attribute; deXmlize compares them
     * exactly, and a parameter whose word matches none of these adds nothing to the result.
     */
    static final String XML_VALUE_PARAMLIST_INTEGER     = "integer";
    static final String XML_VALUE_PARAMLIST_STRING      = "string";
    static final String XML_VALUE_PARAMLIST_LONG        = "long";
    static final String XML_VALUE_PARAMLIST_BOOLEAN     = "boolean";
    static final String XML_VALUE_PARAMLIST_DATETIME    = "datetime";
    
    private static final String XML_ATT_PARAMLIST_DATA_TYPE = "data-type";
    private static final String XML_ATT_PARAMLIST_READ_ONLY = "read-only";
    private static final String XML_ATT_PARAMLIST_LEGACY    = "legacy";
    
    /**
     * Flags are written only when true; when absent, getAttribute returns an empty string, which
     * Boolean.parseBoolean in deXmlize reads as false.
     */
    private static final String XML_VALUE_PARAMLIST_TRUE    = "true";
    
    //
    // update version
    //
    protected void updateParameterList( Document doc, ParameterList pl) throws ValidationException
    {
        _updateParameterList( doc, pl, doc.getDocumentElement());
    }
    
    protected void updateParameterList( Document doc, ParameterList pl, Node addTo) throws ValidationException
    {
    	// updateXMLContent has already removed the old parameter-list element, so the new one is
    	// appended after any other children addTo has.
    	Element paramList = this.updateXMLContent( pl, doc);
        addTo.appendChild( paramList);
    }
    

    //
    // append version
    //
    protected void appendParameterList( Document doc, ParameterList pl) throws ValidationException
    {
        appendParameterList( doc, pl, doc.getDocumentElement());
    }
    
    protected void appendParameterList( Document doc, ParameterList pl, Node addTo) throws ValidationException
    {
    	// Nothing is removed first, so calling this twice on one document leaves two
    	// parameter-list elements, and deXmlize(Document) reads only the first.
    	Element paramList = this.xmlize( pl, doc);
        addTo.appendChild( paramList);
    }
    
    
    /**
     * Add a property to the parameter list.  If the property already exists, update it to the new value.  
     * 
     * @param doc XML document to modify
     * @param propertyName Name of property to insert or add
     * @param dataType Data type of the property 
     * @param propertyValue Value of property
     */
    protected void customizeProperty(Document doc, String propertyName, String dataType, Object propertyValue)
    {
        Element rootElement = doc.getDocumentElement();
        
        // Uses the first parameter-list at any depth below the root, or appends a new empty one if
        // the document has none.
        Element paramListElement = this.getOrCreateChildElement(rootElement, XML_TAG_PARAMLIST_PARAMLIST);
                
        //if the property already exists, update it with the new value
        NodeList childNodes = paramListElement.getElementsByTagName(XML_TAG_PARAMLIST_PARAMETER);
        
        // Converted once before the search so the update and insert branches write the same text;
        // a null value gives null.
        String propertyValueS = this.convertParameterValueToString( propertyValue);
        
        boolean updated =  false;
        for (int i=0; i<childNodes.getLength(); i++)
        {
            Element  parameterElement = (Element)childNodes.item(i);
            String parameterName =  parameterElement.getAttribute("name");
            // Matching is by the name attribute alone and stops at the first hit; the existing
            // data-type attribute is kept even when dataType differs.
            if (propertyName.equals(parameterName))
            {
                //found
                Node  firstChild =  parameterElement.getFirstChild();
                if (null != firstChild)
                {
                    // Treats the first child as the value text node, which is how xmlize and the
                    // insert branch write it, and replaces its text in place.
                    firstChild.setNodeValue( propertyValueS);
                }
                else
                {
                    // With no child and a null value the element stays empty, which deXmlize reads
                    // back as a null value.
                    if (null != propertyValueS)
                    {
                        //no text node, need to create one
                        Text  propertyValueText = doc.createTextNode(propertyValueS);
                        parameterElement.appendChild( propertyValueText);
                    }
                }
                
                updated =  true;
                break;
            } 
        }
        
        if (!updated)
        {
            //no existing property, so we must insert it!
            Element parameterElement=  this.createChildElement( paramListElement, XML_TAG_PARAMLIST_PARAMETER);
            parameterElement.setAttribute("name", propertyName);
            parameterElement.setAttribute(XML_ATT_PARAMLIST_DATA_TYPE, dataType);
            
            if (null != propertyValueS)
            {
                Text  propertyValueText = doc.createTextNode(propertyValueS);
                parameterElement.appendChild( propertyValueText);
            }
            
            paramListElement.appendChild( parameterElement);            
        }
 
    }
    
    private Element getOrCreateChildElement(Element parentElement, String childElementName)
    {
        Element childElement;
        // getElementsByTagName searches all descendants, not only direct children, so an element
        // of this name nested deeper is reused.
        NodeList childNodes = parentElement.getElementsByTagName( childElementName);
        if (childNodes.getLength() > 0)
        {
            childElement = (Element)childNodes.item( 0);
        }
        else
        {
            childElement = createChildElement(parentElement, childElementName);
            parentElement.appendChild( childElement);
        }
        
        return childElement;
    }
    
    private Element createChildElement(Element parentElement, String childElementName)
    {
        Document doc = parentElement.getOwnerDocument();
        // Uses the same namespace as xmlize so inserted parameters match the elements it writes.
        Element childElement = doc.createElementNS("http://xmlns.oracle.com/scheduler", childElementName);
        
        return childElement;
    }
    
 
    Element xmlize( ParameterList params, Document doc) throws ValidationException
    {
        Element         paramList   = doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_PARAMLIST_PARAMLIST);
        
        // A null list gives an empty parameter-list element instead of null, so callers can always
        // append the result.
        if ( params == null )
            return paramList;
        
        Collection<ParameterInfo> infoColl = params.getAll();
        Iterator<ParameterInfo> iter = infoColl.iterator();
        while (iter.hasNext()) 
        {
            ParameterInfo pInfo = iter.next();
                    
            ParameterInfo.DataType dType = pInfo.getDataType();
            Object valueO = pInfo.getValue();
            String  type = null;
            String  valueS = null;
            // Each case accepts a null value or the Java class for the declared type; for a value
            // of any other class, type and valueS both stay null.
            switch (dType)
            {
            case INTEGER:
                if (valueO == null || valueO instanceof Integer)
                {
                    type = XML_VALUE_PARAMLIST_INTEGER;
                    valueS = this.convertParameterValueToString( valueO);
                }
                break;
                
            case STRING:
                if (valueO == null || valueO instanceof String)
                {
                    type = XML_VALUE_PARAMLIST_STRING;
                    valueS = this.convertParameterValueToString( valueO);
                }
                break;
                
            case BOOLEAN:
                if (valueO == null || valueO instanceof Boolean)
                {
                    type = XML_VALUE_PARAMLIST_BOOLEAN;
                    valueS = this.convertParameterValueToString( valueO);
                }
                break;
                
            case LONG:
                if (valueO == null || valueO instanceof Long)
                {
                    type = XML_VALUE_PARAMLIST_LONG;
                    valueS = this.convertParameterValueToString( valueO);
                }
                break;
                
            case DATETIME:
                if (valueO == null || valueO instanceof Calendar)
                {
                    type = XML_VALUE_PARAMLIST_DATETIME;
                    valueS = this.convertParameterValueToString( valueO);
                }
                break;
                
            default:
            {
                // Reached only for a DataType constant not handled above; the message names the
                // parameter and the whole call fails with no element returned.
                String msg = EssMessages.getInstance().exmUnknownParamXmlDatatype(pInfo.getName());
                throw new ValidationException (msg);
            }
            }
            
            Text value = null;
            // A null value gets no text node, so the written parameter element is empty.
            if( valueS != null ) {
                value = doc.createTextNode(valueS); 
            }
            
            Element parameter = doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_PARAMLIST_PARAMETER);
            parameter.setAttribute( "name", pInfo.getName());
            parameter.setAttribute( XML_ATT_PARAMLIST_DATA_TYPE, type);
            
            if ( pInfo.isReadOnly() ) {
                parameter.setAttribute( XML_ATT_PARAMLIST_READ_ONLY, XML_VALUE_PARAMLIST_TRUE);
            }
            
            if ( pInfo.isLegacy() ) {
                parameter.setAttribute( XML_ATT_PARAMLIST_LEGACY, XML_VALUE_PARAMLIST_TRUE);
            }
            
            if ( value != null ) {
                parameter.appendChild(value);
            }
            
            paramList.appendChild(parameter);
            
        }
        
        return paramList;
    }
    
    
    ParameterList deXmlize( Document doc) 
    {
        // Reads the first parameter-list anywhere in the document, so the document must contain
        // one.
        Element listElem = (Element) doc.getElementsByTagName(XML_TAG_PARAMLIST_PARAMLIST).item(0);
        
        return deXmlize( listElem);
    }
    
    
    ParameterList deXmlize( Element listElem) 
    {
        ParameterList list    = new ParameterList();
        
        // Parameters are found at any depth and visited in document order, so they are added to
        // the list in the order they were written.
        NodeList nodes = listElem.getElementsByTagName(XML_TAG_PARAMLIST_PARAMETER);
        for( int count = 0; count < nodes.getLength(); count++ ) {
            
            Element param = (Element) nodes.item(count);
                        
            String dataType = param.getAttribute( XML_ATT_PARAMLIST_DATA_TYPE);
            // Only the first child is taken as the value; an empty element leaves it null and the
            // parameter is added with a null value.
            Node valueElem = param.getFirstChild();
            
            // compareTo returning 0 means exact, case-sensitive equality, so "String" would not
            // match.
            if ( dataType.compareTo( XML_VALUE_PARAMLIST_STRING) == 0 ) {
              
                String value = null;
                if ( valueElem != null )
                    value = valueElem.getNodeValue();
                
                list.add( param.getAttribute("name"),  
                        ParameterInfo.DataType.STRING, 
                        value, Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_READ_ONLY)),
                        Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_LEGACY)));
            } else if ( dataType.compareTo( XML_VALUE_PARAMLIST_INTEGER) == 0) {
                Integer value = null;
                if ( valueElem != null )
                    value = new Integer( valueElem.getNodeValue().trim());
                
                list.add( param.getAttribute("name"),  
                        ParameterInfo.DataType.INTEGER, 
                        value, Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_READ_ONLY)),
                        Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_LEGACY)));
            } else if ( dataType.compareTo( XML_VALUE_PARAMLIST_BOOLEAN) == 0) {
                Boolean value = null;
                if ( valueElem != null )
                    value = Boolean.valueOf( valueElem.getNodeValue().trim());
                
                list.add( param.getAttribute("name"),  
                        ParameterInfo.DataType.BOOLEAN, 
                        value, Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_READ_ONLY)),
                        Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_LEGACY)));
            } else if ( dataType.compareTo( XML_VALUE_PARAMLIST_LONG) == 0) {
                Long value = null;
                if ( valueElem != null )
                    value = new Long( valueElem.getNodeValue().trim() );
                
                list.add( param.getAttribute("name"),  
                        ParameterInfo.DataType.LONG, 
                        value, Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_READ_ONLY)),
                        Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_LEGACY)));
            } else if ( dataType.compareTo( XML_VALUE_PARAMLIST_DATETIME) == 0) {
    
                Calendar value = null;
                if ( valueElem != null ) 
                    value = deXmlizeDateTime( valueElem.getNodeValue().trim());
                    
                list.add( param.getAttribute("name"),  
                        ParameterInfo.DataType.DATETIME, 
                        value, Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_READ_ONLY)),
                        Boolean.parseBoolean( param.getAttribute( XML_ATT_PARAMLIST_LEGACY)));
            }
        }
        
        //If effective application unassigned then remove from parameter list
        if(list.contains( "SYS_effectiveApplication")){
           // The cast expects this parameter to have been read through the string branch.
           ParameterInfo effAppPI =  list.get( "SYS_effectiveApplication" );
           String effAppS = (String) effAppPI.getValue();
           // Only the exact value "Unassigned" removes the parameter; any other value, or null,
           // keeps it.
           if("Unassigned".equals(effAppS)){
               list.remove( "SYS_effectiveApplication");
           }
        }
        
        return list;
    }
    
    
    Element updateXMLContent( ParameterList params, Document doc) throws ValidationException 
    {
        // Dropping the old element first keeps the document to one parameter-list after the
        // rebuild.
        DOMHelper.removeElement( doc, XML_TAG_PARAMLIST_PARAMLIST);
        return xmlize( params, doc);
    }    
    
    
    //
    // Date/time helper functions
    //
    
    private String xmlizeDateTime( Calendar cal)
    {
        
        String xmlDateTime = null;
        if ( cal != null ) {
            // Builds a four-digit year, two-digit month and day, a T, hh:mm:ss in 24-hour time, a
            // dot, three-digit milliseconds, and the zone offset without a colon, e.g. an offset
            // of five and a half hours east is written +0530.
            xmlDateTime = String.format("%1$tY-%1$tm-%1$tdT%1$tT.%1$tL%1$tz", cal);
        }
        
        return xmlDateTime;
    }
    
    
    private Calendar deXmlizeDateTime( String xmlDateTime)
    {
        //format YYYY-MM-DDThh:mm:ss.sTZD
        if (xmlDateTime == null)
        {
            // A null string maps to a null Calendar, matching xmlizeDateTime, which maps a null
            // Calendar to null.
            return null;
        }
        return ISODateParser.parse(xmlDateTime);
    }
    
    
    private String convertParameterValueToString( Object value)
    {
        String valueS = null;
        if (null != value)
        {
            // A Calendar is checked before the generic case because its toString output is not the
            // date text that deXmlizeDateTime parses; Integer, Long, Boolean and String values use
            // toString, e.g. Boolean.TRUE becomes "true".
            if (value instanceof Calendar)
            {
                valueS = xmlizeDateTime( (Calendar) value);
            }
            else
            {
                valueS = value.toString();
            }
        }
        
        return valueS;
    }
}
