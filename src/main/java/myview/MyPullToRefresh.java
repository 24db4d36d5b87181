/*
 * Extends ListView with a pull-down header and a load-more footer, both hidden by a negative top
 * padding equal to their measured height. onTouchEvent turns a downward drag at the top of the
 * list into header padding and moves through three states: pull, release and refreshing. onScroll
 * records the first visible position that this pulling depends on, and onScrollStateChanged shows
 * the footer when the last row is reached. Both paths call the OnRefreshListener and then post a
 * delayed message whose handler calls onFinish, which hides whichever part is showing and resets
 * its state.
 */
package myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 思路简化，
 * 1.下拉刷新部分
 * 1.1滑动缩放
 * 1.2状态的切换
 * 1.3数据的加载
 * 1.4滑动到第0个item时才允许下拉刷新，
 * 2.上拉加载更多
 * 上拉刷新的话主要解决，底部刷新的问题，运用onScrollListener来纠正<br>
 * 刷新的几种状体的切换，需要在代码中区结合ontouch一起来使用<br>
 * 状态的切换直接写在ontouch这个方法里，先设置文字，在设置偏移量<br>
 * 滑动监听直接在这个view里，实现相关方法去进行判断实现<br>
 * 设置表头偏移量，给listViewpadding ，padding的top给一个int值，这个值测量得到<br>
 * downY这个值做记录滑动前的位移量，而currenState则是返回当前的一个状态<br>
 * ACTION_MOVE时需要判断第一个可见的item是否是0，这个值由onScroll记录<br>
 * 而state==ACTION_UP时，也就是手指释放后，根据当前状态去显示或隐藏表头试图<br>
 *
 *
 * 上拉加载更多实现<br>
 * 封装好footer布局<br>
 * 添加到底部，同理先重写onscrollListener在OnScroll方法和OnscrollStateChanged方法里<br>
 * 滑动到最后一条判断<br>
 * refresh_footer_root的padding改为（0，0，0，0）<br>
 * handler对象发消息，延迟后恢复状态<br>
 * 最后的逻辑，处理的话就是当加载的时候，状态为true，加载完就改为false
 */
public class MyPullToRefresh extends ListView implements AbsListView.OnScrollListener {
    /**
     * PULL_REFRESH lasts while the drag is too short, RELEASE_REFRESH once the header is fully
     * pulled out, and IS_REFRESHING after release until onFinish.
     */
    private static final int PULL_REFRESH = 1;//下拉刷新
    private static final int RELEASE_REFRESH = 2;//松开刷新
    private static final int IS_REFRESHING = 3;//正在刷新
    private ProgressBar bar;
    private GifView imageView;
    private TextView state_text;
    private TextView time;
    private LinearLayout refresh_header_view;//头布局
    private LinearLayout refresh_footer_root;
    private LinearLayout refresh_header_root;
    private RotateAnimation downAnimation;
    private int headerHeight;
    private View customerView;
    private int footerHeight;
    /**
     * Stays -1 until the first onScroll call, which blocks pulling before then; the header is
     * position 0.
     */
    private int mfirstVisibleItem = -1;
    private RotateAnimation upAnimation;
    /**
     * -1 means no press has been recorded; ACTION_UP sets it back to -1.
     */
    private int downY = -1;//移动前记录一下，用来判断
    private int currentState = PULL_REFRESH;//当前的刷新转态，默认是下拉刷新
    private OnRefreshListener onRefreshListener;//自定义接口
    /**
     * Every message, whatever its what value, runs onFinish, so the same delayed message ends both
     * a refresh and a load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onFinish();
        }
    };
    /**
     * True while the footer is shown; it blocks further load-more calls until onFinish clears it.
     */
    private boolean isload = false;//判断当前加载更多的状态

    public MyPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
        // The list is its own scroll listener; another setOnScrollListener call would replace it
        // and stop both load-more and the pull gating.
        setOnScrollListener(this);
    }
    /**
     *加载脚布局
     * */
    private void initFooter() {
        View viewFooter = View.inflate(getContext(), R.layout.refresh_footer, null);
        refresh_footer_root = (LinearLayout) viewFooter.findViewById(R.id.refresh_footer_root);
        // measure(0, 0) measures with unspecified size, which gives the natural height before any
        // layout pass.
        refresh_footer_root.measure(0,0);
        footerHeight = refresh_footer_root.getMeasuredHeight();

        refresh_footer_root.setPadding(0, -footerHeight, 0, 0);
        addFooterView(viewFooter);
    }



    /**
     *请提供的自定义接口的方法赋值
     * */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     *
     *   刷新完数据后掉用这个方法改变状态
     * */
    public void onFinish() {
        // Each part is reset only if it is active, so a call when neither is showing does nothing.
        if (currentState == IS_REFRESHING) {
            currentState = PULL_REFRESH;
            refresh_header_view.setPadding(0, -headerHeight, 0, 0);
        }
        if(isload){
            isload = false;
            refresh_footer_root.setPadding(0,-footerHeight,0,0);
        }
    }

    /**
     *
     *加载头布局
     * */
    private void initHeader() {
        View viewHeader = View.inflate(getContext(), R.layout.refresh_header, null);
        refresh_header_view = (LinearLayout) viewHeader.findViewById(R.id.refresh_header_view);
        imageView = (GifView) viewHeader.findViewById(R.id.imageView);
        imageView.setMovieResource(R.raw.loading);

        state_text = (TextView) viewHeader.findViewById(R.id.state_text);//状态显示
        addHeaderView(viewHeader);
        // Measured after being added to the list, then hidden; headerHeight is the drag distance
        // needed to reveal the header fully.
        refresh_header_view.measure(0, 0);
        headerHeight = refresh_header_view.getMeasuredHeight();
        refresh_header_view.setPadding(0, -headerHeight, 0, 0);
        initAnimation();
    }

    /**
     *
     * 处理用户的触摸事件，形参:MotionEvent event
     * */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isEat=true;//返回的是布尔值判断是否消费事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
