package net.selnedex.json;

import java.util.ArrayList;

import net.selnedex.model.ThemeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListParser {
    /**
     * Readers of ThemeInfo depend on this mapping: id to themeId, name to displayName, author to
     * authorName, url to packageLocation, size to packageSize, score to price, preview to previewUrl and
     * timeline to publishDate.
     */
    public static ArrayList parseList(String jsonText) {
        ArrayList parsedThemes = new ArrayList();

        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                ThemeInfo item = new ThemeInfo();
                item.setThemeId(jsonObject.getInt("id"));
                item.setDisplayName(jsonObject.getString("name"));
                item.setAuthorName(jsonObject.getString("author"));
                item.setPackageLocation(jsonObject.getString("url"));
                // packageSize holds a byte size here, just as ThemeScanTask stores the file length
                // in it.
                item.setPackageSize(jsonObject.getLong("size"));
                item.setPrice(jsonObject.getInt("score"));
                item.setPreviewUrl(jsonObject.getString("preview"));
                item.setPublishDate(jsonObject.getString("timeline"));
                parsedThemes.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parsedThemes;
    }
}
