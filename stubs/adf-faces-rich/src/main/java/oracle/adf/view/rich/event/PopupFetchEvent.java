// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.view.rich.event;

/** Fired when a popup's content is fetched; its source is the popup. */
public class PopupFetchEvent extends java.util.EventObject {
    public PopupFetchEvent(Object source) {
        super(source);
    }
}
