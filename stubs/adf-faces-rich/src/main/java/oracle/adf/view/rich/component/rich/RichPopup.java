// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.view.rich.component.rich;

public class RichPopup {
    private boolean showing;
    private PopupHints shownHints;
    private String id;

    /** The popup's id in the page. */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The id the browser knows the popup by; the popup sits in no naming container here. */
    public String getClientId(javax.faces.context.FacesContext context) {
        return id;
    }

    /** Opens the popup, placed as the hints say. */
    public void show(PopupHints hints) {
        shownHints = hints;
        showing = true;
    }

    /** Closes the popup. */
    public void hide() {
        showing = false;
    }

    /** Whether the popup is open: shown and not hidden since. */
    public boolean isShowing() {
        return showing;
    }

    /** The hints of the last show. */
    public PopupHints getShownHints() {
        return shownHints;
    }

    /** Where a popup opens: hint type to value (a component, or an alignment). */
    public static class PopupHints extends java.util.EnumMap<PopupHints.HintTypes, Object> {
        public enum HintTypes { HINT_ALIGN_ID, HINT_LAUNCH_ID, HINT_ALIGN }

        public enum AlignTypes { ALIGN_AFTER_END }

        public PopupHints() {
            super(HintTypes.class);
        }

        public PopupHints add(HintTypes type, Object value) {
            put(type, value);
            return this;
        }
    }
}
