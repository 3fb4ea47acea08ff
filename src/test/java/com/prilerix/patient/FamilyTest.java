package com.prilerix.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_common.view.ContextMenuRecyclerView;
import com.prilerix.patient.section.family.activity.FamilyAssociateActivity;
import com.prilerix.patient.section.family.activity.FamilyDialogActivity;
import com.prilerix.patient.section.family.activity.FamilyHistoryActivity;
import com.prilerix.patient.section.family.activity.FamilyIndexActivity;
import com.prilerix.patient.section.family.activity.FamilyQrShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.prilerix.patient.ShopTest.call;
import static com.prilerix.patient.ShopTest.login;
import static com.prilerix.patient.ShopTest.steps;
import static com.prilerix.patient.ShopTest.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The family jobs: the care pop-ups, the family list and history, answering a request, inviting by QR code. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /** RELATIVE (an earlier account) asks to be related to ME; the care request's id. */
    static String asks(String relative, String me) throws Exception {
        AppSession.account(relative, "abc123");
        JsonObject c = call(relative, "cares/", "{\"phone\":\"" + me + "\",\"relation_type\":\"PARENT\"}");
        return c.get("id").getAsString();
    }

    static JsonObject care(String id) {
        for (JsonObject c : backend.Server.running().store.list("cares")) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    static void confirm(AppSession s) throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.step("wait:1000");
    }

    @Test
    public void aRelativesLikePopsUpAfterLogin() throws Exception {
        AppSession.account("13900001501", "abc123");
        String id = asks("13900001502", "13900001501");
        call("13900001501", "cares/" + id + "/accept/", "{}");
        call("13900001502", "cares/likes/", "{\"phone\":\"13900001501\"}");
        AppSession s = login("13900001501");
        steps(s, "wait:3000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof FamilyDialogActivity);
        assertEquals("Li为您点赞，继续加油", ((TextView) s.find("tv_content")).getText().toString());
        String shown = null;
        for (JsonObject p : backend.Server.running().store.list("pushs")) if (p.get("code").getAsInt() == 902) shown = p.get("create_time").getAsString();
        assertFalse(PushMessageModel.query(PushMessageModel.getTimeKey(), shown).displayUnReadIcon);
        steps(s, "click:iv_close");
        assertFalse(s.front() instanceof FamilyDialogActivity);
    }

    @Test
    public void acceptARequestFromItsPopUp() throws Exception {
        AppSession.account("13900001511", "abc123");
        String id = asks("13900001512", "13900001511");
        AppSession s = login("13900001511");
        steps(s, "wait:3000,click:btn_click,wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof FamilyAssociateActivity);
        assertEquals("13900001512", ((TextView) s.find("tv_other_phone")).getText().toString());
        steps(s, "click:btn_agree");
        confirm(s);
        assertEquals("ACCEPTED", care(id).get("status").getAsString());
        assertFalse(s.front() instanceof FamilyAssociateActivity);
    }

    @Test
    public void familyListHistoryAndRemoveOne() throws Exception {
        AppSession.account("13900001521", "abc123");
        String accepted = asks("13900001522", "13900001521");
        call("13900001521", "cares/" + accepted + "/accept/", "{}");
        String rejected = asks("13900001523", "13900001521");
        call("13900001521", "cares/" + rejected + "/reject/", "{}");
        AppSession s = login("13900001521");
        s.step("wait:1500");
        while (s.front() instanceof FamilyDialogActivity) s.step("click:iv_close"); // the pop-ups of both requests
        steps(s, "click:ll_main_aboutme,wait:500");
        tapCard(s, "rv_menu_list", 4);
        steps(s, "wait:1000");
        assertTrue(String.valueOf(s.front()), s.front() instanceof FamilyIndexActivity);
        RecyclerView list = (RecyclerView) s.find("rv_list");
        assertEquals(1, list.getAdapter().getItemCount());
        steps(s, "click:title_right,wait:1000");
        assertTrue(s.front() instanceof FamilyHistoryActivity);
        assertEquals(2, ((RecyclerView) s.find("rv_list")).getAdapter().getItemCount());
        steps(s, "back");
        // the row's context-menu item "delete" (Robolectric shows no context menus)
        Object info = new ContextMenuRecyclerView.AdapterContextMenuInfo(0, 0);
        s.front().onContextItemSelected((MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class[]{MenuItem.class},
                (p, m, a) -> m.getName().equals("getItemId") ? R.id.action_delete : m.getName().equals("getMenuInfo") ? info : null));
        confirm(s);
        assertNull(care(accepted));
        assertTrue(s.find("ll_no_data").isShown());
    }

    @Test
    public void inviteByQrCodeAndShareItToWeChat() throws Exception {
        AppSession s = login("13900001531");
        steps(s, "click:ll_main_aboutme,wait:500");
        tapCard(s, "rv_menu_list", 4);
        steps(s, "wait:1000,click:btn_associate,wait:1500");
        assertTrue(String.valueOf(s.front()), s.front() instanceof FamilyQrShareActivity);
        assertEquals("该二维码将在168小时后失效", ((TextView) s.find("tv_hint")).getText().toString());
        WXAPIFactory.setWXAppInstalled(true);
        steps(s, "click:ll_share,wait:2000");
        assertTrue(WXAPIFactory.getSentRequests().get(WXAPIFactory.getSentRequests().size() - 1) instanceof SendMessageToWX.Req);
    }
}
