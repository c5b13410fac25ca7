/*
 * Part of the stand-in for the app's backend: dispatches each HTTPS request to the endpoint that
 * serves it, after the checks of its access level.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router implements HttpHandler {

    /**
     * NONE: no header asked; APP: a valid tokenApp; LOGIN: also the tokensession of a session that
     * passed the password step; SESSION: of a session that also passed the one-time code.
     */
    enum Access { NONE, APP, LOGIN, SESSION }

    interface Endpoint {
        Reply serve(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Access access;
        final Endpoint endpoint;

        Route(String method, Pattern pattern, List<String> names, Access access, Endpoint endpoint) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    final BackendState state;
    private final String basePath;
    private final List<Route> routes = new ArrayList<>();

    Router(BackendState state, String basePath) {
        this.state = state;
        this.basePath = basePath.endsWith("/") ? basePath : basePath + "/";
    }

    /**
     * pattern is relative to the base path, as in the API interfaces; "{name}" matches one path
     * segment. POST routes also answer PUT.
     */
    void add(String method, String pattern, Access access, Endpoint endpoint) {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            regex.append(Pattern.quote(pattern.substring(last, matcher.start()))).append("([^/]+)");
            names.add(matcher.group(1));
            last = matcher.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, access, endpoint));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        try {
            reply = dispatch(exchange, method, path);
        } catch (Exception e) {
            BackendStandIn.LOG.warning(method + " " + path + " failed: " + e);
            reply = Reply.status(500);
        }
        BackendStandIn.LOG.info(method + " " + path.substring(Math.min(path.length(), basePath.length() - 1)) + " -> " + reply.status);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        if (reply.contentType != null) {
            exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange, String method, String path) throws Exception {
        if (!path.startsWith(basePath)) {
            return Reply.status(404);
        }
        String relative = path.substring(basePath.length());
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(relative);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method) && !(route.method.equals("POST") && method.equals("PUT"))) {
                continue;
            }
            Call call = new Call(exchange, state);
            for (int i = 0; i < route.names.size(); i++) {
                call.pathParams.put(route.names.get(i), URLDecoder.decode(matcher.group(i + 1), StandardCharsets.UTF_8));
            }
            Reply refused = checkAccess(route.access, call);
            return refused != null ? refused : route.endpoint.serve(call);
        }
        return Reply.status(pathKnown ? 405 : 404);
    }

    /**
     * A bad app token gives 401, a missing, unknown or expired session 403: the statuses the app
     * reads as INVALIDJWTTOKEN and DMPPATIENTSESSIONEXPIRED.
     */
    private Reply checkAccess(Access access, Call call) {
        if (access == Access.NONE) {
            return null;
        }
        String refusal = AppToken.check(call.header("tokenApp"));
        if (refusal != null) {
            BackendStandIn.LOG.info("tokenApp refused: " + refusal);
            return Reply.status(401);
        }
        if (access == Access.APP) {
            return null;
        }
        BackendState.Session session = state.session(call.header("tokensession"), access == Access.SESSION);
        if (session == null) {
            return Reply.status(403);
        }
        call.session = session;
        call.patient = session.patient;
        return null;
    }

    /** One request, as the endpoints read it. */
    static final class Call {
        final HttpExchange exchange;
        final BackendState state;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        BackendState.Session session;
        BackendState.Patient patient;
        private JsonObject body;

        Call(HttpExchange exchange, BackendState state) {
            this.exchange = exchange;
            this.state = state;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int equals = pair.indexOf('=');
                    String name = equals < 0 ? pair : pair.substring(0, equals);
                    String value = equals < 0 ? "" : pair.substring(equals + 1);
                    query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String path(String name) {
            return pathParams.get(name);
        }

        /**
         * The JSON body; a leading ")]}'" line (Gson's non-executable prefix) is skipped. An empty
         * body reads as an empty object.
         */
        JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.startsWith(")]}'")) {
                    text = text.substring(4).trim();
                }
                JsonElement element = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
            return body;
        }

        /** The object under key in the body, or an empty one. */
        JsonObject bodyPart(String key) throws IOException {
            JsonElement part = body().get(key);
            return part != null && part.isJsonObject() ? part.getAsJsonObject() : new JsonObject();
        }
    }

    /** The answer to one request. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply status(int status) {
            return new Reply(status, null, new byte[0]);
        }

        static Reply json(JsonObject json) {
            return new Reply(200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String xml) {
            return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        /** {key: value}. */
        static Reply wrapped(String key, JsonElement value) {
            JsonObject json = new JsonObject();
            json.add(key, value);
            return json(json);
        }

        /** {key: {"statusCode": statusCode}}. */
        static Reply status(String key, String statusCode) {
            JsonObject status = new JsonObject();
            status.addProperty("statusCode", statusCode);
            return wrapped(key, status);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
