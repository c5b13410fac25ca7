/*
 * Part of the stand-in for the app's backend: which stored document a sent DocumentReference
 * replaces, as its relatesTo names it (directly, or through a contained copy of the replaced
 * DocumentReference, as the app sends it).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ReplacedDocuments {

    private ReplacedDocuments() {
    }

    /** True when [sent] relates to [uniqueId] (a stored document's master identifier) as the replaced one. */
    static boolean replaces(JsonObject sent, String uniqueId) {
        if (!sent.has("relatesTo") || uniqueId.isEmpty()) {
            return false;
        }
        for (JsonElement relation : sent.getAsJsonArray("relatesTo")) {
            String relates = relation.toString();
            if (relates.contains(uniqueId)) {
                return true;
            }
            JsonObject target = relation.getAsJsonObject().getAsJsonObject("target");
            String reference = target == null || !target.has("reference") ? "" : target.get("reference").getAsString();
            // A local reference, "#id" or "#DocumentReference/id".
            String local = reference.substring(reference.lastIndexOf('/') + 1).replace("#", "");
            if (reference.startsWith("#") && sent.has("contained")) {
                for (JsonElement contained : sent.getAsJsonArray("contained")) {
                    JsonObject resource = contained.getAsJsonObject();
                    if (local.equals(resource.has("id") ? resource.get("id").getAsString() : null)
                            && resource.has("masterIdentifier")
                            && uniqueId.equals(resource.getAsJsonObject("masterIdentifier").get("value").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
