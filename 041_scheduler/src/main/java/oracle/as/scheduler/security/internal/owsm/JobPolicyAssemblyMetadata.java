package oracle.as.scheduler.security.internal.owsm;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.wls.WLSMTUtils;
import oracle.wsm.metadata.model.PolicySubject;
import oracle.wsm.policy.schema.orawsp.AssemblyMode;
import oracle.wsm.policy.util.ResourcePattern;
import oracle.wsm.policyaccess.PolicyAccessPoint;
import oracle.wsm.xml.XMLUtils;

import org.w3c.dom.Document;

/** The JobPolicyAssemblyMetadata is a wrapper class around the PolicyAssembly model
 * for a Job. 
 *
 */
public class JobPolicyAssemblyMetadata extends BaseMetadata<JobPolicyAssemblyMetadata> implements IJobPolicyAssembly, Serializable {
  
  static final long serialVersionUID = 3576628151223466448L;

  private Document mDocument = null;

  private boolean hasCallback = false;
    

  /** ResourcePattern used for all Jobs. */
  public final static ResourcePattern JOB_RESOURCE_PATTERN = 
    new ResourcePattern(ResourcePattern.SubjectType.JOB);

  /** ResourcePattern used for all JobInvoke Subjects. */
  public final static ResourcePattern JOB_INVOKE_RESOURCE_PATTERN =
    new ResourcePattern(ResourcePattern.SubjectType.JOB_INVOKE);

  /** ResourcePattern used for all JobCallback Subjects. */
  public final static ResourcePattern JOB_CALLBACK_RESOURCE_PATTERN =
    new ResourcePattern(ResourcePattern.SubjectType.JOB_CALLBACK);

  static final String SUBJECTTYPE_JOB_INVOKE        = "Job-Invoke";
  static final String SUBJECTTYPE_JOB_CALLBACK      = "Job-Callback";

  /***********************************/
  /* Composite support/Local methods */
  /***********************************/  
  /** Enable tracing/logging of messages into the java.logging.log. 
   * @param level Level of the message
   * @param message Log message.
   */
  private static void logMessage(Level level, String message)
  {
    // Lazy, unsynchronized initialisation; concurrent first calls may each fetch the instance.
    if (m_messages==null) m_messages = EssMessages.getInstance();
    m_messages.log(level, message);
  }

  private static EssMessages m_messages = null;
  
  private static CompositeType s_compType;
  private static final String[] s_itemNames = { "xmlString" };

  static {
    // The composite type has a single item, "xmlString", used by toCompositeData; if construction
    // fails s_compType stays null and toCompositeType returns null.
    OpenType[] itemTypes = {SimpleType.STRING};
    try {
      s_compType = new CompositeType(JobPolicyAssemblyMetadata.class.getName(), 
                                     JobPolicyAssemblyMetadata.class.getName(), 
                                     s_itemNames, 
                                     s_itemNames, 
                                     itemTypes);
    } catch (OpenDataException e) {
      // unexpected
    }
  }


  // Domain name cached for resource patterns, looked up on first use.
  private static String domainName = "";

  /** Create a PolicyAssemblyMetadata object, representing the attachments
   * for a Job. With this constructor the default PolicySet document is created
   * on first access to the document.
   *
   * @param jobName full job name
   * @param objId MetadataObjectId to use. 
   */
  public JobPolicyAssemblyMetadata(String jobName, MetadataObjectId objId)
  {
    // The id is normalised, so any leading tenant prefix is removed from the package before it is
    // stored.
    super(jobName, "WsmPolicy_"+jobName, "WsmPolicy for "+jobName, normalizeMetadataObjectId(objId));
  }


