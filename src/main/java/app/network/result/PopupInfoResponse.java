/*
 * SealedResponse wrapping a PopupInfo, compared, hashed and printed by that payload alone, so
 * wrappers around equal PopupInfo values are interchangeable as keys.
 */
package app.network.result;

import fr.ixneria.dmp.network.dto.PopupInfo;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class PopupInfoResponse extends SealedResponse {
 public final PopupInfo popupInfo;

 public PopupInfoResponse(PopupInfo popupInfo) {
  // Passing popupInfo up as well makes the base body and this field the same reference.
  super(popupInfo);
  this.popupInfo = popupInfo;
 }

 @Override
 public final boolean equals(Object obj) {
  if (this != obj) {
   if (obj instanceof PopupInfoResponse) {
    PopupInfoResponse cast = (PopupInfoResponse) obj;
    if (Intrinsics.areEqual(popupInfo, cast.popupInfo)) {
     return true;
    }
   }
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  PopupInfo popupInfo = this.popupInfo;
  // Null payload gives hash 0, consistent with two null payloads counting as equal.
  if (popupInfo != null) {
   return popupInfo.hashCode();
  }
  return 0;
 }

 @Override
 public String toString() {
  // Label is SealedPopupInfoResponse; append(Object) writes "null" for a null payload.
  StringBuilder append = RequestHelpers.newBuilderFrom("SealedPopupInfoResponse(body=")
    .append(popupInfo)
    .append(")");
  return append.toString();
 }
}