//                记录按下时的位置
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //如果downy的值是-1则说明是第一次滑动
                if(downY==-1){
                    // If the down event was missed, the first move becomes the starting point, so
                    // that move shows zero drag.
                    downY = (int) ev.getY();//点击的时候可能找不到点的准确位置
                }
//                滑动过程中需要获取moveY,这个值会根据状态的变化而变化
                int moveY = (int) ev.getY();
                int moveLocation[]=new int[2];
                getLocationOnScreen(moveLocation);
                int locationTop = moveLocation[1];//返回listView的显示区域的屏幕坐标
                // dY becomes the header's top padding. With headerHeight 150, a 100 px drag gives
                // -50 (header partly shown), and a 200 px drag gives 50, which passes zero and
                // switches the state to RELEASE_REFRESH.
                int dY=-headerHeight+moveY-downY;//偏移量
//                滑动距离，利用滑动前的记录判断，若有一个值<0的话就不干活，
                if((moveY-downY)>0&&mfirstVisibleItem==0){
                    //                设置padding值显示表头的权利划过程
                    if(dY>0&&currentState==PULL_REFRESH){//保证是向下滑动过程而产生点的移动
                        currentState = RELEASE_REFRESH;

                        setStateOption();
                    }
                    if(dY<0&&currentState==RELEASE_REFRESH){//保证不是第一次如果拉得太快就会停留再松开状体
                        currentState =PULL_REFRESH;
                        setStateOption();
                    }
                    refresh_header_view.setPadding(0, dY, 0, 0);
                    // The move is consumed only when it pulls the header, that is, a downward drag
                    // while the header row is first visible; other moves fall through to normal
                    // list scrolling.
                    return isEat;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing downY lets the next gesture start fresh. A release during IS_REFRESHING
                // matches neither branch below and leaves the header shown.
                downY=-1;
//                滑动距离大于刷新的高度，才进行数据刷新，状态切换
                if(currentState==RELEASE_REFRESH){
                    currentState=IS_REFRESHING;
                    // The header is shown at full height while refreshing and the listener is
                    // called. onFinish then runs one second later through the handler, regardless
                    // of when the loading ends.
                    setStateOption();
                    refresh_header_view.setPadding(0, 0, 0, 0);
                    if (onRefreshListener != null) {
                        onRefreshListener.pullDownRefresh();
                    }
                    //1秒后恢复刷新状态
                    handler.sendEmptyMessageDelayed(0, 1000);
                }

//                当松手后不到刷新距离则回归原位
                if(currentState==PULL_REFRESH){
                    refresh_header_view.setPadding(0,-headerHeight,0,0);
                }
                break;

        }
        //        其余事件交给父类处理
        return super.onTouchEvent(ev);
    }

    /**
     *
     *动画的初始化
     * */
    private void initAnimation() {
        // upAnimation turns from 0 to -180 degrees about the view's centre and downAnimation from
        // -180 to -360; each takes 300 ms and holds its end angle.
        upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setFillAfter(true);
        upAnimation.setDuration(300);

        downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setFillAfter(true);
        downAnimation.setDuration(300);
    }

    /**
     *设置状态切换时的文字提示
     */
    public void setStateOption() {
        // Only the label text changes here; callers set the header padding themselves.
        switch (currentState) {
            case PULL_REFRESH:
                state_text.setText("下拉刷新");
                break;
            case RELEASE_REFRESH:
                state_text.setText("释放刷新");
                break;
            case IS_REFRESHING:
                state_text.setText("正在刷新...");

                break;

        }
    }
    /**
     *获取当前系统的时间
     */
    private String getTime() {
        Date date=new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    public interface OnRefreshListener {
        void pullDownRefresh();
        void pullUpLoadMore();
    }

    /**
     *监听滑动状态的改变
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter includes the header and footer, so its last index is the footer row. Seeing
        // that row during a drag or fling while not loading starts one load-more. For example, 20
        // data rows plus header and footer give a count of 22, so last visible position 21
        // triggers it.
        if((scrollState==SCROLL_STATE_FLING||scrollState==SCROLL_STATE_TOUCH_SCROLL)
                &&getLastVisiblePosition()==getAdapter().getCount()-1&&!isload){
//            表示实在拖到底部的时候才去加载数据
            isload = true;
//            显示刷新控件
            refresh_footer_root.setPadding(0,0,0,0);
            if(onRefreshListener!=null){
                onRefreshListener.pullUpLoadMore();
            }
//            1秒后隐藏刷新控件
            handler.sendEmptyMessageDelayed(0,1000);
        }

    }

    /**
     *监听滑动的方法
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onTouchEvent reads this value so that pulling is allowed only when position 0, the
        // header, is first on screen.
        mfirstVisibleItem = firstVisibleItem;//保证第一个item对应的number为0的时候才能触发
    }

}
