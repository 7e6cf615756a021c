/*
 * Fills the qq_troop list with one row per number in TROOPS, built by TroopListAdapter from the
 * qq_troop_item layout; the adapter receives both this activity and the framework's activity
 * field.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;

import com.valrovia.framework.base.BackableActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The app's QQ groups: each row shows a group number with buttons to open the group card and to
 * copy the number (TroopClickListener).
 */
public class QqTroopActivity extends BackableActivity {

    /** The group numbers listed, in order. */
    private static final List<Long> TROOPS = Arrays.asList(100000001L, 100000002L, 100000003L);

    @Override
    protected View createContentView() {
        return inflateView(R$layout.qq_troop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.asList gives a fixed-size list, so rows cannot be added to or removed from
        // TROOPS.
        contextHelper.selectView(R$id.qq_troop_list)
                .setAdapter(new TroopListAdapter(this, activity, R$layout.qq_troop_item, TROOPS));
    }
}
