/*
 * Sizes the disc backdrop of the audio screen from the screen width alone. The disc image becomes
 * a centred square whose side is the width times a fixed ratio, truncated to whole pixels, and the
 * disc layout gets at least that height.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 音频唱片界面的尺寸 (按 1080 px 宽的设计稿换算成屏幕宽度的比例)
 */
public class DisplayUtil {

    /**
     * 唱片底图：宽高为屏幕宽的 0.75 (设计稿 813 px)，居中于唱片布局；唱片布局与底图同高，
     * 封面 (屏幕宽的 0.49) 叠在它的中间。
     */
    public static void initDiscBlackground(RelativeLayout rlDisc, Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int discSize = (int) (screenWidth * 0.75277776F);
        ImageView ivDisc = (ImageView) rlDisc.findViewById(R.id.ivDiscBlackgound);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivDisc.getLayoutParams();
        params.width = discSize;
        params.height = discSize;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivDisc.setLayoutParams(params);
        rlDisc.setMinimumHeight(discSize);
    }
}
