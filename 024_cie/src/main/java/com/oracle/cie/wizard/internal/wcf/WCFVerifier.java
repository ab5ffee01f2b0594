package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardConfigurationLoader;
import com.oracle.cie.wizard.internal.engine.DefaultWizardConfiguration;
import com.oracle.cie.wizard.internal.engine.WizardTaskFactory;
import com.oracle.cie.wizard.internal.wcf.xml.TargetType;
import com.oracle.cie.wizard.tasks.InvalidTaskException;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskFactory;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.TaskDefinition;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.TaskProperty;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

/**
 * WCFVerifier verifies:
 *      1) .wcf file is valid against schema
 *      2) String types used for wcf properties are valid.
 *      3) Type constraints match those levied by task programming classes.
 *
 */
public class WCFVerifier
{
    /**
     * Public and mutable so main can swap it for a log file. The default PrintWriter auto-flushes
     * to standard error.
     */
    public static Writer s_logWriter = new PrintWriter(System.err, true);
    /**
     * Exit code when any check fails. main also uses -1 for usage, -2 for a missing WCF name and
     * -3 for a plan loading error.
     */
    public static final int VERIFICATION_FAILED = -4;

    /**
     * Verifies a WCF file.
     *
     * @param wcfName String
     * @return boolean
     * @throws ExecPlanException if a problem occurs loading the plan.
     */
    public static boolean verifyWCF(String wcfName)
        throws ExecPlanException
    {
        // A null target means every target in every loaded file is checked.
        return verifyWCFTarget(wcfName, null);
    }

    /**
     * Verifies a Target within a WCF file.  If targetName is null, all targets in the
     * wcf are verified.
     *
     * @param wcfName String
     * @param targetName String
     * @return boolean
     * @throws ExecPlanException if a problem occurs loading the plan.
     */
    public static boolean verifyWCFTarget(String wcfName,
                                          String targetName)
        throws ExecPlanException
    {
        WizardTaskFactory factory = new WizardTaskFactory();
        // Task classes load through the same class loader used elsewhere in this class to load
        // task implementations and to resolve resources, so every check sees the same classpath.
        factory.setTaskClazzLoader(WCFVerifier.class.getClassLoader());

        StringBuilder sb = new StringBuilder("#### Verifying WCF [");
        sb.append(wcfName).append("]  Target [");

        if(targetName == null)
        {
            sb.append("All");
        }
        else
        {
            sb.append(targetName);
        }

        sb.append("]...");
        // sb is kept and reused at the end, where the overall outcome is appended to this same
        // header.
        log(sb.toString() + "\n");

        boolean success = true;

        WCFWorkflow tw = new WCFWorkflow();

        WCFFileValidationEventHandler wcfFileValidationEH =
                new WCFFileValidationEventHandler();

        // Schema problems reach the handler while init runs, so the handler's set is only complete
        // after this call.
        tw.init(null,
                wcfName,
                targetName,
                WCFVerifier.class.getClassLoader(),
                wcfFileValidationEH);

        // This is the handler's own set, not a copy.
        Set<String> wcfProblemSet =
                wcfFileValidationEH.getWcfProblems();  // to capture wcf file validation problems

        StringBuilder wcfStringBuilder =
                new StringBuilder("## Verifying WCF File [" + wcfName + "]...");

        log ("\t* " + wcfStringBuilder);

        if(wcfProblemSet.isEmpty())
        {
            log("SUCCESS!\n");
        }
        else
        {
            success = false;
            log("FAILURE!\n");

            for(String wcfProblem : wcfProblemSet)
            {
                log("\t* " + wcfProblem + "\n");
            }
        }

        // The loaded files can include more than the named one. Task definitions are checked in
        // every loaded file.
        for(WCFWrapper wcfWrapper : tw.getLoadedWCFs())
        {
            log("### Verifying WCF [" + wcfWrapper.getWcFileName() + "]...\n");

            // verify task definitions.
            Map<String, TaskDefinitionWrapper> taskDefMap = wcfWrapper.getTaskDefinitionMap();

            for(TaskDefinition taskDef : taskDefMap.values())
            {
                if(!verifyTaskVsDefinition(factory, taskDef))
                {
                    success = false;
                }
            }

            // verify targets.
            java.util.List<Target> targets = new ArrayList<Target>();

            // verify this wcf and target
            if(targetName == null)
            {
                // need to verify all the targets.
                for(TargetType t : wcfWrapper.getWCFile().getTargets())
                {
                    targets.add(wcfWrapper.createTargetWrapper(t.getName()));
                }
            }
            else
            {
                // With a named target, only the file whose name equals wcfName gets the target
                // check. Other loaded files get only their task definitions checked.
                if(wcfName.equals(wcfWrapper.getWcFileName()))
                {
                    targets.add(wcfWrapper.createTargetWrapper(targetName));
                }
            }

            for(Target target : targets)
            {
                if(!verifyTarget(factory, target))
                {
                    success = false;
                }
            }

            log("### Finished Verifying WCF [" + wcfWrapper.getWcFileName() + "]...\n");
        }

        // The final line repeats the opening header, followed by the combined outcome of all
        // checks.
        log(sb.append((success ? "SUCCESS!" : "FAILURE!")).append("\n\n").toString());

        return success;
    }

