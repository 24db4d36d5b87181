/*
 * Shows one rescue order in three swipeable tabs (base, mileage, photos), with an underline
 * indicator that slides under the tab labels. onCreate binds the views and builds the pager. It
 * then posts a request that sends the token and the order id from the intent. onSuccess parses the
 * JSON reply, hands parts of it to each fragment, and sorts the photo attachments by name into
 * static lists on MyApplication, which onDestroy clears. Tapping a label moves the pager and
 * turning a page recolors the labels, so the two always stay in step.
 */
package ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.RescutListDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;

import fragment.RescueBaseFragment;
import fragment.RescueMileageFragment;
import fragment.RescuePhotoFragment;

import global.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.ACache;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class RescueDetailActivity extends FragmentActivity implements View.OnClickListener,HttpCallBack {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_base)
    TextView tvBase;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    @Bind(R.id.group_main)
    LinearLayout groupMain;
    @Bind(R.id.iv_indi)
    ImageView ivIndi;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private static final String CONTENT = "content";
    private String TAG = getClass().getSimpleName();
    private RescueBaseFragment baseFragment;
    private RescueMileageFragment distanceFragment;
    private RescuePhotoFragment photoFragment;
    /**
     * Holds the fragments in page order (0 base, 1 mileage, 2 photo). The adapter reads from this
     * list, and instantiateItem swaps in whatever instance the fragment manager actually attached.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Pixel distance between the left edges of the first two tab labels, measured on the first
     * layout. It stays 0 until then, so early scroll callbacks leave the indicator at a margin of
     * dip2px(1).
     */
    private int width;
    /**
     * Indexed the same as the pages, so setStatus(i) highlights the label for page i.
     */
    private TextView tvs[] = new TextView[3];
    private ACache cache;
    private HttpUtil http;
    private Gson gson;
    public String id;
    /**
     * Null until a successful reply arrives, so getOrderType returns null before that.
     */
    public String type;
    /**
     * Set in onDestroy so that a reply arriving late doesn't touch the fragments or refill the
     * static lists after they were cleared.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_detail);
        // Must run before initView and addListener, which use the bound fields.
        ButterKnife.bind(this);
        // success() calls into the fragments' views, which the pager makes on its first layout,
        // so the request waits for that.
        initView();
        // The adapter has to be set before the post, so the fragments exist by the time the
        // request is sent.
        initViewPager();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                ininData();
            }
        });
        addListener();
    }


    private void initView() {
        // The slot order must match the page positions used by onPageSelected and onClick.
        tvs[0] = tvBase;
        tvs[1] = tvDistance;
        tvs[2] = tvPhoto;
        ViewTreeObserver observer = groupMain.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the width is measured only once; later layout
                // passes don't update it.
                groupMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // For example, if the labels start at 0 px and 360 px, width is 360, which is the
                // step the indicator moves for each page.
                width = groupMain.getChildAt(1).getLeft()
                        - groupMain.getChildAt(0).getLeft();
            }
        });
    }

    private void ininData() {
        // http and gson are only created here, inside the posted runnable, so they stay null until
        // after the first layout.
        http = new HttpUtil(this);
        gson = new Gson();
        http.setHttpCallBack(this);
        // If the intent has no "id" extra, this is null and gets sent as a null parameter.
        id = getIntent().getStringExtra("id");
        // Request code 1 is passed along, but onSuccess doesn't check the code.
        http.http(AllUrLl.rescutListDetail,1,getParams_2());
    }

    private Map getParams_2() {
        // A TreeMap keeps the keys sorted, so "id" comes before "user_token".
        Map map = new TreeMap();
        map.put("user_token",TokenUtil.getToken(this));
        map.put("id",id);
        return map;
    }

    private void initViewPager() {
        baseFragment = new RescueBaseFragment();
        distanceFragment = new RescueMileageFragment();
        photoFragment = new RescuePhotoFragment();
        list.add(baseFragment);
        list.add(distanceFragment);
        list.add(photoFragment);
        // There are only three pages, so a limit of 3 means no page is destroyed once made, and
        // success() can reach all three fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        tvBase.setOnClickListener(this);
        tvDistance.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: with width 360, position 1 and offset 0.5, this is 180 + 360 = 540 px,
                // and the indicator's left margin becomes 540 + dip2px(1).
                int mWidth = (int) (width * positionOffset) + position * width;
                // Builds fresh LinearLayout params from the indicator's current params, so the
                // indicator keeps its size while only the left margin is set.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ivIndi.getLayoutParams());
                mParams.leftMargin = mWidth + dip2px(1);
                ivIndi.setLayoutParams(mParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 exist, so the three branches cover every page.
                if (position == 0) {
                    setStatus(0);
                } else if (position == 1) {
                    setStatus(1);
                } else if (position == 2) {
                    setStatus(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_base:
                // The label is recolored here directly because setCurrentItem on the page that is
                // already showing doesn't fire onPageSelected.
                setStatus(0);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_distance:
                setStatus(1);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_photo:
                setStatus(2);
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * Turns label i orange and the others the 333333 color. A value outside 0 to 2 turns all three
     * labels gray.
     */
    public void setStatus(int i) {
        int length = tvs.length;
        for (int j = 0; j < length; j++) {
            if (i == j) {
                tvs[j].setTextColor(getResources().getColor(R.color.orange));
            } else {
                tvs[j].setTextColor(getResources().getColor(R.color.word_333333));
            }
        }
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.0, 1 dp gives (int) 2.5 = 2, and at
        // density 1.5 it gives (int) 2.0 = 2.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onFailure(int request, String msg) {

    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e("tag", "详情:" + responseInfo);
        // Returning here keeps a reply that arrives after onDestroy from refilling the lists
        // onDestroy just emptied.
        if (destroyed) {
            return;
        }
        success(responseInfo);
    }

    private void success(String responseInfo) {
        RescutListDetailBean bean = gson.fromJson(responseInfo, RescutListDetailBean.class);
        // Status "1" means success. Any other status shows the server's info text as a toast and
        // leaves the tabs unfilled.
        if (bean.status.equals("1")) {
            type = bean.data.order_type;
            baseFragment.setView(bean.data);
            // A reply has no attachment until the driver has sent photos.
            Log.e(TAG, "success: " + bean.data.attachment);
            int size = bean.data.attachment == null ? 0 : bean.data.attachment.size();
            for (int i = 0; i < size; i++) {
                // The same attachment name lands in a different list depending on the order type.
                // For example, "到达拖车目的地" goes to pic3 for type "1" and to pic2 otherwise. A name
                // that matches no case is dropped.
                if (bean.data.order_type.equals("1")) {
                    switch (bean.data.attachment.get(i).name) {
                        case "到达现场":
                            MyApplication.pic1.add(bean.data.attachment.get(i));
                            break;
                        case "装车完毕":
                            MyApplication.pic2.add(bean.data.attachment.get(i));
                            break;
                        case "到达拖车目的地":
                            MyApplication.pic3.add(bean.data.attachment.get(i));
                            break;
                        case "目的地场景":
                            MyApplication.pic4.add(bean.data.attachment.get(i));
                            break;
                        case "工单":
                            MyApplication.pic5.add(bean.data.attachment.get(i));
                            break;

                        case "frame_number":
                            MyApplication.pic9.add(bean.data.attachment.get(i));
                            break;
                        case "basement_trailer":
                            MyApplication.pic7.add(bean.data.attachment.get(i));
                            break;
                        case "deputy_wheel":
                            MyApplication.pic8.add(bean.data.attachment.get(i));
                            break;
                    }
                } else {
                    switch (bean.data.attachment.get(i).name) {
                        case "到达现场":
                            MyApplication.pic1.add(bean.data.attachment.get(i));
                            break;
                        case "到达拖车目的地":
                            MyApplication.pic2.add(bean.data.attachment.get(i));
                            break;
                        case "目的地场景":
                            MyApplication.pic3.add(bean.data.attachment.get(i));
                            break;
                        case "工单":
                            MyApplication.pic4.add(bean.data.attachment.get(i));
                            break;
                    }
                }
            }
            // pic6 is the combined list in display order. For type "1" that is pic1, pic9, then
            // pic2 to pic5; pic7 and pic8 are not included. The lists are only emptied in
            // onDestroy, so they hold this order's photos for the life of the activity.
            if (bean.data.order_type.equals("1")) {
                MyApplication.pic6.addAll(MyApplication.pic1);
                MyApplication.pic6.addAll(MyApplication.pic9);
                MyApplication.pic6.addAll(MyApplication.pic2);
                MyApplication.pic6.addAll(MyApplication.pic3);
                MyApplication.pic6.addAll(MyApplication.pic4);
                MyApplication.pic6.addAll(MyApplication.pic5);
            } else {
                MyApplication.pic6.addAll(MyApplication.pic1);
                MyApplication.pic6.addAll(MyApplication.pic2);
                MyApplication.pic6.addAll(MyApplication.pic3);
                MyApplication.pic6.addAll(MyApplication.pic4);
            }
            distanceFragment.setContent(bean.data);
            // The photo tab receives only the deputy_wheel part of the data.
            photoFragment.setContent(bean.data.deputy_wheel);
        } else {
            ToastUtils.showToast(this, bean.info);
        }
    }

    /**
     * Returns null until the posted request has read the intent extra.
     */
    public String getId() {
        return id;
    }

    public String getOrderType() {
        return type;
    }

    private void initCache() {
        cache = ACache.get(this);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment manager calls this only for positions where it has no fragment yet.
            // After a restore, the fragment manager's own instances come back through
            // instantiateItem instead.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            // After a restore the fragment manager hands back its own instances, so keep those.
            list.set(position, (Fragment) obj);
            // Keeping the typed fields in step with what is actually attached makes success() fill
            // the fragments that are on screen.
            if (position == 0) {
                baseFragment = (RescueBaseFragment) obj;
            } else if (position == 1) {
                distanceFragment = (RescueMileageFragment) obj;
            } else if (position == 2) {
                photoFragment = (RescuePhotoFragment) obj;
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clears the shared lists so the next detail screen starts with no photos from this order.
        MyApplication.pic1.clear();
        MyApplication.pic2.clear();
        MyApplication.pic3.clear();
        MyApplication.pic4.clear();
        MyApplication.pic5.clear();
        MyApplication.pic6.clear();
        MyApplication.pic7.clear();
        MyApplication.pic8.clear();
        MyApplication.pic9.clear();
    }
}
