/*
 * Converts a JobDefinition to and from a DOM document holding the common metadata attributes, a
 * job-type attribute with the job type's absolute name, and a parameter list written by
 * m_paramListXmlizer. Every writer (xmlize, xmlizeClient, updateXMLContent) adds a
 * SYS_effectiveApplication parameter valued Unassigned when the definition lacks one. deXmlizeBase
 * strips that placeholder again, so a definition without the parameter round-trips without it.
 * Both readers resolve the job type with getJobType and pass the object id to deXmlizeBase as its
 * first vararg, and xmlizeClient also records the id in an objectId root attribute.
 */
package oracle.as.scheduler.xml;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;

import org.w3c.dom.Document;

class JobDefinitionXmlizer extends MetadataXmlizer<JobDefinition>
{
    static final String XML_ROOT_TAG_JOB_DEFINITION = "job-definition";

    static final String XML_ATT_JOBDEFINITION_JOB_TYPE = "job-type";

    @Override
    public Document xmlize(JobDefinition jobDefn) throws ParserConfigurationException, ValidationException
    {
        return xmlizeBase(jobDefn);
    }

    @Override
    public JobDefinition deXmlize(Document doc, MetadataObjectId objectId)
                            throws ValidationException
    {
        MetadataObjectId jobTypeId = getJobType(doc);
        // objectId becomes args[0] inside deXmlizeBase.
        return deXmlizeBase(doc, jobTypeId, objectId);
    }

    @Override
    public void updateXMLContent(JobDefinition jobDefn, Document doc) throws ValidationException
    {
        super._updateXMLContent(jobDefn, doc);

        ParameterList params = jobDefn.getParameters();
        // Unlike xmlizeBase, a missing list is replaced only locally and the definition itself is
        // left unchanged.
        if(params == null)
        {
            params = new ParameterList();
        }
        if(!params.contains("SYS_effectiveApplication"))
        {
            // The placeholder is added to a new ParameterList built from params instead of to
            // params itself.
            params = new ParameterList(params);
            params.add("SYS_effectiveApplication", "Unassigned", false);
        }
        
        m_paramListXmlizer.updateParameterList(doc, params);
    }

    @Override
    protected Document xmlizeBase(JobDefinition jobDefn, Object...args) throws ParserConfigurationException, ValidationException
    {
        Document newDoc = super._xmlizeCommon(jobDefn);
        setJobType(newDoc, jobDefn);

        ParameterList params = jobDefn.getParameters();
        // A null parameter list is replaced on the definition itself, so after xmlizing, jobDefn
        // has an empty list set.
        if(params == null){
            jobDefn.setParameters(new ParameterList());
            params = jobDefn.getParameters();
        }
        if(!params.contains("SYS_effectiveApplication"))
        {
            params = new ParameterList(jobDefn.getParameters());
            params.add("SYS_effectiveApplication", "Unassigned", false);
        }
        
        m_paramListXmlizer.appendParameterList(newDoc, params);
        return newDoc;
    }

    @Override
    public JobDefinition deXmlizeBase(Document doc, MetadataObjectId jobTypeId, Object...args)
    {
        // Precondition: args holds at least one element, the object id, which may be null. Both
        // deXmlize and deXmlizeClient supply it.
        MetadataObjectId objectId = (MetadataObjectId)args[0];
        String[] rootAtts =  super._deXmlizeCommon(doc);
        String name = rootAtts[0];
        JobDefinition jobDefn = new JobDefinition(name, jobTypeId, objectId);
        ParameterList list = m_paramListXmlizer.deXmlize(doc);
        if(list.contains("SYS_effectiveApplication"))
        {
            String effApp = (String)list.getValue("SYS_effectiveApplication");
            // Only the Unassigned placeholder is removed and any other value stays. A value
            // explicitly set to Unassigned is dropped the same way.
            if("Unassigned".equals(effApp))
            {
                list.remove("SYS_effectiveApplication");
            }
        }
        
        jobDefn.setParameters(list);
        super._setCommonValue(jobDefn, rootAtts);
        return jobDefn;
    }

    private MetadataObjectId getJobType(Document doc)
            throws ValidationException
    {
        String jobTypeStr =
            DOMHelper.getAttributeValue(doc,
                                        XML_ATT_JOBDEFINITION_JOB_TYPE);
        // The single-argument lookup resolves the absolute name that setJobType writes.
        return MetadataServiceUtils.getMetadataObjectId(jobTypeStr);
    }

    private void setJobType(Document doc, JobDefinition jobDefn)
    {
        // The absolute name puts JOB_TYPE's value between the package part and the name part, the
        // form getJobType resolves back on read.
        MetadataObjectId jobTypeId = jobDefn.getJobType();
        
        //convert to absolute name
        String jobTypeRef = MetadataServiceUtils.getAbsoluteMOName( jobTypeId.getPackagePart()
                                                                  , MetadataObjectId.MetadataObjectType.JOB_TYPE.value()
                                                                  , jobTypeId.getNamePart());
        
        DOMHelper.setAttribute(doc, XML_ATT_JOBDEFINITION_JOB_TYPE, jobTypeRef);
    }

    @Override
    public Document xmlizeClient(JobDefinition jobDefn ) throws ParserConfigurationException, ValidationException
    {
        Document newDoc = xmlizeBase(jobDefn);
        MetadataObjectId objectId = jobDefn.getMetadataObjectId();
        if (objectId != null)
        {
            DOMHelper.setAttribute(newDoc, "objectId", objectId.toString());
        }
        return newDoc;
    }

    @Override
    public JobDefinition deXmlizeClient(Document doc) throws ValidationException
    {
        MetadataObjectId objectId = null;
        String objIdStr = DOMHelper.getAttributeValue(doc, "objectId");
        if ((objIdStr != null) && (objIdStr.length() > 0))
        {
            objectId = new MetadataObjectIdImpl(objIdStr);
        }
        MetadataObjectId jobTypeId = getJobType(doc);
        return deXmlizeBase(doc, jobTypeId, objectId);
    }
}
