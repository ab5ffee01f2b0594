// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model;

import java.util.HashMap;
import java.util.Map;

/** The data control frames of a session, by name, and the current one's name. */
public class BindingContext {
    private final Map<String, DataControlFrame> frames = new HashMap<String, DataControlFrame>();
    private String currentFrameName;

    public void addDataControlFrame(String name, DataControlFrame frame) {
        frames.put(name, frame);
    }

    public void setCurrentDataControlFrame(String name) {
        currentFrameName = name;
    }

    public String getCurrentDataControlFrame() {
        return currentFrameName;
    }

    public DataControlFrame findDataControlFrame(String name) {
        return frames.get(name);
    }
}
