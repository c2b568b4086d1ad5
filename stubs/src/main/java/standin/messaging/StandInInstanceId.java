// Stand-in for the push registration that Firebase Cloud Messaging gets from Google Play services
// and Google's servers (not here): the instance-id source that firebase-messaging hands its token
// calls to when one is registered (FirebaseInstanceIdInternal, through the manifest's
// ComponentDiscoveryService). It issues a registration token on this device and keeps it, as the
// real registration does, until it is deleted; the next request then issues a new one.
package standin.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInInstanceId implements FirebaseInstanceIdInternal {

    /** Named in the manifest's ComponentDiscoveryService meta-data, as libraries name theirs. */
    public static final class Registrar implements ComponentRegistrar {
        @Override
        public List<Component<?>> getComponents() {
            return List.of(Component.builder(FirebaseInstanceIdInternal.class)
                    .add(Dependency.required(Context.class))
                    .factory(c -> new StandInInstanceId(c.get(Context.class)))
                    .build());
        }
    }

    private final SharedPreferences store;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    StandInInstanceId(Context context) {
        store = context.getSharedPreferences("standin_instance_id", Context.MODE_PRIVATE);
    }

    @Override
    public String getId() {
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            store.edit().putString("id", id).commit();
        }
        return id;
    }

    @Override
    public synchronized String getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).commit();
            for (NewTokenListener listener : listeners) listener.onNewToken(token);
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        store.edit().remove("token").commit();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }
}
