// Stand-in for the Bmob SDK's access list: who may read or write a row, as getAcl() gives it.
package cn.bmob.v3;

import java.util.HashMap;
import java.util.Map;

public class BmobACL {

    private Map<String, Object> acl = new HashMap<String, Object>();

    public Map<String, Object> getAcl() {
        return acl;
    }
}
