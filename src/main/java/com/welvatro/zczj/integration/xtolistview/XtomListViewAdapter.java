/*
 * Renders a list of strings for XtomListViewActivity and reuses rows through MyHolder. When the
 * list is empty, it returns a single row built by the base adapter's getEmptyView.
 */
package com.welvatro.zczj.integration.xtolistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.zczj.R;
import com.welvatro.zczj.base.BaseAdapter;

import java.util.List;

public class XtomListViewAdapter extends BaseAdapter{
    MyHolder mHolder;
    List <String> mLists=null;

    public XtomListViewAdapter(Context mContext, List<String> mLists) {
        super(mContext);
        this.mLists = mLists;
    }

    @Override
    public int getCount() {
        // Reports one row when the list is empty so that row can hold the empty view; for example,
        // 0 items give 1 row and 3 items give 3.
        return mLists.size()==0?1:mLists.size();
    }
    @Override
    public boolean isEmpty() {
        // A null list counts as empty here.
        return (mLists == null ? 0 : mLists.size()) == 0;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        if(isEmpty()){										//列表为空时显示的view
            view=getEmptyView(parent);
        }else{												//列表不为空时显示的view
            // A recycled row keeps its holder in its tag, so findViewById runs only for newly
            // inflated rows.
            if (convertView == null) {
                mHolder=new MyHolder();
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_xtom_listview,null, false);
                mHolder.contentTV=(TextView)convertView.findViewById(R.id.tv_listItem_xtomListView_content);
                convertView.setTag(mHolder);
            }else{
                mHolder=(MyHolder)convertView.getTag();
            }

            mHolder.contentTV.setText(mLists.get(position));
            view=convertView;
        }
        return view;
    }
    class MyHolder {
        TextView contentTV;
    }
}
