package com.braletia.account.callback;

/**
 * 账号接口请求的回调
 */
public interface Callback {

    /**
     * 请求成功
     *
     * @param object 已解析返回数据的 {@link com.braletia.account.parser.ResponseParser}
     */
    void onResult(Object object);

    /**
     * 请求失败
     *
     * @param errCode 错误码
     */
    void onError(int errCode);
}
