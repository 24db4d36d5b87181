/*
 * Reacts to connectivity broadcasts by keeping HomeActivity's static socketClient in step with the
 * network. When a network is available and a token is stored, it creates the client if needed and
 * sends a heartbeat. Otherwise it shows a toast and closes any existing client.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ixvevik.HomeActivity;

import java.util.Date;

import utils.FileHelper;
import utils.SocketClient;
import utils.TokenUtil;

public class NetWorkReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				  .getSystemService(Context.CONNECTIVITY_SERVICE);  
		  NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
		  NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
		  if (activeNetInfo != null&&activeNetInfo.isAvailable()) {  
			  // Without a stored token nothing is sent or logged, even though the network is up.
			  if(!TextUtils.isEmpty(TokenUtil.getToken(context))){
	              
	              if(HomeActivity.socketClient == null){
	            	  HomeActivity.socketClient = SocketClient.getInstance(context);
	              }
	              
	          //调用发送心跳的方法
	              HomeActivity.socketClient.sendHeart();
	          		Log.e("socket", "onReceive: net again");
			  FileHelper.initData(new Date()+"  net again","manager");}
		  }else {
			  Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
			  if(HomeActivity.socketClient != null){
				  HomeActivity.socketClient.socketClose();
			  }
			  
		  }  
		    
		
	}
	
}
