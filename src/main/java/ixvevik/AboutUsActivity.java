/*
 * Shows the about page. onCreate sets the title, makes back call finish, and writes the app label
 * plus " V" and the version name into tv_version. onResume and onPause report page start and end
 * to Umeng analytics.
 */
package ixvevik;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("关于我们");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // Starts empty so that a failed version lookup still shows the label on its own.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = " V" + info.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        tvVersion.setText(getApplicationInfo().loadLabel(getPackageManager()) + version);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session calls are paired with those in onPause, so each visit is counted once.
        MobclickAgent.onPageStart("AboutUsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutUsActivity");
        MobclickAgent.onPause(this);
    }
}
