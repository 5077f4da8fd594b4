/*
 * Base list adapter over a list of BaseModel items; subclasses supply getView. getCount, getItem
 * and getItemId read the list set by setList.
 */
package com.mibedor.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类只需实现 getView。
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setList is called.
     */
    protected List<? extends BaseModel> mList = new ArrayList<BaseModel>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<? extends BaseModel> list) {
        // Only stores the reference; the caller must notify the adapter for the list view to
        // redraw.
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }
}
