// Stand-in for the Gensee live SDK document view used in the live room layout.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.pdu.GSDocView;

public class GSDocViewGx extends GSDocView {

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
