// Stand-in for the rich-client UI framework, so that 058_ui runs here.
package oracle.adf.view.rich.event;

/** Fired when the user closes a dialog; carries the button that closed it. */
public class DialogEvent extends java.util.EventObject {
    public enum Outcome { cancel, no, ok, yes }

    private final Outcome outcome;

    public DialogEvent(Object source, Outcome outcome) {
        super(source);
        this.outcome = outcome;
    }

    public Outcome getOutcome() {
        return outcome;
    }
}
