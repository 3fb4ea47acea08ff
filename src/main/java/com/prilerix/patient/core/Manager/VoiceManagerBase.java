package com.prilerix.patient.core.Manager;

import com.prilerix.framework_common.db.DbHelper;

/**
 * Declares nothing of its own; all behaviour comes from DbHelper.
 */
public class VoiceManagerBase extends DbHelper {
}
