/*
 * Shows one video as a card with its title, a background image fetched by identifier, an optional
 * evaluation block, and a tap target that opens a menu of viewing options. The caller binds an
 * item with updateVideoDetail, which sets text and image and installs the tap listener. Tapping
 * builds menu labels from the item's non-empty link fields plus a share entry. The chosen label is
 * turned back into a URI by getAction and, when no app can open it, into a market package by
 * getPackageName. The share entry uses whatever name setAudioName last stored.
 */
package com.veltelio.app.main.media.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.logcat.veltelio.R;

import com.bumptech.glide.Glide;
import com.veltelio.app.main.media.model.VideoItem;
import com.veltelio.app.share.SledogShareDialog;
import com.veltelio.app.util.ResourceUtil;
import com.veltelio.app.sys.SysConst;
import com.veltelio.app.util.SysUtils;
import com.veltelio.app.widget.SledogPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class MediaItemDetail extends RelativeLayout {
    private TextView mTvTitle;
    private ImageView mIvVideo;
    private View mFrameYuePing;
    private TextView mTvNewItem;
    private TextView mTvNewItem2;
    private View mTopTitle;
    private View mLayerVideo;

    /**
     * Context given at construction; it starts activities and the share dialog, while the context
     * passed to updateVideoDetail is used only by Glide.
     */
    private Context mContext;
    /**
     * Null until setAudioName runs, and read only when the share entry is tapped.
     */
    private String mAudioName;

    public MediaItemDetail(Context context) {
        super(context);
        initLayout(context);
    }

    public MediaItemDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Both constructors end here; inflate attaches the layout to this view, so the findViewById
     * lookups search its inflated children.
     */
    private void initLayout(Context context) {
        inflate(context, R.layout.mediadata_video_detail_item, this);
        mTvTitle = (TextView) findViewById(R.id.mediadata_item_video_detail_title);
        mIvVideo = (ImageView) findViewById(R.id.mediadata_item_video_detail_image);
        mFrameYuePing = findViewById(R.id.question_item_layout_yueping);
        mTvNewItem = (TextView) findViewById(R.id.question_item_desc);
        mTvNewItem2 = (TextView) findViewById(R.id.mediadata_item_yueping_newitem2);
        mTopTitle = findViewById(R.id.mediadata_item_tvtitle_veltelio);
        mLayerVideo = findViewById(R.id.mediadata_item_video_layer);
        mContext = context;
    }

    /**
     * A height of 0 keeps the layout's own height; any other value pins the max, minimum and
     * layout height to the same number.
     */
    private void adjustVideoImageLayout(int height) {
        if (height != 0) {
            mIvVideo.setMaxHeight(height);
            mIvVideo.setMinimumHeight(height);
            mIvVideo.getLayoutParams().height = height;
        }
    }

    public void updateVideoDetail(Context context, final VideoItem videoItem) {
        mTvTitle.setText(videoItem.title);
        // True only with at least one evaluation; only the first entry is shown and any others are
        // ignored.
        boolean isEva = videoItem.evaluations != null && videoItem.evaluations.length > 0;
        if (isEva) {
            mFrameYuePing.setVisibility(View.VISIBLE);
            mTvNewItem.setText(videoItem.evaluations[0].New_s_item);
            // An empty or null second line is hidden with GONE, so it takes no space.
            if (TextUtils.isEmpty(videoItem.evaluations[0].New_s_item_s_2)) {
                mTvNewItem2.setVisibility(View.GONE);
            } else {
                mTvNewItem2.setText(videoItem.evaluations[0].New_s_item_s_2);
                mTvNewItem2.setVisibility(View.VISIBLE);
            }
        } else {
            mFrameYuePing.setVisibility(View.GONE);
        }
        String avatar = String.format("http://203.0.113.10/VelteLio/media/1.1/ImageResource/VideoBackgroundImages/%s@2x.png", videoItem.identifier);
        // The same drawable shows while loading and when loading fails.
        Glide.with(context).load(avatar).placeholder(R.drawable.kong).error(R.drawable.kong).into(mIvVideo);

        // Each call replaces the listener, so a reused view opens the menu for the item bound
        // last.
        mLayerVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popVideoDetailMenu(mLayerVideo, videoItem);
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTopTitleVisable(int topTitleVisable) {
        mTopTitle.setVisibility(topTitleVisable);
    }


    public void setVideoPhotoHeight(int videoPhotoHeight) {
        adjustVideoImageLayout(videoPhotoHeight);
    }

    /**
     * The order of checks fixes the menu order, with each service's app entry before its web
     * entry. Share is always added last, so the menu is never empty.
     */
    private void popVideoDetailMenu(View view, final VideoItem videoItem) {
        List<String> menuItems = new ArrayList<String>();
        if (!TextUtils.isEmpty(videoItem.youtube)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_youtube_app));
        }
        if (!TextUtils.isEmpty(videoItem.youtubeSafari)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_youtube_web));
        }
        if (!TextUtils.isEmpty(videoItem.Tencent)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_tencent_app));
        }
        if (!TextUtils.isEmpty(videoItem.TencentSafari)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_tencent_web));
        }
        if (!TextUtils.isEmpty(videoItem.youku)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_youku_app));
        }
        if (!TextUtils.isEmpty(videoItem.youkuSafari)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_youku_web));
        }
        if (!TextUtils.isEmpty(videoItem.qiyi)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_aiyiqi_app));
        }
        if (!TextUtils.isEmpty(videoItem.qiyiSafari)) {
            menuItems.add(ResourceUtil.getString(R.string.video_detail_aiyiqi_web));
        }
        menuItems.add(ResourceUtil.getString(R.string.video_detail_share));

        String title = ResourceUtil.getString(R.string.video_detail_title);
        SledogPopupMenu dlg = new SledogPopupMenu(view);
        dlg.show(title, menuItems, null, new SledogPopupMenu.onMenuItemClick() {
            @Override
            public void onClick(View view, String optName) {
                // No branch in getAction matches the share label, so it returns null and control
                // goes to the share dialog.
                String act = getAction(optName, videoItem);
                if (!TextUtils.isEmpty(act)) {
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(act));
                        // Lets startActivity work when mContext is not an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // target app missing: send the user to its market page
                        SysUtils.jumpMarketPage(mContext, getPackageName(optName));
                    }
                } else {
                    new SledogShareDialog(mContext).show(1, mAudioName, videoItem.title);
                }
            }
        });

    }

    private String getAction(String opt, VideoItem videoItem) {
        String act = null;
        if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youtube_app))) {
            String raw = videoItem.youtube;
            String id = raw.substring(raw.indexOf("watch?v=") + 8, raw.length());
            act = "vnd.youtube:" + id;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youtube_web))) {
            act = videoItem.youtubeSafari;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_tencent_app))) {
            act = videoItem.Tencent;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_tencent_web))) {
            act = videoItem.TencentSafari;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youku_app))) {
            act = videoItem.youku;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youku_web))) {
            act = videoItem.youkuSafari;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_aiyiqi_app))) {
            act = videoItem.qiyi.replaceAll("qiyi-iphone", "iqiyi-phone");
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_aiyiqi_web))) {
            act = videoItem.qiyiSafari;
        }
        return act;
    }

    /**
     * Only the four app labels map to a package; web labels and share give null.
     */
    private String getPackageName(String opt) {
        String act = null;
        if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youtube_app))) {
            act = SysConst.Market_Package_Youtube;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_tencent_app))) {
            act = SysConst.Market_Package_Tencent;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_youku_app))) {
            act = SysConst.Market_Package_Youku;
        } else if (TextUtils.equals(opt, ResourceUtil.getString(R.string.video_detail_aiyiqi_app))) {
            act = SysConst.Market_Package_Qiyi;
        }
        return act;
    }

    public void setAudioName(String audioName) {
        mAudioName = audioName;
    }
}
