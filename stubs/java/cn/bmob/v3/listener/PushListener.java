// Stand-in for the Bmob SDK's answer to a push message (ServerApi).
package cn.bmob.v3.listener;

public interface PushListener {

    void onSuccess();

    void onFailure(int code, String msg);
}
