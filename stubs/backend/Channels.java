/*
 * Part of the backend stand-in (see Server): a channel's service package (what a device bought through the
 * channel gives: the services, how many times and for how long), from the catalog's "channel_services" by
 * channel code or id. The channel's lease price is served by Devices.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Channels {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "assets/channels/{}/services/", r -> {
            for (JsonElement e : st.catalog.getAsJsonArray("channel_services")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("code").getAsString().equals(r.p(0)) || c.get("channel_id").getAsString().equals(r.p(0))) return c;
            }
            throw new Server.Fail(404, 404, "no such channel");
        });
    }
}
