// In-memory replacement for Realm: the interface of Realm's generated proxies. The replacement
// stores the models themselves, so no proxy is made.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
