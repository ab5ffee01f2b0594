// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.common.ListBindingDef;

/**
 * A view definition built at run time: its attributes, properties, view accessors and list
 * bindings. A registered definition is found by its full name, and modules make view objects of
 * it by that name. A session-scoped definition (scope 1) lives in the base package "sessiondef".
 */
public class ViewDefImpl {
    public static final int DEF_SCOPE_PERSISTENT = 0;
    public static final int DEF_SCOPE_SESSION = 1;

    private static final Map<String, ViewDefImpl> DEFS = new ConcurrentHashMap<String, ViewDefImpl>();

    private final int defScope;
    private final String name;
    private String fullName;
    private final List<AttributeDefImpl> attributes = new ArrayList<AttributeDefImpl>();
    private final Hashtable<String, Object> properties = new Hashtable<String, Object>();
    private final ArrayList<ViewAccessorDef> accessors = new ArrayList<ViewAccessorDef>();
    private final List<ListBindingDef> listBindings = new ArrayList<ListBindingDef>();
    private boolean fullSql;
    private boolean resolved;
    private boolean dirty;
    private String xmlContents;
    private String savedXmlContents;

    public ViewDefImpl(int defScope, String name) {
        this.defScope = defScope;
        this.name = name;
        this.fullName = name;
    }

    public static ViewDefImpl findDefObject(String fullName) {
        return DEFS.get(fullName);
    }

    public String getName() {
        return name;
    }

    public String getBasePackage() {
        return defScope == DEF_SCOPE_SESSION ? "sessiondef" : "";
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public int getDefScope() {
        return defScope;
    }

    /** The registry that holds the definitions. */
    public Object getDefManager() {
        return DEFS;
    }

    /** Adds an attribute; the column is null for a transient (programmatic) attribute. */
    public AttributeDefImpl addViewAttribute(String attrName, String columnName, Class javaType) {
        AttributeDefImpl def = new AttributeDefImpl(attrName, attributes.size(), javaType);
        def.setColumnName(columnName);
        attributes.add(def);
        return def;
    }

    public AttributeDefImpl[] getAttributeDefImpls() {
        return attributes.toArray(new AttributeDefImpl[0]);
    }

    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public Hashtable getProperties() {
        return properties;
    }

    public void addViewAccessorDef(ViewAccessorDef def) {
        def.setOwner(this);
        accessors.add(def);
    }

    public ArrayList<ViewAccessorDef> getViewAccessorDefs() {
        return new ArrayList<ViewAccessorDef>(accessors);
    }

    boolean removeViewAccessorDef(ViewAccessorDef def) {
        return accessors.remove(def);
    }

    public void addListBindingDef(ListBindingDef def) {
        listBindings.add(def);
    }

    public ListBindingDef findListBindingDef(String bindingName) {
        for (ListBindingDef def : listBindings) {
            if (def.getName().equals(bindingName)) {
                return def;
            }
        }
        return null;
    }

    public void setFullSql(boolean fullSql) {
        this.fullSql = fullSql;
    }

    /** Checks that every list binding's accessor and every LOV name of an attribute resolve. */
    public void resolveDefObject() {
        for (ListBindingDef lb : listBindings) {
            boolean found = false;
            for (ViewAccessorDef va : accessors) {
                found |= va.getName().equals(lb.getListVOName());
            }
            if (!found) {
                throw new oracle.jbo.JboException("List binding " + lb.getName() + " names no view accessor " + lb.getListVOName());
            }
        }
        for (AttributeDefImpl attr : attributes) {
            if (attr.getLOVName() != null && findListBindingDef(attr.getLOVName()) == null) {
                throw new oracle.jbo.JboException("Attribute " + attr.getName() + " names no list binding " + attr.getLOVName());
            }
        }
        resolved = true;
    }

    /** Registers the definition under its full name; modules can then make view objects of it. */
    public void registerDefObject() {
        DEFS.put(fullName, this);
        final ViewDefImpl def = this;
        ApplicationModuleImpl.defineViewObject(fullName, () -> new DefinedViewObject(def));
    }

    /** Takes the definition out of the registry; false when it was not registered. */
    public boolean removeAndDelete() {
        boolean removed = DEFS.remove(fullName, this);
        if (removed) {
            ApplicationModuleImpl.undefineViewObject(fullName);
        }
        return removed;
    }

    /** Writes the definition as XML (kept by the definition until saveXMLContents). */
    public void writeXMLContents() {
        // This XML leaves out the properties, the column names and the query, unlike the
        // framework, which writes the whole definition.
        StringBuilder sb = new StringBuilder();
        sb.append("<ViewObject Name=\"").append(name).append("\" FullName=\"").append(fullName)
          .append("\" FullSql=\"").append(fullSql).append("\">\n");
        for (AttributeDefImpl a : attributes) {
            sb.append("  <ViewAttribute Name=\"").append(a.getName()).append("\" Type=\"")
              .append(a.getJavaType() == null ? "" : a.getJavaType().getName()).append("\"");
            if (a.getLOVName() != null) {
                sb.append(" LOVName=\"").append(a.getLOVName()).append("\"");
            }
            sb.append("/>\n");
        }
        for (ViewAccessorDef va : accessors) {
            sb.append("  <ViewAccessor Name=\"").append(va.getName()).append("\" ViewObjectName=\"")
              .append(va.getViewDefFullName()).append("\"/>\n");
        }
        for (ListBindingDef lb : listBindings) {
            sb.append("  <ListBinding Name=\"").append(lb.getName()).append("\" ListVOName=\"")
              .append(lb.getListVOName()).append("\"/>\n");
        }
        sb.append("</ViewObject>\n");
        xmlContents = sb.toString();
    }

    public void saveXMLContents() {
        savedXmlContents = xmlContents;
        dirty = false;
    }

    /** The XML last saved, or null. */
    public String getSavedXMLContents() {
        return savedXmlContents;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isResolved() {
        return resolved;
    }
}
