/*
 * Handles JPush broadcasts. For each intent it first decides whether to play the new-order sound,
 * then branches on the action. A received or opened notification whose extra JSON carries a "jump"
 * value is re-sent as an app-level broadcast through processCustomMessage, tagged "onClick" when
 * received and "click" when opened. The other actions are only read.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.garvivel.BossAdroid.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    private final String KEY_GOODS_ID = "goods_id",
         KEY_ID = "id",
         TYPE = "type";
    /**
     * Counts replays after the first play. With maxCount 2 the sound plays three times:
     * completions at count 0 and 1 restart it, and the completion at count 2 releases the player.
     */
    private int count;

    private final static int maxCount = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String jpushBundle = bundle.getString("cn.jpush.android.EXTRA");

        Log.e("tag","jpush:"+jpushBundle);

        // A player is created for every broadcast, so each path must release it: either the
        // release below when the title does not match, or the completion listener after the last
        // replay.
        final MediaPlayer player = MediaPlayer.create(context,
                R.raw.new_oerder);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (count < maxCount) {
                    count++;
                    player.start();
                } else {
                    mp.release();
                }
            }
        });
        String content = bundle
                .getString("cn.jpush.android.TITLE");//接受内容
        boolean started = false;
        if (content != null) {
            // Only this exact title starts the sound; any other title, or a missing one, leads to
            // the release just below.
            if (content.equals("您有一个新订单，请及时派单。")) {
                player.start();
                started = true;
            }

        }
        if (!started) {
            player.release();
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            String ismat = null;
            String conString = null;
            try {
                JSONObject extraJson = new JSONObject(jpushBundle);
                // getString throws when a key is missing. Without "jump", ismat stays null and
                // nothing is forwarded. With "jump" but no "content", ismat is already set, so the
                // broadcast carries a null content.
                ismat = extraJson.getString("jump");
                conString = extraJson.getString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
                if (ismat != null) {
                    processCustomMessage(context, ismat,
                            conString,"","onClick");
                }
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "[jpush] 用户点击打开了通知" + jpushBundle);
            String conString = null, jump = null,id = null;
            try {
                JSONObject extraJson = new JSONObject(jpushBundle);
                // Here optString gives "" for a missing content or id, and jump defaults to null,
                // so only a missing jump stops the forward.
                conString = extraJson.optString("content");
                jump = extraJson.optString("jump", null);
                id = extraJson.optString("id");
            } catch (JSONException e) {
                e.printStackTrace();

            }
            Log.e(TAG, "jpush: jump:" + jump);
            if (jump != null) {
                processCustomMessage(context, jump, conString,id,"click");
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

        }
    }

    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:"
                        + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:"
                        + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:"
                        + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Packs the JPush fields into one broadcast on a fixed action. The type argument goes under
     * the "click" key, so listeners can tell a received notification from an opened one.
     */
    private void processCustomMessage(Context context, String jump, String content, String id,String type) {
        Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("jump", jump);
        msgIntent.putExtra("content", content);
        msgIntent.putExtra("id", id);
        msgIntent.putExtra("click", type);
        context.sendBroadcast(msgIntent);

    }

}
