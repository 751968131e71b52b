/*
 * Finds the largest texture size the device's OpenGL ES driver reports, by building a short-lived
 * EGL context just for the query. The GL query only works while a context is current, so the
 * method sets up a display, config, context and small pbuffer surface in order. It makes them
 * current, reads GL_MAX_TEXTURE_SIZE, then unbinds and releases them before returning the number.
 */
package com.telrevo.karaoke.croper.util;

import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GLUtils {
    public static int getMaxTextureSize() {
        int[] version = new int[2];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(display, version);

        int[] totalConfigurations = new int[1];
        int[] configurationSpec = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };
        
        // With a null list this first call only counts the matching configs into
        // totalConfigurations; the second call then fills an array sized to exactly that count.
        egl.eglChooseConfig(display, configurationSpec, null, 0, totalConfigurations);

        int totalConfigurationsValue = totalConfigurations[0];
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurationsValue];

        egl.eglChooseConfig(display, configurationSpec, configurationsList, totalConfigurationsValue, totalConfigurations);

        // The first match is used; if no config matched, the array has length zero and this index
        // throws ArrayIndexOutOfBoundsException.
        EGLConfig configuration = configurationsList[0];
        int[] contextAttrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        EGLContext context = egl.eglCreateContext(display, configuration, EGL10.EGL_NO_CONTEXT, contextAttrs);

        int[] surfaceAttrs = {
                EGL10.EGL_WIDTH, 100,
                EGL10.EGL_HEIGHT, 100,
                EGL10.EGL_NONE
        };
        // The 100x100 pbuffer is never drawn to; it exists only so the context can be made current
        // for glGetIntegerv.
        EGLSurface surface = egl.eglCreatePbufferSurface(display, configuration, surfaceAttrs);

        egl.eglMakeCurrent(display, surface, surface, context);

        int[] maxSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The context is unbound before the surface and context are destroyed and the display is
        // terminated.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return maxSize[0];
    }
}
