/*
 * Shows nearby drivers in a list and lets the user dispatch a rescue order to one of them over a
 * socket. Each row's dispatch button first checks connectivity. It then opens a progress dialog
 * and sends bid, oid and that row's user_id through SocketClient. The reply is expected in
 * dispachCallBack, which closes the dialog, parses the JSON and posts a result code to the
 * handler. The handler turns each code into a toast, and on success it also finishes the hosting
 * activity. The type value is stored but never read here.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.RescutDriverBean;
import bean.ScoketDis;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mydialog.HintDialog1;

import utils.ImageLoaderOptions;
import utils.JsonUtil;
import utils.NetWorkInfoUtil;
import utils.SocketClient;
import utils.ToastUtils;

public class Rescut_DriverAdapter extends BaseAdapter {
    private ArrayList<RescutDriverBean.IsDriverInfo> list = new ArrayList<RescutDriverBean.IsDriverInfo>();
    private Activity mActivity;
    private HintDialog1 hintDialog;
    private String bid, type, oid;

    public Rescut_DriverAdapter(Activity mActivity, ArrayList<RescutDriverBean.IsDriverInfo> lists, String bid, String type, String oid) {
        super();
        this.mActivity = mActivity;
        this.list = lists;
        this.bid = bid;
        this.type = type;
        this.oid = oid;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so the list draws nothing instead
        // of failing on null.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Message codes shared by the click listener, dispachCallBack and the handler; each what value
     * selects one branch in handleMessage.
     */
    private final int FAILURE = 0;
    private final int SUCCESS = 1;
    private final int NO_NET = 2;
    /**
     * This handler is created without an explicit Looper, so it binds to the thread that builds
     * the adapter, normally the main thread. Toasts and finish() then run there, whichever thread
     * delivers the socket reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SUCCESS) {
                ToastUtils.showToast(mActivity, "派工成功");
                mActivity.finish();
            } else if (msg.what == FAILURE) {
                ToastUtils.showToast(mActivity, (String) msg.obj);
            } else if (msg.what == NO_NET) {
                ToastUtils.showToast(mActivity, "请确认您的网络是否正常!");
            }
        }

        ;
    };

    /**
     * Sends the dispatch over the socket; its answer comes back to dispachCallBack.
     */
    public void mySocket(String did) {
        SocketClient.getInstance(mActivity).publicRescue(bid, oid, did);
    }

    /**
     * The latest progress dialog is dismissed first, even when r is null, and a null reply then
     * shows nothing. A status of "1" posts SUCCESS. Any other status, including null, posts
     * FAILURE with the server's info text as the toast message.
     */
    public void dispachCallBack(String r) {
        if (hintDialog != null) {
            hintDialog.dismissDialog1();
        }
        if (r != null) {
            ScoketDis bean1 = JsonUtil.json2Bean(r, ScoketDis.class);
            String tempStatus = bean1.status;
            if ("1".equals(tempStatus)) {
                Message msg = handler.obtainMessage(SUCCESS);
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage(FAILURE);
                msg.obj = bean1.info;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.dispatch_dispatch_item, null);
        }
        // The holder lives in the view's tag, so recycled rows skip the findViewById lookups.
        ViewHodler holder = ViewHodler.getHolder(convertView);
        holder.driver_name.setText(list.get(position).true_name);
        holder.drver_distance.setText("距" + list.get(position).distance + "km");
        holder.tel.setText(list.get(position).mobile_num);
        ImageLoader.getInstance().displayImage(list.get(position).head_pic, holder.body_head,
                ImageLoaderOptions.yuan_options2);
        holder.dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With no connection, no dialog opens and nothing is sent; NO_NET only produces a
                // toast.
                if (!NetWorkInfoUtil.isContent(mActivity)) {
                    Message msg = handler.obtainMessage(NO_NET);
                    handler.sendMessage(msg);
                    return;
                }
                // Each click replaces the field with a fresh dialog, so dispachCallBack dismisses
                // only the one from the most recent click.
                hintDialog = new HintDialog1(mActivity);
                hintDialog.showHintDialog("派工中");
                // position is final, so the listener reads the row it was bound for; that driver's
                // user_id becomes the did argument.
                mySocket(list.get(position).user_id);
            }
        });
        return convertView;
    }

    static class ViewHodler {
        ImageView body_head;
        TextView dispatch;
        TextView drver_distance;
        TextView tel;
        TextView driver_name;
        View view;

        public ViewHodler(View convertView) {
            super();
            body_head = (ImageView) convertView.findViewById(R.id.body_head);
            dispatch = (TextView) convertView.findViewById(R.id.dispatch);
            drver_distance = (TextView) convertView.findViewById(R.id.drver_distance);
            tel = (TextView) convertView.findViewById(R.id.tel);
            driver_name = (TextView) convertView.findViewById(R.id.driver_name);
        }

        public static ViewHodler getHolder(View convertView) {
            ViewHodler holder = (ViewHodler) convertView.getTag();
            if (holder == null) {
                holder = new ViewHodler(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
