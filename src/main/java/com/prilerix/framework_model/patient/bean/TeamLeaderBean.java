package com.prilerix.framework_model.patient.bean;

import com.prilerix.framework_common.bean.common.TeamBean;

/**
 * A doctor team as listed by GET teams/ (same shape as TeamBean), cached in its own table.
 */
public class TeamLeaderBean extends TeamBean {

}
