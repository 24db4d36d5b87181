/*
 * Fills a photo section of a rescue detail screen from picture lists kept in static fields of
 * MyApplication. onCreateView inflates and binds the views. Later the hosting RescueDetailActivity
 * calls setContent, which reads the order type from that activity, runs setView to hide blocks,
 * and gives the lists to grids through two setAdapter overloads. Order type "1" uses pic1 to pic5,
 * pic7, pic8 and pic9; any other type uses pic1 to pic4, with pic3 and pic4 moved into grids 4 and
 * 5. onDestroyView clears the image loader's memory cache and unbinds.
 */
package fragment;

import adapter.NewPhotoAdapter;
import adapter.NewPhotoOtherAdapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.PicBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.MyApplication;

import java.util.List;

import myview.AutoGridView;

import ui.RescueDetailActivity;

public class RescuePhotoFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    @Bind(R.id.tvDiKu)
    TextView tvDiKu;
    @Bind(R.id.tvDiKuMoney)
    TextView tvDiKuMoney;
    @Bind(R.id.realDiKu)
    RelativeLayout realDiKu;
    @Bind(R.id.gridViewDK)
    AutoGridView gridViewDK;
    @Bind(R.id.linear_diku)
    LinearLayout linearDiku;
    @Bind(R.id.tvFuLun)
    TextView tvFuLun;
    @Bind(R.id.tvFuLunMoney)
    TextView tvFuLunMoney;
    @Bind(R.id.realFuLun)
    RelativeLayout realFuLun;
    @Bind(R.id.gridViewFuLun)
    AutoGridView gridViewFuLun;
    @Bind(R.id.real_fulun)
    RelativeLayout realFulun;
    @Bind(R.id.tvTitle1)
    TextView tvTitle1;
    @Bind(R.id.gridView1)
    AutoGridView gridView1;
    @Bind(R.id.ivBottomLine1)
    ImageView ivBottomLine1;
    @Bind(R.id.ivLeftBottomLine1)
    ImageView ivLeftBottomLine1;
    @Bind(R.id.ivIndicator1)
    ImageView ivIndicator1;
    @Bind(R.id.ivLeftTopLine6)
    ImageView ivLeftTopLine6;
    @Bind(R.id.tvTitle6)
    TextView tvTitle6;
    @Bind(R.id.gridView6)
    AutoGridView gridView6;
    @Bind(R.id.ivBottomLine6)
    ImageView ivBottomLine6;
    @Bind(R.id.ivLeftBottomLine6)
    ImageView ivLeftBottomLine6;
    @Bind(R.id.ivIndicator6)
    ImageView ivIndicator6;
    @Bind(R.id.real_card)
    RelativeLayout realCard;
    @Bind(R.id.ivLeftTopLine2)
    ImageView ivLeftTopLine2;
    @Bind(R.id.tvTitle2)
    TextView tvTitle2;
    @Bind(R.id.gridView2)
    AutoGridView gridView2;
    @Bind(R.id.ivBottomLine2)
    ImageView ivBottomLine2;
    @Bind(R.id.ivLeftBottomLine2)
    ImageView ivLeftBottomLine2;
    @Bind(R.id.ivIndicator2)
    ImageView ivIndicator2;
    @Bind(R.id.ivLeftTopLine3)
    ImageView ivLeftTopLine3;
    @Bind(R.id.tvTitle3)
    TextView tvTitle3;
    @Bind(R.id.gridView3)
    AutoGridView gridView3;
    @Bind(R.id.ivBottomLine3)
    ImageView ivBottomLine3;
    @Bind(R.id.ivLeftBottomLine3)
    ImageView ivLeftBottomLine3;
    @Bind(R.id.ivIndicator3)
    ImageView ivIndicator3;
    @Bind(R.id.realTuoche)
    RelativeLayout realTuoche;
    @Bind(R.id.ivLeftTopLine4)
    ImageView ivLeftTopLine4;
    @Bind(R.id.tvTitle4)
    TextView tvTitle4;
    @Bind(R.id.gridView4)
    AutoGridView gridView4;
    @Bind(R.id.ivBottomLine4)
    ImageView ivBottomLine4;
    @Bind(R.id.ivLeftBottomLine4)
    ImageView ivLeftBottomLine4;
    @Bind(R.id.ivIndicator4)
    ImageView ivIndicator4;
    @Bind(R.id.real)
    RelativeLayout real;
    @Bind(R.id.ivLeftTopLine5)
    ImageView ivLeftTopLine5;
    @Bind(R.id.tvTitle5)
    TextView tvTitle5;
    @Bind(R.id.gridView5)
    AutoGridView gridView5;
    @Bind(R.id.ivIndicator5)
    ImageView ivIndicator5;
    /**
     * Refreshed from the activity on every setContent call; setView and the NewPhotoAdapter
     * overload both read it, so it must be set before either runs.
     */
    private String order_type;
    private Drawable img_off;
    private Drawable img_on;
    private NewPhotoAdapter adapter1;
    private NewPhotoOtherAdapter adapter;
    private int num = 1;
    private String isDiKu = "0";
    private String isFuLun = "0";
    private float diKu;
    private float fuLun;
    private String flag;
    public static boolean isHasAddress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's XML layout parameters are not resolved against
        // container.
        View view = View.inflate(getActivity(), R.layout.activity_new_photo, null);
        ButterKnife.bind(this, view);
        return view;
    }
    private int photoCount;

    /**
     * 根据索求类型设置不同的控件显示样式
     */
    private void setView() {
        MyApplication.initImageLoader(getActivity().getApplicationContext());
        img_on = getResources().getDrawable(R.mipmap.choose);
        // A Drawable draws nothing until it has bounds; setting them to the minimum size readies
        // both icons for setCompoundDrawables, which requires bounds.
        img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
        img_off = getResources().getDrawable(R.mipmap.no);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        //除一般救援其他隐藏底库和付轮标题
        if (!TextUtils.equals(order_type, "1")) {
            realDiKu.setVisibility(View.GONE);
            realFuLun.setVisibility(View.GONE);
            realTuoche.setVisibility(View.GONE);
            tvTitle2.setText("施救过程");
            //当施救过程没有值时，隐藏这个快
            if (MyApplication.pic3.size() < 1) {
                real.setVisibility(View.GONE);
            }
        } else {
            //当托车过程没有值时，隐藏这个快
            if (MyApplication.pic4.size() < 1) {
                real.setVisibility(View.GONE);
            }
        }
    }

    //照片墙设置适配器
    public void setContent(String count) {
        // The cast requires the host to be RescueDetailActivity, and the bound views must exist,
        // so call this only between onCreateView and onDestroyView.
        order_type = ((RescueDetailActivity) getActivity()).getOrderType();
        setView();
        if (order_type.equals("1")) {//区分订单类型即区分哪些显示，那些不显示
            setAdapter(MyApplication.pic1, 0, gridView1, ivIndicator1, 2, 3);
            setAdapter(MyApplication.pic2, 1, gridView2, ivIndicator2, 2, 3);
            setAdapter(MyApplication.pic3, 2, gridView3, ivIndicator3, 2, 3);
            if (MyApplication.pic4.size() > 0) {
                setAdapter(MyApplication.pic4, 3, gridView4, ivIndicator4, 2, 3);
            }
            if (MyApplication.pic5.size() > 0) {
                setAdapter(MyApplication.pic5, 4, gridView5, ivIndicator5, 2, 1);
            } else {
                // An empty pic5 gets one blank PicBean so grid 5 still has one cell. The shared
                // static list is changed: an empty pic5 becomes one element, and a second call
                // finds size 1 and adds nothing.
                PicBean tempBean = new PicBean();
                MyApplication.pic5.add(tempBean);
                setAdapter(MyApplication.pic5, 4, gridView5, ivIndicator5, 2, 1);

            }
            //底库
            if (MyApplication.pic7.size() > 0) {
                linearDiku.setVisibility(View.VISIBLE);
                setAdapter(MyApplication.pic7, 0, gridViewDK, 2, 3);
            } else {
                realDiKu.setVisibility(View.GONE);
            }
            //富伦
            if (MyApplication.pic8.size() > 0) {
                realFulun.setVisibility(View.VISIBLE);
                setAdapter(MyApplication.pic8, 1, gridViewFuLun, 2, 4);
                // count is inserted as given: "2" gives 数量2个, and null prints as null.
                tvFuLunMoney.setText("数量" + count + "个");
            } else {
                // Both FuLun containers are hidden when pic8 is empty, but only realFulun is made
                // visible when it has entries.
                realFuLun.setVisibility(View.GONE);
                realFulun.setVisibility(View.GONE);
            }
            if (MyApplication.pic9.size() > 0) {
                // With an empty pic9, realCard keeps the visibility the layout gave it.
                realCard.setVisibility(View.VISIBLE);
                setAdapter(MyApplication.pic9, 5, gridView6, ivIndicator6, 2, 3);
            }

        } else {
            //一般其它救援
            setAdapter(MyApplication.pic1, 0, gridView1, ivIndicator1, 2, 3);
            setAdapter(MyApplication.pic2, 1, gridView2, ivIndicator2, 2, 3);
            if (MyApplication.pic3.size() > 0) {
                // On this path grid 3 and the DK, FuLun and card grids get no adapter.
                setAdapter(MyApplication.pic3, 2, gridView4, ivIndicator4, 2, 3);
            }
            if (MyApplication.pic4.size() > 0) {
                setAdapter(MyApplication.pic4, 3, gridView5, ivIndicator5, 2, 1);
            } else {
                PicBean tempBean = new PicBean();
                MyApplication.pic4.add(tempBean);
                setAdapter(MyApplication.pic4, 3, gridView5, ivIndicator5, 2, 1);
            }
        }
    }

    /**
     * Passes the current order_type into NewPhotoAdapter. The indicator turns to the orange photo
     * icon only for cantrol_type 2, which every call in setContent passes. adapter1 keeps only the
     * latest adapter.
     */
    private void setAdapter(List<PicBean> datas, int index, GridView gridView, ImageView iv, int cantrol_type, int count) {
        adapter1 = new NewPhotoAdapter(getActivity(), datas, index, order_type, cantrol_type, count);
        gridView.setAdapter(adapter1);
        if (cantrol_type == 2) {
            iv.setImageResource(R.mipmap.photo_orange);
        }
    }

    /**
     * Used for the DK and FuLun grids, which have no indicator; this adapter gets no order type.
     */
    private void setAdapter(List<PicBean> datas, int index, GridView gridView, int cantrol_type, int count) {
        adapter = new NewPhotoOtherAdapter(getActivity(), datas, index, cantrol_type, count);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the loader's in-memory images when the view goes away; unbind then nulls every
        // bound field.
        ImageLoader.getInstance().clearMemoryCache();
        ButterKnife.unbind(this);
    }
}
