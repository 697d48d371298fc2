// Stand-in for the Bmob SDK's answer to BmobQuery.findObjects; its type argument names the row class.
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
