// Stand-in for the domain cloning tool's SDK, so that 039_impl runs here.
package oracle.as.t2p.sdk.model.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.as.t2p.sdk.constant.T2PConstants;

/**
 * What the cloning tool hands every plug-in: the component properties that a copy plug-in stores in
 * the archive and its paste plug-in reads back, and the work folder of the run.
 */
public class FMWT2PBean {

    private final Map<String, Object> componentProperties = new HashMap<>();
    private String tempLocation = T2PConstants.TEMP_LOCATION;

    public Map<String, Object> getComponentProperties() { return componentProperties; }
    public String getTempLocation() { return tempLocation; }
    public void setTempLocation(String tempLocation) { this.tempLocation = tempLocation; }
}
