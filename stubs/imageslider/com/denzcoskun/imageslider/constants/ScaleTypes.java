// Stand-in for the image slider library's scale types (the library is served by no registry
// reachable here): each maps to an ImageView scale type.
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

public enum ScaleTypes {
    FIT(ImageView.ScaleType.FIT_XY), CENTER_CROP(ImageView.ScaleType.CENTER_CROP), CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE);

    public final ImageView.ScaleType scaleType;

    ScaleTypes(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
