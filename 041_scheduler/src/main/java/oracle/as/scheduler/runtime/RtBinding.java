package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Date;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 *  Class used to represent bindings within the RuntimeStore
 *  cache.
 */
public class RtBinding
{
	
	/**
	 * Standard or Exclusive, derived only from m_isExclusive by getBindingMode(); there is no
	 * separate field for the mode.
	 */
	public static enum BindingMode
	{
		Standard,
		Exclusive
	}
	
	/**
	 * Set only by the configured-binding constructor or by combine(); toString() prints isEnabled,
	 * bindingScope and specialization only when this is true.
	 */
	private boolean				m_isConfigured		= false;
	/**
	 * Set by the operative constructors, by the copy constructor and by combine(); toString()
	 * prints isActive only when this is true.
	 */
	private boolean				m_isOperative		= false;
	private String				m_processGroup		= null;
	private String				m_instanceId		= null;
	private MetadataObjectId	m_waMid				= null;
	private boolean				m_isExclusive		= false;
	private boolean				m_isActive			= false;
	private MetadataObjectId	m_wsMid				= null;
	private Calendar			m_expiration		= null;
	private String				m_selector			= null;
	private Document            m_specialization    = null;
	private boolean             m_isEnabled         = true;
	private Binding.BindingScope m_bindingScope     = Binding.BindingScope.Server;
	
	private static final String NEWLINE = "\n";

	
	/**
	 *  Constructor for a configured binding.
	 */
	public RtBinding(
		String         processGroup,
		String         instanceId,
		MetadataObjectId waMid,
		boolean        isExclusive,
		boolean        isEnabled,
		Binding.BindingScope scope)
	{
		m_processGroup	= processGroup;
		m_instanceId	= instanceId;
		m_waMid			= waMid;
		m_isExclusive	= isExclusive;
		m_isEnabled     = isEnabled;
		m_bindingScope  = scope;
		// Global and Group scopes replace the passed group and/or instance with wildcard markers,
		// so those arguments are ignored for the wider scopes.
		if (Binding.BindingScope.Global == scope)
		{
	        m_processGroup  = "ESS_Scope_AllGroups";
	        m_instanceId    = "ESS_Scope_AllInstances";
		}
		else if (Binding.BindingScope.Group == scope)
		{
	        m_instanceId    = "ESS_Scope_AllInstances";
		}
		
		// Marks this object as holding configured data only; combine() later merges in the
		// operative data for the same work assignment.
		m_isConfigured  = true;
	}
	
	/**
	 *  Primary constructor.
	 */
	public RtBinding(
		String         processGroup,
		String         instanceId,
		MetadataObjectId waMid,
		boolean        isExclusive,
		boolean        isActive,
		MetadataObjectId wsMid,
		Calendar       expiration)
	{
		m_processGroup	= processGroup;
		m_instanceId	= instanceId;
		m_waMid			= waMid;
		m_isExclusive	= isExclusive;
		m_isActive		= isActive;
		m_wsMid			= wsMid;
		m_expiration	= expiration;
		// Marks this object as holding operative data; m_isConfigured stays false until combine()
		// merges configured data in.
		m_isOperative   = true;
	}
	
	/**
	 *  Secondary constructor taking selector.
	 */
	public RtBinding(
		String         processGroup,
		String         instanceId,
		MetadataObjectId waMid,
		boolean        isExclusive,
		boolean        isActive,
		MetadataObjectId wsMid,
		Calendar       expiration,
		String         selector)
	{
		m_processGroup	= processGroup;
		m_instanceId	= instanceId;
		m_waMid			= waMid;
		m_isExclusive	= isExclusive;
		m_isActive		= isActive;
		m_wsMid			= wsMid;
		m_expiration	= expiration;
		m_selector		= selector;
		m_isOperative   = true;
	}
	
	/**
	 *  Copy constructor.
	 */
	public RtBinding(RtBinding rtb)
	{
		m_isConfigured	= rtb.m_isConfigured;
		m_isOperative	= rtb.m_isOperative;
		m_processGroup	= rtb.m_processGroup;
		m_instanceId	= rtb.m_instanceId;
		m_waMid			= rtb.m_waMid;
		m_isExclusive	= rtb.m_isExclusive;
		m_isActive		= rtb.m_isActive;
		m_wsMid			= rtb.m_wsMid;
		m_expiration	= rtb.m_expiration;
		m_selector      = rtb.m_selector;
		// Forces operative to true even when the source was configured only, overriding the value
		// copied above.
		m_isOperative   = true;
		m_isEnabled     = rtb.m_isEnabled;
		m_specialization = rtb.m_specialization;
		m_bindingScope  = rtb.m_bindingScope;
	}
	
	/**
	 *  Method used to set instance when applying the scope rules at the
	 *  binding priority resolution.
	 */
	public void setInstance(String processGroup, String instanceId)
	{
	    // Overwrites any wildcard markers set by the configured constructor; scope itself is left
	    // unchanged.
	    m_processGroup = processGroup;
	    m_instanceId   = instanceId;
	}
	
	/**
	 *  Return the processGroup.
	 */
	public String getProcessGroup()
	{
		return m_processGroup;
	}
	
	
	/**
	 *  Return the instanceId.
	 */
	public String getInstanceId()
	{
		return m_instanceId;
	}
	
	
	/**
	 *  Return the work assignment MID.
	 */
	public MetadataObjectId getWaMid()
	{
		return m_waMid;
	}
	
	
	/**
	 *  @return true if the binding is exclusive.
	 */
	public boolean isExclusive()
	{
		return m_isExclusive;
	}
	
