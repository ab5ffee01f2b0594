/*
 * Runs Launcher's main end to end in a separate JVM. distribution() builds a throwaway install
 * tree under a temp directory: Disk1 with oraparam.ini, launcher.properties and a jar holding
 * DemoInstaller, plus an inventory pointer, a response file and a tmp directory. launch() starts
 * the JVM on that tree and returns its merged output and exit code, and cleanUp() deletes the
 * tree. The static base, classPath and root are set once in @BeforeAll and are read by every test.
 */
package com.oracle.cie.nextgen.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the launcher as a program (its main ends the JVM) on a distribution made here, as the
 * native self-extractor starts it (sfx.extract.path). The launcher refuses the root user, so
 * under root it runs as "nobody" from copies of its class path.
 */
class LauncherTest
{
  /**
   * Shared by all tests. base is the temp root, classPath is the class path the child JVM gets,
   * and root records whether the tests run as root, which decides both the class-path copying and
   * the setpriv prefix.
   */
  static Path base;
  static String classPath;
  static boolean root;

  /**
   * INSTALL_CLASS names DemoInstaller, so -install has a class to start. TEMP_SPACE=10 is small
   * enough to pass, and failingPrereqIsReported swaps it for an unmeetable value.
   */
  static final String INI = "[Oracle]\nINSTALL_CLASS=" + DemoInstaller.class.getName() + "\nJAVA_VERSION=1.8\n\n"
      + "[Generic Prereqs]\nKERNEL=2.6.32\nGLIBC=2.17\nPROCESSOR=x86_64,aarch64,amd64\nTEMP_SPACE=10\nJAVA_USE_64BIT=false\n";

