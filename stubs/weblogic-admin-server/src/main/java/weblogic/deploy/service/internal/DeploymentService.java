// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import weblogic.deploy.service.ConfigurationContext;
import weblogic.deploy.service.Deployment;
import weblogic.deploy.service.DeploymentContext;
import weblogic.deploy.service.DeploymentException;
import weblogic.deploy.service.DeploymentProvider;
import weblogic.deploy.service.DeploymentReceiver;
import weblogic.deploy.service.DeploymentRequest;
import weblogic.deploy.service.DeploymentServiceCallbackHandler;
import weblogic.deploy.service.FailureDescription;
import weblogic.deploy.service.RegistrationException;
import weblogic.deploy.service.RegistrationExistsException;
import weblogic.deploy.service.Version;
import weblogic.management.provider.ManagementService;
import weblogic.management.provider.RuntimeAccess;
import weblogic.management.runtime.DeploymentRequestTaskRuntimeMBean;

/**
 * The two-phase deployment service of the servers in this JVM. Providers add deployments to each
 * request; each deployment goes, as a serialized copy, to the receiver registered under its
 * identity on each of its target servers: prepare on all, then commit on all, or cancel on all
 * when one failed to prepare. The callback handler registered under the deployment's handler
 * identity is told the status updates and the outcome. Targets without a receiver are deferred.
 */
public final class DeploymentService {

    private static final DeploymentService INSTANCE = new DeploymentService();

    private final List<DeploymentProvider> providers = new CopyOnWriteArrayList<DeploymentProvider>();
    private final Map<String, DeploymentServiceCallbackHandler> callbackHandlers = new ConcurrentHashMap<String, DeploymentServiceCallbackHandler>();
    private final Map<String, Map<String, DeploymentReceiver>> receivers = new ConcurrentHashMap<String, Map<String, DeploymentReceiver>>();
    private final Map<String, Version> versions = new ConcurrentHashMap<String, Version>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final Map<Long, Round> rounds = new ConcurrentHashMap<Long, Round>();

    private DeploymentService() {
    }

    public static DeploymentService getDeploymentService() {
        return INSTANCE;
    }

    public void registerDeploymentProvider(DeploymentProvider provider) {
        providers.add(provider);
    }

    public void register(Version version, DeploymentServiceCallbackHandler handler) throws RegistrationExistsException {
        if (callbackHandlers.putIfAbsent(handler.getHandlerIdentity(), handler) != null) {
            throw new RegistrationExistsException("A callback handler is registered already under " + handler.getHandlerIdentity());
        }
        versions.put(handler.getHandlerIdentity(), version);
    }

    public void unregister(String identity) {
        DeploymentServiceCallbackHandler handler = callbackHandlers.remove(identity);
        if (handler instanceof DeploymentProvider) {
            providers.remove(handler);
        }
    }

    /**
     * Registers a receiver on the server this code runs in. A managed server gets, in the returned
     * context, what the callback handler of its identity says it misses.
     */
    public DeploymentContext registerHandler(Version version, DeploymentReceiver receiver) throws RegistrationException {
        RuntimeAccess runtime = ManagementService.getRuntimeAccess(null);
        String server = runtime.getServerName();
        Map<String, DeploymentReceiver> onServer = receivers.computeIfAbsent(server, s -> new ConcurrentHashMap<String, DeploymentReceiver>());
        if (onServer.putIfAbsent(receiver.getHandlerIdentity(), receiver) != null) {
            throw new RegistrationExistsException("A receiver is registered already under " + receiver.getHandlerIdentity() + " on " + server);
        }
        Request request = new Request(ids.incrementAndGet(), null);
        DeploymentServiceCallbackHandler handler = callbackHandlers.get(receiver.getHandlerIdentity());
        if (handler != null && !server.equals(runtime.getAdminServerName())) {
            Deployment[] missing = handler.getDeployments(version, versions.get(receiver.getHandlerIdentity()), server, null);
            if (missing != null) {
                for (Deployment d : missing) {
                    request.addDeployment(d);
                }
            }
        }
        return new Context(request);
    }

