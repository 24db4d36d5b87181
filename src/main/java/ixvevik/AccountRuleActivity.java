package ixvevik;

import android.content.Context;

import dralebex.AllUrLl;
import ui.UserAgreementActivity;

/**
 * 对账规则: the billing rule page (AllUrLl.ACCOUNT_RULE). The rule is per city; the city is the one the
 * rescue map last located (the "location" preferences, 北京市 before any fix).
 */
public class AccountRuleActivity extends UserAgreementActivity {

    @Override
    protected String pageTitle() {
        return "对账规则";
    }

    @Override
    protected String pageUrl() {
        return AllUrLl.ACCOUNT_RULE + getSharedPreferences("location", Context.MODE_PRIVATE).getString("city", "北京市");
    }
}
