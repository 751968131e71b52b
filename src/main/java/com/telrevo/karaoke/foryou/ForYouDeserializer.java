/*
 * Gson adapter that turns a JSON array of objects, each holding a song id and an inserted time,
 * into a TreeSet of songs sorted by ForYouComparable.
 */
package com.telrevo.karaoke.foryou;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.TreeSet;

public class ForYouDeserializer implements JsonDeserializer<TreeSet<ForYouSong>> {
    // Deserialization.
    @Override
    public TreeSet<ForYouSong> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        TreeSet<ForYouSong> forYouPlaylist = new TreeSet<>(new ForYouComparable());
        try {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i ++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                ForYouSong forYouSong = new ForYouSong()
                        .setSongId(((JsonPrimitive) jsonObject.get(ForYouUtilities.TAG_SONG_ID)).getAsString());
                JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonObject.get(ForYouUtilities.TAG_INSERTED_TIME);
                // The time may arrive as a JSON number or as a numeric string, so 42 and "42" both
                // give 42L.
                forYouSong.setInsertedTime(jsonPrimitive.isNumber() ? jsonPrimitive.getAsNumber().longValue() : Long.parseLong(jsonPrimitive.getAsString()));
                forYouPlaylist.add(forYouSong);
            }
        } catch (Exception ignored) {}
        return forYouPlaylist;
    }
}
