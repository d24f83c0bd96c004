// Stand-in for the Cocos engine's activity: a plain Activity.
package com.cocos.lib;

import android.app.Activity;

/**
 * Empty here, unlike the engine's own activity, which starts the engine when created.
 */
public class CocosActivity extends Activity {
}
