/*
 * Keeps one process-wide WebSocket connection to the rescue server, reconnects it when needed, and
 * exchanges JSON text messages over it. The constructor collects device details, registers a
 * screen listener and makes a first connection attempt. initSocket refuses to start a second
 * connection by checking the static MyApplication.isConnecting and isConnect flags and this
 * instance's mWebSocket. Incoming strings are decrypted when needed, parsed, and routed by their
 * "inname" field to EventBus events, the login screen or the registered SocketCallBack. After the
 * server's "onConnect" message, socketHandler runs a heartbeat loop every 20 seconds, and each
 * outgoing send method falls back to gotoConnect when the socket is missing or closed.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import ixvevik.LoginActivity;

import bean.EventEntity;

import com.brivanor.banya.core.http.Security;
import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import de.greenrobot.event.EventBus;

import global.MyApplication;

import java.util.Date;

import org.json.JSONObject;

import receiver.ScreenListener;

import dralebex.AllUrLl;

/**
 * Extends Thread but is only posted to socketHandler as a Runnable, so run() executes on the
 * handler's looper thread rather than a new thread.
 */
public class SocketClient extends Thread {
    private Context context;
    /**
     * inname and jsonObject are overwritten by each incoming message and hold only the most recent
     * one.
     */
    private String inname;
    private JSONObject jsonObject;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SocketClient instance;
    /**
     * Receives every message whose inname matches no case in the router; while it is null those
     * messages are dropped.
     */
    SocketCallBack socketCallBack;
    private AsyncHttpClient httpClient;
    private WebSocket mWebSocket;
    private static final String TAG = SocketClient.class.getSimpleName();
    private SendRunnable sendRunnable = null;