  /** Create a PolicyAssemblyMetadata object, representing the attachments
   * for a Job.  This second constructor uses the given Document (wsm-assembly/PolicySet)
   * representation, and thus does not enforce a proper PolicySet structure.
   *
   * Note that the (document) parameter is used as a reference,
   * rather than being copied.
   *
   * @param jobName full job name
   * @param objId MetadataObjectId to use. 
   * @param document the wsm-assembly/PolicySet representation to actually use.
   */
  public JobPolicyAssemblyMetadata(String jobName, MetadataObjectId objId, Document document)
  {
    super(jobName, "WsmPolicy_"+jobName, "WsmPolicy for "+jobName, normalizeMetadataObjectId(objId));
    // Kept by reference; later changes to the caller's document are seen here.
    mDocument = document;

  }
  

  /** Add/enable an attachment to represent a specific Subject. Only CALLBACK changes
   *  the state; INVOKE is always present.
   */
  public void addJobPolicySubject( JobSubjectType type )
  {
    switch( type )
    {
      case CALLBACK:
        hasCallback = true;
        break;
      case INVOKE:
      default:
        // noop
        break;
    }
  }

  /** Deletes/disables an attachment to represent a specific Subject. */
  public void deleteJobPolicySubject( JobSubjectType type )
  {
    switch( type )
    {
      case CALLBACK:
        hasCallback = false;
        break;
      case INVOKE:
      default:
        // noop
        break;
    }
  }

  public boolean hasCallback() { return hasCallback; }

  /** Get the "document" holding the complete PolicyAssembly representation;
   * a default assembly document is created if none is set.
   */
  public Document getDocument() { 
    // Built lazily from the current hasCallback, so setting the callback after the first call does
    // not change an already built document.
    if (mDocument==null)
    {
      mDocument = getDefaultAssemblyDocument();
    }
    return mDocument; 
  }
  
  /** Update the underlying document/PolicySet representation used for the JobPolicyAssemblyMetadata.</p>
   * The syntax and policySet attachment is not checked. */
  public void updateDocument( Document doc )
  {
    mDocument = doc;
  }


  @Override
  protected void validateCustom() throws ValidationException {
  }


  @Override
  public boolean equals(Object obj)
  {
    boolean equal = false;
    if (obj instanceof JobPolicyAssemblyMetadata)
    {
       JobPolicyAssemblyMetadata jd = (JobPolicyAssemblyMetadata)obj;

       // Equality is by name only; the document and callback flag are ignored, and hashCode is not
       // overridden here.
       if (getName().compareTo(jd.getName()) == 0)
       {
         equal = true;
       }
    }
    return equal;
  }

  public static CompositeType toCompositeType() {
    return s_compType;
  }
  
  public CompositeData toCompositeData(CompositeType ct) {
    // The passed composite type is ignored; s_compType is always used.
    return super.toCompositeData(s_compType, s_itemNames);
  }


  public static JobPolicyAssemblyMetadata from(CompositeData cd) 
              throws IllegalArgumentException {
    try
    {
      return BaseMetadata.from(BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY, cd); 
    } catch (IllegalArgumentException ie)
    {
      throw ie;
    }
  }

  @Override
  protected JobPolicyAssemblyMetadata getSelf() {
    return this;
  }
  
  public BaseMetadataType<JobPolicyAssemblyMetadata> getBaseMetadataType()
  {
    return BaseMetadataType.JOB_WSM_POLICY_ASSEMBLY;
  }

  public JobPolicyAssemblyMetadata clone(String newName)
  {
    // The new object is named newName, has no id until it is added, and gets its own copy of
    // this object's Document.
    JobPolicyAssemblyMetadata newJobDefn = 
      new JobPolicyAssemblyMetadata(newName, null, (Document) getDocument().cloneNode(true));

      // INVOKE adds nothing to the state; only the CALLBACK call copies the flag.
      newJobDefn.addJobPolicySubject(JobSubjectType.INVOKE); // by default for Jobs
      if (this.hasCallback() ) newJobDefn.addJobPolicySubject(JobSubjectType.CALLBACK);

    return newJobDefn;
  }


