/*
 * Builds the area code and coordinate parameters for location-dependent requests. It tries three
 * sources in order: the live location held statically by LocationManager, then the last location
 * saved as JSON in the PreferenceStore, then a fixed default.
 */
package anda.travel.passenger.data.params;

import anda.travel.passenger.data.entity.UserLocationEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Its only state is the injected store, so one shared instance carries nothing from one call to
 * the next.
 */
@Singleton
public class UserLocationParams {
    PreferenceStore mSP;

    @Inject
    public UserLocationParams(PreferenceStore sp){
        mSP = sp;
    }

    /**
     * Returns a new map on each call, and every branch fills the same three keys: adcode, lng and
     * lat.
     */
    public HashMap<String,Object> getLocParamsBuilder(){
        HashMap<String,Object> mParamsMap = new HashMap<>();
        // The live location is used only when it exists and has a non-empty adcode; a location
        // without an adcode falls through to the saved data even if it has coordinates.
        if (LocationManager.location==null || TextUtils.isEmpty(LocationManager.location.getAdCode())){
            // fall back to the last saved location, then to a fixed default
            String entityJson = mSP.getString("LAST_LOCTION_INFO");
            if (entityJson!=null){
                UserLocationEntity preLocationEntity = JSON.parseObject(entityJson, UserLocationEntity.class);
                if (preLocationEntity==null || TextUtils.isEmpty(preLocationEntity.getAdCode())){
                    // The default values are Strings, while the other branches store whatever
                    // types the entity and location getters return.
                    mParamsMap.put("adcode", "320400");
                    mParamsMap.put("lng", "119.946973");
                    mParamsMap.put("lat", "31.772752");
                }else {
                    mParamsMap.put("adcode", preLocationEntity.getAdCode());
                    mParamsMap.put("lng", preLocationEntity.getLng());
                    mParamsMap.put("lat", preLocationEntity.getLat());
                }
            }else {
                mParamsMap.put("adcode", "320400");
                mParamsMap.put("lng", "119.946973");
                mParamsMap.put("lat", "31.772752");
            }
        }else {
            mParamsMap.put("adcode", LocationManager.location.getAdCode());
            mParamsMap.put("lng", LocationManager.location.getLongitude());
            mParamsMap.put("lat", LocationManager.location.getLatitude());
        }
        return mParamsMap;
    }
}
