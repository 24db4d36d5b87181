/*
 * Hosts a three-page ViewPager with a row of tab labels and a sliding indicator view under them,
 * and keeps the pages refreshed from system broadcasts and EventBus events. initView inflates the
 * layout, then initID finds the views and initData builds the pages, adapter and page listener;
 * the receivers and the EventBus subscriber are registered only after that and are removed in
 * onDestroy. Tab taps, swipes and "shift" broadcasts all move the same ViewPager, and its page
 * listener recolors the labels so the current tab is drawn in #ffffff and the others in #ffc081.
 */
package fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvevik.HomeActivity;

import bean.EventEntity;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pager.BasePager;
import pager.EmptyPage;
import pager.GoodsPage;
import pager.RescutPage;

import utils.CheckedIsLogin;
import utils.DisplayUtil;
import utils.LogUtil;

/**
 * Tab index is shared by the labels, the pagers list and onClick: 0 is the rescue page, 1 the
 * empty page and 2 the goods page.
 */
public class ListFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_goods;

    private TextView tv_empty;

    private TextView tv_rescut;

    private LinearLayout group_main;

    private View point;

    private ViewPager list_vp;

    /**
     * Pixel distance between two neighbouring tab labels, used as the indicator's stride; it stays
     * 0 until the first layout pass sets it.
     */
    private int width;

    private  String[] topTab = {"救援订单", "空车订单", "货源订单"};

    /**
     * Backing list for MyPagerAdapter; its order fixes which page sits at each ViewPager index.
     */
    private ArrayList<BasePager> pagers = new ArrayList<>();

    private EmptyPage emptyPage;

    private GoodsPage goodsPage;

    private RescutPage rescrutPage;

    private MyPagerAdapter adapter;

    View view;

    private final String ACTION_NAME_LOGIN="登录";

    private final String ACTION_NAME_Ds = "派工";

    private final String ACTION_NAME = "推送";

    @Override
    public View initView() {
        // The fields set up here must exist before initID and initData run, because both read from
        // this view.
        view = View.inflate(mContext, R.layout.listfragmet,null);

        point=view.findViewById(R.id.point);

        group_main=(LinearLayout)view.findViewById(R.id.group_main);

        initID();

        initData();

        // The guard keeps the two receivers and the EventBus subscriber from being registered
        // twice if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {

            registerBoradcastReceiver();

            registerBoradcastReceiver_goods();

            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void initID() {
        tv_goods=(TextView)view.findViewById(R.id.tv_goods);

        tv_empty=(TextView)view.findViewById(R.id.tv_empty);

        tv_rescut=(TextView)view.findViewById(R.id.tv_rescut);

        // Starts with tab 0 highlighted, matching the ViewPager's default first page.
        tv_empty.setTextColor(Color.parseColor("#ffc081"));

        tv_goods.setTextColor(Color.parseColor("#ffc081"));

        tv_rescut.setTextColor(Color.parseColor("#ffffff"));

        tv_rescut.setOnClickListener(this);

        tv_empty.setOnClickListener(this);

        tv_goods.setOnClickListener(this);

        list_vp = (ViewPager)view.findViewById(R.id.list_vp);
    }

    public void registerBoradcastReceiver() {

      //注册广播
      IntentFilter myIntentFilter = new IntentFilter();

      myIntentFilter.addAction(ACTION_NAME);

      //注册广播
      mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    public void registerBoradcastReceiver_goods() {

        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();

        myIntentFilter.addAction(ACTION_NAME_Ds);

        //注册广播
        mContext.registerReceiver(mBroadcastReceiver_goods, myIntentFilter);

    }

    /**
     * Handles the ACTION_NAME_Ds broadcast. A "del" extra equal to "shift" jumps to the goods
     * page; any other intent calls setIsfrst and getData(1) on both the goods and rescue pages.
     */
    private BroadcastReceiver mBroadcastReceiver_goods = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String del = intent.getStringExtra("del");

            if(del!=null) {

                LogUtil.myLog("mBroadcastReceiver_goods:"+del+" action:"+action);
            }

            if(action.equals(ACTION_NAME_Ds)&&CheckedIsLogin.isLogin(mContext)){

                // goodsPage stays null until initData runs, so broadcasts that arrive earlier are
                // dropped here.
                if(goodsPage==null){

                    return;
                }

                if(intent.getExtras()!=null&&("shift").equals(del)){

                    list_vp.setCurrentItem(2);

                    tv_empty.setTextColor(Color.parseColor("#ffc081"));

                    tv_goods.setTextColor(Color.parseColor("#ffffff"));

                }else{

                    goodsPage.setIsfrst();

                    goodsPage.getData(1);

                    rescrutPage.setIsfrst();

                    rescrutPage.getData(1);

                }

            }if(!CheckedIsLogin.isLogin(mContext)){

                if(goodsPage==null){

                    return;
                }

                if(intent.getExtras()!=null&&("shift").equals(del)){

                    list_vp.setCurrentItem(2);

                    tv_empty.setTextColor(Color.parseColor("#ffc081"));

                    tv_goods.setTextColor(Color.parseColor("#ffffff"));

                }else{

                    goodsPage.setIsfrst();

                    goodsPage.getData(1);

                    rescrutPage.setIsfrst();

                    rescrutPage.getData(1);

                }
            }
        }
    };

    /**
     * Handles the ACTION_NAME broadcast the same way for the empty page: a "push" extra of "shift"
     * selects index 1, and anything else calls setIsfrst and getData(1) on emptyPage only.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String push = intent.getStringExtra("push");

            LogUtil.myLog("mBroadcastReceiver:"+push+" action:"+action);

            if(action.equals(ACTION_NAME)&&CheckedIsLogin.isLogin(mContext)){

               if(emptyPage==null){

                   return;
               }

                if(intent.getExtras()!=null&&("shift").equals(push)){

                    list_vp.setCurrentItem(1);

                    tv_empty.setTextColor(Color.parseColor("#ffffff"));

                    tv_goods.setTextColor(Color.parseColor("#ffc081"));

                }else{

                    emptyPage.setIsfrst();

                    emptyPage.getData(1);

                }

            }if(!CheckedIsLogin.isLogin(mContext)){

                if(emptyPage==null){

                    return;
                }

                if(intent.getExtras()!=null&&("shift").equals(push)){

                    list_vp.setCurrentItem(1);

                    list_vp.refreshDrawableState();

                    tv_empty.setTextColor(Color.parseColor("#ffffff"));

                    tv_goods.setTextColor(Color.parseColor("#ffc081"));

                }else{

                    emptyPage.setIsfrst();

                    emptyPage.getData(1);

                }
            }
        }
    };

    @Override
    public void initData() {

        // The tab labels have no positions until layout, so the stride is read in a one-shot
        // global-layout callback.
        ViewTreeObserver observer = group_main.getViewTreeObserver();

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The listener is removed first so the measurement runs once, not on every later
                // layout pass.
                group_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Example: if child 0 starts at 40px and child 1 at 280px, width is 240.
                width = group_main.getChildAt(1).getLeft() - group_main.getChildAt(0).getLeft();

            }
        });

     emptyPage = new EmptyPage(mContext);

     goodsPage = new GoodsPage(mContext);

     rescrutPage = new RescutPage(mContext);

     // Clearing first stops the list from collecting duplicate pages if initData is called again.
     pagers.clear();

     pagers.add(rescrutPage);

     pagers.add(emptyPage);

     pagers.add(goodsPage);

       // An existing adapter is reused; it reads the pagers list live, so it picks up the new
       // pages.
       if (adapter == null) {

            adapter = new MyPagerAdapter();

           }
        list_vp.setAdapter(adapter);

        list_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Example: with width 240, position 0 and positionOffset 0.5, offset is 120, and
                // the indicator's left margin becomes 120 plus 27dp in pixels.
                int  offset = width * position + (int)(width * positionOffset);

                // Copying the current params keeps the indicator's own size and changes only its
                // margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point.getLayoutParams());

                params.leftMargin = offset + DisplayUtil.dip2px(getActivity(), 27);

                point.setLayoutParams(params);

                point.refreshDrawableState();

                point.postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {

                if(position==0){

                    tv_rescut.setTextColor(Color.parseColor("#ffffff"));

                    tv_empty.setTextColor(Color.parseColor("#ffc081"));

                    tv_goods.setTextColor(Color.parseColor("#ffc081"));

                }else if(position==1){

                    tv_rescut.setTextColor(Color.parseColor("#ffc081"));

                    tv_empty.setTextColor(Color.parseColor("#ffffff"));

                    tv_goods.setTextColor(Color.parseColor("#ffc081"));

                }else if(position==2){

                    ((HomeActivity) getActivity()).setGone();

                    tv_rescut.setTextColor(Color.parseColor("#ffc081"));

                    tv_empty.setTextColor(Color.parseColor("#ffc081"));

                    tv_goods.setTextColor(Color.parseColor("#ffffff"));

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwards the resume and pause pair to the Umeng analytics agent so the session time is
        // counted.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(mContext);
    }

    private ViewPager getViewPager(){

        return list_vp;
    }

    /**
     * Each page's root view doubles as its key object, which is why isViewFromObject compares by
     * identity.
     */
    class MyPagerAdapter extends  PagerAdapter{

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePager basePager = pagers.get(position);
            View view = basePager.getRootView();
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_rescut:

                list_vp.setCurrentItem(0,true);
                break;

            case R.id.tv_empty:

                list_vp.setCurrentItem(1,true);
                break;

            case R.id.tv_goods:

                list_vp.setCurrentItem(2,true);
                break;
        }
    }

    @Override
    public String getData(int id) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initView; the shared context would otherwise keep
        // holding these receivers after the fragment is gone.
        super.onDestroy();
        mContext.unregisterReceiver(mBroadcastReceiver);
        mContext.unregisterReceiver(mBroadcastReceiver_goods);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the method name. Only type "1" is acted
     * on, and it calls setIsfrst and getData(1) on the rescue page; other types fall through with
     * no effect.
     */
    public void onEventMainThread(EventEntity entity){

        switch (entity.getType()){

            case "1":
                rescrutPage.setIsfrst();

                rescrutPage.getData(1);

                break;

        }
    }
}
