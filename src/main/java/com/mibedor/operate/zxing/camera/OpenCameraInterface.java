/*
 * Abstracts how a Camera is obtained so the opening strategy can be swapped.
 */
package com.mibedor.operate.zxing.camera;

import android.hardware.Camera;

/**
 * 捕获的{@link Camera}对象
 */
public interface OpenCameraInterface {
    @SuppressWarnings("deprecation")
	Camera open();
}
