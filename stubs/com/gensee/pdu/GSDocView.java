// Stand-in for the Gensee live SDK document view: reports taps on the document area.
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Draws no document pages and passes only single and double taps to the listener, whereas Gensee's
 * document view displays the pages shared in the room.
 */
public class GSDocView extends FrameLayout {

    public interface OnDocViewEventListener {

        boolean onDoubleClicked(GSDocView docView);

        boolean onSingleClicked(GSDocView docView);

        boolean onEndHDirection(GSDocView docView, int direction, int distance);
    }

    private OnDocViewEventListener docViewEventListener;
    private final GestureDetector gestureDetector;

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                OnDocViewEventListener l = docViewEventListener;
                return l != null && l.onSingleClicked(GSDocView.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDocViewEventListener l = docViewEventListener;
                return l != null && l.onDoubleClicked(GSDocView.this);
            }
        });
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.docViewEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
