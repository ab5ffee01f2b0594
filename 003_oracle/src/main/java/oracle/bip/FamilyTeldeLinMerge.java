/*
 * Collects each family's teldelin archive and merges them, one family at a time, into a shared
 * skeleton, then packages the result. The constructor fills a family-to-archives map. execute
 * copies each teldelin archive into the product top and explodes each one that arrived. It hands
 * that archive to a MergeWebCatsOperation with the null teldelin location and the skeleton, and
 * explodes the family's captions archive into one shared directory. The skeleton and captions
 * directory are shared across families, so each merge adds to what earlier ones left, and small
 * helpers wrap the Ant Mkdir, Expand and Zip tasks bound to the context's task.
 */
package oracle.bip;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.namingpolicies.Family;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Expand;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.taskdefs.Zip;

/**
 * Downloads and merges the teldelin xmls from all families together along with the nullwebcat.
 * The merge is done family by family.
 */

public class FamilyTeldeLinMerge {
    /**
     * Maps each family to exactly two archives; it is filled by the constructor and read by
     * execute.
     */
    private Map<Family, File[]> map = new HashMap<>();
    private AntContext ac;
    private File nullTeldeLinLocation;
    private File sharedSkeleton;
    
    
    FamilyTeldeLinMerge(AntContext ac, File nullTeldeLinLocation, File sharedSkeleton) {
        map = new HashMap<>();
        this.ac = ac;
        this.nullTeldeLinLocation = nullTeldeLinLocation;
        this.sharedSkeleton = sharedSkeleton;
    
        // In each array, index 0 is the teldelin archive and index 1 is the captions archive;
        // execute relies on this order.
        map.put(Family.CRM, new File[] {
                new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.CRMPRMM6B_LINUX.rdd/LATEST/fusionapps/crm/bi/deploy/OracleFusionAppsCrm.zip"),
                new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.CRMPRMM6B_LINUX.rdd/LATEST/fusionapps/crm/bi/deploy/TeldeLinCaptions.zip")});

        map.put(Family.HCM, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.HCMM6C_LINUX.rdd/LATEST/fusionapps/hcm/bi/deploy/OracleFusionAppsHcm.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.HCMM6C_LINUX.rdd/LATEST/fusionapps/hcm/bi/deploy/TeldeLinCaptions.zip")});

        map.put(Family.FIN, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.FINM6B_LINUX.rdd/LATEST/fusionapps/fin/bi/deploy/OracleFusionAppsFin.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.FINM6B_LINUX.rdd/LATEST/fusionapps/fin/bi/deploy/TeldeLinCaptions.zip")});

        map.put(Family.SCM, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.SCMM6B_LINUX.rdd/LATEST/fusionapps/scm/bi/deploy/OracleFusionAppsScm.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.SCMM6B_LINUX.rdd/LATEST/fusionapps/scm/bi/deploy/TeldeLinCaptions.zip")});
        
        map.put(Family.PRJ, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.PRJM6B_LINUX.rdd/LATEST/fusionapps/prj/bi/deploy/OracleFusionAppsPrj.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.PRJM6B_LINUX.rdd/LATEST/fusionapps/prj/bi/deploy/TeldeLinCaptions.zip")});
        
        map.put(Family.PRC, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.PRCM6C_LINUX.rdd/LATEST/fusionapps/prc/bi/deploy/OracleFusionAppsPrc.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FUSIONAPPS_PT.PRCM6C_LINUX.rdd/LATEST/fusionapps/prc/bi/deploy/TeldeLinCaptions.zip")});

        map.put(Family.FS, new File[] {
        		new File("/ade_autofs/ade_fusion_linux/FSM_PT.D8B4ARC11_GENERIC.rdd/LATEST/fsm/bi/deploy/OracleFusionAppsFsm.zip"),
        		new File("/ade_autofs/ade_fusion_linux/FSM_MAIN_GENERIC.rdd/LATEST/fsm/bi/deploy/TeldeLinCaptions.zip")});   
    }
    
    /**
     * Iteration follows HashMap order, so the sequence in which families are merged into the
     * shared skeleton is not fixed.
     */
    void execute() {
        for (Family family : map.keySet())
        {
            // A failed copy is logged and the loop moves on, so one unreachable family does not
            // stop the others.
            try {
                Copy copy = new Copy();
                copy.bindToOwner(ac.getTask());
                copy.setTodir(ac.getProductTop());
                copy.setFile(map.get(family)[0]);
                copy.execute();
            } catch (BuildException e) {
                ac.error(e.toString());
                ac.error("unable to get teldelin for " + family +  " from label server");
            }
        }
        File explodedCaptions = new File(ac.getProductTop(), "captions_exploded");
        mkdir(explodedCaptions);
        for (Family family : map.keySet()) {
            // The copied archive's presence in the product top is the only sign that its copy
            // worked; families without it are skipped entirely, captions included.
            if (!new File(ac.getProductTop(), map.get(family)[0].getName()).exists()) {
                continue;
            }
            // For CRM this gives OracleFusionAppsCrm.zip_exploded, so each family explodes into
            // its own directory.
            File srcTeldeLin = new File(ac.getProductTop(), map.get(family)[0].getName() + "_exploded");
            mkdir(srcTeldeLin);
            unzip(new File(ac.getProductTop(), map.get(family)[0].getName()), srcTeldeLin);
            // Each operation receives the same sharedSkeleton, which is what accumulates the
            // families' content.
            MergeWebCatsOperation operation = new MergeWebCatsOperation(ac, nullTeldeLinLocation, srcTeldeLin, sharedSkeleton, family.name());
            operation.execute();
            // Captions are expanded straight from the source path rather than a local copy, and
            // every family expands into the same directory, so a later family's file with the same
            // name can replace an earlier one.
            unzip(map.get(family)[1], explodedCaptions);
        }
        // Runs only after every family has merged, so the archive holds the combined skeleton;
        // with update on, an existing archive at that path is added to rather than rebuilt.
        zip(sharedSkeleton, new File(ac.getProductTop(), "FrankenCat.zip"), true);
        zip(explodedCaptions, new File(ac.getProductTop(), "FrankenCaptions.zip"), true);
    }    
    
    void mkdir(File dir) {
        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(ac.getTask());
        mkdir.setDir(dir);
        mkdir.execute();
    }
    
    void unzip(File src, File dest) {
        Expand unjar = new Expand();
        unjar.bindToOwner(ac.getTask());
        unjar.setSrc(src);
        unjar.setDest(dest);
        unjar.execute();
    }
    
    /**
     * Packs everything under basedir into dest; update only turns Ant's update mode on and never
     * off.
     */
    void zip(File basedir, File dest, Boolean update) {
        Zip zip = new Zip();
        zip.bindToOwner(ac.getTask());
        zip.setDestFile(dest);
        zip.setBasedir(basedir);
        if (update) {
            zip.setUpdate(true);
        }
        zip.execute();
    }
    
    private String camelCase(String family) {
        if (family == "fs") {
            return "Fsm";
        } else if (family == "ic") {
            return "Oic";
        } else {
            // Uppercases only the first character and keeps the rest unchanged: "hcm" becomes
            // "Hcm".
            return family.substring(0, 1).toUpperCase() + family.substring(1);
        }
    }
}