    /**
     * Verifies a target.
     *
     * @param factory WizardTaskFactory
     * @param target Target
     * @return boolean true if the target verification succeeds.
     */
    private static boolean verifyTarget(WizardTaskFactory factory,
                                        Target target)
    {
        log("## Verifying Target [" + target.getName() + "]...");

        List<String> problems = verifyEntryElements(factory, target.getEntries());

        if(problems.isEmpty())
        {
            log ("SUCCESS!\n");
        }
        else
        {
            log("FAILURE:\n");
            for(String problem : problems)
            {
                log("\t\t* " + problem + "\n");
            }
        }

        // Every problem is logged before the result is returned, so callers only need the boolean.
        return problems.isEmpty();
    }

    private static List<String> verifyEntryElements(WizardTaskFactory factory,
                                                    List<EntryElem<?>> entries)
    {
        // Problems from nested switch branches and loop bodies all collect into one flat list.
        List<String> problems = new ArrayList<String>();

        // verify each task in this block.
        for(EntryElem<?> entry : entries)
        {
            // isAssignableFrom also accepts subclasses. Entry kinds other than task, switch and
            // loop are skipped without any report.
            if(TaskEntryElem.class.isAssignableFrom(entry.getClass()))
            {
                problems.addAll(verifyTaskEntry(factory, (TaskEntryElem)entry));
            }
            else if (SwitchElem.class.isAssignableFrom(entry.getClass()))
            {
                String defaultBranchName = ((SwitchElem)entry).getDefaultBranchName();
                // Validate whether the default branch is defined or not
                if(defaultBranchName != null)
                {
                    boolean defaultBranchExist = false;
                    // The default branch must equal one of the branch keys exactly; the comparison
                    // is case-sensitive.
                    for(String branchKeyinSwitch : ((SwitchElem)entry).getBranchKeys())
                    {
                        if(branchKeyinSwitch.equals(defaultBranchName))
                        {
                            defaultBranchExist = true;
                            break;
                        }
                    }

                    if(!defaultBranchExist)
                    {
                        problems.add("Switch block [" + ((SwitchElem)entry).getXmlObject().getProperty() +
                                "] has invalid default branch:" + defaultBranchName);
                    }
                }
                // Validate the task entries in the branch of Switch block.
                for(String branchKeyinSwitch : ((SwitchElem)entry).getBranchKeys())
                {
                    // Branches are checked recursively, so switches and loops nested at any depth
                    // are covered.
                    problems.addAll(verifyEntryElements(factory,
                                                        ((SwitchElem)entry).getBranchEntries(branchKeyinSwitch)));
                }
            }
            else if (LoopElem.class.isAssignableFrom(entry.getClass()))
            {
                // Only the loop body's entries are checked; nothing else about the loop is checked
                // here.
                problems.addAll(verifyEntryElements(factory, ((LoopElem)entry).getLoopBody().getEntries()));
            }
        }

        return problems;
    }

