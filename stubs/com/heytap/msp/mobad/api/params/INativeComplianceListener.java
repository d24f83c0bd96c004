// Stand-in for the Oppo (heytap) ad SDK: a compliance view's events.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeComplianceListener {
    void onClick(View view);

    void onClose();
}
