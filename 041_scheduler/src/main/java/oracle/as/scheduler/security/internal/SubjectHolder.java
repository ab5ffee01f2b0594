package oracle.as.scheduler.security.internal;

import java.io.Serializable;
import java.security.Principal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.logging.EssTracer;
import oracle.security.jps.JpsRuntimeException;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.principals.JpsRole;
import oracle.security.jps.util.PrincipalHolder;
import oracle.security.jps.util.SubjectUtil;

/**
 * This class represents a user or a system identity. A system identity can be a user identity from 
 * any arbitrary identity stripe.
 * 
 */
public class SubjectHolder implements Serializable
{
  private Subject m_superSubject = null;
  private String  m_superSubjectStripe =null;
  private boolean m_readOnly = false; // a read-only holder rejects further subjects in addSubject
  private transient EssTracer m_tracer;
  private static final String S_MULTISTRIPE = "_multistripe_"; // a special keyword reserved for the situation when more than one stripe related subject is stored in one SubjectHolder object. 
  private Map<String, Subject> m_subjectMap = new HashMap<String, Subject>();

  public enum PrincipalType {USER, ROLE};
  
  public SubjectHolder(Subject subject, String stripe)
  {
    m_superSubject = subject;
    m_superSubjectStripe = stripe;
    // The stripe passed here is the only key in the map, so getRoles reports roles from this one
    // subject only.
    m_subjectMap.put(stripe, subject);
    
    // Holders built from a single subject are fixed; addSubject throws IllegalStateException on
    // them.
    m_readOnly = true;
  }
  
  /**
   * Starts with an empty Subject under the reserved multistripe label and stays writable so
   * addSubject can merge further subjects into it.
   */
  SubjectHolder()
  {
    m_superSubject = new Subject();
    m_superSubjectStripe = S_MULTISTRIPE;
    m_readOnly = false;
  }  
  
  public Subject getSubject()
  {
    return m_superSubject;
  }

  /**
   * This method should only be called when the user identity is from the default identity stripe
   */
  public String getUserName()
  {
    // Reads the held subject; returns null when no subject is held.
    Subject subject = m_superSubject;
    String username = null;
    if (subject != null)
    {
      if (SubjectUtil.isUserVirtual(subject))
      {
        username = SubjectUtil.getVirtualUserName(subject);
      }
      else
      {
        username = SubjectUtil.getUserName(subject);
      }
    }
    return username;
  }

  /**
   * This method should only be called when the user identity is from the default identity stripe
   */
  public String getIdentityDomain()
  {

    // Like getUserName, this uses the held subject and returns null when none is
    // held.
    Subject subject = m_superSubject;
    String idd = null;
    if (subject != null)
    {
      idd = SubjectUtil.getIdentityDomain(subject);
    }
    return idd;
  }


  /**
   * This method should only be called when the user identity is from the default identity stripe
   */
  public String getUserGuid()
  {
    String userguid;
    if (m_superSubject == null)
    {
      // A missing subject yields the literal text "null", not a null reference.
      userguid = "null";
    }
    else
    {
      PrincipalHolder principalHolder = SubjectUtil.getUserPrincipalHolder(m_superSubject);
      if(principalHolder != null)
      {
        userguid= principalHolder.getGUID();
        String username = principalHolder.getName();
        // Throws NullPointerException if the principal holder carries no name.
        if(username.equals("anonymous"))	  
        {
	      userguid = "ANONYMOUS_USER_GUID";   //use a fixed guid for the anonymous user
        }
        String uniqueName = principalHolder.getUniqueName();
        if(getTracer().isLoggable(Level.FINE))
        {
          getTracer().log(Level.FINE, "getUserGuid guid=" + userguid +" username=" + username + " uniqueName=" + uniqueName);
        }
      }
      else
      {
        // A subject without a user principal is treated as anonymous and gets the same fixed guid.
        userguid = "ANONYMOUS_USER_GUID";   //use a fixed guid for the anonymous user
        if(getTracer().isLoggable(Level.FINE))
        {
          getTracer().log(Level.FINE, "SubjectUtil.getUserPrincipalHolder get null from subject, use username instead as guid.\n" + m_superSubject);
        }
      }
    }
    return userguid;
  }
  
