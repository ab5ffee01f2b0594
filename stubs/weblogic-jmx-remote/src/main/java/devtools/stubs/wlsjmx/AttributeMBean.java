// Stand-in for the MBeans of an application-server domain, so that 025_difftool and 003_oracle run here.
package devtools.stubs.wlsjmx;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;

/**
 * An MBean whose attributes are the values it was given; they can be read and set. A value that is a
 * {@link Supplier} is worked out at each read, and one that is a {@link Function} of the parameters is an
 * operation of that name.
 */
public class AttributeMBean implements DynamicMBean {

    private final String type;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public AttributeMBean(String type, Map<String, Object> attributes) {
        this.type = type;
        this.attributes.putAll(attributes);
    }

    @Override
    public synchronized Object getAttribute(String name) throws AttributeNotFoundException {
        if (!attributes.containsKey(name)) {
            throw new AttributeNotFoundException(type + " has no attribute " + name);
        }
        Object value = attributes.get(name);
        return value instanceof Supplier ? ((Supplier<?>) value).get() : value;
    }

    @Override
    public synchronized void setAttribute(Attribute attribute) {
        attributes.put(attribute.getName(), attribute.getValue());
    }

    @Override
    public synchronized AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String name : names) {
            if (attributes.containsKey(name)) {
                list.add(new Attribute(name, attributes.get(name)));
            }
        }
        return list;
    }

    @Override
    public synchronized AttributeList setAttributes(AttributeList list) {
        for (Attribute a : list.asList()) {
            setAttribute(a);
        }
        return list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Object invoke(String actionName, Object[] params, String[] signature) throws ReflectionException {
        if (attributes.get(actionName) instanceof Function) {
            return ((Function<Object[], Object>) attributes.get(actionName)).apply(params);
        }
        throw new ReflectionException(new NoSuchMethodException(actionName), type + " has no operations");
    }

    @Override
    public synchronized MBeanInfo getMBeanInfo() {
        MBeanAttributeInfo[] infos = new MBeanAttributeInfo[attributes.size()];
        int i = 0;
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            String className = e.getValue() == null ? Object.class.getName() : e.getValue().getClass().getName();
            infos[i++] = new MBeanAttributeInfo(e.getKey(), className, e.getKey(), true, true, false);
        }
        return new MBeanInfo(getClass().getName(), type, infos, null, null, null);
    }
}
