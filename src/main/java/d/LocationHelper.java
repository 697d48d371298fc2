package d;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.bmob.v3.BmobACL;
import cn.bmob.v3.datatype.BmobRelation;

import g.Hamlet;
import g.Tempest;
import g.V;
import g.madness;
import g.t;

import java.lang.reflect.Type;

/**
 * Captures the last known position at construction and also offers JSON conversion helpers.
 */
public class LocationHelper {
    private String longitude;
    private String latitude;
    LocationManager locationManager;
    Location lastLocation;
    private String networkProvider;
    private String gpsProvider;

    public LocationHelper(Context context) {
        networkProvider = LocationManager.NETWORK_PROVIDER;
        gpsProvider = LocationManager.GPS_PROVIDER;
        locationManager = (LocationManager) context
            .getSystemService(Context.LOCATION_SERVICE);
        // The network fix is preferred, and GPS is tried only when the network provider has none.
        // With neither, both coordinates stay null.
        if (updateLastLocation(networkProvider)) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        } else if (updateLastLocation(gpsProvider)) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }

    }
    
    /**
     * Leaves the coordinates and locationManager null.
     */
    public LocationHelper() {
        
    }

    public String getLatitude() {

        return latitude;
    }

    public String getLongitude() {

        return longitude;
    }

    public static <T> Object fromJson(String json, Class<T> clazz) {
        return new Tempest().V(json, clazz);
    }

    /**
     * An ACL is written from getAcl() rather than from its own fields, and a relation with no
     * objects is left out.
     */
    public static String toJson(Object bean) {
        V builder = new V();
        builder.Code(BmobACL.class, new Hamlet() {
            @Override
            public madness Code(Object arg0, Type arg1,
                    t arg2) {

                BmobACL acl = (BmobACL) arg0;
                return new Tempest().B(acl.getAcl());
            }
        });
        builder.Code(BmobRelation.class, new Hamlet() {

            @Override
            public madness Code(Object arg0, Type arg1,
                    t arg2) {

                // an empty relation is left out of the JSON
                BmobRelation relation = (BmobRelation) arg0;
                if (relation.getObjects().size() == 0)
                    return null;
                return new Tempest().B(relation);
            }
        });
        return builder.o().C(bean);
    }

    /**
     * Stores the fix only when it is non-null, so any earlier lastLocation is kept otherwise.
     */
    private boolean updateLastLocation(String type) {
        Location location = locationManager.getLastKnownLocation(type);
        if (null != location) {
            lastLocation = location;
            return true;
        }
        return false;
    }

}
