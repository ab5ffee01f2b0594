/*
 * For each builder node, looks for a "src" directory beside the node's project file, finds the VO
 * XML files under it and parses each with VOParser. A fresh VOHandler per file logs, through the
 * AntContext, every property whose name starts with FND_ACFF_Conf, together with the VO file's
 * path. The handler's property callback prints the path stored by its vo callback, so the parser
 * must report the file before its properties. A node with no source directory is skipped silently.
 * A finder that cannot be built logs a warning and ends the visit, and a parse failure logs an
 * error and moves on to the next file.
 */
package oracle.visitors;

import java.io.File;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.Finder;
import oracle.deps.BuilderNode;
import oracle.parsers.AbstractVOHandler;
import oracle.parsers.VOParser;

public class VOPropertyVisitor extends AntContextVisitor {

    VOPropertyVisitor(AntContext ac) {
        super(ac);
    }

    @Override public void visit(BuilderNode node) {
        // The source directory is a sibling of the project file, so /a/b/x.jpr gives /a/b/src.
        File srcDir = new File(node.getJpr().getParentFile(), "src");

        if (!srcDir.exists()) {
            return;
        }

        Finder finder = null;
        try {
            finder = new Finder(srcDir, Pattern.compile(".*VO.xml"));
        } catch (Exception e1) {
            // problem creating finder, assume there is no source directory to process
            ac.warn("unable to search directory " + srcDir + " for VO files:  " + e1.getMessage());
            return;
        }

        for (String fileName : finder) {
            // Each name the finder yields is resolved against srcDir, so it is treated as relative
            // to the source directory.
            File eoFile = new File(srcDir, fileName);

            try {
                // A new handler per file keeps one file's stored path from appearing in another
                // file's log lines.
                VOHandler handler = new VOHandler();
                new VOParser().parse(eoFile, handler);
                handler.report();
            } catch (RuntimeException e) {
                // Only runtime exceptions are caught here, and the logged message gives the file
                // but not the cause.
                ac.error("ERROR: parsing " + eoFile);
            }
        }
    }

    /**
     * All output happens during visit, so there is nothing to summarize at the end.
     */
    @Override public void report() {}

    /**
     * Handler for parsing VO files; this reports any VO property whose
     * name starts with FND_ACFF_Conf via the AntContext.
     */
    class VOHandler extends AbstractVOHandler {
        private File vo;

        @Override public void vo(File vo) {
            this.vo = vo;
        }

        @Override public void property(String name, String value) {
            if (name.startsWith("FND_ACFF_Conf")) {
                ac.info("VO Property:  " + name + " " + value + " " + vo.getPath());
            }
        }

        void report() {}
    }
}
