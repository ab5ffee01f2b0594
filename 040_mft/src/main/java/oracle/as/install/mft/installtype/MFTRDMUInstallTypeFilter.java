/*
 * Narrows the offered install types to either the RDMU variants or the regular ones, depending on
 * the install.rdmu system property read when the filter is constructed. getFilteredInstallTypes
 * keeps a type only when its name contains RDMU, or only when it does not, as that flag dictates.
 * In RDMU mode, getFileterdSelectedInstallType swaps a plain Managed File Transfer selection for
 * the type named Managed File Transfer with RDMU. For example, with install.rdmu=true and both
 * types offered, only the RDMU type survives filtering, and a plain selection maps to it.
 */
package oracle.as.install.mft.installtype;

import com.oracle.cie.gdr.external.InstallType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import oracle.as.install.engine.modules.install.installtype.InstallTypeFilter;

public class MFTRDMUInstallTypeFilter implements InstallTypeFilter {
    /**
     * Boolean.getBoolean is true only when the property equals true, ignoring case; it is read
     * once per instance, so later property changes are not seen.
     */
    private boolean isRDMUSelected =  Boolean.getBoolean("install.rdmu"); 
    private static final String mft="Managed File Transfer";
    private static final String mftRDMU="Managed File Transfer with RDMU";

    private Logger logger = Logger.getLogger(MFTRDMUInstallTypeFilter.class.getName());

    public Set<InstallType> getFilteredInstallTypes(Set<InstallType> originalInstallTypes) {
        logger.finest("isRDMUSelected: "+isRDMUSelected);
        // Builds a new set, so the caller's input set is left unchanged.
        Set<InstallType> filteredInstallTypes = new HashSet<InstallType>();
        Iterator<InstallType> installTypeIterator = originalInstallTypes.iterator();        
        while(installTypeIterator.hasNext()){
            InstallType installType = installTypeIterator.next();
            logger.finest("installType.getName() "+ installType.getName());
            if(isRDMUSelected){
                // The substring test is case-sensitive, so a name containing lower-case rdmu
                // counts as a regular type.
                if(installType.getName().indexOf("RDMU") != -1) {
                    logger.finest("Adding for rdmu.");
                    filteredInstallTypes.add(installType);
                }                
                else{
                    logger.finest("Skipping for rdmu.");
                }
            }else{
                if(installType.getName().indexOf("RDMU") == -1){
                    logger.finest("Adding for regular install");
                    filteredInstallTypes.add(installType);
                }
                else{
                  logger.finest("Skipping since regular install");
                }
            }
        }
        
        return filteredInstallTypes;
    }

    public InstallType getFileterdSelectedInstallType(Set<InstallType> originalInstallTypes, InstallType selectedInstallType){
        logger.finest("selectedInstallType: " + selectedInstallType.getName());
        InstallType filteredInstallType = selectedInstallType;
        if(!isRDMUSelected){
            logger.finest("filteredInstallType: " + filteredInstallType.getName());
            return filteredInstallType;
        }

        if(isRDMUSelected){
            Iterator<InstallType> installTypeIterator = originalInstallTypes.iterator();
            if(selectedInstallType.getName().equals(mft)){
                 while(installTypeIterator.hasNext()){
                    InstallType installType = installTypeIterator.next();
                    // If no offered type has this exact name, the original selection is returned
                    // unchanged.
                    if(installType.getName().equals(mftRDMU)){
                        filteredInstallType = installType;
                        break;
                    }
                }
            }
        }
        
        logger.finest("filteredInstallType: " + filteredInstallType.getName());
        return filteredInstallType;
        
	}
    }
