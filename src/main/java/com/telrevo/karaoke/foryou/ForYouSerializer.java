/*
 * Gson adapter that writes a TreeSet of songs as a JSON array with one object per song, holding
 * its id and inserted time under the tags that ForYouDeserializer reads back.
 */
package com.telrevo.karaoke.foryou;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.TreeSet;

public class ForYouSerializer implements JsonSerializer<TreeSet<ForYouSong>> {
    // Serialization.
    @Override
    public JsonElement serialize(TreeSet<ForYouSong> forYouIdsSet, Type type, JsonSerializationContext context) {
        JsonArray jsonArray = new JsonArray();
        try {
            // Iteration follows the comparator, so the array lists songs oldest first.
            for (ForYouSong forYouSong : forYouIdsSet) {
                JsonObject jsonObject = new JsonObject();
                // A null id is written as JSON null instead of being left out.
                jsonObject.add(ForYouUtilities.TAG_SONG_ID, forYouSong.getSongId() == null ? JsonNull.INSTANCE : new JsonPrimitive(forYouSong.getSongId()));
                jsonObject.add(ForYouUtilities.TAG_INSERTED_TIME, (Long) forYouSong.getInsertedTime() == null ? JsonNull.INSTANCE : new JsonPrimitive(forYouSong.getInsertedTime()));
                jsonArray.add(jsonObject);
            }
        } catch (Exception ignored) {}
        return jsonArray;
    }
}
