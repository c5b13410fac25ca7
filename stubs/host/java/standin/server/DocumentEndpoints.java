/*
 * Part of the stand-in for the app's backend: the calls of DocumentApi (document searches as FHIR
 * DSTU2 Bundles, document types, the CDA of a document, adding a document, masking).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import standin.server.Router.Access;
import standin.server.Router.Reply;

final class DocumentEndpoints {

    /** The security label that masks a document from health workers. */
    private static final String MASKED_CODE = "MASQUE_PS";
    private static final String MASKED_SYSTEM = "1.2.250.1.213.1.1.4.13";
    private static final String SYNTHESES = "syntheses";
    /** The format code of a plain-text document (the app's DocumentFormat.TEXT). */
    private static final String TEXT_FORMAT = "urn:ihe:iti:xds-sd:text:2008";

    private DocumentEndpoints() {
    }

    static void register(Router router) {
        router.add("GET", "rest/DocumentReference/listDocType", Access.SESSION, call -> {
            JsonObject answer = new JsonObject();
            answer.add("typeCodeList", call.state.seedArray("docTypeGroups").deepCopy());
            return Reply.wrapped("codeTypeDocResponse", answer);
        });

        router.add("GET", "rest/DocumentReference/search", Access.SESSION, DocumentEndpoints::search);

        router.add("POST", "rest/DocumentReference/updateConfidentiality/{id}", Access.SESSION, DocumentEndpoints::updateConfidentiality);

        router.add("GET", "rest/DocumentReference/{documentId}", Access.SESSION, call ->
                bundle("searchset", documents(call.patient, document -> call.path("documentId").equals(id(document)))));

        router.add("GET", "rest/Binary/{id}", Access.SESSION, call -> {
            JsonObject document = byBinary(call.patient, call.path("id"));
            return document == null ? Reply.status(404) : Reply.xml(cda(call.patient, document));
        });

        // The document converted to HTML: its text (an RTF one without its control words), else its
        // description.
        router.add("GET", "rest/Document/Convertion/{id}", Access.SESSION, call -> {
            List<JsonObject> found = documents(call.patient, document -> call.path("id").equals(id(document)) || call.path("id").equals(logicalId(document)));
            if (found.isEmpty()) {
                return Reply.status(404);
            }
            JsonObject content = content(call.patient, found.get(0));
            String text = content != null && content.has("text") ? content.get("text").getAsString() : text(found.get(0), "description");
            if (content != null && "text/rtf".equals(text(content, "mediaType"))) {
                text = text.replaceAll("\\{\\\\fonttbl[^}]*\\}[^}]*\\}", "").replaceAll("\\\\[a-z]+-?[0-9]* ?", "").replaceAll("[{}]", "").trim();
            }
            String html = "<html><body><p>" + escape(text) + "</p></body></html>";
            JsonObject attachment = new JsonObject();
            attachment.addProperty("base64", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
            attachment.addProperty("mimeType", "text/html");
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", "DMPOk");
            answer.add("pj", attachment);
            return Reply.json(answer);
        });

        router.add("POST", "rest/Document/provideDocumentBundle", Access.SESSION, DocumentEndpoints::provide);
    }

    /**
     * patient.identifier must be the patient's; then by status, by type ("system|code"), or by a
     * named query: getLastThree, getLastFive, getLastSynthesis, FindAllVersions and FindLastVersion
     * (entryUUID: a logical id, or a document's unique id).
     */
    private static Reply search(Router.Call call) {
        String identifier = call.query.get("patient.identifier");
        if (identifier == null || call.patient.insRoot().isEmpty() || !identifier.startsWith(call.patient.insRoot())) {
            return Reply.status(404);
        }
        String query = call.query.get("_query");
        String entry = call.query.get("entryUUID");
        String status = call.query.getOrDefault("status", "current");
        List<JsonObject> found;
        if (query == null) {
            String type = call.query.get("type");
            found = documents(call.patient, document -> status.equals(text(document, "status"))
                    && (type == null || type.equals(system(document) + "|" + code(document))));
        } else if (query.equals("getLastThree") || query.equals("getLastFive")) {
            found = latest(documents(call.patient, DocumentEndpoints::current), query.equals("getLastThree") ? 3 : 5);
        } else if (query.equals("getLastSynthesis")) {
            List<String> syntheses = synthesisCodes(call.state);
            found = latest(documents(call.patient, document -> current(document) && syntheses.contains(code(document))), 1);
        } else if (query.equals("FindAllVersions")) {
            found = documents(call.patient, document -> logicalId(document).equals(entry));
        } else if (query.equals("FindLastVersion")) {
            List<JsonObject> same = documents(call.patient, document -> entry != null && (entry.equals(uniqueId(document)) || entry.equals(id(document))));
            String logical = same.isEmpty() ? "" : logicalId(same.get(0));
            found = latest(documents(call.patient, document -> logicalId(document).equals(logical)), 1);
        } else {
            return Reply.status(400);
        }
        return bundle("searchset", found);
    }

    /**
     * Masks or unmasks the current version of the logical document: it takes the security labels
     * of the DocumentReference the transaction carries.
     */
    private static Reply updateConfidentiality(Router.Call call) throws Exception {
        JsonObject sent = firstResource(call.body(), "DocumentReference");
        List<JsonObject> found = documents(call.patient, document -> current(document) && logicalId(document).equals(call.path("id")));
        if (sent == null || found.isEmpty()) {
            return Reply.status(404);
        }
        JsonObject document = found.get(0);
        boolean masked = sent.has("securityLabel") && sent.get("securityLabel").toString().contains(MASKED_CODE);
        JsonArray labels = new JsonArray();
        if (masked) {
            JsonObject coding = new JsonObject();
            coding.addProperty("system", MASKED_SYSTEM);
            coding.addProperty("code", MASKED_CODE);
            JsonArray codings = new JsonArray();
            codings.add(coding);
            JsonObject label = new JsonObject();
            label.add("coding", codings);
            labels.add(label);
        }
        document.add("securityLabel", labels);
        call.state.trace(call.patient, call.patient.text("nir"), call.patient.text("firstName") + " " + call.patient.text("lastName"),
                "PATIENT", masked ? "Masquage d'un document" : "Démasquage d'un document", id(document));
        return bundle("transaction-response", List.of(document));
    }

    /**
     * Stores the document of a transaction (DocumentReference + Binary holding the CDA): it gets
     * its ids and a URL of this server for its CDA, and replaces the document it relates to.
     */
    private static Reply provide(Router.Call call) throws Exception {
        JsonObject sent = firstResource(call.body(), "DocumentReference");
        JsonObject binary = firstResource(call.body(), "Binary");
        if (sent == null || binary == null || !binary.has("content")) {
            return Reply.status(400);
        }
        JsonObject document = sent.deepCopy();
        String id = UUID.randomUUID().toString();
        String logical = UUID.randomUUID().toString();
        for (JsonObject replaced : documents(call.patient, DocumentEndpoints::current)) {
            if (document.has("relatesTo") && document.get("relatesTo").toString().contains(uniqueId(replaced))) {
                logical = logicalId(replaced);
                replaced.addProperty("status", "superseded");
            }
        }
        document.addProperty("id", id);
        JsonObject master = new JsonObject();
        master.addProperty("value", "urn:oid:1.2.250.1.999." + System.currentTimeMillis());
        document.add("masterIdentifier", master);
        JsonArray identifiers = new JsonArray();
        identifiers.add(identifier("secondary", logical));
        identifiers.add(identifier("official", id));
        document.add("identifier", identifiers);
        document.addProperty("status", "current");
        String now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString();
        if (!document.has("created")) {
            document.addProperty("created", now);
        }
        document.addProperty("indexed", now);
        JsonObject attachment = document.getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonObject("attachment");
        attachment.addProperty("url", "rest/Binary/" + id);
        call.patient.object("cda").addProperty(id, new String(Base64.getMimeDecoder().decode(binary.get("content").getAsString()), StandardCharsets.UTF_8));
        call.patient.array("documents").add(document);
        call.state.trace(call.patient, call.patient.text("nir"), call.patient.text("firstName") + " " + call.patient.text("lastName"),
                "PATIENT", "Ajout d'un document", id);
        return bundle("transaction-response", List.of(document));
    }

    private static JsonObject identifier(String use, String value) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("use", use);
        identifier.addProperty("value", value);
        return identifier;
    }

    /**
     * The CDA of a document: the one sent with it, or one made from its index and its content in the
     * patient's "contents" (by document id). Content with a media type is a base64 non-XML body (of
     * its "base64" bytes or its "text"), "sections" a structured body, "body" the body as given;
     * without content, a plain-text document carries its description as text, the others a
     * structured body. A document whose attachment is application/xslt+xml presents itself: the
     * CDA is a stylesheet that shows its own sections.
     */
    private static String cda(BackendState.Patient patient, JsonObject document) {
        JsonObject stored = patient.object("cda");
        if (stored.has(id(document))) {
            return stored.get(id(document)).getAsString();
        }
        String description = text(document, "description");
        JsonObject content = content(patient, document);
        if (content == null) {
            content = new JsonObject();
            if (TEXT_FORMAT.equals(format(document))) {
                content.addProperty("mediaType", "text/plain");
                content.addProperty("text", String.valueOf(description));
            } else {
                JsonObject section = new JsonObject();
                section.addProperty("title", description);
                section.addProperty("text", description);
                content.add("sections", new JsonArray());
                content.getAsJsonArray("sections").add(section);
            }
        }
        String body;
        if (content.has("body")) {
            body = content.get("body").getAsString();
        } else if (content.has("mediaType")) {
            byte[] bytes = content.has("base64") ? Base64.getDecoder().decode(content.get("base64").getAsString())
                    : content.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            body = "<nonXMLBody><text mediaType=\"" + text(content, "mediaType") + "\" representation=\"B64\">"
                    + Base64.getEncoder().encodeToString(bytes) + "</text></nonXMLBody>";
        } else {
            StringBuilder sections = new StringBuilder();
            for (JsonElement section : content.getAsJsonArray("sections")) {
                sections.append("<component><section><title>").append(escape(text(section.getAsJsonObject(), "title")))
                        .append("</title><text>").append(escape(text(section.getAsJsonObject(), "text"))).append("</text></section></component>");
            }
            body = "<structuredBody>" + sections + "</structuredBody>";
        }
        String created = text(document, "created").replaceAll("[^0-9]", "");
        String clinicalDocument = "<ClinicalDocument xmlns=\"urn:hl7-org:v3\">\n"
                + "  <id root=\"" + uniqueId(document) + "\"/>\n"
                + "  <code code=\"" + code(document) + "\" codeSystem=\"" + system(document) + "\"/>\n"
                + "  <title>" + escape(description) + "</title>\n"
                + "  <effectiveTime value=\"" + created.substring(0, Math.min(14, created.length())) + "\"/>\n"
                + "  <recordTarget><patientRole><id extension=\"" + patient.insRoot() + "\"/><patient><name><given>"
                + escape(patient.text("firstName")) + "</given><family>" + escape(patient.text("lastName"))
                + "</family></name></patient></patientRole></recordTarget>\n"
                + "  <component>" + body + "</component>\n"
                + "</ClinicalDocument>\n";
        if (attachment(document).toString().contains("application/xslt+xml")) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:h=\"urn:hl7-org:v3\">\n"
                    + "<xsl:output method=\"html\"/>\n"
                    + "<xsl:template match=\"/\"><html><body><h1><xsl:value-of select=\"//h:ClinicalDocument/h:title\"/></h1>"
                    + "<xsl:for-each select=\"//h:section\"><h2><xsl:value-of select=\"h:title\"/></h2><p><xsl:value-of select=\"h:text\"/></p></xsl:for-each>"
                    + "</body></html></xsl:template>\n"
                    + clinicalDocument
                    + "</xsl:stylesheet>\n";
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + clinicalDocument;
    }

    /** The document's content in the patient's "contents", or null. */
    private static JsonObject content(BackendState.Patient patient, JsonObject document) {
        JsonObject contents = patient.object("contents");
        return contents.has(id(document)) ? contents.getAsJsonObject(id(document)) : null;
    }

    private static JsonObject attachment(JsonObject document) {
        return document.getAsJsonArray("content").get(0).getAsJsonObject().getAsJsonObject("attachment");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A FHIR DSTU2 Bundle of the documents; no numeric field, as the app's reader wants. */
    private static Reply bundle(String type, List<JsonObject> documents) {
        JsonObject bundle = new JsonObject();
        bundle.addProperty("resourceType", "Bundle");
        bundle.addProperty("id", UUID.randomUUID().toString());
        bundle.addProperty("type", type);
        JsonArray entries = new JsonArray();
        for (JsonObject document : documents) {
            JsonObject entry = new JsonObject();
            entry.add("resource", document.deepCopy());
            if (type.equals("transaction-response")) {
                JsonObject response = new JsonObject();
                response.addProperty("status", "201 Created");
                response.addProperty("location", "DocumentReference/" + id(document));
                entry.add("response", response);
            }
            entries.add(entry);
        }
        bundle.add("entry", entries);
        return Reply.json(bundle);
    }

    private static JsonObject firstResource(JsonObject bundle, String resourceType) {
        if (!bundle.has("entry")) {
            return null;
        }
        for (JsonElement entry : bundle.getAsJsonArray("entry")) {
            JsonObject resource = entry.getAsJsonObject().getAsJsonObject("resource");
            if (resource != null && resourceType.equals(text(resource, "resourceType"))) {
                return resource;
            }
        }
        return null;
    }

    private static List<JsonObject> documents(BackendState.Patient patient, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement document : patient.array("documents")) {
            if (filter.test(document.getAsJsonObject())) {
                found.add(document.getAsJsonObject());
            }
        }
        return found;
    }

    /** The count latest documents, by creation date. */
    private static List<JsonObject> latest(List<JsonObject> documents, int count) {
        documents.sort(Comparator.comparing((JsonObject document) -> OffsetDateTime.parse(text(document, "created"))).reversed());
        return documents.subList(0, Math.min(count, documents.size()));
    }

    private static JsonObject byBinary(BackendState.Patient patient, String binaryId) {
        for (JsonObject document : documents(patient, document -> true)) {
            if (document.getAsJsonArray("content").toString().contains("rest/Binary/" + binaryId + "\"")) {
                return document;
            }
        }
        return null;
    }

    private static List<String> synthesisCodes(BackendState state) {
        List<String> codes = new ArrayList<>();
        for (JsonElement group : state.seedArray("docTypeGroups")) {
            if (SYNTHESES.equals(text(group.getAsJsonObject(), "code"))) {
                for (JsonElement type : group.getAsJsonObject().getAsJsonArray("docTypes")) {
                    codes.add(text(type.getAsJsonObject(), "code"));
                }
            }
        }
        return codes;
    }

    private static boolean current(JsonObject document) {
        return "current".equals(text(document, "status"));
    }

    private static String id(JsonObject document) {
        return text(document, "id");
    }

    private static String uniqueId(JsonObject document) {
        return document.has("masterIdentifier") ? text(document.getAsJsonObject("masterIdentifier"), "value") : "";
    }

    /** The secondary identifier, shared by the versions of one document. */
    private static String logicalId(JsonObject document) {
        for (JsonElement identifier : document.getAsJsonArray("identifier")) {
            if ("secondary".equals(text(identifier.getAsJsonObject(), "use"))) {
                return text(identifier.getAsJsonObject(), "value");
            }
        }
        return "";
    }

    private static JsonObject coding(JsonObject document) {
        return document.getAsJsonObject("type").getAsJsonArray("coding").get(0).getAsJsonObject();
    }

    private static String format(JsonObject document) {
        JsonObject content = document.getAsJsonArray("content").get(0).getAsJsonObject();
        return content.has("format") ? text(content.getAsJsonArray("format").get(0).getAsJsonObject(), "code") : null;
    }

    private static String code(JsonObject document) {
        return text(coding(document), "code");
    }

    private static String system(JsonObject document) {
        return text(coding(document), "system");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