  /** Builds the default wsm-assembly document with a Job-Invoke policy set,
   * preceded by a Job-Callback policy set if the assembly has a callback. */
  private Document getDefaultAssemblyDocument()
  {
    String prefix  = "orawsp"; 
    String mode    = "mode";
    String orawsp_namespace = "http://schemas.oracle.com/ws/2006/01/policy";
    String orawsp_appliesTo = "appliesTo";
    String orawsp_attachTo  = "attachTo";
    String sca_policy_set = "policySet";
    String sca11_prefix = "sca11";
    String sca11_namespace = "http://docs.oasis-open.org/ns/opencsa/sca/200912";
    String wsp_prefix = "wsp";
    String policyReference = "PolicyReference";
    String ws_policy_namespace = "http://www.w3.org/ns/ws-policy";

    String assemblyMode = AssemblyMode.HYBRID.toString();

    final String INITIAL_CALLBACK_POLICY_SET = "<"+sca11_prefix+":"+sca_policy_set+" name=\""+sca_policy_set+"\" "+
                                               orawsp_appliesTo+"=\"JOB-CALLBACK()\" "+orawsp_attachTo+"=\"JOB-CALLBACK('.')\" "+
                                               "xmlns:"+sca11_prefix+"=\""+sca11_namespace+"\">"+
                                               "<"+wsp_prefix+":"+policyReference+" URI=\"oracle/wsaddr_policy\" "+
                                               prefix+":status=\"enabled\" "+"xmlns:"+wsp_prefix+"=\""+ws_policy_namespace+"\"/>"+"</"+sca11_prefix+":"+sca_policy_set+">";
    final String INITIAL_INVOKE_POLICY_SET = "<"+sca11_prefix+":"+sca_policy_set+" name=\""+sca_policy_set+"\" "+
                                               orawsp_appliesTo+"=\"Job-Invoke()\" "+orawsp_attachTo+"=\"Job-Invoke('.')\" "+
                                               "xmlns:"+sca11_prefix+"=\""+sca11_namespace+"\">"+
                                               "<"+wsp_prefix+":"+policyReference+" URI=\"oracle/wsaddr_policy\" "+
                                               prefix+":status=\"enabled\" "+"xmlns:"+wsp_prefix+"=\""+ws_policy_namespace+"\"/>"+"</"+sca11_prefix+":"+sca_policy_set+">";

    // Callback policy set, when present, precedes the invoke policy set inside the wsm-assembly
    // root.
    final String DEFAULT_ASSEMBLY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><"+prefix+":wsm-assembly "+prefix+":"+mode+"=\""+assemblyMode+"\""+ " xmlns:"+prefix+"=\""+orawsp_namespace+"\">"+ (hasCallback?INITIAL_CALLBACK_POLICY_SET:"")+INITIAL_INVOKE_POLICY_SET+"</"+prefix+":wsm-assembly>";

    logMessage(Level.FINE, "JobPolicyAssemblyMetadata:getDefaultAssemblyDocument returns xml document:\n"+DEFAULT_ASSEMBLY); 
    
    // getBytes() uses the platform default charset while the XML declares UTF-8; the string is
    // ASCII so both agree.
    return XMLUtils.parseXMLDocument(new ByteArrayInputStream(DEFAULT_ASSEMBLY.getBytes())); 
  }

  
  /* 
   * Simple representation suitable for logging of Job-specific
   * OWSM Attachment, including the XML document.
   */
  @Override
  public String toString()
  {                   
    StringBuilder buffer = new StringBuilder();

    buffer.append( "JobPolicyAssemblyMetadata [" ).append( getMetadataObjectId() ).append( "]" );
    buffer.append( " hasInvoke=true,");
    buffer.append( " hasCallback=" ).append( hasCallback());

    buffer.append( ",doc=");
    buffer.append( XMLUtils.documentToStr(mDocument));

    return buffer.toString();
  }

