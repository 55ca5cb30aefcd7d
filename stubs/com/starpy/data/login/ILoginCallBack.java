// Stand-in for the publisher SDK's sign-in callback: a null response means the sign-in was cancelled.
package com.starpy.data.login;

import com.starpy.data.login.response.SLoginResponse;

public interface ILoginCallBack {
    void onLogin(SLoginResponse sLoginResponse);
}
