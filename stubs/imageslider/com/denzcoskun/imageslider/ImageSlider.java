// Stand-in for the image slider library's view (served by no registry reachable here): a
// horizontally scrolling row of the slides, each image fetched from its URL off the main thread.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.denzcoskun.imageslider.models.SlideModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ImageSlider extends HorizontalScrollView {

    private final LinearLayout row;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the slides; each is as wide as the slider.
     */
    public void setImageList(List<SlideModel> slides) {
        row.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        for (SlideModel slide : slides) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(slide.scaleType.scaleType);
            image.setContentDescription(slide.imageUrl);
            row.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            new Thread(() -> {
                try (InputStream in = new URL(slide.imageUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    image.post(() -> image.setImageBitmap(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
