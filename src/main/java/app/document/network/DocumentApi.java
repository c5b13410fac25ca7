package app.document.network;

import fr.ixneria.dmp.document.models.ConversionResponse;
import fr.ixneria.dmp.document.network.wrapper.CodeTypeDocResponseWrapper;
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper;
import fr.ixneria.dmp.patient.network.wrapper.DMPDataMobileWrapper;

import app.document.cda.XmlDocumentResponse;

import d.w.Continuation;

import org.hl7.fhir.instance.model.Bundle;

import q.h.c.m;

import y.Response;
import y.k0.Body;
import y.k0.GET;
import y.k0.Path;
import y.k0.Query;
import y.k0.Url;
import y.k0.l;

/**
 * Document endpoints. Each call takes a Continuation and returns a Response, so it runs inside a
 * coroutine and the HTTP status stays visible to the caller.
 */
public interface DocumentApi {
    /**
     * The document id goes into the path, and the body carries the update.
     */
    @l("rest/DocumentReference/updateConfidentiality/{id}")
    Object updateConfidentiality(@Body m body, @Path("id") String str, Continuation<? super Response<Bundle>> continuation);

    // Fetches the document from the full URL given by the caller
    @GET
    Object downloadXmlDocument(@Url String str, Continuation<? super Response<XmlDocumentResponse>> continuation);

    @l("rest/Patient/DMPData/accessMasked")
    Object maskAccess(@Body BooleanRestWrapper booleanRestWrapper, Continuation<? super Response<DMPDataMobileWrapper>> continuation);

    /**
     * The id in the path selects the document whose conversion is returned.
     */
    @GET("rest/Document/Convertion/{id}")
    Object getConversion(@Path("id") String str, Continuation<? super Response<ConversionResponse>> continuation);

    @l("rest/Document/provideDocumentBundle")
    Object provideDocumentBundle(@Body m body, Continuation<? super Response<Bundle>> continuation);

    @GET("rest/DocumentReference/{documentId}")
    Object getDocument(@Path("documentId") String str, Continuation<? super Response<Bundle>> continuation);

    /**
     * These three search calls share one path and differ only in query parameters: status alone,
     * type with status, or _query with entryUUID.
     */
    @GET("rest/DocumentReference/search")
    Object searchDocuments(@Query("patient.identifier") String str, @Query("status") String str2, Continuation<? super Response<Bundle>> continuation);

    @GET("rest/DocumentReference/search")
    Object searchDocumentsByType(@Query("patient.identifier") String str, @Query("type") String str2, @Query("status") String str3, Continuation<? super Response<Bundle>> continuation);

    @GET("rest/DocumentReference/search")
    Object searchDocumentsByQuery(@Query("patient.identifier") String str, @Query("_query") String str2, @Query("entryUUID") String str3, Continuation<? super Response<Bundle>> continuation);

    @GET("rest/DocumentReference/listDocType")
    Object listDocumentTypes(Continuation<? super Response<CodeTypeDocResponseWrapper>> continuation);
}
