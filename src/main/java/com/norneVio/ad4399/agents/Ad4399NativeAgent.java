/*
 * Loads native ads through AdUnionNative and hands them to the ADParam/ADContainer framework as
 * interstitial, banner and message-style placements. loadNativeAD is the shared entry point: on
 * success, createData wraps the returned view in a ScrollView, caches a NativeAdData under the ad
 * id and reports it with setNativeDataLoadSuccess. The open methods later fetch that data by the
 * same id and place it in a container. The interstitial and message loaders are gated by flags,
 * and the banner and message loaders by a 500 ms window; a blocked request is parked in adParamMap
 * by code and replayed from the CanLoadCallback once loading is allowed again. The SDK close
 * callback and every close method go through closeAd, which drops the cached data and detaches any
 * registered host view.
 */
package com.norneVio.ad4399.agents;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.ad.nat.NativeMsgView;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance holds the state shared by all placements: the SparseArrays are keyed by
 * ADParam.getId(), while adParamMap is keyed by getCode().
 */
public class Ad4399NativeAgent {
    private final String TAG = "Ad4399NativeAgent";

    private String mAppid;
    private ADParam mAdParam;
    //按广告 id 缓存广告数据
    // 如果关闭广告则把广告数据删除
    private SparseArray<NativeAdData> adSparseArray = new SparseArray<>();
    //按广告 id 缓存加载广告的回调
// 如果关闭广告则把广告回调删除
    private SparseArray<CanLoadCallback> callbackSparseArray = new SparseArray<>();
    /**
     * Holds at most one waiting request per ad code. After a replay the slot is set to null rather
     * than removed, so get returns null both for unused codes and for consumed ones.
     */
    private Map<String,ADParam> adParamMap = new HashMap<>();
    /**
     * The host ViewGroup that registerView filled with the media view, kept per ad id so closeAd
     * can detach it.
     */
    private SparseArray<View> adViewSparseArray = new SparseArray<>();

    /**
     * canload(false) means a load succeeded and data is now held. canload(true) means the slot is
     * free again: after a load error, an empty result, an SDK close, or a status change to closed.
     */
    interface CanLoadCallback{
        public void canload(boolean canLoad);
    }

    // 加载信息流广告
    public void loadNativeAD(final ADParam adParam, int w, int h, final CanLoadCallback callback) {
        // The callback is stored by id before the request, so the status listener from
        // addAdListener can release it later. The w and h values go straight into NativeAdSize;
        // the callers below pass -1 and -2.
        LogUtil.i("4399_AD","Ad4399NativeAgent loadNativeAD NativeAd- type:"+adParam.getType()+" adParam:"+adParam.getId());
        // A null callback is allowed: nothing is stored, and every canload call below is skipped.
        if (callback != null) {
            callbackSparseArray.put(adParam.getId(), callback);
        }
        NativeAdSize adSize = new NativeAdSize(w,h);
        AuNativeAdListener adLoadListener = new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View adContainer) {
                // A null view counts as a load failure: the status becomes load-fail and the
                // callback is freed with canload(true), as in onNativeAdError.
                if(adContainer!=null){
                    createData(adContainer, adParam, callback);
                }else{
                    LogUtil.i("4399_AD","Ad4399NativeAgent NativeAd- type:"+adParam.getType()+" onAdSuccess " + "返回的广告数据是空的" );
                    adParam.setStatusLoadFail("","INativeAdData list is null");
                    if(callback!=null) callback.canload(true);
                }

            }
            @Override
            public void onNativeAdError(String msg) {
                LogUtil.i("4399_AD","Ad4399NativeAgent NativeAd- type:"+adParam.getType()+" ad error," + "AdCode=" + adParam.getCode() + ",Msg:" +msg);
                adParam.setStatusLoadFail("",msg);
                if (callback != null) {
                    callback.canload(true);
                }
            }

            @Override
            public void onNativeAdExposure() {
                LogUtil.i("4399_AD","Ad4399NativeAgent NativeAd- type:"+adParam.getType()+" ad show");
                adParam.onADShow();
                // For natBanner and msg, exposure alone marks the open as successful. natSplash
                // and natPlaque are marked only on close, and other types by neither.
                switch (adParam.getType()){
                    case "natBanner":
                    case "msg":
                        adParam.openSuccess();
                        break;
                }

            }

