/*
 * Feeds a RecyclerView with group members whose screen names match a search string. The adapter
 * holds a member list and a displayed list. getFilter's ArrayFilter builds a new displayed list
 * from the members, publishes it into mData and the base adapter, and posts the match count on the
 * event bus as no_conversation_find.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.support.annotation.NonNull;
import android.widget.Filter;
import android.widget.Filterable;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.commune.data.model.GroupUser;
import com.nd.hy.android.commune.data.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

public class LocationGroupPerSearchAdapter extends CommonRcvAdapter<SearchBase> implements Filterable {

    List<SearchBase> mData;
    List<GroupUser> mSimpleUserList;
    private final Object mLock = new Object();
    private ArrayFilter mFilter = null;
    /**
     * mData is the list shown and counted, and mSimpleUserList is what the filter searches. data
     * may be null, which gives a count of zero until the first filter result.
     */
    public LocationGroupPerSearchAdapter(List<GroupUser> list, List<SearchBase> data) {
        super(data);
        mSimpleUserList = list;
        mData = data;
    }

    public void setmSimpleUserList(List<GroupUser> list) {
        mSimpleUserList = list;
    }

    @NonNull
    @Override
    public AdapterItem<SearchBase> getItemView(Object type) {
        AdapterItem searchItem = null;
        // The view is chosen by the string from getItemViewType; search_friend_item is the only
        // type this filter produces.
        switch ((String) type) {
            case "search_friend_item":
                searchItem = new LocationSearchPersonItem();
                break;
        }

        return searchItem;
    }

    @Override
    public Object getItemViewType(SearchBase o) {
        return o.getDataType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Filter getFilter() {
        // A single ArrayFilter is created on first use and reused after that.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    //数据过滤查询
    class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // With no member list the filter returns null, and publishResults then leaves the
            // current data untouched.
            if (mSimpleUserList == null){
                return null;
            }
            FilterResults filterResults = new FilterResults();
            // An empty query yields an empty list rather than all members, and it posts no event.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    List<SearchBase> groupList = new ArrayList<>();
                    filterResults.values = groupList;
                    filterResults.count = groupList.size();
                }
            } else {
                // Matching is a case-insensitive substring test on the screen name. For example,
                // the query "An" becomes "an" and matches "Diana". Null members and blank names
                // are skipped.
                String prefixString = prefix.toString().toLowerCase();
                List<SearchBase> newValues = new ArrayList<>();

                // 搜索好友
                if (mSimpleUserList != null) {
                    final int count = mSimpleUserList.size();
                    for (int i = 0; i < count; i++) {
                        final GroupUser value = mSimpleUserList.get(i);
                        if (value != null && !StringUtil.isBlank(value.getScreenName())) {
                            final String valueText = value.getScreenName().toLowerCase();
                            if (valueText.indexOf(prefixString) > -1) {
                                newValues.add(new SearchBase("search_friend_item", value));
                            }
                        }
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
                // Posts the number of matches, including zero, for every non-empty query.
                EventBus.postEvent("no_conversation_find", filterResults.count);
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // Android's Filter calls this on the UI thread; replacing mData makes getItemCount
                // follow the new results.
                mData = (List<SearchBase>) results.values;
                updateData(mData);
            }
        }
    }
}
