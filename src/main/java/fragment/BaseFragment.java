/*
 * Base fragment that initializes the map SDK and the image loader on creation. It builds its view
 * through the subclass's initView and then initData, and requests data with getData(1) once the
 * host activity exists.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;

import global.MyApplication;

/**
 * 
 * 基类
 * 
 */
public abstract class BaseFragment extends Fragment {
	private View view;
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the host activity, while the map SDK is given its application context.
		mContext = getActivity();
		SDKInitializer.initialize(mContext.getApplicationContext());
		MyApplication.initImageLoader(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs first so initData can work with the returned root, which getRootView then
		// exposes; before this point getRootView returns null.
		view = initView();
		initData();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getData(1);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The view is left alone before it is created.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	public abstract void initID();

	public abstract void initData();

	public abstract View initView();

	public View getRootView() {
		return view;
	}

	public abstract String getData(int PULL_TO_REFRESH_VIEW);
}
