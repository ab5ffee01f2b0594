/*
 * Returns the base name of a .jpr path, for example "/work/app/Core.jpr" gives "Core"; any other
 * path gives "unknown".
 */
package oracle.deps;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectNameExtractor {
    private static Pattern projectNamePattern = Pattern.compile(".*/(.*)\\.jpr");

    static String getName(File file) {
        Matcher matcher = projectNamePattern.matcher(file.getAbsolutePath());
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return "unknown";
    }
}
