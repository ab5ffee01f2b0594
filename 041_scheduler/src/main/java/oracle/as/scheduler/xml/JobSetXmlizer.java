/*
 * Converts a JobSet to and from a DOM document built on the common metadata XML: execution mode
 * and first step become root attributes, parameters become a parameter list, and a "steps" element
 * comes from the job set steps xmlizer. Writing goes through xmlizeBase or updateXMLContentBase,
 * and then insertReferences rewrites each step's referenced name into an absolute name in the Jobs
 * namespace. Reading runs the other way: getRefMap maps each step's referenced name to a metadata
 * object id, and the private deXmlizeBase hands that map to the steps xmlizer. A missing
 * SYS_effectiveApplication parameter is written as "Unassigned", and that value is dropped when
 * read back. The client variants add or read an "objectId" root attribute instead of rewriting
 * references.
 */
package oracle.as.scheduler.xml;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  This is a type-specific implementation of the MetadataXmlizer class.
 *  See MetadataXmlizer.java for details about what this class does.
 *  
 */
class JobSetXmlizer extends MetadataXmlizer<JobSet>
{
  
  // static tags, used by other classes
  static final String XML_ROOT_TAG_JOBSET = "jobset";
  static final String XML_ATT_JOBSET_EXECUTION_MODE = "execution-mode";
  static final String XML_ATT_JOBSET_FIRST_STEP = "first-step";
  
  /**
   * References are rewritten only after the whole document, steps included, has been built,
   * because insertReferences works on the step elements that xmlizeBase appended.
   */
  @Override
  public Document xmlize(JobSet js) throws ParserConfigurationException, ValidationException
  {
    Document newDoc = xmlizeBase(js);
    insertReferences(newDoc);
    return newDoc;
  }
  
  @Override
  public JobSet deXmlize(Document doc, MetadataObjectId moId)
      throws ParserConfigurationException, ValidationException
  {
    // The map is keyed by the names exactly as they appear in the document, which after xmlize are
    // the absolute names from insertReferences.
    Map<String, MetadataObjectId> refMap = getRefMap(doc);
    return deXmlizeBase(moId, doc, refMap);
  }
  
  @Override
  public void updateXMLContent(JobSet status, Document doc)
      throws ParserConfigurationException, ValidationException 
  {
    updateXMLContentBase(status, doc);
    // The steps element was just rebuilt from the job set, so its names are relative again and
    // must be rewritten.
    insertReferences(doc);
  }
  
  @Override
  protected Document xmlizeBase(JobSet js, Object... args)
  throws ParserConfigurationException, ValidationException 
  {
    Document newDoc = super._xmlizeCommon(js);
    
    // Add the attributes
    DOMHelper.setAttribute(newDoc, XML_ATT_JOBSET_EXECUTION_MODE, 
        js.getExecutionMode().value());
    String firstStep = js.getFirstStep();
    // A null first step is stored as "", and deXmlizeBase turns "" back into null.
    if (null == firstStep)
    {
      firstStep = "";
    }
    DOMHelper.setAttribute(newDoc, XML_ATT_JOBSET_FIRST_STEP, firstStep);
    
    // Add in the parameters
    ParameterList params = js.getParameters();
    // Unlike updateXMLContentBase, a missing list is replaced on the job set itself, so xmlizing
    // changes the argument.
    if (params == null)
    {
      js.setParameters(new ParameterList());
      params = js.getParameters();
    }

    // The list is copied before the marker is added, so the job set keeps its own list. For
    // example, a job set holding {A} is written as {A, SYS_effectiveApplication=Unassigned} while
    // js still holds {A}.
    if (!params.contains("SYS_effectiveApplication"))
    {
      params = new ParameterList(js.getParameters());
      params.add("SYS_effectiveApplication", "Unassigned", false);
    }

    m_paramListXmlizer.appendParameterList(newDoc, params);
    
    // and the steps
    Document stepsDoc = MetadataXmlizerFactory.getJobSetStepsXmlizer().xmlizeSteps(js);
    // A node from another document cannot be appended directly, so the steps element is
    // deep-copied into newDoc first.
    Node stepsNode = newDoc.importNode(stepsDoc.getDocumentElement(), true);
    newDoc.getDocumentElement().appendChild(stepsNode);
    return newDoc;
  }
  
  @Override
  protected JobSet deXmlizeBase(Document doc, MetadataObjectId objectId, Object... args)
    throws ParserConfigurationException, ValidationException
  {
    // With a null reference map the steps xmlizer gets no name-to-id lookup.
    return deXmlizeBase(objectId, doc, null);
  }
  
  // variant of deXmlizeBase that can handle a reference map
  private JobSet deXmlizeBase(MetadataObjectId objectId, 
                              Document doc, Map<String,MetadataObjectId> refMap)
  throws ParserConfigurationException, ValidationException 
  {
    String[] rootAtts = super._deXmlizeCommon(doc);
    
    // Index 0 of the common root attributes is the name, and the whole array is handed to
    // _setCommonValue at the end.
    String name = rootAtts[0];
    // valueOf needs the attribute text to match an enum constant name and throws
    // IllegalArgumentException otherwise.
    JobSet.ExecutionMode em = JobSet.ExecutionMode.valueOf(
                        DOMHelper.getAttributeValue(
                        doc, XML_ATT_JOBSET_EXECUTION_MODE));
    
    JobSet js = new JobSet(name, rootAtts[2], em, objectId);
        
    ParameterList list = m_paramListXmlizer.deXmlize(doc);
    // Only the "Unassigned" marker written by xmlizeBase is removed, and any other value is kept.
    if (list.contains("SYS_effectiveApplication"))
    {
      String effApp = (String)list.getValue("SYS_effectiveApplication");
      if ("Unassigned".equals(effApp))
      {
        list.remove("SYS_effectiveApplication");
      }
    }
          
    js.setParameters(list);
    String firstStep = DOMHelper.getAttributeValue(doc, XML_ATT_JOBSET_FIRST_STEP);
    if (firstStep.equals(""))
    {
      firstStep = null;
    }
    js.setFirstStep(firstStep);  
    
    // The steps are read after the job set exists, because deXmlizeSteps is given js to fill in.
    MetadataXmlizerFactory.getJobSetStepsXmlizer().deXmlizeSteps(doc, js, refMap);

    super._setCommonValue(js, rootAtts);
    
    return js;
  }
  
