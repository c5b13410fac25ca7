/*
 * SealedResponse wrapping a StatusResponse. Equality, hash and text all come from the status, so
 * two results holding equal statuses are equal and hash alike.
 */
package app.network.result;

import fr.ixneria.dmp.network.dto.StatusResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResult extends SealedResponse {
 public final StatusResponse status;

 public StatusResult(StatusResponse status) {
  // The status also becomes the base body, so both fields refer to one object.
  super(status);
  this.status = status;
 }

 @Override
 public final boolean equals(Object obj) {
  if (this != obj) {
   if (obj instanceof StatusResult) {
    StatusResult cast = (StatusResult) obj;
    if (Intrinsics.areEqual(status, cast.status)) {
     return true;
    }
   }
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  StatusResponse status = this.status;
  // A null status hashes to 0, in line with two null statuses being equal.
  if (status != null) {
   return status.hashCode();
  }
  return 0;
 }

 @Override
 public String toString() {
  // Prints as SealedStatusResponse, not StatusResult; a null status is written as "null".
  StringBuilder append = RequestHelpers.newBuilderFrom("SealedStatusResponse(body=")
    .append(status)
    .append(")");
  return append.toString();
 }
}
