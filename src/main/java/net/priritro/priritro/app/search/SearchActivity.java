/*
 * Builds a search form from the lists held in Common and, on submit, packs the user's choices into
 * a SearchReqObj sent to SearchResultActivity under the "data" extra. onCreate finds the views,
 * then builds the city/district, budget and capacity pickers and the two tag views. Each picker's
 * select listener writes its choice into a selected* field and the matching label, and the tag
 * listeners add or remove ids in selectedType and selectedFeature. The submit listener reads those
 * fields together with the name box and the calendar's chosen dates. Once their first layout shows
 * they wrap onto more than two lines, the tag views collapse to two lines, and the toggle labels
 * switch them between that height and their full height.
 */
package net.priritro.priritro.app.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.me.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.City;
import net.priritro.priritro.model.PickerConfig;
import net.priritro.priritro.model.SearchReqObj;
import net.priritro.priritro.view.TagView;

import static net.priritro.priritro.app.locationlist.Publish3Fragment.slideAnimator;

/**
 * Registered as both tag listeners of its own two TagViews in onCreate, so every tag tap lands in
 * onTypeTagClick or onFeatureTagClick.
 */
public class SearchActivity extends BaseActivity implements TagView.EventTypeTagListener, TagView
        .FeatureTagListener {
    EditText nameTv;
    RelativeLayout cityLayout;
    TextView cityTv;
    RelativeLayout districtsLayout;
    TextView districtTv;
    RelativeLayout budgetLayout;
    TextView budgetTv;
    RelativeLayout capacityLayout;
    TextView capacityTv;

    TagView typeTagsContainer;
    TagView featureTagsContainer;

    TextView toggleType;
    TextView toggleFeature;

    View submitBtn;

    /**
     * Current form choices, written by the picker and tag listeners and read when submit is
     * pressed; each stays null until its list is loaded or a choice is made.
     */
    City selectedCity;
    String selectedDis;
    String selectedBudget;
    String selectedCapacity;
    List<String> selectedType;
    List<String> selectedFeature;

    private CalendarView mCalendarView;

    /**
     * Each picker is built only when its Common list is non-null; otherwise the field stays null
     * and its row gets no click listener, so tapping it does nothing.
     */
    OptionsPickerView cityPickerView;
    OptionsPickerView districtsPickerView;
    OptionsPickerView budgetPickerView;
    OptionsPickerView capacityPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nameTv = (EditText) findViewById(R.id.nameTv);
        cityLayout = (RelativeLayout) findViewById(R.id.layout_province);
        districtsLayout = (RelativeLayout) findViewById(R.id.layout_city);
        typeTagsContainer = (TagView) findViewById(R.id.container_type);
        featureTagsContainer = (TagView) findViewById(R.id.container_feature);
        toggleType = (TextView) findViewById(R.id.toggle_type);
        toggleFeature = (TextView) findViewById(R.id.toggle_feature);
        toggleType.setOnClickListener(typeToggleListener);
        toggleFeature.setOnClickListener(featureToggleListener);
        cityTv = (TextView) findViewById(R.id.city);
        districtTv = (TextView) findViewById(R.id.district);
        budgetLayout = (RelativeLayout) findViewById(R.id.layout_budget);
        capacityLayout = (RelativeLayout) findViewById(R.id.layout_capacity);
        budgetTv = (TextView) findViewById(R.id.budget);
        capacityTv = (TextView) findViewById(R.id.capacity);
        submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(onSubmitClickListener);

        // The pickers must be built after the layouts and labels above are found, since they
        // attach click listeners to the layouts and write default text into the labels.
        loadLocationPicker();
        loadBudgetPicker();
        loadCapacityPicker();
        setTypeTagsData();
        setFeatureTagsData();
        typeTagsContainer.setTypeTagClickListener(this);
        featureTagsContainer.setFeatureTagClickListener(this);

        mCalendarView = (CalendarView) findViewById(R.id.calendarview);
        // Range mode lets the user pick a span of dates, which the submit listener later reads
        // through getSelectedDates and joins into one string.
        mCalendarView.setMode(CalendarView.MODE_SELECT_RANGE);

    }

    /**
     * Turns Common.searchBudgetTypes into a picker of their display texts, shows it when the
     * budget row is tapped, and preselects the first entry so selectedBudget has a value before
     * any choice. The options are added in the same order as searchBudgetTypes, so a picked row
     * index reads straight back into that list: row 2 gives
     * searchBudgetTypes.get(2).getObject_id().
     */
    private void loadBudgetPicker() {
        if (Common.searchBudgetTypes != null) {
            budgetPickerView = new OptionsPickerView(this);
            budgetPickerView.setCancelable(true);
            // 选项1
            ArrayList<String> budgetOptions = new ArrayList<String>();

            for (int i = 0; i < Common.searchBudgetTypes.size(); i++) {// 循环添加
                budgetOptions.add(Common.searchBudgetTypes.get(i).getPicker_text());
            }
            budgetPickerView.setPicker(budgetOptions);

            budgetPickerView.setCyclic(false);

            budgetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    budgetPickerView.show();
                }
            });

            // 设置选择监听
            budgetPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The shared list is checked again at selection time; the label shows the
                    // entry's text, while its object id is what the search sends.
                    if (Common.searchBudgetTypes != null) {
                        PickerConfig budgetType = Common.searchBudgetTypes.get(options1);
                        if (budgetType != null) {

                            selectedBudget = Common.searchBudgetTypes.get(options1)
                                .getObject_id();
                            budgetTv.setText(budgetType.getPicker_text());
                        }
                    }
                }
            });

            // An empty list leaves the label untouched and selectedBudget null.
            if (Common.searchBudgetTypes != null && Common.searchBudgetTypes.size() > 0) {
                PickerConfig firstItem = Common.searchBudgetTypes.get(0);
                selectedBudget = Common.searchBudgetTypes.get(0)
                    .getObject_id();
                budgetTv.setText(firstItem.getPicker_text());
            }

        }
    }

    /**
     * Same pattern as the budget picker, over Common.searchCapacityType, feeding selectedCapacity
     * and capacityTv, with the first entry preselected when the list is non-empty.
     */
    private void loadCapacityPicker() {
        if (Common.searchCapacityType != null) {
            capacityPickerView = new OptionsPickerView(this);
            capacityPickerView.setCancelable(true);
            // 选项1
            ArrayList<String> capacityOptions = new ArrayList<String>();

            for (int i = 0; i < Common.searchCapacityType.size(); i++) {// 循环添加
                capacityOptions.add(Common.searchCapacityType.get(i).getPicker_text());
            }
            capacityPickerView.setPicker(capacityOptions);

            capacityPickerView.setCyclic(false);

            capacityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capacityPickerView.show();
                }
            });

            // 设置选择监听
            capacityPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    if (Common.searchCapacityType != null) {
                        PickerConfig capacityItem = Common.searchCapacityType.get(options1);
                        if (capacityItem != null) {

                            selectedCapacity = Common.searchCapacityType.get(options1)
                                .getObject_id();
                            capacityTv.setText(capacityItem.getPicker_text());
                        }
                    }
                }
            });

            if (Common.searchCapacityType != null && Common.searchCapacityType.size() > 0) {
                PickerConfig firstItem = Common.searchCapacityType.get(0);
                selectedCapacity = Common.searchCapacityType.get(0)
                    .getObject_id();
                capacityTv.setText(firstItem.getPicker_text());
            }

        }
    }

    /**
     * Gathers the current form state into a SearchReqObj. With no city picked the city is an empty
     * string, while district, budget and capacity can still be null; tag and date lists go through
     * convertListToStr, so a list nobody touched becomes an empty string.
     */
    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SearchReqObj searchReqParam = new SearchReqObj();
            searchReqParam.name = nameTv.getText().toString();
            searchReqParam.city = selectedCity != null ? selectedCity.getCity() : "";
            searchReqParam.district = selectedDis;
            searchReqParam.events = convertListToStr(selectedType);
            searchReqParam.features = convertListToStr(selectedFeature);
            searchReqParam.budget = selectedBudget;
            searchReqParam.capacity = selectedCapacity;
            searchReqParam.date = convertListToStr(mCalendarView.getSelectedDates());
            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
            // The "data" key matches SearchResultActivity.ARG_SEARCH, which the next screen uses
            // to read the request back.
            intent.putExtra("data", searchReqParam);
            startActivity(intent);
        }
    };

    /**
     * Builds the city picker from Common.citys, and a district picker that starts with one
     * placeholder row and is refilled whenever a city is chosen. District picks are ignored until
     * a city has been picked, because the district rows only have meaning against selectedCity's
     * list.
     */
    private void loadLocationPicker() {
        if (Common.citys != null) {
            cityPickerView = new OptionsPickerView(this);
            cityPickerView.setCancelable(true);
            // 选项1
            ArrayList<String> cityOptions = new ArrayList<String>();
            for (int i = 0; i < Common.citys.size(); i++) {// 循环添加
                cityOptions.add(Common.citys.get(i).getCity());
            }
            cityPickerView.setPicker(cityOptions);
            cityPickerView.setCyclic(false);

            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityPickerView.show();
                }
            });

            // The district picker is created up front so its row can be tapped before any city is
            // chosen; its single placeholder row then maps to nothing.
            districtsPickerView = new OptionsPickerView(this);
            districtsPickerView.setCancelable(true);
            // 选项1
            ArrayList<String> districtOptions = new ArrayList<String>();
            districtOptions.add("全部");
            districtsPickerView.setPicker(districtOptions);// 添加列表1
            districtsPickerView.setCyclic(false);

            districtsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    districtsPickerView.show();
                }
            });

            // 设置选择监听
            cityPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 indexes Common.citys directly because the city names were added to
                    // the picker in that list's order.
                    selectedCity = Common.citys.get(options1);
                    cityTv.setText(selectedCity.getCity());
                    List<String> districts = new ArrayList<String>();
                    // A fresh list is built each time, so the "全城" row inserted at index 0 never
                    // goes into the city's own district list.
                    districts.addAll(selectedCity.getDistricts());
                    districts.add(0, "全城");
                    // The cast holds because districts was created as an ArrayList just above.
                    districtsPickerView.setPicker((ArrayList<String>) districts);
                    districtsPickerView.setCyclic(false);
                    // The label resets to the first row, "全城", each time a city is chosen, and so
                    // does the district sent.
                    districtTv.setText(districts.get(0));
                    selectedDis = null;
                }
            });

            districtsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Without a chosen city the only row is the initial placeholder, so the pick
                    // is dropped.
                    if (selectedCity != null) {
                        // 第0项为“全城”，其余项与城市的区列表错开一位
                        if (options1 >= 1) {
                            // Example: with districts [A, B] the picker shows [全城, A, B], and row
                            // 2 reads getDistricts().get(1), giving B; row 0 sends the literal
                            // text 全城.
                            selectedDis = selectedCity.getDistricts().get(options1 - 1);
                        } else {
                            selectedDis = "全城";
                        }
                        districtTv.setText(selectedDis);
                    }
                }
            });
        }
    }

    /**
     * Fills the type tags, then waits for the first layout after they are built (they come 50 ms
     * later while the view is unmeasured) to learn how many lines the tags wrap into. More than
     * two lines starts the view collapsed with an "expand" toggle.
     */
    private void setTypeTagsData() {
        typeTagsContainer.setEventTypeData(Common.eventTypes, "0xdfb65f");
        typeTagsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the tags exist, so the check waits for a positive line
                // count and height; only then is the listener removed, so the check runs once.
                if (typeTagsContainer.lineNum > 0 && typeTagsContainer.getHeight() > 0) {
                    typeTagsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (typeTagsContainer.lineNum > 2) {
                        collapseTagView(typeTagsContainer);
                        toggleType.setText(getString(R.string.expand));

                        Drawable drawable = getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                        // setCompoundDrawables draws with the bounds already set on the drawable,
                        // so they are set here to 80% of its intrinsic size.
                        drawable.setBounds(0, 0,
                            (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable
                            .getIntrinsicHeight() * 0.8));
                        toggleType.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            }
        });
    }

    /**
     * Mirrors setTypeTagsData for the feature tags and toggleFeature, with the same
     * wait-for-layout check and the same more-than-two-lines rule.
     */
    private void setFeatureTagsData() {
        featureTagsContainer.setFeatureData(Common.features, "0xdfb65f");
        featureTagsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (featureTagsContainer.lineNum > 0 && featureTagsContainer.getHeight() > 0) {
                    featureTagsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (featureTagsContainer.lineNum > 2) {
                        collapseTagView(featureTagsContainer);
                        toggleFeature.setText(getString(R.string.expand));

                        Drawable drawable = getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                        drawable.setBounds(0, 0,
                            (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable
                            .getIntrinsicHeight() * 0.8));
                        toggleFeature.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            }
        });
    }

    /**
     * Measures the view with no width or height limit to get the height of all its lines, then
     * animates from the two-line height up to it. The start height comes from that measured
     * height: 400 over 5 lines gives 400 / 5 * 2 = 160. showAll turns true at once, before the
     * animation finishes.
     */
    private void expandTagView(TagView v) {
        // A zero line count would divide by zero below.
        if (v.lineNum == 0) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        slideAnimator(v.getMeasuredHeight() / v.lineNum * 2, v.getMeasuredHeight(), v).start();
        v.showAll = true;
    }

    /**
     * Animates from the current height down to two lines' worth, dividing before multiplying in
     * integers: 300 high over 4 lines gives 300 / 4 * 2 = 150. The view is cast to TagView to
     * reach lineNum and showAll.
     */
    private void collapseTagView(View v) {
        if (((TagView) v).lineNum == 0) {
            return;
        }
        final TagView view = (TagView) v;
        int startHeight = v.getHeight();

        ValueAnimator mAnimator = slideAnimator(startHeight, v.getHeight() / ((TagView) v).lineNum *
            2, v);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // showAll turns false only here, when the shrink ends, so until then the toggle
                // still treats the view as expanded.
                view.showAll = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDestroy() {
        cityPickerView = null;
        districtsPickerView = null;
        super.onDestroy();
    }


    /**
     * Each tap flips the type tags between collapsed and expanded according to showAll, and swaps
     * the label and arrow icon to offer the opposite action next time.
     */
    private View.OnClickListener typeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (typeTagsContainer.showAll) {
                collapseTagView(typeTagsContainer);
                toggleType.setText(getString(R.string.expand));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                drawable.setBounds(0, 0,
                    (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                toggleType.setCompoundDrawables(null, null, drawable, null);
            } else {
                expandTagView(typeTagsContainer);
                toggleType.setText(getString(R.string.collapse));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_dropup_yellow);
                drawable.setBounds(0, 0,
                    (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                toggleType.setCompoundDrawables(null, null, drawable, null);
            }
        }
    };

    /**
     * Same toggle as typeToggleListener, for the feature tags and toggleFeature.
     */
    private View.OnClickListener featureToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (featureTagsContainer.showAll) {
                collapseTagView(featureTagsContainer);
                toggleFeature.setText(getString(R.string.expand));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                drawable.setBounds(0, 0,
                    (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                toggleFeature.setCompoundDrawables(null, null, drawable, null);
            } else {
                expandTagView(featureTagsContainer);
                toggleFeature.setText(getString(R.string.collapse));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_dropup_yellow);
                drawable.setBounds(0, 0,
                    (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                toggleFeature.setCompoundDrawables(null, null, drawable, null);
            }
        }
    };

    /**
     * Records the tapped tag's id: a selection adds it once even if it is reported again, and a
     * deselection removes it; the list is created on the first tap.
     */
    @Override
    public void onTypeTagClick(String objId, boolean isSelected) {
        if (selectedType == null) {
            selectedType = new ArrayList<String>();
        }
        if (isSelected && !selectedType.contains(objId)) {
            selectedType.add(objId);
        } else if (!isSelected) {
            // remove(Object) drops one matching id and does nothing when the id is absent.
            selectedType.remove(objId);
        }
    }

    /**
     * Left empty; the tag line counts are read by the global layout listeners set up in
     * setTypeTagsData and setFeatureTagsData.
     */
    @Override
    public void onTypeTagViewLoaded() {

    }

    /**
     * Same bookkeeping as onTypeTagClick, over selectedFeature.
     */
    @Override
    public void onFeatureTagClick(String objId, boolean isSelected) {
        if (selectedFeature == null) {
            selectedFeature = new ArrayList<String>();
        }
        if (isSelected && !selectedFeature.contains(objId)) {
            selectedFeature.add(objId);
        } else if (!isSelected) {
            selectedFeature.remove(objId);
        }
    }

    @Override
    public void onFeatureTagViewLoaded() {

    }

    /**
     * Puts a comma after each item, so [a, b] becomes "a,b," and a null or empty list becomes an
     * empty string.
     */
    private String convertListToStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String str : list) {
                sb.append(str + ",");
            }
        }

        return sb.toString();
    }
}
