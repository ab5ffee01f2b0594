// Stand-in for the application server's registration of custom MBeans, so that 012_wli runs here.
package devtools.stubs.wlsadmin;

import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * An MBean described by its bean info: the management interface is the one the bean info's
 * descriptor names, and the descriptions of the bean, its attributes, operations and parameters
 * come from the bean info.
 */
final class BeanInfoMBean extends StandardMBean {

    private final BeanInfo info;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private final Map<String, MethodDescriptor> operations = new HashMap<String, MethodDescriptor>();

    private BeanInfoMBean(Object bean, Class<Object> type, BeanInfo info) throws NotCompliantMBeanException {
        super(bean, type);
        this.info = info;
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
            attributes.put(pd.getName(), description(pd));
        }
        for (MethodDescriptor md : info.getMethodDescriptors()) {
            operations.put(key(md.getName(), md.getMethod().getParameterTypes().length), md);
        }
    }

    @SuppressWarnings("unchecked")
    static StandardMBean of(Object bean) throws IntrospectionException, ClassNotFoundException, NotCompliantMBeanException {
        BeanInfo info = Introspector.getBeanInfo(bean.getClass());
        Object interfaceName = info.getBeanDescriptor().getValue("interfaceclassname");
        if (interfaceName == null) {
            throw new IntrospectionException(bean.getClass() + " has no bean info naming its management interface");
        }
        Class<Object> type = (Class<Object>) Class.forName(interfaceName.toString(), false, bean.getClass().getClassLoader());
        return new BeanInfoMBean(bean, type, info);
    }

    private static String key(String name, int arity) {
        return name + "/" + arity;
    }

    private static String description(FeatureDescriptor d) {
        Object v = d.getValue("description");
        return v == null ? d.getShortDescription() : v.toString().trim();
    }

    @Override
    protected String getDescription(MBeanInfo mbeanInfo) {
        return description(info.getBeanDescriptor());
    }

    @Override
    protected String getDescription(MBeanAttributeInfo attribute) {
        String d = attributes.get(attribute.getName());
        return d == null ? super.getDescription(attribute) : d;
    }

    @Override
    protected String getDescription(MBeanOperationInfo op) {
        MethodDescriptor md = operations.get(key(op.getName(), op.getSignature().length));
        return md == null ? super.getDescription(op) : description(md);
    }

    @Override
    protected String getParameterName(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        MethodDescriptor md = operations.get(key(op.getName(), op.getSignature().length));
        if (md != null && md.getParameterDescriptors() != null && sequence < md.getParameterDescriptors().length) {
            return md.getParameterDescriptors()[sequence].getName();
        }
        return super.getParameterName(op, param, sequence);
    }

    @Override
    protected String getDescription(MBeanOperationInfo op, MBeanParameterInfo param, int sequence) {
        MethodDescriptor md = operations.get(key(op.getName(), op.getSignature().length));
        if (md != null && md.getParameterDescriptors() != null && sequence < md.getParameterDescriptors().length
                && md.getParameterDescriptors()[sequence].getShortDescription() != null) {
            return md.getParameterDescriptors()[sequence].getShortDescription();
        }
        return super.getDescription(op, param, sequence);
    }
}
