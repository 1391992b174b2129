/*
 * Adds nothing to SyncJobService; all behavior is inherited.
 */
package com.garlano.mytunerlib.services;

import com.garlano.mytunerlib.sync2.SyncJobService;

public final class RadioService extends SyncJobService {}
