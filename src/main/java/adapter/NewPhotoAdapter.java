/*
 * Shows the pictures of one photo category of an order as cells, each with its image, a failure
 * label and an offset label, and opens PhotoActivity when a picture is tapped. The constructor
 * stores the order type and the category index current, then builds display options whose
 * placeholder image depends on that pair. getCount uses isFirst and count to decide whether one
 * extra cell past the pictures is offered. getPicType turns the same order type and index into the
 * title sent to PhotoActivity. The picture list is held by reference and exposed through getDatas,
 * so changes made through it are what the next bind shows.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixvevik.PhotoActivity;

import bean.PicBean;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片列表适配器
 */
public class NewPhotoAdapter extends BaseAdapter {

    private static final int ADD_DES=9;


    /**
     * While true the cell count equals the picture count; once a caller sets it false, getCount
     * may add one extra cell.
     */
    public boolean isFirst=true;
    public  boolean first=true;

    private List<PicBean> datas;

    private LayoutInflater inflater;


    private ImageLoader loader;
    private boolean isShow;
    private DisplayImageOptions options;
    /**
     * Category index: picks the placeholder in initOptions and the title in getPicType, and is
     * sent to PhotoActivity as "current".
     */
    private int current;
    private String orderId;

    /**
     * Order types "1" to "4" have cases in initOptions; getPicType treats "1" apart from every
     * other value.
     */
    private String order_type;
    private int type;
    /**
     * Upper limit on the number of cells while isFirst is false.
     */
    private int count;
    private Context context;
    public NewPhotoAdapter(Context context, List<PicBean> datas, int current, String order_type, int type, int count) {
        this.context=context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        loader=ImageLoader.getInstance();
        this.current=current;
        this.order_type=order_type;
        this.type=type;
        // initOptions switches on order_type, so it must run after order_type is assigned; a null
        // order_type makes the string switch throw NullPointerException.
        initOptions(current);
        this.count=count;
    }





    @Override
    public int getCount() {

        if(isFirst){
            return datas.size();
        }else{
            // Adds one cell past the last picture until the list reaches count; with count 3, two
            // pictures give 3 cells and three or more give exactly the picture count.
            return datas.size()>=count?datas.size():datas.size()+1;
        }

    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below datas.size(); the extra cell has no item behind it.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Shared by all getView calls and overwritten on each call with the row just inflated; the
     * click listener captures bean, not these fields.
     */
    ImageView iv=null;
    TextView tvFail=null;
    TextView tvOffest=null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            // 每次都重新加载布局
            if (true) {
                // A fresh row is inflated on every call and convertView is never reused; the
                // holder set as tag has no fields filled and is not read.
                ViewHolder holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.adapter_photo_item, null);
                iv = (ImageView) convertView.findViewById(R.id.iv);
                tvFail = (TextView) convertView.findViewById(R.id.tvFail);
                tvOffest = (TextView) convertView.findViewById(R.id.tvOffest);
                convertView.setTag(holder);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
            }

