package standin.server;

final class ReferentielEndpoints {
    static void register(Router router) {
    }
}
