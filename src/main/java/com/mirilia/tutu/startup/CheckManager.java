/*
 * Lazily created singleton whose check reads the stored login token; any non-empty token counts as
 * a stored login, with no check of its contents.
 */
package com.mirilia.tutu.startup;

import com.mirilia.tutu.App;
import com.mirilia.tutu.utils.StringUtils;

/**
 * Tells whether a login is stored.
 */
public class CheckManager {

    public static CheckManager instance;

    public static synchronized CheckManager getInstance() {
        if (instance == null) {
            instance = new CheckManager();
        }
        return instance;
    }

    public boolean check() {
        return !StringUtils.isEmpty(App.getInstance().getPreferences().getLoginToken());
    }
}
