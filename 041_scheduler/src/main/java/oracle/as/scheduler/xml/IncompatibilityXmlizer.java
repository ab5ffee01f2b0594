/*
 * Converts an Incompatibility to and from a DOM document. The root holds the common metadata
 * attributes plus incompatibility-type. Each incompatible job definition or job set gets one
 * entity element, with a job-definition or jobset child carrying a ref attribute, a run-alone flag
 * and, for non-GLOBAL types, a property. The store path (xmlize, updateXMLContent, deXmlize)
 * writes refs as absolute names and resolves them through MetadataServiceUtils. The client path
 * (xmlizeClient, deXmlizeClient) writes the id's toString form plus an objectId root attribute,
 * and parses refs with MetadataObjectIdImpl. Both writers share xmlizeEntities, and both readers
 * rebuild the object through the constructor and addEntity before applying the common values.
 */
package oracle.as.scheduler.xml;

import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.Incompatibility.IncompatibilityType;
import oracle.as.scheduler.IncompatibleEntity;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class IncompatibilityXmlizer extends MetadataXmlizer<Incompatibility>
{
    static final String XML_ROOT_TAG_INCOMPATIBILITY = "incompatibility";

    private static final String XML_ATT_INCOMPATIBILITY_TYPE = "incompatibility-type";

    private static final String XML_ATT_INCOMPATIBILITY_RUN_ALONE = "run-alone";

    private static final String XML_ATT_INCOMPATIBILITY_PROPERTY = "property";

    private static final String XML_ATT_INCOMPATIBILITY_REF = "ref";

    private static final String XML_TAG_INCOMPATIBILITY_JOB_DEFINITION = "job-definition";

    private static final String XML_TAG_INCOMPATIBILITY_JOBSET = "jobset";

    private static final String XML_TAG_INCOMPATIBILITY_ENTITY = "entity";

    @Override
    public Document xmlize(Incompatibility incompatibility)
            throws ParserConfigurationException
    {
        // Passes false so entity refs are written in absolute package form rather than the
        // toString form that xmlizeClient produces.
        return xmlizeBase(incompatibility, false);
    }

    @Override
    public Incompatibility deXmlize(Document doc,
                                    MetadataObjectId objectId
                                    )
                            throws ValidationException
    {
        // _deXmlizeCommon returns the common root attributes: index 0 is the name and index 2 the
        // description. The whole array is handed back to _setCommonValue once all entities are
        // added.
        String[] rootAtts = super._deXmlizeCommon(doc);
        Element docElem = doc.getDocumentElement();
        String name = rootAtts[0];
        // Enum.valueOf needs the attribute to match a constant name exactly, so a missing
        // attribute (read as an empty string) or an unknown value throws IllegalArgumentException
        // rather than ValidationException.
        IncompatibilityType incompType =
            IncompatibilityType.valueOf(docElem
                                        .getAttribute(XML_ATT_INCOMPATIBILITY_TYPE));
        // GLOBAL incompatibilities carry no per-entity property, so property stays null for them
        // in the loop below.
        boolean isGlobal = (incompType == IncompatibilityType.GLOBAL);
        String description = rootAtts[2];
        Incompatibility incompatibility =
            new Incompatibility(name, description, incompType,
                                objectId
                                );
        NodeList entities = doc.getElementsByTagName(XML_TAG_INCOMPATIBILITY_ENTITY);
        int size = entities.getLength();
        for (int index = 0; index < size; index++)
        {
            Element entityElem = (Element)entities.item(index);
            MetadataObjectType type = null;
            boolean selfIncompatible;
            // A job-definition child is looked for first, and the jobset child is used only when
            // none exists. The metadata type used to resolve the ref follows whichever element was
            // found.
            Element refElem =
                (Element)entityElem.getElementsByTagName(XML_TAG_INCOMPATIBILITY_JOB_DEFINITION).item(0);
            if (refElem == null)
            {
                refElem =
                        (Element)entityElem.getElementsByTagName(XML_TAG_INCOMPATIBILITY_JOBSET)
                        .item(0);
                type = MetadataObjectType.JOB_SET;
            }
            else type = MetadataObjectType.JOB_DEFINITION;
            String ref = refElem.getAttribute(XML_ATT_INCOMPATIBILITY_REF);
            // The ref was written in absolute form by xmlizeEntities with useToString false, so it
            // is resolved here with its expected type rather than parsed as a stringified id.
            MetadataObjectId entity =
                MetadataServiceUtils.getMetadataObjectId(ref, type);
            // An absent run-alone attribute reads as an empty string, which parseBoolean turns
            // into false.
            selfIncompatible =
                    Boolean.parseBoolean(entityElem.getAttribute(XML_ATT_INCOMPATIBILITY_RUN_ALONE));
            String property = null;
            if (!isGlobal)
                property =
                        entityElem.getAttribute(XML_ATT_INCOMPATIBILITY_PROPERTY);
            incompatibility.addEntity(entity, property, selfIncompatible);
        }
        super._setCommonValue(incompatibility, rootAtts);
        return incompatibility;
    }

    @Override
    public void updateXMLContent(Incompatibility incompatibility,
                                 Document doc)
    {
        // Common root attributes are refreshed in place, while entity elements are rebuilt rather
        // than patched.
        super._updateXMLContent(incompatibility, doc);

        // The count is taken once before removal starts, because the NodeList from
        // getElementsByTagName is live and shrinks as elements go. One removeElement call is made
        // per entity found.
        NodeList nodes = doc.getElementsByTagName(XML_TAG_INCOMPATIBILITY_ENTITY);
        int count = nodes.getLength();
        for (int i=0; i<count; i++)
        {
            DOMHelper
                    .removeElement(doc, XML_TAG_INCOMPATIBILITY_ENTITY);
        }

        // Rewrites entities in absolute form, matching what xmlize writes and deXmlize expects to
        // read.
        xmlizeEntities(doc, incompatibility, false);
    }
    
    /**
     * The useToString flag is true by default. Meaning that the entity ref will be written out as a
     * stringified form.In some cases the store will want the package absolute versions of the ref.
     * that is "Dir/Dir2/Dir3/RefName" and for that we will use the MetadataServiceUtils to handle this.
     * 
     * @param args
     *     args this is a set of varargs here so that we can pass in an optional flag.
     * 
     * @throws ParserConfigurationException
     */
    @Override
    protected Document xmlizeBase(Incompatibility incompatibility, Object... args) 
        throws ParserConfigurationException
    {
        Document newDoc = super._xmlizeCommon(incompatibility);
        Element docElem = newDoc.getDocumentElement();
        docElem.setAttribute(XML_ATT_INCOMPATIBILITY_TYPE,
                             incompatibility.getType().toString());

        // Calls without a Boolean first argument, such as the one from xmlizeClient, keep the
        // default true; xmlize passes false.
        boolean useToString = true;
        if (null != args && 0 < args.length && args[0] instanceof Boolean)
        {
            useToString = (Boolean)args[0];
        }

        xmlizeEntities(newDoc, incompatibility, useToString);

        return newDoc;
    }

    /**
     * Mirrors deXmlize, except that refs are parsed by MetadataObjectIdImpl with no type taken
     * from the child element, matching the toString form that xmlizeClient writes.
     */
    @Override
    protected Incompatibility deXmlizeBase(Document doc, MetadataObjectId objectId, Object... args)
        throws ValidationException
    {
        String[] rootAtts = super._deXmlizeCommon(doc);
        Element docElem = doc.getDocumentElement();
        String name = rootAtts[0];
        IncompatibilityType incompType =
            IncompatibilityType.valueOf(docElem
                                        .getAttribute(XML_ATT_INCOMPATIBILITY_TYPE));
        boolean isGlobal = (incompType == IncompatibilityType.GLOBAL);
        String description = rootAtts[2];
        Incompatibility incompatibility =
            new Incompatibility(name, description, incompType,
                                objectId
                                );
        NodeList entities = doc.getElementsByTagName(XML_TAG_INCOMPATIBILITY_ENTITY);
        int size = entities.getLength();
        for (int index = 0; index < size; index++)
        {
            Element entityElem = (Element)entities.item(index);
            Element refElem =
                (Element)entityElem.getElementsByTagName(XML_TAG_INCOMPATIBILITY_JOB_DEFINITION).item(0);
            if (refElem == null)
            {
                refElem =
                        (Element)entityElem.getElementsByTagName(XML_TAG_INCOMPATIBILITY_JOBSET)
                        .item(0);
            }
            String ref = refElem.getAttribute(XML_ATT_INCOMPATIBILITY_REF);
            MetadataObjectId entity = new MetadataObjectIdImpl(ref);
            boolean isSelfIncompatible =
                    Boolean.parseBoolean(entityElem.getAttribute(XML_ATT_INCOMPATIBILITY_RUN_ALONE));
            String property = null;
            if (!isGlobal)
                property =
                        entityElem.getAttribute(XML_ATT_INCOMPATIBILITY_PROPERTY);
            incompatibility.addEntity(entity, property, isSelfIncompatible);
        }
        super._setCommonValue(incompatibility, rootAtts);
        return incompatibility;
    }
    
    
    /**
     * Writes one entity element per IncompatibleEntity in the collection's iteration order, then
     * attaches its reference child. index counts entities written in this call and is passed with
     * the entity tag to createChildElementNS, so each entity element is created before its child
     * and index advances only at the end of the pass. An empty collection writes nothing.
     */
    private void xmlizeEntities(Document doc, Incompatibility incompatibility, boolean useToString)
    {
        Collection<IncompatibleEntity> entities =
                incompatibility.getAllEntities();
        boolean isGlobal =
                incompatibility.getType() == IncompatibilityType.GLOBAL;
        int index = 0;
        for (IncompatibleEntity incompEntity : entities)
        {
            MetadataObjectId entity = incompEntity.getEntity();
            String property = incompEntity.getProperty();
            boolean runAlone = incompEntity.isSelfIncompatible();
            Element entityElem =
                    DOMHelper.createElementNS(doc, XML_TAG_INCOMPATIBILITY_ENTITY);
            Element entityRefElem = null;
            // Only JOB_SET ids get a jobset child; every other type is written as job-definition,
            // which is also the element the readers look for first.
            if (entity.getType() == MetadataObjectType.JOB_SET)
            {
                entityRefElem =
                        DOMHelper
                        .createChildElementNS(doc, XML_TAG_INCOMPATIBILITY_ENTITY, index,
                                              XML_TAG_INCOMPATIBILITY_JOBSET);
            }
            else
            {
                entityRefElem =
                        DOMHelper
                        .createChildElementNS(doc, XML_TAG_INCOMPATIBILITY_ENTITY, index,
                                              XML_TAG_INCOMPATIBILITY_JOB_DEFINITION);
            }
            
            // With useToString true the ref is the id's toString form, which MetadataObjectIdImpl
            // reads back. Otherwise an absolute name is built from the package part, the literal
            // Jobs and the name part.
            String entityRef = useToString ? entity.toString() : MetadataServiceUtils.getAbsoluteMOName(entity.getPackagePart(), "Jobs", entity.getNamePart()); 
            DOMHelper.setAttribute(doc, entityRefElem, XML_ATT_INCOMPATIBILITY_REF, entityRef);
            // run-alone is written as the string true or false, so a round trip through
            // parseBoolean keeps the flag.
            DOMHelper.setAttribute(doc, entityElem, XML_ATT_INCOMPATIBILITY_RUN_ALONE, String.valueOf(runAlone));
            // For GLOBAL incompatibilities no property is written, matching the readers that leave
            // it null.
            if (!isGlobal)
                DOMHelper.setAttribute(doc, entityElem, XML_ATT_INCOMPATIBILITY_PROPERTY, property);
            index++;
        }        
    }

    @Override
    public Document xmlizeClient(Incompatibility incompatibility)
            throws ParserConfigurationException
    {
        // No extra argument is given, so useToString stays true and refs use the id's toString
        // form.
        Document newDoc = xmlizeBase(incompatibility);
        MetadataObjectId objectId =
            incompatibility.getMetadataObjectId();
        // The objectId attribute is written only when the incompatibility has an id;
        // deXmlizeClient treats its absence or an empty value as no id.
        if (objectId != null)
        {
            newDoc.getDocumentElement().setAttribute("objectId",
                                                     objectId.toString());
        }

        return newDoc;
    }

    @Override
    public Incompatibility deXmlizeClient(Document doc)
        throws ParserConfigurationException, ValidationException
    {
        MetadataObjectId objectId = null;
        String objIdStr =
            DOMHelper.getAttributeValue(doc, "objectId");
        if ((objIdStr != null) && (objIdStr.length() > 0))
        {
            objectId = new MetadataObjectIdImpl(objIdStr);
        }
        // The parsed id, possibly null, becomes the new object's metadata id through deXmlizeBase.
        return deXmlizeBase(doc, objectId);
    }
}
