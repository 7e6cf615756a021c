package net.selnedex.json;

import java.util.ArrayList;

import net.selnedex.model.ThemeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills ThemeItem by this fixed mapping: id to position, nick to name, content to author and
 * timeline to preview. On a parse error the items read so far are returned.
 */
public class CommentListParser {
    public static ArrayList parseList(String json_str) {
        ArrayList tagList = new ArrayList();

        try {
            JSONArray jsonArray = new JSONArray(json_str);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                ThemeItem item = new ThemeItem();
                item.setPosition(jsonObject.getInt("id"));
                item.setName(jsonObject.getString("nick"));
                item.setAuthor(jsonObject.getString("content"));
                item.setPreview(jsonObject.getString("timeline"));
                tagList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tagList;
    }
}
