package com.solberen.saga;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: sets up the ads (the banner is its content) and starts the promotion check.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads come before the promotion check; MainActivityTest expects the banner as the
        // content's first child.
        AdUtils.init(this, true);
        DiggAPI.startDiggApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobUtils.onActivityResume();
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity does, mirroring resume after super.
        AdmobUtils.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdUtils.destroy();
        super.onDestroy();
    }
}