  /**
   * Synchronized with addSubject so the stripe map is not changed while being iterated.
   */
  public synchronized SubjectRoleEntryHolder[] getRoles()
  {
    // A set, so a role found under several stripes appears once; equality ignores the stripe, so
    // only one stripe label survives.
    Set<SubjectRoleEntryHolder> totalResultSet = new HashSet<SubjectRoleEntryHolder>();
    
    Set<String> stripes = m_subjectMap.keySet();
    
    for (Iterator<String> stripeIter = stripes.iterator(); stripeIter.hasNext();)
    {
      String aStripe = stripeIter.next();
      Subject aSubject = m_subjectMap.get(aStripe);
      
      Set<SubjectRoleEntryHolder> aRoleSet = getRolesFromSubject(aSubject, aStripe);
      if (aRoleSet != null)
      {
        totalResultSet.addAll(aRoleSet);
      }
      else
      {
        if (getTracer().isLoggable(Level.INFO))
          getTracer().log(Level.INFO, "RoleSet for " + aStripe + " is null");
      }      
    }
    
    // The array is sized from the merged set and filled in the set's iteration order, which is
    // unspecified.
    SubjectRoleEntryHolder[] subjectRoleEntryArray = new SubjectRoleEntryHolder[totalResultSet.size()];
    Iterator<SubjectRoleEntryHolder> entryIter = totalResultSet.iterator();
    int i=0;
    while (entryIter.hasNext())
    {
      subjectRoleEntryArray[i] = entryIter.next();
      
      if (getTracer().isLoggable(Level.FINEST))
        getTracer().log(Level.FINEST, "Found a role " + subjectRoleEntryArray[i]);

      i++;
    }

    return subjectRoleEntryArray;
  }
 
  /**
   * @param stripe -- The label of your stripe.
   */
  private Set<SubjectRoleEntryHolder> getRolesFromSubject(Subject subject, String stripe)
  {
    // A null subject yields an empty set, never null, so the null branch in getRoles is not
    // reached from here.
    Set<SubjectRoleEntryHolder> resultSet = new HashSet<SubjectRoleEntryHolder>();
    
    if(subject != null)
    {
      //Get the default identity domain specific roles
      try 
      {
        Set<PrincipalHolder> enterpriseRoles = SubjectUtil.getRolePrincipalHolder(subject);
        for(Iterator<PrincipalHolder> iter = enterpriseRoles.iterator(); iter.hasNext();)
        {
          PrincipalHolder holder = iter.next();
          resultSet.add(new SubjectRoleEntryHolder(holder, stripe));
        }
      }
      catch (JpsRuntimeException e)
      {
        if(getTracer().isLoggable(Level.FINE)) 
          getTracer().log(Level.FINE, "There is error while getRolePrincipalHolder from subject " + subject, e);
      }

      //Get the application specific roles
      Set<Principal> jpsRoleSet = new HashSet<Principal>();
      
      Set<Principal> applicationRoles = SubjectUtil.getJpsPrincipals(subject, JpsPrincipalType.JPS_APPLICATION_ROLE);
      if (applicationRoles != null)
      {
        jpsRoleSet.addAll(applicationRoles);
      }
     
      Principal authenticatedRole = SubjectUtil.getAuthenticatedRole(subject);
      if (authenticatedRole != null)
      {
        jpsRoleSet.add(authenticatedRole);
      }

      Principal anonymousRole = SubjectUtil.getAnonymousRole(subject);
      if (anonymousRole != null)
      {
        jpsRoleSet.add(anonymousRole);
      }
    
      for (Iterator<Principal> jpsRoleSetIter = jpsRoleSet.iterator(); jpsRoleSetIter.hasNext();)
      {
        Principal principal = jpsRoleSetIter.next();
        if (principal instanceof JpsRole)
        {
          resultSet.add(new SubjectRoleEntryHolder((JpsRole)principal,stripe));
        }
        else
        {
          // Any role principal that is not a JpsRole aborts the whole getRoles call.
          throw new RuntimeException("Unexpected role principal returned by the jps api." + principal.toString());
        }
      } 
    }    

    return resultSet;
  }
  
  /**
   * This method adds a new subject to the set of subjects already present in the SubjectHolder
   * And a parameter that identifies the stripe from which the subject got created
   * @param subject
   * @param stripe
   */
   public synchronized void addSubject(Subject subject, String stripe)
   {
	 if (m_readOnly)
	 {
	  throw new IllegalStateException("SubjectHolder is read only. Can not add new subject");
	 }
	  
	 // Never true for holders from either constructor, since both set a super subject; merging
	 // always happens here.
	 if (m_superSubject == null)
     {
       m_superSubject = subject;
     }
	 else
	 {
       // The super subject accumulates principals from every added subject, while the map keeps
       // each subject per stripe for role lookup.
       _mergeSubject(subject);	   
	 }
     // Adding a second subject for the same stripe replaces the earlier one in the map, but its
     // principals stay merged in the super subject.
     m_subjectMap.put(stripe, subject);
  }
  
   private void  _mergeSubject(Subject subject)
   {
     Set<Principal> principals=m_superSubject.getPrincipals();
     // Mutates the super subject's own principal set; throws if that subject has been made
     // read-only.
     principals.addAll(subject.getPrincipals());
   }
   
   public String toString()
   {
	   return m_superSubject ==null ? "Null Subject" : m_superSubject.toString(); 
   }
   
  
  /**
   * The tracer is transient, so it is created lazily again after deserialization.
   */
  protected EssTracer getTracer()
  {
    if (m_tracer == null)
    {
      m_tracer = EssTracer.getTracer(this.getClass());
    }
    return m_tracer;
  }

}