    /**
     * Verify a task entry element.
     *
     * @param factory WizardTaskFactory
     * @param entry TaskEntryElem
     * @return List&lt;String&gt; empty if no problems.
     */
    private static List<String> verifyTaskEntry(WizardTaskFactory factory,
                                                TaskEntryElem entry)
    {
        List<String> problems = new ArrayList<String>();

        TaskDefinition taskDef = entry.getTaskDefinition();

        // Without a definition nothing can be compared or instantiated, so this is the only
        // problem reported.
        if(taskDef == null)
        {
            problems.add(entry.getName() + " has no corresponding task definition.");
            return problems;
        }

        // first, verify general problems with types.
        problems.addAll(verifyTaskEntryVsTaskDef(entry , taskDef));

        // Now, create and configure the task
        try
        {
            // This instantiates the task and applies the entry's values through its setters. An
            // InvalidTaskException becomes a reported problem and does not stop the verification.
            factory.configureTask(factory.createTask(taskDef), entry);
        }
        catch(InvalidTaskException e)
        {
            problems.add(entry.getName() + ": " + e);
        }

        return problems;
    }


    /**
     * Verify the task entry against the definition.  This basically verifies
     * that all "required" properties are set and nothing extra.  This also
     * does an evaluation of the types.  Note that this is insufficient for determining
     * wild-card types (which can only be evaluated at run-time).
     */
    private static List<String> verifyTaskEntryVsTaskDef(TaskEntry entry,
                                                         TaskDefinition taskDef)
    {
        List<String> problems = new ArrayList<String>();

        final String taskName = entry.getName();

        // make sure all properties set in the entry are in the definition.  Also check to make sure
        // all "required" properties are set.
        List<String> defProps = new ArrayList<String>(taskDef.getPropertyNames());
        // The definition's names are copied, so remove() below leaves the definition unchanged.
        // After the loop, defProps holds only the properties this entry does not set.
        Collection<String> taskAttrs = entry.getAttributeMap().keySet();
        //List of all task properties present in the Task Definition
        List<String>  definedTaskAttrs = new ArrayList<String>();
        for(String attr : taskAttrs)
        {
            // remove returns false when the entry sets a name the definition lacks. Such names are
            // reported and left out of the type checks below.
            if(!defProps.remove(attr))
            {
                // property not in task definition
                problems.add(taskName + ": " + "Property [" + "\"" + attr + "\"" +
                             "] is not defined in the task definition." );
            }
             else
            {
                definedTaskAttrs.add(attr);
            }
        }

        // Only properties left unset are checked here. A required property that has a default is
        // still reported.
        for(String prop : defProps)
        {
            if(taskDef.getProperty(prop).isRequired())
            {
                // Add the "Required Property
                problems.add(taskName + ": " + "Required property [" + "\"" + prop +
                             "\"" + "] is not set." );
            }
        }
        for(String defTaskAttr : definedTaskAttrs)
        {
            switch(taskDef.getProperty(defTaskAttr).getType())
            {
                case CLASS: //Check if the Property Class is present in the classpath
                    try
                    {
                        List<String> klass = taskDef.getProperty(defTaskAttr).getTypeConstraints();
                        // The value must name a loadable class. It must also be assignable to
                        // every constraint, with one problem per failing constraint. With no
                        // constraints, only loadability is checked.
                        Class clazz = Class.forName(entry.getAttributeMap().get(defTaskAttr));
                        for(String klassName : klass)
                        {
                            if (!Class.forName(klassName).isAssignableFrom(clazz))
                            {
                                problems.add("Class: \"" + clazz.getName() + "\"" +" does not " +
                                             "extends the SuperClass/Interface " +
                                             "provided in the task definition: " + "\""+klass + "\"");
                            }
                        }
                    }
                    catch(ClassNotFoundException e)
                    {
                        // A constraint class that cannot be found also lands here and is reported
                        // as the value's class being missing.
                        problems.add("Class: " + "\"" +entry.getAttributeMap().get(defTaskAttr) + "\""
                                + " is not present in the classpath." );
                    }
                    break;

                case BOOLEAN: //Check if the boolean is matching to the values: "true" or "false"
                    // The match ignores case, so "TRUE" and "False" pass. A null value fails both
                    // comparisons and is reported.
                    if(!Boolean.TRUE.toString().equalsIgnoreCase(entry.getAttributeMap().get(defTaskAttr))
                        && !Boolean.FALSE.toString().equalsIgnoreCase(entry.getAttributeMap().get(defTaskAttr)))
                    {
                        problems.add(" Property ["+entry.getAttributeMap().get(defTaskAttr)+
                                    "] can have only BOOLEAN values." + " \n");
                    }
                    break;

                case RESOURCE: // Check if the resource named by the Property value is
                               // present in the classpath
                       String val = entry.getAttributeMap().get(defTaskAttr);
                       // The value is a classpath resource path, looked up through this class's
                       // loader.
                       if(WCFVerifier.class.getClassLoader().getResource(val) == null)
                       {
                           problems.add("Resource: \"" + entry.getAttributeMap().get(defTaskAttr) + "\""
                                       + " is not present in the classpath." );
                       }
                       break;

                case RESOURCE_KEY:
                    // Check if the Resource Key matches to any of local static bundles
                    try
                    {
                        // The key is looked up in the entry's namespace. A missing bundle throws,
                        // while a key that resolves to an empty string is reported as not
                        // matching.
                        String str = ResourceBundleManager.getString(entry.getNamespace(),
                                                                     entry.getAttributeMap().get(defTaskAttr));
                        if ( str== null || str.isEmpty())
                        {
                            problems.add("Resource Key: \"" +
                                         entry.getAttributeMap().get(defTaskAttr)+
                                         "\" does not match any of the resource keys " +
                                         "defined in the Task Definition. \n");
                        }
                    }
                    catch (MissingResourceException mre)
                    {
                        problems.add("MissingResourceException: " + mre + "\n");
                    }
                    break;

                case ENUM: // Check if the Property values matches to any of the enumerated values defined in
                           // the Task Definition
                    /* If no value is set for the property,
                     * entry.getAttributeMap().get(defTaskAttr) will return null and a problem is reported.
                     * But if some value is set for that placeholder, it should match to the list of values
                     * defined for that placeholder
                     */
                    if(!taskDef.getProperty(defTaskAttr).getTypeConstraints().isEmpty())
                    {
                        if(entry.getAttributeMap().get(defTaskAttr) == null)
                        {
                            // Property value is left blank.
                            problems.add("Enumerated Value for Task Property: \"" + defTaskAttr +"\"" +
                                    " is left blank.");
                        }
                        else if(!taskDef.getProperty(defTaskAttr).getTypeConstraints().
                                contains(entry.getAttributeMap().get(defTaskAttr)))
                        {
                            problems.add("Enumerated Value: \"" +
                                         entry.getAttributeMap().get(defTaskAttr)+ "\"" +
                                         " does not match any of the values which are defined " +
                                         "in the Task Definition. \n");
                        }
                    }
                    else
                    {
                        // If type constraints are empty
                        problems.add("Enumerated Values for Task Property: \""
                                     + defTaskAttr + "\"" +
                                     " needs to be defined explicitly in "
                                     +"Task Definition: "+taskDef.getName() +
                                     " and can not be left EMPTY. \n");
                    }
                    break;
                    //Nothing to verify for these types
                case OBJECT_STORE_KEY:
                // These types accept any value, so there is nothing to check at definition time.
                case LITERAL:
                    break;
            }
        }
        return problems;
    }

