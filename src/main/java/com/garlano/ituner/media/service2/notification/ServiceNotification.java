/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.garlano.ituner.media.service2.notification;

public abstract class ServiceNotification {
}
