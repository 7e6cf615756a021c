/*
 * Parses a JSON array text into a list of MutablePair objects, one per element, with first holding
 * the element's preview string and second its name string.
 */
package net.selnedex.json;

import java.util.ArrayList;

import com.valrovia.framework.model.MutablePair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewListParser {
    public static ArrayList parseList(String jsonText) {
        ArrayList previewPairs = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            int size = jsonArray.length();

            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MutablePair p = new MutablePair();
                p.setFirst(jsonObject.getString("preview"));
                p.setSecond(jsonObject.getString("name"));
                previewPairs.add(p);
            }
        } catch (JSONException e) {
            // Any JSONException, such as a non-object element or a missing field, ends the loop;
            // the pairs built before it are still returned.
            e.printStackTrace();
        }

        return previewPairs;
    }
}