    /**
     * Verifies that the task definition corresponds to its implementation.
     *
     * @param factory TaskFactory configured with a class loader.
     * @param taskDef TaskDefinition
     * @return boolean true if it succeeds.
     */
    private static boolean verifyTaskVsDefinition(TaskFactory factory,
                                                  TaskDefinition taskDef)
    {
        if(taskDef == null)
        {
            // Unlike the other checks, a null definition throws instead of adding a problem.
            throw new IllegalArgumentException("Task definition must be non-null!");
        }

        final String taskName = taskDef.getName();

        log("# Verifying Task Definition [" + taskName +
            "] class [" + taskDef.getClassName() + "] ... ");

        List<String> problems = new ArrayList<String>();

        // load the class and check its annotations and setter methods.
        try{
            String clazzName = taskDef.getClassName();
            Class<?> clazz = WCFVerifier.class.getClassLoader().loadClass(clazzName);

            TaskDescription taskDescr = clazz.getAnnotation(TaskDescription.class);
            if(taskDescr == null)
            {
                problems.add("Class does not define " +
                             TaskDescription.class.getName() + " annotation.");
            }
            else
            {
                // check the caching policy and the name.
                if(!"_UNSET_".equals(taskDescr.name()))
                {
                    if(!taskDescr.name().equals(taskDef.getName()))
                    {
                        problems.add("name in " + TaskDescription.class.getSimpleName() +
                                     " does not match task definition.");
                    }
                }
                // The caching policy is always compared, with no unset marker.
                if(taskDescr.cachingPolicy() != taskDef.getCachingPolicy())
                {
                    problems.add("caching-policy in " + TaskDescription.class.getSimpleName() +
                                 " does not match task definition.");
                }
            }

            problems.addAll(verifyProperties(taskDef, clazz));

            // The task is created only to prove it can be instantiated; the instance is discarded.
            factory.createTask(taskDef);
        }
        catch (ClassNotFoundException e)
        {
            problems.add(e.getMessage());
        }
        catch (InvalidTaskException e)
        {
            problems.add("Unable to instantiate task: " + e);
        }
        catch (Exception x)
        {
            // something we did not consider.
            problems.add("Unable to verify task: " + x);
        }

        if(problems.isEmpty())
        {
            log ("SUCCESS!\n");
        }
        else
        {
            log("FAILURE:\n");
            for(String problem : problems)
            {
                log("\t\t* " + problem + "\n");
            }
        }

        return problems.isEmpty();

    }

