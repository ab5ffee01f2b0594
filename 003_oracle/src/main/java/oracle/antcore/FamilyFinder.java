/*
 * Finds a project file's family code from where the file sits. It climbs from the file's directory
 * to the ancestor whose parent is named "fusionapps" and takes that ancestor's name. execute
 * returns that name and warns when it is not in the known code list; when the climb fails, it
 * warns and returns "unknown". getFamily maps the name to a Family, and getPillar maps a Family to
 * a Pillar. The static getFamily turns a Family back into a lowercase code.
 */
package oracle.antcore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.namingpolicies.Family;
import oracle.namingpolicies.Pillar;

/**
 * works on a .jpr file.  The typical use is for tasks to work on a file, therefore
 * the object is created in this object and then calls to execute give it the ac to run
 * in.  If the object could not find the parent directory, the family 'unknown' is returned
 *
 * FamilyFinder finder = new FamilyFinder(file);
 * usefulObject.setFamily(finder.getFamily(ac));
 */

public class FamilyFinder {

    private File file;
    /**
     * Codes that execute accepts without a warning; the list is shared by all instances, and each
     * constructor call appends the twelve codes to it again.
     */
    private static final List<String> familyList = new ArrayList<String>();

    public FamilyFinder(File jprFile) {
        this.file = jprFile;
        Collections.addAll(familyList, new String[]{"fin", "hcm", "crm", "scm", "prc", "prj", "fs", "atf", "ic", "grc", "com", "fscm"});
    }

    public String execute(AntContext antContext) {
        try {
            // The climb starts at the file's parent directory. For example,
            // /v/fusionapps/hcm/comp/x/x.jpr climbs from x through comp to hcm, whose parent is
            // fusionapps, and returns "hcm".
            String family = recurse(file.getParentFile());
            if (!familyList.contains(family))
                antContext.warn("family is " + family + " which is not a recognized a fusionapps family code");
            return family;
        } catch (RuntimeException e) {
            // Failures from recurse become a warning and "unknown", which getFamily then maps to
            // FIN.
            antContext.warn(e.getMessage());
            return "unknown";
        }
    }

    private String recurse(File dir) {
        // A path that is not an existing directory stops the climb with a message naming it.
        if (dir.isDirectory()) {
        } else {
            throw new RuntimeException(dir.getName() + " is not a directory");
        }
        // Reaching the filesystem root without finding a parent named "fusionapps" means the file
        // is outside the hierarchy.
        if (dir.getParentFile() == null)
            throw new RuntimeException(this.file + " is not in the fusionapps hierarchy");
        // The nearest matching ancestor wins, and the name comparison is exact and case-sensitive.
        if (dir.getParentFile().getName().equals("fusionapps"))
            return dir.getName();
        else
            return recurse(dir.getParentFile());
    }

    public Family getFamily(AntContext antContext) {
        String family = execute(antContext);
        // "atf" maps to Family.ATK, and "unknown" or any unlisted code falls through to FIN.
        if ("fin".equals(family)) {
            return Family.FIN;
        } else if ("hcm".equals(family)) {
            return Family.HCM;
        } else if ("crm".equals(family)) {
            return Family.CRM;
        } else if ("scm".equals(family)) {
            return Family.SCM;
        } else if ("prc".equals(family)) {
            return Family.PRC;
        } else if ("prj".equals(family)) {
            return Family.PRJ;
        } else if ("fs".equals(family)) {
            return Family.FS;
        } else if ("atf".equals(family)) {
            return Family.ATK;
        } else if ("ic".equals(family)) {
            return Family.IC;
        } else if ("grc".equals(family)) {
            return Family.GRC;
        } else if ("com".equals(family)) {
            return Family.COM;
        } else if ("fscm".equals(family)) {
            return Family.FSCM;
        } else {
            // defaulting for all the fusions product families that we do not have as yet
            return Family.FIN;
        }
    }

    public Pillar getPillar(AntContext antContext) {
        return getPillar(getFamily(antContext));
    }
    
    /**
     * HCM and CRM get their own pillars; every other listed family, and the default, gives fscm.
     */
    protected Pillar getPillar(Family family){
        switch (family) {
            case ATK: return Pillar.fscm;
            case CRM: return Pillar.crm;
            case FIN: return Pillar.fscm;
            case FS: return Pillar.fscm;
            case HCM: return Pillar.hcm;
            case IC: return Pillar.fscm;
            case PRC: return Pillar.fscm;
            case PRJ: return Pillar.fscm;
            case SCM: return Pillar.fscm;
            case GRC: return Pillar.fscm;
            case COM: return Pillar.fscm;
            case FSCM: return Pillar.fscm;
            default:
                return Pillar.fscm;
        }
    }

    /**
     * The round trip is not exact: "atf" becomes ATK and comes back as "atk". A Family value not
     * listed in the switch throws.
     */
    public static String getFamily(Family family) {
        switch (family) {
            case ATK: return "atk";
            case CRM: return "crm";
            case FIN: return "fin";
            case FS: return "fs";
            case HCM: return "hcm";
            case IC: return "ic";
            case PRC: return "prc";
            case PRJ: return "prj";
            case SCM: return "scm";
            case GRC: return "grc";
            case COM: return "com";
            case FSCM: return "fscm";
            default:
                throw new RuntimeException("no family registered in FamilyFinder for:  " + family);
        }
    }
  
}
