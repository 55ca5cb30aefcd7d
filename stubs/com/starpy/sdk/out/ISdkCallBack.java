// Stand-in for the publisher SDK's result callback.
package com.starpy.sdk.out;

public interface ISdkCallBack {
    void success();

    void failure();
}
