package com.sdk.manager;

import com.cyvaza.vip.framework.bean.FPMedal;
import com.sdk.adapter.BaseLiveAdapterHolder;

/**
 * 勋章管理类
 */

public class MedalDao extends BaseLiveAdapterHolder<FPMedal, MedalDao> {}
