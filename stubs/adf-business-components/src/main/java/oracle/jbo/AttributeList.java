// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public interface AttributeList {
    String[] getAttributeNames();
}
