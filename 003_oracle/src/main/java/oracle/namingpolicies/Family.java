package oracle.namingpolicies;

import java.util.HashMap;
import java.util.Map;

/**
 * describes the set of directories (aka "families") within each product top that contain all dev artifacts
 * and build output.  In general these cannot be prefixed with the product code
 */
public enum Family  {
    FIN("fin",Pillar.fscm),
    CRM("crm",Pillar.crm),
    SCM("scm",Pillar.fscm),
    HCM("hcm",Pillar.hcm),
    PRJ("prj",Pillar.fscm),
    PRC("prc",Pillar.fscm),
    FS("fs",Pillar.fscm),    
    IC("ic",Pillar.fscm),
    ATK("atf",Pillar.fscm),
    GRC("grc",Pillar.fscm),
    COM("com",Pillar.fscm),
    FSCM("fscm",Pillar.fscm);

    private final String familyDirName;
    private final Pillar pillar;

    /**
     * Keyed by lower-case directory name, not constant name; note ATK maps to "atf".
     */
    private static Map<String,Family> dirMap = new HashMap<String,Family>();

    static {
        for (Family family : Family.values())   {
            dirMap.put(family.familyDirName,family);
        }
    }

    /**
     * Lookup is case-sensitive and returns null for unknown names.
     */
    public static Family getFamily(String family)   {
        return dirMap.get(family);
    }


    private Family(String familyDirName,Pillar pillar)  {
        this.familyDirName = familyDirName;
        this.pillar = pillar;
    }

    public String getDirName(){
        return this.familyDirName;
    }

    public Pillar getPillar(){
        return this.pillar;
    }
}
