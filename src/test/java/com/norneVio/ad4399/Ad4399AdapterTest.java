package com.norneVio.ad4399;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ad4399.adapter.Ad4399Adapter;
import com.norneVio.ad4399.agents.AD4399Init;
import com.norneVio.ad4399.agents.Ad4399Manager;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Each job from Ad4399Adapter, as the host calls it, to the statuses the host is told. */
@RunWith(RobolectricTestRunner.class)
public class Ad4399AdapterTest {
    private final Map<ADParam, List<String>> told = new IdentityHashMap<>();
    private final ADManager.ADParamCallback host = new ADManager.ADParamCallback() {
        @Override
        public void onStatusChanged(ADParam item, int status) {
            told.computeIfAbsent(item, k -> new ArrayList<>()).add(ADParam.STATUS[status]);
        }

        @Override
        public void onNativeLoaded(ADParam item) {
        }

        @Override
        public void onClicked(ADParam item) {
        }

        @Override
        public void onOpenResult(ADParam item, ADDefine.ADResult result, ADError error) {
        }
    };
    private Activity activity;
    private Ad4399Adapter adapter;

    @Before
    public void setUp() throws Exception {
        Ad4399Manager.mAd4399Manager = null;
        Field init = AD4399Init.class.getDeclaredField("mInstance");
        init.setAccessible(true);
        init.set(null, null);
        idle(10000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        ADManager.getInstance().addADParamCallback(host);
        adapter = new Ad4399Adapter();
        adapter.init(activity);
    }

    @After
    public void tearDown() {
        ADManager.getInstance().removeADParamCallback(host);
    }

    @Test
    public void plaqueIsLoadedOpenedAndClosedFromItsCloseControl() {
        start();
        ADParam plaque = load("plaque");
        adapter.openAD(plaque, new ADContainer(activity));
        idle(100);
        click("Close");
        assertEquals(Arrays.asList("DataLoaded", "LoadSuccess", "Show", "OpenSuccess", "Closed"), told(plaque));
        assertEquals(null, find(content(), "plaque-code"));
    }

    private void start() {
        adapter.loadAdSource(new ADSourceParam("app-id"));
        idle(100);
    }

    private ADParam ad(String type, String... keyValues) {
        Map<String, String> values = new HashMap<>();
        values.put("type", type);
        values.put("code", type + "-code");
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        return new ADParam(values);
    }

    private ADParam load(String type, String... keyValues) {
        ADParam adParam = ad(type, keyValues);
        adapter.loadAD(adParam);
        idle(100);
        return adParam;
    }

    private List<String> told(ADParam adParam) {
        List<String> statuses = told.get(adParam);
        return statuses == null ? new ArrayList<>() : statuses;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private void click(String text) {
        find(content(), text).performClick();
        idle(100);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
