// Stand-in for the Bmob SDK's image cache interface, which d.BitmapLruCache implements.
package f;

import android.graphics.Bitmap;

public interface From {

    interface thing {

        Bitmap I(String key);

        void Code(String key, Bitmap bitmap);
    }
}
