// Stand-in for the Swing widget kit, so that 072_rcu runs here.
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.List;

/** Breaks a text into lines that fit a width. */
public interface TextWrapper {
    List<String> wrap(String text, FontMetrics metrics, int width);
}
