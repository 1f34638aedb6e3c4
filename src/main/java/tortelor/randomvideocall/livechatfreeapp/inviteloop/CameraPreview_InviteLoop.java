package tortelor.randomvideocall.livechatfreeapp.inviteloop;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a camera's preview. The activity that owns the camera opens and releases it.
 */
public class CameraPreview_InviteLoop extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera mCamera;

    public CameraPreview_InviteLoop(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
        // Keeps the inset above the full-screen video, which is a SurfaceView too.
        setZOrderMediaOverlay(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // the preview was not running
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }
}
