package net.selnedex.json;

import java.util.ArrayList;

import net.selnedex.model.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListParser {
    /**
     * Readers of ThemeInfo depend on this mapping: id to kind, name to caption, author to
     * subtitle, url to homepage, size to timestamp, score to version, preview to author and
     * timeline to description.
     */
    public static ArrayList parseList(String json_str) {
        ArrayList tagList = new ArrayList();

        try {
            JSONArray jsonArray = new JSONArray(json_str);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                ThemeInfo item = new ThemeInfo();
                item.setKind(jsonObject.getInt("id"));
                item.setCaption(jsonObject.getString("name"));
                item.setSubtitle(jsonObject.getString("author"));
                item.setHomepage(jsonObject.getString("url"));
                // Timestamp holds a byte size here, just as ThemeScanTask stores the file length
                // in it.
                item.setTimestamp(jsonObject.getLong("size"));
                item.setVersion(jsonObject.getInt("score"));
                item.setAuthor(jsonObject.getString("preview"));
                item.setDescription(jsonObject.getString("timeline"));
                tagList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tagList;
    }
}
