/*
 * Gates camera and album actions behind the CAMERA and WRITE_EXTERNAL_STORAGE runtime permissions.
 * On API 23 and above, each method calls its listener and returns true only when both are already
 * granted, otherwise it asks for both; below 23 permissions come with install, so it calls the
 * listener and returns true at once. The listener runs inside the call, before the return.
 */
package com.welvatro.zczj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * permissionListener is used without a null check on both granted paths, so it must be
     * non-null whenever the permissions may already be held.
     */
    public static boolean isCameraPermission(Activity context, int requestCode, PermissionListener permissionListener){
        boolean result = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // ActivityCompat extends ContextCompat, so both calls give the same
            // checkSelfPermission result.
            int storagePermission = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(context
                    , Manifest.permission.CAMERA);
            if(storagePermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED){
                // Both are requested, camera first. The method returns false and does not call the
                // listener. The outcome arrives through the activity's result callback with
                // requestCode.
                ActivityCompat.requestPermissions(context, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }else {
                permissionListener.cameraPermissionSuccess();
                result = true;
            }
        }else {
            permissionListener.cameraPermissionSuccess();
            result = true;
        }
        return result;
     }

     /**
      * Checks and requests the same two permissions as the camera path, storage first. It returns
      * false without calling the listener until both are granted.
      */
     public static boolean isAlbumPermission(Activity context, int requestCode, PermissionListener permissionListener){
         boolean result = false;
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
             int storagePermission = ActivityCompat.checkSelfPermission(context,
                     Manifest.permission.WRITE_EXTERNAL_STORAGE);
             int cameraPermission = ContextCompat.checkSelfPermission(context
                     , Manifest.permission.CAMERA);
             // One missing permission is enough to request both; the system dialog is shown only
             // for those not yet granted.
             if(storagePermission != PackageManager.PERMISSION_GRANTED
                     || cameraPermission != PackageManager.PERMISSION_GRANTED){
                 ActivityCompat.requestPermissions(context, new String[]{
                         Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
             }else {
                 permissionListener.albumPermissionSuccess();
                 result = true;
             }
         }else {
             permissionListener.albumPermissionSuccess();
             result = true;
         }
         return result;
     }


     /**
      * Only success is reported; this interface has no denial method.
      */
     public interface PermissionListener {
        void cameraPermissionSuccess();
        void albumPermissionSuccess();
     }
}
