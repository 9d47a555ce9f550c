/*
 * Runs one ad end to end in the mediation host's place and prints each step. It registers a
 * callback that prints statuses and failed opens, inits the adapter and loads the ad source. It
 * then loads one ad built from system properties and opens it only if it reports LoadSuccess or
 * NativeLoaded. closeAD is always called, and the view tree is printed after opening and after
 * closing. Idling whole seconds lets every posted answer and delay run between steps.
 */
package com.norneVio.ad4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ad4399.adapter.Ad4399Adapter;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays the mediation host's part for one ad, and prints what the host is told and what
 * stands on the screen. The ad's type, code and openType come from the system properties ad.type
 * (default plaque), ad.code and ad.openType (default plaque).
 */
@RunWith(RobolectricTestRunner.class)
public class Ad4399Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onStatusChanged(ADParam item, int status) {
                System.out.println("host told: " + item.getType() + " #" + item.getId() + " " + ADParam.STATUS[status]);
            }

            @Override
            public void onNativeLoaded(ADParam item) {
            }

            @Override
            public void onClicked(ADParam item) {
            }

            @Override
            public void onOpenResult(ADParam item, ADDefine.ADResult result, ADError error) {
                if (error != null) {
                    System.out.println("host told: " + item.getType() + " #" + item.getId() + " open failed: " + error.code + " " + error.message);
                }
            }
        });
        Ad4399Adapter adapter = new Ad4399Adapter();
        adapter.init(activity);
        // The app id comes from the ad.appid property.
        adapter.loadAdSource(new ADSourceParam(System.getProperty("ad.appid", "4399-app")));
        idle(1);

        Map<String, String> values = new HashMap<>();
        values.put("type", System.getProperty("ad.type", "plaque"));
        values.put("code", System.getProperty("ad.code", "4399-ad-code"));
        values.put("openType", System.getProperty("ad.openType", "plaque"));
        ADParam adParam = new ADParam(values);
        System.out.println("loadAD " + values);
        adapter.loadAD(adParam);
        idle(1);
        // Any other status means the load failed or has not answered, so the open is skipped.
        if (adParam.getStatus() == ADParam.ADItemStaus_LoadSuccess || adParam.getStatus() == ADParam.ADItemStaus_NativeLoaded) {
            System.out.println("openAD");
            adapter.openAD(adParam, new ADContainer(activity));
            idle(1);
            printScreen(activity);
        } else {
            System.out.println("not loaded, so not opened");
        }
        System.out.println("closeAD");
        // closeAD runs even when the ad was never opened, and 6 s lets delayed work finish before
        // the screen is printed.
        adapter.closeAD(adParam);
        idle(6);
        printScreen(activity);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void printScreen(Activity activity) {
        System.out.println("on screen:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // An anonymous view subclass, such as the ad's FrameLayout, has an empty simple name, so
        // its superclass's name is printed instead.
        Class<?> type = view.getClass().isAnonymousClass() ? view.getClass().getSuperclass() : view.getClass();
        // Each level of nesting adds two spaces of indent, with the size in pixels and any text in
        // quotes.
        System.out.println(indent + type.getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
