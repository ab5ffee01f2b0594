/*
 * Describes DelegatedSessionMBean to the WebLogic management layer as a JavaBeans BeanInfo,
 * filling in the hooks inherited from ServiceImplBeanInfo. Each build method fills a map that is
 * passed in, and then hands the same map to the superclass version. The bean descriptor carries
 * the package, the allowed roles and the interface name. The seven read-only properties are keyed
 * by property name, and the ten session operations are keyed by a method key built from the
 * reflected Method. Every entry is added only when its key is absent, so entries already in a map
 * are kept. The readOnly flag, passed to the superclass constructor, decides only whether the
 * empty collection and factory fills run.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.session.SessionConflicts;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;
import weblogic.management.mbeanservers.internal.ServiceImplBeanInfo;

/**
 * Bean info describing the properties and operations of <code>DelegatedSessionMBean</code>.
 */
public class DelegatedSessionBeanInfo extends ServiceImplBeanInfo {

    /**
     * Hands readOnly and targetVersion to the superclass. buildMethodDescriptors later reads
     * readOnly through the inherited field.
     */
    public DelegatedSessionBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
        super(readOnly, targetVersion);
    }

    /**
     * Relies on the superclass no-argument constructor, so readOnly keeps whatever default the
     * superclass gives it.
     */
    public DelegatedSessionBeanInfo() throws IntrospectionException {
    }

    /**
     * Used only as the fallback class for the bean descriptor. The property and method descriptors
     * below name DelegatedSessionMBean.class directly, so this field does not affect them.
     */
    public static final Class INTERFACE_CLASS = DelegatedSessionMBean.class;

    // Initializer for the BeanDescriptor
    protected BeanDescriptor buildBeanDescriptor() {
        // The descriptor is built on the implementation class when it can be loaded, and on the
        // interface otherwise.
        Class beanClass = null;
        // try loading the actual bean implementation class if available and
        // use that to build the BeanDescriptor, otherwise fall back to the interface.
        try {
            // Catching Throwable rather than only ClassNotFoundException means linkage or
            // static-initializer errors also fall back to the interface instead of failing
            // introspection.
            beanClass = Class.forName("com.bea.wli.config.mbeans.DelegatedSession");
        } catch (Throwable t) {
            beanClass = INTERFACE_CLASS;
        }

        // A null customizer class is passed, so no bean customizer is declared.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
        beanDescriptor.setValue("package", "com.bea.wli.config.mbeans");
        {
            {
                // A single-space description is interned and stored twice: as the standard short
                // description and under the "description" key.
                String description = (new String(" ")).intern();
                beanDescriptor.setShortDescription(description);
                beanDescriptor.setValue("description", description);
                // The array has exactly two roles, each passed through encodeEntities before being
                // stored under "rolesAllowed".
                String[] roleObjectArray = new String[2];
                roleObjectArray[0] = BeanInfoHelper.encodeEntities("IntegrationAdmin");
                roleObjectArray[1] = BeanInfoHelper.encodeEntities("IntegrationDeployer");
                beanDescriptor.setValue("rolesAllowed", roleObjectArray);
                beanDescriptor.setValue("interfaceclassname",
                        "com.bea.wli.config.mbeans.DelegatedSessionMBean");
                beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
            }
        }
        return beanDescriptor;
    }


    // read-only properties: Name, ParentAttribute, ParentService, Path,
    // SessionInfos, Sessions, Type
    protected void buildPropertyDescriptors(Map pds)
            throws IntrospectionException {
        // These three locals are reused by every block below. setterName is reset to null each
        // time, and that null is what makes each property read-only.
        PropertyDescriptor pd = null;
        String getterName = null;
        String setterName = null;
        // The containsKey guard keeps any "Name" descriptor already in the map. Keys must match
        // the property names exactly for this check to work.
        if (!pds.containsKey("Name")) {
            getterName = "getName";
            setterName = null;
            // This JavaBeans constructor looks up getName on the interface. If the getter is
            // missing or has the wrong shape, it throws IntrospectionException, which propagates
            // and stops the remaining properties from being added.
            pd = new PropertyDescriptor("Name",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            // The descriptor is stored before its description is set. Because the map holds the
            // same object, the later setValue call is still visible through the map.
            pds.put("Name", pd);
            pd.setValue("description", " ");
        }
        if (!pds.containsKey("ParentAttribute")) {
            getterName = "getParentAttribute";
            setterName = null;
            pd = new PropertyDescriptor("ParentAttribute",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("ParentAttribute", pd);
            pd.setValue("description", " ");
        }
        if (!pds.containsKey("ParentService")) {
            getterName = "getParentService";
            setterName = null;
            pd = new PropertyDescriptor("ParentService",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("ParentService", pd);
            pd.setValue("description", " ");
        }
        if (!pds.containsKey("Path")) {
            getterName = "getPath";
            setterName = null;
            pd = new PropertyDescriptor("Path",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("Path", pd);
            pd.setValue("description", " ");
        }
        // SessionInfos and Sessions are the only properties given a real description and an
        // "owner" value. Their getters match getSessionInfos and getSessions on the interface.
        if (!pds.containsKey("SessionInfos")) {
            getterName = "getSessionInfos";
            setterName = null;
            pd = new PropertyDescriptor("SessionInfos",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("SessionInfos", pd);
            pd.setValue("description", "Returns information about all the existing sessions ");
            pd.setValue("owner", (new String("")).intern());
        }
        if (!pds.containsKey("Sessions")) {
            getterName = "getSessions";
            setterName = null;
            pd = new PropertyDescriptor("Sessions",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("Sessions", pd);
            pd.setValue("description", "Returns the names of all the sessions ");
            pd.setValue("owner", (new String("")).intern());
        }
        if (!pds.containsKey("Type")) {
            getterName = "getType";
            setterName = null;
            pd = new PropertyDescriptor("Type",
                    com.bea.wli.config.mbeans.DelegatedSessionMBean.class,
                    getterName, setterName);
            pds.put("Type", pd);
            pd.setValue("description", " ");
        }

        // Runs after the seven local entries, so the map the superclass receives already contains
        // them.
        super.buildPropertyDescriptors(pds);
    }

    // factory methods
    private void fillinFactoryMethodInfos(Map mds)
            throws IntrospectionException, NoSuchMethodException {
    }

    // collection methods
    private void fillinCollectionMethodInfos(Map mds)
            throws IntrospectionException, NoSuchMethodException {
    }

    // finder methods
    private void fillinFinderMethodInfos(Map mds)
            throws IntrospectionException, NoSuchMethodException {
    }

    // Operation methods
    private void fillinOperationMethodInfos(Map mds)
            throws IntrospectionException, NoSuchMethodException {

        {
            // getMethod needs the exact parameter types, so a change to this signature throws
            // NoSuchMethodException. That exception aborts every operation after this one. The
            // lookup runs even when the key is already present.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "createSession", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            // Parameter names are supplied here explicitly and must follow the order of the Class
            // array passed to getMethod.
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", "name of the session to create ");
            // The method key is computed from the reflected Method. The containsKey check on this
            // key keeps any descriptor already registered for the same method.
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                // The single "Exception" entry mirrors the interface method, which declares throws
                // Exception.
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Creates a new session with an arbitrary user given name ");
                // Every operation in this method is tagged with role "operation". This tag is what
                // marks them as operations rather than property accessors.
                md.setValue("role", "operation");
            }
        }
        {
            // This block follows the same steps as createSession; only the method name and
            // description differ.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "createTransientSession", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", "name of the session to create ");
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Creates a new transient session with an arbitrary user given name. A transient session is considered to be temporary and will nto be persisted across restarts. ");
                md.setValue("role", "operation");
            }
        }
        {
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "createSessionWithUndo", new Class[]{String.class, String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", "name of the session to crate ");
            parameterDescriptors[1] = createParameterDescriptor(
                    "taskId", "the id of the task to be undone ");
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Creates a new session with the given name, and performs undo of the given taskId in that session ");
                md.setValue("role", "operation");
            }
        }
        {
            // No throws value is set in this block, because sessionExists declares no checked
            // exception on the interface.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "sessionExists", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            // A null parameter description is passed when the interface gives none worth copying.
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Returns true if a session with the given session exists ");
                md.setValue("role", "operation");
            }
        }
        {
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "discardSession", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Deletes the session without activating the changes. ");
                md.setValue("role", "operation");
            }
        }
        {
            // setDescription and getDescription take a session name, so they do not fit the
            // getter/setter pattern. They are registered here as operations rather than as
            // properties.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "setDescription", new Class[]{String.class, String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            parameterDescriptors[1] = createParameterDescriptor(
                    "description", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                // No throws value is set, even though the interface declares throws Exception for
                // setDescription.
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Set a description for a session. ");
                md.setValue("role", "operation");
            }
        }
        {
            // Two-argument setDescription and one-argument getDescription form a pair only by
            // name. Each gets its own method key.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "getDescription", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Returns the description for the session ");
                md.setValue("role", "operation");
            }
        }
        {
            // This is the only operation given a "see" entry.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "isSessionReadyForCommit", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Returns true if there are no critical conflicts in the session so the session can be activated. If there are critical conflicts, the session cannot be activated, and this method will return false. ");
                // The single "see" entry is an encoded Javadoc link to
                // SessionConflicts.hasCriticalConflicts.
                String[] seeObjectArray = new String[1];
                seeObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "{@link com.bea.wli.config.session.SessionConflicts#hasCriticalConflicts()}");
                md.setValue("see", seeObjectArray);
                md.setValue("role", "operation");
            }
        }
        {
            // This is the one-argument commitSession overload. getMethod picks it by its single
            // String parameter.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "commitSession", new Class[]{String.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Commits a session ");
                md.setValue("role", "operation");
            }
        }
        {
            // This is the second commitSession overload, selected by its SessionConflicts
            // parameter. SessionConflicts is imported for this lookup.
            Method mth = DelegatedSessionMBean.class.getMethod(
                    "commitSession", new Class[]{String.class, SessionConflicts.class});
            ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[2];
            parameterDescriptors[0] = createParameterDescriptor(
                    "session", null);
            // This parameter carries the longest description, copied from the interface Javadoc.
            // The trailing empty concatenation adds nothing to the string.
            parameterDescriptors[1] = createParameterDescriptor(
                    "expectedConflicts",
                    "activate session only if there are no new conflicts with respect to base conflicts. This method simply obtains the diff between the current set of conflicts and the expected conflicts (via {@link com.bea.wli.config.session.SessionConflicts#diff}) and throws exception if there are <b>additional conflicts</b> on top of what the user is expecting " +
                            "");
            String methodKey = BeanInfoHelper.buildMethodKey(mth);
            if (!mds.containsKey(methodKey)) {
                MethodDescriptor md = new MethodDescriptor(mth, parameterDescriptors);
                String[] throwsObjectArray = new String[1];
                throwsObjectArray[0] = BeanInfoHelper.encodeEntities(
                        "Exception");
                md.setValue("throws", throwsObjectArray);
                mds.put(methodKey, md);
                md.setValue("description",
                        "Commits a session only if the concurrent modification conflicts are not different from the expected conflicts. ");
                md.setValue("role", "operation");
            }
        }
    }

    // build method descriptors
    protected void buildMethodDescriptors(Map mds)
            throws IntrospectionException, NoSuchMethodException {
        // Finder methods are filled first, then the collection and factory methods, then
        // operations, and finally the superclass. The finder, collection and factory fills are all
        // empty here, so the operations fill is the only one that adds entries.
        fillinFinderMethodInfos(mds);
        // readOnly is the field inherited from the superclass, set through the two-argument
        // constructor.
        if (!readOnly) {
            fillinCollectionMethodInfos(mds);
            fillinFactoryMethodInfos(mds);
        }
        // Operations are added whether or not the bean is read-only. A read-only view therefore
        // still lists createSession, commitSession and the other session operations.
        fillinOperationMethodInfos(mds);
        // The superclass runs last and receives the map with all ten operation entries already in
        // place.
        super.buildMethodDescriptors(mds);
    }


    /**
     * This empty override adds no event set descriptors to the map.
     */
    protected void buildEventSetDescriptors(Map esds) throws IntrospectionException {
    }

}
