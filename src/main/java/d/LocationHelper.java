/*
 * Reads the device's last known position once at construction, preferring the network provider and
 * falling back to GPS, and keeps latitude and longitude as strings. Both stay null when neither
 * provider has a cached fix or the no-argument constructor is used. The class also carries static
 * Gson helpers, with custom serializers for ACL and relation values in toJson.
 */
package d;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.bmob.v3.BmobACL;
import cn.bmob.v3.datatype.BmobRelation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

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
        // No new fix is requested; only cached positions are read, so the values may be old or
        // missing.
        if (updateLastLocation(networkProvider)) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        } else if (updateLastLocation(gpsProvider)) {
            latitude = String.valueOf(lastLocation.getLatitude());
            longitude = String.valueOf(lastLocation.getLongitude());
        }

    }
    
    /**
     * Leaves the location manager and coordinates null, so both getters return null.
     */
    public LocationHelper() {
        
    }

    public String getLatitude() {

        return latitude;
    }

    public String getLongitude() {

        return longitude;
    }

    /**
     * Parses with a default Gson, without the adapters toJson registers, and returns the result as
     * Object for the caller to cast.
     */
    public static <T> Object fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static String toJson(Object bean) {
        GsonBuilder builder = new GsonBuilder();
        // A new builder is made on every call, so each toJson registers both adapters again.
        builder.registerTypeAdapter(BmobACL.class, new JsonSerializer<Object>() {
            @Override
            public JsonElement serialize(Object src, Type typeOfSrc,
                    JsonSerializationContext context) {

                // The ACL object is replaced in the output by the tree of whatever getAcl()
                // returns.
                BmobACL acl = (BmobACL) src;
                return new Gson().toJsonTree(acl.getAcl());
            }
        });
        builder.registerTypeAdapter(BmobRelation.class, new JsonSerializer<Object>() {

            @Override
            public JsonElement serialize(Object src, Type typeOfSrc,
                    JsonSerializationContext context) {

                // an empty relation is left out of the JSON
                BmobRelation relation = (BmobRelation) src;
                if (relation.getObjects().size() == 0)
                    return null;
                // A plain Gson is used here, so the adapters registered in toJson do not apply to
                // the relation's contents.
                return new Gson().toJsonTree(relation);
            }
        });
        return builder.create().toJson(bean);
    }

    /**
     * Sets lastLocation only when the provider has a cached fix, so a failed lookup keeps the
     * earlier value.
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
