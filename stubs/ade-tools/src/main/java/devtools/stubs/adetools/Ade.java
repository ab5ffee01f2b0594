// Stand-in for the source-control command "ade", so that 003_oracle runs here.
package devtools.stubs.adetools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

/**
 * The source-control command, answering from a repository folder (environment ADE_REPOSITORY):
 * <ul>
 * <li>labels/LABEL: the label's element list (.labellog.emd form): "FILE path 0:0:version" and "DIR ..." lines,
 * "#BRANCH name" (the branch the series is made on; main where absent) and "#TXN name txnbranch" for each
 * transaction merged up to the label;</li>
 * <li>transactions/NAME: "base_label L", "appears_in L1,L2", "branch txnbranch", "state open|merging|merged" and
 * "file path txnversion mergedversion" lines;</li>
 * <li>elements/PATH/BRANCH.../VERSION: the contents of element versions (for fetch);</li>
 * <li>views/VIEW: views made by createview (ls of a .labellog.emd gives the label's place among the labels as its version) (each holds .ade_view with VIEW_NAME, VIEW_LABEL, VIEW_TXN_NAME), and
 * locks/: repository check-outs.</li>
 * </ul>
 * The view in use is the folder ADE_VIEW_ROOT names. Exit status 0 on success, 1 on a refused request, 2 on misuse.
 */
public final class Ade {

    private final File repo;
    private final PrintStream out = System.out;

    private Ade(File repo) {
        this.repo = repo;
    }

    public static void main(String[] args) throws Exception {
        String root = System.getenv("ADE_REPOSITORY");
        if (root == null || !new File(root).isDirectory()) {
            System.err.println("ade: no repository; set ADE_REPOSITORY to the repository folder");
            System.exit(2);
        }
        if (args.length == 0) {
            System.err.println("ade: usage: ade <command> [args]");
            System.exit(2);
        }
        int status;
        try {
            status = new Ade(new File(root)).run(args[0], Arrays.asList(args).subList(1, args.length));
        } catch (Refused e) {
            System.err.println("ade " + args[0] + ": " + e.getMessage());
            status = 1;
        }
        System.out.flush();
        System.exit(status);
    }

    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private int run(String command, List<String> args) throws Exception {
        switch (command) {
        case "pwv":
            return pwv();
        case "fetch":
            return fetch(positional(args));
        case "difflabels":
            return difflabels(option(args, "-old_emd"), option(args, "-new_emd"));
        case "describetrans":
            return describetrans(first(args));
        case "ls":
            return ls(first(args));
        case "describe":
            return describeLabel(option(args, "-label"));
        case "showlabels":
            return showlabels(args.contains("-series") ? option(args, "-series") : null);
        case "mkprivate":
            return mkprivate(positional(args));
        case "co":
            return checkout(args);
        case "unco":
            return uncheckout(args);
        case "lsco":
            return lsco(args);
        case "ci":
            return checkin(args);
        case "begintrans":
            return begintrans(first(args));
        case "beginmerge":
            return setState("open", "merging");
        case "mergetrans":
            return setState("merging", "merged");
        case "endmerge":
            return endmerge();
        case "createview":
            return createview(option(args, "-series"), positional(args).get(positional(args).size() - 1));
        case "useview":
            return useview(first(args), option(args, "-exec"));
        case "destroyview":
            return destroyview(positional(args).get(positional(args).size() - 1));
        case "expand":
            return expand(first(args));
        default:
            System.err.println("ade: unknown command " + command);
            return 2;
        }
    }

    // ----- arguments -----

    private static final Set<String> VALUED = new TreeSet<>(Arrays.asList("-old_emd", "-new_emd", "-label", "-series",
        "-c", "-exec"));

    private static String option(List<String> args, String name) throws Refused {
        int i = args.indexOf(name);
        if (i < 0 || i + 1 >= args.size()) {
            throw new Refused("missing " + name);
        }
        return args.get(i + 1);
    }

