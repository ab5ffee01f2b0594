/*
 * Lists the entries of the MAR archive that is packaged inside each application's ear. For each
 * application node whose ear resolves, it takes the file name of a non-ignored MAR profile and the
 * file of the profile named as the ear profile. It then opens the ear as a jar, reads the MAR
 * entry as a nested jar stream and logs every entry name. Builder-node visits and report do
 * nothing.
 */
package oracle.visitors;

import java.io.File;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

public class MarSeededCustomizationVisitor extends AntContextVisitor {
    public MarSeededCustomizationVisitor(AntContext ac) {
        super(ac);
    }

    public void visit(BuilderNode node) {
    }
    
    public void visit(ApplicationNode node) {
        Ear ear = null;
        
        try {
            // A failure to resolve the ear is swallowed, and the node is skipped.
            ear = node.getEar(ac);
        } catch (Exception e) {
        }
        
        if (ear == null)
            return;
        
        String profileName = node.getEarProfileName(ac);
        String marFile = null;
        File earFile = null;
        
        // If there are several non-ignored MAR profiles, the last one wins. Any other profile,
        // including an ignored MAR, is checked against the ear profile name.
        for (ApplicationNode.ProfileInfo profile : node.getProfiles()) {
            if (profile.getProfileType().equals(DeployTuple.ProfileType.MAR) && !profile.isIgnored()) {
                marFile = profile.getFile().getName();
            }
            
            else if (profile.getName().equals(profileName)) {
                earFile = profile.getFile();
            }
        }
        
        // Nothing is listed unless both the MAR name and the ear file were found.
        if (marFile != null && earFile != null) {
            process(earFile, marFile);
        }
    }

    private void process(File earFile, String marFileName) {
        ac.info("---------------------------");
        ac.info(earFile + " " + marFileName);
        ac.info("---------------------------");
        
        try {
            JarFile jarFile = new JarFile(earFile);
            // The MAR is looked up by its bare file name, so only an entry at that exact path in
            // the ear is read. Any exception is printed and ends the listing.
            ZipEntry marEntry = jarFile.getEntry(marFileName);
            JarInputStream jarInputStream = new JarInputStream(jarFile.getInputStream(marEntry));
            JarEntry entry = jarInputStream.getNextJarEntry();
            
            while (entry != null) {
                ac.info("- " + entry.getName());
                
                entry = jarInputStream.getNextJarEntry();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report() {
    }

}
