// Stand-in for the application server's deployment manager (a domain folder: domain.properties names the domain, its targets (by default its servers and clusters) and admin user; each application is a folder under applications), so that 003_oracle runs here.
package weblogic.deploy.api.spi.factories.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Stream;

import devtools.stubs.wlsdeploy.DomainServer;

import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.DConfigBeanVersionType;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.DConfigBeanVersionUnsupportedException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

import weblogic.deploy.api.spi.DeploymentOptions;
import weblogic.deploy.api.spi.WebLogicDeploymentManager;
import weblogic.deploy.api.tools.SessionHelper;

class DeploymentManagerImpl implements WebLogicDeploymentManager, SessionHelper.Traceable {

    private final File domain;
    private final Properties settings = new Properties();
    private boolean connected = true;
    private boolean uploads;
    private boolean trace;

    DeploymentManagerImpl(File domain) throws DeploymentManagerCreationException {
        this.domain = domain;
        File file = new File(domain, "domain.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            } catch (IOException e) {
                throw new DeploymentManagerCreationException("cannot read " + file + ": " + e);
            }
        }
    }

    void authenticate(String user, String password) throws DeploymentManagerCreationException {
        String wantedUser = settings.getProperty("user");
        // With no user key in domain.properties, any user and password pass, while a real admin
        // server rejects credentials it does not know.
        if (wantedUser != null && !(wantedUser.equals(user) && settings.getProperty("password", "").equals(password))) {
            throw new DeploymentManagerCreationException("authentication failed for user " + user);
        }
    }

    public void setTrace(boolean trace) {
        this.trace = trace;
    }

    private void trace(String message) {
        if (trace) {
            System.out.println("<" + getDomain() + "> " + message);
        }
    }

    private void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("the deployment manager was released");
        }
    }

    public String getDomain() {
        return settings.getProperty("name", domain.getName());
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        connected = false;
    }

    public void enableFileUploads() {
        uploads = true;
    }

    public Target[] getTargets() {
        checkConnected();
        List<Target> targets = new ArrayList<>();
        String servers = settings.getProperty("servers", "AdminServer") + "," + settings.getProperty("clusters", "");
        for (String name : settings.getProperty("targets", servers).split(",")) {
            if (!name.trim().isEmpty()) {
                targets.add(new TargetImpl(name.trim()));
            }
        }
        return targets.toArray(new Target[0]);
    }

    // ----- applications -----

    private File applications() {
        return new File(domain, "applications");
    }

    private TargetModuleID[] modules(ModuleType type, Target[] targets, Boolean running) {
        checkConnected();
        List<TargetModuleID> result = new ArrayList<>();
        File[] dirs = applications().listFiles(File::isDirectory);
        if (dirs == null) {
            return new TargetModuleID[0];
        }
        Arrays.sort(dirs);
        for (File dir : dirs) {
            Properties p = DomainServer.module(dir);
            if (p == null || (type != null && !type.toString().equals(p.getProperty("type")))
                || (running != null && running != "running".equals(p.getProperty("state")))) {
                continue;
            }
            List<String> on = Arrays.asList(p.getProperty("targets", "").split(","));
            for (Target target : targets) {
                if (on.contains(target.getName())) {
                    result.add(new TargetModuleIDImpl(target, dir.getName()));
                }
            }
        }
        return result.toArray(new TargetModuleID[0]);
    }

    public TargetModuleID[] getAvailableModules(ModuleType type, Target[] targets) {
        return modules(type, targets, null);
    }

    public TargetModuleID[] getRunningModules(ModuleType type, Target[] targets) {
        return modules(type, targets, Boolean.TRUE);
    }

    public TargetModuleID[] getNonRunningModules(ModuleType type, Target[] targets) {
        return modules(type, targets, Boolean.FALSE);
    }

    public ProgressObject distribute(Target[] targets, File archive, File plan, DeploymentOptions options) {
        checkConnected();
        String name = options != null && options.getName() != null ? options.getName()
            : archive.getName().replaceFirst("\\.[^.]*$", "");
        if (options != null && options.getArchiveVersion() != null) {
            name = name + "#" + options.getArchiveVersion();
        }
        boolean noStage = options != null && "nostage".equalsIgnoreCase(options.getStageMode());
        if (!archive.exists()) {
            return done(CommandType.DISTRIBUTE, false, archive + " does not exist", targets, name);
        }
        if (!noStage && !uploads) {
            return done(CommandType.DISTRIBUTE, false, "file uploads are not enabled for " + archive, targets, name);
        }
        try {
            File dir = new File(applications(), name);
            deleteTree(dir.toPath());
            dir.mkdirs();
            Properties p = new Properties();
            p.setProperty("type", type(archive).toString());
            p.setProperty("state", "prepared");
            List<String> names = new ArrayList<>();
            for (Target t : targets) {
                names.add(t.getName());
            }
            p.setProperty("targets", String.join(",", names));
            File copy = new File(dir, archive.getName());
            p.setProperty("source", (uploads ? copy : archive).getAbsolutePath());
            p.setProperty("stage", noStage ? "nostage" : "stage");
            if (plan != null) {
                p.setProperty("plan", plan.getAbsolutePath());
            }
            // An upload (always so when staged) is kept in the domain folder, and that copy is the source.
            if (uploads) {
                copyTree(archive.toPath(), copy.toPath());
            }
            DomainServer.store(dir, p);
            trace("distributed " + name + " to " + names);
            return done(CommandType.DISTRIBUTE, true, name + " distributed", targets, name);
        } catch (IOException e) {
            return done(CommandType.DISTRIBUTE, false, e.toString(), targets, name);
        }
    }

    private static ModuleType type(File archive) {
        String n = archive.getName().toLowerCase(Locale.ROOT);
        if (n.endsWith(".war") || new File(archive, "WEB-INF/web.xml").isFile()) {
            return ModuleType.WAR;
        }
        if (n.endsWith(".rar")) {
            return ModuleType.RAR;
        }
        if (n.endsWith(".jar")) {
            return ModuleType.EJB;
        }
        return ModuleType.EAR;
    }

    private ProgressObject state(CommandType command, TargetModuleID[] modules, String state) {
        checkConnected();
        try {
            for (TargetModuleID m : modules) {
                File dir = new File(applications(), m.getModuleID());
                Properties p = DomainServer.module(dir);
                if (p == null) {
                    return done(command, false, "no application " + m.getModuleID(), modules);
                }
                if (state == null) {
                    deleteTree(dir.toPath());
                } else {
                    p.setProperty("state", state);
                    DomainServer.store(dir, p);
                }
                trace(command + " " + m.getModuleID());
            }
            return done(command, true, command + " completed", modules);
        } catch (IOException e) {
            return done(command, false, e.toString(), modules);
        }
    }

    /**
     * Options are ignored. Starting marks the whole application running in module.properties for
     * every target it was distributed to, not only the target named in each ID.
     */
    public ProgressObject start(TargetModuleID[] modules, DeploymentOptions options) {
        return state(CommandType.START, modules, "running");
    }

    public ProgressObject start(TargetModuleID[] modules) {
        return start(modules, null);
    }

    /**
     * Stopping likewise ignores its options, such as a graceful stop, and turns the application
     * back to prepared on all of its targets at once.
     */
    public ProgressObject stop(TargetModuleID[] modules, DeploymentOptions options) {
        return state(CommandType.STOP, modules, "prepared");
    }

    public ProgressObject stop(TargetModuleID[] modules) {
        return stop(modules, null);
    }

    /** With undeployAllVersions, every version (name#version) of the modules' applications goes. */
    public ProgressObject undeploy(TargetModuleID[] modules, DeploymentOptions options) {
        if (options != null && options.isUndeployAllVersions()) {
            List<TargetModuleID> all = new ArrayList<>();
            for (TargetModuleID m : modules) {
                String name = m.getModuleID().replaceFirst("#.*$", "");
                for (TargetModuleID other : getAvailableModules(null, new Target[] { m.getTarget() })) {
                    if (other.getModuleID().replaceFirst("#.*$", "").equals(name)) {
                        all.add(other);
                    }
                }
            }
            modules = all.toArray(new TargetModuleID[0]);
        }
        // Undeploying deletes the application's folder, so the application leaves every target,
        // not only the targets in the IDs. Options other than undeployAllVersions are ignored.
        return state(CommandType.UNDEPLOY, modules, null);
    }

    public ProgressObject undeploy(TargetModuleID[] modules) {
        return undeploy(modules, null);
    }

    public ProgressObject distribute(Target[] targets, File archive, File plan) {
        return distribute(targets, archive, plan, null);
    }

    public ProgressObject distribute(Target[] targets, InputStream archive, InputStream plan) {
        return distribute(targets, ModuleType.EAR, archive, plan);
    }

    /**
     * The plan stream is never read, and type only picks the temp file's suffix. type(archive)
     * then goes by that name, so a RAR or EJB stream is recorded as an EAR, unlike the JSR-88
     * contract, which deploys the given module type.
     */
    public ProgressObject distribute(Target[] targets, ModuleType type, InputStream archive, InputStream plan) {
        try {
            File tmp = File.createTempFile("upload", type == ModuleType.WAR ? ".war" : ".ear");
            Files.copy(archive, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            boolean saved = uploads;
            uploads = true;
            try {
                return distribute(targets, tmp, null, null);
            } finally {
                uploads = saved;
            }
        } catch (IOException e) {
            return done(CommandType.DISTRIBUTE, false, e.toString(), targets, null);
        }
    }

    public boolean isRedeploySupported() {
        return false;
    }

    public ProgressObject redeploy(TargetModuleID[] modules, File archive, File plan) {
        throw new UnsupportedOperationException("redeploy");
    }

    public ProgressObject redeploy(TargetModuleID[] modules, InputStream archive, InputStream plan) {
        throw new UnsupportedOperationException("redeploy");
    }

    /**
     * Every module is refused, whereas the JSR-88 contract returns a configuration for editing its
     * deployment plan.
     */
    public DeploymentConfiguration createConfiguration(DeployableObject object) throws InvalidModuleException {
        throw new InvalidModuleException("deployment configurations are not supported here");
    }

    public Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    /**
     * Throws for every locale, even the default that isLocaleSupported accepts, whereas the JSR-88
     * contract throws only for locales it does not support.
     */
    public void setLocale(Locale locale) {
        throw new UnsupportedOperationException("setLocale");
    }

    public Locale[] getSupportedLocales() {
        return new Locale[] { Locale.getDefault() };
    }

    public boolean isLocaleSupported(Locale locale) {
        return Locale.getDefault().equals(locale);
    }

    public DConfigBeanVersionType getDConfigBeanVersion() {
        return DConfigBeanVersionType.V5;
    }

    public boolean isDConfigBeanVersionSupported(DConfigBeanVersionType version) {
        return version == DConfigBeanVersionType.V5;
    }

    public void setDConfigBeanVersion(DConfigBeanVersionType version) throws DConfigBeanVersionUnsupportedException {
        if (version != DConfigBeanVersionType.V5) {
            throw new DConfigBeanVersionUnsupportedException("only V5");
        }
    }

    // ----- helpers -----

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }

    private ProgressObject done(CommandType command, boolean ok, String message, Target[] targets, String name) {
        List<TargetModuleID> ids = new ArrayList<>();
        if (ok) {
            for (Target t : targets) {
                ids.add(new TargetModuleIDImpl(t, name));
            }
        }
        return new Progress(command, ok, message, ids.toArray(new TargetModuleID[0]));
    }

    private ProgressObject done(CommandType command, boolean ok, String message, TargetModuleID[] modules) {
        return new Progress(command, ok, message, ok ? modules : new TargetModuleID[0]);
    }

    static final class TargetImpl implements Target {
        private final String name;

        TargetImpl(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return "target " + name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class TargetModuleIDImpl implements TargetModuleID {
        private final Target target;
        private final String id;

        TargetModuleIDImpl(Target target, String id) {
            this.target = target;
            this.id = id;
        }

        public Target getTarget() {
            return target;
        }

        public String getModuleID() {
            return id;
        }

        /**
         * Always null, even for a WAR, whereas the JSR-88 contract gives a web module its URL.
         */
        public String getWebURL() {
            return null;
        }

        public TargetModuleID getParentTargetModuleID() {
            return null;
        }

        public TargetModuleID[] getChildTargetModuleID() {
            return null;
        }

        @Override
        public String toString() {
            return "{Target=" + target.getName() + ", Name=" + id + "}";
        }
    }

    /** A finished operation: the stand-in works synchronously. */
    static final class Progress implements ProgressObject, DeploymentStatus {
        private final CommandType command;
        private final boolean ok;
        private final String message;
        private final TargetModuleID[] modules;

        Progress(CommandType command, boolean ok, String message, TargetModuleID[] modules) {
            this.command = command;
            this.ok = ok;
            this.message = message;
            this.modules = modules;
        }

        public DeploymentStatus getDeploymentStatus() {
            return this;
        }

        public TargetModuleID[] getResultTargetModuleIDs() {
            return modules;
        }

        public ClientConfiguration getClientConfiguration(TargetModuleID id) {
            return null;
        }

        public boolean isCancelSupported() {
            return false;
        }

        public void cancel() throws OperationUnsupportedException {
            throw new OperationUnsupportedException("cancel");
        }

        public boolean isStopSupported() {
            return false;
        }

        public void stop() throws OperationUnsupportedException {
            throw new OperationUnsupportedException("stop");
        }

        /**
         * Listeners are dropped and never told anything. The operation is already over when it is
         * returned, so a client must read getState rather than wait for a progress event as the
         * JSR-88 contract allows.
         */
        public void addProgressListener(ProgressListener listener) {
        }

        public void removeProgressListener(ProgressListener listener) {
        }

        public StateType getState() {
            return ok ? StateType.COMPLETED : StateType.FAILED;
        }

        public CommandType getCommand() {
            return command;
        }

        public ActionType getAction() {
            return ActionType.EXECUTE;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCompleted() {
            return ok;
        }

        public boolean isFailed() {
            return !ok;
        }

        public boolean isRunning() {
            return false;
        }
    }
}
