// Stand-in for the Bmob SDK's relation field: the rows that one row points to.
package cn.bmob.v3.datatype;

import java.util.ArrayList;
import java.util.List;

public class BmobRelation {

    private List<Object> objects = new ArrayList<Object>();

    public List<Object> getObjects() {
        return objects;
    }
}
