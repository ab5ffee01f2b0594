/*
 * Holds the descriptive fields shared by metadata objects: name, description, display name,
 * package, and two ParameterPojo lists for parameters and system properties. JobTypePojo extends
 * it. JobTypeModelImpl relies on its name and package: createJobType stores a new JobType under
 * the package, getAllJobTypes filters on both, and getMDSJobTypeFromPojo queries by name.
 */
package oracle.apps.atk.essMeta.common;

import java.util.List;

import oracle.apps.fnd.applcore.log.AppsLogger;

public class MetaDataPojo {

    private String _name;
    private String _description;
    private String _displayName;
    private String _package;
    /**
     * Both lists stay null until set, not empty, so callers must check for null before iterating.
     */
    private List<ParameterPojo> _paramList = null;
    private List<ParameterPojo> _sysPropList = null;


    public MetaDataPojo() {
        super();
    }

    public void setName(String aName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class,
                             "Entering Method:setName:" + "Parameters : " + "aName = " + aName,
                             AppsLogger.FINEST);
        }
        // No trimming or null check is done. JobTypeModelImpl compares this value, ignoring case,
        // against its excluded names and passes it unchanged to an EQUALS query.
        this._name = aName;
    }


    public String getName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class, "Entering Method:getName:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._name;
    }

    public void setDescription(String aDescription) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class,
                             "Entering Method:setDescription:" + "Parameters : " + "aDescription = " +
                             aDescription, AppsLogger.FINEST);
        }
        this._description = aDescription;
    }

    public String getDescription() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class, "Entering Method:getDescription:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._description;
    }

    public void setPackage(String aPackage) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class,
                             "Entering Method:setPackage:" + "Parameters : " + "aPackage = " +
                             aPackage, AppsLogger.FINEST);
        }
        // Stored exactly as given. getAllJobTypes compares it with "/oracle/as/ess/ext/" ignoring
        // case, so a missing trailing slash changes the outcome.
        this._package = aPackage;
    }

    public String getPackage() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class, "Entering Method:getPackage:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._package;
    }

    public void setParamList(List<ParameterPojo> aParamList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class,
                             "Entering Method:setParamList:" + "Parameters : " + "aParamList = " +
                             aParamList, AppsLogger.FINEST);
        }
        // The list reference is stored as passed, so changes the caller later makes to that list
        // show through getParamList, which returns the same list object.
        this._paramList = aParamList;
    }

    public List<ParameterPojo> getParamList() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class, "Entering Method:getParamList:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._paramList;
    }

    public void setSysPropList(List<ParameterPojo> aSysPropList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class,
                             "Entering Method:setSysPropList:" + "Parameters : " + "aSysPropList = " +
                             aSysPropList, AppsLogger.FINEST);
        }
        // Same rule as the parameter list: the caller's list is kept as given, and null is
        // allowed.
        this._sysPropList = aSysPropList;
    }

    public List<ParameterPojo> getSysPropList() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(MetaDataPojo.class, "Entering Method:getSysPropList:" + "Parameters : ",
                             AppsLogger.FINEST);
        }
        return this._sysPropList;
    }

    /**
     * Unlike the other accessors, this display-name pair writes no FINEST log entry.
     */
    public void setDisplayName(String _displayName) {
        this._displayName = _displayName;
    }

    public String getDisplayName() {
        return _displayName;
    }
}
