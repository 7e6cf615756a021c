/*
 * Category list plus keyword search. onActivityCreated wires up the refresh view, the list
 * adapter, the Enter key on the input and the search button. loadCategories fetches categoryUrl
 * through HttpClient and passes the response to a ListLoadCallback bound to this fragment.
 * onResume fetches only while the adapter is empty, and onLoad fetches again on refresh. A tapped
 * category opens MaterialActivity with the pair's second value; a search opens it with the typed
 * keyword.
 */
package net.selnedex.zensabex.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.valrovia.framework.base.BaseFragment;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.model.MutablePair;
import com.valrovia.framework.ui.ToastUtils;
import com.valrovia.framework.util.UrlOpener;
import com.valrovia.framework.view.OnLoadListener;
import com.valrovia.framework.view.RefreshLoadView;

import net.selnedex.ZensaBex.MaterialActivity;
import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.adapter.ListPanelAdapter;

public class ThemeSearchFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, OnLoadListener {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.base.BaseFragment#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R$layout.store_qq;
	}

	/**
	 * Set in onActivityCreated; it reports refresh requests through onLoad.
	 */
	RefreshLoadView refreshView;
	/**
	 * Filled by the load callback; its count decides whether onResume fetches.
	 */
	ListPanelAdapter categoryAdapter;
	String categoryUrl;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrovia.framework.view.OnLoadListener#onLoad(com.valrovia.framework.view.RefreshLoadView)
	 */
	@Override
	public void onLoad(RefreshLoadView view) {
		loadCategories();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned before any fetch; onResume runs after onActivityCreated, so loadCategories
		// never sees this as null.
		categoryUrl = "http://app.skins.example/api/mobileqq/category.php";
		refreshView = (RefreshLoadView) contextHelper.selectView(R$id.category_refresh).getView();
		refreshView.setFooterLoadEnable(false);
		refreshView.setOnLoadListener(this);
		categoryAdapter = new ListPanelAdapter(activity);
		// The casts pick the listener interface, because this fragment implements several.
		contextHelper.selectView(R$id.category_list).setAdapter(categoryAdapter).setOnItemClick((AdapterView.OnItemClickListener) this);
		contextHelper.selectView(R$id.category_input).getEditText().setOnKeyListener(this);
		contextHelper.selectView(R$id.category_search).setOnClick((View.OnClickListener) this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		String keyword = contextHelper.selectView(R$id.category_input).getText();
		// TextUtils.isEmpty rejects null and "", but a keyword of only spaces passes and is
		// searched.
		if (TextUtils.isEmpty(keyword)) {
			ToastUtils.show(activity, "关键词不能为空！");
		} else {
			UrlOpener.startWithExtra(activity, MaterialActivity.class, keyword);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
	 * int, long)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each adapter item must be a MutablePair; its second element becomes the MaterialActivity
		// extra.
		MutablePair item = (MutablePair) categoryAdapter.getItem(position);
		UrlOpener.startWithExtra(activity, MaterialActivity.class, item.getSecond());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int,
	 * android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// A press sends both ACTION_DOWN and ACTION_UP, so acting on down only runs one search per
		// press; returning true consumes the key.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			// onClick never reads its view argument, so passing null is harmless.
			onClick(null);
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		// Only an empty list is fetched on resume, so returning to the page keeps loaded
		// categories; a pull-to-refresh is needed to reload them.
		if (categoryAdapter.getCount() == 0) {
			loadCategories();
		}
		super.onResume();
	}

	/**
	 * 载入分类
	 */
	private void loadCategories() {
		HttpClient.getInstance().get(categoryUrl, new ListLoadCallback(this));
	}

}
