// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.common;

import java.util.HashMap;
import java.util.Map;

/** The user's session: language, territory, industry and named attributes. */
public class ApplSession {
    private final Map<String, String> attributes = new HashMap<String, String>();
    private String language;
    private String territory;
    private String industry;

    public ApplSession(String language, String territory, String industry) {
        this.language = language;
        this.territory = territory;
        this.industry = industry;
    }

    public String getLanguage() {
        return language;
    }

    public String getTerritory() {
        return territory;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSessionAttribute(String name) {
        return attributes.get(name);
    }

    public void setSessionAttribute(String name, String value) {
        attributes.put(name, value);
    }
}
