/*
 * Part of the stand-in for the app's backend: how an uploaded document (provideDocumentBundle)
 * names the one it replaces.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DocumentUploads {

    private DocumentUploads() {
    }

    /**
     * Whether the sent DocumentReference replaces the stored one: its "replaces" relation targets a
     * contained DocumentReference ("#id") that is the stored one, by id or by unique id.
     */
    static boolean replaces(JsonObject sent, JsonObject stored) {
        if (!sent.has("relatesTo") || !sent.has("contained")) {
            return false;
        }
        for (JsonElement relation : sent.getAsJsonArray("relatesTo")) {
            JsonObject relatesTo = relation.getAsJsonObject();
            if (!"replaces".equals(text(relatesTo, "code")) || !relatesTo.has("target")) {
                continue;
            }
            String target = text(relatesTo.getAsJsonObject("target"), "reference");
            for (JsonElement resource : sent.getAsJsonArray("contained")) {
                JsonObject replaced = resource.getAsJsonObject();
                if (target != null && target.equals("#" + text(replaced, "id"))
                        && (text(replaced, "id").equals(text(stored, "id")) || uniqueId(replaced).equals(uniqueId(stored)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String uniqueId(JsonObject document) {
        String value = document.has("masterIdentifier") ? text(document.getAsJsonObject("masterIdentifier"), "value") : null;
        return value == null ? "" : value;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
