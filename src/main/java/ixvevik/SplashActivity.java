/*
 * A ViewPager shows one centred TextView per guide string, and the next button appears only while
 * the last page is selected. Tapping it saves isSplash=false with a synchronous commit, then
 * starts HomeActivity and finishes, so the flag is stored before the guide closes.
 */
package ixvevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

/**
 * First-run guide, opened by AnimSplash_activity while the "isSplash" preference is true. Its
 * pages tell how to register, publish goods and add drivers. The button on the last page clears
 * the flag, so later starts go through the ad splash, and opens HomeActivity.
 */
public class SplashActivity extends Activity {

    /**
     * Page count and order come from this array. Adding a string adds a page and moves the button
     * to the new last page.
     */
    private final int[] guides = {R.string.guide_regsiter, R.string.guide_goods, R.string.guide_add_driver};
    private Button btNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // ViewPager does not fire onPageSelected for the first page it shows, so the button's
        // starting visibility comes from the layout.
        btNext = (Button) findViewById(R.id.bt_next);
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three guides the button shows only at position 2, and swiping back hides it
                // again.
                btNext.setVisibility(position == guides.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the next start reads false even if the process
                // ends right after.
                getSharedPreferences("isSplash", Context.MODE_PRIVATE).edit().putBoolean("isSplash", false).commit();
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guides.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the TextView itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView tv = new TextView(SplashActivity.this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(getResources().getColor(R.color.word_333));
            tv.setText(guides[position]);
            // The pager does not attach the page itself; it has to be added to the container here.
            container.addView(tv);
            return tv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager has released, undoing the addView in instantiateItem.
            container.removeView((View) object);
        }
    }
}
