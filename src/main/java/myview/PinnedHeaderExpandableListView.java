package myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around a PinnedExpandableLv, used for the wallet lists grouped by day.
 * The pull, modes, loading layouts and refresh listener come from PullToRefreshBase; the list
 * itself is reached with getRefreshableView().
 */
public class PinnedHeaderExpandableListView extends PullToRefreshBase<PinnedHeaderExpandableListView.PinnedExpandableLv> {

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedExpandableLv createRefreshableView(Context context, AttributeSet attrs) {
        PinnedExpandableLv listView = new PinnedExpandableLv(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Supplies the pinned header view and fills it for the group at the top of the list.
     */
    public interface OnHeaderUpdateListener {
        /**
         * Called once, when the listener is set; the view must carry layout params.
         */
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    /**
     * ExpandableListView that keeps a copy of the top group's header pinned at its top edge while
     * that group's children scroll under it. When the next group's row reaches the pinned header,
     * it pushes the header up and out.
     */
    public static class PinnedExpandableLv extends ExpandableListView implements AbsListView.OnScrollListener {
        private OnHeaderUpdateListener headerUpdateListener;
        private OnScrollListener scrollListener;
        private View headerView;
        /**
         * Top of the pinned header: 0, or negative while the next group pushes it up.
         */
        private int headerTop;
        /**
         * Whether a tap on the pinned header expands or collapses its group.
         */
        private boolean headerGroupClickable = true;
        private boolean touchDownOnHeader;

        public PinnedExpandableLv(Context context, AttributeSet attrs) {
            super(context, attrs);
            super.setOnScrollListener(this);
        }

        /**
         * Other scroll listeners are still called; the list needs the scroll events itself.
         */
        @Override
        public void setOnScrollListener(OnScrollListener l) {
            scrollListener = l;
        }

        public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
            headerUpdateListener = listener;
            headerView = listener == null ? null : listener.getPinnedHeader();
            refreshHeader();
            invalidate();
        }

        public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener, boolean isHeaderGroupClickable) {
            super.setOnGroupClickListener(onGroupClickListener);
            headerGroupClickable = isHeaderGroupClickable;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            refreshHeader();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (headerView != null && headerView.getVisibility() == VISIBLE) {
                canvas.save();
                canvas.translate(0, headerTop);
                headerView.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (headerView != null && headerView.getVisibility() == VISIBLE && headerGroupClickable) {
                boolean onHeader = ev.getY() >= headerTop && ev.getY() <= headerTop + headerView.getHeight();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownOnHeader = onHeader;
                }
                if (touchDownOnHeader) {
                    if (ev.getAction() == MotionEvent.ACTION_UP && onHeader) {
                        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
                        if (group >= 0) {
                            if (isGroupExpanded(group)) {
                                collapseGroup(group);
                                setSelectedGroup(group);
                            } else {
                                expandGroup(group);
                            }
                        }
                    }
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Fills the header for the first visible group, measures it to the list's width and works
         * out how far the next group's row pushes it up. With no group on screen it is hidden.
         */
        private void refreshHeader() {
            if (headerView == null || getWidth() == 0) {
                return;
            }
            int firstVisiblePos = getFirstVisiblePosition();
            int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
            if (group < 0 || getChildCount() == 0) {
                headerView.setVisibility(GONE);
                return;
            }
            headerView.setVisibility(VISIBLE);
            headerUpdateListener.updatePinnedHeader(headerView, group);
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, 0, getWidth(), headerHeight);

            headerTop = 0;
            int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
            View nextView = getChildAt(1);
            if (nextGroup == group + 1 && nextView != null && nextView.getTop() < headerHeight) {
                headerTop = nextView.getTop() - headerHeight;
            }
            invalidate();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (totalItemCount > 0) {
                refreshHeader();
            }
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
