/*
 * Loads, shows and closes 4399 splash, interstitial, full-screen video, banner and reward video
 * ads for the ad platform, and reports each stage back through the request's ADParam. Most load
 * and open paths first ask Ad4399Manager whether the SDK is initialised; if it is not, they park
 * the request in a per-type field. Interstitial, full-screen and reward loads run one at a time
 * behind shared flags. Later requests wait in lists that the SDK listeners resume when the running
 * ad fails or closes. Loaded SDK objects sit in SparseArrays keyed by ADParam id until they are
 * shown or closed.
 */
package com.norneVio.ad4399.agents;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.ad4399.adapter.Ad4399Adapter;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Ad4399Agent {
    private static final String AGENTNAME = "4399";
    public static final int REQUEST_PERMISSION_CODE = 1;
    private static final String TAG = "Ad4399Agent";
    private int initStatus = -1;
    //视频广告对象
    private SparseArray<AdUnionRewardVideo> mVideoAdMap = new SparseArray<AdUnionRewardVideo>();
    //插屏
    private SparseArray<AdUnionInterstitial> mInterstitialAdMap = new SparseArray<>();

    /**
     * Set by each openIntersitial and used by the interstitial click and close callbacks, so those
     * report to the last opened request rather than to the one that loaded.
     */
    private ADParam openPlaqueParam;
    /**
     * False while an interstitial load or display is pending. It is reset on load failure, on
     * close, or when an open finds no loaded ad.
     */
    private boolean canload = true;
    /**
     * Start time in ms of the last interstitial load, used for the 1000 ms spacing check.
     */
    private long lastLoadTime = 0;
    private List<ADParam> abandonedAdParamList = new ArrayList<>();
    private ArrayList<ADParam> paramLoadInterstitial = new ArrayList<>();
    private Ad4399Splash mAd4399Splash;
    /**
     * Cleared by closeBanner so a banner that arrives after a close is not attached; openBanner
     * sets it again.
     */
    private boolean canAddBanner = true;
    /**
     * Created once, on the first open after init, and reused by every later open.
     */
    private AdUnionBanner adUnionBanner;

    private boolean isBannerShowing = false;
    private boolean isBannerLoading = false;
    /**
     * Hash of the last banner view attached, so a repeat delivery of the same view is ignored; 0
     * means none.
     */
    private int bannerHashCode = 0;
    private ArrayList<ADParam> paramLoadVideo = new ArrayList<>();
    /**
     * Reward video requests that arrived while another video was loading or showing.
     */
    private LinkedList<ADParam> paramWaitingVideo = new LinkedList<>();
    private LinkedList<ADParam> paramSplash = new LinkedList<>();
    private ADParam paramLoadBanner;
    private ADContainer bannerADContainer;
    private ADContainer splashADContainer;

    /**
     * Set by onVideoAdComplete and read on close to choose between openSuccess and openFail; reset
     * on each open and close.
     */
    private boolean isVideoComplete = false;
    /**
     * False from the start of a reward video load until that video fails or closes.
     */
    private boolean canLoadVideo = true;
    //视频数据
    private ADParam mVideoADParam;
    /**
     * Id of the last request whose reward video reported loaded, used to ignore repeat load
     * callbacks for the same id.
     */
    private int mVideoADParamId;
    /**
     * Latest banner view delivered by the SDK, removed from the screen by closeBanner.
     */
    private View mBannerView;
    //全屏视频广告
    private SparseArray<AdUnionFullScreenVideo> mFullScreenVideoSparseArray = new SparseArray<AdUnionFullScreenVideo>();
    /**
     * Full-screen video requests waiting their turn, in arrival order, including those made before
     * init.
     */
    private List<ADParam> mParamList = new ArrayList<ADParam>();

    private int openBannerTime = 0;

    /**
     * 加载开屏广告
     *
     * @param adParam
     */
    public void loadSplash(ADParam adParam) {
        // Nothing is fetched here, because the splash is requested in openSplash, so the load is
        // reported as succeeded at once.
        adParam.setStatusLoadSuccess();
    }

    /**
     * Before init the request is only parked in paramSplash. After init, each call builds a fresh
     * Ad4399Splash and keeps it, so isSplashShowing follows the most recent one.
     */
    public void openSplash(String type, ADParam adParam, ADContainer adContainer) {
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent openSplash  code:" + type);
        if (!Ad4399Manager.getInstance().isInit()) {
            paramSplash.add(adParam);
            return;
        }
        splashADContainer = adContainer;
        mAd4399Splash = new Ad4399Splash();
        mAd4399Splash.openSplash(type, adParam, adContainer);
    }

    /**
     * 加载 插屏广告
     */
    public void loadIntersitial(final ADParam adParam) {
        // Before init the request is parked and gets no status.
        if (!Ad4399Manager.getInstance().isInit()) {
            paramLoadInterstitial.add(adParam);
            return;
        }
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent loadIntersitial adParam.getId:" + adParam.getId());
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent loadIntersitial canload=" + canload);
        // A second load while one is pending is parked rather than started; it is settled when the
        // pending ad fails or closes. A load within 1000 ms of the last with none pending fails at
        // once, as nothing would settle it.
        if (!canload || System.currentTimeMillis() - lastLoadTime <= 1000) {
            if (canload) {
                adParam.setStatusLoadFail("", "plaque Too many requests in a short period of time");
                return;
            }
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent loadIntersitial abandonedAdParamList.add:" + adParam.getId());
            abandonedAdParamList.add(adParam);
            return;
        }
        // The time and flag are set before the SDK object exists, so a nested call from a listener
        // already sees this load as pending.
        lastLoadTime = System.currentTimeMillis();
        canload = false;
        OnAuInterstitialAdListener interstitialAdListener = new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent Intertitial load success,id=" + adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onInterstitialLoadFailed(String s) {
                adParam.setStatusLoadFail("", s);
                LogUtil.e(Ad4399Adapter.TAG, "Ad4399Agent onInterstitialLoadFailed " + s);
                // The failed SDK object is dropped, so a later open for this id takes the openFail
                // path.
                mInterstitialAdMap.remove(adParam.getId());
                canload = true;
                // Every parked request fails with the same SDK message, and the list is emptied.
                if (abandonedAdParamList.size() > 0) {
                    for (int i = 0; i < abandonedAdParamList.size(); i++) {
                        ADParam param = abandonedAdParamList.get(i);
                        param.setStatusLoadFail("", s);
                    }
                    abandonedAdParamList.clear();
                }
            }

            @Override
            public void onInterstitialClicked() {
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent Intertitial clicked");
                openPlaqueParam.onClicked();
            }

            @Override
            public void onInterstitialClosed() {
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent Intertitial closed,id=" + adParam.getId());
                openPlaqueParam.openSuccess();
                openPlaqueParam.setStatusClosed();
                canload = true;
                // Only the newest parked request is loaded again. Since canload is already true,
                // it starts at once unless 1000 ms or less have passed since the last load, in
                // which case it fails immediately.
                if (abandonedAdParamList.size() > 0) {
                    ADParam param = abandonedAdParamList.get(abandonedAdParamList.size() - 1);
                    loadIntersitial(param);
                    abandonedAdParamList.clear();
                }
            }
        };
        // No separate load call follows; the listener is attached at construction and load results
        // come through it.
        AdUnionInterstitial adUnionInterstitial = new AdUnionInterstitial(SDKManager.getInstance().getCurrentActivity(), adParam.getCode(), interstitialAdListener);
        // Stored under the request id until openIntersitial takes it out.
        mInterstitialAdMap.put(adParam.getId(), adUnionInterstitial);
    }


    /**
     * 展示 插屏广告，弹窗插屏
     *
     * @param adParam
     */
    public void openIntersitial(ADParam adParam) {
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent openIntersitial");
        // Recorded first so the shown ad's click and close callbacks report to this request.
        openPlaqueParam = adParam;
        AdUnionInterstitial interstitialAd = mInterstitialAdMap.get(adParam.getId());
        // Removed before show, so each loaded interstitial is shown at most once.
        mInterstitialAdMap.remove(adParam.getId());
        if (interstitialAd != null) {
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent openIntersitial success");
            adParam.onADShow();
            interstitialAd.show();
        } else {
            // With no loaded ad no close callback will come, so the pending flag is cleared and
            // parked requests are failed here instead.
            canload = true;
            if (abandonedAdParamList.size() > 0) {
                for (int i = 0; i < abandonedAdParamList.size(); i++) {
                    ADParam param = abandonedAdParamList.get(i);
                    param.setStatusLoadFail("", "AdUnionInterstitial is null");
                }
                abandonedAdParamList.clear();
            }
            adParam.openFail("", "AdUnionInterstitial is null");
        }
    }

    /**
     * 关闭 插屏广告，直接设为关闭状态
     */
    public void closeIntersitial(ADParam adParam) {
        // Only the request's status changes; no SDK call is made.
        adParam.setStatusClosed();
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent closeIntersitial");
    }

    //全屏视频广告
    public void loadInterstitialVideo(final ADParam adParam) {
        // Before init the request joins mParamList, the same queue the SDK callbacks drain later.
        if (!Ad4399Manager.getInstance().isInit()) {
            mParamList.add(adParam);
            return;
        }
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo load,id" + adParam.getId());
        // Only one full-screen video is held at a time; while the array is non-empty, new requests
        // queue in mParamList. Example: with id 3 loading, id 4 is queued and loads when 3 fails
        // or closes.
        if (mFullScreenVideoSparseArray.size() == 0) {
            LogUtil.i(TAG, "FullScreenVideo load AdUnionFullScreenVideo,id" + adParam.getId());
            // Passes the current activity's orientation value to the SDK along with the slot code.
            AdUnionFullScreenVideo adUnionFullScreenVideo = new AdUnionFullScreenVideo(SDKManager.getInstance().getCurrentActivity(), adParam.getCode(), SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation, new OnAuFullScreenVideoAdListener() {

                @Override
                public void onVideoAdLoaded() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo onVideoAdLoaded,id" + adParam.getId());
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                }

                @Override
                public void onVideoAdShow() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo onVideoAdShow,id" + adParam.getId());
                    adParam.onADShow();
                    // Freed on show, so a request made after this point loads at once instead of
                    // queueing.
                    mFullScreenVideoSparseArray.remove(adParam.getId());
                }

                @Override
                public void onVideoAdFailed(String message) {
                    LogUtil.e(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo load failed:" + message + ",id" + adParam.getId());
                    adParam.setStatusLoadFail("", message);
                    mFullScreenVideoSparseArray.remove(adParam.getId());
                    // The oldest queued request goes next. It is removed only after the call, and
                    // since the array is now empty, that call builds a new video instead of
                    // queueing it again.
                    if (mParamList.size() > 0) {
                        loadInterstitialVideo(mParamList.get(0));
                        mParamList.remove(0);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo onAdVideoBarClick,id" + adParam.getId());
                    adParam.onClicked();
                }

                @Override
                public void onVideoAdClosed() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo onVideoAdClosed,id" + adParam.getId());
                    adParam.openSuccess();
                    adParam.setStatusClosed();
                    // The same hand-off as on failure; the array entry was already removed when
                    // the video showed.
                    if (mParamList.size() > 0) {
                        loadInterstitialVideo(mParamList.get(0));
                        mParamList.remove(0);
                    }
                }

                @Override
                public void onVideoAdComplete(boolean success) {
                    // Completion is only logged; the close callback alone reports success.
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo onVideoAdComplete,id" + adParam.getId());
                }
            });
            mFullScreenVideoSparseArray.put(adParam.getId(), adUnionFullScreenVideo);
        } else {
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent FullScreenVideo add to list. id" + adParam.getId());
            mParamList.add(adParam);
        }
    }

    //全屏视频展示
    public void openInterstitialVideo(final ADParam adParam) {
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent open FullScreenVideo,id" + adParam.getId());
        AdUnionFullScreenVideo adUnionFullScreenVideo = mFullScreenVideoSparseArray.get(adParam.getId());
        // Both a stored instance and isReady are required, or the open fails. The instance stays
        // in the array until it shows or fails.
        if (adUnionFullScreenVideo != null && adUnionFullScreenVideo.isReady()) {
            adUnionFullScreenVideo.show();
        } else {
            adParam.openFail("", "AdUnionFullScreenVideo is null");
        }
    }

    //全屏视频关闭
    public void closeInterstitialVideo(final ADParam adParam) {
        // Only the request's status changes.
        adParam.setStatusClosed();
    }

    /**
     * 加载 Banner 广告
     */
    public void loadBanner(final ADParam adParam) {
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent loadBanner  adParam.getId:" + adParam.getId());
        // Reported as loaded at once; the banner is actually fetched in openBanner.
        adParam.setStatusLoadSuccess();
    }

    /**
     * 展示 Banner 广告
     *
     * @param adParam
     * @param adContainer
     */
    public void openBanner(final ADParam adParam, final ADContainer adContainer) {
        // Re-enabled on every open so a banner delivered after an earlier close can be attached
        // again.
        canAddBanner = true;
        if(!Ad4399Manager.getInstance().isInit()){
            // Only the latest request made before init is kept, replacing any earlier one.
            paramLoadBanner = adParam;
            bannerADContainer = adContainer;
            return;
        }
        if (!isNetworkConnected(SDKManager.getInstance().getCurrentActivity())) {
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent openBanner,network is not available.");
            adParam.openFail("", "openBanner failed, network is not available.");
            return;
        }
        LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent openBanner,id=" + adParam.getId());
        // The listener, with its captured adParam and adContainer, belongs to the open call that
        // creates the banner. Later opens reuse the banner, so its callbacks still report to that
        // first request and container.
        if (adUnionBanner == null) {
            OnAuBannerAdListener mOnAuBannerAdListener = new OnAuBannerAdListener() {
                @Override
                public void onBannerLoaded(View banner) {
                    mBannerView = banner;
                    // Loading ends even for a repeated view, so a later open can load again.
                    isBannerLoading = false;
                    banner.setPivotY(0);
                    // A view with the same hash as the last one attached is treated as a repeat
                    // and not attached again.
                    if(bannerHashCode == banner.hashCode()){
                        return;
                    }
                    bannerHashCode = banner.hashCode();
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent banner onBannerLoaded,id=" + adParam.getId());
                    // Detached from any old parent first, since an Android view can have only one
                    // parent.
                    if (banner.getParent() != null) {
                        ((ViewGroup) banner.getParent()).removeView(banner);
                    }
                    // Skipped when closeBanner ran during the load; the view stays in mBannerView
                    // but is not shown.
                    if (canAddBanner) {
                        isBannerShowing = true;
                        // Height is 50 dp, or 55 dp for a UnifiedBannerView; at a density of 2
                        // that is 100 px or 110 px.
                        int height = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50);
                        if (banner instanceof UnifiedBannerView) {
                            height += DipUtils.dip2px(SDKManager.getInstance().getApplication(), 5);
                        }
                        // The banner is centred inside its own FrameLayout, which is pinned bottom
                        // centre and added to the container under the name banner.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
                        layoutParams.gravity = Gravity.CENTER;
                        FrameLayout frameLayoutBanner = new FrameLayout(adContainer.getActivity());
                        frameLayoutBanner.addView(banner, layoutParams);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);//这个参数决定banner的大小及位置。
                        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        frameLayoutBanner.setLayoutParams(layoutParams2);
                        adContainer.addADView(frameLayoutBanner, "banner");
                        adParam.onDataLoaded();
                        adParam.onADShow();
                        adParam.openSuccess();
                    }
                }

                @Override
                public void onBannerFailed(String message) {
                    LogUtil.e(Ad4399Adapter.TAG, "Ad4399Agent banner,id=" + adParam.getId() + ",  onBannerFailed" + message);
                    // A failed load leaves isBannerShowing false, so the next open tries again.
                    adParam.openFail("", message);
                    isBannerLoading = false;
                }

                @Override
                public void onBannerClicked() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent banner onBannerClicked,id=" + adParam.getId());
                    adParam.onClicked();
                }

                @Override
                public void onBannerClosed() {
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent banner onBannerClosed,id=" + adParam.getId());
                    // An SDK close goes through closeBanner and resets the same flags as a
                    // platform close.
                    closeBanner(adParam);
                }
            };
            adUnionBanner = new AdUnionBanner(SDKManager.getInstance().getCurrentActivity(), adParam.getCode(), mOnAuBannerAdListener);
        }
        // One load at a time, and none while a banner is showing; in both cases the call returns
        // with no status for this request.
        if(isBannerLoading){
            return;
        }
        if(!isBannerShowing){
            isBannerLoading = true;
            //会调用 onBannerLoaded
            adUnionBanner.loadAd();

        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns the
     * active network's availability.
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 关闭 Banner 广告
     *
     * @param adParam
     */
    public void closeBanner(ADParam adParam) {
        // Cleared so a load already in flight is not attached when it arrives.
        canAddBanner = false;
        isBannerShowing = false;
        // Forgotten, so the same view delivered to a later open is attached again.
        bannerHashCode = 0;
        // Also drops any request parked before init.
        paramLoadBanner = null;
        if(mBannerView != null){
            // Removes the last delivered view; the banner object itself is kept for the next open.
            UIConmentUtil.removeView(mBannerView);
        }
        adParam.setStatusClosed();


    }

    /**
     * 加载 视频 广告
     *
     * @param adParam
     */
    public void loadVideo(final ADParam adParam) {
        // Before init the request is parked in paramLoadVideo and gets no status.
        if(!Ad4399Manager.getInstance().isInit()){
            paramLoadVideo.add(adParam);
            return;
        }
        // Reward videos load one at a time; requests made meanwhile wait in paramWaitingVideo.
        if(!canLoadVideo){
            paramWaitingVideo.add(adParam);
            return;
        }
        // Stays false until this video fails or closes, so loads also stay blocked while it is on
        // screen.
        canLoadVideo = false;
        AdUnionRewardVideo video = new AdUnionRewardVideo(SDKManager.getInstance().getCurrentActivity(), adParam.getCode(), new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                // Reports only when this id differs from the last one loaded. Example: id 7 loads
                // and is reported, and a second loaded callback for 7 is ignored.
                if(mVideoADParamId != adParam.getId()){
                    LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdLoaded" + adParam.getId());
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                }
                mVideoADParamId = adParam.getId();
            }

            @Override
            public void onVideoAdShow() {
                adParam.onADShow();
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdShow" + adParam.getId());
            }

            @Override
            public void onVideoAdFailed(String fail) {
                LogUtil.e(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdFailed  " + fail);
                canLoadVideo = true;
                adParam.setStatusLoadFail("", fail);
                if(paramWaitingVideo.size() > 0){
                    // pollLast resumes the newest waiting request first. Example: with 5 then 6
                    // waiting, 6 loads and 5 waits for the next fail or close.
                    ADParam param = paramWaitingVideo.pollLast();
                    loadVideo(param);
                }
            }

            @Override
            public void onVideoAdClicked() {
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdClicked");
                adParam.onClicked();
            }

            @Override
            public void onVideoAdClosed() {
                canLoadVideo = true;
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdClosed" + adParam.getId());
                // Only a video played to its end earns the reward; one closed before fails to open.
                if (isVideoComplete) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail("", "video closed before it completed");
                }
                // Reset so the next video starts without credit.
                isVideoComplete = false;
                adParam.setStatusClosed();
                // Removed only here, so a loaded video stays available to open until it closes.
                mVideoAdMap.remove(adParam.getId());
                if(paramWaitingVideo.size() > 0){
                    ADParam param = paramWaitingVideo.pollLast();
                    loadVideo(param);
                }
            }

            @Override
            public void onVideoAdComplete() {
                LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideoAdComplete" + adParam.getId());
                isVideoComplete = true;
            }
        });
        mVideoAdMap.put(adParam.getId(), video);
    }

    /**
     * 展示 视频广告
     * @param adParam
     */
    public void openVideo(ADParam adParam) {
        // Cleared before show so a completion from an earlier video cannot credit this one.
        isVideoComplete = false;
        AdUnionRewardVideo adUnionRewardVideo = mVideoAdMap.get(adParam.getId());
        if (adUnionRewardVideo != null) {
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideo  openVideo  " + adParam.getId());
            adUnionRewardVideo.show();
        } else {
            LogUtil.i(Ad4399Adapter.TAG, "Ad4399Agent onVideo:Please load the Ad first");
        }
    }

    public boolean isSplashShowing(){
        // False until a splash has been opened after init.
        return mAd4399Splash != null ? mAd4399Splash.isShowing() : false;
    }
}
