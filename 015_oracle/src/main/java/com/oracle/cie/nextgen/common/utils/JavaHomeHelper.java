package com.oracle.cie.nextgen.common.utils;

import java.io.File;

/**
 * Tells Java runtime homes from JDK homes.
 */
public class JavaHomeHelper
{
    private static boolean hasExe(File dir, String name)
    {
        // The ".exe" form lets Windows homes pass, and the plain name covers other systems.
        return new File(dir, name).isFile() || new File(dir, name + ".exe").isFile();
    }

    /**
     * @return true when the directory holds bin/java
     */
    public static boolean isJavaHome(String home)
    {
        return home != null && hasExe(new File(home, "bin"), "java");
    }

    /**
     * @return true when the directory is a Java home that also holds the compiler, bin/javac
     */
    public static boolean isJdkHome(String home)
    {
        return isJavaHome(home) && hasExe(new File(home, "bin"), "javac");
    }

    /**
     * @return the JDK home of a runtime home that sits in a JDK (its "jre" folder), or null
     */
    public static String getJdkHomeFromJreHome(String jreHome)
    {
        if (jreHome == null)
            return null;
        // The path is made absolute first so that a relative "jre" still has a parent. For
        // example, "jre" run from /opt/jdk gives /opt/jdk.
        File parent = new File(jreHome).getAbsoluteFile().getParentFile();
        // The folder name must be exactly "jre", case included, and its parent must hold both
        // bin/java and bin/javac.
        if (parent != null && "jre".equals(new File(jreHome).getName()) && isJdkHome(parent.getPath()))
            return parent.getPath();
        return null;
    }
}
