/*
 * Checks how LocationHelper chooses a last known position through the shadow LocationManager. It
 * also checks the JSON conversion of a plain class holding Bmob ACL and relation fields.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.bmob.v3.BmobACL;
import cn.bmob.v3.datatype.BmobRelation;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /**
     * Mixes a plain field with a BmobACL and a BmobRelation, the two Bmob types whose JSON form
     * the test checks.
     */
    static class Place {
        String name = "home";
        BmobACL ACL = new BmobACL();
        BmobRelation likes = new BmobRelation();
    }

    @Test
    public void theNetworkFixComesFirstAndGpsIsTheFallback() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With no last known location from any provider, the latitude is null.
        assertNull(new LocationHelper(app).getLatitude());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.25, 121.5));
        // Only a GPS fix exists, so its latitude is used, written as the double's string form.
        assertEquals("31.25", new LocationHelper(app).getLatitude());
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 39.5, 116.25));
        LocationHelper helper = new LocationHelper(app);
        // Once a network fix exists, it wins over the GPS one for both coordinates.
        assertEquals("39.5", helper.getLatitude());
        assertEquals("116.25", helper.getLongitude());
    }

    @Test
    public void toJsonWritesTheAclsMapAndLeavesAnEmptyRelationOut() {
        Place place = new Place();
        place.ACL.getAcl().put("*", Collections.singletonMap("read", true));
        // The ACL is written as its inner map, and an empty relation is left out entirely.
        assertEquals("{\"name\":\"home\",\"ACL\":{\"*\":{\"read\":true}}}", LocationHelper.toJson(place));
        // With an object added, the relation appears after the ACL as an objects array.
        place.likes.getObjects().add("row1");
        assertEquals("{\"name\":\"home\",\"ACL\":{\"*\":{\"read\":true}},\"likes\":{\"objects\":[\"row1\"]}}",
                LocationHelper.toJson(place));
        // fromJson fills a new instance of the given class from the matching keys.
        assertEquals("work", ((Place) LocationHelper.fromJson("{\"name\":\"work\"}", Place.class)).name);
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
