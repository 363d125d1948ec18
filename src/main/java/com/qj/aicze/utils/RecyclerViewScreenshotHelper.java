/*
 * Draws every item of a vertical list, one under another, into one tall bitmap (the whole chat
 * as a picture), on a clear ground, so that what lies under the list shows through.
 */
package com.qj.aicze.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewScreenshotHelper {

    @SuppressWarnings("unchecked")
    public static Bitmap createLongScreenshot(RecyclerView recyclerView) {
        // The raw cast lets createViewHolder and onBindViewHolder be called with the base
        // ViewHolder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter();
        // A list that has not been laid out yet has width 0, and then there is nothing to size the
        // items by.
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getWidth() <= 0) {
            return null;
        }
        int width = recyclerView.getWidth();
        List<Bitmap> parts = new ArrayList<>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets a new holder from the adapter, so items that are off screen are drawn
            // too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View item = holder.itemView;
            // The width is fixed to the list's width, while an unspecified height lets each item
            // take its natural height.
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            // A zero-height item is skipped because createBitmap rejects a height of 0.
            if (item.getMeasuredHeight() <= 0) {
                continue;
            }
            Bitmap part = Bitmap.createBitmap(width, item.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(part));
            parts.add(part);
            height += part.getHeight();
        }
        if (height == 0) {
            return null;
        }
        // The height is the sum of the parts, e.g. items of 120 and 80 px give 200 px, with the
        // second item drawn at top 120.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (Bitmap part : parts) {
            canvas.drawBitmap(part, 0, top, null);
            top += part.getHeight();
            // Each part is freed as soon as it has been copied into the result.
            part.recycle();
        }
        return result;
    }
}
