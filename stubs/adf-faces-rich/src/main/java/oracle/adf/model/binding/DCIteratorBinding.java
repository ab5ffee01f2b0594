// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model.binding;

public class DCIteratorBinding {
    private final String name;

    public DCIteratorBinding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
