package standin.server;

final class PatientEndpoints {
    static void register(Router router) {
    }
}
