// Stand-in for the Bmob SDK's answer to BmobObject.save.
package cn.bmob.v3.listener;

public interface SaveListener {

    void onSuccess();

    void onFailure(int code, String msg);
}
