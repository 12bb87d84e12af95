/*
 * Feeds an expandable list of provinces and their cities. Each group is a name from provinceLists,
 * and that name is the key into areaMaps for the province's child models. Group rows show the name
 * and an arrow that points down when the group is expanded. Child rows show the city and a mark
 * whose visibility follows the model's isSelectable flag. setSelected only changes that flag, so
 * the mark updates the next time the list asks for that row's view.
 */
package com.welvatro.zczj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.common.MyConstants;
import com.welvatro.zczj.model.AreaExpandChildModel;

import java.util.List;
import java.util.Map;

public class AreaExpandAdapter extends BaseExpandableListAdapter {

    Context mContext = null;
    Map<String, List<AreaExpandChildModel>> areaMaps = null;
    List<String> provinceLists = null;
    GroupHolder groupHolder = null;
    ChildHolder childHolder = null;

    public AreaExpandAdapter(Context mContext, Map<String,
            List<AreaExpandChildModel>> areaMaps, List<String> provinceLists) {
        this.mContext = mContext;
        this.areaMaps = areaMaps;
        this.provinceLists = provinceLists;
    }

    @Override
    public int getGroupCount() {
        // Counts the map's entries, but every lookup goes through provinceLists by index, so both
        // must hold the same provinces for each group position to resolve.
        return areaMaps.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return areaMaps.get(provinceLists.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the province's list of child models, not its name.
        return areaMaps.get(provinceLists.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return areaMaps.get(provinceLists.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because only the child position is used, and hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no holder is reused;
        // groupHolder only refers to the latest row built.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_area_group, null, false);
        groupHolder = new GroupHolder();
        groupHolder.initView(convertView, groupPosition, isExpanded);
        convertView.setTag(groupHolder);
        if (isExpanded) {
            // The arrow drawables come from the resources of MyConstants.mainActivity, not from
            // mContext, so that activity must be set before any group is drawn.
            groupHolder.imageIV.setImageDrawable(MyConstants.mainActivity.getResources().getDrawable(R.mipmap.arrow_down));
        } else {
            groupHolder.imageIV.setImageDrawable(MyConstants.mainActivity.getResources().getDrawable(R.mipmap.arrow_choose));

        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_area_child, null, false);
        childHolder = new ChildHolder();
        childHolder.initView(convertView, groupPosition, childPosition);
        convertView.setTag(childHolder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets or clears the flag on one city by group and child index. It does not notify the list,
     * so the mark changes only after the list redraws.
     */
    public void setSelected(int groupPosition, int childPosition, boolean isSelectable) {
        AreaExpandChildModel areaExpandChildModel = areaMaps.get(provinceLists.get(groupPosition)).get(childPosition);
        if (isSelectable) {
            areaExpandChildModel.setSelectable(true);
        } else {
            areaExpandChildModel.setSelectable(false);
        }
    }

    class GroupHolder {
        TextView groupContentTV;
        ImageView imageIV;

        private void initView(View view, int groupPosition, boolean isExpanded) {
            groupContentTV = (TextView) view.findViewById(R.id.tv_listItem_area_group);
            groupContentTV.setText(provinceLists.get(groupPosition));
            imageIV = (ImageView) view.findViewById(R.id.iv_listItem_area_group);
        }
    }

    class ChildHolder {
        TextView childContentTV;
        ImageView selectedIV;

        private void initView(View view, int groupPosition, int childPosition) {
            childContentTV = (TextView) view.findViewById(R.id.tv_listItem_area_child);
            selectedIV = (ImageView) view.findViewById(R.id.iv_listItem_area_child_selected);
            AreaExpandChildModel childModel = areaMaps.get(provinceLists.get(groupPosition)).get(childPosition);
            childContentTV.setText(childModel.getCity());
            // A true isSelectable shows the selected image; false hides it with GONE, so it takes
            // no space in the row.
            if (childModel.isSelectable()) {
                selectedIV.setVisibility(View.VISIBLE);
            } else {
                selectedIV.setVisibility(View.GONE);
            }
        }
    }
}
