// Stand-in for the Bmob SDK's answer to an email verification request (ServerApi).
package cn.bmob.v3.listener;

public interface EmailVerifyListener {

    void onSuccess();

    void onFailure(int code, String msg);
}
