// Stand-in for the LoadingDots view library, which is not served here: it shows three dots.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LoadingDots extends TextView {
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2022 \u2022 \u2022");
    }
}
