/*
 * Turns the camera flash on and off as a torch, and keeps the state in torchOn so that repeated
 * calls change nothing. From Android M it calls CameraManager.setTorchMode on camera id "0". Below
 * M it opens the legacy Camera, sets the torch flash mode and starts the preview, and when turned
 * off it stops and releases the camera. The constructor must run first, because it fetches the
 * CameraManager (Lollipop and up) and stores the context that the legacy path needs.
 */
package com.daldania.lock.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class FlashTools {


    public CameraManager cameraManager;

    public Camera camera = null;
    public Context context;

    /**
     * Set true only by turnOnTorch and false only by turnOffTorch; toggleTorch reads it to choose
     * between them.
     */
    public boolean torchOn = false;

    public void turnOffTorch()  {
        try{
            // if already off return
            if (!torchOn)
                return;

            // turn off flash
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Camera id "0" is taken as the camera with the flash.
                    cameraManager.setTorchMode("0", false);

                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }

            }
            else {

                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

            }

            // Also reached when setTorchMode threw CameraAccessException, because that exception
            // is caught inside, so the state is still marked off.
            torchOn = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void toggleTorch(){
        try{
            if(torchOn){
                turnOffTorch();
            }else{
                turnOnTorch();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //turn on camera flash
    public void turnOnTorch()  {

        // if already on return
        if (torchOn)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                cameraManager.setTorchMode("0", true);

            } catch (Exception e) {
                e.printStackTrace();
                // Returning here leaves torchOn false, so a later call can try again.
                return;
            }

        }
        else {

            PackageManager pm = context.getPackageManager();
            final FeatureInfo[] features = pm.getSystemAvailableFeatures();
            // The null check opens the camera only once, but the parameters and the preview are
            // set again on each matching feature.
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) // check if flash available
                {

                    if (camera == null)
                        camera = Camera.open();

                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
            }
        }

        // On the legacy path this is set even when no flash feature was found.
        torchOn = true;
    }

    public FlashTools(Context context) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        this.context = context;
    }
}
