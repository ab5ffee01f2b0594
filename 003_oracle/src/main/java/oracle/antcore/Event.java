/*
 * Base event: raised logs toString at info level through the context, and checkIfFiringOnCodeline
 * returns true unless a subclass overrides it.
 */
package oracle.antcore;

public class Event {

    public Event() {
        super();
    }

    public void raised(AntContext task) {
        task.info(this.toString());
    }

    public Boolean checkIfFiringOnCodeline(AntContext ac) {
        return true;
    }

}
