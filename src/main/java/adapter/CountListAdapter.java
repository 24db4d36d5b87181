/*
 * Shows wallet entries as an expandable list grouped by day: groupStr only sets the number of
 * groups, and data holds the entries for each group at the same index. A group header takes its
 * date and day total from the first entry of its group, and each child shows time, order type,
 * driver name, and either the amount or a status label. Tapping a child opens RescueDetailActivity
 * with that entry's id.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CountBean;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;

import ui.RescueDetailActivity;

import utils.DateUtil;

public class CountListAdapter extends BaseExpandableListAdapter {

    /**
     * One entry list per group, indexed like groupStr; each list needs at least one entry because
     * the header reads index 0.
     */
    private ArrayList<ArrayList<CountBean.AllInfo.Wallet_List>> data;
    private ArrayList<String> groupStr;

    private LayoutInflater inflater;
    private Context context;
    private ExpandableListView expandLv;

    public CountListAdapter(ExpandableListView expandLv, Context context, ArrayList<String> keysList, ArrayList<ArrayList<CountBean.AllInfo.Wallet_List>> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupStr = keysList;
        this.data = data;
        this.expandLv = expandLv;
    }

    @Override
    public int getGroupCount() {
        return groupStr.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's entry list, not its key string.
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(
                    R.layout.count_group_item, null);
            groupHolder.dateTv = (TextView) convertView.findViewById(R.id.list_date);
            groupHolder.countMoneyTv = (TextView) convertView.findViewById(R.id.allmoney);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // A clickable header handles its own taps, so they do not reach the ExpandableListView's
        // expand and collapse handling.
        convertView.setClickable(true);
        // Header date and day income come from the first entry, so every entry in a group is
        // expected to share them.
        CountBean.AllInfo.Wallet_List tempData = data.get(groupPosition).get(0);
        // start_time holds seconds; multiplying by 1000 gives milliseconds for formatting.
        long time = 1000 * Long.parseLong(tempData.start_time);
        String aa = DateUtil.myFormat(time);
        if (aa != null) {
            Log.e("tag", "getGroupView: " + aa);
            // Characters 8 to 10 of the formatted time are shown before the weekday, so this
            // relies on the layout of DateUtil.myFormat's output and needs at least 11 characters.
            groupHolder.dateTv.setText(aa.substring(8, 11) + " " + DateUtil.getWeek(1000 * Long.parseLong(tempData.start_time)));
        }
        groupHolder.countMoneyTv.setText("共" + tempData.the_day_income + "元");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(
                    R.layout.count_child_item, null);
            childHolder.typeTv = (TextView) convertView.findViewById(R.id.list_type);
            childHolder.timeTv = (TextView) convertView.findViewById(R.id.list_time);
            childHolder.moneyTv = (TextView) convertView.findViewById(R.id.list_money);
            childHolder.tvStatus = (TextView) convertView.findViewById(R.id.list_status);
            childHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.real = (RelativeLayout) convertView.findViewById(R.id.real);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        CountBean.AllInfo.Wallet_List tempData = data.get(groupPosition).get(childPosition);
        long time = 1000 * Long.parseLong(tempData.start_time);
        String aa = DateUtil.myFormat(time);
        if (aa != null) {
            // Characters 11 to 16 of the same formatted text give the child's time.
            childHolder.timeTv.setText(aa.substring(11, 17));
        }
        // order_type must parse as an int; see setType for which values get a label.
        setType(Integer.parseInt(tempData.order_type), childHolder.typeTv);
        childHolder.tvName.setText(tempData.driver_name);
        childHolder.moneyTv.setText("+" + tempData.order_amount);

        // Statuses "1" and "2" show the status label in place of the amount; any other status
        // shows the amount.
        if (tempData.order_status.equals("1") || tempData.order_status.equals("2")) {
            childHolder.tvStatus.setVisibility(View.VISIBLE);
            childHolder.moneyTv.setVisibility(View.GONE);
        } else {
            childHolder.tvStatus.setVisibility(View.GONE);
            childHolder.moneyTv.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind; the listener captures both positions and reads the entry's id
        // only when tapped.
        childHolder.real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RescueDetailActivity.class);
                intent.putExtra("id", data.get(groupPosition).get(childPosition).id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ChildHolder {
        TextView typeTv, timeTv, moneyTv, tvStatus, tvName;
        RelativeLayout real;
    }

    class GroupHolder {
        TextView dateTv;
        TextView countMoneyTv;
    }

    /**
     * Writes a fixed label for order types 1 to 4; any other value leaves the text untouched, so a
     * recycled row keeps the previous row's label.
     */
    private void setType(int index, TextView textView) {
        switch (index) {

            case 1:
                textView.setText("拖车");
                break;

            case 2:
                textView.setText("换胎");
                break;

            case 3:
                textView.setText("送油");
                break;

            case 4:
                textView.setText("搭电");
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
