/*
 * Stand-in for PhotoView, a zoomable ImageView library that no reachable registry serves.
 * It is a plain ImageView with the constructors that layout inflation calls; it shows the image
 * but does not zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