  /** Returns the resource patterns of this assembly's policy subjects (callback first, if present, then invoke)
   * for the given application. */
  public ResourcePattern[] getPolicySubjectResourcePatterns(String appName)
  {
    // Capacity matches the result size: 2 with a callback, 1 without; the callback pattern comes
    // first.
    ArrayList<ResourcePattern> patterns = new ArrayList<ResourcePattern>(hasCallback() ? 2 : 1);
    if (hasCallback())
    {
      patterns.add(getResourcePatternForJobDef(JobSubjectType.CALLBACK, getMetadataObjectId(), appName));
    }
    patterns.add(getResourcePatternForJobDef(JobSubjectType.INVOKE, getMetadataObjectId(), appName));
    ResourcePattern[] patternArray = new ResourcePattern[patterns.size()];
    patterns.toArray(patternArray);
    return patternArray;
  }


    /* Queries the PolicyAccessPoint for the policy subjects matching the given pattern
     * and returns the resource pattern of the first one found, or null if none.
     */ 
    public static ResourcePattern getQualifiedResourcePatternFromPAP(ResourcePattern rp)
    {
      String msg = "JobPolicyAssemblyMetadata:getQualifiedResourcePatternFromPAP: Using Input RP="+(rp != null ? rp.getAbsolutePortableExpression() : null)+" to get PAP for HostingApp"; 
      logMessage(Level.FINE, msg);
      if (rp!=null)
      {
        PolicyAccessPoint pap = PolicyAccessPoint.getInstance(rp);
        // Only the first matching subject is returned; an empty result gives null.
        PolicySubject[] ps = pap.getPolicySubjects(rp, 0, 0);
        for (PolicySubject ps1: ps) {
          ResourcePattern psrp = ps1.getResourcePattern();
          msg = "JobPolicyAssemblyMetadata:getQualifiedResourcePatternFromPAP: Found PolicySubject="+psrp.getAbsolutePortableExpression(); 
          logMessage(Level.FINE, msg);
          System.out.println(msg);
          return psrp;
        }
      }
      return null;
    }
	
    public static MetadataObjectId normalizeMetadataObjectId(MetadataObjectId jobId)
    {
      if (jobId == null)
        return null;
      // The call to restoreTenantSeededNamespaceMappedPackagePrefix strips
      // the tenant prefix from the package of the assembly id.
      String restoredPackagePart = restoreTenantSeededNamespaceMappedPackagePrefix(
        jobId.getPackagePart());
      // Produces a JOB_WSM_POLICY_ASSEMBLY id whatever type jobId had, keeping its name part.
      // Example: package "/tenant/a/b" becomes "/a/b".
      MetadataObjectId assemblyId = MetadataObjectId.createMetadataObjectId(
            MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, restoredPackagePart, jobId.getNamePart());
      return assemblyId;
    }

    public static ResourcePattern getResourcePatternForJobDef(JobSubjectType subjectType, MetadataObjectId jobId, String appName)
    {
      // The job name in the pattern is the normalised assembly id, so tenant-prefixed and plain
      // ids give the same pattern.
      String fullJobName = normalizeMetadataObjectId(jobId).toString();
      ResourcePattern result = null;

      switch (subjectType)
      {
        case INVOKE:
          result = createResourcePattern(JOB_INVOKE_RESOURCE_PATTERN, ResourcePattern.SubjectType.JOB_INVOKE, fullJobName, appName); 
          break;
        case CALLBACK:
          result = createResourcePattern(JOB_CALLBACK_RESOURCE_PATTERN, ResourcePattern.SubjectType.JOB_CALLBACK, fullJobName, appName); 
          break;
        // ASSEMBLY and any other type fall back to the generic job pattern.
        default:
          result =  createResourcePattern(JOB_RESOURCE_PATTERN, ResourcePattern.SubjectType.JOB, fullJobName, appName);
          break;

      }
      return result;
    }
  
