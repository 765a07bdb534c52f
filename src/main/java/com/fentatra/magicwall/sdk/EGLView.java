package com.fentatra.magicwall.sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the scene drawn by the native library. The native context is made, resized and drawn on
 * the GL thread; render() may be called from any thread.
 */
public class EGLView extends GLSurfaceView
{
	public EGLView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config)
			{
				Native.newContext();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height)
			{
				Native.resize(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl)
			{
				Native.render();
			}
		});
		// 只在场景有变化时重绘
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void render()
	{
		if (Native.needRender())
			requestRender();
	}
}
