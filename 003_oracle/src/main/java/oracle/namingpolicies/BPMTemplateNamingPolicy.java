package oracle.namingpolicies;

import java.io.File;

import oracle.antcore.AntContext;

/**
 * Policy describing standard naming conventions for BPM composite deployment plans (aka "templates", or "BTAs").
 */
public class BPMTemplateNamingPolicy   {

    private AntContext ac;

    public BPMTemplateNamingPolicy(AntContext ac){
        this.ac = ac;
    }

    /**
     * method will generate a BTA jar name based on
     * provided input
     */
    public File getFile(String family,String compositeName)  {
        File target;

        // Example: family "fin" and composite "Foo" give productTop/fin/deploy/bta_Foo.jar.
        target = new File(ac.getProductTop(),family + File.separatorChar + "deploy" + File.separatorChar + "bta_" + compositeName + ".jar");

        return target;
    }

}
