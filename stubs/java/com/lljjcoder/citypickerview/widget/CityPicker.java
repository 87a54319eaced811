// Stand-in for CityPickerView's CityPicker (com.lljjcoder.citypickerview; the library is not
// served): a bottom dialog with province, city and district wheels over a small built-in list.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Area picker. {@link OnCityItemClickListener#onSelected(String...)} gets province, city and
 * district; cancelling (button, back key, touch outside) calls {@link OnCityItemClickListener#onCancel()}.
 */
public class CityPicker {

    /** Province, city, then the city's districts. */
    private static final String[][] AREAS = {
            {"北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"},
            {"江苏省", "南京市", "玄武区", "秦淮区", "鼓楼区", "建邺区"},
            {"江苏省", "常州市", "天宁区", "钟楼区", "新北区", "武进区"},
            {"浙江省", "杭州市", "上城区", "拱墅区", "西湖区", "滨江区"},
            {"福建省", "福州市", "鼓楼区", "台江区", "仓山区", "晋安区"},
            {"福建省", "厦门市", "思明区", "湖里区", "集美区", "海沧区"},
            {"广东省", "广州市", "越秀区", "海珠区", "天河区", "白云区"},
            {"广东省", "深圳市", "罗湖区", "福田区", "南山区", "宝安区"},
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.DKGRAY;
        private int backgroundPop = 0x80000000;
        private int titleTextColor = Color.BLACK;
        private int confirmTextColor = Color.BLACK;
        private int cancelTextColor = Color.GRAY;
        private String province, city, district;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /** Wheel text size in sp. */
        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** Colour behind the picker. */
        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = Color.parseColor(color);
            return this;
        }

        /** The province selected at first. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** Space above and below each wheel item, in dp. */
        public Builder itemPadding(int dp) {
            itemPadding = dp;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Dialog dialog;
    private final Wheel provinceWheel, cityWheel, districtWheel;
    private OnCityItemClickListener listener;

    private CityPicker(Builder b) {
        Context context = b.context;
        provinceWheel = new Wheel(context, b, b.provinceCyclic);
        cityWheel = new Wheel(context, b, b.cityCyclic);
        districtWheel = new Wheel(context, b, b.districtCyclic);
        List<String> provinces = new ArrayList<>();
        for (String[] area : AREAS) {
            if (!provinces.contains(area[0])) {
                provinces.add(area[0]);
            }
        }
        provinceWheel.setItems(provinces, b.province);
        showCities(b.city, b.district);
        provinceWheel.onChange = () -> showCities(null, null);
        cityWheel.onChange = () -> showDistricts(null);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(b.backgroundPop);
        root.setOnClickListener(v -> dialog.cancel());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(context, "取消", b.cancelTextColor, 0);
        cancel.setOnClickListener(v -> dialog.cancel());
        TextView confirm = barText(context, "确定", b.confirmTextColor, 0);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(provinceWheel.current(), cityWheel.current(), districtWheel.current());
            }
        });
        bar.addView(cancel);
        bar.addView(barText(context, "选择地区", b.titleTextColor, 1));
        bar.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        for (Wheel wheel : new Wheel[]{provinceWheel, cityWheel, districtWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(bar);
        panel.addView(wheels);
        root.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void showCities(String city, String district) {
        List<String> cities = new ArrayList<>();
        for (String[] area : AREAS) {
            if (area[0].equals(provinceWheel.current())) {
                cities.add(area[1]);
            }
        }
        cityWheel.setItems(cities, city);
        showDistricts(district);
    }

    private void showDistricts(String district) {
        for (String[] area : AREAS) {
            if (area[0].equals(provinceWheel.current()) && area[1].equals(cityWheel.current())) {
                districtWheel.setItems(Arrays.asList(area).subList(2, area.length), district);
            }
        }
    }

    private static TextView barText(Context context, String text, int color, int weight) {
        TextView view = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** A column of items dragged up and down; the middle row is the selected one. */
    private static class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean cyclic;
        private final int visible;
        private final float rowHeight;
        private List<String> items = new ArrayList<>();
        private int selected;
        private float offset;
        private float lastY;
        Runnable onChange;

        Wheel(Context context, Builder b, boolean cyclic) {
            super(context);
            this.cyclic = cyclic;
            visible = b.visibleItemsCount;
            float density = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(b.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(b.textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            rowHeight = paint.getTextSize() + 2 * b.itemPadding * density;
        }

        void setItems(List<String> items, String select) {
            this.items = items;
            selected = Math.max(0, items.indexOf(select));
            offset = 0;
            invalidate();
        }

        String current() {
            return items.isEmpty() ? "" : items.get(selected);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    (int) (visible * rowHeight));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float middle = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            for (int i = -visible / 2 - 1; i <= visible / 2 + 1; i++) {
                int index = cyclic && !items.isEmpty() ? Math.floorMod(selected + i, items.size()) : selected + i;
                if (index < 0 || index >= items.size()) {
                    continue;
                }
                paint.setAlpha(i == 0 ? 255 : 110);
                canvas.drawText(items.get(index), getWidth() / 2f, middle + i * rowHeight + offset, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    int before = selected;
                    while (offset > rowHeight / 2 && (cyclic || selected > 0)) {
                        selected = Math.floorMod(selected - 1, items.size());
                        offset -= rowHeight;
                    }
                    while (offset < -rowHeight / 2 && (cyclic || selected < items.size() - 1)) {
                        selected = Math.floorMod(selected + 1, items.size());
                        offset += rowHeight;
                    }
                    if (before != selected && onChange != null) {
                        onChange.run();
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    offset = 0;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