    /**
     * Verify the properties in the task implementation (class).  Check annotations, types,
     * setter methods.
     *
     * @param taskDef TaskDefinition
     * @param clazz Class
     * @return List&lt;String&gt; problems.
     */
    private static List<String> verifyProperties(TaskDefinition taskDef,
                                                 Class<?> clazz)
    {
        List<String> problems = new ArrayList<String>();

        // get all setter methods.
        HashMap<String, Method> setters = new LinkedHashMap<String, Method>();

        // The walk climbs to Object, and getDeclaredMethods includes non-public methods. A
        // same-named setter in a superclass replaces the one found in the subclass.
        for(Class<?> c = clazz; c != null; c = c.getSuperclass())
        {
            for(Method method : c.getDeclaredMethods())
            {
                int mods = method.getModifiers();
                Class<?>[] paramTypes = method.getParameterTypes();

                // check for a setter
                if(((mods & Modifier.PUBLIC) != 0) &&
                   ((mods & Modifier.STATIC) == 0) &&
                   method.getName().startsWith("set") &&
                   method.getReturnType() == void.class &&
                   paramTypes.length == 1 &&
                   paramTypes[0] == String.class)
                {
                    // We have a setter method.
                    setters.put(method.getName(), method);
                }
                else if(method.getAnnotation(TaskAttribute.class) != null)
                {
                    // invalid method...
                    problems.add(TaskAttribute.class.getSimpleName() +
                                 " is set on invalid method [" + method +
                                 "]. The singnature must be: public void setXXX(String v)");
                }
            }
        }

        for(String propName : taskDef.getPropertyNames())
        {
            // first check to see if we have a method.
            String methodName = "set" + Character.toUpperCase(propName.charAt(0)) + propName.substring(1);

            // Removing matched setters leaves, at the end, only the setters that no property
            // claims.
            Method method = setters.remove(methodName);

            if(method == null)
            {
                // cannot set property.
                problems.add("Class has no setter method for property [" + propName + "]");
            }
            else
            {
                TaskAttribute taskAttr = method.getAnnotation(TaskAttribute.class);

                if(taskAttr == null)
                {
                    problems.add(method.getName() + " method doesn't have " +
                                 TaskAttribute.class.getSimpleName() +
                                 " annotation.");
                }
                else
                {
                    TaskProperty prop = taskDef.getProperty(propName);

                    // check that required property is same as annotation.
                    if(taskAttr.required() != prop.isRequired())
                    {
                        problems.add("[" + propName + "] property " +
                                     "\"required\" attribute doesn't match " +  TaskAttribute.class.getSimpleName());
                    }

                    // check default values.
                    String tAttrDflt = taskAttr.defaultValue();

                    // The default-value marker is "__UNSET__" with two underscores, unlike the
                    // "_UNSET_" name marker above. It is treated as no default.
                    if(tAttrDflt.equals("__UNSET__"))
                    {
                        tAttrDflt = null;
                    }

                    String propDflt = prop.getDefaultValue();

                    // Null-safe comparison: both absent matches, and exactly one absent is a
                    // mismatch.
                    if((tAttrDflt == null && propDflt != null) ||
                       (tAttrDflt != null && !tAttrDflt.equals(propDflt)))
                    {
                        problems.add("[" + propName + "] property " +
                                     "\"defaultValue\" attribute doesn't match " +
                                     TaskAttribute.class.getSimpleName()+". " +
                                     propName + " property has default value as: " + propDflt + " and " +
                                     "Task Attribute " + TaskAttribute.class.getSimpleName() + "has default value "
                                     + "as: " + tAttrDflt );
                    }

                    // Verify the Type of the Property
                    if(taskAttr.type() != prop.getType())
                    {
                        problems.add("["+propName + "] property " +
                                     "\"Type\" attribute doesn't match Type of "+
                                     TaskAttribute.class.getSimpleName() + " annotation. \n"+
                                     "Property: " + propName +" has Attribute Type: "+
                                     prop.getType().name() +" and "+
                                     TaskAttribute.class.getSimpleName() + " annotation "+
                                     "has Attribute Type: " + taskAttr.type().name());
                    }
                    else
                    {
                        // Constraints and per-type rules are checked only when the declared types
                        // agree. Otherwise the type mismatch is the one reported problem.
                        verifyTypeConstraints(prop, taskAttr, propName, problems);

                        switch(prop.getType())
                        {
                            // ENUM needs at least one listed value, which matches the entry-level
                            // ENUM check.
                            case ENUM: if(prop.getTypeConstraints().isEmpty())
                                       {
                                           problems.add(" Property [" + propName + "] has " + "\"Type\": " +
                                                        "\""+prop.getType()+"\"" +
                                                        " . It has \"EMPTY\" TypeConstraints List." + "\n");
                                       }
                                       break;

                            // Each CLASS constraint must be loadable and neither private nor
                            // final. For example, a final constraint class is reported.
                            case CLASS: if(!prop.getTypeConstraints().isEmpty())
                                        {
                                            for(String propTypeConstraints : prop.getTypeConstraints())
                                            {
                                                try
                                                {
                                                    Class clazzname = Class.forName(propTypeConstraints);
                                                    if(Modifier.isPrivate(clazzname.getModifiers()))
                                                    {
                                                        problems.add(" \"Type Constraint\" for [" + propName +
                                                                     "] property is a Class one of the Class Modifiers as PRIVATE. " +
                                                                     "The Class is: " + "\""+clazzname + "\"" +
                                                                     " Classes should not have any of the modifier " +
                                                                     "as PRIVATE if it is used as a Type Contraint.");
                                                    }

                                                    if(Modifier.isFinal(clazzname.getModifiers()))
                                                     {
                                                         problems.add(" \"Type Constraint\" for [" + propName +
                                                                      "] property is a Class whose one of the Class " +
                                                                      "Modifier is FINAL. The Class Name is: " +
                                                                      "\""+clazzname+"\"" +
                                                                      " Classes should not have any of the modifier "+
                                                                      "as FINAL if it is to be used as a Type Contraint.");
                                                     }
                                                }
                                                catch(ClassNotFoundException e)
                                                {
                                                    problems.add(" \"Type Constraint\" for [" + propName +
                                                                  "] property is a Class: " +
                                                                  "\""+propTypeConstraints+"\"" +
                                                                  " which is not present in the classpath." );
                                                }
                                            }
                                        }
                                        break;

                            case BOOLEAN:
                            case LITERAL:
                            case RESOURCE:
                            case RESOURCE_KEY:
                            // These types must carry no constraints at all.
                            case OBJECT_STORE_KEY:
                                               // If type constraints are not empty
                                               if(!prop.getTypeConstraints().isEmpty())
                                               {
                                                   problems.add(" Property [" + propName + "] has " + "\"Type\": " +
                                                                "\""+prop.getType()+"\"" +
                                                                " . It  can not be restricted with any constraint. "+
                                                                "\n");
                                               }
                                               break;
                                   }
                               }
                           }
                       }
                   }
                   // check that all setter methods are accounted for..
                   for(String methodName : setters.keySet())
                   {
                       problems.add("Found public mutator not defined in task definition: " + methodName);
                   }

                   return problems;
                }

