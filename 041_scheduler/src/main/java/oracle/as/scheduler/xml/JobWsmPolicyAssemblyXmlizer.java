/*
 * Handles a policy assembly whose content is already a DOM document. Writing returns the document
 * the assembly holds, reading wraps the given document together with a name taken from the object
 * id, and updating lets the assembly write into the given document. The client variants add or
 * read an "objectId" root attribute. Both conversion directions log the serialized document
 * through the tracer.
 */
package oracle.as.scheduler.xml;

import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.security.internal.owsm.JobPolicyAssemblyMetadata;
import oracle.wsm.xml.XMLUtils;

import org.w3c.dom.Document;

/**
 *  This is a type-specific implementation of the MetadataXmlizer class.
 *  See MetadataXmlizer.java for details about what this class does.
 *  
 */
class JobWsmPolicyAssemblyXmlizer extends MetadataXmlizer<JobPolicyAssemblyMetadata>
{
  
  /**
   * The tracer is shared by all instances, and the document text is logged at FINE when writing
   * and at FINER when reading.
   */
  static EssTracer s_tracer = EssTracer.getTracer(JobWsmPolicyAssemblyXmlizer.class);
  
  // static tags, used by other classes
  static final String XML_ROOT_TAG_JOB_DEFINITION = "job-definition";
  static final String XML_ATT_JOBDEFINITION_JOB_TYPE = "job-type";
  
  @Override
  public Document xmlize(JobPolicyAssemblyMetadata pa)
          throws ParserConfigurationException, ValidationException 
  {
    return xmlizeBase(pa);
  }

  @Override
  protected Document xmlizeBase(JobPolicyAssemblyMetadata pa, Object... params)
          throws ParserConfigurationException, ValidationException
  {
    // No new document is built; the result is whatever document the assembly holds.
    Document doc = pa.getDocument();
    
    MetadataObjectId objectId = pa.getMetadataObjectId();
    // The check keeps documentToStr from serializing the document unless FINE is enabled.
    if (s_tracer.isLoggable(Level.FINE))
    {
      s_tracer.log(Level.FINE, objectId+" xmlize doc="+XMLUtils.documentToStr(doc));
    }
    return doc;
  }
  
  @Override
  public JobPolicyAssemblyMetadata deXmlize(Document doc, MetadataObjectId objectId)
    throws ValidationException
  {
    return deXmlizeBase(doc, objectId);
  }

  @Override
  public JobPolicyAssemblyMetadata deXmlizeBase(Document doc, MetadataObjectId objid, Object... params)
  {
    // The message string, including the serialized document, is built on every call, because this
    // call is not guarded by isLoggable.
    s_tracer.log(Level.FINER, objid+" deXmlize doc="+XMLUtils.documentToStr(doc));
    // The name comes from objid, so a null object id gives no name; that can happen through
    // deXmlizeClient when there is no objectId attribute.
    return new JobPolicyAssemblyMetadata(objid == null ? null : objid.getNamePart(), objid, doc);
  }
  
  @Override
  public void updateXMLContent(JobPolicyAssemblyMetadata pa, Document doc)
    throws ValidationException
  {
    // The assembly itself writes its content into doc.
    pa.updateDocument(doc);
    return;
  } 
  
  @Override
  public Document xmlizeClient(JobPolicyAssemblyMetadata assembly) 
          throws ParserConfigurationException, ValidationException 
  {
    // The objectId attribute is set on the document that xmlizeBase returned, which is the one
    // from getDocument.
    Document newDoc = xmlizeBase(assembly);
    MetadataObjectId objectId = assembly.getMetadataObjectId();
    if (objectId != null)
    {
      DOMHelper.setAttribute(newDoc, "objectId",
          objectId.toString());
    }
    return newDoc;
  }
  
  @Override
  public JobPolicyAssemblyMetadata deXmlizeClient(Document doc)
          throws ValidationException
  {
    MetadataObjectId objectId = null;
    String objIdStr = 
      DOMHelper.getAttributeValue(doc, "objectId");
    // An absent or empty attribute gives a null id, and deXmlizeBase then builds the assembly with
    // a null name.
    if ((objIdStr != null) && (objIdStr.length() > 0))
    {
      objectId = new MetadataObjectIdImpl(objIdStr);
    }
    return deXmlizeBase(doc, objectId);
  }
}
