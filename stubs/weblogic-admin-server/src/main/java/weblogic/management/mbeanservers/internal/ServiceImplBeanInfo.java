// Stand-in for the application server's MBean services, so that 012_wli runs here.
package weblogic.management.mbeanservers.internal;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the bean infos of service MBeans: a subclass fills maps of property, method and event
 * descriptors, keyed by name (methods by their method key), which this class hands to the
 * introspector.
 */
public abstract class ServiceImplBeanInfo extends SimpleBeanInfo {

    /** Whether only what reads is described (no factory or collection methods). */
    protected boolean readOnly;
    /** The release the description is for; null for the newest. */
    protected String targetVersion;

    public ServiceImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
        this.readOnly = readOnly;
        this.targetVersion = targetVersion;
    }

    public ServiceImplBeanInfo() throws IntrospectionException {
        this(false, null);
    }

    protected abstract BeanDescriptor buildBeanDescriptor();

    protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    }

    protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
    }

    protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
    }

    protected ParameterDescriptor createParameterDescriptor(String name, String description) {
        ParameterDescriptor pd = new ParameterDescriptor();
        pd.setName(name);
        if (description != null) {
            pd.setShortDescription(description);
            pd.setValue("description", description);
        }
        return pd;
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        return buildBeanDescriptor();
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        Map<String, PropertyDescriptor> m = new TreeMap<String, PropertyDescriptor>();
        try {
            buildPropertyDescriptors(m);
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        return m.values().toArray(new PropertyDescriptor[m.size()]);
    }

    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        Map<String, MethodDescriptor> m = new TreeMap<String, MethodDescriptor>();
        try {
            buildMethodDescriptors(m);
        } catch (IntrospectionException | NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        return m.values().toArray(new MethodDescriptor[m.size()]);
    }

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        Map<String, EventSetDescriptor> m = new TreeMap<String, EventSetDescriptor>();
        try {
            buildEventSetDescriptors(m);
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
        return m.values().toArray(new EventSetDescriptor[m.size()]);
    }
}
