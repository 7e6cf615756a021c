/*
 * Loads a list of themes from the server into a grid and routes taps by whether a DIY material
 * kind was asked for. onCreate turns the extra into a URL: either the search URL plus the
 * URL-encoded text, or the url from a Bundle. It fetches that URL with the shared HttpClient and
 * hands the result to MaterialLoadCallback, which receives this activity and so can reach hintText
 * and gridAdapter. A tap opens ThemeDetailActivity when tag is null; otherwise it asks for
 * confirmation, with ApplyThemeCallback holding the chosen theme.
 */
package net.selnedex.ZensaBex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.adapter.ThemeAdapter;
import net.selnedex.model.ThemeInfo;

/**
 * A grid of themes from the server. The extra is a keyword or a category name (String: the market
 * search) or a Bundle {tag, url}: the list at url, DIY materials of kind tag "0" to "3" or, with a
 * null tag, the favourites or uploads. A market theme opens its detail; a DIY material is
 * downloaded after a confirm and its path returned as the result (ThemeInstallTask).
 */
public class MaterialActivity extends BackableActivity implements AdapterView.OnItemClickListener {

    /**
     * The keyword is appended after the final "keyword=", already URL-encoded.
     */
    private static final String SEARCH_URL = "http://app.skins.example/api/mobileqq/search.php?keyword=";

    /** The hint over the grid: loading, or no data. */
    TextView hintText;
    ThemeAdapter gridAdapter;
    /** The DIY material kind asked for, or null for market themes. */
    private String tag;

    @Override
    protected View createContentView() {
        return inflateView(R$layout.material);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintText = contextHelper.selectView(R$id.material_hint).getTextView();
        gridAdapter = new ThemeAdapter(activity);
        contextHelper.selectView(R$id.material_list).setAdapter(gridAdapter).setOnItemClick(this);

        final Object extra = UrlOpener.getExtra(activity);
        final String url;
        // A Bundle without a "tag" leaves tag null, so its items open the detail screen on a tap,
        // just as market themes do.
        if (extra instanceof Bundle) {
            tag = ((Bundle) extra).getString("tag");
            url = ((Bundle) extra).getString("url");
        } else {
            // Any extra that is not a Bundle is cast to String; another type throws
            // ClassCastException here.
            url = SEARCH_URL + EncodeUtils.urlEncode((String) extra);
        }
        HttpClient.getInstance().get(url, new MaterialLoadCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ThemeInfo theme = gridAdapter.getTheme(position);
        if (tag == null) {
            final Intent intent = new Intent(activity, ThemeDetailActivity.class);
            intent.putExtra(UrlOpener.EXTRA_KEY, theme);
            startActivity(intent);
        } else {
            // The material's display name is quoted in the prompt; the theme is passed to
            // ApplyThemeCallback, which acts on the dialog's answer.
            DialogUtils.confirm(activity, "确定要使用素材“" + theme.getDisplayName() + "”吗？",
                    new ApplyThemeCallback(this, theme));
        }
    }
}
