package standin.account;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.utils.GsonUtil;

/**
 * Stand-in for the sign-in service (no login screen is written): asks the cloud at
 * FenrofenSmartSdk.apiServer for the session of its configured account and puts it into the SDK.
 */
public final class SignIn {
    private SignIn() {
    }

    /** Signs in; the callback runs on the main thread, with the account now in FenrofenUser. */
    public static void signIn(IBaseModelCallback<UserInfo> callback) {
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getSession.action").params(new RequestParams().getParams())
                .execute(new StringCallback((data, code) -> {
                    if (data.getResultCode() != StringCallback.SUCCESS) {
                        callback.onFailed(data.getResultCode(), data.getErrorMessage());
                        return;
                    }
                    UserInfo userInfo = GsonUtil.fromJson(data.getJsonResult().optString("result"), UserInfo.class);
                    FenrofenUser.getInstance().setUserInfo(userInfo);
                    callback.onSuccess(userInfo);
                }));
    }
}
