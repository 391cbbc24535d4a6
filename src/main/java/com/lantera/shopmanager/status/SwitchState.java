/*
 * On/off setting with a display description and a value string of "1" or "0".
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

public enum SwitchState {
    Enable("启用", "1"),Disable("未启用", "0");
    private String description;
    private String value;

    private SwitchState(String description, String value) {
        this.description = description;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    /**
     * Anything other than exactly "1" or "0", including null and empty input, maps to Disable, so
     * a missing setting reads as off.
     */
    public static SwitchState fromValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (SwitchState state : SwitchState.values()) {
                if (state.getValue().equals(value)) {
                    return state;
                }
            }
        }else {
            return Disable;
        }
        return Disable;
    }
}