    public void unregisterHandler(String identity) {
        for (Map<String, DeploymentReceiver> onServer : receivers.values()) {
            onServer.remove(identity);
        }
    }

    /**
     * The edit service's activation: builds a request from the providers and sends each of its
     * deployments. The task runtime gets the providers' subtasks.
     * @return the first failure, or null
     */
    public synchronized DeploymentException deploy(ConfigurationContext configurationContext, DeploymentRequestTaskRuntimeMBean task) {
        Request request = new Request(ids.incrementAndGet(), task);
        for (DeploymentProvider provider : providers) {
            provider.addDeploymentsTo(request, configurationContext);
        }
        DeploymentException first = null;
        for (Deployment deployment : request.deployments) {
            DeploymentException e = send(request, deployment);
            if (first == null) {
                first = e;
            }
        }
        return first;
    }

    private DeploymentException send(Request request, Deployment deployment) {
        long id = request.getId();
        Round round = new Round(callbackHandlers.get(deployment.getCallbackHandlerIdentity()));
        rounds.put(id, round);
        try {
            List<FailureDescription> deferred = new ArrayList<FailureDescription>();
            Map<String, DeploymentReceiver> targets = new LinkedHashMap<String, DeploymentReceiver>();
            Map<String, DeploymentContext> contexts = new HashMap<String, DeploymentContext>();
            for (String server : deployment.getTargets()) {
                Map<String, DeploymentReceiver> onServer = receivers.get(server);
                DeploymentReceiver receiver = onServer == null ? null : onServer.get(deployment.getIdentity());
                if (receiver == null) {
                    deferred.add(new FailureDescription(server, new Exception("Server " + server + " is not running; the deployment waits for its start.")));
                    continue;
                }
                try {
                    Request copy = new Request(id, request.task);
                    copy.addDeployment(copyOf(deployment));
                    contexts.put(server, new Context(copy));
                    targets.put(server, receiver);
                } catch (IOException | ClassNotFoundException e) {
                    round.prepareFailures.put(server, e);
                }
            }
            for (Map.Entry<String, DeploymentReceiver> t : targets.entrySet()) {
                round.server = t.getKey();
                t.getValue().updateDeploymentContext(contexts.get(t.getKey()));
                t.getValue().prepare(contexts.get(t.getKey()));
            }
            if (round.prepareFailures.isEmpty()) {
                for (Map.Entry<String, DeploymentReceiver> t : targets.entrySet()) {
                    round.server = t.getKey();
                    t.getValue().prepareCompleted(contexts.get(t.getKey()), String.valueOf(id));
                }
                for (Map.Entry<String, DeploymentReceiver> t : targets.entrySet()) {
                    round.server = t.getKey();
                    t.getValue().commit(contexts.get(t.getKey()));
                    t.getValue().commitCompleted(contexts.get(t.getKey()), String.valueOf(id));
                }
                if (round.handler != null) {
                    if (round.commitFailures.isEmpty()) {
                        round.handler.commitSucceeded(id);
                    } else {
                        round.handler.commitFailed(id, describe(round.commitFailures));
                    }
                    round.handler.deploySucceeded(id, deferred.toArray(new FailureDescription[deferred.size()]));
                }
                return round.commitFailures.isEmpty() ? null : new DeploymentException("Commit failed", describe(round.commitFailures));
            }
            List<FailureDescription> cancelled = new ArrayList<FailureDescription>();
            for (String server : targets.keySet()) {
                round.server = server;
                targets.get(server).cancel(contexts.get(server));
                cancelled.add(new FailureDescription(server, null));
            }
            DeploymentException failure = new DeploymentException("Prepare failed", describe(round.prepareFailures));
            if (round.handler != null) {
                round.handler.appPrepareFailed(id, failure);
                if (round.cancelFailures.isEmpty()) {
                    round.handler.cancelSucceeded(id, cancelled.toArray(new FailureDescription[cancelled.size()]));
                } else {
                    round.handler.cancelFailed(id, new DeploymentException("Cancel failed", describe(round.cancelFailures)));
                }
                round.handler.deployFailed(id, failure);
            }
            return failure;
        } finally {
            rounds.remove(id);
        }
    }

