/*
 * Base ListView adapter that pages its data: subclasses bind data rows through the abstract
 * getView and fetch pages through nextPage. While more data may exist, one footer row follows the
 * data, and binding it calls loadNextPage, which requests page ++mStart and passes the result to
 * handleNextPage. handleNextPage appends the page and ends paging on a short page; a null result
 * turns the footer into a retry row whose click loads the same page again. isLoadingData limits
 * requests to one in flight, and mLoadGeneration discards responses that arrive after setInitData.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MengBaseAdapter<T> extends BaseAdapter {

	public static final int DEFAULT_PAGE_SIZE = 20;

	public static final int VIEWTYPE_ID_DATA = 0;
	public static final int VIEWTYPE_ID_LOAD = 1;
	public static final int VIEWTYPE_ID_MORE = 2;
	public static final int VIEWTYPE_ID_COUNT = 3;

	/**
	 * True while a footer row is shown and further pages may be fetched.
	 */
	private boolean mHasLeft = true;
	private final int mRes; // 数据项的布局
	private final int mLoadingRes; // 加载更多内容的item
	private final int mRetryRes; // 加载失败的item,可以重置为进度条

	private List<T> mResult = null;
	protected Context mContext = null;
	private final LayoutInflater mInflater;
	/**
	 * Number of the last page loaded; it starts at 1, so the first fetch asks for page 2.
	 */
	private int mStart = 1;
	private final int mPageSize;
	private boolean isLoadingData = false;

	private boolean mIsFailLoad;

	/**
	 * Incremented by setInitData; each load remembers the value it started with and drops its
	 * result if the value has since changed.
	 */
	private int mLoadGeneration = 0;

	Handler mHandler = new Handler();

	public MengBaseAdapter(Context context, List<T> result, int res) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mResult = result;
		// With no page size, nothing is paged, and mHasLeft false means no footer row.
		this.mPageSize = Integer.MAX_VALUE;
		mRes = res;
		mLoadingRes = 0;
		mRetryRes = 0;
		mHasLeft = false;
	}

	public MengBaseAdapter(Context context, List<T> result, int res,
			int pageSize) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mResult = result;
		this.mPageSize = pageSize;
		mRes = res;
		mLoadingRes = R.layout.listview_item_loading;
		mRetryRes = R.layout.listview_item_loading;
		// The footer appears only when the first page is full. With pageSize 20, 20 items give
		// getCount 21, while 12 items give getCount 12.
		if (result.size() == 0) {
			mHasLeft = false;
		} else {
			if (result.size() >= pageSize) {
				mHasLeft = true;
			} else {
				mHasLeft = false;
			}
		}
	}

	public List<T> getResult() {
		return mResult;
	}

	public void addData(T data) {
		mResult.add(data);
	}

	public void addData(int location, T data) {
		mResult.add(location, data);
	}
	public void delData(int location, T data) {
		mResult.remove(location);
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}

	/**
	 * Starts over with new data: page 1, no failure or pending load, and a new generation so
	 * in-flight responses are ignored.
	 */
	public void setInitData(ArrayList<T> iniData) {
		this.mResult = iniData;
		this.mStart = 1;
		this.mLoadGeneration++;
		this.mIsFailLoad = false;
		this.isLoadingData = false;
		if (this.mResult.size() < mPageSize) {
			this.mHasLeft = false;
		} else {
			this.mHasLeft = true;
		}
	}

	public void addResult(List<T> iniData) {
		this.mResult.addAll(iniData);
	}

	/**
	 * Unlike setInitData, this swaps the list without touching the page number, flags or
	 * generation.
	 */
	public void reSetResult(ArrayList<T> iniData) {
		this.mResult = iniData;
	}

	public void reSetDataStart() {
		this.mStart = 1;
	}

	@Override
	public int getCount() {
		return mResult == null ? 0
				: (mHasLeft ? mResult.size() + 1 : mResult.size());
	}

	protected int getDataCount(){
		return mResult == null ? 0 : mResult.size();
	}
	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_ID_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions past the data are the footer, typed as a retry row after a failed load and as
		// a loading row otherwise.
		return position >= getDataCount() ? (mIsFailLoad ? VIEWTYPE_ID_MORE
				: VIEWTYPE_ID_LOAD) : VIEWTYPE_ID_DATA;
	}

	@Override
	public T getItem(int position) {
		return position < mResult.size() ? mResult.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycling is per view type, so a reused convertView already matches the row kind. When
		// mRes is 0, data rows receive null and the subclass must inflate its own view.
		if (convertView == null) {
			if (position == getDataCount() && mHasLeft) {
				if (mIsFailLoad) {
					convertView = mInflater.inflate(mRetryRes, parent, false);
				} else {
					convertView = mInflater.inflate(mLoadingRes, parent, false);
				}
			} else if (convertView == null && mRes != 0) {
				convertView = mInflater.inflate(mRes, parent, false);
			}
		}
		if (position == getDataCount() && mIsFailLoad) {
			convertView.setOnClickListener(mMoreClickListener);
		}

		// Binding the footer is what triggers the next load; the isLoadingData flag stops repeated
		// binds from sending another request.
		if (position == getDataCount()) {
			if (!mIsFailLoad && !isLoadingData) {
				isLoadingData = true;
				loadNextPage();
			}
		} else {
			convertView = getView(position, convertView, parent,
					mResult.get(position));
		}
		return convertView;
	}

	protected abstract View getView(int position, View convertView,
			ViewGroup parent, T itemData);

	@Override
	public boolean isEnabled(int position) {
		// The footer row cannot be selected or clicked as a list item; retries go through its own
		// click listener.
		return position == getDataCount() ? false : super.isEnabled(position);
	}

	protected boolean hasNextPage() {
		return this.mHasLeft;
	}

	/**
	 * @param start
	 *            起始位置
	 * @param pageSize
	 *            页面大小
	 * @param pageData
	 *            下一个页面数据的接口类
	 */
	public void nextPage(int start, int pageSize,
			final ILoadNextPageData<T> pageData) {
	}

	/**
	 * Clears the failure, starts the same page again, and refreshes so the footer switches from
	 * the retry view type back to the loading type.
	 */
	private final View.OnClickListener mMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLoadingData) {
				isLoadingData = true;
				mIsFailLoad = false;
				loadNextPage();
				notifyDataSetChanged();
			}
		}
	};

	private void loadNextPage() {
		// Captured before the request so handleNextPage runs only if setInitData has not reset the
		// data meanwhile.
		final int generation = mLoadGeneration;
		nextPage(++mStart, mPageSize, new ILoadNextPageData<T>() {

			@Override
			public void loadNextPageData(List<T> datas) {
				if (generation == mLoadGeneration) {
					handleNextPage(datas);
				}
			}
		});
	}

	/**
	 * With page size 20, a page of 20 keeps the footer, and a page of 7 is appended and removes
	 * it. A null result keeps the footer as a retry row and steps mStart back so the retry asks
	 * for the same page.
	 */
	private void handleNextPage(List<T> tmps) {
		if (tmps == null) {
			this.mHasLeft = true;
			this.mIsFailLoad = true;
			this.mStart--;
		} else {
			if (mPageSize > tmps.size()) {
				this.mIsFailLoad = false;
				mResult.addAll(tmps);
				// 数量少于每页的大小,那么已经没有其他的数据了
				this.mHasLeft = false;
			} else {
				this.mHasLeft = true;
				// 存在更多的数据
				mResult.addAll(tmps);
			}
		}
		isLoadingData = false;
		this.notifyDataSetChanged();
	}

	public static interface ILoadNextPageData<T> {
		public void loadNextPageData(List<T> data);
	}
}
