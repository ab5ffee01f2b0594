package oracle.ade;

/**
 * Holds one value, so that an anonymous callback can hand a result back to the method that made
 * it.
 */
public class ValueHolder {

    /**
     * Null until setObject is called.
     */
    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
