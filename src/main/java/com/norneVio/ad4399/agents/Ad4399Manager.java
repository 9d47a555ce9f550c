/*
 * Routes ad requests for one ad SDK. A shared instance starts the SDK asynchronously from an app
 * id. It then sends each load, open and close call to one of two agents: a general one for splash,
 * interstitial, banner and video ads, and a native one for native interstitial, banner and feed
 * ads. Loads that arrive before the SDK reports success are queued and replayed on success. A
 * splash requested before init is kept and opened only if success comes within 2 seconds of the
 * first init attempt. Failed inits are retried through a main-looper handler for a limited number
 * of attempts.
 */
package com.norneVio.ad4399.agents;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ad4399Manager {

    private String TAG = "Ad4399Manager" ;
    /**
     * Shared instance, created on the first getInstance call; the constructor is public too, so
     * other instances can be made apart from this one.
     */
    public static Ad4399Manager mAd4399Manager;
    private Ad4399Agent mAd4399Agent ;//开屏、插屏、banner、视频广告
    private Ad4399NativeAgent mAd4399NativeAgent ;//原生广告
    /**
     * Ad params whose load arrived before init succeeded, kept in arrival order; onSucceed replays
     * them through loadAD and then empties the list.
     */
    private List<ADParam> mList = new ArrayList<>() ;
    /**
     * Set true only by onSucceed and back to false by onFailed; loadAD, loadAdSource and
     * openSplash all branch on it.
     */
    private boolean isInit ;
    /**
     * True from the start of an initSDK call until one of the listener callbacks runs.
     */
    private boolean isInitializing;
    /**
     * Counts retries fired by the handler. onFailed schedules another only while it is below 5:
     * failures at counts 0 through 4 each schedule one, so one chain makes at most six attempts.
     */
    private int initCount;
    private ADParam firstSplashADParam ;//启动时就先初始化的SDK因为初始化接口是异步所以要先保存这个广告参数等初始化成功的时侯去打开广告
    //第一次init时的时间
    private long firstInitTime ;
    /**
     * Lazily creates the shared instance, with no locking around the null check.
     */
    public static Ad4399Manager getInstance() {
        if (mAd4399Manager == null)
            mAd4399Manager = new Ad4399Manager();
        return mAd4399Manager;
    }

    public Ad4399Manager(){

    }

    public void onDestroy() {
        // Drops the pending init retry and the agents that hold the loaded ads; init(activity) or a
        // later init success makes new ones.
        mHandler.removeMessages(0);
        mAd4399Agent = null;
        mAd4399NativeAgent = null;
    }

    //初始化失败后延时重试
    private Handler mHandler =new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Message kind 0 is the only one handled; obj carries the app id that onFailed stored,
            // and the counter is raised before the retry runs.
            if (msg.what==0){
                initCount++;
                String appId = (String) msg.obj ;
                initSDK(appId) ;
            }
        }
    };
    /**
     * Only makes sure both agents exist and then returns true; the SDK itself is started from
     * loadAdSource or openSplash through initSDK.
     */
    public boolean init(Activity activity){
        if(mAd4399Agent == null) {
            mAd4399Agent = new Ad4399Agent();
        }
        if(mAd4399NativeAgent==null){
            mAd4399NativeAgent =new Ad4399NativeAgent() ;
        }
        return true ;
    }
    private void initSDK(String appId){

        // Returns early only once success has been recorded and no attempt is in flight; otherwise
        // it registers a fresh listener and calls the SDK init again.
        if(isInit && !isInitializing){
            return;
        }
        if (firstInitTime==0){
            firstInitTime =System.currentTimeMillis() ;
        }
        isInitializing = true ;
        AD4399Init.getInstance().setOnAgentInitListener(new AD4399Init.OnAgentInitListener() {
            @Override
            public void onSucceed() {
                isInit = true ;
                isInitializing =false ;
                // Cancels any delayed retry still pending so it cannot run initSDK again after
                // success.
                mHandler.removeMessages(0);
                // Agents are created here as well, since onDestroy may have cleared them or
                // init(activity) may never have run.
                if(mAd4399Agent==null){
                    mAd4399Agent =new Ad4399Agent() ;
                }
                //初始化成功后，若距第一次初始化不足2秒则打开保存的开屏广告
                if (firstSplashADParam!=null){
                    // Example: first attempt at t, success at t+1500 ms, so the saved splash opens
                    // with its stored code; success at t+2500 ms skips it. The param is cleared
                    // either way, so a later success never opens it.
                    if (System.currentTimeMillis()-firstInitTime<2000){
                        mAd4399Agent.openSplash(firstSplashADParam.getCode(),null,null);
                    }
                    firstSplashADParam =null ;
                }
                if(mAd4399NativeAgent==null){
                    mAd4399NativeAgent =new Ad4399NativeAgent() ;
                }
                // Each queued load now passes loadAD's isInit check and goes to an agent. The list
                // is cleared after the loop, because removing from an ArrayList during a for-each
                // loop throws ConcurrentModificationException.
                if(mList.size()>0){
                    for (ADParam adParam :mList ){
                        LogUtil.i("4399_AD",TAG + "  initSDK loadAD");
                        loadAD(adParam);
                    }
                }
                mList.clear();
            }

            @Override
            public void onFailed(String message) {
                isInit = false;
                isInitializing=false ;
                // Schedules one retry 80,000 ms (80 s) later with the same app id; any retry
                // already queued is removed first, so at most one is pending.
                if (initCount<5){
                    Message m =new Message() ;
                    m.obj =appId ;
                    m.what=0 ;
                    mHandler.removeMessages(0);
                    mHandler.sendMessageDelayed(m,80000) ;
                }

            }
        });
        // Passes the application from SDKManager rather than an activity; the outcome reaches this
        // class only through the listener registered above.
        AD4399Init.getInstance().init(SDKManager.getInstance().getApplication(),appId);
    }
    public boolean isInit(){

        return isInit ;
    }
    /**
     * When not yet initialized, posts initSDK to the main looper so it runs on the main thread
     * whatever thread called; once initialized it does nothing.
     */
    public void loadAdSource(ADSourceParam adSourceParam) {
        if(!isInit) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run(){
                    initSDK(adSourceParam.getAppId());
                }
            });
        }
    }
    /**
     * Before init, stores the position id as code and the app id as a param, starts init and
     * returns; onSucceed may open it later. After init it opens at once with no param or
     * container.
     */
    public void openSplash(String strPosId,String strApp,String strSecKey,String strVendor) {
        if(!isInit) {
            HashMap<String, String> hashMap = new HashMap<>() ;
            hashMap.put("code",strPosId) ;
            hashMap.put("appid",strApp) ;
            firstSplashADParam =new ADParam(hashMap) ;
            initSDK(strApp);
            return;
        } else if(mAd4399Agent == null) {
            mAd4399Agent = new Ad4399Agent();
        }
        mAd4399Agent.openSplash(strPosId,null,null);
    }
    /**
     * Before init the param is only queued and nothing is loaded; onSucceed calls this method
     * again for it.
     */
    public void loadAD(ADParam adParam){
        int eventType;
        String type =adParam.getType() ;
        if(!isInit){
            LogUtil.i("4399_AD",TAG + "  mList.add type " + type + " adParam:"+adParam.getId());
            mList.add(adParam) ;
            return;
        }else {
            LogUtil.i("4399_AD",TAG + "  loadAD type " + type + " adParam:"+adParam.getId());
        }
        // The event numbers are local to each method: "plaque" gives 8 here, 6 in openAD and 1 in
        // closeAD.
        switch (type){
            case "splash":
                eventType =0 ;
                break;
            case "plaque":
                eventType =8 ;
                break;
            case "natSplash":
                eventType =1 ;
                break;
            case "natPlaque":
                eventType =2 ;
                break;
            case "msg":
                eventType =3 ;
                break;
            case "natVideo": //原生视频
                eventType =4 ;
                break;
            case "video":  //视频
                eventType =10 ;
                break;
            case "banner":  //banner
                eventType =5 ;
                break;
            case "natBanner":  //原生banner
                eventType =6 ;
                break;
            case "yuans":
                eventType =7 ;
                break;
            case "plaqueVideo":  //插屏视频
                eventType =9 ;
                break;
            default:
                eventType = -1 ;
                break;
        }
        // Only splash, natPlaque, msg, banner, natBanner, yuans, plaque, plaqueVideo and video are
        // loaded; natSplash, natVideo and unknown types fall through with nothing done.
        switch (eventType){
            case 0://开屏
                mAd4399Agent.loadSplash(adParam);
                break ;
            case 2: //原生插屏广告
                mAd4399NativeAgent.loadIntersitial(adParam);
                break ;
            case 5: //banner
                mAd4399Agent.loadBanner(adParam);
                break ;
            case 6: //原生广告Banner
                mAd4399NativeAgent.loadBanner(adParam);
                break ;
            // msg ads load as native banner or native interstitial depending on openType, as they
            // are opened and closed.
            case 3: //msg 按 openType 加载
                // A null openType makes the String switch throw NullPointerException; any value
                // other than banner or plaque loads nothing.
                switch (adParam.getOpenType()){
                    case "banner":
                        mAd4399NativeAgent.loadBanner(adParam);
                        break ;
                    case "plaque":
                        mAd4399NativeAgent.loadIntersitial(adParam);
                        break ;
                    default:
                        break ;
                }
                break ;
            case 7: //yuans 用原生信息流加载
                mAd4399NativeAgent.loadMsg(adParam);
                break ;
            case 8: //插屏广告
                mAd4399Agent.loadIntersitial(adParam);
                break ;
            case 9: //插屏视频
                mAd4399Agent.loadInterstitialVideo(adParam);
                break ;
            case 10: //视频
                mAd4399Agent.loadVideo(adParam);
                break ;
            default:
                break;
        }
    }

    /**
     * Unlike loadAD, this neither checks isInit nor queues; each call goes straight to an agent.
     * natSplash, natVideo and unknown types open nothing.
     */
    public void openAD(ADParam adParam,ADContainer adContainer){
        int eventType;
        String type =adParam.getType() ;
        LogUtil.i("4399_AD",TAG + "  openAD type " + type +",openType=" + adParam.getOpenType());
        switch (type){
            case "splash":
                eventType =0 ;
                break;
            case "plaque":
                eventType =6 ;
                break;
            case "natSplash":
                eventType =1 ;
                break;
            case "natPlaque":
                eventType =7 ;
                break;
            case "msg":
                eventType =5 ;
                break;
            case "yuans":
                eventType =4 ;
                break;
            case "natVideo":
                eventType =10 ;
                break;
            case "video":
                eventType =9 ;
                break;
            case "banner":
                eventType =2 ;
                break;
            case "natBanner":
                eventType =3 ;
                break;
            case "plaqueVideo":
                eventType =8 ;
                break;
            default:
                eventType = -1 ;
                break;
        }
        switch (eventType){
            case 0://开屏
                // Here the splash gets its code from the param and also receives the param and
                // container, unlike the pre-init openSplash path, which passes nulls.
                mAd4399Agent.openSplash(adParam.getCode(),adParam,adContainer);
                break ;
            case 2: //banner
                mAd4399Agent.openBanner(adParam,adContainer);
                break ;
            case 3: //原生广告Banner
                mAd4399NativeAgent.openBanner(adParam,adContainer);
                break ;
            case 4: //yuans 用原生信息流打开
                mAd4399NativeAgent.openMsg(adParam,adContainer);
                break ;
            case 5: //msg 按 openType 打开
                // Same openType split as loadAD uses for msg, so a msg ad is shown by the native
                // agent that loaded it.
                String openType =adParam.getOpenType() ;
                switch (openType){
                    case "banner":
                        mAd4399NativeAgent.openBanner(adParam,adContainer);
                        break ;
                    case "plaque":
                        mAd4399NativeAgent.openIntersitial(adParam,adContainer);
                        break ;
                    default:
                        break ;
                }
                break ;
            case 6: //插屏广告
                mAd4399Agent.openIntersitial(adParam);
                break ;
            case 7: //原生插屏
                mAd4399NativeAgent.openIntersitial(adParam,adContainer);
                break ;
            case 9: //视频
                mAd4399Agent.openVideo(adParam);
                break ;
            case 8: //插屏视频
                mAd4399Agent.openInterstitialVideo(adParam);
                break ;
            default:
                break;
        }
    }
    public void closeAD(ADParam adParam){
        int eventType;
        String type =adParam.getType() ;
        LogUtil.i("4399_AD",TAG + "  Close type " + type +",openType=" + adParam.getOpenType());
        // splash and natSplash share number 0, which closes nothing. video, plaqueVideo and
        // natVideo map to 5 to 7, which have no case below, so nothing is closed for them.
        switch (type){
            case "splash":
                eventType =0 ;
                break;
            case "plaque":
                eventType =1 ;
                break;
            case "natSplash":
                eventType =0 ;
                break;
            case "natPlaque":
                eventType =2 ;
                break;
            case "msg":
                eventType =3 ;
                break;
            case "yuans":
                eventType =4 ;
                break;
            case "video":
                eventType =5 ;
                break;
            case "plaqueVideo":
                eventType =6 ;
                break;
            case "natVideo":
                eventType =7 ;
                break;
            case "banner":
                eventType =8 ;
                break;
            case "natBanner":
                eventType =9 ;
                break;
            default:
                eventType = -1 ;
                break;
        }
        switch (eventType){
            case 0://开屏不需要关闭
                break ;
            case 1: //插屏
                mAd4399Agent.closeIntersitial(adParam) ;
                break ;
            case 2: //原生插屏广告
                mAd4399NativeAgent.closeIntersitial(adParam) ;
                break ;
            case 3://msg 按 openType 关闭
                String openType = adParam.getOpenType() ;
                // Mirrors the openType split used when opening. splash and msg openTypes are
                // listed but close nothing, the same as any other value.
                switch (openType){
                    case "banner":
                        mAd4399NativeAgent.closeBanner(adParam);
                        break ;
                    case "plaque":
                        mAd4399NativeAgent.closeIntersitial(adParam);
                        break ;
                    case "splash":
                        break ;
                    case "msg":
                        break ;
                    default:
                        break ;
                }
                break ;
            case 4://yuans
                mAd4399NativeAgent.closeMsg(adParam);
                break ;
            case 8: //banner
                mAd4399Agent.closeBanner(adParam);
                break ;
            case 9: //banner 原生
                mAd4399NativeAgent.closeBanner(adParam);
                break ;
            default:
                break;
        }
    }
    /**
     * Reads the splash state from the general agent. The agent exists once init(activity),
     * openSplash after init, or an init success has created it, and onDestroy has not cleared it.
     */
    public boolean isSplahShowing(){
        return mAd4399Agent.isSplashShowing() ;
    }
}
