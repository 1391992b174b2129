/*
 * Tells the SDK whether the app is visible by sending a SET_APP_VISIBLE action when the process
 * lifecycle starts or stops. Each handler builds a Bundle holding the action and an APP_VISIBLE
 * boolean, and stores the application context on the shared CoreManager. It then delivers the
 * bundle in one of two ways, chosen by the device profile: it schedules ExecutingJobService, or it
 * starts TaskSdkService with an explicit intent.
 */
package com.cyleren.sdk.domain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyleren.ActionExtras;
import com.cyleren.CoreManager;
import com.cyleren.SdkAction;
import com.cyleren.ServiceLocator;
import com.cyleren.sdk.data.task.ExecutingJobService;
import com.cyleren.sdk.data.task.TaskSdkService;

public final class AppLifecycleObserver implements LifecycleObserver {
    /**
     * The caller's context is used to start the service or schedule the job. Only its application
     * context is handed to CoreManager.
     */
    public final Context context;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    /**
     * Runs when the observed lifecycle reaches ON_STOP and reports APP_VISIBLE as false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onMoveToBackground() {
        Context context = this.context;
        CoreManager coreManager = ServiceLocator.coreManager;
        SdkAction action = SdkAction.SET_APP_VISIBLE;
        coreManager.getCounterRegistry();
        Bundle bundle = new Bundle();
        ActionExtras.putAction(bundle, action);
        bundle.putBoolean("APP_VISIBLE", false);
        // The long-lived application context, not the caller's context, is stored on the shared
        // CoreManager, and this happens before the bundle is dispatched.
        coreManager.setAppContext(context.getApplicationContext());
        // Run through the job service where plain background services are not allowed
        if (coreManager.getDeviceProfile().isJobServiceRequired()) {
            int jobId = ExecutingJobService.JOB_ID;
            ExecutingJobService.Companion.schedule(context, bundle);
            return;
        }
        int serviceId = TaskSdkService.SERVICE_ID;
        Intent intent = new Intent(context, TaskSdkService.class);
        intent.putExtras(bundle);
        context.startService(intent);
        return;
    }

    /**
     * Matches onMoveToBackground step for step except that APP_VISIBLE is true, so the key and the
     * dispatch choice must be kept the same in both methods.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Context context = this.context;
        CoreManager coreManager = ServiceLocator.coreManager;
        SdkAction action = SdkAction.SET_APP_VISIBLE;
        coreManager.getCounterRegistry();
        Bundle bundle = new Bundle();
        ActionExtras.putAction(bundle, action);
        bundle.putBoolean("APP_VISIBLE", true);
        coreManager.setAppContext(context.getApplicationContext());

        if (coreManager.getDeviceProfile().isJobServiceRequired()) {
            int jobId = ExecutingJobService.JOB_ID;
            ExecutingJobService.Companion.schedule(context, bundle);
            return;
        }

        int serviceId = TaskSdkService.SERVICE_ID;
        Intent intent = new Intent(context, TaskSdkService.class);
        intent.putExtras(bundle);
        context.startService(intent);
    }
}
