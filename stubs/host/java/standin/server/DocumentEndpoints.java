package standin.server;

final class DocumentEndpoints {
    static void register(Router router) {
    }
}
