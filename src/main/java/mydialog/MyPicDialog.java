/*
 * Offers a two-choice dialog; tapping the pic or camer item closes it and then calls OnPic or
 * OnCamer on the registered listener.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

public class MyPicDialog {
    private Context context;
    private  SureListner listner;

    public MyPicDialog(Context context) {
        this.context=context;
    }
    public void showPic(){
        // A new Dialog is built on each showPic, so calls share no window state.
        final Dialog dialog=new Dialog(context, R.style.FullHeightDialog);
        View view= View.inflate(context,R.layout.diaolog_choosepic,null);
        dialog.setContentView(view);
        TextView pic= (TextView)view.findViewById(R.id.pic);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // There is no null check here, so setOnSureListner must be called before the user
                // can tap either item.
                listner.OnPic();
            }
        });
        TextView camer= (TextView)view.findViewById(R.id.camer);
        camer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listner.OnCamer();
            }
        });
        dialog.show();
    }
    public void setOnSureListner(SureListner listner2){
        listner=listner2;
    }
    public  interface  SureListner{
        public void OnPic();
        public void OnCamer();
    }
}
