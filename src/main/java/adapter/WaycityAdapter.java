/*
 * Lists via cities with a tips header at position 0 and a city row at every later position.
 * Positions map straight to indexes of datas, so the header takes slot 0 and the string at index 0
 * is never shown. The last city row is drawn without its arrow.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

public class WaycityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> datas;

    public WaycityAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        //根据position指定显示什么类型的item
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1, which only position 0 gets, inflates the tips layout; any other type
        // inflates the city layout.
        return i == 1 ? new TipsViewHolder(View.inflate(context, R.layout.item_way_city_tips, null)) : new CityViewHolder(View.inflate(context, R.layout.item_way_city, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CityViewHolder) {
            ((CityViewHolder) viewHolder).tvCity.setText(datas.get(i));
            // The last row gets a plain color background in place of the arrow. Other rows get
            // back the arrow drawable saved when their holder was created. That restore is needed
            // because a holder that once showed the last row can be recycled for a middle row.
            if (i == datas.size() - 1) {
                ((CityViewHolder) viewHolder).ivArrow.setBackgroundResource(R.color.fafa);
            } else {
                ((CityViewHolder) viewHolder).ivArrow.setBackgroundDrawable(((CityViewHolder) viewHolder).arrowBackground);
            }
        }
    }

    public class TipsViewHolder extends RecyclerView.ViewHolder {

        public TipsViewHolder(View view) {
            super(view);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArrow;
        TextView tvCity;
        Drawable arrowBackground;

        /**
         * arrowBackground is read before any bind changes the background, so it holds the layout's
         * original arrow.
         */
        public CityViewHolder(View view) {
            super(view);
            tvCity = (TextView) view.findViewById(R.id.tv_city);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            arrowBackground = ivArrow.getBackground();
        }
    }
}
