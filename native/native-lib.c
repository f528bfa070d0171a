/*
 * native-lib: the values that core/keys/ApiKeys reads through JNI. They are this project's own local
 * values (the stub server in stubs/ uses the same ones); no real keys exist here.
 */
#include <jni.h>

#define KEY(name, value) \
    JNIEXPORT jstring JNICALL Java_com_torbelor_read_core_keys_ApiKeys_get##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

KEY(BasicKey, "Basic dG9yYmVsb3ItYXBwOmxvY2FsLXN0dWI=")
KEY(ContentKey, "local-content-key")
KEY(ResetKey, "local-reset-key")
KEY(EncryptionKey, "TorbelorLocalStubKey-32-bytes-00")
KEY(Vector, "TorbelorLocalIV1")
KEY(ExponeaProjToken, "local-exponea-project-token")
KEY(ExponeaPublicToken, "local-exponea-public-token")
KEY(ExponeaProjTokenDebug, "local-exponea-project-token-debug")
KEY(ExponeaPublicTokenDebug, "local-exponea-public-token-debug")
KEY(ExponeaGroupPrivateToken, "local-exponea-group-private-token")
KEY(ExponeaGroupPrivateTokenDebug, "local-exponea-group-private-token-debug")
KEY(ExponeaGroupPublicToken, "local-exponea-group-public-token")
KEY(ExponeaGroupPublicTokenDebug, "local-exponea-group-public-token-debug")
KEY(EventsKey, "local-events-key")
KEY(ZenDeskIdent, "local-zendesk-ident")
KEY(ZenDeskClientId, "local-zendesk-client-id")
KEY(UsercentricsSettingsId, "local-usercentrics-settings-id")
KEY(DownloadKey, "local-download-key")