            @Override
            public void onNativeAdClicked() {
                LogUtil.i("4399_AD","Ad4399NativeAgent NativeAd- type:"+adParam.getType()+" ad click");
                adParam.onClicked();

            }

            @Override
            public void onNativeAdClosed() {
                LogUtil.i("4399_AD","Ad4399NativeAgent NativeAd- type:"+adParam.getType()+" ad closed");
                // natSplash and natPlaque report openSuccess at close time. The status then goes
                // to closed, and closeAd clears the cache, so a later open for the same id falls
                // into the openFail branch.
                switch (adParam.getType()){
                    case "natSplash":
                    case "natPlaque":
                        adParam.openSuccess();
                        break;
                }
                adParam.setStatusClosed();
                closeAd(adParam);
                if (callback != null) {
                    callback.canload(true);
                }
            }
        };
        // The AdUnionNative instance is not kept; results reach this class only through
        // adLoadListener.
        new AdUnionNative(SDKManager.getInstance().getCurrentActivity(), adParam.getCode() , adSize, adLoadListener);

    }

    private void createData(View adContainer, final ADParam adParam, final CanLoadCallback callback){
        // The register listener is attached before setNativeDataLoadSuccess, so it is in place
        // when the framework later calls registerAd. The data is cached by id right after, and
        // that is where registerAd and the open methods read it.
        NativeAdData mNativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(),adParam);
        ScrollView scrollView = new ScrollView(adContainer.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);//外围的布局取match_parent
        // The SDK view fills the ScrollView; if it lays out shorter than the host, registerView
        // stretches it to the ScrollView height.
        scrollView.addView(adContainer, params);
        mNativeAdData.setMediaView(scrollView);
        mNativeAdData.setRenderType("model");
        mNativeAdData.setRegisterListener(new NativeData.RegisterListener() {
            @Override
            public void registerAd(final ViewGroup view, List<View> list, final FrameLayout.LayoutParams params) {
                // The data is read from the cache by id rather than taken from mNativeAdData, so
                // if closeAd has removed the entry in the meantime, registration ends in openFail.
                final NativeAdData nativeAdData = adSparseArray.get(adParam.getId());
                if(nativeAdData!=null&&nativeAdData.getMediaView()!=null) {
                    LogUtil.i("4399_AD", "Ad4399NativeAgent registerAd ");
                    ViewGroup parent = (ViewGroup) view.getParent();
                    // The status listener is added before attachment is checked, so it is added
                    // even when the delayed retry later fails. Each registerAd call adds another
                    // listener.
                    addAdListener(adParam);
                    // A view not yet attached gets one more try after 200 ms. If it is still
                    // detached then, nothing is registered and the open fails.
                    if (parent == null) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup parent = (ViewGroup) view.getParent();
                                if (parent != null) {
                                    registerView(view, nativeAdData, adParam, params);
                                } else {
                                    adParam.openFail("", "NativeAd- type:"+adParam.getType()+":ViewGroup 必须添加到展示窗口中");
                                }
                            }
                        }, 200);

                    } else {
                        registerView(view, nativeAdData, adParam, params);
                    }
                }else{
                    // Dropping the entry makes a later open for this id fail as well, instead of
                    // reusing half-registered data.
                    adParam.openFail("","registerView unknow error, open failed");
                    adSparseArray.remove(adParam.getId());
                }
            }

        });
        adParam.onDataLoaded();
        LogUtil.i("4399_AD","Ad4399NativeAgent createData - setNativeDataLoadSuccess -- adParam:"+adParam.getId());
        adParam.setNativeDataLoadSuccess(mNativeAdData);
        adSparseArray.put(adParam.getId(),mNativeAdData);
        if(callback!=null) {
            // false keeps interstitial and msg loading blocked until the ad is closed or a close
            // status arrives.
            callback.canload(false);
        }
    }

    private void addAdListener(final ADParam adParam) {
        // ADManager reports every ad's status changes, so each event is filtered by id. On the
        // closed status the cached data is dropped, the load slot is freed with canload(true), and
        // the listener removes itself, so it releases the slot at most once.
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onStatusChanged(ADParam item,int status) {
                if(item.getId()==adParam.getId()) {
                        LogUtil.i("4399_AD", "Ad4399NativeAgent onStatusChanged NativeAd- type:"+item.getType()+" status:"+item.getStatus());
                }
                if (item.getId()==adParam.getId()){
                    if(item.getStatus() ==ADParam.ADItemStaus_Closed) {
                        adSparseArray.remove(adParam.getId());
                        if(callbackSparseArray.get(adParam.getId()) != null) {
                            callbackSparseArray.get(adParam.getId()).canload(true);
                        }
                        // The callback entry is removed even when it was null, so a later close
                        // for the same id cannot call it again.
                        callbackSparseArray.remove(adParam.getId());

                        ADManager.getInstance().removeADParamCallback(this);
                    }
                }
            }

            @Override
            public void onNativeLoaded(ADParam item) {
            }

            @Override
            public void onClicked(ADParam item) {
            }

            @Override
            public void onOpenResult(ADParam item, ADDefine.ADResult result, ADError arg2) {
            }
        });
    }

    private void registerView(final ViewGroup view, final NativeAdData nativeAdData,final ADParam adParam,final FrameLayout.LayoutParams params) {
        // Moves the media view into the host ViewGroup given by the framework and records that
        // host, so closeAd can remove it when the ad closes.
        LogUtil.i("4399_AD","Ad4399NativeAgent registerView NativeAd- type:"+adParam.getType()+" status:"+adParam.getStatus());
        final View mediaView = nativeAdData.getMediaView();
        if(mediaView != null) {
            // Detached first, because openBanner has already put it into native_ad_container and
            // addView throws if the view still has a parent.
            UIConmentUtil.removeView(mediaView);
            view.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only a ScrollView media view, as built by createData, gets the height fix below.
            if (mediaView instanceof ScrollView){
                try {
                    mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ScrollView view = (ScrollView) mediaView;
                            if (view.getChildCount() > 0) {
                                View childAt = view.getChildAt(0);
                                int childHeight 	= childAt.getHeight();
                                int height	 		= view.getHeight();
                                // Example: host 600 px high, ad content 400 px gives the child a
                                // height of 600, so the ad fills the space. Content of 800 px
                                // keeps its height and scrolls. The listener stays registered and
                                // runs on every layout pass, but once the heights match the
                                // condition is false.
                                if (childHeight < height){
                                    childAt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getHeight()));
                                }
                            }
                        }
                    });
                }catch (Throwable e){
                    LogUtil.e(TAG,"mediaView addOnGlobalLayoutListener error", e);
                }

            }
        }else{
            // Without a media view the host is not recorded, so closeAd has no view to remove for
            // this id.
            adParam.openFail("-10","adview is null");
            return;
        }
        adViewSparseArray.put(adParam.getId(),view);

    }
    // 加载插屏广告
    public void loadIntersitial(final ADParam adParam) {
        LogUtil.i("4399_AD","Ad4399NativeAgent loadIntersitial");
        // While an interstitial is loaded or showing, a new request is parked by code and replaces
        // any earlier one for the same code. It is replayed once canload(true) arrives.
        if (!canLoadIntersitial){
            adParamMap.put(adParam.getCode(),adParam);
            return;
        }
        loadNativeAD(adParam, -1, -2, new CanLoadCallback() {
            @Override
            public void canload(boolean canLoad) {
                // The flag follows the last callback: false after a successful load, true after a
                // failure or close.
                canLoadIntersitial  = canLoad;
                ADParam param = adParamMap.get(adParam.getCode());
                if (canLoad){
                    if (param!=null){
                        // The slot is cleared before the replay, so the replayed request is not
                        // picked up a second time. If the replay is blocked again, it parks itself
                        // anew.
                        adParamMap.put(adParam.getCode(),null);
                        loadIntersitial(param);
                    }

                }
            }
        });
    }
    // 展示插屏广告
    public void openIntersitial(final ADParam adParam,ADContainer adContainer){
        // Builds the plaque layout inside a new FrameLayout root and registers root with the
        // cached data. The close image goes through closeIntersitial.
        NativeAdData nativeAdData = adSparseArray.get(adParam.getId());
        if(nativeAdData!=null&&nativeAdData.getMediaView()!=null) {
            LogUtil.i("4399_AD", "Ad4399NativeAgent openIntersitial");
            Activity activity = adContainer.getActivity();
            View view = activity.getLayoutInflater().inflate(getLayoutId(activity,"native_all_plaque"), null);
            TextView title = view.findViewById(getViewId(activity,"tv_tittle"));
            TextView desc = view.findViewById(getViewId(activity,"tv_desc"));
            ImageView close = view.findViewById(getViewId(activity,"img_close"));
            title.setText("");
            desc.setText("");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeIntersitial(adParam);
                }
            });
            FrameLayout root = new FrameLayout(activity);
            String strWidth = adParam.getValue("width");
            int w = -1;
            // An empty value keeps -1. Text that is not an integer makes parseInt throw
            // NumberFormatException.
            if (strWidth.length()>0){
                w = Integer.parseInt(strWidth);
            }
            String strHeight = adParam.getValue("height");
            int h = -1;
            if (strHeight.length()>0){
                h = Integer.parseInt(strHeight);
            }
            String strX = adParam.getValue("x");
            int x = -1;
            if (strX.length()>0){
                x = Integer.parseInt(strX);
            }
            String strY = adParam.getValue("y");
            int y = -1;
            if (strY.length()>0){
                y = Integer.parseInt(strY);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,h);
            // If either size is 0, the ad is centred and sized from the shorter screen side.
            // Example: on a 1080×1920 portrait screen, size = 1080*9/10 = 972 and height = 972*4/5
            // = 777 with integer division.
            if (w == 0||h==0){
                int width = getScreenWidth(activity);
                int height = getScreenHeight(activity);
                int size = 0;
                if (width<height){
                    size = width*9/10;
                }else{
                    size = height*9/10;
                }
                params.width = size;
                params.height = size*4/5;
                params.gravity = Gravity.CENTER;
            }else{
                // Otherwise x and y become the left and top margins, and the right and bottom
                // margins are passed as -1.
                params.setMargins(x,y,-1,-1);
            }
            root.addView(view,params);
            nativeAdData.registerView(root,null,null);
            adContainer.addADView(root,"natPlaque");
        }else{
            adParam.openFail("","natIntersitial unknow error, open failed");
            adSparseArray.remove(adParam.getId());
        }


    }
    // 关闭插屏广告
    public void closeIntersitial(ADParam adParam){
        // The load gate is reopened first. Then the cache and host view are cleared, and the ad is
        // reported as a successful open and marked closed.
        canLoadIntersitial = true;
        closeAd(adParam);
        adParam.openSuccess();
        adParam.setStatusClosed();
        LogUtil.i("4399_AD","Ad4399NativeAgent natIntersitial to close");
    }
    private boolean canLoadIntersitial   = true;
    private ArrayList<ADParam> paramLoadBanner = new ArrayList<>();
    private long bannerTime;
    private ADContainer bannerContainer;
    public void loadBanner(final ADParam adParam) {
        // bannerTime is set only in openBanner, so this rejects a load that arrives within 500 ms
        // of a banner being shown. Example: shown at t=1000, load at t=1300 gives 300 < 500, so
        // openFail.
        if(System.currentTimeMillis() - bannerTime < 500) {
            adParam.openFail("","natBanner Too many requests in a short period of time");
            return;
        }
        LogUtil.i("4399_AD","Ad4399NativeAgent loadBanner");
        loadNativeAD(adParam, -1, -2, new CanLoadCallback() {
            @Override
            public void canload(boolean canLoad) {
                // Unlike the interstitial and msg loaders, this callback changes no gate flag; it
                // only replays a request parked under this code.
                ADParam param = adParamMap.get(adParam.getCode());
                if (canLoad){
                    if (param!=null){
                        adParamMap.put(adParam.getCode(),null);
                        loadBanner(param);
                    }

                }
            }
        });
    }
    // 展示banner广告
    public void openBanner(ADParam adParam,ADContainer adContainer){
        NativeAdData nativeAdData = adSparseArray.get(adParam.getId());
        if(nativeAdData!=null&&nativeAdData.getMediaView()!=null) {
            LogUtil.i("4399_AD", "Ad4399NativeAgent openBanner");
            // Recording the time here is what drives the 500 ms check in loadBanner.
            bannerTime = System.currentTimeMillis();
            if (bannerContainer!=adContainer){
                bannerContainer =adContainer;
            }
            Activity activity = adContainer.getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(getLayoutId(activity,"native_all_banner"), null, false);
            RelativeLayout rel = view.findViewById(getViewId(activity,"native_ad_container"));
            // The freshly inflated container is emptied before the media view goes in.
            // registerView later detaches the media view from here again, because a view can have
            // only one parent.
            rel.removeAllViews();
            rel.addView(nativeAdData.getMediaView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The banner is a full-width strip 50 dp high, anchored at the bottom centre of the
            // container.
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(SDKManager.getInstance().getApplication(),50));
            params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(params);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            // The whole banner view is passed as the single click view.
            nativeAdData.registerView((ViewGroup) view,clickViews,null);
            adContainer.addADView(view,"natBanner");
        }else{
            adParam.openFail("","natBanner munknow error, open failed");
            adSparseArray.remove(adParam.getId());
        }
    }
    // 关闭banner
    public void closeBanner(ADParam adParam){
        // Closing a banner leaves every load flag untouched; banner loads are limited only by the
        // 500 ms window.
        closeAd(adParam);
        adParam.openSuccess();
        adParam.setStatusClosed();
        LogUtil.i("4399_AD","Ad4399NativeAgent natBanner to close");
    }

    private long msgTime;
    private boolean canLoadMsg = true;
    // 加载消息样式广告
    public void loadMsg(final ADParam adParam) {
        LogUtil.i("4399_AD","Ad4399NativeAgent loadMsg -- canLoadMsg:"+canLoadMsg+" -- adParam:"+adParam.getId());
        // The flag is checked before the time window, so a blocked request is parked rather than
        // rejected.
        if (!canLoadMsg){
            adParamMap.put(adParam.getCode(),adParam);
            return;
        }
        // msgTime is set here, before the SDK answers. Example: calls at t=0 and t=300 with the
        // gate still open give 300 < 500, so the second one fails.
        if(System.currentTimeMillis() - msgTime < 500) {
            adParam.openFail("","msg Too many requests in a short period of time");
            return;
        }
        msgTime = System.currentTimeMillis();
        // Width and height are passed in the opposite order from the interstitial and banner
        // loaders.
        loadNativeAD(adParam, -2, -1, new CanLoadCallback() {
            @Override
            public void canload(boolean canLoad) {
                canLoadMsg = canLoad;
                LogUtil.i("4399_AD","Ad4399NativeAgent canload -- canLoadMsg:"+canLoadMsg);
                ADParam param = adParamMap.get(adParam.getCode());
                if (canLoad){
                    if (param!=null){
                        adParamMap.put(adParam.getCode(),null);
                        loadMsg(param);
                    }

                }
            }
        });
    }
    // 展示消息样式广告
    public void openMsg(ADParam adParam,ADContainer adContainer){
        NativeAdData nativeAdData = adSparseArray.get(adParam.getId());
        if(nativeAdData!=null&&nativeAdData.getMediaView()!=null) {
            LogUtil.i("4399_AD", "Ad4399NativeAgent openMsg");
            // NativeMsgView renders the cached data itself. Its close button goes through
            // closeMsg, and openSuccess is reported as soon as the view is added.
            NativeMsgView nativeMsgView = new NativeMsgView(SDKManager.getInstance().getApplication());
            nativeMsgView.renderView(nativeAdData, adParam);
            nativeMsgView.setClickCloseListener(new NativeMsgView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    closeMsg(adParam);
                }
            });
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nativeMsgView);
            nativeAdData.registerView(nativeMsgView,clickViews,nativeMsgView.getLayoutParams());
            adContainer.addADView(nativeMsgView,"msg");
            adParam.openSuccess();
        }else{
            adParam.openFail("","natIntersitial unknow error, open failed");
            adSparseArray.remove(adParam.getId());
        }
    }
    // 关闭消息广告
    public void closeMsg(ADParam adParam){
        // Reopening the gate first lets the next loadMsg pass its flag check right away.
        canLoadMsg = true;
        closeAd(adParam);
        adParam.openSuccess();
        adParam.setStatusClosed();
        LogUtil.i("4399_AD","Ad4399NativeAgent msg to close");

    }


    public void closeAd(ADParam adParam) {
        // A null adParam does nothing. Otherwise the cached data for the id is dropped, and any
        // host view that registerView recorded is detached. The callbackSparseArray entry is not
        // touched here.
        if (adParam!=null){
            adSparseArray.remove(adParam.getId());
            View view = adViewSparseArray.get(adParam.getId());
            adViewSparseArray.remove(adParam.getId());
            if (view!=null){
                UIConmentUtil.removeView(view);
            }
        }
    }


    /**
     * Pixel size of the default display, used to size the centred plaque in openIntersitial.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    private int getViewId(Context context ,String idName)
    {
        // Resources are looked up by name at run time in the caller's package; getIdentifier
        // returns 0 when no resource has that name.
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }
    private int getLayoutId(Context context,String layoutName)
    {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }
}
