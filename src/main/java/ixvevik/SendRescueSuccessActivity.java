/*
 * Shows a result screen whose three actions close it, open PublishRescueActivity and close it, or
 * post an EventEntity and close it. onCreate binds views and sets the button texts, then
 * addListener attaches clicks and registers with EventBus. onDestroy unbinds the views and
 * unregisters, balancing that registration.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import de.greenrobot.event.EventBus;

public class SendRescueSuccessActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_sucess)
    TextView tvSucess;
    @Bind(R.id.pipei)
    TextView pipei;
    @Bind(R.id.looklist)
    TextView looklist;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_share)
    TextView tvShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sucess);
        ButterKnife.bind(this);
        pipei.setText("等待司机接单");
        looklist.setText("继续发布");
        tvShare.setText("查看订单");
        addListener();
    }

    private void addListener() {
        imgClose.setOnClickListener(this);
        looklist.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        // EventBus of this generation rejects a subscriber that has no onEvent method. The empty
        // handler below lets registration succeed.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventEntity eventEntity) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.looklist:
                // The new publish screen starts before this one finishes, so this screen is not
                // left on the back stack.
                startActivity(new Intent(this, PublishRescueActivity.class));
                finish();
                break;
            case R.id.tv_share:

                // Delivered to every EventEntity subscriber, including this activity, whose
                // handler ignores it, before the screen finishes.
                EventBus.getDefault().post(new EventEntity("1"));

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released first, then the bus subscription is dropped so no event reaches a
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
