// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.view.rich.component.rich;

public class RichPopup {
}
