/*
 * Converts a JobType to and from a DOM document: the common metadata attributes, an execution-type
 * root attribute and a parameter list. xmlize and xmlizeClient both build through xmlizeBase, and
 * xmlizeClient also writes the object id as an "objectId" attribute. deXmlizeClient reads that
 * attribute back and passes the result to deXmlizeBase. Updating rewrites only the common content
 * and the parameters.
 */
package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;

import org.w3c.dom.Document;

/**
 *  This is a type-specific implementation of the MetadataXmlizer class.
 *  See MetadataXmlizer.java for details about what this class does.
 *  
 *
 */
class JobTypeXmlizer extends MetadataXmlizer<JobType>
{
  
  // static tags, used by other classes
  static final String XML_ROOT_TAG_JOBTYPE = "jobtype";
  static final String XML_ATT_JOBTYPE_EXECUTION_TYPE = "execution-type";
  
  @Override
  public Document xmlize(JobType jt) 
          throws ParserConfigurationException, ValidationException 
  {
    return xmlizeBase(jt);
  }
  
  @Override
  public JobType deXmlize(Document doc, MetadataObjectId moId)
  {
    return deXmlizeBase(doc, moId);
  }
  
  @Override
  protected Document xmlizeBase(JobType jt, Object... args) 
          throws ParserConfigurationException, ValidationException 
  {
    Document newDoc = super._xmlizeCommon(jt);
    
    // Add the specific attribute values
    DOMHelper.setAttribute(newDoc, XML_ATT_JOBTYPE_EXECUTION_TYPE, 
                            jt.getExecutionType().value());
    
    // Add in the parameters
    m_paramListXmlizer.appendParameterList(newDoc, jt.getParameters());
    
    return newDoc;
  }
  
  @Override
  protected JobType deXmlizeBase(Document doc, MetadataObjectId objectId, Object... args)
  {
    String[] rootAtts = super._deXmlizeCommon(doc);
    
    String execType = DOMHelper.getAttributeValue(doc, XML_ATT_JOBTYPE_EXECUTION_TYPE);
    // valueOf throws IllegalArgumentException when the text matches no enum constant name.
    JobType.ExecutionType type = JobType.ExecutionType.valueOf(execType);
    // Index 0 of the common root attributes is the name. The whole array is applied through
    // _setCommonValue after the parameters are set.
    JobType jt = new JobType(rootAtts[0], type, objectId);
    
    ParameterList params = m_paramListXmlizer.deXmlize(doc);
    jt.setParameters(params);
    
    super._setCommonValue(jt, rootAtts);
    
    return jt;
  }
  
  @Override
  public void updateXMLContent(JobType jt, Document doc) throws ValidationException
  {
    // Only the common content and the parameters are refreshed, and the execution-type attribute
    // keeps its existing value.
    super._updateXMLContent(jt, doc);
    m_paramListXmlizer.updateParameterList(doc, jt.getParameters());
    return;
  } 
 
  @Override
  public Document xmlizeClient(JobType jobtype) 
          throws ParserConfigurationException, ValidationException 
  {
    Document newDoc = xmlizeBase(jobtype);
    MetadataObjectId objectId = jobtype.getMetadataObjectId();
    if (objectId != null)
    {
      DOMHelper.setAttribute(newDoc, "objectId",
          objectId.toString());
    }
    return newDoc;
  }
  
  @Override
  public JobType deXmlizeClient(Document doc)
  {
    String objIdStr = DOMHelper.getAttributeValue(doc, 
        "objectId");
    MetadataObjectId objectId = null;
    // An absent or empty attribute gives a null id, so the JobType is built without one.
    if ((objIdStr != null) && (objIdStr.length() > 0))
    {
      objectId = new MetadataObjectIdImpl(objIdStr);
    }
    return deXmlizeBase(doc, objectId);
  }
}
