/*
 * Inflates its layout into itself as a vertical layout. Each incoming message becomes one
 * "sender：text" row at the end of an ArrayAdapter. Trimmed input is sent through GSChatView's
 * sendChatMsg, and the box is cleared only when that returns true.
 */
package com.nd.hy.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gensee.view.GSChatView;
import com.nd.hy.android.edu.study.commune.R;

/**
 * Chat pane of the live room: the room's public messages above an input line with a send button.
 */
public class GSImplChatView extends GSChatView {

    private final EditText mEtInput;
    private final ImageButton mIbSend;
    private final ArrayAdapter<String> mMsgAdapter;

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the finds below search its children.
        LayoutInflater.from(context).inflate(R.layout.live_impl_chat_view, this, true);
        ListView lvMsg = (ListView) findViewById(R.id.lv_chat_msg);
        mEtInput = (EditText) findViewById(R.id.et_chat_input);
        mIbSend = (ImageButton) findViewById(R.id.ib_chat_send);
        mMsgAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        lvMsg.setAdapter(mMsgAdapter);
        mIbSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtInput.getText().toString().trim();
                // Blank input is not sent, and the text stays in the box when sendChatMsg returns
                // false.
                if (text.length() > 0 && sendChatMsg(text)) {
                    clearEditContent();
                }
            }
        });
    }

    @Override
    public void onChatMessage(String sender, String text) {
        // Rows are only appended; the list keeps every message of the session.
        mMsgAdapter.add(sender + "：" + text);
    }

    public EditText getChatEditText() {
        return mEtInput;
    }

    public ImageButton getSendButton() {
        return mIbSend;
    }

    public void hiddenKeyBoard(Context context) {
        // Uses the input field's window token, so the keyboard it opened is the one closed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    public void clearEditContent() {
        mEtInput.setText("");
    }
}