    /** The arguments that are neither options nor option values. */
    private static List<String> positional(List<String> args) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            if (VALUED.contains(a)) {
                i++;
            } else if (!a.startsWith("-")) {
                result.add(a);
            }
        }
        return result;
    }

    private static String first(List<String> args) throws Refused {
        List<String> p = positional(args);
        if (p.isEmpty()) {
            throw new Refused("missing argument");
        }
        return p.get(0);
    }

    // ----- repository data -----

    private static final class Label {
        String branch = "main";
        final Map<String, String> elements = new LinkedHashMap<>(); // path -> "TYPE version"
        final Map<String, String> transactions = new LinkedHashMap<>(); // name -> txn branch
    }

    private static Label readLabel(File file) throws IOException {
        Label label = new Label();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("#BRANCH") && f.length > 1) {
                label.branch = f[1];
            } else if (f[0].equals("#TXN") && f.length > 2) {
                label.transactions.put(f[1], f[2]);
            } else if ((f[0].equals("FILE") || f[0].equals("DIR")) && f.length > 2) {
                String[] v = f[2].split(":");
                label.elements.put(f[1], f[0] + " " + v[v.length - 1]);
            }
        }
        return label;
    }

    private File labelFile(String name) throws Refused {
        File f = new File(repo, "labels/" + name);
        if (!f.isFile()) {
            throw new Refused("no label " + name);
        }
        return f;
    }

    private File transactionFile(String name) {
        return new File(repo, "transactions/" + name);
    }

    private static Map<String, List<String>> readRecords(File file) throws IOException {
        Map<String, List<String>> records = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int sp = line.indexOf(' ');
            String key = sp < 0 ? line : line.substring(0, sp);
            records.computeIfAbsent(key, k -> new ArrayList<>()).add(sp < 0 ? "" : line.substring(sp + 1).trim());
        }
        return records;
    }

    private static String record(Map<String, List<String>> records, String key) {
        List<String> values = records.get(key);
        return values == null ? null : values.get(0);
    }

    private static void append(File file, String line) throws IOException {
        Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    // ----- views -----

    private File viewRoot() throws Refused {
        String root = System.getenv("ADE_VIEW_ROOT");
        if (root == null || !new File(root, ".ade_view").isFile()) {
            throw new Refused("not in a view (ADE_VIEW_ROOT names no view)");
        }
        return new File(root);
    }

    private Properties view(File root) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(root, ".ade_view"))) {
            p.load(in);
        }
        return p;
    }

    private void storeView(File root, Properties p) throws IOException {
        try (OutputStream o = new FileOutputStream(new File(root, ".ade_view"))) {
            p.store(o, "view");
        }
    }

    private String relative(File root, String path) throws IOException {
        File f = new File(path);
        if (!f.isAbsolute()) {
            return path.replace(File.separatorChar, '/');
        }
        String r = root.getCanonicalPath() + File.separator;
        String p = f.getCanonicalPath();
        return p.startsWith(r) ? p.substring(r.length()).replace(File.separatorChar, '/') : p;
    }

    // ----- commands -----

    private int pwv() throws Exception {
        File root = viewRoot();
        Properties v = view(root);
        out.println("VIEW_NAME      : " + v.getProperty("VIEW_NAME", root.getName()));
        out.println("VIEW_LOCATION  : " + root.getAbsolutePath());
        out.println("VIEW_LABEL     : " + v.getProperty("VIEW_LABEL", ""));
        out.println("VIEW_TXN_NAME  : " + v.getProperty("VIEW_TXN_NAME", ""));
        return 0;
    }

    /** fetch NAME@@/LABEL-or-VERSION [dest]: a label's element list, or an element version's contents. */
    private int fetch(List<String> args) throws Exception {
        if (args.isEmpty()) {
            throw new Refused("missing element name");
        }
        String name = args.get(0);
        int at = name.indexOf("@@");
        if (at < 0) {
            throw new Refused("not a versioned name: " + name);
        }
        String path = name.substring(0, at);
        String version = name.substring(at + 2);
        File source;
        if (new File(path).getName().equals(".labellog.emd")) {
            source = labelFile(version.replaceFirst("^/", ""));
        } else {
            source = new File(repo, "elements/" + path + version);
            if (!source.isFile()) {
                throw new Refused("no version " + name);
            }
        }
        File dest = args.size() > 1 ? new File(args.get(1)) : new File(new File(path).getName());
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        out.println("fetched " + name + " to " + dest);
        return 0;
    }

    private void section(String title, List<String> lines) {
        out.println("######");
        out.println(title);
        out.println("######");
        lines.forEach(out::println);
    }

    private int difflabels(String oldEmd, String newEmd) throws Exception {
        Label older = readLabel(new File(oldEmd));
        Label newer = readLabel(new File(newEmd));
        Set<String> branches = new LinkedHashSet<>();
        List<String> transactions = new ArrayList<>();
        for (Map.Entry<String, String> t : newer.transactions.entrySet()) {
            if (!older.transactions.containsKey(t.getKey())) {
                branches.add(t.getValue());
                transactions.add(t.getKey());
            }
        }
        List<String> added = new ArrayList<>();
        List<String> modified = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (Map.Entry<String, String> e : newer.elements.entrySet()) {
            String[] now = e.getValue().split(" ");
            String was = older.elements.get(e.getKey());
            if (was == null) {
                added.add(now[0] + " " + e.getKey() + "@@/" + newer.branch + "/" + now[1]);
            } else if (!was.split(" ")[1].equals(now[1])) {
                modified.add(now[0] + " " + e.getKey() + "@@/" + older.branch + "/" + was.split(" ")[1] + " --> /"
                             + newer.branch + "/" + now[1]);
            }
        }
        for (Map.Entry<String, String> e : older.elements.entrySet()) {
            if (!newer.elements.containsKey(e.getKey())) {
                String[] was = e.getValue().split(" ");
                removed.add(was[0] + " " + e.getKey() + "@@/" + older.branch + "/" + was[1]);
            }
        }
        section("TXN BRANCHES", new ArrayList<>(branches));
        section("TRANSACTIONS", transactions);
        section("NEW OBJECTS", added);
        section("MODIFIED OBJECTS", modified);
        section("REMOVED OBJECTS", removed);
        out.println("######");
        return 0;
    }

    private int describetrans(String name) throws Exception {
        File file = transactionFile(name);
        if (!file.isFile()) {
            throw new Refused("no transaction " + name);
        }
        Map<String, List<String>> t = readRecords(file);
        String base = record(t, "base_label");
        String branch = base == null ? "main" : readLabel(labelFile(base)).branch;
        List<String> files = t.getOrDefault("file", new ArrayList<>());
        out.println("TRANSACTION: " + name);
        out.println("ALL AFFECTED FILES:");
        int n = 0;
        for (String f : files) {
            out.println("   " + (++n) + ". " + f.split("\\s+")[0]);
        }
        out.println("GRABBED TRANSACTIONS:");
        out.println("Repository Transaction Information:");
        out.println("label_name       : " + (base == null ? "" : base));
        out.println("   state            : " + record(t, "state"));
        out.println("TRANSACTION PROPERTIES:");
        if (record(t, "appears_in") != null) {
            out.println("   APPEARS_IN_LABEL : " + record(t, "appears_in"));
        }
        out.println("ORACLE BACKEND BRANCHED ELEMENTS:");
        for (String f : files) {
            String[] p = f.split("\\s+");
            if (p.length > 2) {
                out.println(p[0] + "@@/" + branch + "/" + record(t, "branch") + "/" + p[1] + " -> /" + branch + "/" + p[2]);
            }
        }
        return 0;
    }

    private int ls(String path) throws Exception {
        File root = viewRoot();
        Label label = readLabel(labelFile(view(root).getProperty("VIEW_LABEL")));
        String rel = relative(root, path);
        if (new File(rel).getName().equals(".labellog.emd")) {
            // the label log gets a new version with each label: its version is the label's place in the repository
            String current = view(root).getProperty("VIEW_LABEL");
            String[] labels = new File(repo, "labels").list();
            Arrays.sort(labels);
            out.println(path + "@@/" + label.branch + "/" + (Arrays.asList(labels).indexOf(current) + 1));
            return 0;
        }
        String element = label.elements.get(rel);
        if (element == null) {
            throw new Refused(path + " is not an element of label " + view(root).getProperty("VIEW_LABEL"));
        }
        out.println(path + "@@/" + label.branch + "/" + element.split(" ")[1]);
        return 0;
    }

    private int describeLabel(String name) throws Exception {
        Label label = readLabel(labelFile(name));
        out.println("label_name      : " + name);
        out.println("AUTO_MAKEBRANCH : " + label.branch);
        return 0;
    }

    private int showlabels(String series) {
        String[] names = new File(repo, "labels").list();
        if (names != null) {
            Arrays.sort(names);
            for (String n : names) {
                if (series == null || n.startsWith(series + "_")) {
                    out.println(n);
                }
            }
        }
        return 0;
    }

    private int mkprivate(List<String> paths) throws Refused {
        if (paths.isEmpty()) {
            throw new Refused("missing argument");
        }
        for (String path : paths) {
            File f = new File(path);
            if (!f.exists()) {
                throw new Refused(path + " does not exist");
            }
            f.setWritable(true);
            out.println("made private: " + path);
        }
        return 0;
    }

    private File lock(String path) throws IOException {
        return new File(repo, "locks/" + new File(path).getCanonicalPath().replace(File.separatorChar, '_'));
    }

    private File checkouts(File root) {
        return new File(root, ".ade_checkouts");
    }

    private int checkout(List<String> args) throws Exception {
        String path = first(args);
        if (args.contains("-repos")) {
            File lock = lock(path);
            if (lock.exists()) {
                throw new Refused(path + " is checked out by " + new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8).trim());
            }
            lock.getParentFile().mkdirs();
            Files.write(lock.toPath(), System.getProperty("user.name").getBytes(StandardCharsets.UTF_8));
            out.println("checked out " + path + " in the repository");
            return 0;
        }
        File root = viewRoot();
        if (view(root).getProperty("VIEW_TXN_NAME", "").isEmpty()) {
            throw new Refused("no transaction open in this view");
        }
        String rel = relative(root, path);
        if (checkedOut(root).contains(rel)) {
            throw new Refused(path + " is already checked out");
        }
        new File(root, rel).setWritable(true);
        append(checkouts(root), rel);
        out.println("checked out " + rel);
        return 0;
    }

    private List<String> checkedOut(File root) throws IOException {
        File f = checkouts(root);
        return f.isFile() ? new ArrayList<>(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) : new ArrayList<>();
    }

    private int uncheckout(List<String> args) throws Exception {
        String path = first(args);
        if (args.contains("-repos")) {
            if (!lock(path).delete()) {
                throw new Refused(path + " is not checked out");
            }
            out.println("cancelled the check-out of " + path);
            return 0;
        }
        File root = viewRoot();
        List<String> co = checkedOut(root);
        if (!co.remove(relative(root, path))) {
            throw new Refused(path + " is not checked out");
        }
        Files.write(checkouts(root).toPath(), co, StandardCharsets.UTF_8);
        return 0;
    }

    private int lsco(List<String> args) throws Exception {
        if (args.contains("-repos")) {
            File lock = lock(first(args));
            if (lock.exists()) {
                out.println(first(args) + " checked out by "
                            + new String(Files.readAllBytes(lock.toPath()), StandardCharsets.UTF_8).trim());
            }
            return 0;
        }
        for (String f : checkedOut(viewRoot())) {
            out.println(f);
        }
        return 0;
    }

    /** Checks the files in to the view's transaction: each gets its next version on the transaction branch. */
    private int checkin(List<String> args) throws Exception {
        File root = viewRoot();
        String tx = view(root).getProperty("VIEW_TXN_NAME", "");
        if (tx.isEmpty()) {
            throw new Refused("no transaction open in this view");
        }
        List<String> co = checkedOut(root);
        List<String> files = args.contains("-all") ? new ArrayList<>(co) : List.of(relative(root, first(args)));
        Label base = readLabel(labelFile(view(root).getProperty("VIEW_LABEL")));
        Map<String, List<String>> t = readRecords(transactionFile(tx));
        for (String f : files) {
            if (!co.remove(f)) {
                throw new Refused(f + " is not checked out");
            }
            int txVersion = 1;
            for (String line : t.getOrDefault("file", List.of())) {
                if (line.split("\\s+")[0].equals(f)) {
                    txVersion++;
                }
            }
            String was = base.elements.get(f);
            int merged = (was == null ? 0 : Integer.parseInt(was.split(" ")[1])) + 1;
            append(transactionFile(tx), "file " + f + " " + txVersion + " " + merged);
            new File(root, f).setWritable(false);
            out.println("checked in " + f);
        }
        Files.write(checkouts(root).toPath(), co, StandardCharsets.UTF_8);
        return 0;
    }

    private int begintrans(String name) throws Exception {
        File root = viewRoot();
        Properties v = view(root);
        if (!v.getProperty("VIEW_TXN_NAME", "").isEmpty()) {
            throw new Refused("transaction " + v.getProperty("VIEW_TXN_NAME") + " is already open in this view");
        }
        File file = transactionFile(name);
        if (file.exists()) {
            throw new Refused("transaction " + name + " already exists");
        }
        file.getParentFile().mkdirs();
        String product = System.getenv().getOrDefault("ADE_PRODUCT", "fusionapps");
        Files.write(file.toPath(), List.of("base_label " + v.getProperty("VIEW_LABEL"), "branch st_" + product + "_" + name,
                                           "state open"), StandardCharsets.UTF_8);
        v.setProperty("VIEW_TXN_NAME", name);
        storeView(root, v);
        out.println("began transaction " + name);
        return 0;
    }

    private int setState(String from, String to) throws Exception {
        File root = viewRoot();
        String tx = view(root).getProperty("VIEW_TXN_NAME", "");
        if (tx.isEmpty()) {
            throw new Refused("no transaction open in this view");
        }
        File file = transactionFile(tx);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        if (!lines.contains("state " + from)) {
            throw new Refused("transaction " + tx + " is not " + from);
        }
        lines.set(lines.indexOf("state " + from), "state " + to);
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        out.println("transaction " + tx + ": " + to);
        return 0;
    }

    private int endmerge() throws Exception {
        File root = viewRoot();
        Properties v = view(root);
        String tx = v.getProperty("VIEW_TXN_NAME", "");
        if (tx.isEmpty() || !readRecords(transactionFile(tx)).getOrDefault("state", List.of()).contains("merged")) {
            throw new Refused("no merged transaction in this view");
        }
        v.setProperty("VIEW_TXN_NAME", "");
        storeView(root, v);
        out.println("ended the merge of " + tx);
        return 0;
    }

    private int createview(String series, String name) throws Exception {
        String latest = null;
        String[] labels = new File(repo, "labels").list();
        if (labels != null) {
            for (String l : labels) {
                if (l.startsWith(series + "_") && (latest == null || l.compareTo(latest) > 0)) {
                    latest = l;
                }
            }
        }
        if (latest == null) {
            throw new Refused("no label in series " + series);
        }
        File root = new File(repo, "views/" + name);
        if (root.exists()) {
            throw new Refused("view " + name + " already exists");
        }
        root.mkdirs();
        Properties v = new Properties();
        v.setProperty("VIEW_NAME", name);
        v.setProperty("VIEW_LABEL", latest);
        storeView(root, v);
        out.println("created view " + name + " on " + latest);
        return 0;
    }

    private int useview(String name, String command) throws Exception {
        File root = new File(repo, "views/" + name);
        if (!new File(root, ".ade_view").isFile()) {
            throw new Refused("no view " + name);
        }
        ProcessBuilder pb = new ProcessBuilder("sh", "-c", command).inheritIO().directory(root);
        pb.environment().put("ADE_VIEW_ROOT", root.getAbsolutePath());
        return pb.start().waitFor();
    }

    private int destroyview(String name) throws Exception {
        File root = new File(repo, "views/" + name);
        if (!root.isDirectory()) {
            throw new Refused("no view " + name);
        }
        try (Stream<java.nio.file.Path> paths = Files.walk(root.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
        out.println("destroyed view " + name);
        return 0;
    }

    private int expand(String dir) throws Exception {
        File d = new File(viewRoot(), dir);
        d.mkdirs();
        out.println("expanded " + d);
        return 0;
    }
}
