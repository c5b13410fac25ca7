package standin.server;

final class AuthEndpoints {
    static void register(Router router) {
    }
}
