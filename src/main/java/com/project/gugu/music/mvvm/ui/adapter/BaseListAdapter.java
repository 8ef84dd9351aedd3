/*
 * Displays a mixed list of MusicEntity, StreamInfoItem, PlaylistInfoItem and YYNativeAd objects in
 * one RecyclerView. getItemViewType picks a holder type from each item's runtime class;
 * onCreateViewHolder inflates the shared list row for the first three types and an ad layout for
 * ads, and onBindViewHolder fills either from the item. Any other type goes to
 * onCreateDefaultViewHolder and onBindItemViewHolder for a subclass to supply. Row and more-menu
 * clicks are reported to an OnItemActionListener with the row's position at click time.
 */
package com.project.gugu.music.mvvm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.project.gugu.music.R;
import com.project.gugu.music.databinding.AdItemNormalListLayoutBinding;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.entity.YYNativeAd;
import com.project.gugu.music.utils.CommonUtil;
import com.project.gugu.music.utils.GlideRoundTransform;
import com.project.gugu.music.utils.image.ImageStrategy;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Adapter for lists of {@link MusicEntity}s, stream items, playlist items and native ads.
 */
public class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Uses the runtime class, so log lines show the subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These are nonzero, so they never clash with the 0 that RecyclerView.Adapter's default
     * getItemViewType returns for other items.
     */
    public static final int HOLDER_TYPE_VIDEO = 1;
    public static final int HOLDER_TYPE_SEARCH_PLAYLIST = 2;
    public static final int HOLDER_TYPE_ADMOB = 3;

    /**
     * Positions passed here come from getAdapterPosition when the click happens.
     */
    public interface OnItemActionListener {
        void onItemClicked(BaseListAdapter adapter, final int position);

        void onMoreMenuClicked(final int position);
    }

    protected LifecycleOwner mLifecycleOwner;
    protected final Context mContext;
    /**
     * Holds items of several types; getItemViewType and onBindViewHolder branch on each element's
     * class.
     */
    protected List<Object> mItems;
    /**
     * Only MusicEntity rows read this flag; playlist rows always hide the more menu.
     */
    private boolean showMore = true;

    private OnItemActionListener onItemActionListener;

    public BaseListAdapter(Context context, LifecycleOwner lifecycleHost) {
        mContext = context;
        mLifecycleOwner = lifecycleHost;
        mItems = new ArrayList<>();
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Returns null instead of throwing when the position is outside the list.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Music, stream and playlist rows share one layout and differ only in what is bound.
        if (viewType == HOLDER_TYPE_VIDEO || viewType == HOLDER_TYPE_SEARCH_PLAYLIST) {
            final View view = inflater.inflate(R.layout.item_normal_list_layout, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == HOLDER_TYPE_ADMOB) {
            AdItemNormalListLayoutBinding binding =
                    AdItemNormalListLayoutBinding.inflate(inflater, parent, false);
            // Registering the headline, body and call-to-action views tells the ads SDK which
            // views belong to the ad.
            NativeAdView nativeAdView = (NativeAdView) binding.getRoot();
            nativeAdView.setHeadlineView(binding.primary);
            nativeAdView.setBodyView(binding.body);
            nativeAdView.setCallToActionView(binding.cta);

            return new AdViewHolder(binding);
        }

        // Items of any other class are created by this overridable hook.
        return onCreateDefaultViewHolder(parent);
    }

    public BaseViewHolder onCreateDefaultViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);

        int viewType = getItemViewType(position);
        if (viewType == HOLDER_TYPE_VIDEO || viewType == HOLDER_TYPE_SEARCH_PLAYLIST) {
            ImageView moreMenu = holder.getView(R.id.img_more);
            // Defaults: an item of none of the three types shows empty text and a null cover,
            // which loads an empty string and falls back to the error image.
            String coverUrl = null, title = "", subTitle = "";

            Object item = mItems.get(position);
            if (item instanceof MusicEntity) {
                final MusicEntity entity = (MusicEntity) mItems.get(position);
                title = entity.getTitle();
                coverUrl = entity.getThumbnailURL();

                subTitle = entity.getChannelTitle();
                // A downloaded file with a positive size shows its formatted size, followed by " •
                // " and the channel when one exists; otherwise only the channel title is shown.
                if (entity.getFilePath() != null && entity.getFileSize() > 0) {
                    subTitle = CommonUtil.formatBytes(entity.getFileSize());
                    if (entity.getChannelTitle() != null) {
                        subTitle += " • " + entity.getChannelTitle();
                    }
                }
                moreMenu.setVisibility(showMore ? View.VISIBLE : View.GONE);
            } else if (item instanceof StreamInfoItem) {
                StreamInfoItem streamInfoItem = (StreamInfoItem) mItems.get(position);
                title = streamInfoItem.getName();
                coverUrl = ImageStrategy.imageListToDbUrl(streamInfoItem.getThumbnails());
                subTitle = streamInfoItem.getUploaderName();
            } else if (item instanceof PlaylistInfoItem) {
                PlaylistInfoItem playlistInfoItem = (PlaylistInfoItem) mItems.get(position);
                title = playlistInfoItem.getName();
                coverUrl = ImageStrategy.imageListToDbUrl(playlistInfoItem.getThumbnails());
                subTitle = playlistInfoItem.getUploaderName();
                // Playlist rows never offer the more menu.
                moreMenu.setVisibility(View.GONE);
            }

            holder.setText(R.id.text_title, title)
                    .setText(R.id.text_channel_title, subTitle);

            // The placeholder shows while loading and the error image when the URL is empty or
            // fails; corners are rounded with radius 5.
            Glide.with(mContext)
                    .load(coverUrl != null ? coverUrl : "")
                    .error(R.mipmap.icon_bitmap_rectangle)
                    .dontAnimate()
                    .transform(new GlideRoundTransform(5))
                    .placeholder(R.mipmap.icon_bitmap_rectangle)
                    .into((ImageView) holder.getView(R.id.img_cover));

            // Reads the position at click time rather than capturing it, so clicks stay correct
            // after items are inserted or removed without a rebind.
            holder.itemView.setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemClicked(this, holder.getAdapterPosition());
                }
            });
            moreMenu.setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onMoreMenuClicked(holder.getAdapterPosition());
                }
            });
        } else if (viewType == HOLDER_TYPE_ADMOB) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            NativeAdView adView =
                    (NativeAdView) adViewHolder.getAdBinding().getRoot();
            // The cast holds because HOLDER_TYPE_ADMOB is returned only for YYNativeAd items.
            NativeAd nativeAd = ((YYNativeAd) mItems.get(position)).getAdMobNativeAd();

            // Headline, body and call-to-action text.
            adViewHolder.getAdBinding().primary.setText(nativeAd.getHeadline());
            adViewHolder.getAdBinding().body.setText(nativeAd.getBody());
            adViewHolder.getAdBinding().cta.setText(nativeAd.getCallToAction());

            String secondary = "";
            final String store = nativeAd.getStore();
            final String advertiser = nativeAd.getAdvertiser();
            Double star = nativeAd.getStarRating();
            final NativeAd.Image icon = nativeAd.getIcon();

            // The store and advertiser are in the same row.
            if (adHasOnlyStore(nativeAd)) {
                adView.setStoreView(adViewHolder.getAdBinding().secondary);
                secondary = store;
            } else if (!TextUtils.isEmpty(advertiser)) {
                adView.setAdvertiserView(adViewHolder.getAdBinding().secondary);
                secondary = advertiser;
            }

            // Either show store or advertiser info, or show star rating.
            if (star != null && star > 0.0) {
                adViewHolder.getAdBinding().secondary.setVisibility(View.GONE);
                adViewHolder.getAdBinding().ratingBar.setVisibility(View.VISIBLE);
                adViewHolder.getAdBinding().ratingBar.setRating(star.floatValue());
                adView.setStarRatingView(adViewHolder.getAdBinding().ratingBar);
            } else {
                adViewHolder.getAdBinding().secondary.setText(secondary);
                adViewHolder.getAdBinding().secondary.setVisibility(View.VISIBLE);
                adViewHolder.getAdBinding().ratingBar.setVisibility(View.GONE);
            }

            // Visibility is set on both branches so a recycled ad row never keeps an old icon.
            if (icon != null) {
                adViewHolder.getAdBinding().icon.setVisibility(View.VISIBLE);
                adViewHolder.getAdBinding().icon.setImageDrawable(icon.getDrawable());
                adView.setIconView(adViewHolder.getAdBinding().icon);
            } else {
                adViewHolder.getAdBinding().icon.setVisibility(View.GONE);
            }

            // Called after all asset views are registered so the SDK sees the complete ad view.
            adView.setNativeAd(nativeAd);
            // Applies binding changes now instead of on the next frame, so the row is filled
            // before it is drawn.
            adViewHolder.getAdBinding().executePendingBindings();
        } else {
           onBindItemViewHolder(holder, position);
        }
    }

    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);

        if (item instanceof YYNativeAd) {
            return HOLDER_TYPE_ADMOB;
        } else if (item instanceof MusicEntity || item instanceof StreamInfoItem) {
            return HOLDER_TYPE_VIDEO;
        } else if (item instanceof PlaylistInfoItem) {
            return HOLDER_TYPE_SEARCH_PLAYLIST;
        } else {
            // Unknown classes get the default type 0, which routes them to the subclass hooks.
            return super.getItemViewType(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot and not the item's content.
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void setShowMore(boolean moreMenu) {
        showMore = moreMenu;
    }

    /**
     * AdMob
     */
    static class AdViewHolder extends BaseViewHolder {

        private final AdItemNormalListLayoutBinding binding;

        AdViewHolder(AdItemNormalListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        // Not getBinding(): BaseViewHolder has a generic method of that name.
        AdItemNormalListLayoutBinding getAdBinding() {
            return binding;
        }
    }

    /**
     * True only when the store is non-empty and the advertiser is empty; for example a store name
     * with a null advertiser gives true, and both set gives false.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        final String store = nativeAd.getStore();
        final String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }

    public void setItems(final List<Object> items) {
        mItems = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }
}
