/*
 * Converts work assignments to and from XML DOM documents. The base class handles the common root
 * content. This class adds an active attribute, a specialization element holding the rules
 * document or an empty placeholder, and one workshift-ref element per workshift. The plain pair
 * writes each workshift as an absolute metadata name with an indexed id attribute and reads it
 * back through MetadataServiceUtils. The client pair writes the id's string form and rebuilds it
 * with MetadataObjectIdImpl, and it also carries an objectId root attribute. Reading assumes a
 * specialization element exists, which both writers ensure.
 */
package oracle.as.scheduler.xml;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * WorkAssignment    XML Schema
 * 
 *
 * <work-assignment active="...">   : root
 *   <specialization>  
 *     <condition>
 *       <property>
 *       <comparator>
 *       <value>
 *   <workshift-ref>
 *     
 */
class WorkAssignmentXmlizer extends
        MetadataXmlizer<WorkAssignment> {
    /**
     * These tag names are visible to the package; the workshift-ref tag and the id attribute are
     * used only in this class.
     */
    static final String XML_ROOT_TAG_WORKASSIGNMENT = "work-assignment";
    static final String XML_TAG_WORKASSIGNMENT_ACTIVE = "active";
    static final String XML_TAG_WORKASSIGNMENT_SPECIALIZATION = "specialization";  
    static final String XML_TAG_SPECIALIZATION_CONDITION = "condition";
    static final String XML_TAG_SPECIALIZATION_PROPERTY = "property";
    static final String XML_TAG_SPECIALIZATION_COMPARATOR = "comparator";
    static final String XML_TAG_SPECIALIZATION_VALUE = "value";
    private static final String XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF = "workshift-ref";
  
    private static final String XML_ATT_WORKASSIGNMENT_ID  = "id";
    
    WorkAssignmentXmlizer() {
        // empty
    }


    @Override
    public Document xmlize(
            WorkAssignment workAssignment) throws ParserConfigurationException, ValidationException {
        // The workshift refs are added after the base document is built, so they follow the
        // specialization element.
        Document newDoc = xmlizeBase(workAssignment);
        
        xmlizeWorkshiftRefs(newDoc, workAssignment);
        
        return newDoc;
    }


    @Override
    public WorkAssignment deXmlize(Document doc,
            MetadataObjectId objectId) throws ParserConfigurationException, ValidationException {
        WorkAssignment workAssignment = deXmlizeBase(doc,objectId);
        
        // Workshifts are attached after the object is built from the root content and
        // specialization, in the order the refs appear in the document.
        addWorkshifts(workAssignment, doc); 
        
        return workAssignment;
    }  
 
    @Override
    //Update document using content of supplied WorkAssignment object.
    public void updateXMLContent(WorkAssignment workAssignment,
            Document doc) throws ValidationException, ParserConfigurationException {
        // Rewrites the document in this order: common content, the active flag, removal of old
        // refs, replacement of the specialization, and then new refs, so the refs end up after the
        // specialization.
        super._updateXMLContent(workAssignment, doc);
        
        doc.getDocumentElement().setAttribute(XML_TAG_WORKASSIGNMENT_ACTIVE, 
                String.valueOf(workAssignment.isActive()));
        
        NodeList nodes = doc.getElementsByTagName(XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF);        
        // The count is taken first because the live NodeList shrinks as each ref is removed; this
        // gives one removeElement call per existing ref.
        int count = nodes.getLength();
        for (int i=0; i<count; i++) {
            DOMHelper.removeElement(doc, XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF);
        }
        
        DOMHelper.removeElement(doc, XML_TAG_WORKASSIGNMENT_SPECIALIZATION);
        Document spDoc = workAssignment.getSpecializationRules();
        if (spDoc != null) {
            
            spDoc = convertDocumentToEssXmlProvider(spDoc);
            Node specialization = doc.importNode(spDoc.getDocumentElement(), true);
           
            doc.getDocumentElement().appendChild(specialization);
        }
        else{
            // When there are no rules, an empty specialization element is still appended, so
            // deXmlizeBase always finds one.
            doc.getDocumentElement().appendChild(doc.createElementNS("http://xmlns.oracle.com/scheduler", 
                    XML_TAG_WORKASSIGNMENT_SPECIALIZATION));
        }
        xmlizeWorkshiftRefs(doc, workAssignment);
    }
    
    /** Create Document.
     */
    @Override
    protected Document xmlizeBase(
            WorkAssignment workAssignment,
            Object... args) throws ParserConfigurationException, ValidationException {
        
        // The active attribute is written as the string form of isActive(), "true" or "false".
        Document newDoc = super._xmlizeCommon(workAssignment);
        DOMHelper.setAttribute(newDoc, XML_TAG_WORKASSIGNMENT_ACTIVE,
                String.valueOf(workAssignment.isActive()));
      
        Document spDoc = workAssignment.getSpecializationRules();  
        
        // The rules document is first passed through convertDocumentToEssXmlProvider, and its root
        // is then deep-copied into the new document; with no rules, an empty element in the
        // scheduler namespace takes its place.
        if (null != spDoc){            
            spDoc = convertDocumentToEssXmlProvider(spDoc);            
        }
   
        //replace with rules   
        Node specializationElt = spDoc != null ?
             newDoc.importNode(spDoc.getDocumentElement(), true) :
             newDoc.createElementNS("http://xmlns.oracle.com/scheduler", 
                     XML_TAG_WORKASSIGNMENT_SPECIALIZATION);
             
        newDoc.getDocumentElement().appendChild(specializationElt);

        return newDoc;
    }


    @Override
    protected WorkAssignment deXmlizeBase(
            Document doc,
            MetadataObjectId objectId, 
            Object... args) throws ParserConfigurationException {
        
        String[] rootAtts = super._deXmlizeCommon(doc);
        String   name = rootAtts[0];
        WorkAssignment workAssignment = new WorkAssignment(name, rootAtts[2], objectId);
   
        // Boolean.parseBoolean returns false for a missing attribute or any value other than
        // "true" in any letter case.
        workAssignment.setActive(Boolean.parseBoolean( 
                DOMHelper.getAttributeValue(doc, XML_TAG_WORKASSIGNMENT_ACTIVE)));
       
        Document specialization = 
              XMLUtil.getXmlProvider(doc).getNewDocument();
        
        // The first specialization element is taken. Both writers always append one, so documents
        // they produce satisfy this lookup.
        Node spNode = doc.getDocumentElement().getElementsByTagName(XML_TAG_WORKASSIGNMENT_SPECIALIZATION).item(0);
                
        Node node = specialization.importNode(spNode, true);
        specialization.appendChild( node );
        
        // The copied root's xmlns attribute is removed, so the rules the object holds form a
        // standalone document.
        specialization.getDocumentElement().removeAttribute("xmlns");

        workAssignment.setSpecializationRules(specialization);       
     
        super._setCommonValue(workAssignment, rootAtts);        
        
        return workAssignment;
    }

  
    /*
     * WorkAssignment
     *   <workshift-ref name="/abc" />
     *   <workshift-ref name="/def" />
     *   ...
     */
    private void xmlizeWorkshiftRefs(
          Document doc,
          WorkAssignment workAssignment) throws ParserConfigurationException, ValidationException {

        // A null collection writes no refs. Otherwise each id becomes one workshift-ref element,
        // in iteration order.
        Collection<MetadataObjectId> workshiftRefs = workAssignment.getWorkshifts();
        if (workshiftRefs != null) {
            Iterator<MetadataObjectId>  iter = workshiftRefs.iterator();
            int i = 0;
            
            while (iter.hasNext()) {
                MetadataObjectId id = iter.next();
                // The reference is the absolute metadata name built from the id's package part,
                // the WORKSHIFT type value and its name part. addWorkshifts turns it back into an
                // id.
                String ref = MetadataServiceUtils.getAbsoluteMOName( 
                   id.getPackagePart(),
                   MetadataObjectId.MetadataObjectType.WORKSHIFT.value(),
                   id.getNamePart());
                Element elem = 
                       DOMHelper.createElementNS(doc, XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF);
                DOMHelper.setAttribute(doc, elem, "name", ref);
                // The id attribute comes from getMdsRefIntegrityId with the zero-based position of
                // the ref, so the first ref uses 0 and the second uses 1.
                DOMHelper.setAttribute(doc, elem, XML_ATT_WORKASSIGNMENT_ID, getMdsRefIntegrityId(i));
                i++;
            }
        }
    }
    
    private void addWorkshifts(WorkAssignment workAssignment, 
            Document doc) throws ValidationException{
        int counter = 0;
        // Reads refs by index until DOMHelper.exists reports none at the next position, so refs
        // are added in document order.
        while (DOMHelper.exists(doc, XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF, counter)) {            
            String ref = DOMHelper.getAttributeValue(doc,
                    XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF, counter,
                    "name");

            MetadataObjectId id = 
                    MetadataServiceUtils.getMetadataObjectId(ref);
            workAssignment.addWorkshift(id);
            
            counter++;
        }   
    }
    
    @Override
    public Document xmlizeClient(
            WorkAssignment workAssignment) throws ParserConfigurationException, ValidationException {
        Document newDoc = xmlizeBase(workAssignment);
        
        // Uses the client ref form, with plain id strings and no id attribute, and then adds
        // objectId when the assignment has one.
        xmlizeWorkshiftRefsClients(newDoc, workAssignment);
        
        MetadataObjectId objectId = workAssignment.getMetadataObjectId();
        if (objectId != null)
            DOMHelper.setAttribute(newDoc, "objectId", objectId.toString());       
        return newDoc;
    }


    @Override
    public WorkAssignment deXmlizeClient(
            Document doc) throws ParserConfigurationException {
        
        MetadataObjectId objectId = null;
        String objIdStr = DOMHelper.getAttributeValue(doc,"objectId");
        // A missing or empty objectId attribute leaves the id null.
        if ((objIdStr != null) && (objIdStr.length()>0))
            objectId = new MetadataObjectIdImpl(objIdStr);
        
        WorkAssignment workAssignment = deXmlizeBase(doc,objectId);
        
        addWorkshiftsClient(workAssignment, doc); 
        return workAssignment;
    }

    
    private void xmlizeWorkshiftRefsClients(
            Document doc,
            WorkAssignment workAssignment){

          Collection<MetadataObjectId> workshiftRefs = workAssignment.getWorkshifts();
          if (workshiftRefs != null) {
              Iterator<MetadataObjectId>  iter = workshiftRefs.iterator();
             
              while (iter.hasNext()) {
                  MetadataObjectId id = iter.next();
                  // The client form stores the id's toString(); addWorkshiftsClient parses that
                  // same string with MetadataObjectIdImpl.
                  String ref = id.toString();
                  Element elem = 
                         DOMHelper.createElementNS(doc, XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF);
                  DOMHelper.setAttribute(doc, elem, "name", ref);
              }
          }
      }
  
      private void addWorkshiftsClient(WorkAssignment workAssignment, 
              Document doc){
          int counter = 0;
          while (DOMHelper.exists(doc, XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF, counter)) {
              String wsStr = DOMHelper.getAttributeValue(doc, 
                      XML_TAG_WORKASSIGNMENT_WORKSHIFT_REF, counter,
                      "name");
              // This mirrors xmlizeWorkshiftRefsClients, which wrote the name attribute as the
              // id's string form.
              MetadataObjectId id = new MetadataObjectIdImpl(wsStr);
              workAssignment.addWorkshift(id);
              counter++;
          }   
      }
 
}
