/*
 * Reuses PayVipChatActivity's behavior under a separate activity class, with no members of its
 * own.
 */
package com.prilerix.patient.section.pay_override;

public class PayVipChatDialogActivity extends PayVipChatActivity {

}
