/*
 * Shows a form with a name field, a bank field and a submit area. Of these views, only the back
 * text reacts to input: tapping it finishes the activity. onCreate hides the title bar, inflates
 * the layout, binds views through the generated binder, then creates the HTTP helper with this
 * activity as its callback, along with a Gson instance. onResume and onPause report page start and
 * end to Umeng analytics, and onDestroy releases the bound views.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import utils.HttpCallBack;
import utils.HttpUtil;

public class AddBankActivity extends Activity implements View.OnClickListener,HttpCallBack{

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
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        // Binding only works after setContentView, because the finder searches the inflated layout
        // for each id.
        ButterKnife.bind(this);
        // Must run after binding; before it, tvBack is still null.
        addListener();
    }

    private void addListener() {
        httpUtil = new HttpUtil(this);
        httpUtil.setHttpCallBack(this);
        gson = new Gson();
        tvBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
        @Override
    public void onSuccess(int request, String responseInfo) {

    }
    @Override
    public void onFailure(int request, String msg) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring onResume, where the session
        // resumes before the page starts.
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

        // Nulls the bound fields so the destroyed activity stops referencing its views.
        ButterKnife.unbind(this);
    }
}
