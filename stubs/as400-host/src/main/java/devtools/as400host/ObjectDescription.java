// Stand-in for the midrange host's object description, so that 001_as400 runs here.
package devtools.as400host;

/** One object found by an object list. */
public class ObjectDescription {

    private final String library;
    private final String name;
    private final String type;

    ObjectDescription(String library, String name, String type) {
        this.library = library;
        this.name = name;
        this.type = type;
    }

    public String getLibrary() {
        return library;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