	/**
	 *  @return the binding mode
	 */
	public BindingMode getBindingMode()
	{
	    return m_isExclusive ? BindingMode.Exclusive : BindingMode.Standard;
	}
	
	
	/**
	 *  @return the active state.
	 */
	public boolean isActive()
	{
		return m_isActive;
	}
	
	/**
	 *  @return enabled state
	 */
    public boolean isEnabled()
    {
        return m_isEnabled;
    }
    
    /**
     *  @return the binding scope
     */
    public Binding.BindingScope getBindingScope()
    {
        return m_bindingScope;
    }
	
	
	/**
	 *  Return the MID of the active Workshift.
	 */
	public MetadataObjectId getWsMid()
	{
		return m_wsMid;
	}
	
	
	/**
	 *  @return the Expiration time.
	 */
	public Calendar getExpiration()
	{
		return m_expiration;
	}
	
	/**
	 * Set the binding specialization as an xml document.
	 * @param specialization the specialization document. maybe null.
	 */
	public void setSpecialization(Document specialization)
	{
	    m_specialization = specialization;
	}
	
	/**
	 * Return the binding specialization as an xml document.
	 * @return the specialization document. maybe null.
	 */
	public Document getSpecialization()
	{
	    return m_specialization;
	}
	
	
	/**
	 *  Method needed to reduce a bindings List to the unique entries.
	 */
	public boolean equals(Object o)
	{
		boolean				result = false;
		
		if (o instanceof RtBinding)
		{
			RtBinding v = (RtBinding) o;
			// Equality uses only the work assignment id string and the exclusive flag, so two
			// bindings on different groups or instances compare equal. m_waMid must be non-null on
			// both sides, or toString() throws.
			if (Utils.isEqual(m_waMid.toString(),v.m_waMid.toString()) &&
				m_isExclusive == v.m_isExclusive)
			{
				result = true;
			}
		}
		return result;
	}
	
	
	/**
	 *  Required companion method to equals().
	 */
	public int hashCode()
	{
		// Consistent with equals(): bindings equal by waMid and exclusive share the waMid string
		// hash.
		return m_waMid.toString().hashCode();
	}
	

	/**
	 *  Method used to combine data from two RtBinding objects
	 *  into a single operational object.
	 *  
	 *  If both objects represent Configured values, then nothing is
	 *  done.
	 *  
	 *  If the Configured and Operational parts match, then the
	 *  Operational part of the binding takes over.
	 *  
	 *  If the Operational and Configured parts match, then the
	 *  Configured part of the binding takes over.
	 */
	public void combine(RtBinding rtb)
	{
		// Merges only when both objects name the same work assignment; otherwise this object is
		// left unchanged.
		if (m_waMid.toString().equals(rtb.m_waMid.toString()))
		{
			// The configured object takes the runtime state: active flag, workshift, expiration
			// and selector.
			if (m_isConfigured     && 
			    rtb.m_isOperative)
			{
				m_isActive   = rtb.m_isActive;
				m_wsMid      = rtb.m_wsMid;
				m_expiration = rtb.m_expiration;
				m_selector   = rtb.m_selector;
				m_isOperative= true;
			}
			else if (m_isOperative)
			{
			    // An operative object takes only the configured attributes; operative fields
			    // already set are kept.
			    if (rtb.m_isConfigured)
			    {
			        m_isEnabled      = rtb.m_isEnabled;
			        m_specialization = rtb.m_specialization;
			        m_bindingScope   = rtb.m_bindingScope;
			        m_isConfigured   = true;
			    }
			}
		}
	}
	
	public String toString()
	{
		StringBuilder	sb = new StringBuilder(700);
		
		sb.append("RtBinding:")
		  .append(NEWLINE)
          .append(m_waMid.toString())
          .append(NEWLINE);
        
        sb.append("mode = ")
          .append(getBindingMode())
          .append(NEWLINE);
        
		sb.append("instanceId = ").append(m_instanceId).append(NEWLINE);
	    sb.append("processGroup = ").append(m_processGroup).append(NEWLINE);
		
	    sb.append("isExclusive = ").append(m_isExclusive).append(NEWLINE);
	        
	    if (m_isConfigured)
	    {
	        sb.append("isEnabled = ").append(m_isEnabled).append(NEWLINE);
	        sb.append("bindingScope = ").append(m_bindingScope).append(NEWLINE);
	        if (null != m_specialization)
	        {
    	        sb.append("specialization = ");
    	        sb.append(XMLUtil.convertDocumentToStringDebug(m_specialization));
    	        sb.append(NEWLINE);
	        }
	    }
	        
	    if (m_isOperative)
	    {
    		sb.append("isActive = ").append(m_isActive).append(NEWLINE);
	    }
	        
	    // Workshift, expiration and selector are printed only while the binding is active, even if
	    // they are set.
	    if (m_isActive)
		{
			if (null != m_wsMid)
				sb.append("active workshift = ").append(m_wsMid.toString()).append(NEWLINE);
			if (null != m_expiration)
			{
				long millis = m_expiration.getTimeInMillis();
				// Converts through Date so the expiration prints in Date.toString() form rather
				// than as Calendar field dumps.
				sb.append("expiration = ").append(new Date(millis).toString()).append(NEWLINE);
			}
			if (null != m_selector)
				sb.append("selector = ").append(m_selector).append(NEWLINE);
		}
		
		return sb.toString();
	}
}
