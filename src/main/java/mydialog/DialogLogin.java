/*
 * Shows a one-button dialog with a message and button label; a click closes it and then calls the
 * optional callback.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

public class DialogLogin {

	public static void showLoinDialog (Context context,String content,String downString,final OnMyDiaologClick click){
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.login_dialog);
        TextView tv_tile=(TextView) dialog.findViewById(R.id.tv_upcontent);
        Button dialog_login=(Button) dialog.findViewById(R.id.dialog_login);
        tv_tile.setText(content);
        dialog_login.setText(downString);
         
        // The listener is attached right after show; both run within this call, before any tap can
        // be processed.
        dialog.show();
       
        dialog_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (click!=null) {
					click.onClick();
				}
				
			}
		});
	}
	
	
public interface OnMyDiaologClick{
	void onClick();
}
	
}
