package fr.ixneria.dmp.session;

import app.security.BWService;
import app.security.BytePair;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;

import kotlin.Metadata;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0012\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001\u0017B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\r\u001a\u00020\u000eJ\u0013\u0010\u000f\u001a\u0004\u0018\u00010\u00102\u0006\u0010\u0011\u001a\u00020\u0005H\u0086\u0002J\u0012\u0010\u0012\u001a\u0004\u0018\u00010\u00132\u0006\u0010\u0011\u001a\u00020\u0005H\u0002J\u000e\u0010\u0014\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u0005J\u001b\u0010\u0015\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u00052\b\u0010\u0016\u001a\u0004\u0018\u00010\u0013H\u0086\u0002J\u001b\u0010\u0015\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u00052\b\u0010\u0016\u001a\u0004\u0018\u00010\u0010H\u0086\u0002R\u001a\u0010\u0003\u001a\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0007\u001a\u00020\bX\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\u0018", d2 = {"Lfr/ixneria/dmp/session/SecuredSession;",
        "", "()V", "internalDict", "Ljava/util/EnumMap;", "Lfr/ixneria/dmp/session/SecuredSession$Info;",
        "Lfr/ixneria/dmp/security/SecuredData;", "securityService", "Lfr/ixneria/dmp/security/BWService;",
        "getSecurityService", "()Lfr/ixneria/dmp/security/BWService;", "setSecurityService",
        "(Lfr/ixneria/dmp/security/BWService;)V", "clearSession", "", "get", "", "key", "getData", "", "remove", "set",
        "value", "Info", "dmp-mobile-session_productionRelease"}, mv = {1, 1, 16})
public final class SecuredSession {
    public static final java.util.EnumMap<fr.ixneria.dmp.session.SecuredSession.Info, BytePair> internalDict = new EnumMap<>(Info.class);
    public static final fr.ixneria.dmp.session.SecuredSession INSTANCE = new SecuredSession();
    public static BWService securityService;
    
    public final BWService getSecurityService() {
        return SecuredSession.securityService;
    }
    
    public final void setSecurityService(BWService securityService) {
        SecuredSession.securityService = securityService;
    }
    
    public final void clearSession() {
        internalDict.clear();
    }
    
    private final byte[] getData(fr.ixneria.dmp.session.SecuredSession.Info key) {
        BytePair pair = internalDict.get(key);
        if (pair != null) {
            BWService securityService = SecuredSession.securityService;
            byte[] first = pair.first;
            if (first != null) {
                byte[] second = pair.second;
                if (second != null) {
                    return securityService.decrypt(first, second);
                }
            }
            return new byte[0];
        }
        return new byte[0];
    }
    
    public final void remove(fr.ixneria.dmp.session.SecuredSession.Info key) {
        internalDict.remove(key);
    }
    
    public final java.lang.String get(fr.ixneria.dmp.session.SecuredSession.Info key) {
        byte[] data = getData(key);
        java.lang.String result = null;
        if (data != null && data.length != 0) {
            result = new java.lang.String(data, StandardCharsets.UTF_8);
        }
        return result;
    }
    
    public final void set(fr.ixneria.dmp.session.SecuredSession.Info key,
    java.lang.String value) {
        if (value != null) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            INSTANCE.set(key, bytes);
            return;
        }
        internalDict.put(key, null);
    }
    
    public final void set(fr.ixneria.dmp.session.SecuredSession.Info key, byte[] value) {
        BytePair pair = null;
        if (value != null) {
            if (value.length != 0) {
                BWService securityService = SecuredSession.securityService;
                byte[] encrypted = securityService.encrypt(value);
                if (encrypted.length != 0) {
                    byte[] signed = securityService.sign(encrypted, securityService.signatureKey, true);
                    if (signed.length != 0) {
                        pair = new BytePair(encrypted, signed);
                    }
                }
            }
        }
        internalDict.put(key, pair);
    }
    
    @Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0017\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005j\u0002\b\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011j\u0002\b\u0012j\u0002\b\u0013j\u0002\b\u0014j\u0002\b\u0015j\u0002\b\u0016j\u0002\b\u0017\u00a8\u0006\u0018", d2 = {"Lfr/ixneria/dmp/session/SecuredSession$Info;",
            "", "(Ljava/lang/String;I)V", "INSC", "NIR", "LOGIN", "SELECTED_PROFILE", "TOKEN_SESSION", "FIRSTNAME",
            "LASTNAME", "SEX", "BIRTHDATE", "MOBILE_ID", "PASSWORD", "LASTCONNECTIONDATE", "SESSIONDATE", "CREATEDBY",
            "CREATEDDATE", "REACTIVATION", "VISUALISATION_TRACE_MINOR", "ACCEPTEDCGU", "MINOR", "BACKGROUND_TIMER",
            "CREATEDBYCNAM", "dmp-mobile-session_productionRelease"}, mv = {1, 1, 16})
    public static enum Info {
        INSC,
        NIR,
        LOGIN,
        SELECTED_PROFILE,
        TOKEN_SESSION,
        FIRSTNAME,
        LASTNAME,
        SEX,
        BIRTHDATE,
        MOBILE_ID,
        PASSWORD,
        LASTCONNECTIONDATE,
        SESSIONDATE,
        CREATEDBY,
        CREATEDDATE,
        REACTIVATION,
        VISUALISATION_TRACE_MINOR,
        ACCEPTEDCGU,
        MINOR,
        BACKGROUND_TIMER,
        CREATEDBYCNAM;
        
        private Info() {
        }
    }
}
