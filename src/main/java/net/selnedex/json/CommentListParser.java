package net.selnedex.json;

import java.util.ArrayList;

import net.selnedex.model.ThemeComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills ThemeComment by this fixed mapping: id to commentId, nick to name, content to commentText and
 * timeline to postDate. On a parse error the items read so far are returned.
 */
public class CommentListParser {
    public static ArrayList parseList(String jsonText) {
        ArrayList parsedComments = new ArrayList();

        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                ThemeComment item = new ThemeComment();
                item.setCommentId(jsonObject.getInt("id"));
                item.setName(jsonObject.getString("nick"));
                item.setCommentText(jsonObject.getString("content"));
                item.setPostDate(jsonObject.getString("timeline"));
                parsedComments.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parsedComments;
    }
}
