package com.zaldetia.tobaccoidentification.kmg.wxapi;

import c.p.e.m.d.a_2;

/**
 * Adds nothing of its own; every behaviour is inherited from the superclass.
 */
public class WXEntryActivity extends a_2 {
}
