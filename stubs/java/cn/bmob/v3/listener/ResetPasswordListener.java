// Stand-in for the Bmob SDK's answer to a password reset request (ServerApi).
package cn.bmob.v3.listener;

public interface ResetPasswordListener {

    void onSuccess();

    void onFailure(int code, String msg);
}
