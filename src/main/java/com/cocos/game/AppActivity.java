package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.cocos.service.SDKWrapper;

/**
 * The app's start: the engine's activity, handed to the bridge that the scripts call.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, so the wrapper gets a created activity.
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the engine tears down, so later script calls get null instead of a
        // destroyed activity.
        SDKWrapper.shared().onDestroy();
        super.onDestroy();
    }
}