  @BeforeAll
  static void distribution() throws Exception
  {
    root = "root".equals(System.getProperty("user.name"));
    base = Files.createTempDirectory("launcher");
    Path disk1 = base.resolve("dist/Disk1");
    // oraparam.ini goes into the platform-specific install subdirectory of Disk1, which is where
    // the launcher looks for it.
    Path startup = disk1.resolve(PlatformHelper.getInstallPath());
    Files.createDirectories(startup);
    Files.writeString(startup.resolve("oraparam.ini"), INI);
    // The version test expects this value to appear as "Demo Installer 1.0". bootstrap names the
    // modules directory that holds the jar written below.
    Files.writeString(disk1.resolve("launcher.properties"),
        "oracle.launcher.version=Demo_Installer_1.0\noracle.launcher.bootstrap=modules\n");
    Files.createDirectories(disk1.resolve("modules"));
    // The class's resource path, for example com/oracle/cie/nextgen/launcher/DemoInstaller.class,
    // is used both as the jar entry name and to find the compiled bytes on the test class path.
    String entry = DemoInstaller.class.getName().replace('.', '/') + ".class";
    try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(disk1.resolve("modules/installer-launch.jar")));
        java.io.InputStream in = DemoInstaller.class.getClassLoader().getResourceAsStream(entry))
    {
      jar.putNextEntry(new ZipEntry(entry));
      in.transferTo(jar);
    }
    // Both the inventory location and ORACLE_HOME are placed inside base, so a run writes nothing
    // outside the temp tree.
    Files.writeString(base.resolve("oraInst.loc"), "inventory_loc=" + base.resolve("oraInventory") + "\n");
    Files.writeString(base.resolve("demo.rsp"), "ORACLE_HOME=" + base.resolve("home") + "\n");
    Files.createDirectories(base.resolve("tmp"));

    List<String> cp = new ArrayList<String>();
    Path cpDir = base.resolve("cp");
    Files.createDirectories(cpDir);
    int i = 0;
    for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
    {
      Path src = Path.of(e);
      // Entries are kept as they are unless the tests run as root and the entry exists. Only then
      // is the entry copied into base/cp, where openUp can make it readable to uid 65534.
      if (!root || !Files.exists(src))
      {
        cp.add(e);
        continue;
      }
      // The running index keeps entries with the same file name apart. For example, two "classes"
      // directories become 0-classes and 1-classes.
      Path dest = cpDir.resolve((i++) + "-" + src.getFileName());
      copy(src, dest);
      cp.add(dest.toString());
    }
    classPath = String.join(File.pathSeparator, cp);
    // This must run last so that the class-path copies and every file written above get the open
    // permissions.
    openUp(base);
  }

  static void copy(Path src, Path dest) throws IOException
  {
    try (Stream<Path> all = Files.walk(src))
    {
      for (Path p : (Iterable<Path>) all::iterator)
      {
        // When src is a single jar, src.relativize(src) is the empty path, so t is dest itself and
        // the jar is copied to dest unchanged.
        Path t = dest.resolve(src.relativize(p).toString());
        if (Files.isDirectory(p))
          Files.createDirectories(t);
        else
          Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void openUp(Path dir) throws IOException
  {
    try (Stream<Path> all = Files.walk(dir))
    {
      for (Path p : (Iterable<Path>) all::iterator)
        Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(Files.isDirectory(p) ? "rwxrwxrwx" : "rw-rw-rw-"));
    }
  }

  @AfterAll
  static void cleanUp() throws IOException
  {
    try (Stream<Path> all = Files.walk(base))
    {
      // Reverse order puts a child path before its parent, so each directory is already empty when
      // it is deleted. The result of each delete is ignored.
      all.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
    }
  }

  /** The launcher's exit code and its console output. */
  record Run(int exit, String out) {}

  /**
   * Starts the launcher as its own process because its main ends the JVM. It waits for the process
   * to exit and returns the exit code together with stdout and stderr combined.
   */
  static Run launch(String... args) throws Exception
  {
    List<String> cmd = new ArrayList<String>();
    // Under root, setpriv drops to uid and gid 65534 and clears supplementary groups, because the
    // launcher refuses the root user.
    if (root)
      cmd.addAll(Arrays.asList("setpriv", "--reuid=65534", "--regid=65534", "--clear-groups"));
    // The sfx.* properties point at dist as the native self-extractor would, and tmpdir points at
    // base/tmp so temporary files stay in the tree.
    cmd.addAll(Arrays.asList(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-Djava.io.tmpdir=" + base.resolve("tmp"), "-Dsfx.extract.path=" + base.resolve("dist"),
        "-Dsfx.installer.launcher.home=" + base.resolve("dist"), "-cp", classPath, Launcher.class.getName()));
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).directory(base.toFile());
    // HOME is set to base so that anything written under the user's home directory is removed by
    // cleanUp.
    pb.environment().put("HOME", base.toString());
    Process p = pb.start();
    // All output is read before waitFor. If the process filled the pipe and the test waited first,
    // neither side would move.
    String out = new String(p.getInputStream().readAllBytes());
    return new Run(p.waitFor(), out);
  }

  @Test
  void help() throws Exception
  {
    Run r = launch("-help");
    assertEquals(0, r.exit(), r.out());
    assertTrue(r.out().contains("-executeSysPrereqs"), r.out());
  }

  @Test
  void version() throws Exception
  {
    Run r = launch("-version");
    assertEquals(0, r.exit(), r.out());
    assertTrue(r.out().contains("Demo Installer 1.0") && r.out().contains("Installer version 13.9.4.0.0"), r.out());
  }

  @Test
  void unknownOptionIsRefused() throws Exception
  {
    Run r = launch("-instal");
    assertEquals(1, r.exit(), r.out());
    assertTrue(r.out().contains("Unknown option: -instal"), r.out());
  }

  /** Each check is shown and logged; the session ends before the installer. */
  @Test
  void executeSysPrereqs() throws Exception
  {
    Run r = launch("-executeSysPrereqs", "-silent", "-invPtrLoc", base.resolve("oraInst.loc").toString());
    assertEquals(0, r.exit(), r.out());
    assertTrue(r.out().contains("Checking the temporary space is at least 10 MB."), r.out());
    assertTrue(r.out().contains("Passed (a 64-bit Java is not required)"), r.out());
    // The log path is taken from the console line that announces it. If that line is missing,
    // orElseThrow fails the test.
    String logLine = r.out().lines().filter(l -> l.startsWith("The log of this session is ")).findFirst().orElseThrow();
    String log = Files.readString(Path.of(logLine.substring("The log of this session is ".length())));
    assertTrue(log.contains("Checking the kernel version is at least 2.6.32."), log);
  }

  /** A requirement the machine does not meet fails the session. */
  @Test
  void failingPrereqIsReported() throws Exception
  {
    Path ini = base.resolve("big.ini");
    // 999999999 MB of temporary space is beyond any test machine, so this check must fail.
    Files.writeString(ini, INI.replace("TEMP_SPACE=10", "TEMP_SPACE=999999999"));
    // The new ini is written after distribution() opened up the tree, so it needs its own
    // permissions to be readable by uid 65534.
    openUp(ini);
    Run r = launch("-executeSysPrereqs", "-silent", "-paramFile", ini.toString(), "-invPtrLoc",
        base.resolve("oraInst.loc").toString());
    assertEquals(1, r.exit(), r.out());
    assertTrue(r.out().contains("Checking the temporary space is at least 999999999 MB."), r.out());
    assertTrue(r.out().contains("Failed <<<<") && r.out().contains("Some system prerequisite checks failed."), r.out());
  }

  /** -install hands over to the INSTALL_CLASS of the ini in a child JVM, with its arguments. */
  @Test
  void installStartsInstallClass() throws Exception
  {
    // -J-Ddemo.exit=3 passes a property to the child JVM, and DemoInstaller exits with that value.
    // The expected exit code 3 therefore shows that the launcher returns the child's exit code.
    Run r = launch("-install", "-silent", "-response", base.resolve("demo.rsp").toString(), "-invPtrLoc",
        base.resolve("oraInst.loc").toString(), "-logLevel", "FINE", "-logFile", "x.log", "-J-Ddemo.exit=3");
    assertEquals(3, r.exit(), r.out());
    // DemoInstaller prints the oracle.installer.operation property followed by its arguments, so
    // "install:" shows the operation the launcher passed.
    assertTrue(r.out().contains("DemoInstaller install: -scratchPath "), r.out());
    assertTrue(r.out().contains("-silent -response " + base.resolve("demo.rsp")), r.out());
    assertTrue(r.out().contains("The option -logFile is deprecated and ignored."), r.out());
  }
}