        try {
            // For the extra cell the position equals datas.size(), so get throws and the catch
            // logs it; that row keeps its layout defaults with no image and no listener.
            final PicBean bean=datas.get(position);

            // options comes from initOptions and stays null when no case matched there.
            loader.displayImage(bean.path, iv,options);

// Status -1 shows only the failure label; otherwise the offset label appears when offsets is "1".
// A null offsets throws here and ends in the catch.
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
                    // Sends the order type, the category index, its title from getPicType and this
                    // picture's path; bean is final, so each row's listener keeps its own picture.
                    Intent intent=new Intent(context, PhotoActivity.class);
                    intent.putExtra("type",order_type);
                    intent.putExtra("current",current);
                    intent.putExtra("title",getPicType());
                    intent.putExtra("url",bean.path);
                    context.startActivity(intent);
                }
            });
        }catch(Exception e){
            // Any failure while binding is only logged, and the row is still returned.
            Log.e("tag", "error:"+e.getMessage());
        }
        return convertView;
    }


    /**
     * getView attaches this holder as the tag but reads its views through the adapter fields, so
     * these fields stay unset.
     */
    class ViewHolder{
        ImageView iv;
        TextView tvFail;
        TextView tvOffest;
    }

    /**
     * For each case the same image serves the empty-URI, failed-load and loading states, with
     * memory and disk caching on. Type "1" has indices 0 to 5 and types "2" to "4" have 0 to 3.
     * Index 0 always uses photo_trailer1 and the last index workorder.
     */
    private  void initOptions(int index) {
        Log.e("tag", "order_type:"+order_type+" index:"+index);
        // Any other order type, or an index outside its cases, leaves options null.
        switch (order_type) {
            // Only type "1" has the arriving-trailer image at index 2 and a second workorder index
            // at 5.
            case "1":
                switch (index) {
                    case 0:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_trailer1)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_trailer1) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_trailer1) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 1:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_assist_trailer)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_assist_trailer) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_assist_trailer) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 2:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_arriving_trailer)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_arriving_trailer) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_arriving_trailer) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 3:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_destination)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_destination) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_destination) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 4:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.workorder)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.workorder) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.workorder) // 设置图片在下载期间显示的图片
                                .build();

                        break;
                    case 5:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.workorder)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.workorder) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.workorder) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                }
                break;

            // Types "2", "3" and "4" share one index layout and differ only at index 1, which uses
            // photo_assist_tire, photo_assist_oil and photo_assist_electricity.
            case "2":

                switch (index) {
                    case 0:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_trailer1)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_trailer1) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_trailer1) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 1:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_assist_tire)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_assist_tire) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_assist_tire) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 2:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_destination)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_destination) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_destination) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 3:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.workorder)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.workorder) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.workorder) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                }
            break;
            case "3":
                switch (index) {
                    case 0:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_trailer1)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_trailer1) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_trailer1) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 1:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_assist_oil)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_assist_oil) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_assist_oil) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 2:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_destination)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_destination) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_destination) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 3:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.workorder)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.workorder) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.workorder) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                }
                break;
            case "4":
                switch (index) {
                    case 0:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_trailer1)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_trailer1) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_trailer1) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 1:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_assist_electricity)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_assist_electricity) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_assist_electricity) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 2:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.photo_destination)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.photo_destination) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.photo_destination) // 设置图片在下载期间显示的图片
                                .build();
                        break;
                    case 3:
                        options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .showImageForEmptyUri(R.mipmap.workorder)// 设置图片Uri为空或是错误的时候显示的图片
                                .showImageOnFail(R.mipmap.workorder) // 设置图片加载/解码过程中错误时候显示的图片
                                .showImageOnLoading(R.mipmap.workorder) // 设置图片在下载期间显示的图片
                                .build();
                        break;

                }
                break;
            default:
                break;
        }
    }



    /**
     * Returns the list the adapter reads, not a copy; notifyDataSetChanged must follow a change
     * for the cells to update.
     */
    public List<PicBean> getDatas() {
        return datas;
    }


    /**
     * Type "1": 0 rescue scene, 1 loading finished, 2 arrived at tow destination, 3 destination
     * scene, 4 work order, 5 frame number. Any other type: 0 rescue scene, 1 rescue process, 2
     * destination scene, 3 and 4 work order. An index with no case returns the empty string.
     */
    public String getPicType(){
        String type="";
        // equals is called on order_type itself, so a null order type throws here instead of
        // reaching the else branch.
        if(order_type.equals("1")){
            switch (current) {
                case 0:
                   type="救援现场";
                    break;
                case 1:
                    type="完成装车";

                    break;
                case 2:
                    type="到达拖车目的地";
                    break;
                case 3:
                    type="目的地场景";
                    break;
                case 4:
                    type="工单";
                    break;
                case 5:
                    type="车架号";
                    break;
            }
        }else{
            switch (current) {
                case 0:
                    type="救援现场";
                    break;
                case 1:
                    type="施救过程";
                    break;
                case 2:
                    type="目的地场景";
                    break;
                case 3:
                    type="工单";
                    break;
                case 4:
                    type="工单";
                    break;
            }
        }

        return type;
    }
}
