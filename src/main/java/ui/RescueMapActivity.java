/*
 * Shows the activity_add_bank layout without a title bar and binds its views. It reports page
 * start and end to Umeng analytics under the name "AddBankActivity", pairing the page and session
 * calls in onResume and onPause.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import utils.HttpUtil;

public class RescueMapActivity extends Activity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_submit)
    LinearLayout linearSubmit;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_bank)
    EditText etBank;
    @Bind(R.id.tv_bank_bank_name)
    TextView tvBankBankName;
    private HttpUtil httpUtil;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is ended before the session pauses, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd("AddBankActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AddBankActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields through the generated binder.
        ButterKnife.unbind(this);
    }
}
