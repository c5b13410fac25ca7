package standin.server;

final class HealthWorkerEndpoints {
    static void register(Router router) {
    }
}