    /**Verifies type constraints are same in Task Definition and
     * {@link com.oracle.cie.wizard.tasks.TaskAttribute} annotation.
     * No duplicate values should be present in Task Definition type constraints.
     * Also, there should not be any extra value defined in Task Definition against
     * annotation.
     * There should be exact matching of type constraints between Task Definiton and
     * annotation.
     *
     * @param prop TaskProperty
     * @param taskAttr TaskAttribute
     * @param propName String
     * @param problems List to which found problems are added
     */
    private static void verifyTypeConstraints(TaskProperty prop, TaskAttribute taskAttr,
                                              String propName, List<String> problems)
    {
        // The annotation array is copied into a mutable list because removeAll below changes it.
        ArrayList<String> typeConstraintsList =
                                    new ArrayList<String>(Arrays.asList(taskAttr.typeConstraints()));
        ArrayList<String> matchingTypeContraints = new ArrayList<String>();
        ArrayList<String> extraPropTypeContraints = new ArrayList<String>();
        ArrayList<String> duplicatePropTypeContraints = new ArrayList<String>();
        /* This HashSet is used to detect duplicates.
         * Idea is to push every Type Constraint in it one by one.
         * So, if there are any duplicates present in the task definition,
         * the add call will not succeed and will give warning of duplication
         */
        HashSet<String> uniqueTypeConstraints = new HashSet<String>();
        for(String propTypeConstraints : prop.getTypeConstraints())
        {
            /* Collect all the duplicate values of Type Constraints in Task definiton
             * An Exclusive list of "duplicatePropTypeContraints" is maintained
             */
            if(!uniqueTypeConstraints.add(propTypeConstraints))
            {
                duplicatePropTypeContraints.add(propTypeConstraints);
                continue;
            }

            // Example: definition [A, A, B] and annotation [A, C] give matching [A], duplicates
            // [A], extra [B], and after removeAll, mismatching [C].
            int propIndex =
                    typeConstraintsList.indexOf(propTypeConstraints);
            if(propIndex > -1)
            {
                matchingTypeContraints.add(propTypeConstraints);
            }
            else
            {
                // Not a part of Type Constraints Literal
                extraPropTypeContraints.add(propTypeConstraints);
            }
        }
        // What remains are the annotation values missing from the definition. removeAll drops
        // every occurrence, so duplicates inside the annotation are not reported.
        typeConstraintsList.removeAll(matchingTypeContraints);
        // Any of the three lists being non-empty yields one combined problem for the property.
        if(!typeConstraintsList.isEmpty() || (!extraPropTypeContraints.isEmpty()) ||
           (!duplicatePropTypeContraints.isEmpty()) )
        {
            problems.add("[" + propName + "] property " +
                         "\"Type Constraints\" does not match with that of "+
                         TaskAttribute.class.getSimpleName() + ". "+ "\n" +
                         " \"MisMatching Type Constraints\" for " + "[" +
                         propName + "] are: " + " " + typeConstraintsList + ". " + "\n" +
                         " \"Extra Type Constraints\" for " + "[" + propName + "] are:  "+
                         extraPropTypeContraints+". " + "\n" +
                         " \"Duplicate Type Constraints\" for "+ "[" + propName + "] are:  "+
                         duplicatePropTypeContraints+ ". " + "\n");
        }

    }

