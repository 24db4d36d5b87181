/*
 * Holds the JPush message permission name as a string constant.
 */
package com.garvivel.BossAdroid;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "garvivel.com.boss_android.permission.JPUSH_MESSAGE";
    }
}
