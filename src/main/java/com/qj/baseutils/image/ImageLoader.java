/*
 * The app's image loading call (its own base-utils module), handed on to Glide:
 * ImageLoader.with(context).placeholder(..).load(url).into(imageView). A shape of "circle" crops
 * the picture to a circle and "round" rounds its corners.
 */
package com.qj.baseutils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Collects the request's settings in fields and hands nothing to Glide until into is called, so
 * every setting must come before into; each with call starts a fresh loader with all settings at
 * their defaults.
 */
public class ImageLoader {
    private final Context context;
    /**
     * Resource ids for the placeholder and error pictures; 0, the default, means none, and into
     * skips a zero id.
     */
    private int placeholderId;
    private int errorId;
    /**
     * Only "circle" and "round" change the picture; the empty default or any other text leaves it
     * untransformed.
     */
    private String shape = "";
    private boolean bitmap;
    private Object model;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** The request itself; the names the callers use for it all return this loader. */
    public ImageLoader getRequest() {
        return this;
    }

    public ImageLoader request() {
        return this;
    }

    public ImageLoader newRequest() {
        return this;
    }

    public ImageLoader getRequestBuilder() {
        return this;
    }

    public ImageLoader asBitmap() {
        bitmap = true;
        return this;
    }

    public ImageLoader placeholder(int placeholderId) {
        this.placeholderId = placeholderId;
        return this;
    }

    public ImageLoader placeholder(int placeholderId, int errorId) {
        this.placeholderId = placeholderId;
        this.errorId = errorId;
        return this;
    }

    public ImageLoader placeholder(int placeholderId, int errorId, String shape) {
        placeholder(placeholderId, errorId);
        return shape(shape);
    }

    public ImageLoader options(int placeholderId, int errorId, String shape) {
        return placeholder(placeholderId, errorId, shape);
    }

    public ImageLoader setDefaultImages(int placeholderId, int errorId, String shape) {
        return placeholder(placeholderId, errorId, shape);
    }

    public ImageLoader shape(String shape) {
        // A null shape is stored as "", the same as giving no shape.
        this.shape = shape == null ? "" : shape;
        return this;
    }

    public ImageLoader setType(String shape) {
        return shape(shape);
    }

    public ImageLoader circle() {
        return shape("circle");
    }

    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        RequestManager manager = Glide.with(context);
        // The model goes to Glide as it was set with load; asBitmap only takes effect if it was
        // called before into.
        RequestBuilder<?> builder = bitmap ? manager.asBitmap().load(model) : manager.load(model);
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options = options.error(errorId);
        }
        if ("circle".equals(shape)) {
            options = options.circleCrop();
        } else if ("round".equals(shape)) {
            // An 8dp corner radius turned into pixels: a density of 2.0 gives Math.round(16.0) =
            // 16 px, and 2.625 gives 21 px.
            options = options.transform(new RoundedCorners(Math.round(8 * context.getResources().getDisplayMetrics().density)));
        }
        // The options are applied as one set, so the placeholder, error picture and transform all
        // hold for the same request.
        builder.apply(options).into(view);
    }
}
