/*
 * SealedResponse wrapping a NotificationResponse. equals, hashCode and toString all derive from
 * that one field, so two wrappers around equal notifications are equal and hash alike.
 */
package app.network.result;

import fr.ixneria.dmp.network.dto.NotificationResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationInfoResponse extends SealedResponse {
 public final NotificationResponse notification;

 public NotificationInfoResponse(NotificationResponse notification) {
  // The notification is stored twice, as the untyped body in the base and as the typed field here,
  // and both refer to the same object.
  super(notification);
  this.notification = notification;
 }

 @Override
 public final boolean equals(Object obj) {
  if (this != obj) {
   if (obj instanceof NotificationInfoResponse) {
    NotificationInfoResponse cast = (NotificationInfoResponse) obj;
    if (Intrinsics.areEqual(notification, cast.notification)) {
     return true;
    }
   }
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  NotificationResponse notification = this.notification;
  // A null notification hashes to 0, matching equals, where Intrinsics.areEqual treats two nulls
  // as equal.
  if (notification != null) {
   return notification.hashCode();
  }
  return 0;
 }

 @Override
 public String toString() {
  // Prints under the name SealedNotificationInfoResponse; a null notification appears as "null".
  StringBuilder append = RequestHelpers.newBuilderFrom("SealedNotificationInfoResponse(body=")
    .append(notification)
    .append(")");
  return append.toString();
 }
}
