/*
 * Gathers token names from the connection plan files of every family seen and writes them to
 * tokens.txt under the product top. Visits only collect application-node families into a set.
 * report scans each family's deploy directory for files whose name contains "connectionPlan",
 * parses each one and pulls the token name out of every Reference binding. The tokens are kept in
 * a set, so the output has one line per distinct name, in no fixed order.
 */
package oracle.visitors;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.deps.ApplicationNode;
import oracle.namingpolicies.Family;

import org.jdom.Document;
import org.jdom.Element;

public class TraverseConnectionMetadataVisitor extends AntContextVisitor {
    Set<Family> families = new HashSet<Family>();
    Set<String> tokens = new HashSet<String>();
    Pattern pattern = Pattern.compile(".*%TOKEN_(.*?)%.*");
    
    public TraverseConnectionMetadataVisitor(AntContext ac) {
        super(ac);
    }

    public void visit(ApplicationNode node) {
        families.add(node.getFamily(ac));
    }
    
    public void report() {
        for (Family family : families) {
            File dir = new File(ac.getProductTop(), family.getDirName() + "/deploy");
            
            // A family without a deploy directory only produces a warning.
            if (dir.exists()) {
                for (File f : dir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        if (name.contains("connectionPlan")) {
                            return true;
                        }
                        
                        return false;
                    }
                })) {
                    ac.info("found:  " + f);
                    processFile(f);
                }
            } else {
                ac.warn("WARNING:  " + dir);
            }
        }
        
        try {
            // tokens.txt is overwritten on every report. An IOException is printed and not
            // rethrown.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(ac.getProductTop(), "tokens.txt")));
            
            for (String token : tokens) {
                writer.write(token + "\n");
            }
            
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void processFile(File f) {
        JDomTemplate template = new JDomTemplate(ac);
        
        template.read(f, new JDomTemplate.JDomUser() {
            public void use(Document doc) {
                // Only direct Reference children of the root element are examined.
                List<Element> elements = doc.getRootElement().getChildren("Reference");
                
                for (Element refElement : elements) {
                    String binding = refElement.getAttributeValue("binding");
                    Matcher matcher = pattern.matcher(binding);
                    
                    if (matcher.matches()) {
                        tokens.add(matcher.group(1));
                    } else {
                        // A binding that contains no %TOKEN_...% placeholder is logged as a
                        // warning and adds nothing.
                        ac.warn("WARNING:  " + binding);
                    }
                }
            }            
        });
    }
}
