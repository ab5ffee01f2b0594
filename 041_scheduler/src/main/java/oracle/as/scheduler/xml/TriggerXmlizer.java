/*
 * Converts scheduler triggers to and from XML DOM documents. The base class builds and reads the
 * common root content. This class adds an optional expression element and one filter element per
 * event filter, in that order. Each filter is a tree that is written recursively: a parent filter
 * becomes an and element, and a leaf becomes a condition element, which is either a name test with
 * a comparator tag or a type test. Reading walks the same shapes back into Filter objects. The
 * client variants add or read an objectId root attribute and otherwise reuse the same base
 * conversion.
 */
package oracle.as.scheduler.xml;

import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.Filter;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.event.triggers.TriggerInternal;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class TriggerXmlizer extends
        MetadataXmlizer<oracle.as.scheduler.Trigger> {
    /**
     * Only the root and expression tag names are visible to the package; the remaining tags are
     * used only by the filter and condition code in this class.
     */
    static final String XML_ROOT_TAG_TRIGGER   = "trigger";
    static final String XML_TAG_TRIGGER_EXPRESSION  = "expression";
    private static final String XML_TAG_TRIGGER_FILTER  = "filter";
    private static final String XML_TAG_TRIGGER_CONDITION = "condition";
    private static final String XML_TAG_TRIGGER_AND = "and";
    private static final String XML_TAG_TRIGGER_TYPE   = "type";
    private static final String XML_TAG_TRIGGER_EQUALS = "equals";
    private static final String XML_TAG_TRIGGER_NOT_EQUALS = "not-equals";
    private static final String XML_TAG_TRIGGER_STARTS_WITH = "starts-with";
    private static final String XML_TAG_TRIGGER_ENDS_WITH = "ends-with";
    private static final String XML_TAG_TRIGGER_CONTAINS = "contains";
    private static final String XML_TAG_TRIGGER_NOT_CONTAINS = "not-contains";
    
    /**
     * Shared by every instance because it is static; getTracer fills it on first use.
     */
    private static EssTracer s_tracer = null;

    TriggerXmlizer() {
        // empty
    }


    @Override
    public Document xmlize(
            Trigger trigger) throws ParserConfigurationException {
        return xmlizeBase(trigger);
    }


    @Override
    public Trigger deXmlize(Document doc,
            MetadataObjectId objectId) throws ParserConfigurationException {
        return deXmlizeBase(doc, objectId);
    }

    /*
     * Update document using content of supplied Trigger object.
     */
    @Override
    public void updateXMLContent(Trigger trigger,
            Document doc) throws ParserConfigurationException {
        
        // The base class refreshes the common root content first, and the trigger-specific
        // children are then rebuilt from the trigger object.
        super._updateXMLContent(trigger, doc);
        
        NodeList nodes = doc.getElementsByTagName(XML_TAG_TRIGGER_FILTER);        
        // The count is read before the loop because getElementsByTagName returns a live list that
        // shrinks as elements are removed. The loop makes one removeElement call for each filter
        // present, so three filter elements lead to three calls.
        int count = nodes.getLength();
        for (int i=0; i<count; i++) {            
            DOMHelper.removeElement(doc, XML_TAG_TRIGGER_FILTER);
        }
 
        // add expression if non-null
        DOMHelper.removeElement(doc, XML_TAG_TRIGGER_EXPRESSION);            
        // The expression is replaced, not merged: the old element was removed just above, and the
        // trigger's current expression, if it has one, is appended at the end of the root.
        Document exprDoc = trigger.getExpression();
        if (exprDoc != null) {
            exprDoc = convertDocumentToEssXmlProvider(exprDoc);
            // A node from another document cannot be appended directly, so its root is deep-copied
            // into doc with importNode.
            Node expr = doc.importNode(exprDoc.getDocumentElement(), true);
            doc.getDocumentElement().appendChild(expr);
        }  
        
        // Filters are appended after the expression, which matches the child order that xmlizeBase
        // produces.
        xmlizeFilters(trigger, doc);
    }
    
    // Create document.
    @Override
    protected Document xmlizeBase(
            Trigger trigger,
            Object... args) throws ParserConfigurationException {
        
        // The base class builds the root. The expression and then the filters are appended to it
        // in the same order that updateXMLContent uses.
        Document newDoc = super._xmlizeCommon(trigger);
        
        Document exprDoc = trigger.getExpression();
        if (exprDoc != null) {
            exprDoc = convertDocumentToEssXmlProvider(exprDoc);
            Node expr = newDoc.importNode(exprDoc.getDocumentElement(), true);
            newDoc.getDocumentElement().appendChild(expr);
        }  
        xmlizeFilters(trigger, newDoc);
        
        // The serialized dump is built only when FINEST is enabled. Any serialization exception is
        // swallowed, so the conversion still goes on and the log entry then holds only the header
        // line.
        if (getTracer().isLoggable(Level.FINEST)) {
            StringBuilder sb = new StringBuilder(100);
            sb.append("Converted trigger to document:\n");
            try {
                String docStr = XMLUtil.convertDocumentToString(newDoc);
                sb.append(docStr);
            } catch (Exception ex1){}
             
            getTracer().log(Level.FINEST, sb.toString());
        }
        
        return newDoc;
    }

    // Create trigger object
    @Override
    protected Trigger deXmlizeBase(
            Document doc,
            MetadataObjectId objectId, 
            Object... args) throws ParserConfigurationException  {
        
        // Index 0 of the common root values is used as the name and index 2 as the description.
        // The whole array is later handed to _setCommonValue.
        String[] rootAtts = super._deXmlizeCommon(doc);
        String   name = rootAtts[0];

        if (getTracer().isLoggable(Level.FINEST)) { 
            StringBuilder sb = new StringBuilder(100);
            sb.append("Convert to Trigger from Document:\n");             
            try {
                String docStr = XMLUtil.convertDocumentToString(doc);  
                sb.append(docStr);

            } catch(Exception ex1) {}
            getTracer().log(Level.FINEST, sb.toString());
        }

        
        String   description = rootAtts[2];          
 
        // Only the first expression element is read. If the document has none, the expression
        // stays null.
        Node exprNode = 
              doc.getDocumentElement().getElementsByTagName(XML_TAG_TRIGGER_EXPRESSION).item(0);            
        Document exprDoc = null;
        if (exprNode != null) {
            exprDoc = 
              XMLUtil.getXmlProvider(doc).getNewDocument();
            Node node = exprDoc.importNode(exprNode, true);
            exprDoc.appendChild( node );
            exprDoc.getDocumentElement().removeAttribute("xmlns");
        }
        

        // When no filter element exists this stays null rather than becoming an empty array, and
        // TriggerInternal receives null. The search covers the whole document in document order.
        Filter[] filters = null;
        NodeList nodes = doc.getElementsByTagName(XML_TAG_TRIGGER_FILTER);
        if (nodes.getLength() > 0) {               
            filters = 
                new Filter[nodes.getLength()];                
            for (int i=0; i<nodes.getLength(); i++) {
                Element filterElem = (Element) nodes.item(i);
                // Array order follows document order, so a write followed by a read keeps the
                // filters in the same sequence.
                filters[i] = deXmlizeFilter(filterElem);
            }
            if (getTracer().isLoggable(Level.FINEST)) {
                StringBuilder sb = new StringBuilder(100);              
                sb.append("deXmlized event filters\n");
                for (int i=0; i<filters.length; i++) {
                    displayFilter(filters[i], sb);
                    sb.append("\n\n");
                }
                getTracer().log(Level.FINEST, sb.toString());        
            }
        } 

        // The trigger is built from name, description, expression, filters and id, and
        // _setCommonValue then applies the rest of the common root values.
        Trigger trigger = new TriggerInternal(name, description, exprDoc, filters, objectId);
        super._setCommonValue(trigger, rootAtts);

        return trigger;
    }
    
    
    /**
     * Builds debug text recursively. A parent is written as " [ left AND right ]" and a leaf as
     * field, comparator and value separated by spaces, so one AND of two leaves gives " [ f1 c1 v1
     * AND f2 c2 v2 ]".
     */
    private void displayFilter(Filter filter, StringBuilder sb){
        if (filter.isParent()){
            Filter leftOp = filter.getLeftOperand();
            Filter rightOp = filter.getRightOperand();
            
            sb.append(" [");
            displayFilter(leftOp, sb);
            sb.append(" AND ");            
            displayFilter(rightOp, sb);        
            sb.append(" ]");
        }
        else {            
           sb.append(" " + filter.getField());           
           sb.append(" " + filter.getComparator());
           sb.append(" " + filter.getValue());           
        }
        return;
    }
    
    private Filter deXmlizeFilter(Element filterElem) {

        Filter filter = null;
        
        NodeList nodes = filterElem.getChildNodes();
        Element node = null;

        // Only the first element child is used; whitespace text nodes and comments in between are
        // skipped.
        for (int i=0; i<nodes.getLength(); i++) {
             if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {                
                 node = (Element)nodes.item(i);
                 break;
             } 
         }
         filter = deXmlizeFilterElem(node);    

         return filter;
    } 
    
    /**
     * Any tag other than condition is treated as a binary AND of its first two element children,
     * each converted by recursion and joined with leftOp.and(rightOp). An and element holding
     * another and element therefore becomes a nested filter tree.
     */
    private Filter deXmlizeFilterElem(Element node) {
      
        String tagName = node.getTagName();
        Filter filter = null;

        if (!XML_TAG_TRIGGER_CONDITION.equals(tagName)) {
            NodeList nodes = node.getChildNodes();
            Element leftElem = null;
            Element rightElem = null;
           
            // The first element child found becomes the left operand and the second the right
            // operand; the loop stops there, so later element children are ignored.
            for (int i=0; i<nodes.getLength(); i++) {
                 if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                     if (leftElem != null) {
                         rightElem = (Element)nodes.item(i);
                         break;
                     }
                     else
                        leftElem = (Element)nodes.item(i);
                 }
             }
                 
             Filter leftOp = deXmlizeFilterElem(leftElem);
             Filter rightOp = deXmlizeFilterElem(rightElem);
             filter = leftOp.and(rightOp);
             
        } 
        else
            filter = deXmlizeCondition( node );    
        
        return filter;
    }
    
    /**
     * Logs all filters at FINEST and then writes one filter element per event filter, in array
     * order, each filled by xmlizeFilter.
     */
    private void xmlizeFilters(Trigger trigger, Document doc){
        Filter filters[] = trigger.getEventFilters();
        if (getTracer().isLoggable(Level.FINEST)) {
            StringBuilder sb = new StringBuilder(100);  
            sb.append("xmlizing event filters\n");
            for (int i=0; i<filters.length; i++){
                displayFilter(filters[i], sb);
                sb.append("\n\n");
            }
            getTracer().log(Level.FINEST, sb.toString());                
        }

        for (int i=0; i<filters.length; i++){
            Element filterElem =  DOMHelper.createElementNS( doc, XML_TAG_TRIGGER_FILTER);            
            xmlizeFilter(filters[i], filterElem, doc);            
        }        
    }    

    /*
     * A parent filter becomes an <and> element holding both operands;
     * a leaf filter becomes a <condition> element.
     */
    private void xmlizeFilter(Filter filter, Element parentElem, Document doc){
        
        if (filter.isParent()){
            // The and element is created in the same scheduler namespace that the condition
            // elements use.
            Element and = doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_TRIGGER_AND);
            parentElem.appendChild( and );
            Filter leftOperand = filter.getLeftOperand();
            Filter rightOperand = filter.getRightOperand();
            xmlizeFilter(leftOperand, and, doc);                        
            xmlizeFilter(rightOperand, and, doc);
        }
        else{
            //create a condition
            xmlizeCondition(doc, filter, parentElem);
        }
    }    
    
    /**
     * Turns a leaf filter into a condition element. Only a field exactly equal to "eventName" is
     * written as a name test; every other field is written as a type test.
     */
    private void xmlizeCondition(Document doc, Filter filter, Element parent){
        
        Element condition = doc.createElementNS("http://xmlns.oracle.com/scheduler", 
                XML_TAG_TRIGGER_CONDITION);
        parent.appendChild(condition);
                
        String filterField = filter.getField();    
        if (filterField.compareTo("eventName") == 0){
            //EventName
            Element field = doc.createElementNS("http://xmlns.oracle.com/scheduler", 
                    "name");
            condition.appendChild(field);
        
            // The comparator tag is toXmlString() lower-cased. deXmlizeCondition recognises only
            // the six comparator tag constants, so a comparator survives a round trip only if its
            // lower-cased form is one of them.
            String filterComparator = filter.getComparator().toXmlString();
            Element comparator = doc.createElementNS("http://xmlns.oracle.com/scheduler", 
                    filterComparator.toLowerCase());
            field.appendChild(comparator);            
                
            // The filter value is cast to String, so a name filter's value must be a String at
            // this point.
            Text value = doc.createTextNode((String)(filter.getValue()));              
            comparator.appendChild(value);
        }        
        else{
            //EventType
            Element field = doc.createElementNS("http://xmlns.oracle.com/scheduler", 
                    XML_TAG_TRIGGER_TYPE);
            condition.appendChild(field);
       
            Text value = doc.createTextNode((String)(filter.getValue()));              
            field.appendChild(value);
        }            
    }
    
    /*
     * Reads a <name> condition with one comparator element, or
     * otherwise a <type> condition that always compares for equality.
     */
    private Filter deXmlizeCondition(Element parent){
        
        String field = null;
        String value = null;
        Filter.Comparator comparator = null;
        
        // getElementsByTagName searches all descendants, and the first name element decides the
        // branch.
        Element fieldElem = (Element)(parent.getElementsByTagName("name").item(0));
        Node compNode = null;
        if (fieldElem != null){
            field = "eventName";
            // The comparator tags are tried in a fixed order, with comparator assigned alongside
            // each lookup. Once a lookup succeeds the later checks are skipped, so the comparator
            // matches the node found. If none of the six tags is present, an
            // IllegalArgumentException is thrown.
            compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_EQUALS).item(0);
            comparator = Filter.Comparator.EQUALS;
            if (compNode==null){
                compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_NOT_EQUALS).item(0);
                comparator = Filter.Comparator.NOT_EQUALS;
            }
            if (compNode==null){
                compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_STARTS_WITH).item(0);
                comparator = Filter.Comparator.STARTS_WITH;
            }
            if (compNode==null){
                compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_ENDS_WITH).item(0);
                comparator = Filter.Comparator.ENDS_WITH;
            }
            if (compNode==null){
                compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_CONTAINS).item(0);
                comparator = Filter.Comparator.CONTAINS;
            }
            if (compNode==null){
                compNode = fieldElem.getElementsByTagName(XML_TAG_TRIGGER_NOT_CONTAINS).item(0);
                comparator = Filter.Comparator.NOT_CONTAINS;
            }
            if (compNode==null)
                throw new IllegalArgumentException();
            
            // The value is the node value of the comparator element's first child, which is
            // expected to be its text.
            value = compNode.getFirstChild().getNodeValue();
        }
        else{
            // With no name element the condition is read as a type test, and the first type
            // element supplies the value.
            fieldElem = (Element)(parent.getElementsByTagName(XML_TAG_TRIGGER_TYPE).item(0));
            field = "eventType";
            comparator = Filter.Comparator.EQUALS;
            value = fieldElem.getFirstChild().getNodeValue();
        }
        
        return new Filter(field, comparator, value);
    }
    
    /**
     * The tracer is looked up on the first call and cached in the static field for later calls.
     */
    private EssTracer getTracer() {
        if (s_tracer == null) {
            s_tracer = EssTracer.getTracer(TriggerXmlizer.class);
        }

        return s_tracer;
    }    
    
    @Override
    public Document xmlizeClient(
            Trigger trigger) throws ParserConfigurationException {
        // Produces the same document as xmlizeBase, plus an objectId root attribute when the
        // trigger has an id. deXmlizeClient reads that attribute back.
        Document newDoc = xmlizeBase(trigger);

        MetadataObjectId objectId = trigger.getMetadataObjectId();
        if (objectId != null)
            DOMHelper.setAttribute(newDoc, "objectId", objectId.toString());
        return newDoc;
    }


    @Override
    public Trigger deXmlizeClient(
            Document doc) throws ParserConfigurationException {
       
        MetadataObjectId objectId = null;
        // A missing or empty objectId attribute leaves objectId null, which is then passed on to
        // deXmlizeBase.
        String objIdStr = DOMHelper.getAttributeValue(doc,"objectId");
        if ((objIdStr != null) && (objIdStr.length()>0))
            objectId = new MetadataObjectIdImpl(objIdStr);
        
        return deXmlizeBase(doc, objectId);
    }   

}
