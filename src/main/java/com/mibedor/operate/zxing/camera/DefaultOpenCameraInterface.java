/*
 * Opens a camera by calling the platform's no-argument Camera.open() as the OpenCameraInterface
 * implementation.
 */
package com.mibedor.operate.zxing.camera;

import android.hardware.Camera;

/**
 * 捕获的{@link Camera}对象 Default
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
    @Override
    @SuppressWarnings("deprecation")
	public Camera open() {
        return Camera.open();
    }
}
