/*
 * Full-screen photo viewer that pages through the shared MyApplication.pic6 list, opening at the
 * entry whose path matches the "url" extra and showing the "title" extra in the header. initView
 * builds one zoomable image view per pic6 entry up front, loads each one through the image loader,
 * and hands the list to a pager adapter that only attaches and detaches those prebuilt views. When
 * a page is selected, setTitle relabels the header by finding which of the other shared lists
 * holds that photo's path, using the "type" extra to choose between labels. Tapping a photo or the
 * head_left view closes the activity.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import global.MyApplication;

import java.util.ArrayList;
import java.util.List;

import myview.LazyViewPager;
import myview.TouchImageView;

public class PhotoActivity extends Activity {

    private TouchImageView imageView;
    private int current;
    @Bind(R.id.viewPager)
    LazyViewPager viewPager;
    @Bind(R.id.head_title)
    TextView headTitle;
    private ImageLoader mImageLoader;
    private List<ImageView> views;
    private String url;
    private String order_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.activity_photo);
        // Binding must follow setContentView so that viewPager and headTitle exist before initView
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        order_type = intent.getStringExtra("type");
        headTitle.setText(title);

        url = intent.getStringExtra("url");
        views = new ArrayList<ImageView>();
        mImageLoader = ImageLoader.getInstance();
        // The options field must be set here, before the loop below passes it to every
        // displayImage call.
        options = getOptions(R.drawable.image_loading);
        viewPager.setOffscreenPageLimit(1);

        int count = MyApplication.pic6.size();
        // If no path matches, current stays 0 and the pager opens on the first photo; if several
        // paths match, the last match wins.
        for (int i = 0; i < count; i++) {
            String url1 = MyApplication.pic6.get(i).path;
            if (url1.equals(url)) {
                current = i;
            }
        }
        for (int i = 0; i < count; i++) {
            // The url field is reused here, so after this loop it holds the last photo's path
            // rather than the intent extra.
            url = MyApplication.pic6.get(i).path;
            imageView = new TouchImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(url, imageView, options);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The list index equals the pic6 index, which the adapter relies on in instantiateItem
            // and destroyItem.
            views.add(imageView);

        }

        viewPager.setAdapter(new MyAdapter());
        // The listener is attached only after this jump, so the header keeps the intent title
        // until the user selects another page.
        viewPager.setCurrentItem(current);
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PhotoActivity.this.setTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the prebuilt views instead of creating new ones. getCount reads pic6 directly, so
     * pic6 must stay the same size as views while the pager is shown.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MyApplication.pic6.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return v == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ((LazyViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((LazyViewPager) container).removeView(views.get(position));

        }


    }

    private DisplayImageOptions options;

    /**
     * Uses the same placeholder drawable for an empty URI, a failed load and a load in progress,
     * and caches the decoded images in memory.
     */
    public DisplayImageOptions getOptions(int drawId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(drawId)
                .showImageOnFail(drawId)
                .showImageOnLoading(drawId)
                .build();
        return options;
    }

    String tempUrl;

    // Sets the header title according to which photo group the selected page belongs to
    @Override
    public void setTitle(int position) {
        // The checks run in a fixed order, pic1, pic9, pic2, pic3, pic4, pic5, and each match
        // overwrites the text. A path found in several lists takes the label of the last one, so a
        // path in both pic1 and pic3 ends with the pic3 label. A path found in none of them leaves
        // the previous title.
        tempUrl = MyApplication.pic6.get(position).path;
        Log.e("tag",tempUrl);

        int count1 = MyApplication.pic1.size();
        for (int i = 0; i < count1; i++) {
            if (tempUrl.equals(MyApplication.pic1.get(i).path)) {
                headTitle.setText("救援现场");
            }
        }
        int count6 = MyApplication.pic9.size();
        for (int i = 0; i < count6; i++) {
            if (tempUrl.equals(MyApplication.pic9.get(i).path)) {
                headTitle.setText("车架号");
            }
        }
        int count2 = MyApplication.pic2.size();
        for (int i = 0; i < count2; i++) {
            if (tempUrl.equals(MyApplication.pic2.get(i).path)) {
                // An order_type of "1" selects the alternate label for paths in pic2, pic3 and
                // pic4.
                if(order_type.equals("1")){
                    headTitle.setText("完成装车");
                }else{
                    headTitle.setText("施救过程");
                }
            }
        }
        int count3 = MyApplication.pic3.size();
        for (int i = 0; i < count3; i++) {
            if (tempUrl.equals(MyApplication.pic3.get(i).path)) {
                if(order_type.equals("1")){
                    headTitle.setText("到达拖车目的地");
                }else{
                    headTitle.setText("目的地场景");
                }
            }
        }
        int count4 = MyApplication.pic4.size();
        for (int i = 0; i < count4; i++) {
            if (tempUrl.equals(MyApplication.pic4.get(i).path)) {
                if(order_type.equals("1")) {
                    headTitle.setText("目的地场景");
                }else{
                    headTitle.setText("工单");
                }
            }
        }
        int count5 = MyApplication.pic5.size();
        for (int i = 0; i < count5; i++) {
            if (tempUrl.equals(MyApplication.pic5.get(i).path)) {
                headTitle.setText("工单");
            }
        }
    }
    @OnClick(R.id.head_left)
    public void setHeadLeft(){
        // Closes the viewer, just as tapping any photo does.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket the time this screen is visible
        // for the analytics agent.
        MobclickAgent.onPageStart("PhotoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhotoActivity");
        MobclickAgent.onPause(this);
    }
}
