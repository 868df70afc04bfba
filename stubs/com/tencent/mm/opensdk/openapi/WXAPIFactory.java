// Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (the served SDK only
// talks to the WeChat app, which no machine here has): makes the stand-in API below.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.security.SecureRandom;

public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored, while the SDK binds the API to the app id and can
     * verify the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * The SDK and the WeChat app's part in one: a request is answered at once, as WeChat does, by
     * starting the app's wxapi activity with the response in the Intent. Sign-in answers a code
     * "WXCODE-" + openid + "-" + random hex (openid from the system property stub.wechat.openid,
     * default "o_local_user"), the form the backend replacement takes; payment always answers
     * unpaid (user cancelled, -2); a share answers done.
     */
    private static final class StandInApi implements IWXAPI {
        private static final SecureRandom RANDOM = new SecureRandom();
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true and registers nothing, unlike the SDK, which registers the app id with
            // WeChat.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String activity;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                // Sign-in always succeeds with no user step, while in WeChat the user can refuse
                // or cancel.
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = "WXCODE-" + System.getProperty("stub.wechat.openid", "o_local_user") + "-" + randomHex();
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                activity = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                // Payment always answers cancelled, never the success WeChat reports when the user
                // pays.
                pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                pay.prepayId = ((PayReq) req).prepayId;
                resp = pay;
                activity = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                Log.i("WXAPI", "shared to scene " + share.scene + ": " + (share.message != null ? share.message.title : null));
                resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                activity = ".wxapi.WXEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            resp.openId = req.openId;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                Log.e("WXAPI", "cannot start " + intent.getComponent(), e);
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxstub_type")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxstub_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        private static String randomHex() {
            byte[] bytes = new byte[8];
            RANDOM.nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
