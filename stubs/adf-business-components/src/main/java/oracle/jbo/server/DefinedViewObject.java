// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

/** A view object made from a view definition built at run time. */
class DefinedViewObject extends ViewObjectImpl {
    DefinedViewObject(ViewDefImpl def) {
        setDef(def);
        AttributeDefImpl[] attrs = def.getAttributeDefImpls();
        String[] names = new String[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            names[i] = attrs[i].getName();
        }
        setAttributeNames(names);
    }

    /** The definition's own attribute definitions, with their types, defaults and properties. */
    public AttributeDefImpl[] getAttributeDefs() {
        return getDef().getAttributeDefImpls();
    }
}