    /**
     * Private so that construction goes through getInstance; the context passed on the first call
     * is kept and later used to start LoginActivity.
     */
    private SocketClient(Context context) {
        Log.e(TAG, ":SocketClient():");
        FileHelper.initData(new Date() + ":SocketClient():", "socketclient");
        this.context = context;
        httpClient = AsyncHttpClient.getDefaultInstance();
        sendRunnable = new SendRunnable();
        eventBus = EventBus.getDefault();
        gson  = new Gson();
        // Device id, OS release, app version and brand+model are read once here and reused in
        // every heartbeat.
        deviceId = ((TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        sysver = Build.VERSION.RELEASE + "";
        ver = UpdateUtil.getVersionName(MyApplication.getAppContext());
        model = Build.BRAND + Build.MODEL;
        ScreenListener screenListener = new ScreenListener(MyApplication.getAppContext());
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                LogUtil.myLog(TAG + ":onUserPresent" );
            }

            @Override
            public void onScreenOn() {
                Log.e(TAG, ":onScreenOn():" );
                FileHelper.initData(new Date() + ":onScreenOn():"  , "socketclient");
                // A screen-on event reconnects only after isFirstScOn has been cleared, which
                // happens when the first message arrives, and only while the app is not marked
                // connected.
                if (!isFirstScOn) {
                    if (!MyApplication.isConnect) {
                        initSocket();
                        Log.e(TAG, ":onScreenOn(): isFirstScOn=true, isConnect=true" );
                        FileHelper.initData(new Date() + ":onScreenOn(): isFirstScOn=true, isConnect=true"  , "socketclient");
                    }
                    isFirstScOn = false;
                }
            }

            @Override
            public void onScreenOff() {
                Log.e(TAG, ":onScreenOff():" );
                FileHelper.initData(new Date() + ":onScreenOff():"  , "socketclient");
            }
        });
        // First connection attempt; it returns at once if no user token is stored yet.
        initSocket();
    }

    private boolean isFirstScOn = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread must have a Looper.
     */
    private Handler socketHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 1 runs this object's run() after one second, which reconnects if the
                // network is up.
                case 1:
                    socketHandler.postDelayed(SocketClient.this, 1000);
                    break;
                // What 2 schedules a heartbeat in 20 seconds; SendRunnable sends what 2 again, so
                // the loop repeats until its callbacks and messages are removed.
                case 2:
                    socketHandler.postDelayed(sendRunnable, 20000);
                    break;
            }
        }
    };

    /**
     * Double-checked creation; the context argument only matters on the first call, and later
     * calls return the existing instance unchanged.
     */
    public static SocketClient getInstance(Context context) {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient(context);
                }
            }
        }
        Log.e(TAG, ":getInstance():" );
        FileHelper.initData(new Date() + ":getInstance():"  , "socketclient");
        return instance;
    }

    /**
     * Posted after a failed connect or via message 1; it reconnects only while NetWorkInfoUtil
     * reports a network.
     */
    @Override
    public void run() {
        if (NetWorkInfoUtil.isContent(MyApplication.getAppContext())){
            Log.e(TAG, ":run():" );
            FileHelper.initData(new Date() + ":run():"  , "socketclient");
            initSocket();
        }

    }

    //初始化Socket
    private void initSocket() {
        // The guards run in order: no stored token, a connect already in progress, an open socket,
        // or the isConnect flag; any one of them ends the call without connecting.
        Log.e(TAG, ":initSocket():" );
        FileHelper.initData(new Date() + ":initSocket():"  , "socketclient");
        String token = MyApplication.getAppContext().getSharedPreferences("user_token", Context.MODE_PRIVATE).getString("user_token", "");
        if (TextUtils.isEmpty(token)) {
            Log.e(TAG, ":initSocket():token == null" );
            FileHelper.initData(new Date() + ":initSocket():token == null"  , "socketclient");
            return;
        }
        if (MyApplication.isConnecting) {
            Log.e(TAG, ":initSocket():isConnecting = true" );
            FileHelper.initData(new Date() + ":initSocket():isConnecting = true"  , "socketclient");
            return;
        }
        if (mWebSocket != null && mWebSocket.isOpen()) {
            FileHelper.initData(new Date() + ":initSocket():open = true"  , "socketclient");
            Log.e(TAG, ":initSocket():open = true" );
            return;
        }
        if (MyApplication.isConnect) {
            Log.e(TAG, ":initSocket():isConnect = true" );
            FileHelper.initData(new Date() + ":initSocket():isConnect = true"  , "socketclient");
            return;
        }
        // Set before the asynchronous call so that overlapping triggers (screen-on, retries, send
        // methods) return early until the callback clears it.
        MyApplication.isConnecting = true;
        httpClient.websocket(AllUrLl.rescueUrl, null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(final Exception ex, WebSocket webSocket) {
                // On failure the flags are reset, the heartbeat is cancelled and a retry is posted
                // in two seconds if there is network; without network nothing is scheduled and a
                // later trigger must reconnect.
                if (ex != null) {
                    MyApplication.isConnecting = false;
                    socketHandler.removeCallbacks(sendRunnable);
                    Log.e(TAG, ":onCompleted(): socket error: " + ex.getMessage());
                    FileHelper.initData(new Date() + ":onCompleted(): socket error: " + ex.getMessage()  , "socketclient");
                    if (NetWorkInfoUtil.isContent(MyApplication.getAppContext())) {
                        socketHandler.postDelayed(SocketClient.this, 2000);
                    }else {
                        Log.e(TAG, ":onCompleted():  socket error no network" );
                        FileHelper.initData(new Date() + ":onCompleted():  socket error no network", "socketclient");
                    }

                    MyApplication.isConnect = false;
                } else {
                    // On success isConnecting stays true and isConnect stays false until the
                    // server's "onConnect" message arrives.
                    mWebSocket = webSocket;
                    Log.e(TAG, ":onCompleted():  websockets Completed" );
                    FileHelper.initData(new Date() + ":onCompleted():  websockets Completed"  , "socketclient");
                    mWebSocket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String s) {
                            // Strings that contain "inname" are treated as plain JSON; any other
                            // non-empty string goes through Security.decrypt first.
                            if (!TextUtils.isEmpty(s)&&!s.contains("inname")){
                                s = Security.decrypt(s);
                            }
                            Log.e(TAG, ":onStringAvailable():" + s);
                            FileHelper.initData(new Date() + ":onStringAvailable():" + s, "socketclient");
                            // Clearing this flag lets later screen-on events trigger reconnects.
                            isFirstScOn = false;
                            try {
                                // A parse failure or any exception while routing is caught below
                                // and only logged; the message is lost but the socket stays open.
                                jsonObject = new JSONObject(s);
                                inname = jsonObject.optString("inname");
                                if (!TextUtils.isEmpty(inname)) {
                                    // On "onConnect" the heartbeat loop is reset: old callbacks
                                    // and pending message 2 are removed so that only one loop
                                    // runs, then message 2 starts it, and an immediate heartbeat
                                    // and online report follow.
                                    if (inname.equals("onConnect")) {
                                        MyApplication.isConnecting = false;
                                        MyApplication.isConnect = true;
                                        socketHandler.removeCallbacks(sendRunnable);
                                        socketHandler.removeMessages(2);
                                        socketHandler.sendEmptyMessage(2);
                                        sendHeart();
                                        online();
                                    }
                                    // "onConnect" also reaches this switch, matches no case, and
                                    // is passed to socketCallBack through default.
                                    switch (inname) {
                                        // Each event carries the full decrypted message string for
                                        // subscribers to parse.
                                        case "dispatch_map_driver":
                                            eventBus.post(new EventEntity("dispatch_map_driver", s));
                                            break;
                                        case "dispatch_map":
                                            eventBus.post(new EventEntity("dispatch_map", s));
                                            break;
                                        case "driver_online":
                                            eventBus.post(new EventEntity("driver_online", s));
                                            break;
                                        case "new_order":
                                            EventBus.getDefault().post(new EventEntity("new_order", s));
                                            break;
                                        case "rescueorder_dispatch":
                                            eventBus.post(new EventEntity("rescueorder_dispatch", s));
                                            break;
                                        case "login_out":
                                            // Opens the login screen and passes the whole message
                                            // in the "info" extra.
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            intent.putExtra("info", s);
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            if (socketCallBack != null) {
                                                socketCallBack.getStringCallBack(s);
                                            }
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, ":StringCallback(): error close");
                                FileHelper.initData(new Date() + ":StringCallback(): error close", "socketclient");
                            }
                        }
                    });
                    // The close handler resets both flags but schedules no retry. If the heartbeat
                    // loop is still running, its next sendHeart finds the socket closed and
                    // reconnects through gotoConnect.
                    webSocket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {
                            MyApplication.isConnecting = false;
                            MyApplication.isConnect = false;
                            Log.e(TAG, ":CompletedCallback(): socket close");
                            FileHelper.initData(new Date() + ":CompletedCallback(): socket close" , "socketclient");
                            try {
                                // e can be null on a normal close; the resulting exception is
                                // swallowed so that the final log line still runs.
                                Log.e(TAG, " socket close:" + e.getMessage());
                            } catch (Exception ex) {
                            }
                            Log.e(TAG, "socket close");
                        }
                    });
                }
            }
        });
    }
    


    
    //拒绝接单
    public void comRefuseOrder(String oid) {
        // The message is sent only while the socket is open; otherwise gotoConnect starts a
        // reconnect, and the message is not queued or resent.
        String type = TokenUtil.getType(MyApplication.getAppContext())+"";
        String bid = TokenUtil.getBid(MyApplication.getAppContext());
        // oid is inserted into the JSON text as given, between quotes.
        String info = "{\"inname\":\"comRefuseOrder\",\"data\":{\"oid\":\"" + oid + "\"}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                Log.e(TAG, ":getDispatchMap():" + info);
                FileHelper.initData(new Date() + ":getDispatchMap():" + info  , "socketclient");
                mWebSocket.send(info);
            }else {
                gotoConnect();
            }
        }else {
            gotoConnect();
        }
    }
        //订单地图
    public void getDispatchMap() {
        String type = TokenUtil.getType(MyApplication.getAppContext())+"";
        String bid = TokenUtil.getBid(MyApplication.getAppContext());
        // If no user_id is stored, getBid returns null and the text reads "bid":"null"; a missing
        // type is sent as "-1".
        String info = "{\"inname\":\"dispatch_map\",\"data\":{\"bid\":\"" + bid + "\",\"ev\":\"2\",\"type\":\"" + type + "\"}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                Log.e(TAG, ":getDispatchMap():" + info);
                FileHelper.initData(new Date() + ":getDispatchMap():" + info  , "socketclient");
                mWebSocket.send(info);
            }else {
                gotoConnect();
            }
        }else {
            gotoConnect();
        }
    }
    //订单应答
    public void bossDispatchToDriver(String oid) {
        String info = "{\"inname\":\"bossDispatchToDriver\",\"data\":{\"oid\":\"" + oid + "\"}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                Log.e(TAG, ":getDispatchMap():" + info);
                FileHelper.initData(new Date() + ":getDispatchMap():" + info  , "socketclient");
                mWebSocket.send(info);
            }else {
                gotoConnect();
            }
        }else {
            gotoConnect();
        }
    }
    public void publicRescue(String bid,String oid,String did){
        // Here type is sent as the number 3, while the heartbeat sends it as the string "3".
        String info = "{\"inname\":\"rescueorder_dispatch\",\"data\":{\"bid\":\""+bid+"\",\"oid\":\"" + oid + "\",\"did\":\"" + did + "\",\"type\": 3}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                Log.e(TAG, ":publicRescue():" + info);
                FileHelper.initData(new Date() + ":publicRescue():" + info  , "socketclient");
                mWebSocket.send(info);
            }else {
                gotoConnect();
            }
        }else {
            gotoConnect();
        }
    }
    public void online(){
        // Sent as bytes (a binary frame), and skipped entirely when the socket is not open, with
        // no reconnect attempt.
        String info = "{\"inname\":\"BossOnline\",\"data\":{\"bid\":\"" + getUserId() + "\",\"ev\":\"2\",\"type\": 3}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                mWebSocket.send(info.getBytes());
            }
        }
    }
    /**
     * Cancels a pending reconnect and the heartbeat loop and clears isConnect, but leaves the
     * socket itself open and isConnecting unchanged.
     */
    public void remove() {
        Log.e(TAG, ":remove():" );
        FileHelper.initData(new Date() + ":remove():"  , "socketclient");
        socketHandler.removeCallbacks(this);
        socketHandler.removeCallbacks(sendRunnable);
        socketHandler.removeMessages(2);
        MyApplication.isConnect = false;
    }

    public boolean isOpen() {
        Log.e(TAG, ":isOpen():" );
        FileHelper.initData(new Date() + ":isOpen():"  , "socketclient");
        return mWebSocket != null && mWebSocket.isOpen();
    }

    public void setSocketCallBack(SocketCallBack socketCallBack) {
        this.socketCallBack = socketCallBack;
    }

    public interface SocketCallBack {
        public void getStringCallBack(String info);
    }

    //关闭Socket
    public void socketClose() {
        // After this the socket is closed and mWebSocket is null, so the next send method or
        // heartbeat goes through gotoConnect and builds a new connection.
        Log.e(TAG, "socketclient close");
        remove();
        MyApplication.isConnect = false;
        Log.e(TAG, ":socketClose():" );
        FileHelper.initData(new Date() + ":socketClose():"  , "socketclient");
        if (mWebSocket != null) {
            mWebSocket.close();
            mWebSocket = null;
        }

    }

    /**
     * Cancels the heartbeat before reconnecting; without network no connection attempt is made.
     */
    private void gotoConnect() {
        socketHandler.removeMessages(2);
        socketHandler.removeCallbacks(sendRunnable);
        Log.e(TAG, ":gotoConnect():" );
        FileHelper.initData(new Date() + ":gotoConnect():"  , "socketclient");
        if (NetWorkInfoUtil.isContent(MyApplication.getAppContext())) {
            initSocket();
        }
    }

    /**
     * Each run sends one heartbeat and then sends message 2, which schedules the next run 20
     * seconds later.
     */
    private class SendRunnable implements Runnable {
        @Override
        public void run() {
            sendHeart();//发送心跳
            socketHandler.sendEmptyMessage(2);
        }
    }

    private String sysver;
    private String ver;
    private String deviceId;
    private String model;
    private Gson gson;
    private EventBus eventBus;
    public void sendHeart(){
        // Every field comes from stored preferences or from values captured in the constructor; a
        // missing user_id is sent as an empty string.
        String userId = getUserId();
        //上报当前市
        String cityName = getCity();
        String info = "{\"inname\":\"heartbeat\",\"data\":{\"bid\":\"" + userId + "\",\"city\":\"" + cityName + "\",\"sys\":\"Android\",\"sysver\":\"" +
                "" + sysver + "\",\"ver\":\"" + ver + "\",\"devid\":\"" + deviceId + "\",\"platform\":\"" + model + "\",\"terminal\":\"Manage\"," +
                "\"ev\":\"2\",\"type\": \"3\"}}";
        if (mWebSocket != null) {
            if (mWebSocket.isOpen()) {
                Log.e(TAG, ":sendHeart():" +info);
                FileHelper.initData(new Date() + ":sendHeart():" +info  , "socketclient");
                mWebSocket.send(info);
            } else {
                gotoConnect();
            }
        }else {
            gotoConnect();
        }
    }

    private String getUserId() {
        // Returns "" when no user_id is stored, whereas TokenUtil.getBid returns null.
        String user_id = MyApplication.getAppContext().getSharedPreferences("user_token", Context.MODE_PRIVATE).getString("user_id", "");
        return user_id;
    }

    private String getCity() {
        // Falls back to a fixed default city when no location has been saved.
        String city = MyApplication.getAppContext().getSharedPreferences("location", Context.MODE_PRIVATE).getString("city", "北京市");
        return city;
    }
}
