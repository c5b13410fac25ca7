package fr.ixneria.dmp.network.adapter

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a list field of a server answer. The server's answers come from XML, where a list of one
 * element comes as the element itself: a JSON array gives its elements, a single value a
 * one-element list, null gives null. Writes a JSON array.
 */
class XmlAdapter<T>(private val type: Class<T>) : TypeAdapter<List<T>>() {

    private val gson = Gson()

    override fun write(out: JsonWriter, value: List<T>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginArray()
        value.forEach { gson.toJson(it, type, out) }
        out.endArray()
    }

    override fun read(`in`: JsonReader): List<T>? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val element = JsonParser.parseReader(`in`)
        val elements = if (element is JsonArray) element.toList() else listOf(element)
        return elements.map { gson.fromJson(it, type) }
    }
}
