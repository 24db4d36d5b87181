/*
 * Base for a page whose constructor builds the root view with initView and then requests page 1
 * with getData, both before any subclass field initializers run.
 */
package pager;

import android.content.Context;
import android.view.View;

/**
 * 描述:页面的基类
 */
public abstract class BasePager {

	public Context context;
	private View view;

	/**
	 * 构造函数
	 */
	public BasePager(Context context) {
		this.context = context;
		view = initView();
		getData(1);
	}

	/**
	 * 获得数据
	 */
	public abstract void getData(int pager);

	public abstract void initData();

	public View getRootView() {
		return view;
	}

	public abstract View initView();
}
