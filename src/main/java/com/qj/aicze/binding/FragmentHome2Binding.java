/*
 * Binds the fragment_home2 layout, whose root is a FrameLayout, to twenty-seven typed child views:
 * five card image views, a top banner image and twenty-one LinearLayout items grouped by the id
 * prefixes draw, office, quick and write. Both inflate overloads produce the root and hand it to
 * bind, the only caller of the private constructor. bind checks the children one at a time in a
 * fixed order and stops at the first one that is absent, so a binding either holds all
 * twenty-seven references or is never created.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

/**
 * Field names do not always match their ids: cardImageVideo comes from card_image_video_iv, and
 * the other card fields likewise drop the _iv suffix, while topBannerIv keeps it, so search by id
 * when tracing a field back to the layout.
 */
public final class FragmentHome2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same FrameLayout object that bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardImageVideo;

  @NonNull
  public final ImageView cardMontageTweet;

  @NonNull
  public final ImageView cardPhotoDance;

  @NonNull
  public final ImageView cardPhotoSing;

  @NonNull
  public final ImageView cardTextFilm;

  @NonNull
  public final LinearLayout drawAiAvatarItem;

  @NonNull
  public final LinearLayout drawAiEditItem;

  @NonNull
  public final LinearLayout drawAiIdPhotoItem;

  @NonNull
  public final LinearLayout drawAiImageItem;

  @NonNull
  public final LinearLayout drawAiPortraitItem;

  @NonNull
  public final LinearLayout drawAiPosterItem;

  @NonNull
  public final LinearLayout drawAiWallpaperItem;

  @NonNull
  public final LinearLayout drawLogoDesignItem;

  @NonNull
  public final LinearLayout officeCompareItem;

  @NonNull
  public final LinearLayout officeDocumentItem;

  @NonNull
  public final LinearLayout officeLongTextItem;

  @NonNull
  public final LinearLayout officePlanItem;

  @NonNull
  public final LinearLayout quickAiPlayImage;

  @NonNull
  public final LinearLayout quickComicTweet;

  @NonNull
  public final LinearLayout quickMarketingTweet;

  @NonNull
  public final LinearLayout quickRemoveWatermark;

  @NonNull
  public final LinearLayout quickVideoSecondCreation;

  @NonNull
  public final ImageView topBannerIv;

  @NonNull
  public final LinearLayout writeContinueItem;

  @NonNull
  public final LinearLayout writeExtractItem;

  @NonNull
  public final LinearLayout writeRewriteItem;

  @NonNull
  public final LinearLayout writeSmartItem;

  /**
   * The parameters follow the field order, and bind passes its arguments by position. Since most
   * of them share the type LinearLayout, swapping two in either list still compiles and silently
   * binds the wrong views, so add or reorder views in both places together.
   */
  private FragmentHome2Binding(@NonNull FrameLayout rootView, @NonNull ImageView cardImageVideo,
      @NonNull ImageView cardMontageTweet, @NonNull ImageView cardPhotoDance,
      @NonNull ImageView cardPhotoSing, @NonNull ImageView cardTextFilm,
      @NonNull LinearLayout drawAiAvatarItem, @NonNull LinearLayout drawAiEditItem,
      @NonNull LinearLayout drawAiIdPhotoItem, @NonNull LinearLayout drawAiImageItem,
      @NonNull LinearLayout drawAiPortraitItem, @NonNull LinearLayout drawAiPosterItem,
      @NonNull LinearLayout drawAiWallpaperItem, @NonNull LinearLayout drawLogoDesignItem,
      @NonNull LinearLayout officeCompareItem, @NonNull LinearLayout officeDocumentItem,
      @NonNull LinearLayout officeLongTextItem, @NonNull LinearLayout officePlanItem,
      @NonNull LinearLayout quickAiPlayImage, @NonNull LinearLayout quickComicTweet,
      @NonNull LinearLayout quickMarketingTweet, @NonNull LinearLayout quickRemoveWatermark,
      @NonNull LinearLayout quickVideoSecondCreation, @NonNull ImageView topBannerIv,
      @NonNull LinearLayout writeContinueItem, @NonNull LinearLayout writeExtractItem,
      @NonNull LinearLayout writeRewriteItem, @NonNull LinearLayout writeSmartItem) {
    this.rootView = rootView;
    this.cardImageVideo = cardImageVideo;
    this.cardMontageTweet = cardMontageTweet;
    this.cardPhotoDance = cardPhotoDance;
    this.cardPhotoSing = cardPhotoSing;
    this.cardTextFilm = cardTextFilm;
    this.drawAiAvatarItem = drawAiAvatarItem;
    this.drawAiEditItem = drawAiEditItem;
    this.drawAiIdPhotoItem = drawAiIdPhotoItem;
    this.drawAiImageItem = drawAiImageItem;
    this.drawAiPortraitItem = drawAiPortraitItem;
    this.drawAiPosterItem = drawAiPosterItem;
    this.drawAiWallpaperItem = drawAiWallpaperItem;
    this.drawLogoDesignItem = drawLogoDesignItem;
    this.officeCompareItem = officeCompareItem;
    this.officeDocumentItem = officeDocumentItem;
    this.officeLongTextItem = officeLongTextItem;
    this.officePlanItem = officePlanItem;
    this.quickAiPlayImage = quickAiPlayImage;
    this.quickComicTweet = quickComicTweet;
    this.quickMarketingTweet = quickMarketingTweet;
    this.quickRemoveWatermark = quickRemoveWatermark;
    this.quickVideoSecondCreation = quickVideoSecondCreation;
    this.topBannerIv = topBannerIv;
    this.writeContinueItem = writeContinueItem;
    this.writeExtractItem = writeExtractItem;
    this.writeRewriteItem = writeRewriteItem;
    this.writeSmartItem = writeSmartItem;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout parameters
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the fragment_home2 root rather than parent; a
    // non-null parent still supplies its layout parameters. A true attachToParent then adds the
    // root by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every step records its id, looks the view up and breaks on null, so after the block id
    // always points at the first absent view and no later lookup has run.
    missingId: {
      // The five card lookups come first. Each must find an ImageView, and a view of another class
      // under these ids throws ClassCastException at the assignment rather than being reported as
      // missing.
      id = R.id.card_image_video_iv;
      ImageView cardImageVideo = rootView.findViewById(id);
      if (cardImageVideo == null) {
        break missingId;
      }

      id = R.id.card_montage_tweet_iv;
      ImageView cardMontageTweet = rootView.findViewById(id);
      if (cardMontageTweet == null) {
        break missingId;
      }

      id = R.id.card_photo_dance_iv;
      ImageView cardPhotoDance = rootView.findViewById(id);
      if (cardPhotoDance == null) {
        break missingId;
      }

      id = R.id.card_photo_sing_iv;
      ImageView cardPhotoSing = rootView.findViewById(id);
      if (cardPhotoSing == null) {
        break missingId;
      }

      id = R.id.card_text_film_iv;
      ImageView cardTextFilm = rootView.findViewById(id);
      if (cardTextFilm == null) {
        break missingId;
      }

      // From here the draw, office and quick items are looked up as LinearLayout, following the
      // alphabetical order of ids used throughout bind and matching the constructor's parameter
      // order.
      id = R.id.draw_ai_avatar_item;
      LinearLayout drawAiAvatarItem = rootView.findViewById(id);
      if (drawAiAvatarItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_edit_item;
      LinearLayout drawAiEditItem = rootView.findViewById(id);
      if (drawAiEditItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_id_photo_item;
      LinearLayout drawAiIdPhotoItem = rootView.findViewById(id);
      if (drawAiIdPhotoItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_image_item;
      LinearLayout drawAiImageItem = rootView.findViewById(id);
      if (drawAiImageItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_portrait_item;
      LinearLayout drawAiPortraitItem = rootView.findViewById(id);
      if (drawAiPortraitItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_poster_item;
      LinearLayout drawAiPosterItem = rootView.findViewById(id);
      if (drawAiPosterItem == null) {
        break missingId;
      }

      id = R.id.draw_ai_wallpaper_item;
      LinearLayout drawAiWallpaperItem = rootView.findViewById(id);
      if (drawAiWallpaperItem == null) {
        break missingId;
      }

      id = R.id.draw_logo_design_item;
      LinearLayout drawLogoDesignItem = rootView.findViewById(id);
      if (drawLogoDesignItem == null) {
        break missingId;
      }

      id = R.id.office_compare_item;
      LinearLayout officeCompareItem = rootView.findViewById(id);
      if (officeCompareItem == null) {
        break missingId;
      }

      id = R.id.office_document_item;
      LinearLayout officeDocumentItem = rootView.findViewById(id);
      if (officeDocumentItem == null) {
        break missingId;
      }

      id = R.id.office_long_text_item;
      LinearLayout officeLongTextItem = rootView.findViewById(id);
      if (officeLongTextItem == null) {
        break missingId;
      }

      id = R.id.office_plan_item;
      LinearLayout officePlanItem = rootView.findViewById(id);
      if (officePlanItem == null) {
        break missingId;
      }

      id = R.id.quick_ai_play_image;
      LinearLayout quickAiPlayImage = rootView.findViewById(id);
      if (quickAiPlayImage == null) {
        break missingId;
      }

      id = R.id.quick_comic_tweet;
      LinearLayout quickComicTweet = rootView.findViewById(id);
      if (quickComicTweet == null) {
        break missingId;
      }

      id = R.id.quick_marketing_tweet;
      LinearLayout quickMarketingTweet = rootView.findViewById(id);
      if (quickMarketingTweet == null) {
        break missingId;
      }

      id = R.id.quick_remove_watermark;
      LinearLayout quickRemoveWatermark = rootView.findViewById(id);
      if (quickRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.quick_video_second_creation;
      LinearLayout quickVideoSecondCreation = rootView.findViewById(id);
      if (quickVideoSecondCreation == null) {
        break missingId;
      }

      // The banner lookup sits between the quick and write items because its id, top_banner_iv,
      // falls there alphabetically.
      id = R.id.top_banner_iv;
      ImageView topBannerIv = rootView.findViewById(id);
      if (topBannerIv == null) {
        break missingId;
      }

      id = R.id.write_continue_item;
      LinearLayout writeContinueItem = rootView.findViewById(id);
      if (writeContinueItem == null) {
        break missingId;
      }

      id = R.id.write_extract_item;
      LinearLayout writeExtractItem = rootView.findViewById(id);
      if (writeExtractItem == null) {
        break missingId;
      }

      id = R.id.write_rewrite_item;
      LinearLayout writeRewriteItem = rootView.findViewById(id);
      if (writeRewriteItem == null) {
        break missingId;
      }

      // Last check. If only write_smart_item is missing, all twenty-six earlier lookups succeed
      // and the binding still fails with this id.
      id = R.id.write_smart_item;
      LinearLayout writeSmartItem = rootView.findViewById(id);
      if (writeSmartItem == null) {
        break missingId;
      }

      // Requires rootView itself to be a FrameLayout; a root of another type throws
      // ClassCastException here after every child was found.
      return new FragmentHome2Binding((FrameLayout) rootView, cardImageVideo, cardMontageTweet,
          cardPhotoDance, cardPhotoSing, cardTextFilm, drawAiAvatarItem, drawAiEditItem,
          drawAiIdPhotoItem, drawAiImageItem, drawAiPortraitItem, drawAiPosterItem,
          drawAiWallpaperItem, drawLogoDesignItem, officeCompareItem, officeDocumentItem,
          officeLongTextItem, officePlanItem, quickAiPlayImage, quickComicTweet,
          quickMarketingTweet, quickRemoveWatermark, quickVideoSecondCreation, topBannerIv,
          writeContinueItem, writeExtractItem, writeRewriteItem, writeSmartItem);
    }
    // Reached only through a break. If, for instance, office_plan_item is absent, id holds
    // R.id.office_plan_item and the message ends with its resource name in the form
    // package:id/office_plan_item; only that first absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
