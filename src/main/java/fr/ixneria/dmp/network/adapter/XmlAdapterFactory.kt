/*
 * Lets Gson read FHIR DSTU2 Bundle values and List types. For List types it delegates to
 * XmlAdapter. For Bundle it copies the current JSON value into a string and hands that string to
 * the HAPI FHIR JSON parser. Writing a Bundle emits nothing. For every other type, and on any
 * exception, the factory returns null so Gson keeps looking.
 */
package fr.ixneria.dmp.network.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.util.List

import ca.uhn.fhir.context.FhirContext
import org.hl7.fhir.instance.model.Bundle

// The FHIR model is scanned once, on the first Bundle read.
private val fhirContext by lazy { FhirContext.forDstu2Hl7Org() }

class XmlAdapterFactory : TypeAdapterFactory {

    // Copies the next JSON value, recursively, from the reader to the writer.
    fun copy(jsonReader: JsonReader, jsonWriter: JsonWriter) {
        when (jsonReader.peek() ?: return) {
            JsonToken.BEGIN_ARRAY -> {
                jsonReader.beginArray()
                jsonWriter.beginArray()

                while (jsonReader.hasNext()) {
                    copy(jsonReader, jsonWriter)
                }

                jsonReader.endArray()
                jsonWriter.endArray()
            }

            JsonToken.BEGIN_OBJECT -> {
                jsonReader.beginObject()
                jsonWriter.beginObject()

                while (jsonReader.hasNext()) {
                    copy(jsonReader, jsonWriter)
                }

                jsonReader.endObject()
                jsonWriter.endObject()
            }

            JsonToken.NAME -> jsonWriter.name(jsonReader.nextName())

            JsonToken.STRING, JsonToken.NUMBER -> jsonWriter.value(jsonReader.nextString())

            JsonToken.BOOLEAN -> jsonWriter.value(jsonReader.nextBoolean())

            JsonToken.NULL -> {
                jsonReader.nextNull()
                jsonWriter.nullValue()
            }

            // These tokens are consumed by the enclosing array or object branch, so nothing is
            // written here.
            JsonToken.END_ARRAY,
            JsonToken.END_OBJECT,
            JsonToken.END_DOCUMENT -> {
            }
        }
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return try {
            if (type.rawType == List::class.java) {
                // The element class is the first type argument. A raw List fails this cast, and
                // the catch below turns that into null.
                return XmlAdapter((type.type as ParameterizedType).actualTypeArguments[0] as Class<T>) as TypeAdapter<T>
            }
            if (type.rawType == Bundle::class.java) {
                return object : TypeAdapter<Bundle>() {
                    override fun write(out: JsonWriter, value: Bundle?) {
                        // No-op
                    }

                    override fun read(`in`: JsonReader): Bundle? {
                        // Each read gets its own parser from the shared lazily built context.
                        val parser = fhirContext.newJsonParser()
                        val stringWriter = StringWriter()
                        val jsonWriter = JsonWriter(stringWriter)

                        copy(`in`, jsonWriter)

                        // Closing flushes the copied value into the StringWriter before it is
                        // read.
                        jsonWriter.close()

                        val xml = stringWriter.toString()

                        // An empty string means nothing was copied, for example when the reader
                        // was already at an end token.
                        if (xml.isEmpty()) {
                            return null
                        }

                        return try {
                            parser.parseResource(Bundle::class.java, xml)
                        } catch (e: Exception) {
                            null
                        }
                    }
                } as TypeAdapter<T>
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
