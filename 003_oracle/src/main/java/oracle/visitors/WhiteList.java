/*
 * Builds whitelist rules from XML files: each class element adds its name attribute to the class
 * rules, and each package element adds its name to the package rules. One package rule is always
 * added implicitly, and all rules are printed to standard output. fireClass drops names that start
 * with the application, JDK or primitive-type prefixes. It then calls every registered listener
 * for each remaining name that matches neither a class rule nor a package rule. Listeners must be
 * registered with addListener before fireClass runs, because a name fired earlier reaches no one.
 */
package oracle.visitors;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.antcore.JDomTemplate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WhiteList {

    public interface Listener {
        void raise(String className);
    }

    enum State {
        NONE, CLASS, PACKAGE
    }

    /**
     * The rule lists keep duplicates and insertion order, and lookups scan them linearly.
     */
    private Collection<Listener> listeners = new ArrayList<Listener>();
    private Collection<String> classes = new ArrayList<String>();
    private Collection<String> packages = new ArrayList<String>();

    public WhiteList(Iterable<File> files, AntContext ac) {
        for (File file : files) {
            // Each file gets its own anonymous handler, so the state and buffer start fresh for
            // every file.
            new JDomTemplate(ac).read(file, new DefaultHandler() {

                    private State state = State.NONE;
                    private StringBuffer buffer = new StringBuffer();

                    @Override public void startElement(String uri, String localName,
                                                      String qName, Attributes attributes) throws SAXException {

                        if ("class".equals(qName)) {
                            state = State.CLASS;
                            // SAX returns null for a missing name attribute, so such an element
                            // adds a null rule.
                            classes.add(attributes.getValue("name"));
                        } else if ("package".equals(qName)) {
                            state = State.PACKAGE;
                            packages.add(attributes.getValue("name"));
                        } else {
                            state = State.NONE;
                        }
                    }

                    @Override public void characters(char[] ch, int start,
                                                     int length) throws SAXException {
                        // Character data accumulates here until the next endElement replaces the
                        // buffer.
                        buffer.append(ch, start, length);
                    }

                    @Override public void endElement(String uri, String localName,
                                                     String qName) throws SAXException {

                        switch (state) {
                        default:
                        }

                        // reset the buffer
                        buffer = new StringBuffer();
                    }
                });
        }
        // add an implicit rule for the test code (recall this is setup
        // as a non-shippable package which this tool is reviewing)
        packages.add("oracle.fusion.test.ess");

        // dump out the white list rules
        for (String name : classes) {
            System.out.println("class:  " + name);
        }
        for (String name : packages) {
            System.out.println("package:  " + name);
        }
    }

    /**
     * For example, "a.b.Util" with a package rule "a.b" matches and raises nothing. "x/y/Z" has no
     * dot, so its "package" is the whole name, and only a rule equal to "x/y/Z" would match it.
     */
    void fireClass(String className) {
        // skip application classes, JDK classes and primitive type names
        if (!className.startsWith("oracle/apps")
          && !className.startsWith("oracle.apps")
          && !className.startsWith("[Loracle/apps")
          && !className.startsWith("java")
          && !className.startsWith("javax")
          && !className.startsWith("int")
          && !className.startsWith("long")
          && !className.startsWith("double")
          && !className.startsWith("void")
          && !className.startsWith("float")
          && !className.startsWith("short")) {        
            
            if(!matchesClassRule(className)
              &&
             !matchesPackageRule(className)) {    
                // invoke callback for the class
                for (Listener listener : listeners) {
                    listener.raise(className);
                }
            }
        }
    }

    Boolean matchesClassRule(String className) {
        // The match is exact string equality, so the name must use the same separators and any
        // "[L" prefix exactly as the rule does.
        if (classes.contains(className)) {
            return true;
        } else {
            return false;
        }
    }

    Boolean matchesPackageRule(String className) {
        // Only the immediate package is compared, so a rule "a" does not cover "a.b.C", whose
        // package is "a.b".
        if (packages.contains(getPackage(className))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The package is everything before the last dot, with a leading "[L" removed. For example,
     * "[La.b.C;" gives "[La.b" and then "a.b". A dotless name such as "Foo" makes substring(0, -1)
     * throw, which falls through to returning "Foo".
     */
    public String getPackage(String name) {
        try {
            String packageName = name.substring(0, name.lastIndexOf('.'));
            return packageName.startsWith("[L") ? packageName.substring(2) : packageName;
        } catch (StringIndexOutOfBoundsException e) {
            try {
                // This repeats the same substring, so it throws again for a dotless name and the
                // whole name is returned; names with a dot are already stripped of "[L" above.
                String packageName = name.substring(0, name.lastIndexOf('.'));
                if (!packageName.startsWith("[L")) {
                    return packageName;
                } else {
                    return packageName.substring(2);
                }
            } catch (StringIndexOutOfBoundsException t) {
                return name;
            }
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void main(String[] args) {
        // An empty file list leaves only the implicit package rule. No class is fired, so the
        // registered listener never prints.
        Iterable<File> files = new ArrayList<File>();
        WhiteList whiteList =
            new WhiteList(files, new AntContextConsoleAdapter());

        whiteList.addListener(new Listener() {
                public void raise(String className) {
                    System.out.println(className);
                }
            });

    }

    /**
     * Reads a CSV file, discards the first line as a header and prints the fourth comma-separated
     * field of each later line. Read errors are printed as stack traces rather than thrown.
     */
    private void parseCsv() {
        try {
            BufferedReader br =
                new BufferedReader(new FileReader(new File("/Users/alex/Documents/white.csv")));
            String line = null;

            //  skip the header line
            line = br.readLine();

            // now iterate over the body lines
            while ((line = br.readLine()) != null) {
                // split drops trailing empty fields, so "a,b,c," yields three fields and the line
                // is skipped by the index catch below.
                String[] fields = line.split(",");

                try {
                    System.out.println(fields[3]);
                } catch (IndexOutOfBoundsException e) {
                    continue;
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
