// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public interface Row {
    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
