package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 入口：应用启动时调用一次 init
 */
public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private Context context;
    private String reportUrl;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and the endpoint that the event reports go to, and follows
     * the activity life cycle for UnionActivityUtils.
     */
    public void init(Context context, String reportUrl) {
        this.context = context.getApplicationContext();
        this.reportUrl = reportUrl;
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
