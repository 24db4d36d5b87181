package adapter;

import android.content.Context;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.SourceType;

/**
 * Goods source types for the source type picker; each row shows the type name.
 */
public class SourceTypeAdapter extends ComTypeAdapter {

    public SourceTypeAdapter(List<SourceType.Source> datas, Context context) {
        super(context, datas, R.layout.comtype_item, R.id.tv);
    }

    @Override
    protected CharSequence text(int position) {
        return ((SourceType.Source) datas.get(position)).name;
    }
}
