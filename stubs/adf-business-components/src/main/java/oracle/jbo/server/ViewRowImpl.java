// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo.server;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Row;

/**
 * A row's values by attribute index. Access by name goes through getAttrInvokeAccessor and
 * setAttrInvokeAccessor, so a generated row class's accessors are used.
 */
public class ViewRowImpl implements Row {
    private ViewObjectImpl viewObject;
    private Object[] values = new Object[0];

    void init(ViewObjectImpl vo, int attributeCount) {
        this.viewObject = vo;
        this.values = new Object[attributeCount];
    }

    public ApplicationModule getApplicationModule() {
        return viewObject == null ? null : viewObject.getApplicationModule();
    }

    public Object getAttribute(String name) {
        AttributeDefImpl def = viewObject.findAttributeDef(name);
        try {
            return getAttrInvokeAccessor(def.getIndex(), def);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JboException(e);
        }
    }

    public void setAttribute(String name, Object value) {
        AttributeDefImpl def = viewObject.findAttributeDef(name);
        try {
            setAttrInvokeAccessor(def.getIndex(), value, def);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JboException(e);
        }
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        setAttributeInternal(index, value);
    }

    protected Object getAttributeInternal(int index) {
        return values[index];
    }

    protected void setAttributeInternal(int index, Object value) {
        values[index] = value;
    }

    protected void populateAttribute(int index, Object value) {
        values[index] = value;
    }

    /** Rows here are read straight from the query; they carry no entity objects. */
    public EntityImpl getEntity(int index) {
        // Always null in this stub, unlike the framework, where an entity-based view row returns
        // its entity object for that entity usage index.
        return null;
    }

    /** Removes the row from its view object. */
    public void remove() {
        if (viewObject != null) {
            viewObject.removeRow(this);
        }
    }

    /** Takes the row out of its view object; it keeps its values and can be inserted again. */
    public void removeAndRetain() {
        remove();
    }

    public String[] getAttributeNames() {
        return viewObject == null ? new String[0] : viewObject.getAttributeNameArray();
    }

    /** Whether the attribute at that index may be set; the base row allows every attribute. */
    public boolean isAttributeUpdateable(int index) {
        return index >= 0 && index < values.length;
    }
}
