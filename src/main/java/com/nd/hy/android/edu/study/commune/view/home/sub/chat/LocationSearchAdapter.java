/*
 * Turns a typed query into a flat, sectioned list of matching contacts and groups for a
 * RecyclerView. The inner Filter lowercases the query and keeps each contact whose nickname or
 * username contains it, and each group whose name contains it. It builds rows tagged with type
 * strings: a header, the matches, then a separator, once for each section that has matches.
 * getItemView picks an item view from that type string, so the strings the filter writes and the
 * cases in the switch must agree. Published results replace the adapter's rows and refresh the
 * list, and an empty query yields an empty list.
 */
package com.nd.hy.android.edu.study.commune.view.home.sub.chat;

import android.support.annotation.NonNull;
import android.widget.Filter;
import android.widget.Filterable;

import com.easemob.chat.EMGroup;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commune.chat.module.domain.EaseUser;
import com.nd.hy.android.commune.chat.module.model.SearchBase;
import com.nd.hy.android.commune.chat.module.utils.EaseUserUtils;
import com.nd.hy.android.commune.data.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.AdapterItem;
import kale.adapter.recycler.CommonRcvAdapter;

public class LocationSearchAdapter extends CommonRcvAdapter<SearchBase>implements Filterable {

    /**
     * Monitor held only while the empty-query result list is built.
     */
    private final Object mLock = new Object();
    /**
     * Contacts and groups the filter searches. The setters swap them in for the next filter run
     * but do not refresh rows already shown.
     */
    List<EaseUser> mContactList;
    List<EMGroup> mGrouplist;
    /**
     * Rows currently shown. The filter's published result replaces this list, and the item count
     * is read from it.
     */
    List<SearchBase> mData;
    private ArrayFilter mFilter = null; // 过滤器

    public LocationSearchAdapter(List<EaseUser> contactList, List<EMGroup> grouplist,
            List<SearchBase> sourceDataList) {
        // sourceDataList may be null, as the fragment passes it. getItemCount treats null as zero
        // rows until the first filter result.
        super(sourceDataList);
        mContactList = contactList;
        mGrouplist = grouplist;
        mData = sourceDataList;
    }

    public void setEaseUserData(List<EaseUser> contactList) {
        mContactList = contactList;
    }

    public void setEMGroupData(List<EMGroup> grouplist) {
        mGrouplist = grouplist;
    }

    @NonNull
    @Override
    public AdapterItem<SearchBase> getItemView(Object o) {
        // Both header types map to one item class, which picks its label from the row type. Both
        // entry types map to another, and separators get their own item. The keys match the
        // filter's strings exactly, including the upper-case group key.
        AdapterItem result = null;
        switch ((String) o) {
            case "friend_title":
                result = new LocationSearchFriendHeaderItem();
                break;
            case "search_friend_item":
                result = new LocationSearchFriendOrGroupItem();
                break;
            case "splt_item":
                result = new LocationSearchSpltHeaderItem();
                break;
            case "group_title":
                result = new LocationSearchFriendHeaderItem();
                break;
            case "SEARCH_GROUP_ITEM":
                result = new LocationSearchFriendOrGroupItem();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public Object getItemViewType(SearchBase searchBase) {
        // The row's type string is the view type, so rows with equal strings share and reuse item
        // views.
        return searchBase.getDataType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every query goes through the same Filter instance.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = null;

            // With neither source set, results stay null, and publishResults then keeps the
            // current rows.
            if (mContactList == null && mGrouplist == null) {
                return results;
            }
            results = new FilterResults();
            // 没有过滤的内容，则返回空列表
            if (prefix == null || prefix.length() == 0) {
                // An empty query publishes an empty list and posts no match-count event.
                synchronized (mLock) {
                    List<SearchBase> list = new ArrayList<>();
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();
                final List<SearchBase> newValues = new ArrayList<>();
                if (mContactList != null) {
                    final int count_friend = mContactList.size();
                    // Counts friend matches so the friend header is added only before the first
                    // one.
                    int j = 0;
                    for (int i = 0; i < count_friend; i++) {
                        final EaseUser value = mContactList.get(i);

                        if (value != null && !StringUtil.isBlank(value.getUsername())) {
                            String valueText = "";
                            // Uses the nickname when the user info says so, otherwise the
                            // username. For example, query "Li" becomes "li", and nickname "Lily"
                            // becomes "lily"; indexOf returns 0, which is more than -1, so it
                            // matches.
                            if (EaseUserUtils.getUserInfo(value.getUsername()).isGetNick()) {
                                valueText = value.getNick().toLowerCase();
                            } else {
                                valueText = value.getUsername().toLowerCase();
                            }
                            //匹配用户名
                            if (valueText.indexOf(prefixString) > -1) {
                                if (j == 0) {
                                    newValues.add(new SearchBase(
                                            "friend_title",
                                            null));
                                }
                                j++;
                                newValues.add(new SearchBase("search_friend_item", value));
                            }
                        }
                    }
                }

                // At this point newValues holds only friend rows, so the separator follows the
                // friend section only when it is non-empty.
                if (newValues.size() > 0) {
                    newValues.add(new SearchBase("splt_item", null));
                }
                if (mGrouplist != null) {
                    final int count_group = mGrouplist.size();
                    int k = 0;

                    for (int i = 0; i < count_group; i++) {
                        final EMGroup value = mGrouplist.get(i);
                        if (value != null && !StringUtil.isBlank(value.getGroupName())) {

                            String valueText = value.getGroupName().toLowerCase();
                            //匹配群组名
                            if (valueText.indexOf(prefixString) > -1) {
                                if (k == 0) {
                                    newValues.add(new SearchBase("group_title",
                                            null));
                                }
                                k++;
                                newValues.add(
                                        new SearchBase("SEARCH_GROUP_ITEM", value));
                            }
                        }
                    }
                    // Example: 2 matching friends and 1 matching group give friend_title, 2 friend
                    // rows, splt_item, group_title, 1 group row and splt_item, which is 7 rows.
                    if (k > 0) {
                        newValues.add(new SearchBase("splt_item", null));
                    }
                }

                // Header and separator rows are included in the count. A zero count therefore
                // means that neither section matched.
                results.values = newValues;
                results.count = newValues.size();
                //匹配结果为空时显示缺省页
                EventBus.postEvent("no_conversation_find", results.count);
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // Replaces the shown rows and passes them to the base adapter to redraw.
                mData = (List<SearchBase>) results.values;
                updateData(mData);
            }
        }
    }

}
