/*
 * A stand-in for the app's backend (the HTTPS server behind ServiceEndpoints). It serves the
 * endpoints of the app's API interfaces from an in-memory state seeded by stubs/data/backend.json,
 * over TLS on port 443 of this machine, for the host name the app itself computes.
 */
package standin.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.tls.HeldCertificate;

import org.conscrypt.Conscrypt;

import app.network.result.ApiClientFactory;

/**
 * The one entry point of the stand-in: start() before the app runs (it returns once the server
 * listens; a second call does nothing), stop() at the end.
 *
 * The run needs -Djdk.net.hosts.file=target/stand-in/hosts on the JVM command line: start() writes
 * that file, mapping the app's API host to this machine. start() also writes the trust store that
 * holds the certificate it generates (target/stand-in/truststore.p12) and points the JVM at it
 * (javax.net.ssl.trustStore*), before the app's first call. The one-time codes it sends go to its
 * log and to target/stand-in/outbox.txt.
 */
public final class BackendStandIn {

    static final Logger LOG = Logger.getLogger("stand-in");

    /** Where the files of a run go; the system property standin.dir changes it. */
    public static final File DIR = new File(System.getProperty("standin.dir", "target/stand-in"));
    public static final File OUTBOX = new File(DIR, "outbox.txt");
    public static final File HOSTS = new File(DIR, "hosts");
    public static final File TRUST_STORE = new File(DIR, "truststore.p12");
    static final String TRUST_STORE_PASSWORD = "stand-in";

    // Kept in the system properties, which every class loader of the JVM shares: under Robolectric
    // several loaders may each hold a copy of this class, and one server listens for them all.
    private static final String RUNNING = "standin.server.running";

    private static HttpsServer server;
    private static BackendState state;
    // The state kept by suspend() for the next start.
    private static BackendState kept;

    private BackendStandIn() {
    }

    public static synchronized void start() {
        if (server != null || System.getProperty(RUNNING) != null) {
            return;
        }
        try {
            URI base = URI.create(new String(ApiClientFactory.basePathBytes, StandardCharsets.UTF_8));
            DIR.mkdirs();
            writeHostsFile(base.getHost());
            state = kept != null ? kept : BackendState.load(new File(System.getProperty("standin.data", "stubs/data/backend.json")));
            kept = null;
            Router router = new Router(state, base.getPath());
            GlobalEndpoints.register(router);
            AuthEndpoints.register(router);
            PatientEndpoints.register(router);
            TraceEndpoints.register(router);
            HealthWorkerEndpoints.register(router);
            DocumentEndpoints.register(router);
            ReferentielEndpoints.register(router);

            int port = base.getPort() == -1 ? 443 : base.getPort();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(serverContext(base.getHost())));
            https.createContext("/", router);
            https.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            https.start();
            server = https;
            System.setProperty(RUNNING, "true");
            LOG.info("backend stand-in listening on port " + port + " for the app's API host; one-time codes go to " + OUTBOX);
        } catch (Exception e) {
            throw new IllegalStateException("the backend stand-in could not start", e);
        }
    }

    /** Stops serving, as a network gone down, and keeps the state (sessions, codes, uploads) for the next start. */
    public static synchronized void suspend() {
        BackendState running = state;
        stop();
        kept = running;
    }

    /** Writes the state served now (the seed as the requests changed it) to a file that a later start can load. */
    public static synchronized void save(File file) throws java.io.IOException {
        BackendState current = state != null ? state : kept;
        if (current != null) {
            Files.write(file.toPath(), current.seed.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static synchronized void stop() {
        kept = null;
        if (server != null) {
            server.stop(0);
            server = null;
            state = null;
            System.clearProperty(RUNNING);
            LOG.info("backend stand-in stopped");
        }
    }

    private static void writeHostsFile(String host) throws Exception {
        String configured = System.getProperty("jdk.net.hosts.file");
        if (configured == null || !new File(configured).getAbsoluteFile().equals(HOSTS.getAbsoluteFile())) {
            LOG.warning("run the JVM with -Djdk.net.hosts.file=" + HOSTS.getPath() + " so that the app reaches the stand-in");
        }
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        Files.write(HOSTS.toPath(), (loopback + " " + host + "\n" + loopback + " localhost\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A certificate authority and a server certificate for the host, made for this run. The
     * authority goes into the trust store the JVM reads; the server presents both.
     */
    private static SSLContext serverContext(String host) throws Exception {
        HeldCertificate authority = new HeldCertificate.Builder()
                .commonName("Backend stand-in authority")
                .certificateAuthority(0)
                .build();
        HeldCertificate certificate = new HeldCertificate.Builder()
                .commonName(host)
                .addSubjectAlternativeName(host)
                .addSubjectAlternativeName("localhost")
                .signedBy(authority)
                .build();

        char[] password = TRUST_STORE_PASSWORD.toCharArray();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in-authority", authority.certificate());
        try (OutputStream out = new FileOutputStream(TRUST_STORE)) {
            trust.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("stand-in", certificate.keyPair().getPrivate(), password,
                new Certificate[]{certificate.certificate(), authority.certificate()});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        // Conscrypt, the TLS provider Robolectric installs for the app: once it is installed, the
        // JDK's own TLS engine fails to start.
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }
}
