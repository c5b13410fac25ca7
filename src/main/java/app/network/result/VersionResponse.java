/*
 * SealedResponse wrapping a MobileVersion, compared, hashed and printed only by that version, so
 * two responses with equal versions are equal.
 */
package app.network.result;

import fr.ixneria.dmp.network.dto.MobileVersion;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class VersionResponse extends SealedResponse {
 public final MobileVersion version;

 public VersionResponse(MobileVersion version) {
  // The version is also handed to the base as body, so body and version are the same reference.
  super(version);
  this.version = version;
 }

 @Override
 public final boolean equals(Object obj) {
  if (this != obj) {
   if (obj instanceof VersionResponse) {
    VersionResponse cast = (VersionResponse) obj;
    if (Intrinsics.areEqual(version, cast.version)) {
     return true;
    }
   }
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  MobileVersion version = this.version;
  // A null version hashes to 0, matching equals, where two null versions count as equal.
  if (version != null) {
   return version.hashCode();
  }
  return 0;
 }

 @Override
 public String toString() {
  // Label is SealedVersionResponse; append(Object) prints a null version as "null".
  StringBuilder append = RequestHelpers.newBuilderFrom("SealedVersionResponse(body=")
    .append(version)
    .append(")");
  return append.toString();
 }
}
