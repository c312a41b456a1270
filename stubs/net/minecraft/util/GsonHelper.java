// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON; a value of the wrong type throws {@link JsonSyntaxException}. */
public final class GsonHelper {
    private GsonHelper() {}

    public static JsonObject convertToJsonObject(JsonElement json, String name) {
        if (json.isJsonObject()) {
            return json.getAsJsonObject();
        }
        // The message shows the value itself, where Minecraft's names only its type.
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + json);
    }

    public static JsonArray convertToJsonArray(JsonElement json, String name) {
        if (json.isJsonArray()) {
            return json.getAsJsonArray();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + json);
    }

    public static boolean getAsBoolean(JsonObject json, String name, boolean fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement e = json.get(name);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + e);
    }

    public static float getAsFloat(JsonObject json, String name, float fallback) {
        return json.has(name) ? number(json, name).floatValue() : fallback;
    }

    public static int getAsInt(JsonObject json, String name, int fallback) {
        return json.has(name) ? number(json, name).intValue() : fallback;
    }

    private static Number number(JsonObject json, String name) {
        JsonElement e = json.get(name);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsNumber();
        }
        throw new JsonSyntaxException("Expected " + name + " to be a number, was " + e);
    }
}
