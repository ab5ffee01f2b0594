// Stand-in for the managed-file-transfer message class generator, so that 047_mft and 064_mft run here.
package oracle.tip.mft.resources.param.convertor;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Turns a message file (key=text lines, as a properties file) into a bundle class in
 * {@link #RS_PACKAGE_NAME} under {@link #OUTPUT_PATH} and a key enum ParamKey in
 * {@link #PARAM_KEY_PACKAGE_NAME} under {@link #PARAM_KEY_OUTPUT_PATH}.
 */
public class ParameterClassGenerator {

    public static String RS_PACKAGE_NAME = "oracle.tip.mft.resources.param";
    public static String OUTPUT_PATH = "./";
    public static String PARAM_KEY_OUTPUT_PATH = "./";
    public static String PARAM_KEY_PACKAGE_NAME = "oracle.tip.mft.resources.param";

    public static void main(String[] args) {
        ParameterClassGenerator generator = new ParameterClassGenerator();
        if (args.length > 0) {
            generator.convert(args[0], args.length > 1 ? args[1] : null);
        } else {
            generator.printUsage();
        }
    }

    public void printUsage() {
        System.out.println("Usage: " + getClass().getSimpleName() + " <message file> [<bundle class name>]");
    }

    /** The class the generated bundle extends. */
    protected String getBaseClassName() {
        return "java.util.ListResourceBundle";
    }

    /** The enum constant name of a message key. */
    protected String convertParamKey(String paramKey) {
        return paramKey.replace('-', '_');
    }

    /**
     * Writes the bundle class (named target, or after the message file) and ParamKey; returns false
     * and prints why when the message file can't be read or a class can't be written.
     */
    public boolean convert(String sourceFileName, String targetFileName) {
        Properties messages = new Properties();
        try (Reader in = Files.newBufferedReader(Path.of(sourceFileName), StandardCharsets.UTF_8)) {
            messages.load(in);
        } catch (IOException e) {
            System.err.println("Cannot read " + sourceFileName + ": " + e);
            return false;
        }
        String className = targetFileName;
        if (className == null) {
            className = Path.of(sourceFileName).getFileName().toString().replaceFirst("\\.[^.]*$", "");
        }
        List<String> keys = new ArrayList<>(messages.stringPropertyNames());
        Collections.sort(keys);
        try {
            try (Writer out = Files.newBufferedWriter(Path.of(OUTPUT_PATH, className + ".java"), StandardCharsets.UTF_8)) {
                out.write("package " + RS_PACKAGE_NAME + ";\n\n");
                out.write("public class " + className + " extends " + getBaseClassName() + " {\n\n");
                out.write("    protected Object[][] getContents() {\n        return contents;\n    }\n\n");
                out.write("    static final Object[][] contents = {\n");
                for (String key : keys) {
                    out.write("        {\"" + escape(key) + "\", \"" + escape(messages.getProperty(key)) + "\"},\n");
                }
                out.write("    };\n}\n");
            }
            try (Writer out = Files.newBufferedWriter(Path.of(PARAM_KEY_OUTPUT_PATH, "ParamKey.java"), StandardCharsets.UTF_8)) {
                out.write("package " + PARAM_KEY_PACKAGE_NAME + ";\n\n");
                out.write("public enum ParamKey {\n");
                for (int i = 0; i < keys.size(); i++) {
                    out.write("    " + convertParamKey(keys.get(i)) + "(\"" + escape(keys.get(i)) + "\")"
                            + (i + 1 < keys.size() ? ",\n" : ";\n"));
                }
                out.write("\n    private ParamKey(String key) {\n        setDesc(key);\n    }\n\n");
                out.write("    public String getDesc() {\n        return desc;\n    }\n\n");
                out.write("    public void setDesc(String desc) {\n        this.desc = desc;\n    }\n\n");
                out.write("    private String desc;\n}\n");
            }
        } catch (IOException e) {
            System.err.println("Cannot write the classes of " + sourceFileName + ": " + e);
            return false;
        }
        return true;
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
            case '"': b.append("\\\""); break;
            case '\\': b.append("\\\\"); break;
            case '\n': b.append("\\n"); break;
            case '\r': b.append("\\r"); break;
            case '\t': b.append("\\t"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }
}
