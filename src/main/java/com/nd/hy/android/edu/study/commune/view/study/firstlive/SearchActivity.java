/*
 * Collects a search term and returns it to the caller. The right header button trims the input
 * and, if it is not empty, sets result code 2 with the text under "searchkey" and finishes. An
 * empty input shows a toast instead, and the left button just finishes. Both header buttons are
 * routed to this activity's onClick.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.util.FastClickUtils;
import com.nd.hy.android.edu.study.commune.view.util.UITOOL;

public class SearchActivity extends Activity implements View.OnClickListener {
    /**
     * Serves both as the SharedPreferences file name and as the key read inside it.
     */
    public static final String searchContent = "SearchActivity";
    EditText editText;
    SimpleHeader mFrgHeader;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.search_activity_layout);
        mFrgHeader = (SimpleHeader) findViewById(R.id.live_detail_header);
        editText = (EditText)findViewById(R.id.search_editText);
        initHeader();
    }

    /**
     * 获取历史记录
     */
    private void getHistoryRecord() {
        SharedPreferences preferences;
        // Reads the stored term from that private preferences file and fills the input only when
        // the stored text is not empty.
        preferences = getSharedPreferences(searchContent, MODE_PRIVATE);
        String text = preferences.getString(searchContent, "");
        if (text != null && !"".equals(text)) {
            editText.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initHeader() {
        mFrgHeader.setCenterText(getString(R.string.live_class));
        mFrgHeader.bindLeftView(R.drawable.ic_header_back, null, this);
        mFrgHeader.bindRightView(0, "确定", this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored, so a double tap on confirm cannot finish twice.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_header_left:
                    finish();
                    break;
                case R.id.tv_header_right:
                    confirmSearch();
                    break;
            }
        }
    }

    /**
     * 确认搜索
     */
    private void confirmSearch() {
        String str = editText.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and gets the
        // toast.
        if (!"".equals(str) && str != null) {
            Intent intent = new Intent();
            intent.putExtra("searchkey", str);
            // Result code 2 and the "searchkey" extra are what the calling screen receives in its
            // result handling.
            setResult(2, intent);
            finish();
        } else {
            UITOOL.showToast(context, "搜索词不能为空");
        }
    }

}
