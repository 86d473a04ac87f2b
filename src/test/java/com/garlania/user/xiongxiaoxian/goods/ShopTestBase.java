package com.garlania.user.xiongxiaoxian.goods;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.business.xiongxiaoxian.okhttputils.OkHttpManager;
import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.interf.ServerConfig;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.robolectric.Shadows;

import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/** Steps the shopping tests share: goods and cart, orders and payment, self-checkout. */
public abstract class ShopTestBase extends AppTestBase {

    /** The app's statics outlive a test in this JVM: a WeChat payment must be seen afresh. */
    @Before
    public void noWeChatOrderYet() {
        ServerConfig.wxAppId = null;
    }

    /** A tap, and the frame after it. */
    protected static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a tall screen and returns the row at a position (inside a swipe-menu wrapper). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View content = row.findViewById(R.id.swipe_content);
        return content == null ? row : ((ViewGroup) content).getChildAt(0);
    }

    protected static int count(View list) {
        return list == null || ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** No request in flight (their answers are queued for the main thread). */
    protected static boolean networkIdle() {
        return OkHttpManager.getInstance().getClient().dispatcher().runningCallsCount() == 0;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * WeChat (not installed here) answering a payment as it does on a device: it starts the app's
     * callback activity with the pay response.
     */
    protected static void weChatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + ServerConfig.wxAppId;
        MMessageActV2.send(app(), args);
        assertTrue(next().isFinishing());
    }

    /** Sets up state through one of the app's Api calls; returns the answer's data. */
    protected static String call(String what, Consumer<ResultCallback> request) throws Exception {
        final String[] data = new String[1];
        request.accept(new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                data[0] = response.getData().toString();
            }
        });
        waitFor(what, () -> data[0] != null);
        return data[0];
    }
}