    private static ResourcePattern createResourcePattern(ResourcePattern templatePattern, ResourcePattern.SubjectType subjectType, 
           String fullJobName, String appName )
    {
      // An empty domain is treated as not yet looked up, so after a failed lookup each call
      // retries the platform.
      if (JobPolicyAssemblyMetadata.domainName == null || JobPolicyAssemblyMetadata.domainName.trim().length()==0)
      {
        try
        {
          JobPolicyAssemblyMetadata.domainName = PlatformFactory.getPlatform().getCurrentContainerInfo().getDomainName();
        } catch (Exception ex)
        {
          String msg = "JobPolicyAssemblyMetadata: Couldn't obtain domain name from PlatformFactory"+ex.toString();
          logMessage(Level.FINE, msg);
          JobPolicyAssemblyMetadata.domainName = "";
        }
      }
      
      // first copy the template pattern and set sub-patterns independent of the app
      Map<String, String> terms = new HashMap<String, String>();
      // Template terms are copied first so the job and subject terms below override them.
      terms.putAll(templatePattern.getTerms());
      // set job and subject related terms
      terms.put(ResourcePattern.Term.JOBNAME.toString(), fullJobName);
      terms.put(ResourcePattern.Term.SUBJECT_TYPE.toString(), subjectType.toString());
      
      // then complete the term set with hosting app information
      if(appName != null)
      {
        terms.put(ResourcePattern.Term.PLATFORM.toString(), "WLS");
        terms.put(ResourcePattern.Term.DOMAIN.toString(), JobPolicyAssemblyMetadata.domainName);
        terms.put(ResourcePattern.Term.APPLICATION.toString(), appName);
      }	
      ResourcePattern rp = new ResourcePattern(terms);
	  
      String msg = "JobPolicyAssemblyMetadata:createResourcePattern generated ResourcePattern: "+rp.getAbsolutePortableExpression(); 
      logMessage(Level.FINE, msg);
      return rp;
    }
  
  static final String TENANT_NS_PREFIX = "/tenant";
  
    /**
     * Map a package name in policy metadata to a tenancy-appropriate value.
     * Outside the domain context, the tenant prefix is prepended to the package
     * unless it is already there.
     *
     * @param assemblyId original policy assembly id.
     * @return The assembly id with the mapped policy package.
     */
    public static MetadataObjectId mapPolicyAssemblyMetadataObjectId(MetadataObjectId assemblyId)
    {
      String wsmPackage = assemblyId.getPackagePart();
      // Prefix is added only outside the domain context and only once. Example: "a/b" becomes
      // "/tenant/a/b", "/a/b" becomes "/tenant/a/b".
      if (!WLSMTUtils.isDomainContext() && !wsmPackage.startsWith(TENANT_NS_PREFIX)) {
        String msg = "JobPolicyAssemblyMetadata:mapPolicyAssemblyMetadataObjectId Adding Tenant prefix to wsm-assembly mds package: "+wsmPackage; 
        logMessage(Level.FINE, msg);
        if (wsmPackage.startsWith("/")) {
          wsmPackage = TENANT_NS_PREFIX + wsmPackage;
        } else {
          wsmPackage = TENANT_NS_PREFIX + "/" + wsmPackage;
        }
        msg = "JobPolicyAssemblyMetadata:mapPolicyAssemblyMetadataObjectId PostPrefix wsmPackage: "+wsmPackage; 
        logMessage(Level.FINE, msg);
      }
      MetadataObjectId newAssemblyId = MetadataObjectId.createMetadataObjectId(
          MetadataObjectId.MetadataObjectType.JOB_WSM_POLICY_ASSEMBLY, wsmPackage, assemblyId.getNamePart());

      String msg = "JobPolicyAssemblyMetadata:mapPolicyAssemblyMetadataObjectId returns assemblyId: "+newAssemblyId.toString();
      logMessage(Level.FINE, msg);
      return newAssemblyId;
    }
  
    private static String restoreTenantSeededNamespaceMappedPackagePrefix(String packageName)
    {
      // Strip the first tenant prefix from the package, if present.
      if (!packageName.startsWith(TENANT_NS_PREFIX)) return packageName;
      String restoredPackageName = packageName;
      restoredPackageName = packageName.replaceFirst(TENANT_NS_PREFIX, "");
      String msg = "JobPolicyAssemblyMetadata:restoreTenantSeededNamespaceMappedPackagePrefix Restored wsm-assembly mds package: "+restoredPackageName; 
      logMessage(Level.FINE, msg);
      return restoredPackageName;
    }
    
}
