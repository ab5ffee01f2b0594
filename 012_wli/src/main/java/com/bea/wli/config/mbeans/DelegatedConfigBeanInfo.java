/*
 * Builds the java.beans descriptors that describe the DelegatedConfigMBean management interface:
 * one bean descriptor, twelve read-only property descriptors and a set of operation descriptors.
 * The property and method hooks each look up a getter or method on DelegatedConfigMBean by
 * reflection and store a descriptor under a key, but only if that key is not already in the
 * caller's map. They then pass the same map on to the superclass hook, so entries placed here take
 * precedence over any the superclass would add under the same key. Method descriptors are built in
 * a fixed order from buildMethodDescriptors. The inherited readOnly flag decides whether the
 * collection and factory fill-ins run. The inherited targetVersion decides whether five operations
 * are described at all.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.importexport.EncryptionScope;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.resource.BaseQuery;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.mbeanservers.internal.ServiceImplBeanInfo;

/**
 * The fields readOnly and targetVersion are read in this class but not declared in it, so they
 * come from ServiceImplBeanInfo or one of its ancestors. The overridden build hooks are the only
 * points at which this class adds to the descriptor maps it is given.
 */
public class DelegatedConfigBeanInfo extends ServiceImplBeanInfo
{
  /**
   * Both arguments go straight to the superclass. The same names are later read as readOnly in
   * buildMethodDescriptors and as targetVersion in every 2.6 gate, so the values passed here
   * decide which descriptors exist.
   */
  public DelegatedConfigBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException
  {
    super(readOnly, targetVersion);
  }

