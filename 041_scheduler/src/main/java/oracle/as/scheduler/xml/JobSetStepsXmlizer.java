/*
 * Serializes the steps of a job set in two forms. The client form, built by xmlizeClient and read
 * by deXmlizeClient, wraps each step's full job definition or job set object, xmlized through
 * MetadataXmlizerFactory, in a step-obj element tagged with its step id. The stored form, built by
 * xmlizeSteps and read by deXmlizeSteps, is a steps element whose step children hold a job
 * reference, the step's parameters and, for serial job sets, on-success, on-error and on-warning
 * links to other step ids. xmlizeJobSetWithSteps wraps such a steps document in a jobset element
 * carrying the job set's own attributes, description and parameters.
 */
package oracle.as.scheduler.xml;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobSetStep.LinkType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.JobSetSteps;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.xml.providers.XmlProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class JobSetStepsXmlizer extends BaseXmlizer<JobSetSteps>
{
    static final String XML_TAG_JOBSETSTEPS_STEPS = "steps";

    static final String XML_TAG_JOBSETSTEPS_JOB_SET = "jobset";

    static final String XML_TAG_JOBSETSTEPS_STEP = "step";

    static final String XML_TAG_JOBSETSTEPS_JOB_DEFINITION = "job-definition";

    private static final String XML_TAG_JOBSETSTEPS_SIMPLE_NAME =
        "JobSetSteps";

    private static final String XML_TAG_JOBSETSTEPS_ON_SUCCESS = "on-success";

    private static final String XML_TAG_JOBSETSTEPS_ON_WARNING = "on-warning";

    private static final String XML_TAG_JOBSETSTEPS_ON_ERROR = "on-error";

    private static final String XML_TAG_JOBSETSTEPS_LINKS = "links";

    private static final String XML_ATT_JOBSETSTEPS_ID = "id";

    /**
     * Same attribute name as XML_ATT_JOBSETSTEPS_ID, but it is written on the job reference
     * element, where it carries the value of getMdsRefIntegrityId rather than the step id.
     */
    private static final String XML_ATT_JOBSETSTEPS_REF_ID = "id";

    private static final String XML_TAG_STEPS_OBJ = "step-obj";

    private static final String XML_TAG_STEPS_ID = "step-id";

    /**
     * Maps each link element name to its LinkType. deXmlizeSteps uses the keys to find link
     * elements and the values to set the links on the step.
     */
    private static final HashMap<String, LinkType> s_attrLinkType;

    /**
     * Reads and writes both the per-step parameter lists and the job set's own parameter list.
     */
    private final ParamListXmlizer m_paramListXmlizer =
        new ParamListXmlizer();

    static
    {
        HashMap<String, LinkType> attrLinkType =
            new HashMap<String, LinkType>();
        attrLinkType.put(XML_TAG_JOBSETSTEPS_ON_SUCCESS,
                         LinkType.ON_SUCCESS);
        attrLinkType.put(XML_TAG_JOBSETSTEPS_ON_ERROR, LinkType.ON_ERROR);
        attrLinkType.put(XML_TAG_JOBSETSTEPS_ON_WARNING,
                         LinkType.ON_WARNING);
        s_attrLinkType =
                new HashMap<String, LinkType>(attrLinkType);
    }

    /**
     * Package-private, so instances are made only from within this package.
     */
    JobSetStepsXmlizer()
    {
    }

    public Document xmlizeClient(JobSetSteps jobSetSteps)
        throws ValidationException, ParserConfigurationException, oracle.as.scheduler.UnsupportedOperationException, oracle.as.scheduler.IllegalArgumentException
    {
        Hashtable<String, BaseMetadata> steps = jobSetSteps.getSteps();
        Document doc =
            XMLUtil.generateDocument(XML_TAG_JOBSETSTEPS_SIMPLE_NAME);
        // Hashtable enumeration order is unspecified, so the order of step-obj elements need not
        // follow any step order; each is identified by its step-id attribute instead.
        Enumeration<String> keys = steps.keys();

        while (keys.hasMoreElements())
        {
            Element step =
                DOMHelper.createElementNS(doc, XML_TAG_STEPS_OBJ);
            String stepId = keys.nextElement();
            step.setAttribute(XML_TAG_STEPS_ID, stepId);

            BaseMetadata obj = steps.get(stepId);
            // Each step object is xmlized in its own document and deep-copied in with importNode,
            // since a node owned by another document cannot be appended directly.
            Document stepDoc = MetadataXmlizerFactory.xmlizeClient(obj);
            Node stepNode =
                doc.importNode(stepDoc.getDocumentElement(), true);
            step.appendChild(stepNode);
        }
        
        return doc;
    }

    public JobSetSteps deXmlizeClient(Document doc)
        throws oracle.as.scheduler.IllegalArgumentException, ParserConfigurationException, oracle.as.scheduler.UnsupportedOperationException, ValidationException
    {
        Hashtable<String, BaseMetadata> steps =
            new Hashtable<String, BaseMetadata>();

        NodeList stepNodes =
            doc.getElementsByTagName(XML_TAG_STEPS_OBJ);
        for (int i = 0; i < stepNodes.getLength(); i++)
        {
            Element step = (Element)stepNodes.item(i);
            String stepId = step.getAttribute(XML_TAG_STEPS_ID);
            // Precondition: the wrapped object element is the first child node of step-obj, as
            // xmlizeClient writes it; a text node before it would fail the cast.
            Element stepObjElem = (Element)step.getFirstChild();
            
            // The wrapped root's local name decides the type: jobset means JOB_SET, and anything
            // else is read as a job definition.
            boolean jobset = DOMHelper.getLocalName(stepObjElem).equals(XML_TAG_JOBSETSTEPS_JOB_SET);

            // The element is copied into a new document as its root, so the factory receives a
            // standalone document like the one produced for that step on the way out.
            Document stepDoc = super.newDocument();
            Node node = stepDoc.importNode(stepObjElem, true);
            stepDoc.appendChild(node);

            BaseMetadataType<?> type;

            if (jobset)
                type = BaseMetadataType.JOB_SET;
            else
                type = BaseMetadataType.JOB_DEFINITION;

            BaseMetadata<?> o =
                MetadataXmlizerFactory.deXmlizeClient(type, stepDoc);
            // A repeated step-id replaces the earlier entry in the table.
            steps.put(stepId, o);
        }
        return new JobSetSteps(steps);
    }

    public Document xmlizeSteps(JobSet jobset)
        throws ValidationException, ParserConfigurationException
    {
        List<JobSetStep> steps = jobset.getJsSteps();
        Iterator<JobSetStep> stepIter = steps.iterator();

        Document doc = newDocument();
        Element root =
            doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_STEPS);
        doc.appendChild(root);

        // i is the step's position in getJsSteps and feeds the reference integrity id: the first
        // step gets getMdsRefIntegrityId(0), the second getMdsRefIntegrityId(1), and so on.
        int i = 0;
        while (stepIter.hasNext())
        {
            JobSetStep step = stepIter.next();
            String stepId = step.getStepId();
            MetadataObjectId jobId = step.getJobId();
            ParameterList stepParams = step.getStepProps();

            Element stepElement =
                doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_STEP);
            stepElement.setAttribute(XML_ATT_JOBSETSTEPS_ID, stepId);

            Element ref = null;
            // Only job sets and job definitions can be steps; any other type stops serialization
            // with a ValidationException before anything more is written for that step.
            if (jobId.getType() == MetadataObjectId.MetadataObjectType.JOB_SET)
            {
                ref =
                        doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_JOB_SET);
            }
            else if (jobId.getType() == MetadataObjectId.MetadataObjectType.JOB_DEFINITION)
            {
                ref =
                        doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_JOB_DEFINITION);
            }
            else
            {
                String msg =
                    EssMessages.getInstance()
                    .exmStepMustbeJobDefOrJobSet();
                throw new ValidationException(msg);
            }

            // The name attribute holds the id's toString form. deXmlizeSteps either parses it back
            // with MetadataObjectIdImpl or uses it as a key into refMap.
            ref.setAttribute("name", jobId.toString());
            ref.setAttribute(XML_ATT_JOBSETSTEPS_REF_ID, getMdsRefIntegrityId(i));
            stepElement.appendChild(ref);

            //remove the EFFECTIVE APP parameter if present
            if(stepParams.contains("SYS_effectiveApplication"))
                stepParams.remove("SYS_effectiveApplication");
            
            // Parameters go under stepElement rather than the root, after the job reference.
            m_paramListXmlizer.appendParameterList(doc, stepParams, stepElement);            
            
            //Links belong to the step only for serial jobs.
            if(jobset.getExecutionMode() == JobSet.ExecutionMode.SERIAL)
            {
                // For any execution mode other than SERIAL, links held on the steps are not
                // written at all.
                String succLink = step.getLink(LinkType.ON_SUCCESS);
                String errLink = step.getLink(LinkType.ON_ERROR);
                String warnLink = step.getLink(LinkType.ON_WARNING);
    
                // The links element is written only when at least one link exists. Each present
                // link becomes a text-only child, in the order on-success, on-error, on-warning.
                boolean isLinked =
                        succLink != null || errLink != null || warnLink != null;
    
                if (isLinked)
                {
                    Element links =
                            doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_LINKS);
    
                    if (succLink != null)
                    {
                        Element onSuccess =
                                doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_ON_SUCCESS);
                        Text value = doc.createTextNode(succLink);
                        onSuccess.appendChild(value);
                        links.appendChild(onSuccess);
                    }
    
                    if (errLink != null)
                    {
                        Element onError =
                                doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_ON_ERROR);
                        Text value = doc.createTextNode(errLink);
                        onError.appendChild(value);
                        links.appendChild(onError);
                    }
    
                    if (warnLink != null)
                    {
                        Element onWarning =
                                doc.createElementNS("http://xmlns.oracle.com/scheduler", XML_TAG_JOBSETSTEPS_ON_WARNING);
                        Text value = doc.createTextNode(warnLink);
                        onWarning.appendChild(value);
                        links.appendChild(onWarning);
                    }
    
                    stepElement.appendChild(links);
                }
            }//only serial
            
            //add the step under the steps root element
            doc.getDocumentElement().appendChild(stepElement);
            
            // i advances only after the step is appended, keeping it equal to the step's position
            // in the list.
            i++;
        }
        
        return doc;
    }

    public void deXmlizeSteps(Document doc, JobSet jobset,
            Map<String, MetadataObjectId> refMap) throws ParserConfigurationException,
            ValidationException
    {
        // getElementsByTagName searches all descendants of the root in document order, so steps
        // are added to the job set in the order they appear.
        NodeList stepNodes =
                doc.getDocumentElement().getElementsByTagName(XML_TAG_JOBSETSTEPS_STEP);
        
        MetadataObjectType type = null;

        for (int i = 0; i < stepNodes.getLength(); i++)
        {
            Element stepElem = (Element)stepNodes.item(i);
            String stepId = stepElem.getAttribute(XML_ATT_JOBSETSTEPS_ID);
            // A job-definition reference is looked for before a jobset one, mirroring the order in
            // which references are read elsewhere in this package.
            Element elem =
                (Element)stepElem.getElementsByTagName(XML_TAG_JOBSETSTEPS_JOB_DEFINITION).item(0);
            if (elem == null)
            {
                elem =
                        (Element)stepElem.getElementsByTagName(XML_TAG_JOBSETSTEPS_JOB_SET)
                        .item(0);
                
                type = MetadataObjectType.JOB_SET;
            }
            else type = MetadataObjectType.JOB_DEFINITION;
            
            String jobIdStr = elem.getAttribute("name");
            MetadataObjectId jobId = null;
            // With a refMap the name is only a lookup key, and a name missing from the map gives
            // the step a null job id. Without a map the name is parsed as a stringified id.
            if (refMap != null)
            {
                jobId = refMap.get(jobIdStr);
            }
            else
            {
                jobId = new MetadataObjectIdImpl(jobIdStr);
            }
            JobSetStep step = new JobSetStep(stepId, jobId);

            // set step params
            ParameterList stepParams = m_paramListXmlizer.deXmlize(stepElem);
            step.setStepProps(stepParams);

            // set link
            Element links =
                (Element)stepElem.getElementsByTagName(XML_TAG_JOBSETSTEPS_LINKS).item(0);
            if (links != null)
            {
                // Each known link tag is looked up independently, so the map's iteration order
                // does not change the result. The text of the first matching element is taken as
                // the linked step id.
                Set<String> attrSet = s_attrLinkType.keySet();
                Iterator<String> attrIter = attrSet.iterator();
                String attr = null;
                Element link = null;
                String linkedStepId = null;
                while (attrIter.hasNext())
                {
                    attr = attrIter.next();
                    link =
                            (Element)links.getElementsByTagName(attr).item(0);
                    if (link != null)
                    {
                        linkedStepId =
                                link.getFirstChild().getNodeValue();
                        step.setLink(s_attrLinkType.get(attr), linkedStepId);
                    }
                }
            }
            // Steps are appended to the job set one by one as each is fully built.
            jobset.addStep(step);
        }

    }

    public Document xmlizeJobSetWithSteps(JobSet jobset, Document stepsDoc)
        throws ParserConfigurationException, ValidationException
    {
        // The jobset document is created with the XmlProvider taken from stepsDoc.
        XmlProvider xmlProvider = XMLUtil.getXmlProvider(stepsDoc);
        Document newDoc = DOMHelper.generateDocument(XML_TAG_JOBSETSTEPS_JOB_SET, xmlProvider);
        
        newDoc.getDocumentElement()
                .setAttribute("name", jobset.getName());
        
        newDoc.getDocumentElement()
                .setAttribute("execution-mode",
                              jobset.getExecutionMode().value());
        
        //If first step is null then do not set the attribute.
        if(jobset.getFirstStep() != null)
            newDoc.getDocumentElement().setAttribute("first-step", jobset.getFirstStep());
        
        // Children follow the order description, parameters and then the steps tree, which is
        // appended last.
        DOMHelper.addTextElement(newDoc, "description",
                                 jobset.getDescription());
        
        m_paramListXmlizer.appendParameterList(newDoc, jobset.getParameters());
        
        // importNode deep-copies the steps tree into the new document and leaves stepsDoc itself
        // unchanged.
        Node stepsNode = newDoc.importNode(stepsDoc.getDocumentElement(), true);
        newDoc.getDocumentElement().appendChild(stepsNode);
        return newDoc;
    }


}
