/*
 * Shows a fixed grid of nine item categories, each a label paired with its icon drawable. The list
 * is handed to a DangerAdapter once, when the activity is created, and nothing is loaded or
 * refreshed afterwards.
 */
package anda.travel.passenger.module.delivery.dangers;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.DangerEntity;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.GridSpacingDecoration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class DangerousThingsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DangerousThingsActivity.class));
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dangerous_things);
        ButterKnife.bind(this);
        // Three columns. The decoration is given the same span count and a 10dp gap converted to
        // pixels, so the two values must change together.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(this, 10.0F),
                false));
        DangerAdapter adapter = new DangerAdapter(this);
        recyclerView.setAdapter(adapter);

        // Nine entries in a three-column grid make three full rows; adding or removing one leaves
        // a partly filled last row.
        ArrayList<DangerEntity> entities = new ArrayList<>();
        entities.add(new DangerEntity("枪支弹药", R.drawable.tushi01));
        entities.add(new DangerEntity("管制刀具", R.drawable.tushi02));
        entities.add(new DangerEntity("爆炸物品", R.drawable.tushi03));
        entities.add(new DangerEntity("易燃易爆", R.drawable.tushi04));
        entities.add(new DangerEntity("腐蚀物品", R.drawable.tushi05));
        entities.add(new DangerEntity("放射物品", R.drawable.tushi06));
        entities.add(new DangerEntity("毒品禁药", R.drawable.tushi07));
        entities.add(new DangerEntity("生化制品", R.drawable.tushi08));
        entities.add(new DangerEntity("各类货币", R.drawable.tushi09));

        // The order of the list is the display order: left to right, then top to bottom.
        adapter.setAll(entities);
    }
}
