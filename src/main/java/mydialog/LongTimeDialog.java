/*
 * Shows a centered item whose text comes from the caller. Tapping it posts a delete request built
 * from the token and id given to the constructor, closes the dialog, and then calls the registered
 * SureListner. The request runs asynchronously and its callbacks ignore the response, so the
 * listener runs right after sending, not after the server answers.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import dralebex.AllUrLl;

import utils.StringUtil;

public class LongTimeDialog {
    private Context context;
    private String token,id;
    private  SureListner listner;

    public LongTimeDialog(Context context,String token,String id) {
        this.context=context;
        this.token=token;
        this.id=id;
    }
    public void showDialog(String desstring){
        final Dialog dialog=new Dialog(context, R.style.FullHeightDialog);
        View view= View.inflate(context,R.layout.long_time_dialog,null);
        dialog.setContentView(view);
        TextView delete= (TextView)view.findViewById(R.id.delete);
        delete.setText(desstring);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is: request queued, dialog closed, listener told. A null listener is
                // skipped.
                deletEmail();
                dialog.dismiss();
                if(listner!=null){
                    listner.OnSureListner();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The 280 and 50 pass through StringUtil.dip2px before being set as the window size.
        lp.width= StringUtil.dip2px(context,280); // 宽度
        lp.height=StringUtil.dip2px(context,50);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    public void setOnSureListner(SureListner listner2){
        listner=listner2;
    }
    public  interface  SureListner{
        public void OnSureListner();
    }
    /**
     * 删除邮件
     */
    private void deletEmail(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("user_token", token);
        params.addBodyParameter("id", id);
        // The secret is Security.MD5 applied to token, id and Security.url concatenated in that
        // order, then lowercased.
        String secreat= Security.MD5(token+id+Security.url).toLowerCase();
        params.addBodyParameter("secret", secreat);
        // The 5000 is the xUtils HttpUtils timeout in milliseconds.
        HttpUtils utils=new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.deleteEmail, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
}
