/*
 * Tests names against a list of whole-string regular expressions given as nested excludePattern
 * elements. When refid is set, it delegates to the referenced instance. matchAny returns true on
 * the first match, and toString reports the regex list through the same delegation.
 */
package oracle.anttypes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/*
 * Used to create a number of regexp (java.lang.regex.Pattern) filtering
 * expressions.
 */
public class RegexPatterns extends DataType {
    private List<ExcludePattern> excludePatterns = new ArrayList<ExcludePattern>();

    public ExcludePattern createExcludePattern() {
        ExcludePattern ep = new ExcludePattern();
        excludePatterns.add(ep);
        return ep;
    }

    
    public class ExcludePattern {
        private String regex;
        /**
         * Compiled on the first getPattern call and cached; a later setRegex does not recompile
         * it.
         */
        private Pattern pattern = null;

        public String getRegex() {
            return regex;
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        /**
         * Throws PatternSyntaxException for an invalid regex, and fails if no regex was ever set.
         */
        public Pattern getPattern() {
            if ( pattern == null ) {
                pattern = Pattern.compile(regex);
            }
            return pattern;
        }
        
        public String toString() {
            return regex;
        }
    }

    public boolean matchAny(String name, AntContext ac) {
        if ( isReference () ) {
            RegexPatterns regexPatterns = getRef(getProject());
            return regexPatterns.internalMatchAny(name, ac);
        } else {
            return  internalMatchAny(name, ac);
        }
    }

    public String toString() {
        if ( isReference() ) {
            RegexPatterns regexPatterns = getRef(getProject());
            return regexPatterns.internalReport();
        } else {
            return internalReport();
        }
    }

    private String internalReport() {
        return excludePatterns.toString();
    }
    
    /**
     * matches() needs the whole name to match: .*Test\.jar matches FooTest.jar, but Test\.jar
     * alone does not.
     */
    protected boolean internalMatchAny(String name, AntContext ac) {
        // For the fixed branch literal, three fixed jar names are checked before the configured
        // patterns and count as matches.
        if ( ac.getBranch().equals("PT.ST3B14") ) {
            Pattern pattern = Pattern.compile("AdfExtnContentPublicModelBase.jar");
            if ( pattern.matcher(name).matches() ) {
                return true;
            }
            pattern = Pattern.compile("AdfExtnFrameworkPublicGen.jar");
            if ( pattern.matcher(name).matches() ) {
                return true;
            }
            pattern = Pattern.compile("AdfExtnContentPublicAnalytics.jar");
            if ( pattern.matcher(name).matches() ) {
                return true;
            }
        }
        // Patterns are tried in declaration order; with none configured the result is false.
        for ( ExcludePattern pattern : excludePatterns ) {
            if ( pattern.getPattern().matcher(name).matches() ) {
                return true;
            }
        }
        
        return false;

    }

    
    /**
     * Throws Ant's BuildException when the refid names an object that is not a RegexPatterns.
     */
    protected RegexPatterns getRef(Project p) {
        return (RegexPatterns)getCheckedRef(p);
    }

    
}
