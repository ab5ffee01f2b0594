// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

/** A link between a source and a destination view object of a module. */
public class ViewLinkImpl {
    private final String name;
    private final ViewObjectImpl source;
    private final ViewObjectImpl destination;

    public ViewLinkImpl(String name, ViewObjectImpl source, ViewObjectImpl destination) {
        this.name = name;
        this.source = source;
        this.destination = destination;
    }

    public String getName() {
        return name;
    }

    public ViewObjectImpl getSource() {
        return source;
    }

    public ViewObjectImpl getDestination() {
        return destination;
    }
}
