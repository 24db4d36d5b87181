/*
 * Shows a list of pictures as cells with a failure label and an offset label, using one camera_all
 * image as the placeholder for empty, failed and loading states. The cell count follows the same
 * isFirst rule as NewPhotoAdapter but with a fixed limit of three, and every bind inflates a new
 * row.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PicBean;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewPhotoOtherAdapter extends BaseAdapter {


    /**
     * While true the cell count equals the picture count; when false one extra cell is offered
     * until there are three pictures.
     */
    public boolean isFirst=true;

    private List<PicBean> datas;

    private LayoutInflater inflater;


    private String token;
    private boolean isShow;
    private String orderId;
    private int current;

    private String order_type;
    private int type;
    private int count;
    private Context context;
    public NewPhotoOtherAdapter(Context context, List<PicBean> datas, int current, int type,int count) {
        this.context=context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        loader=ImageLoader.getInstance();
        this.current=current;
        this.order_type=order_type;
        this.type=type;
        this.count=count;
        // Built once here and shared by every row, so all cells show the same placeholder whatever
        // current or type hold.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.camera_all)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.camera_all) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.mipmap.camera_all) // 设置图片在下载期间显示的图片
                .build();
    }

    @Override
    public int getCount() {
        if(isFirst){
            return datas.size();
        }else{
            // Two pictures give 3 cells, the third with no item behind it; three or more give the
            // list size.
            return datas.size()>=3?datas.size():datas.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    ImageView iv=null;
    private DisplayImageOptions options;
    private ImageLoader loader;
    TextView tvFail=null;
    TextView tvOffest=null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used.
            View view=inflater.inflate(R.layout.adapter_photo_item, null);
        iv= (ImageView) view.findViewById(R.id.iv);
        tvFail = (TextView) view.findViewById(R.id.tvFail);
        tvOffest = (TextView) view.findViewById(R.id.tvOffest);

        try {
            // The extra cell's position is past the list end, so get throws and the catch leaves
            // that row with layout defaults.
            final PicBean bean=datas.get(position);

            loader.displayImage(bean.path, iv,options);
            // Status -1 shows the failure label only; otherwise offsets "1" shows the offset
            // label, and a null offsets ends in the catch.
            if(bean.status==-1){
                tvFail.setVisibility(View.VISIBLE);
                tvOffest.setVisibility(View.GONE);
            }else{
                tvFail.setVisibility(View.GONE);
                if(bean.offsets.equals("1")){
                    tvOffest.setVisibility(View.VISIBLE);
                }else{
                    tvOffest.setVisibility(View.GONE);
                }

            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }catch(Exception e){
            Log.e("tag", "error:"+e.getMessage());
        }
        return view;
    }




    class ViewHolder{
        ImageView iv;
        public ViewHolder(View itemView) {
            iv= ButterKnife.findById(itemView, R.id.iv);
        }
    }



    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<PicBean> getDatas() {
        return datas;
    }

}
