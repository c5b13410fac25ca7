/*
 * SealedResponse carrying a FHIR Bundle. Equality and hash come from the bundle, so two responses
 * that wrap equal bundles compare equal.
 */
package app.network.result;

import org.hl7.fhir.instance.model.Bundle;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class BundleResponse extends SealedResponse {
 public final Bundle bundle;

 public BundleResponse(Bundle bundle) {
  // The same reference also becomes the untyped body, so body and bundle always point to one
  // object.
  super(bundle);
  this.bundle = bundle;
 }

 @Override
 public final boolean equals(Object obj) {
  if (this != obj) {
   if (obj instanceof BundleResponse) {
    BundleResponse cast = (BundleResponse) obj;
    if (Intrinsics.areEqual(bundle, cast.bundle)) {
     return true;
    }
   }
   return false;
  }
  return true;
 }

 @Override
 public final int hashCode() {
  Bundle bundle = this.bundle;
  if (bundle != null) {
   return bundle.hashCode();
  }
  return 0;
 }

 @Override
 public String toString() {
  // The label reads SealedBundleResponse, not the class name; append(Object) writes "null" for a
  // null bundle.
  StringBuilder append = RequestHelpers.newBuilderFrom("SealedBundleResponse(body=")
    .append(bundle)
    .append(")");
  return append.toString();
 }
}
