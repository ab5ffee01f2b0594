/*
 * Checks the resource types of one application policy in a policy store against a master XML
 * policy store read from the view root, and reports each difference. The anonymous
 * JpsContextOperation opens both stores, builds a JDOM report skeleton in the shared fields doc,
 * root and resrcTypesElement, then passes both resource type lists to crossCheckResourceTypes.
 * That method matches entries by name and compares display name, description, matcher class,
 * actions delimiter and actions. When validateNow is set, differences become attributes in a
 * report that ResourceTypesValidationReportGenerator writes under the build metadata directory.
 * Otherwise each difference raises a ResourceViolationEvent and sets violation.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import oracle.antcore.violationevents.ResourceViolationEvent;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.api.policystore.PolicyServiceUtils;
import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.PolicyStoreType;
import oracle.security.jps.service.policystore.entitymanager.ResourceTypeManager;
import oracle.security.jps.service.policystore.info.resource.ResourceTypeEntry;
import oracle.security.jps.service.policystore.search.ComparatorType;
import oracle.security.jps.service.policystore.search.ResourceTypeSearchQuery;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ResourcesChecker extends JpsContextAntTask {

  private boolean debug = true;
  /**
   * Set to true whenever a difference is raised as an event, and stays true for the rest of this
   * task instance's life.
   */
  private boolean violation = false;
  /**
   * Selects the mode: true collects differences into the XML report, false raises one violation
   * event per difference.
   */
  private boolean validateNow = false;
  /**
   * Resolved against getBuildMetadata() when the report is written, so the validation_tests
   * subdirectory must already exist there.
   */
  private final String OUTPUT_FILE_NAME = "validation_tests" + File.separatorChar +
    "ResourcesTypesValidationOutput.xml";
  /**
   * Resolved against getAdeViewRoot() to find the master store whose resource types count as
   * allowed.
   */
  private static final String MASTER_RESOURCE_TYPES_FILE = "fabuildtools" + File.separatorChar + "lib" + File.separatorChar +
    "resource-types-jazn-data.xml";

  /**
   * Rebuilt on each run of the operation and read afterwards by the report generator, so the
   * report always reflects the latest check.
   */
  private Document doc;
  private Element root;
  private Element resrcTypesElement;

  public ResourcesChecker() {
    super();
  }

  public boolean isValidateNow() {
    return validateNow;
  }

    /**
     * Must be set before the operation runs, because crossCheckResourceTypes reads it for every
     * entry it checks.
     */
    public void setValidateNow(boolean validateNow) {
    this.validateNow = validateNow;
  }
    
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public boolean isDebug() {
    return debug;
  }

  /**
   * Pretty-prints the whole report document to the output file. A failure to open or write the
   * file, including a missing directory, is printed and then rethrown as an unchecked
   * RuntimeException.
   */
  private void ResourceTypesValidationReportGenerator (){
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
    try {

      FileOutputStream out =
        new FileOutputStream(new File(getBuildMetadata(), OUTPUT_FILE_NAME));
      outputter.output(doc, out);
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("Unable to write results to disc.");
    }

    return;
  }

  @Override
  protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
    return new JpsContextTemplate.JpsContextOperation() {
      public void execute(JpsContext context) {
        // Looks up the PolicyStore service from the JPS context the template supplies, and runs
        // the check against it.
        internal_execute(context.getServiceInstance(PolicyStore.class));
      }

      private void internal_execute(PolicyStore ps) {
        try {
          System.out.println("ResourcesChecker starting... ");
          // The skeleton has to exist before crossCheckResourceTypes runs, because that method
          // appends its results to resrcTypesElement.
          root = new Element("ResourceTypesValidationReport");
          root.setAttribute("JaznFile",
                            getPolicyStoreFile().getAbsolutePath());
          doc = new Document().setRootElement(root);
          resrcTypesElement = new Element("InvalidResourceTypes");
          root.addContent(resrcTypesElement);
          // The application name passed to the store is derived from the policy store file by
          // getSrcApp.
          ApplicationPolicy appPolicy =
            ps.getApplicationPolicy(getSrcApp(getPolicyStoreFile()));
          ResourceTypeManager rtm =
            appPolicy.getEntityManager(ResourceTypeManager.class);

          // The same query object is run against both stores, so both lists are gathered with
          // identical criteria.
          ResourceTypeSearchQuery q =
            new ResourceTypeSearchQuery(ResourceTypeSearchQuery.SEARCH_PROPERTY.ALL,
                                        false, ComparatorType.EQUALITY, null,
                                        SearchQuery.MATCHER.ANY);
          
          // Loading the resource type master file
          HashMap simpleHashMap = new HashMap();
          // These are the properties handed to PolicyServiceUtils.getPolicyStore for an XML store:
          // create set to "false" and the master file's absolute path as location.
          simpleHashMap.put("create","false");
          simpleHashMap.put("location", new File(getAdeViewRoot(), MASTER_RESOURCE_TYPES_FILE
                             ).getAbsolutePath());
          
          ApplicationPolicy resTypeAppPolicy = null;
          
          try {
            PolicyStore cleanResourceStore = PolicyServiceUtils.getPolicyStore(PolicyStoreType.XML, simpleHashMap, null);
             // The reference resource types are read from the "EmptyApp" application policy inside
             // the master store.
             resTypeAppPolicy = cleanResourceStore.getApplicationPolicy("EmptyApp");
          } catch (JpsException e) {
            e.printStackTrace();
          }

          ResourceTypeManager rtmSourceOfTruth = resTypeAppPolicy.getEntityManager(ResourceTypeManager.class);
                    
          // Argument order matters: entries of the first list are checked against the second, so
          // the task's own store goes first and the master store second.
          crossCheckResourceTypes(rtm.getResourceTypes(q),
                                  rtmSourceOfTruth.getResourceTypes(q));

          // In report mode the file is written now. In event mode the violations were already
          // raised entry by entry during the cross-check.
          if (validateNow) {
           ResourceTypesValidationReportGenerator();
          } else if (violation) {
          }

        } catch (PolicyObjectNotFoundException e) {
          // Lookup failures are printed and swallowed, so no report is written for that run.
          e.printStackTrace();
        } catch (PolicyStoreException e) {
          e.printStackTrace();
        }
        
       
      }

      // Builds a name-keyed map of the master types, then walks the store's types and compares
      // each one field by field. For example, if the master has type T with actions {read, write}
      // and the store has T with actions {read, delete} and a different description, report mode
      // yields a resourceType element with name="T", a description attribute and a ResourceActions
      // child holding action "delete". Event mode raises two events for the same input.
      private void crossCheckResourceTypes (List<ResourceTypeEntry> resourceTypes, List<ResourceTypeEntry> allowedResourceTypes) {
        Element rtElement = new Element("resourceTypeElements"); // rt stands for Resource Type
        // Keyed by name with HashMap.put, so if the master list holds a duplicate name, the later
        // entry replaces the earlier one.
        Map<String,ResourceType> masterRTMap = new HashMap<String,ResourceType>();
        for (ResourceTypeEntry masterRT : allowedResourceTypes)           
              masterRTMap.put(masterRT.getName(), new ResourceType(masterRT.getName(), 
                                                                    masterRT.getDisplayName(), 
                                                                    masterRT.getDescription(), 
                                                                    masterRT.getResourceMatcherClassName(),
                                                                    masterRT.getActionsDelimiter(),
                                                                    masterRT.getActions()));

        Map<String,ResourceType> inJaznRTMap = new HashMap<String,ResourceType>();
        for (ResourceTypeEntry inJaznRTEntry: resourceTypes) {
          
          // Records whether the name attribute has been written. It also decides whether the
          // element joins the report, so a type with no differences adds nothing.
          boolean nameSet = false;        
          
          inJaznRTMap.put(inJaznRTEntry.getName(), new ResourceType(inJaznRTEntry.getName(), 
                                                                    inJaznRTEntry.getDisplayName(), 
                                                                    inJaznRTEntry.getDescription(), 
                                                                    inJaznRTEntry.getResourceMatcherClassName(),
                                                                    inJaznRTEntry.getActionsDelimiter(),
                                                                    inJaznRTEntry.getActions()));
          
          // A null here means the master store has no type with this name.
          ResourceType rt = masterRTMap.get(inJaznRTEntry.getName());
          Element nameElement = new Element("resourceType");
          
          // An unknown type skips every field comparison. In report mode it is listed with only
          // its name attribute.
          if (rt == null) {
            
             if(validateNow) {
                nameElement.setAttribute("name", inJaznRTEntry.getName());
                info("Resource type " + inJaznRTEntry.getName() + " is invalid");
                nameSet = true;
              } else {
              raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                               inJaznRTEntry.getName() +
                                               " is an invalid resourceType"));
              info("Resource type is invalid");
              violation = true;
            }
          } else {
              
              // These comparisons run on the policy-store values. A null on one side only
              // counts as a mismatch, and two nulls count as equal.
              if (!Objects.equals(inJaznRTEntry.getDisplayName(), rt.displayName)){
                 if (validateNow) {
                   if (!nameSet) {
                       nameElement.setAttribute("name", inJaznRTEntry.getName());
                       nameSet = true;
                   }
                   // String.valueOf writes a null value as the text "null", so the attribute
                   // always gets a string.
                   nameElement.setAttribute("displayName", String.valueOf(inJaznRTEntry.getDisplayName()));
                } else {
                  raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                   inJaznRTEntry.getDisplayName() +
                                                   " is invalid name for resource name "+ inJaznRTEntry.getName()));
                  violation = true;
                 }
               }
              
             if (!Objects.equals(inJaznRTEntry.getDescription(), rt.description)){
                if (validateNow) {
                  if (!nameSet) {
                      nameElement.setAttribute("name", inJaznRTEntry.getName());
                      nameSet = true;
                  }
                  nameElement.setAttribute("description", String.valueOf(inJaznRTEntry.getDescription()));
                } else {
                  raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                   inJaznRTEntry.getDescription() +
                                                   " is invalid description for resource name "+ inJaznRTEntry.getName()));
                 violation = true;
                }
              }
              
              if (!Objects.equals(inJaznRTEntry.getResourceMatcherClassName(), rt.matcherClass)){
                 if (validateNow) {
                   if (!nameSet) {
                     nameElement.setAttribute("name", inJaznRTEntry.getName());
                     nameSet = true;
                   }
                   nameElement.setAttribute("className", String.valueOf(inJaznRTEntry.getResourceMatcherClassName()));
                 } else {
                  raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                inJaznRTEntry.getResourceMatcherClassName() +
                                                " is invalid ClassName for resource name "+ inJaznRTEntry.getName()));
                  violation = true;
                 }
              }
              
             if (!Objects.equals(inJaznRTEntry.getActionsDelimiter(), rt.actionsDelimiter)){
                 if (validateNow) {
                   if (!nameSet) {
                     nameElement.setAttribute("name", inJaznRTEntry.getName());
                     nameSet = true;
                   }
                   nameElement.setAttribute("actionsDelimiter", String.valueOf(inJaznRTEntry.getActionsDelimiter()));
                 } else {
                   raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                   inJaznRTEntry.getActionsDelimiter() +
                                                   " is invalid actionDelimiter for resource name "+ inJaznRTEntry.getName()));
                   violation = true;
                 }
              }
              
             // Only store actions missing from the master set are reported. Master actions absent
             // from the store are not checked.
             Set<String> inJaznRTEntryActions = inJaznRTEntry.getActions();
             // Attached whenever the type exists in the master, so every reported known type
             // carries a ResourceActions child, which may be empty.
             Element rtActionsElement = new Element("ResourceActions");
             nameElement.addContent(rtActionsElement);
             
             // This case raises an event in both modes, since it does not look at validateNow. The
             // message path is cut to begin at the "fusionapps" segment of the store file's path.
             if (rt.actions == null && inJaznRTEntryActions != null) {
                 String path = getPolicyStoreFile().getPath();
                 path = path.substring(path.indexOf("fusionapps"));
               raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                path+":  " + inJaznRTEntry.getName() +
                                                " should have had empty actions"));
               violation = true;
               
             } else {
                
                 if (inJaznRTEntryActions != null) {
                    for (String inJaznRTEntryAction : inJaznRTEntryActions) {
                      
                           // An action is accepted only when the master set exists and contains
                           // it.
                           if (rt.actions != null && rt.actions.contains(inJaznRTEntryAction)) continue;
                            
                           if (validateNow) {
                             if (!nameSet) {
                                 nameElement.setAttribute("name", inJaznRTEntry.getName());
                                 nameSet = true;
                              }
                              
                              Element actionElement = new Element("action");
                              actionElement.addContent(inJaznRTEntryAction);
                              rtActionsElement.addContent(actionElement);
                          } else {
                             raise(new ResourceViolationEvent(getPolicyStoreFile(),
                                                              inJaznRTEntryAction +
                                                              " is invalid action for resource name "+ inJaznRTEntry.getName()));
                             info("Resource type is invalid");
                             violation = true;
                          }      
                      }
                 }
             }
              
          }
          
          // Only types with at least one recorded difference are added to the report.
          if (nameSet) rtElement.addContent(nameElement);
          
       }

        // The container of reported types is added to the report once per call, and only in report
        // mode.
        if(validateNow)
         resrcTypesElement.addContent(rtElement);
      }

      };

  }

  /**
   * Holds a snapshot of the six compared fields of one resource type. It is an inner class, so
   * each instance belongs to an enclosing ResourcesChecker.
   */
  class ResourceType {
      String name;
      String displayName;
      String description;
      String matcherClass;
      String actionsDelimiter;
          Set<String> actions;

      ResourceType(String name, String displayName, String description, String matcherClass,
          String actionsDelimiter, Set<String> actions) {

          this.name = name;
          this.displayName = displayName;
          this.description = description;
          this.matcherClass = matcherClass;
          this.actionsDelimiter = actionsDelimiter;
          this.actions = actions;
      }
      
     /**
      * Two ResourceType objects are equal exactly when their toString outputs match, so field
      * order and the set's iteration order of actions both count.
      */
     public boolean equals(Object rt)  {
          
        // a reference to the current object is equal
       if (this == rt) {
         return true;
       }
       // a null object cannot be equal
       if (rt == null) {
         return false;
       }

       // objects of different class cannot be compared.
       if (rt.getClass() == getClass()) {
         ResourceType r = (ResourceType) rt;
         return toString().equals(r.toString());
       } else {
         return false;
       }
          
      }
     
      
     @Override
    public String toString() {
        String actionsStr = "";
        
        for (String action: actions) {
            actionsStr += action;
        }
       
       return name + " " +  displayName + " " + description + " " + matcherClass + " " + actionsDelimiter
               + " " + actionsStr;
    }
  }
}
