package standin.server;

final class TraceEndpoints {
    static void register(Router router) {
    }
}
