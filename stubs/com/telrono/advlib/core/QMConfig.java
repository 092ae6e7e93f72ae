package com.telrono.advlib.core;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's init config (not the real SDK).
 */
public class QMConfig {
    private final QMCustomControl customControl;
    private final Context context;

    private QMConfig(QMCustomControl customControl, Context context) {
        this.customControl = customControl;
        this.context = context;
    }

    public QMCustomControl getCustomControl() {
        return customControl;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private QMCustomControl customControl = new QMCustomControl();

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(customControl, context);
        }
    }
}
