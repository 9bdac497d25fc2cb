/*
 * Checks BaseResponse codes and may show a toast with the server message for a fixed set of error
 * codes.
 */
package com.daldania.ad.network;

import com.hjq.toast.ToastUtils;
import com.daldania.network.model.BaseResponse;

public class ResponseHelper {


    /**
     * True only for code 200. For any other code the message goes to showErrorToast, which shows
     * it only for the listed codes.
     */
    public static boolean isSuccess(BaseResponse<?> response) {
        int code = response.getCode();
        if (code == 200) {
            return true;
        } else {
            //请求异常弹层问题，
            showErrorToast(code, response.getMessage());
            return false;
        }
    }

    public static boolean isSuccessWithData(BaseResponse<?> response) {
        int code = response.getCode();
        // A 200 response with null data also returns false. Its toast call shows nothing, because
        // 200 is not a listed code.
        if (code == 200 && response.getData() != null) {
            return true;
        } else {
           //异常类型封装
            showErrorToast(code, response.getMessage());
            return false;
        }
    }

    /**
     * Codes 403, 404, 500, 502 and 503 all show the message unchanged. Any other code, such as
     * 401, shows nothing.
     */
    public static void showErrorToast(int code, String msg) {
        switch (code) {
            case 403:
                ToastUtils.show(msg);
                break;
            case 404:
            case 500:
            case 502:
            case 503:
                ToastUtils.show(msg);
                break;
        }
    }
}