    /**
     * Logs a message to the configured log writer.
     *
     * @param msg String.
     */
    private static void log(String msg)
    {
        // Write failures are ignored, so a broken log never aborts verification.
        try
        {
            s_logWriter.write(msg);
            // Flushing after each message keeps a file log current, since the writer is never
            // closed here.
            s_logWriter.flush();
        }
        catch(IOException iox)
        {
            // ignore.
        }
    }

    /**
     * Help
     *
     * @return String
     */
    private static String getUsageInfo()
    {
        StringBuilder sb = new StringBuilder(200);

        sb.append("WCFVerifier Options:\n");

        sb.append("\t").append(WizardConfiguration.CTRLFILE).append("=<filename>\tWizard control file.\n");
        sb.append("\t").append(WizardConfiguration.TARGET).append("=<target>\tThe target to use.\n");
        sb.append("\t").append(WizardConfiguration.LOGFILE).append("=<filename>\t\tverification log file.\n");
        sb.append("\t");

        return sb.toString();
    }

    /**
     * Main Entry point.
     *
     * @param args String[]
     */
    @SuppressWarnings("static-access")
    public static void main(String[] args)
    {
        WizardConfigurationLoader conf = new DefaultWizardConfiguration();

        conf.setCommandLineArguments(args);

        if(conf.isUsageRequested())
        {
            System.out.println(getUsageInfo());
            // Asking for usage exits with -1 after printing, so no verification runs.
            System.exit(-1);
        }

        String filename = conf.getOptionValue(WizardConfiguration.CTRLFILE);

        if(filename == null)
        {
            System.out.println("You must supply a WCF filename!");
            System.exit(-2);
        }

        try
        {
            String logFile = conf.getOptionValue(WizardConfiguration.LOGFILE);
            if(logFile != null)
            {
                // If the file cannot be opened, the existing writer, standard error by default,
                // stays in use.
                s_logWriter = new FileWriter(logFile);
            }
        }
        catch(IOException iox)
        {
            // ignore it.
        }

        try
        {
            if(!verifyWCFTarget(filename,
                                conf.getOptionValue(WizardConfiguration.TARGET)))
            {
                // A failed verification exits non-zero. Success simply returns, leaving the exit
                // status to the JVM's normal shutdown.
                System.exit(VERIFICATION_FAILED);
            }
        }
        catch(ExecPlanException wdx)
        {
            wdx.printStackTrace();
            System.exit(-3);
        }
    }

    /**
     * Handler for the WCF validation events i.e. collects all the validation
     * problems in WCF file.
     */
    protected static class WCFFileValidationEventHandler
                        implements ValidationEventHandler
    {
        /**
         * A set, so identical messages collapse and iteration order is unspecified.
         */
        Set<String> wcfProblemSet = new HashSet<String>();

        @Override
        public boolean handleEvent(ValidationEvent ve)
        {
            ValidationEventLocator vel = ve.getLocator();
            String wcfMsg =
                    "[" + vel.getURL() + " - line:" + vel.getLineNumber() + ", column:" +
                        vel.getColumnNumber() + "] " +
                        ve.getMessage();

            switch (ve.getSeverity())
            {
                case ValidationEvent.FATAL_ERROR:
                case ValidationEvent.ERROR:
                    // Only errors and fatal errors count as problems; warnings are dropped.
                    wcfProblemSet.add(wcfMsg);
                    break;
                case ValidationEvent.WARNING:
                    break;
            }
            // Returning true continues parsing, so every problem in the file is collected, not
            // just the first.
            return true;
        }

        public Set<String> getWcfProblems()
        {
            return wcfProblemSet;
        }
    }
}
