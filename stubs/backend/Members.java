/*
 * Part of the backend stand-in (see Server): the family members of an account (the people its ECG device may
 * measure): list, create, change and delete (profile/members/). A forced delete also removes the member's ECGs.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Server.obj;

public class Members {

    static void register(Server s) {
        Store st = s.store;
        s.on("GET", "profile/members/", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.list("members")) {
                if (Me.mine(r, m)) out.add(member(m));
            }
            return out;
        });
        s.on("POST", "profile/members/", r -> {
            String name = r.get("name");
            if (name == null || name.trim().isEmpty()) throw new Server.Fail(400, 4301, "name is required");
            JsonObject m = obj("huid", Server.huid(), "user", Me.huid(r.user), "create_time", Server.now());
            fill(r, m);
            st.list("members").add(m);
            return member(m);
        });
        s.on("PATCH", "profile/members/{}/", r -> {
            JsonObject m = find(st, r, r.p(0));
            fill(r, m);
            for (JsonObject e : st.list("ecgs")) {
                if (m.get("huid").getAsString().equals(Orders.str(e, "member_huid"))) e.add("member", short_(m));
            }
            return member(m);
        });
        s.on("DELETE", "profile/members/{}/", r -> {
            JsonObject m = find(st, r, r.p(0));
            st.list("members").remove(m);
            if ("true".equalsIgnoreCase(r.get("force"))) {
                st.list("ecgs").removeIf(e -> m.get("huid").getAsString().equals(Orders.str(e, "member_huid")));
            }
            return obj("msg", "deleted");
        });
    }

    static void fill(Server.Req r, JsonObject m) {
        for (String k : new String[]{"name", "sex", "birthday"}) {
            if (r.get(k) != null) m.addProperty(k, r.get(k));
        }
        if (r.get("image") != null && !r.get("image").isEmpty()) m.addProperty("image", Integer.parseInt(r.get("image")));
        if (!m.has("image")) m.addProperty("image", 0);
        m.addProperty("update_time", Server.now());
    }

    /** One of the user's members; 404 otherwise. */
    static JsonObject find(Store st, Server.Req r, String huid) {
        for (JsonObject m : st.list("members")) {
            if (m.get("huid").getAsString().equals(huid) && Me.mine(r, m)) return m;
        }
        throw new Server.Fail(404, 404, "no such member");
    }

    /** The member of a huid if it is one of the user's; null otherwise. */
    static JsonObject mineOrNull(Store st, Server.Req r, String huid) {
        for (JsonObject m : st.list("members")) {
            if (m.get("huid").getAsString().equals(huid) && Me.mine(r, m)) return m;
        }
        return null;
    }

    /** As UserMemberModel. */
    static JsonObject member(JsonObject m) {
        String sex = Orders.str(m, "sex");
        return obj("huid", m.get("huid"), "name", m.get("name"), "sex", sex, "sex_t", "M".equals(sex) ? "男" : "F".equals(sex) ? "女" : null,
                "birthday", m.has("birthday") ? m.get("birthday") : null, "image", m.get("image"));
    }

    /** As EcgMemberModel (the member an ECG belongs to). */
    static JsonObject short_(JsonObject m) {
        return obj("huid", m.get("huid"), "name", m.get("name"), "sex", m.has("sex") ? m.get("sex") : null,
                "birthday", m.has("birthday") ? m.get("birthday") : null);
    }
}