    private static FailureDescription[] describe(Map<String, Throwable> failures) {
        List<FailureDescription> l = new ArrayList<FailureDescription>();
        for (Map.Entry<String, Throwable> e : failures.entrySet()) {
            Throwable t = e.getValue();
            l.add(new FailureDescription(e.getKey(), t instanceof Exception ? (Exception) t : new Exception(t)));
        }
        return l.toArray(new FailureDescription[l.size()]);
    }

    /** The deployment as a target server gets it: written and read again. */
    private static Deployment copyOf(Deployment deployment) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(deployment);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
            }
        }) {
            return (Deployment) in.readObject();
        }
    }

    private Round round(long deploymentId) {
        Round round = rounds.get(deploymentId);
        if (round == null) {
            throw new IllegalStateException("No deployment " + deploymentId + " is running");
        }
        return round;
    }

    public void notifyContextUpdated(long deploymentId, String identity) {
        round(deploymentId);
    }

    public void notifyPrepareSuccess(long deploymentId, String identity) {
        round(deploymentId);
    }

    public void notifyPrepareFailure(long deploymentId, String identity, Throwable reason) {
        Round r = round(deploymentId);
        r.prepareFailures.put(r.server, reason);
    }

    public void notifyCommitSuccess(long deploymentId, String identity) {
        round(deploymentId);
    }

    public void notifyCommitFailure(long deploymentId, String identity, Throwable reason) {
        Round r = round(deploymentId);
        r.commitFailures.put(r.server, reason);
    }

    public void notifyCancelSuccess(long deploymentId, String identity) {
        round(deploymentId);
    }

    public void notifyCancelFailure(long deploymentId, String identity, Throwable reason) {
        Round r = round(deploymentId);
        r.cancelFailures.put(r.server, reason);
    }

    public void notifyStatusUpdate(long deploymentId, String identity, Serializable status) {
        Round r = round(deploymentId);
        if (r.handler != null) {
            r.handler.receivedStatusFrom(deploymentId, status, r.server);
        }
    }

    /** What the receivers reported for one deployment. */
    private static final class Round {
        final DeploymentServiceCallbackHandler handler;
        final Map<String, Throwable> prepareFailures = new LinkedHashMap<String, Throwable>();
        final Map<String, Throwable> commitFailures = new LinkedHashMap<String, Throwable>();
        final Map<String, Throwable> cancelFailures = new LinkedHashMap<String, Throwable>();
        String server;

        Round(DeploymentServiceCallbackHandler handler) {
            this.handler = handler;
        }
    }

    private static final class Request implements DeploymentRequest {
        final long id;
        final DeploymentRequestTaskRuntimeMBean task;
        final List<Deployment> deployments = new ArrayList<Deployment>();

        Request(long id, DeploymentRequestTaskRuntimeMBean task) {
            this.id = id;
            this.task = task;
        }

        public long getId() {
            return id;
        }

        public void addDeployment(Deployment deployment) {
            deployments.add(deployment);
        }

        public Iterator<Deployment> getDeployments(String identity) {
            List<Deployment> l = new ArrayList<Deployment>();
            for (Deployment d : deployments) {
                if (identity.equals(d.getIdentity())) {
                    l.add(d);
                }
            }
            return Collections.unmodifiableList(l).iterator();
        }

        public DeploymentRequestTaskRuntimeMBean getTaskRuntime() {
            return task;
        }
    }

    private static final class Context implements DeploymentContext {
        private final DeploymentRequest request;
        private final Map<String, Object> components = new HashMap<String, Object>();

        Context(DeploymentRequest request) {
            this.request = request;
        }

        public DeploymentRequest getDeploymentRequest() {
            return request;
        }

        public void addContextComponent(String name, Object component) {
            components.put(name, component);
        }

        public Object getContextComponent(String name) {
            return components.get(name);
        }
    }
}