  private void updateXMLContentBase(JobSet js, Document doc)
  throws ParserConfigurationException, ValidationException
  {    
    super._updateXMLContent(js, doc);
    
    // Update the specific attribute values
    Element rootElt = doc.getDocumentElement();
    rootElt.setAttribute(XML_ATT_JOBSET_EXECUTION_MODE, 
        js.getExecutionMode().value());
    String firstStep = js.getFirstStep();
    if (firstStep != null)
    {
      rootElt.setAttribute(XML_ATT_JOBSET_FIRST_STEP, firstStep);
    }
    else
    {
      rootElt.setAttribute(XML_ATT_JOBSET_FIRST_STEP, "");
    }
    
    ParameterList params = js.getParameters();
    // A job set with no parameter list is written as an empty list, without changing the job set.
    if (params == null)
    {
      params = new ParameterList();
    }
    // Same copy-then-add as in xmlizeBase, so the marker never reaches the job set's list.
    if (!params.contains("SYS_effectiveApplication"))
    {
      params = new ParameterList(params);
      params.add("SYS_effectiveApplication", "Unassigned", false);
    }
    m_paramListXmlizer.updateParameterList(doc, params);    
    
    // and the steps
    DOMHelper.removeElement(doc, "steps");
    Document stepsDoc = MetadataXmlizerFactory.getJobSetStepsXmlizer().xmlizeSteps(js);
    Node stepsNode = doc.importNode(stepsDoc.getDocumentElement(), true);
    doc.getDocumentElement().appendChild(stepsNode);
    return;
  }
  
  /**
   * Replaces the name of every job definition or job set referenced
   * by a step with its absolute metadata object name.
   * @param xmlDoc job set xml doc
   */
  private void insertReferences(Document xmlDoc) throws ValidationException
  {
    // In each step the first job-definition descendant is used, and the first jobset descendant is
    // used only when there is none.
    NodeList nodes = xmlDoc.getElementsByTagName("step");
    for (int count = 0; count < nodes.getLength(); count++)
    {
      Element step = (Element)nodes.item(count);
      Element moRef = (Element)step.getElementsByTagName("job-definition").item(0);
      if (moRef == null)
      {
        moRef = (Element)step.getElementsByTagName("jobset").item(0);
      }
      String refName = moRef.getAttribute("name");
      refName = getFullName(refName);
      moRef.setAttribute("name", refName);
    }
  }
  
  /**
   * Turns a given refName into an absolute MO name in the Jobs namespace.
   * @param refName name of metadata object
   */
  private String getFullName(String refName) throws ValidationException
  {
    // The reference is split into package and name parts and rebuilt under the "Jobs" namespace.
    MetadataObjectId id = new MetadataObjectIdImpl(refName);
    String packageName = id.getPackagePart();
    String name = id.getNamePart();
    String moName = 
        MetadataServiceUtils.getAbsoluteMOName(
            packageName, "Jobs", name);
    return moName;
  }
  
  
  /**
   * Create a map of referenced names to MO references.
   * @param doc job set xml doc
   */
  private Map<String, MetadataObjectId> getRefMap(Document doc) throws ValidationException
  {
    // This uses the same lookup as insertReferences and also records whether a job definition or a
    // job set was found. If two steps reference the same name, the map keeps a single entry.
    NodeList nodes = doc.getElementsByTagName("step");
    Map<String, MetadataObjectId> refMap = 
                      new HashMap<String, MetadataObjectId>(nodes.getLength());
    for (int count = 0; count < nodes.getLength(); count++)
    {
      Element step = (Element)nodes.item(count);
      Element moRef = (Element)step.getElementsByTagName("job-definition").item(0);
      MetadataObjectId.MetadataObjectType type = MetadataObjectId.MetadataObjectType.JOB_DEFINITION;
      if (moRef == null)
      {
        moRef = (Element)step.getElementsByTagName("jobset").item(0);
        type = MetadataObjectId.MetadataObjectType.JOB_SET;
      }
      String refName = moRef.getAttribute("name");
      MetadataObjectId id = MetadataServiceUtils.getMetadataObjectId(refName, type);
      refMap.put(refName, id);
    }
    return refMap;
  }

  @Override
  public Document xmlizeClient(JobSet jobset) 
          throws ParserConfigurationException, ValidationException 
  {
    // The reference names are left as the job set gives them, because insertReferences is not
    // called here.
    Document newDoc = xmlizeBase(jobset);
    MetadataObjectId objectId = jobset.getMetadataObjectId();
    if (objectId != null)
    {
      DOMHelper.setAttribute(newDoc, "objectId",
          objectId.toString());
    }
    return newDoc;
  }
  
  @Override
  public JobSet deXmlizeClient(Document doc)
    throws ParserConfigurationException, ValidationException
  {
    MetadataObjectId objectId = null;
    String objIdStr = 
      DOMHelper.getAttributeValue(doc, "objectId");
    // A missing or empty objectId attribute leaves the id null.
    if ((objIdStr != null) && (objIdStr.length() > 0))
    {
      objectId = new MetadataObjectIdImpl(objIdStr);
    }
    return deXmlizeBase(doc, objectId);
  }
}
