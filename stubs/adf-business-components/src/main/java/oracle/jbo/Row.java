// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public interface Row {
    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    /** Removes the row from its view object. */
    void remove();

    /** Takes the row out of its view object, keeping it to be inserted again. */
    void removeAndRetain();

    /** The names of the row's attributes, in order. */
    String[] getAttributeNames();
}