  /**
   * Leaves readOnly and targetVersion at whatever the superclass's no-argument constructor gives
   * them. The version gates and the readOnly branch then act on those values rather than on
   * anything chosen here.
   */
  public DelegatedConfigBeanInfo() throws IntrospectionException
  {
    super();
  }


  
  /**
   * Serves only as the fallback bean class in buildBeanDescriptor. Every reflective lookup below
   * names DelegatedConfigMBean.class directly, so pointing this field at another interface would
   * not change which getters or methods are resolved.
   */
  public final static java.lang.Class INTERFACE_CLASS = DelegatedConfigMBean.class;
 
  
  /**
   * Produces the bean-level descriptor on its own, without calling the superclass version, so
   * every value the bean descriptor carries is set in this method.
   */
  protected BeanDescriptor buildBeanDescriptor()
  {
    Class beanClass = null;
    try {
      // Loads the implementation class by its fully qualified name at run time. Renaming or moving
      // that class without updating the string leaves the code compiling, and the lookup then
      // silently falls back to the interface.
      beanClass = Class.forName("com.bea.wli.config.mbeans.DelegatedConfig");
    } catch (Throwable ignore) {
      // Catching Throwable also covers linkage errors such as a missing dependency of the
      // implementation class, not only ClassNotFoundException. In each of those cases the
      // descriptor is built on the interface instead, and construction never fails at this point.
      beanClass = INTERFACE_CLASS;
    }

    // The null second argument means no customizer class is associated with the bean.
    BeanDescriptor beanDescriptor 
      = new BeanDescriptor(beanClass, null);

    beanDescriptor.setValue("package", "com.bea.wli.config.mbeans");
    // intern returns the canonical pooled instance of this one-space string, so the same object is
    // used as both the short description and the "description" value.
    String description = (new String(" ")).intern();
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    // The array has exactly two slots, one per role. Adding a role means growing the array size as
    // well as adding an assignment, or an ArrayIndexOutOfBoundsException is thrown while the
    // descriptor is built.
    String[] rolesAllowed0 = new String[2];
    // Each role name passes through BeanInfoHelper.encodeEntities before it is stored, the same
    // treatment the throws entries get further down.
    rolesAllowed0[0] = BeanInfoHelper.encodeEntities("IntegrationAdmin");
    rolesAllowed0[1] = BeanInfoHelper.encodeEntities("IntegrationDeployer");
    beanDescriptor.setValue("rolesAllowed", rolesAllowed0);
    // The interface is also named here as a plain string, separate from INTERFACE_CLASS. A rename
    // of DelegatedConfigMBean has to update this text too, because nothing ties the two together
    // at compile time.
    beanDescriptor.setValue("interfaceclassname", "com.bea.wli.config.mbeans.DelegatedConfigMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

    return beanDescriptor;
  }


  /**
   * Registers the twelve read-only properties and then delegates to the superclass with the same
   * map. Every property block is guarded by containsKey, so an entry already in the map under that
   * name is kept, and this method neither overwrites nor re-annotates it.
   */
  protected void buildPropertyDescriptors(Map descriptors)
    throws IntrospectionException
  {
    // One variable is reused for every property. Each block assigns a fresh descriptor before
    // using it, so no descriptor carries values over from the block before.
    PropertyDescriptor pd = null;

    // The guard skips the whole block when the key exists. The getter lookup, the put and the
    // value settings are all skipped together, which leaves the existing descriptor exactly as the
    // caller supplied it.
    if (!descriptors.containsKey("EnvValueTypes"))
    {
      // A null setter name makes the java.beans descriptor read-only, with no write method. The
      // getter name must match a public method on DelegatedConfigMBean, or the PropertyDescriptor
      // constructor throws IntrospectionException and the whole property build aborts.
      String getter="getEnvValueTypes",setter=null;
      
      
      pd = new PropertyDescriptor("EnvValueTypes", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      // The map keeps a reference to the descriptor, so the setValue calls made after the put
      // still show up in the stored entry. Moving them before the put would not change the result.
      descriptors.put("EnvValueTypes",
                      pd);
      // Description text is stored as given; nothing in this class parses it or checks it against
      // the getter's behaviour.
      pd.setValue("description", "Returns a collection of all the known env value types registered ");
      pd.setValue("owner", "");

    }

    if (!descriptors.containsKey("ExportInfo"))
    {
      String getter="getExportInfo",setter=null;
      
      
      pd = new PropertyDescriptor("ExportInfo", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("ExportInfo",
                      pd);
      pd.setValue("description", "Returns information about all the resources in a session that can be exported ");
      pd.setValue("owner", "");

    }

    // Name, ParentAttribute, ParentService, Path and Type get only the one-space description and
    // no "owner" value, unlike the other seven properties. Code that reads "owner" for these keys
    // gets no value back from these descriptors.
    if (!descriptors.containsKey("Name"))
    {
      String getter="getName",setter=null;
      
      
      pd = new PropertyDescriptor("Name", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("Name",
                      pd);
      pd.setValue("description", " ");

    }

    // Like every property here, ParentAttribute is resolved only through its getter name. Adding a
    // setter on the interface would not make it writable unless the setter string in this block
    // were changed too.
    if (!descriptors.containsKey("ParentAttribute"))
    {
      String getter="getParentAttribute",setter=null;
      
      
      pd = new PropertyDescriptor("ParentAttribute", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("ParentAttribute",
                      pd);
      pd.setValue("description", " ");

    }

    if (!descriptors.containsKey("ParentService"))
    {
      String getter="getParentService",setter=null;
      
      
      pd = new PropertyDescriptor("ParentService", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("ParentService",
                      pd);
      pd.setValue("description", " ");

    }

    if (!descriptors.containsKey("Path"))
    {
      String getter="getPath",setter=null;
      
      
      pd = new PropertyDescriptor("Path", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("Path",
                      pd);
      pd.setValue("description", " ");

    }

    // Projects is described as read-only like the rest, so a JMX client sees it as an attribute it
    // can read but not set through this descriptor.
    if (!descriptors.containsKey("Projects"))
    {
      String getter="getProjects",setter=null;
      
      
      pd = new PropertyDescriptor("Projects", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("Projects",
                      pd);
      pd.setValue("description", "Convenience method for obtaining all the projects in the domain ");
      pd.setValue("owner", "");

    }

    // Session and SessionInfo are separate keys backed by separate getters, getSession and
    // getSessionInfo. Each must exist on the interface on its own for its block to succeed.
    if (!descriptors.containsKey("Session"))
    {
      String getter="getSession",setter=null;
      
      
      pd = new PropertyDescriptor("Session", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("Session",
                      pd);
      pd.setValue("description", "Returns the name of the session that whis mbean operates on ");
      pd.setValue("owner", "");

    }

    if (!descriptors.containsKey("SessionInfo"))
    {
      String getter="getSessionInfo",setter=null;
      
      
      pd = new PropertyDescriptor("SessionInfo", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("SessionInfo",
                      pd);
      pd.setValue("description", "returns the session info ");
      pd.setValue("owner", "");

    }

    // SimpleEnvValueTypes and EnvValueTypes are independent entries. Removing one getter from the
    // interface breaks only its own block, but that exception still stops every property
    // registered after it.
    if (!descriptors.containsKey("SimpleEnvValueTypes"))
    {
      String getter="getSimpleEnvValueTypes",setter=null;
      
      
      pd = new PropertyDescriptor("SimpleEnvValueTypes", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("SimpleEnvValueTypes",
                      pd);
      pd.setValue("description", "Returns a Set of the known env value types with simple value objects registered. ");
      pd.setValue("owner", "");

    }

    if (!descriptors.containsKey("Type"))
    {
      String getter="getType",setter=null;
      
      
      pd = new PropertyDescriptor("Type", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("Type",
                      pd);
      pd.setValue("description", " ");

    }

    // UploadedJarInfo is the last property block. If any earlier getter lookup throws, this entry
    // and the superclass call below are never reached.
    if (!descriptors.containsKey("UploadedJarInfo"))
    {
      String getter="getUploadedJarInfo",setter=null;
      
      
      pd = new PropertyDescriptor("UploadedJarInfo", 
                                  DelegatedConfigMBean.class,
                                  getter,
                                  setter);
      descriptors.put("UploadedJarInfo",
                      pd);
      pd.setValue("description", "Returns detailed information about the entities in the previously staged configuration jar file ");
      pd.setValue("owner", "");

    }

    // The superclass runs after all twelve entries are in the map, so it sees them already present
    // under these names.
    super.buildPropertyDescriptors(descriptors);
  }


  private void fillinFactoryMethodInfos(Map descriptors) 
    throws IntrospectionException, NoSuchMethodException
  {
    
  }

  private void fillinCollectionMethodInfos(Map descriptors) 
    throws IntrospectionException, NoSuchMethodException
  {
    
  }

  private void fillinFinderMethodInfos(Map descriptors) 
    throws IntrospectionException, NoSuchMethodException
  {
    
  }


  /**
   * Registers one descriptor per operation, in source order, using the same steps each time:
   * resolve the Method on DelegatedConfigMBean by name and exact parameter types, build
   * ParameterDescriptors, derive a key, and store a new MethodDescriptor only if the key is
   * absent. A missing signature throws NoSuchMethodException out of buildMethodDescriptors before
   * any later operation is registered.
   */
  private void fillinOperationMethodInfos(Map descriptors) 
    throws IntrospectionException, NoSuchMethodException
  {
    // These four locals are reassigned in every block. Blocks that pass null parameter descriptors
    // do not reset pds, but they never read it, so a stale array is not attached to the wrong
    // method.
    Method method = null;
    ParameterDescriptor[] pds = null;
    MethodDescriptor md = null;
    String methodKey = null;

    // getMethod matches the declared parameter types exactly. It runs before the containsKey
    // guard, so the interface must declare exists(Ref) even when the map already holds an entry
    // for it.
    method = DelegatedConfigMBean.class.getMethod("exists", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    // Parameter descriptors are created before the guard and are simply discarded when the key
    // already exists. The position in the array has to match the parameter order of the resolved
    // method.
    pds[0] = createParameterDescriptor("ref",
                                       "reference to the entity ");
    // The key is derived from the Method object, not just the name. Each overload below gets its
    // own lookup and key, and if two overloads produced the same key the second would be skipped
    // by the guard.
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        // The descriptor wraps the resolved Method together with the names and descriptions in
        // pds, which is what a client sees for each argument.
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns true if an entity exists in the project. The entity can be a project, folder, or a resource ");
            
        // Every descriptor built in this method is tagged with the role "operation"; property
        // getters are described separately in buildPropertyDescriptors.
        md.setValue("role", "operation");
      }
    // getMetadata(Ref) and getMetadata(Set) are two overloads, told apart only by the parameter
    // class given to getMethod; each gets its own descriptor.
    method = DelegatedConfigMBean.class.getMethod("getMetadata", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("ref",
                                       "reference to a domain, project, folder or resource. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          // The throws entries are plain text, each encoded through BeanInfoHelper, and are stored
          // even though the descriptor is only put into the map afterwards. The array length must
          // equal the number of entries assigned, here one.
          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("com.bea.wli.config.component.NotFoundException when referenced object is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the metadata about the given reference. If the ref is a resource reference, then all the key values (Attributes) for that resource is also returned in the {@link com.bea.wli.config.project.ResourceMetadata} object. ");
            
        md.setValue("role", "operation");
      }
    // Passing null instead of an array leaves the Set parameter without a name or description in
    // the descriptor.
    method = DelegatedConfigMBean.class.getMethod("getMetadata", new Class[] {Set.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns metadata information about the given references. see {@link #getMetadata} for more information on the data returned. ");
            
        md.setValue("role", "operation");
      }
    
    // The getRefs lookup happens only inside this gate. When the helper does not report
    // targetVersion as compliant with 2.6, the interface need not declare getRefs(BaseQuery) and
    // no descriptor for it appears.
    if (BeanInfoHelper.isVersionCompliant("2.6", null, targetVersion))
    {
      // BaseQuery is the declared parameter type. The descriptor text says either ResourceQuery or
      // DependencyQuery may be passed at run time, but the lookup still has to name the base class
      // exactly.
      method = DelegatedConfigMBean.class.getMethod("getRefs", new Class[] {BaseQuery.class});
      pds = new ParameterDescriptor[1];
      pds[0] = createParameterDescriptor("query",
                                         "You can pass either {@link com.bea.wli.config.resource.ResourceQuery} or {@link com.bea.wli.config.resource.DependencyQuery}. ");
      methodKey = BeanInfoHelper.buildMethodKey(method);
      if (!descriptors.containsKey(methodKey))
        {
          md = new MethodDescriptor(method, pds);
  
            String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if a resource to a reference is not found");
    md.setValue("throws", exceptions0);
            md.setValue("since", "2.6");
          descriptors.put(methodKey, md);
          md.setValue("description", "Searches for resources using the given query and returns a set of refs. ");
              
          md.setValue("role", "operation");
          md.setValue("since", "2.6");
        }
    }
    
    // The parameter descriptor is created with a null description, so clients see the name "root"
    // for the single Ref argument but no text explaining it.
    method = DelegatedConfigMBean.class.getMethod("hasDependents", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("root",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns true if there are any dependents on the given folder/project or resource. If root is a resource, returns true if there are other resources that depend on this resource. If root is a folder or project, returns true if there are resources outside of the folder/project that reference some resource inside this folder/project. This method should be used instead of {@link #getDependents(Ref)} } when checking whether the root can be deleted. ");
            
        md.setValue("role", "operation");
      }
    // getDependents and getDependencies both take one Ref named "root" and declare no throws
    // entries, unlike hasDependents above, which lists NotFoundException.
    method = DelegatedConfigMBean.class.getMethod("getDependents", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("root",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the collection of references from components outside the given tree to components that are inside the tree. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getDependencies", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("root",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the collection of references that originate from a component in the tree rooted at the given reference to another component that is outside the tree. ");
            
        md.setValue("role", "operation");
      }
    // delete(Set) and delete(Set, Set) are registered separately. The two-argument form adds an
    // "exclusions" parameter descriptor at index 1 while sharing the same description text.
    method = DelegatedConfigMBean.class.getMethod("delete", new Class[] {Set.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("refs",
                                       "the collection of references to delete ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("com.bea.wli.config.component.DeleteException");
    exceptions0[1] = BeanInfoHelper.encodeEntities("NotFoundException if a reference is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Deletes the given collection of references. The collection can contains a mixture of resource references as well as projects or folders. All projects and folders are expanded and all resources within those locations are deleted as well. ");
            
        md.setValue("role", "operation");
      }
    // Both throws entries are set in a fresh two-slot array, independent of the array built for
    // the one-argument overload, so changing one overload's list does not affect the other.
    method = DelegatedConfigMBean.class.getMethod("delete", new Class[] {Set.class, Set.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("refs",
                                       "the collection of references to delete ");
    pds[1] = createParameterDescriptor("exclusions",
                                       "collection of references to exclude from deletion ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("DeleteException");
    exceptions0[1] = BeanInfoHelper.encodeEntities("NotFoundException if a reference is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Deletes the given collection of references. The collection can contains a mixture of resource references as well as projects or folders. All projects and folders are expanded and all resources within those locations are deleted as well. ");
            
        md.setValue("role", "operation");
      }
    // projectExists takes a single String project name, not a Ref, so its lookup uses
    // String.class. Passing Ref.class here would throw NoSuchMethodException.
    method = DelegatedConfigMBean.class.getMethod("projectExists", new Class[] {String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("projectName",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Convenience method that returns true if the given project exists ");
            
        md.setValue("role", "operation");
      }
    // The two String parameters are distinguished only by position: index 0 is the project name
    // and index 1 the description, matching the order in createProject(String, String).
    method = DelegatedConfigMBean.class.getMethod("createProject", new Class[] {String.class, String.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("projectName",
                                       "name of the project. ");
    pds[1] = createParameterDescriptor("description",
                                       "descriptions associated with the project ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("com.bea.wli.config.component.ValidationException");
    exceptions0[1] = BeanInfoHelper.encodeEntities("com.bea.wli.config.component.CreateException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Creates a project with the given name, and project data. ");
            
        md.setValue("role", "operation");
      }
    // deleteProject lists two throws entries, a DeleteException and a NotFoundException, in a
    // two-slot array.
    method = DelegatedConfigMBean.class.getMethod("deleteProject", new Class[] {String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("projectName",
                                       "name of the project ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("com.bea.wli.config.component.DeleteException");
    exceptions0[1] = BeanInfoHelper.encodeEntities("NotFoundException if the project is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Deletes the given project ");
            
        md.setValue("role", "operation");
      }
    // The project name parameter carries no description. The single throws entry names
    // NotFoundException without the explanatory clause used for other methods.
    method = DelegatedConfigMBean.class.getMethod("getProjectDescription", new Class[] {String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("projectName",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "returns the data associated with the project ");
            
        md.setValue("role", "operation");
      }
    // getFolders takes the parent as a Ref, so the same method serves projects and folders as
    // parents; the descriptor text covers both.
    method = DelegatedConfigMBean.class.getMethod("getFolders", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("projectOrFolderRef",
                                       "reference to the parent project or folder for which to lists the sub-folders ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the parnt is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "lists the folders dirctly undr the given parent location ");
            
        md.setValue("role", "operation");
      }
    // Three parameter descriptors match createFolder(Ref, String, String) in order: parent ref,
    // folder name, then the optional description.
    method = DelegatedConfigMBean.class.getMethod("createFolder", new Class[] {Ref.class, String.class, String.class});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("projectOrFolderRef",
                                       "reference to the project or folder under which the new folder will be created ");
    pds[1] = createParameterDescriptor("folderName",
                                       "name of the folder ");
    pds[2] = createParameterDescriptor("description",
                                       "description associated with the folder. Optional ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("CreateException if a folder with the same name under the given parent exists.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("ValidationException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Creates a folder with the given name under a project or another folder. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("deleteFolder", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("folderRef",
                                       "reference to the folder ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("DeleteException");
    exceptions0[1] = BeanInfoHelper.encodeEntities("NotFoundException if the folder is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Deletes the given folder ");
            
        md.setValue("role", "operation");
      }
    // Both parameters get names but null descriptions. The one throws entry is UpdateException.
    method = DelegatedConfigMBean.class.getMethod("setFolderDescription", new Class[] {Ref.class, String.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("folder",
                                       null);
    pds[1] = createParameterDescriptor("description",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("UpdateException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Sets the description associated with the folder ");
            
        md.setValue("role", "operation");
      }
    // With null parameter descriptors the single Ref argument has no name in the descriptor. The
    // entry still records NotFoundException in "throws".
    method = DelegatedConfigMBean.class.getMethod("getFolderDescription", new Class[] {Ref.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "returns the data associated with the folder ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("createLocation", new Class[] {Ref.class, String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("location",
                                       "the location to create ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "creates a location ");
            
        md.setValue("role", "operation");
      }
    // updateLocation is described with no parameter descriptors, so neither the Ref nor the String
    // argument is named for clients.
    method = DelegatedConfigMBean.class.getMethod("updateLocation", new Class[] {Ref.class, String.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Sets the description associated with the location ");
            
        md.setValue("role", "operation");
      }
    // deleteLocation lists NotFoundException and DeleteException as its two throws entries.
    method = DelegatedConfigMBean.class.getMethod("deleteLocation", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("location",
                                       "the location to delete ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the locationdoes nto exist");
    exceptions0[1] = BeanInfoHelper.encodeEntities("DeleteException if the delete failed");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "deletes a particular location ");
            
        md.setValue("role", "operation");
      }
    // Boolean.TYPE selects a primitive boolean parameter. For example, cloneLocation(Ref, Ref,
    // boolean) is found, but a declaration using the boxed Boolean would not match and getMethod
    // would throw.
    method = DelegatedConfigMBean.class.getMethod("cloneLocation", new Class[] {Ref.class, Ref.class, java.lang.Boolean.TYPE});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("sourceLocation",
                                       "the reference to the source project / folder to be cloned. ");
    pds[1] = createParameterDescriptor("targetLocation",
                                       "the target location of the clone. ");
    pds[2] = createParameterDescriptor("merge",
                                       "If true, does not complain if the target location already exists, and contains other resources. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Clones a given project or folder. When a folder or project is cloned, all resources under that location are cloned recursively ");
            
        md.setValue("role", "operation");
      }
    // renameLocation has the same three-argument signature as cloneLocation, but its own throws
    // array of three entries. The long runs of spaces inside those strings are stored as they are.
    method = DelegatedConfigMBean.class.getMethod("renameLocation", new Class[] {Ref.class, Ref.class, java.lang.Boolean.TYPE});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("sourceLocation",
                                       "the reference to the source project / folder to be mapped. ");
    pds[1] = createParameterDescriptor("targetLocation",
                                       "the target location to be mapped to. ");
    pds[2] = createParameterDescriptor("merge",
                                       "allows merging a project/folder with an existing project/folder. For example if folder A/B is changed to be D/E, and if D/E already exists, resources inside A/B will simply be moved into D/E, thereby merging the two folders. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException      if the source location is not found.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException thrown when merge is false and another                                 location with the new identity already                                 exists, or if merge is true and resource                                 in the source location conflicts with                                 anothoer resource with the same name in                                 the target location.");
    exceptions0[2] = BeanInfoHelper.encodeEntities("UpdateException        any other failure is wrapped inside this                                 exception.");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Maps an existing project or folder to another project or folder. Mapping causes all subfolders and resources under the source to be moved to the target location. Certain mappings are simple renames of folders or projects, whereas others could be more elaborate move operation that may result in merging resources. A project can be mapped to a folder, or a folder can be mapped to a project. It is also possible to map a source location to an existing target location so that both are merged under the identity of the target location. Mapping a location to one of its descendants is not allowed (e.g., A/B/C cannot be mapped to A/B/C/D). However a location can be mapped to one of its ancestors (e.g., A/B/C can be mapped to A/B)<p> More precisely a mapping from <tt>A1/A2/.../An</tt> to <tt>B1/B2/.../Bm</tt> will change identity of all projects, folders, and resources under <tt>A1/A2/.../An</tt> (inclusive) to have a location prefix of <tt>B1/B2/.../Bm</tt>. For example if there is a folder <tt>A1/A2/.../An/Foo</tt>, it will become <tt>B1/B2/.../Bm/Foo</tt>. ");
            
        md.setValue("role", "operation");
      }
    // Four getResources overloads follow, taking String, Ref, (Ref, boolean) and ResourceQuery.
    // Each is resolved and keyed separately, so a descriptor is registered for each signature the
    // interface declares.
    method = DelegatedConfigMBean.class.getMethod("getResources", new Class[] {String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("typeId",
                                       "the type id ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns references to all resources of the given type ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getResources", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("root",
                                       "the location containing the resources ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the given root is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the resources that are directly under the given root. The root can be a project or folder. ");
            
        md.setValue("role", "operation");
      }
    // The second parameter is the primitive boolean "recursive", resolved via Boolean.TYPE.
    // Without it the Ref-only overload above is the one that lists resources directly under the
    // root.
    method = DelegatedConfigMBean.class.getMethod("getResources", new Class[] {Ref.class, java.lang.Boolean.TYPE});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("root",
                                       "the location to look under ");
    pds[1] = createParameterDescriptor("recursive",
                                       "If true, returns resources of sub-folders as well ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the given root is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the resources that are under the given root. the root can be a project, folder or the Domain (e.g., {@link Ref#DOMAIN} ");
            
        md.setValue("role", "operation");
      }
    // getResources(ResourceQuery) declares no throws entries, unlike the two Ref-based overloads,
    // which each list NotFoundException.
    method = DelegatedConfigMBean.class.getMethod("getResources", new Class[] {ResourceQuery.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("query",
                                       "the main filtering query ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns references to all resources satisfying the given query ");
            
        md.setValue("role", "operation");
      }
    // getResourceMetadata comes in Ref, Set and ResourceQuery forms. Only the Ref form is
    // registered without parameter descriptors.
    method = DelegatedConfigMBean.class.getMethod("getResourceMetadata", new Class[] {Ref.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource does not exist");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "returns the metadata for the given resource ref ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getResourceMetadata", new Class[] {Set.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("refs",
                                       "references of the resources to get metadata for ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if one of the resources does not exist");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns metadata information about the given references. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getResourceMetadata", new Class[] {ResourceQuery.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("query",
                                       "the main filtering query ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Searches a particular resource type based in the given resource query and returns metadata for the resources that satisfy the given criteria. This method is similar to select-from-where clause of SQL in spirit. ");
            
        md.setValue("role", "operation");
      }
    // searchResources takes a Set of queries, whereas the single-query searches above take one
    // ResourceQuery.
    method = DelegatedConfigMBean.class.getMethod("searchResources", new Class[] {Set.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("queries",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Searches across multiple resource types based on a set of queries reusing the existing query infrastructure ");
            
        md.setValue("role", "operation");
      }
    // getResourceData(Ref) and getResourceData(Ref, boolean) are distinct keys. The boolean form
    // exposes the "copy" flag, and its description warns against updating the value when no copy
    // is returned.
    method = DelegatedConfigMBean.class.getMethod("getResourceData", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("ref",
                                       "reference to the resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the resource data (by default this will be a copy). ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getResourceData", new Class[] {Ref.class, java.lang.Boolean.TYPE});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "reference to the resource ");
    pds[1] = createParameterDescriptor("copy",
                                       "whether to return a copy. If asked to return the underlying value, care must be given not to update it. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the resource data. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("createResource", new Class[] {Ref.class, Object.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("resourceData",
                                       "the resource data. The data type depends on the resource type ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("AlreadyExistsException if a resource already exists for this reference");
    exceptions0[1] = BeanInfoHelper.encodeEntities("CreateException if creation fails");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Creates a resource with the given reference. The location (folder/project) must already exists ");
            
        md.setValue("role", "operation");
      }
    // The three descriptors follow createChildResource(Ref, NamedRef, Object): the parent ref, the
    // child NamedRef, then the child's initial data. Three throws entries fill a three-slot array.
    method = DelegatedConfigMBean.class.getMethod("createChildResource", new Class[] {Ref.class, NamedRef.class, Object.class});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("parentref",
                                       "reference to the parent resource that will contain this child resource ");
    pds[1] = createParameterDescriptor("childref",
                                       "the reference to the child that will be created, the name attribute is an opaque representation of the location where the child reference will go inside the parent resource. The exact form and semantics of this argument is completely left to the developers of the parent resource. Can be null if the location attribute is irrelevant ");
    pds[2] = createParameterDescriptor("childResourceData",
                                       "the initial value for the child ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("ValidationException if validation fails");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException if another resource already exists for this Ref");
    exceptions0[2] = BeanInfoHelper.encodeEntities("CreateException if creation of the resource fails");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Creates a resource that is logically contained within a parent resource. ");
            
        md.setValue("role", "operation");
      }
    // updateResource takes the new data as Object. Its descriptor text says the concrete type
    // depends on the resource type; this class does not check that type.
    method = DelegatedConfigMBean.class.getMethod("updateResource", new Class[] {Ref.class, Object.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "the reference to the resource ");
    pds[1] = createParameterDescriptor("newResourceData",
                                       "the new resource data. The data type depends on the resource type ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource does not exist");
    exceptions0[1] = BeanInfoHelper.encodeEntities("UpdateException if the update fails");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Updates an existing resource ");
            
        md.setValue("role", "operation");
      }
    // renameResource(Ref, Ref) and renameResource(Ref, String) are separate keys. The String
    // form's descriptor names the second argument "name", the Ref form's names it "newRef".
    method = DelegatedConfigMBean.class.getMethod("renameResource", new Class[] {Ref.class, Ref.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "the reference to the resource ");
    pds[1] = createParameterDescriptor("newRef",
                                       "the new identity for the resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException      if the resource is not found, or if the                                 newRef references a non-existing                                 location.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException if another resource with the new identity                                 already exists");
    exceptions0[2] = BeanInfoHelper.encodeEntities("UpdateException        any other failure");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Changes the identity of an existing resource so that its name, or its location, or both are different. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("renameResource", new Class[] {Ref.class, String.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "the reference to the resource ");
    pds[1] = createParameterDescriptor("name",
                                       "the new local name for the resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource is not found, or if the newRef references a non-existing location.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException if another resource with the new identity already exists");
    exceptions0[2] = BeanInfoHelper.encodeEntities("UpdateException any other failure");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "convenience methods to rename just the local name ");
            
        md.setValue("role", "operation");
      }
    // moveResource has the same (Ref, Ref) parameter classes as renameResource and cloneResource,
    // but its own name, so getMethod returns a different Method and the key differs.
    method = DelegatedConfigMBean.class.getMethod("moveResource", new Class[] {Ref.class, Ref.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "the reference to the resource ");
    pds[1] = createParameterDescriptor("newLocation",
                                       "the new identity for the resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException      if the resource is not found, or if the newRef references a non-existing                                 location.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException if another resource with the new identity already exists");
    exceptions0[2] = BeanInfoHelper.encodeEntities("UpdateException        any other failure");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "convenience method to move the given resource to a new location ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("cloneResource", new Class[] {Ref.class, Ref.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "the reference to the resource ");
    pds[1] = createParameterDescriptor("newRef",
                                       "the new identity for the resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource is not found, or if the newRef references a non-existing location.");
    exceptions0[1] = BeanInfoHelper.encodeEntities("AlreadyExistsException if another resource with the new identity already exists");
    exceptions0[2] = BeanInfoHelper.encodeEntities("CreateException any other failure");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Clones a given resource. ");
            
        md.setValue("role", "operation");
      }
    // deleteResource is registered without parameter descriptors, with NotFoundException as its
    // single throws entry.
    method = DelegatedConfigMBean.class.getMethod("deleteResource", new Class[] {Ref.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource does not exist");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Deletes the given resource ");
            
        md.setValue("role", "operation");
      }
    // Four throws entries, Validation, Update, Create and Delete, fill a four-slot array. The
    // "resourceref" parameter has a null description.
    method = DelegatedConfigMBean.class.getMethod("synchronizeResource", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("resourceref",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[4];
    exceptions0[0] = BeanInfoHelper.encodeEntities("ValidationException if a validation failure occurs during synchronization");
    exceptions0[1] = BeanInfoHelper.encodeEntities("UpdateException if the resource cannot be updated");
    exceptions0[2] = BeanInfoHelper.encodeEntities("CreateException if the resource cannot be created");
    exceptions0[3] = BeanInfoHelper.encodeEntities("DeleteException if the resource cannot be deleted");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "synchronizes the value of a resource that has been modified in this session, with the value from the core. This method simply updates the session copy with the value from the core state. More precisely : <p> <ul> <li> if deleted in core the session copy will be deleted <li> if created or updated in core, the session copy will be updated/recreated with the value from the core. </ul> ");
            
        md.setValue("role", "operation");
      }
    // byte[].class matches an array-of-byte parameter exactly; a method declared with Byte[] would
    // not be found by this lookup.
    method = DelegatedConfigMBean.class.getMethod("uploadJarFile", new Class[] {byte[].class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("data",
                                       "contents of a previously exported configuration jar file ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "obtains configuration data from a configuration jar file and locally (temporarily) stages it ");
            
        md.setValue("role", "operation");
      }
    // The four lookup types are Collection, two primitive booleans and char[], in that order. The
    // parameter descriptors must keep the same order: refs, includeDependencies,
    // preserveExistingEnvValues, passphrase.
    method = DelegatedConfigMBean.class.getMethod("importUploaded", new Class[] {Collection.class, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, char[].class});
    pds = new ParameterDescriptor[4];
    pds[0] = createParameterDescriptor("refs",
                                       "references to the resources/folders/projects to be imported. An entity can be listed multiple times (directly or indirectly via its parent folder/project). A reference to project, folder will cause all resources in the configuration jar file under that location to be imported. If null or {@link com.bea.wli.config.Ref#DOMAIN} all resources in the config jar are imported. ");
    pds[1] = createParameterDescriptor("includeDependencies",
                                       "whether to include dependencies of the resources that are given in the refs parameter which are also in uploaded jar file. ");
    pds[2] = createParameterDescriptor("preserveExistingEnvValues",
                                       "This flag controls whether certain environment values inside of a resource will be overwritten or preserved during an import. The import always overwrites any existing data, except environment values that are found in <b>both</b> the existing data and imported data. If this argument is true, the import of a resource (which already exists) proceeds as follows:<p> <ul> <li> If an env value is in the existing data, but not in the imported data, then the env value is removed. <li> If an env value is in the imported data, but not in the existing data, it is added <li> If an env value is in both existing data, and imported data, the imported env value replaces the existing env value. </ul> ");
    pds[3] = createParameterDescriptor("passphrase",
                                       "the pass phrase to use to decrypt resources that have been encrypted. Null value can be given if the jar file is known to not have been encrypted. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if no configuration jar has been uploaded, or a previously       uploaded jar file has been imported");
    exceptions0[1] = BeanInfoHelper.encodeEntities("Exception any other exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "imports selected resources/projects/folders from the previously uploaded jar file into the session. Once the import finishes (successfully or not) the staged config information is removed. The import continues even if some resources fail to import, and does not result in an exception. The failed imports are reported in the result. ");
            
        md.setValue("role", "operation");
      }

    // Like the other 2.6 gates, this check runs the helper on targetVersion again. When it fails,
    // the ImportPlan overload is neither looked up nor described, while the four-argument
    // importUploaded above is always registered.
    if (BeanInfoHelper.isVersionCompliant("2.6", null, targetVersion))
    {
      method = DelegatedConfigMBean.class.getMethod("importUploaded", new Class[] {ImportPlan.class});
      pds = new ParameterDescriptor[1];
      pds[0] = createParameterDescriptor("importPlan",
                                         "{@link com.bea.wli.config.importexport.ImportPlan} ");
      methodKey = BeanInfoHelper.buildMethodKey(method);
      if (!descriptors.containsKey(methodKey))
        {
          md = new MethodDescriptor(method, pds);
  
            String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
            md.setValue("since", "2.6");
          descriptors.put(methodKey, md);
          md.setValue("description", "Import an already uploaded jar file in this session. ");
              
          md.setValue("role", "operation");
          md.setValue("since", "2.6");
        }
    }
    
    // export takes a Collection, a primitive boolean, an EncryptionScope and a char[] passphrase.
    // Its single throws entry is the generic Exception.
    method = DelegatedConfigMBean.class.getMethod("export", new Class[] {Collection.class, java.lang.Boolean.TYPE, EncryptionScope.class, char[].class});
    pds = new ParameterDescriptor[4];
    pds[0] = createParameterDescriptor("refsToExport",
                                       "array of references to items to be exported. A reference to a resource causes that resource to be exported. If there is a reference to a folder, project, or the domain (via {@link Ref#DOMAIN}) then all resources under these are exported as well. In order to export all the resources simply call this method with {@link Ref#DOMAIN}. ");
    pds[1] = createParameterDescriptor("includeDependencies",
                                       "whether to include dependencies of the resources that are given in the refsToExport parameter ");
    pds[2] = createParameterDescriptor("escope",
                                       "the scope of encryption ");
    pds[3] = createParameterDescriptor("passphrase",
                                       "the passphrase to use if encryption will be done ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception if a reference is not found.");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Exports the given collection of references on-the-fly and returns bytes that make up the export data. ");
            
        md.setValue("role", "operation");
      }

    // exportProjects is gated on 2.6 like getRefs, so a target version that fails the check leaves
    // only the resource-level export described.
    if (BeanInfoHelper.isVersionCompliant("2.6", null, targetVersion))
    {
      method = DelegatedConfigMBean.class.getMethod("exportProjects", new Class[] {Collection.class, char[].class});
      pds = new ParameterDescriptor[2];
      pds[0] = createParameterDescriptor("projectrefs",
                                         "references to projects to be exported ");
      pds[1] = createParameterDescriptor("passphrase",
                                         null);
      methodKey = BeanInfoHelper.buildMethodKey(method);
      if (!descriptors.containsKey(methodKey))
        {
          md = new MethodDescriptor(method, pds);
  
            String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
            md.setValue("since", "2.6");
          descriptors.put(methodKey, md);
          md.setValue("description", "Export resources at the project level. A jar file that contains resources exported at the project level behaves differently from a jar file exported at the resource level (via {@link #export} when imported to a target domain. Resource that are in the target domain, but not in the jar file are deleted by default. This behavior could be overriden or customized by modifying the import plan. ");
              
          md.setValue("role", "operation");
          md.setValue("since", "2.6");
        }
    }
    
    // upgradeJarFile pairs a byte[] input with a char[] passphrase, in that order, and declares
    // the generic Exception.
    method = DelegatedConfigMBean.class.getMethod("upgradeJarFile", new Class[] {byte[].class, char[].class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("input",
                                       "bytes that supplies the contents of the exported jar file ");
    pds[1] = createParameterDescriptor("passphrase",
                                       "the pass phrase to use to decrypt resources that have been encrypted. Null value can be given if the jar file is known to not have been encrypted. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Re-exports an exported jar file without importing it. This causes the jar file to be upgraded automatically if it was an old version. ");
            
        md.setValue("role", "operation");
      }
    // getEnvValueMetadata takes a Set of env value types whose parameter descriptor has no
    // description text.
    method = DelegatedConfigMBean.class.getMethod("getEnvValueMetadata", new Class[] {Set.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("envValueTypes",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "returns a Collection of EnvValueMetadata of the respective envValueTypes that are passed. ");
            
        md.setValue("role", "operation");
      }
    // getEnvValue is resolved as (Ref, String, String). The two Strings are told apart only by
    // position: envType first, then location.
    method = DelegatedConfigMBean.class.getMethod("getEnvValue", new Class[] {Ref.class, String.class, String.class});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("ref",
                                       "resource ref ");
    pds[1] = createParameterDescriptor("envType",
                                       "environment value type ");
    pds[2] = createParameterDescriptor("location",
                                       "environment value location ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if the resource is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "returns the environment value with the given type and location in the given resource. ");
            
        md.setValue("role", "operation");
      }
    // findEnvValues takes one EnvValueQuery and is registered with null parameter descriptors.
    method = DelegatedConfigMBean.class.getMethod("findEnvValues", new Class[] {EnvValueQuery.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Searches environment specific values in the domain in a particular session and returns env values that satisfy the criteria constituted by the parameters ");
            
        md.setValue("role", "operation");
      }
    // replaceEnvValues shares the EnvValueQuery type with findEnvValues but adds a String
    // replacement, so the two resolve to different Methods and keys.
    method = DelegatedConfigMBean.class.getMethod("replaceEnvValues", new Class[] {EnvValueQuery.class, String.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("query",
                                       "the query that indicates which env values to find ");
    pds[1] = createParameterDescriptor("replacement",
                                       "the replacement text. This text will be substituted for the env value pattern given in the query. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Find environment values as indicated by the query and replaces all occurances of the env value pattern (as returned by {@link com.bea.wli.config.env.EnvValueQuery#getSearchString()} ) with the given parameter. ");
            
        md.setValue("role", "operation");
      }
    // assignEnvValues takes a Collection and lists two throws entries, NotFoundException and
    // UpdateException.
    method = DelegatedConfigMBean.class.getMethod("assignEnvValues", new Class[] {Collection.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("envValues",
                                       "Environment values to set. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[2];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if a resource is not found");
    exceptions0[1] = BeanInfoHelper.encodeEntities("UpdateException if any other exception occurs while updating the env values");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Sets one or more environment value directly. This method is typically used after obtaining the existing environment values via the {@link #findEnvValues} method to obtain the location of a particular environment value. ");
            
        md.setValue("role", "operation");
      }
    // undoTask is keyed by a String task id. Its descriptor records one generic Exception entry.
    method = DelegatedConfigMBean.class.getMethod("undoTask", new Class[] {String.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("taskId",
                                       "the id of the task that will be undone ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception if the undo task fails.");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Undoes the execution of a config task whose task id is given. Silently returns if the task is undoable, or if no undo task exists ");
            
        md.setValue("role", "operation");
      }
    // The first purgeExecutionHistory overload takes two java.util.Date values and a primitive
    // boolean. The second takes a single primitive int via Integer.TYPE, so the two never collide
    // at lookup time.
    method = DelegatedConfigMBean.class.getMethod("purgeExecutionHistory", new Class[] {java.util.Date.class, java.util.Date.class, java.lang.Boolean.TYPE});
    pds = new ParameterDescriptor[3];
    pds[0] = createParameterDescriptor("startTime",
                                       "the start of time range for execution history purging. If null all records older than the endTime are deleted ");
    pds[1] = createParameterDescriptor("endTime",
                                       "the end of the time range for execution history purging ");
    pds[2] = createParameterDescriptor("deletePurgeRecords",
                                       "purge records are not automatically deleted. Set this flag to true to also delete any purge record in the time window. The deleted purge records will be accounted for in the count returned ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Purges execution and associated undo records for the given session. Records between the specified purge times are deleted. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("purgeExecutionHistory", new Class[] {java.lang.Integer.TYPE});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("max",
                                       "maximum number of records to keep ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Purges execution and associated undo records for the given session. Only the 'max' more recent records are kept, all others are purged. ");
            
        md.setValue("role", "operation");
      }
    // getExecutionHistory's int parameter is named "N". Its description says a negative value
    // returns every record.
    method = DelegatedConfigMBean.class.getMethod("getExecutionHistory", new Class[] {java.lang.Integer.TYPE});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("N",
                                       "the number of most recent executions to return. a negative value returns all records ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the execution records for the last <code>N</code> task executions that are performed in the given session or directly on the core state. The result includes successful and unsuccessful executions. The result is ordered in reverse chronological order and is limited to the top N elements. This method returns empty list if no config operation has been executed so far. ");
            
        md.setValue("role", "operation");
      }
    // getExecRecords(List) and the six-argument getExecRecords below are separate keys. Only the
    // List form declares a throws entry.
    method = DelegatedConfigMBean.class.getMethod("getExecRecords", new Class[] {java.util.List.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("taskIds",
                                       "list of task ids ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if no information about the task was not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns ExecRecord objects associated with the given list of task Ids. The ordering of the ExecRecords in the result list is the same as the ordering of the corresponding task ids ");
            
        md.setValue("role", "operation");
      }
    // Six parameter descriptors follow the order Date, Date, then four Sets: startDate, endDate,
    // taskTypes, userNames, statusSet, refsAffected. Swapping two of the Set entries would attach
    // the wrong names, because the types alone cannot tell them apart.
    method = DelegatedConfigMBean.class.getMethod("getExecRecords", new Class[] {java.util.Date.class, java.util.Date.class, Set.class, Set.class, Set.class, Set.class});
    pds = new ParameterDescriptor[6];
    pds[0] = createParameterDescriptor("startDate",
                                       "return ExecRecords after and including this date. A null value indicates the beginning of time ");
    pds[1] = createParameterDescriptor("endDate",
                                       "return ExecRecords before but not including this date. A null value indicates the all records since the start date ");
    pds[2] = createParameterDescriptor("taskTypes",
                                       "return only the tasks whose type is included in this set. If null return all task types ");
    pds[3] = createParameterDescriptor("userNames",
                                       "return only the tasks executed by any user in this set. If null return all tasks executed by any user ");
    pds[4] = createParameterDescriptor("statusSet",
                                       "return only the tasks whose status is in this set. If null return all tasks regardless of their status ");
    pds[5] = createParameterDescriptor("refsAffected",
                                       "return only the tasks that have modified <b>*ANY*</b> of the references included here. If null return all tasks regardless of what is modified. Renames and moves are handled in a special way. If a task renames/moves a resource from Ref1 to Ref2, it will appear as if the task has modified both Ref1 and Ref2 ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns ExecRecords matching the criteria formed by the input arguments. The result is not ordered in any way ");
            
        md.setValue("role", "operation");
      }
    // The four snapshot getters all take (RefValueDomain, Date) and use the same two parameter
    // names and descriptions. Only the method name tells the Ref, Digest, Canonical and Portable
    // snapshots apart.
    method = DelegatedConfigMBean.class.getMethod("getRefSnapshot", new Class[] {RefValueDomain.class, java.util.Date.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("valueDomain",
                                       "the value domain ");
    pds[1] = createParameterDescriptor("date",
                                       "indicates the date for which to return the snapshot. A null value indicates the most recent snapshot ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns snapshot of references that are in the given value domain as of the given time. The result will include any changes that committed at exactly the given time ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getDigestSnapshot", new Class[] {RefValueDomain.class, java.util.Date.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("valueDomain",
                                       "the value domain ");
    pds[1] = createParameterDescriptor("date",
                                       "indicates the date for which to return the snapshot. A null value indicates the most recent snapshot ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns snapshot of Digests for resources that are in the given value domain as of the given time. The result will include any changes that committed at exactly the given time ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getCanonicalSnapshot", new Class[] {RefValueDomain.class, java.util.Date.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("valueDomain",
                                       "the value domain ");
    pds[1] = createParameterDescriptor("date",
                                       "indicates the date for which to return the snapshot. A null value indicates the most recent snapshot ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns snapshot of canonical values for resources that are in the given value domain as of the given time. The result will include any changes that committed at exactly the given time ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getPortableSnapshot", new Class[] {RefValueDomain.class, java.util.Date.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("valueDomain",
                                       "the value domain ");
    pds[1] = createParameterDescriptor("date",
                                       "indicates the date for which to return the snapshot. A null value indicates the most recent snapshot ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns snapshot of portable values for resources that are in the given value domain as of the given time. The result will include any changes that committed at exactly the given time ");
            
        md.setValue("role", "operation");
      }
    // The three-argument delta methods are registered with null parameter descriptors, so the
    // domain and the two dates are not named for clients.
    method = DelegatedConfigMBean.class.getMethod("getRefDelta", new Class[] {RefValueDomain.class, java.util.Date.class, java.util.Date.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the delta of references between two snapshots at different dates. Only references that are in the value domains of both snapshots are returned. <p> The delta is expressed in terms of add and delete operations, which when applied to the first snapshot will yield the second snapshot.<p> The delta does not contain any entries for updated references, since this information cannot be derived from reference snapshots. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getDigestDelta", new Class[] {RefValueDomain.class, java.util.Date.class, java.util.Date.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the delta of digests between two snapshots at different dates. Only resources that are in the value domains of both snapshots are returned <p> The delta is expressed in terms of add, update and delete operations, which when applied to the first snapshot will yield the second snapshot. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getCanonicalDelta", new Class[] {RefValueDomain.class, java.util.Date.class, java.util.Date.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the delta of canonical values between two snapshots at different dates. Only resources that are in the value domains of both snapshots are returned <p> The delta is expressed in terms of add, update and delete operations, which when applied to the first snapshot will yield the second snapshot. ");
            
        md.setValue("role", "operation");
      }
    // getPortableDelta's dated form adds a PBE_EncryptionService as a fourth parameter, which
    // makes its signature differ from the other three dated delta methods.
    method = DelegatedConfigMBean.class.getMethod("getPortableDelta", new Class[] {RefValueDomain.class, java.util.Date.class, java.util.Date.class, PBE_EncryptionService.class});
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, null);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the delta of portable values between two snapshots at different dates. Only resources that are in the value domains of both snapshots are returned <p> The delta is expressed in terms of add, update and delete operations, which when applied to the first snapshot will yield the second snapshot. <p> The result can optionally be encrypted ");
            
        md.setValue("role", "operation");
      }
    // getCanonicalDelta(Snapshot) and getPortableDelta(Snapshot) overload the dated forms above.
    // Keying by Method keeps both variants of each name registered.
    method = DelegatedConfigMBean.class.getMethod("getCanonicalDelta", new Class[] {Snapshot.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("source",
                                       "the digest snapshot of the source system ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Compares the versions and references given in the sourceVersion with the current set of resources and their versions. Finds the necessary delta, in terms of create, update and deleted operations, which brings the source version in sync with this session. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getPortableDelta", new Class[] {Snapshot.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("source",
                                       "the digest snapshot of the source system ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Compares the versions and references given in the sourceVersion with the current set of resources and their versions. Finds the necessary delta, in terms of create, update and deleted operations, which brings the source version in sync with this session. ");
            
        md.setValue("role", "operation");
      }
    // Long.TYPE selects a primitive long version number; a method declared with Long would not be
    // found.
    method = DelegatedConfigMBean.class.getMethod("getRevision", new Class[] {Ref.class, java.lang.Long.TYPE});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("ref",
                                       "reference to the resource ");
    pds[1] = createParameterDescriptor("version",
                                       "the version to return. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the the CanonicalResource representation of the given revision of a resource ");
            
        md.setValue("role", "operation");
      }
    // getDelta's four parameters alternate Ref and primitive long: ref1, version1, ref2, version2.
    method = DelegatedConfigMBean.class.getMethod("getDelta", new Class[] {Ref.class, java.lang.Long.TYPE, Ref.class, java.lang.Long.TYPE});
    pds = new ParameterDescriptor[4];
    pds[0] = createParameterDescriptor("ref1",
                                       "the reference to the first resource. ");
    pds[1] = createParameterDescriptor("version1",
                                       "the version number of the first resource ");
    pds[2] = createParameterDescriptor("ref2",
                                       "the reference to the second resource ");
    pds[3] = createParameterDescriptor("version2",
                                       "the version number of the second resource ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the delta (diff) between the two revisions of the given resources. Null value if the delta could not be determined. Both resources must be ty ");
            
        md.setValue("role", "operation");
      }
    // Boolean.class here is the boxed type, unlike the Boolean.TYPE lookups elsewhere, so the
    // interface must declare getConflicts(Boolean). A primitive boolean parameter would not match.
    method = DelegatedConfigMBean.class.getMethod("getConflicts", new Class[] {java.lang.Boolean.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("dummy",
                                       "must be null. This is here to get around a JMX behavior that was making this method invisible ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns a list of conflicts ");
            
        md.setValue("role", "operation");
      }
    // getDiagnostics(Ref) and getDiagnostics(Collection) are separate keys. The single-ref form
    // names NotFoundException and the collection form the generic Exception.
    method = DelegatedConfigMBean.class.getMethod("getDiagnostics", new Class[] {Ref.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("ref",
                                       null);
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("NotFoundException if resource is not found");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns the Diagnostics object for the given resource. ");
            
        md.setValue("role", "operation");
      }
    method = DelegatedConfigMBean.class.getMethod("getDiagnostics", new Class[] {java.util.Collection.class});
    pds = new ParameterDescriptor[1];
    pds[0] = createParameterDescriptor("refs",
                                       "the resource references for which to return the diagnostics. ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Returns a mapping from resource references to diagnostic objects for these resources. The result contains mappings for only those references given in the argument that have a diagnostic object. If a resource does not have any diagnostics associated with it, the map does not contain an entry for this resource. A null refs collection returns all available diagnostics. ");
            
        md.setValue("role", "operation");
      }

    // mapReferences is gated on 2.6 and lists three throws entries, including
    // IllegalArgumentException for an invalid refMap.
    if (BeanInfoHelper.isVersionCompliant("2.6", null, targetVersion))
    {
      method = DelegatedConfigMBean.class.getMethod("mapReferences", new Class[] {Collection.class, Map.class});
      pds = new ParameterDescriptor[2];
      pds[0] = createParameterDescriptor("resourcesToConsider",
                                         "list of resources to be modified with the new references ");
      pds[1] = createParameterDescriptor("refMap",
                                         "map of references. key is the old ref and value is the new ref ");
      methodKey = BeanInfoHelper.buildMethodKey(method);
      if (!descriptors.containsKey(methodKey))
        {
          md = new MethodDescriptor(method, pds);
  
            String[] exceptions0 = new String[3];
    exceptions0[0] = BeanInfoHelper.encodeEntities("IllegalArgumentException if the refMap is not valid");
    exceptions0[1] = BeanInfoHelper.encodeEntities("NotFoundException if the resource to a reference is not found");
    exceptions0[2] = BeanInfoHelper.encodeEntities("UpdateException if there is any error while trying to update the resources");
    md.setValue("throws", exceptions0);
            md.setValue("since", "2.6");
          descriptors.put(methodKey, md);
          md.setValue("description", "Modifies the existing references from all the resources in the given list (resourcesToConsider) to a new set of references passed in the refMap. refMap is validated first for any invalid or cyclic references. resourcesToConsider can also contain Project or Folder, in which case all the resources in that project or folder are modified with the new set of references passed in the refMap. ");
              
          md.setValue("role", "operation");
          md.setValue("since", "2.6");
        }
    }
    
    // customize, the last gated operation, is looked up with java.util.List as its only parameter
    // type.
    if (BeanInfoHelper.isVersionCompliant("2.6", null, targetVersion))
    {
      method = DelegatedConfigMBean.class.getMethod("customize", new Class[] {List.class});
      pds = new ParameterDescriptor[1];
      pds[0] = createParameterDescriptor("customizations",
                                         "{@link com.bea.wli.config.customization.Customization} ");
      methodKey = BeanInfoHelper.buildMethodKey(method);
      if (!descriptors.containsKey(methodKey))
        {
          md = new MethodDescriptor(method, pds);
  
            String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
            md.setValue("since", "2.6");
          descriptors.put(methodKey, md);
          md.setValue("description", "This API supports multiple customizations at one place. As of now, you can do one of the following or any combinations of these: Assign Env Values | Find and Replace Env Values | Reference Mapping ");
              
          md.setValue("role", "operation");
          md.setValue("since", "2.6");
        }
    }
    
    // createCustomizationFile takes two Sets, refs and envValueTypes, told apart only by position
    // in the parameter descriptors.
    method = DelegatedConfigMBean.class.getMethod("createCustomizationFile", new Class[] {Set.class, Set.class});
    pds = new ParameterDescriptor[2];
    pds[0] = createParameterDescriptor("refs",
                                       "set of resources/project/folder ");
    pds[1] = createParameterDescriptor("envValueTypes",
                                       "only these environment value types are considered ");
    methodKey = BeanInfoHelper.buildMethodKey(method);
    if (!descriptors.containsKey(methodKey))
      {
        md = new MethodDescriptor(method, pds);

          String[] exceptions0 = new String[1];
    exceptions0[0] = BeanInfoHelper.encodeEntities("Exception");
    md.setValue("throws", exceptions0);
        descriptors.put(methodKey, md);
        md.setValue("description", "Creates a customization file from a set of resources/projects/folder. All projects and folders are expanded and all resources within those locations are considered. ");
            
        md.setValue("role", "operation");
      }
    
  }

  /**
   * Fixes the order in which operation descriptors reach the map: finder fill-ins, then collection
   * and factory fill-ins when writable, then operations, then the superclass. With the containsKey
   * guards, whichever step stores a key first keeps it.
   */
  protected void buildMethodDescriptors(Map descriptors)
    throws IntrospectionException, NoSuchMethodException
  {
    fillinFinderMethodInfos(descriptors);
    // Only the collection and factory fill-ins depend on readOnly. For example, with readOnly true
    // the operations still run, so descriptors for delete, createProject and updateResource are
    // registered either way.
    if (!readOnly)
    {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    // NoSuchMethodException from any lookup in the operations pass propagates from here, and the
    // superclass call below is then skipped.
    fillinOperationMethodInfos(descriptors);
    // The superclass runs last and receives a map that already holds every operation registered
    // above.
    super.buildMethodDescriptors(descriptors);
  }

  /**
   * Overrides the hook with an empty body and does not call the superclass version, so no event
   * set descriptors are added for this bean.
   */
  protected void buildEventSetDescriptors(Map descriptors)
    throws IntrospectionException
  {
  }
}
