package fr.ixneria.dmp.security;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

import app.security.BWService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import kotlin.Metadata;

@Metadata(d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0012\n\u0002\b\u0002\u0018\0 $2\u00020\u0001:\u0001$B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u000b\u001a\u00020\fJ\u0006\u0010\r\u001a\u00020\fJ\u000e\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000fJ\u0016\u0010\u0011\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000f2\u0006\u0010\u0012\u001a\u00020\u000fJ\u000e\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u000fJ\u001d\u0010\u0016\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u0015\u001a\u00020\u000f2\b\u0010\u0017\u001a\u0004\u0018\u00010\u000fH\u0082\u0002J\u0019\u0010\u0018\u001a\u00020\u00062\n\u0010\u0019\u001a\u0006\u0012\u0002\b\u00030\u001aH\u0001\u00a2\u0006\u0002\b\u001bJ\u001a\u0010\u001c\u001a\u0004\u0018\u00010\u000f2\u0006\u0010\u0015\u001a\u00020\u000f2\b\u0010\u0017\u001a\u0004\u0018\u00010\u000fJ\u0016\u0010\u001d\u001a\u00020\u000f2\u0006\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0017\u001a\u00020\u000fJ\u0016\u0010\u001e\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u001f\u001a\u00020\u000fJ\u0018\u0010 \u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u001f\u001a\u00020\u000fH\u0002J\u000e\u0010!\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000fJ\u000e\u0010\"\u001a\u00020#2\u0006\u0010\u0010\u001a\u00020\u000fR\u0013\u0010\u0005\u001a\u0004\u0018\u00010\u00068F\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006%", d2 = {"Lfr/ixneria/dmp/security/SecureSharedPref;",
        "", "sharedPreferences", "Landroid/content/SharedPreferences;", "(Landroid/content/SharedPreferences;)V",
        "sdkPanicMethod", "Ljava/lang/reflect/Method;", "getSdkPanicMethod", "()Ljava/lang/reflect/Method;",
        "securityService", "Lfr/ixneria/dmp/security/BWService;", "checkBWKey", "", "cleanAll", "crypt", "", "a",
        "decrypt", "b", "delete", "", "key", "get", "defaultValue", "getMethodInPanicClassAPI24", "c",
        "Ljava/lang/Class;", "getMethodInPanicClassAPI24$dmp_mobile_security_productionRelease", "getSplitList",
        "getString", "putString", "value", "save", "sign", "signToken", "", "Companion",
        "dmp-mobile-security_productionRelease"}, mv = {1, 1, 16})
public final class SecureSharedPref {
    public static SecureSharedPref instance;
    public final SharedPreferences sharedPreferences;
    public BWService securityService;
    public static final fr.ixneria.dmp.security.SecureSharedPref.Companion Companion = new Companion();
    
    public SecureSharedPref(SharedPreferences sharedPreferences) {
        super();
        this.sharedPreferences = sharedPreferences;
    }

    // The companion's members as Kotlin's @JvmStatic exposes them on the class
    public static SecureSharedPref getInstance() {
        return Companion.getInstance();
    }

    public static void setupInstance(BWService securityService, SharedPreferences preferences) {
        Companion.setupInstance(securityService, preferences);
    }

    public final java.lang.String get(java.lang.String key, java.lang.String defaultValue) {
        return getString(key, defaultValue);
    }
    
    public final boolean save(java.lang.String key, java.lang.String value) {
        byte[] encrypted = securityService.wrap(value);
        java.lang.String stored = new java.lang.String(encrypted, StandardCharsets.UTF_8);
        return sharedPreferences.edit().putString(key, stored).commit();
    }
    
    public final java.lang.String getString(java.lang.String key, java.lang.String value) {
        java.lang.String string = sharedPreferences.getString(key, value);
        if (string != null) {
            // A stored value equal to the default is returned without decrypting it
            if (!string.equals(value)) {
                byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
                value = securityService.unWrapData(bytes);
                if (value == null) {
                    value = "";
                }
            }
            return value;
        }
        return "";
    }
    
    public final java.lang.String crypt(java.lang.String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = securityService.encrypt(bytes);
        return new java.lang.String(encrypted, StandardCharsets.UTF_8);
    }
    
    public final java.lang.String decrypt(java.lang.String value, java.lang.String signature) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] signatureBytes = signature.getBytes(StandardCharsets.UTF_8);
        byte[] decrypted = securityService.decrypt(bytes, signatureBytes);
        return new java.lang.String(decrypted, StandardCharsets.UTF_8);
    }
    
    public final java.lang.String sign(java.lang.String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] signed = securityService.sign(bytes, securityService.keySign, true);
        return new java.lang.String(signed, StandardCharsets.UTF_8);
    }
    
    @Keep
    @Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0019\u0010\t\u001a\u00020\n2\n\u0010\u000b\u001a\u0006\u0012\u0002\b\u00030\fH\0\u00a2\u0006\u0002\b\rJ\u0016\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0014", d2 = {"Lfr/ixneria/dmp/security/SecureSharedPref$Companion;",
            "", "()V", "instance", "Lfr/ixneria/dmp/security/SecureSharedPref;", "getInstance",
            "()Lfr/ixneria/dmp/security/SecureSharedPref;", "setInstance",
            "(Lfr/ixneria/dmp/security/SecureSharedPref;)V", "getMethodInPanicClass", "Ljava/lang/reflect/Method;", "c",
            "Ljava/lang/Class;", "getMethodInPanicClass$dmp_mobile_security_productionRelease", "setupInstance", "",
            "securityService", "Lfr/ixneria/dmp/security/BWService;", "preferences",
            "Landroid/content/SharedPreferences;", "dmp-mobile-security_productionRelease"}, mv = {1, 1, 16})
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        public final fr.ixneria.dmp.security.SecureSharedPref getInstance() {
            return SecureSharedPref.instance;
        }
        
        public final void setInstance(fr.ixneria.dmp.security.SecureSharedPref instance) {
            SecureSharedPref.instance = instance;
        }
        
        public final void setupInstance(BWService securityService,
        android.content.SharedPreferences preferences) {
            setInstance(new SecureSharedPref(preferences));
            SecureSharedPref instance = getInstance();
            if (instance != null) {
                instance.securityService = securityService;
            }
        }
        
        public final java.lang.reflect.Method getMethodInPanicClass$dmp_mobile_security_productionRelease(
        java.lang.Class<?> c) throws java.lang.IllegalAccessException {
            for (Method method : c.getDeclaredMethods()) {
                // For methods, Modifier.TRANSIENT shares its bit with the varargs flag
                if (method.getDeclaringClass().equals(c) && !Modifier.isTransient(method.getModifiers())) {
                    return method;
                }
            }
            throw new IllegalAccessException("");
        }
    }
}
