/*
 * Third of four publishing steps for a venue, as the "3/4" toolbar text shows. It shows the Venue
 * from its arguments and lets the user edit name, total price, capacity, description, pay type,
 * city, district and event types. On next it writes the edits back into that same Venue and stacks
 * Publish4Fragment on top. onViewCreated sets things up in a fixed order: it starts uploads for
 * photos without a server id, fills the event-type tags, builds the city, district and pay-type
 * pickers, then fills the text fields. Pickers write into the venue as soon as an option is
 * picked, but text fields are copied only when valid() passes. The tag layout is measured once and
 * folded to two lines when it is taller, and the description is capped by a weighted length count.
 */
package net.priritro.priritro.app.locationlist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.priritro.priritro.Common;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.location.CallActivity;
import net.priritro.priritro.base.BaseFragment;
import net.priritro.priritro.model.BaseBean;
import net.priritro.priritro.model.City;
import net.priritro.priritro.model.EventType;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PickerConfig;
import net.priritro.priritro.model.Venue;
import net.priritro.priritro.my.MyEditText;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.view.FeatureView;
import net.priritro.priritro.view.FoldableTagLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Acts as its own View.OnClickListener only for the toolbar navigation icon, which onViewCreated
 * wires up.
 */
public class Publish3Fragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_step)
    TextView toolbarStep;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_district)
    RelativeLayout districtsLayout;

    @Bind(R.id.layout_city)
    RelativeLayout cityLayout;
    @Bind(R.id.city)
    TextView cityTv;
    @Bind(R.id.district)
    TextView districtTv;

    @Bind(R.id.layout_price)
    RelativeLayout priceLayout;
    @Bind(R.id.price)
    TextView priceTv;

    @Bind(R.id.name)
    MyEditText name;
    @Bind(R.id.divider1)
    TextView divider1;
    @Bind(R.id.total_price)
    MyEditText totalPrice;
    @Bind(R.id.divider2)
    TextView divider2;
    @Bind(R.id.max_capacity)
    MyEditText maxCapacity;
    @Bind(R.id.title_type)
    TextView titleType;
    @Bind(R.id.toggle_type)
    TextView toggleType;
    @Bind(R.id.layout_type)
    RelativeLayout layoutType;
    @Bind(R.id.desc)
    MyEditText desc;
    @Bind(R.id.container_type)
    FoldableTagLayout containerType;
    @Bind(R.id.tip_count)
    TextView descCount;


    /**
     * Bundle key under which newInstance stores the Venue and onCreate reads it back.
     */
    private static final String ARG_DATA = "data";
    /**
     * Limit in calculateLength units. ASCII characters count half, so this allows about 2000 ASCII
     * characters or 1000 others.
     */
    private static final int MAX_COUNT_DESC = 1000;

    /**
     * Read from the arguments, changed in place by the pickers and next(), then passed to
     * Publish4Fragment. onViewCreated uses it without a null check, so the fragment has to be made
     * by newInstance with a non-null venue.
     */
    private Venue venue;

    /**
     * Created in onViewCreated; the city and district pickers stay null when Common.citys is null.
     */
    OptionsPickerView pricePickerView,cityPickerView,districtsPickerView;

    /**
     * City picked in the city picker or restored from the venue. The district picker ignores picks
     * while this is null.
     */
    City selectedCity;
    /**
     * Last district text picked: either the whole-city entry itself or a district name.
     */
    String selectedDis;



    public Publish3Fragment() {

    }

    /**
     * Passes the venue as a Parcelable in the arguments bundle, so it comes back in onCreate even
     * after the fragment is recreated.
     */
    public static Publish3Fragment newInstance(Venue venue) {
        Publish3Fragment fragment = new Publish3Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA, venue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venue = getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish3, container, false);
        // Fills every @Bind field and the next click handler through Publish3Fragment$$ViewBinder.
        // onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbarTitle.setText(getString(venue.getPublishTitleRes()));
        toolbarStep.setText("3/4");
        toolbar.setNavigationOnClickListener(this);
        postImages();
        initEvent();
        setLocationPickerData();
        setPricePickerData();
        // Runs last and only fills the text fields. By this point setPricePickerData has already
        // written a pay type into the venue.
        initData();

        // Chooses by the showAll flag: collapse when all lines are shown, expand otherwise, then
        // swap the label and arrow. The arrow is scaled to 80% of its size, e.g. 40x40 becomes
        // 32x32. Bounds must be set because setCompoundDrawables draws with the bounds a drawable
        // already has.
        toggleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAll turns false only when a collapse animation ends, so a tap during a
                // collapse still takes this branch.
                if(containerType.showAll){
                    collapseTagView(containerType);
                    toggleType.setText(getString(R.string.expand));
                    Drawable yellowDropdownIcon =getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                    yellowDropdownIcon.setBounds(0,0,(int)(yellowDropdownIcon.getIntrinsicWidth()*0.8),(int)(yellowDropdownIcon.getIntrinsicHeight()*0.8));
                    toggleType.setCompoundDrawables(null,null,yellowDropdownIcon,null);
                }else{
                    expandTagView(containerType);
                    toggleType.setText(getString(R.string.collapse));
                    Drawable yellowDropupIcon =getResources().getDrawable(R.drawable.ic_dropup_yellow);
                    yellowDropupIcon.setBounds(0,0,(int)(yellowDropupIcon.getIntrinsicWidth()*0.8),(int)(yellowDropupIcon.getIntrinsicHeight()*0.8));
                    toggleType.setCompoundDrawables(null,null,yellowDropupIcon,null);
                }

            }
        });


        // Fires at the first layout pass where the tag layout has a real height. That full height
        // is saved in containerType.height for later expands, and the listener removes itself so
        // this runs once. Layouts of more than two lines then start collapsed with the expand
        // label.
        containerType
                .getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (containerType.getHeight() > 0) {
                    containerType.height = containerType.getHeight();
                    containerType
                            .getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (containerType.lineNum > 2) {
                        collapseTagView(containerType);

                        toggleType.setText(getString(R.string.expand));
                        Drawable yellowDropdownIcon =getResources().getDrawable(R.drawable.ic_dropdown_yellow);
                        yellowDropdownIcon.setBounds(0,0,(int)(yellowDropdownIcon.getIntrinsicWidth()*0.8),(int)(yellowDropdownIcon.getIntrinsicHeight()*0.8));
                        toggleType.setCompoundDrawables(null,null,yellowDropdownIcon,null);

                    }

                }
            }
        });

        // Added after initData set the description, so that first setText does not go through the
        // watcher.
        desc.addTextChangedListener(mDescTextWatcher);
    }
    /**
     * Sends only photos without an object id. A photo whose upload succeeded gets its id in
     * onNext, so it is skipped if this view is built again.
     */
    private void postImages(){
        for (Photo photo : venue.getPhotos()) {
            if(TextUtils.isEmpty(photo.getObject_id())){
                postImage(photo);
            }
        }

    }
    private  void postImage(final Photo photo){

        // Sends the venue description as "intro" alongside each photo. The request is built when
        // it is subscribed on the io thread, so the photo is not compressed on the UI thread.
        Observable.defer(new Func0<Observable<Photo>>() {
            @Override
            public Observable<Photo> call() {
                return API.getService().image(new HashMap<String, RequestBody>(){
                    {
                        put("intro", RequestBody.create(MediaType.parse("text/plain"),venue.getDesc()));
                        // The quotes inside the key add a filename parameter to this part's
                        // header, so the compressed thumbnail is sent as a file part next to the
                        // text part "intro".
                        put("photo\"; filename=\"\"", getRequestFile(photo.getThumbnail()));
                    }
                });
            }
        }).compose(new MyTransformer<BaseBean>()).subscribe(new MySubscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {

                photo.setObject_id(baseBean.getObject_id());
            }
        });
    }

    RequestBody getRequestFile(String path){
        File original = new File(path);
        File compressed = Compressor.getDefault(getActivity()).compressToFile(original);
        return RequestBody.create(MediaType.parse("image/*"), compressed);
    }

    /**
     * Tags come from the shared Common.eventTypes list, and a selection is stored as positions in
     * that list. The venue's events become positions through indexOf, which depends on EventType
     * equality, and next() turns positions back into types with get.
     */
    private void initEvent() {
        TagAdapter<EventType> tagAdapter = new TagAdapter<EventType>(Common.eventTypes) {
            @Override
            public View getView(FlowLayout parent, int position, EventType eventType) {
                // Inflated without attaching; the flow layout adds each returned tag itself.
                FeatureView tv = (FeatureView) LayoutInflater.from(getActivity()).inflate(R.layout.item_feature,
                        parent, false);
                tv.setText(eventType.getName());
                return tv;
            }
        };

        containerType.setAdapter(tagAdapter);

        Set<Integer> selected = new HashSet<>();
        for (EventType eventType : venue.getEvents()) {
            selected.add(Common.eventTypes.indexOf(eventType));
        }
        tagAdapter.setSelectedList(selected);


    }

    /**
     * A zero price or capacity is left blank instead of showing 0. Other values are turned into
     * text by string concatenation.
     */
    private void initData(){
        name.setText(venue.getName());
        if(venue.getTotal_price()!=0)totalPrice.setText(venue.getTotal_price()+"");
        if(venue.getMax_capacity()!=0)maxCapacity.setText(venue.getMax_capacity()+"");
        desc.setText(venue.getDesc());
    }

    @OnClick(R.id.next)
    void next(){
        // Text fields reach the venue only here, after every check in valid() has passed. By then
        // valid() has already parsed the capacity as an int.
        if(valid()){
            venue.setName(name.getText().toString());
            venue.setTotal_price(Double.parseDouble(totalPrice.getText().toString()));
            venue.setMax_capacity(Integer.parseInt(maxCapacity.getText().toString()));
            venue.setDesc(desc.getText().toString());
            ArrayList<EventType> eventTypes = new ArrayList<>();
            // Selected positions index Common.eventTypes, the same list the tag adapter was built
            // from.
            for (int i : containerType.getSelectedList()) { eventTypes.add(Common.eventTypes.get(i)); }
            venue.setEvents(eventTypes);
            desc.clearFocus();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Uses add, not replace, so this fragment and its views stay under Publish4Fragment.
            // The back-stack entry lets back return here with the input still in place.
            transaction.add(R.id.location_container,Publish4Fragment.newInstance(venue));
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
    /**
     * Checks run in order and stop at the first failure: each field's own validators, a capacity
     * of at least 8, a city set in the venue, then at least one event type. For example, a
     * capacity of 7 can pass the field check but fails the next one, which puts the capacity error
     * on that field.
     */
    private boolean valid(){
        FormEditText[] allFields    = { name,totalPrice, maxCapacity, desc};
        for (FormEditText field : allFields) {
            if (!field.testValidity())return false;
        }

        if(Integer.parseInt(maxCapacity.getText().toString())<8){
            maxCapacity.setError(getString(R.string.publish3_error_max_capcity));
            return false;
        }
        // Reads the city from the venue, not from the city text view. An empty district is
        // accepted.
        if(venue.getCity()==null){
            MyToast.show(getString(R.string.publish3_empty_city));
            return false;
        }
        if(containerType.getSelectedList().isEmpty()){
            MyToast.show(getString(R.string.publish3_empty_eventtype));
            return false;
        }
        return true;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the fragment keeps no views while it sits without a view
        // on the back stack.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation icon calls this. It removes the fragment directly instead of
        // popping the back stack.
        getFragmentManager().beginTransaction().remove(this).commit();
    }


    /**
     * Offers only the enabled entries of Common.payTypes. A stored pay type above 0 is matched by
     * enum value and falls back to position 0 if nothing matches. Both branches call updateType
     * right away, so the venue gets a pay type even if the picker is never opened. Example:
     * enabled enum values 1, 3, 5 with a stored 3 select position 1.
     */
    private void setPricePickerData() {

        pricePickerView = new OptionsPickerView(getContext());
        pricePickerView.setCancelable(true);
        final ArrayList<PickerConfig> priceOptions = new ArrayList<>();
        for (PickerConfig pickerConfig : Common.payTypes) {
            if(pickerConfig.isEnabled())priceOptions.add(pickerConfig);
        }

        pricePickerView.setPicker(priceOptions);

        pricePickerView.setCyclic(false);
        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricePickerView.show();
            }
        });
        pricePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // options1 indexes priceOptions, the filtered list, not Common.payTypes.
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                updateType(priceOptions.get(options1));
            }
        });
        if(venue.getPay_type()>0){
            int position = 0;
            for (int i=0;i<priceOptions.size();i++) {
                PickerConfig configModel = priceOptions.get(i);
                if (venue.getPay_type() ==configModel.getEnum_type() ) {
                    position = i;
                    break;
                }
            }
            pricePickerView.setSelectOptions(position);
            updateType(priceOptions.get(position));

        }else{
            pricePickerView.setSelectOptions(0);
            updateType(priceOptions.get(0));
        }

    }
    /**
     * Keeps the label and the venue in step. The venue stores the option's enum type, not its
     * picker position.
     */
    private void updateType(PickerConfig configModel){
        priceTv.setText(configModel.getPicker_text());
        venue.setPay_type(configModel.getEnum_type());
    }
    /**
     * Does nothing when Common.citys is null, which leaves both pickers null and the city and
     * district rows without click handlers. Otherwise the district picker starts with one
     * placeholder option and is refilled each time a city is picked.
     */
    private void setLocationPickerData() {
        if(Common.citys==null)return;
        cityPickerView = new OptionsPickerView(getContext());
        cityPickerView.showTitleLayout(true);
        // The city picker's title bar opens CallActivity with the number from the LH_PHONE_NUMBER
        // app config entry.
        cityPickerView.setOnTitleClickListener(new OptionsPickerView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                startActivity(new Intent(getContext(), CallActivity.class)
                        .putExtra("phone number", Common.appconfigs.get("LH_PHONE_NUMBER").getValue()));
            }
        });
        cityPickerView.setCancelable(true);
        final ArrayList<String> cityItems = new ArrayList<>();
        // Picker positions equal Common.citys indices, which the city select listener relies on.
        for (int i = 0; i < Common.citys.size(); i++) {
            cityItems.add(Common.citys.get(i).getCity());
        }
        cityPickerView.setPicker(cityItems);
        cityPickerView.setCyclic(false);
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPickerView.show();
            }
        });


        districtsPickerView = new OptionsPickerView(getContext());
        districtsPickerView.setCancelable(true);
        final ArrayList<String> districtOptions = new ArrayList<>();
        // Placeholder shown until a city is picked. Picking it does nothing, because selectedCity
        // is still null.
        districtOptions.add("全部");
        districtsPickerView.setPicker(districtOptions);
        districtsPickerView.setCyclic(false);
        districtsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtsPickerView.show();
            }
        });

        cityPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                selectedCity = Common.citys.get(options1);
                cityTv.setText(selectedCity.getCity());
                List<String> districtItems = new ArrayList<String>();
                districtItems.addAll(selectedCity.getDistricts());
                // Index 0 is the whole-city entry, so district i of the city sits at picker
                // position i+1. Picking a city resets the district text to that entry, and the
                // venue's district to none.
                districtItems.add(0,"全城");
                districtsPickerView.setPicker((ArrayList)districtItems);
                districtsPickerView.setCyclic(false);
                districtTv.setText(districtItems.get(0));
                venue.setDistrict("");
                venue.setCity(selectedCity.getCity());
            }
        });
        districtsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (selectedCity != null) {
                    // Position 0 stores the whole-city text itself as the venue's district. A city
                    // pick, by contrast, stores an empty district.
                    if(options1==0){
                        selectedDis = "全城";
                    }else{
                        selectedDis = selectedCity.getDistricts().get(options1-1);
                    }

                    districtTv.setText(selectedDis);
                    venue.setDistrict(selectedDis);

                }
            }
        });
        // Restores the stored city by name; an unknown name falls back to position 0, and
        // selectedCity then becomes that first city. Only the pickers are set up here, not cityTv
        // or districtTv.
        if(venue.getCity()!=null && venue.getCity().length()>0){
            int position = 0;
            for (int i=0;i<cityItems.size();i++) {
                String item = cityItems.get(i);
                if (item.equals(venue.getCity())) {
                    position = i;
                    break;
                }
            }
            cityPickerView.setSelectOptions(position);
            // the district lookup below reads the stored city's districts
            selectedCity = Common.citys.get(position);
            ArrayList<String> districtItems = new ArrayList<>(selectedCity.getDistricts());
            districtItems.add(0, "全城");
            districtsPickerView.setPicker(districtItems);
        }
        // Searches only the real districts and adds one for the leading whole-city entry. Uses the
        // selectedCity set by the block above. A stored whole-city text or an unknown name matches
        // nothing and stays at position 0, which is the whole-city entry.
        if(venue.getDistrict()!=null && venue.getDistrict().length()>0){
            int position = 0;

            List<String> districtItems = selectedCity.getDistricts();
            for (int i=0;i<districtItems.size();i++) {
                String item = districtItems.get(i);
                if (item.equals(venue.getDistrict())) {
                    position = i + 1;
                    break;
                }
            }
            districtsPickerView.setSelectOptions(position);

        }



    }

    /**
     * Grows from the two-line height back to the full height saved at first layout, and sets
     * showAll at once. The two-line height uses integer division: 310 px over 5 lines gives 310 /
     * 5 * 2 = 124.
     */
    private void expandTagView(FoldableTagLayout view) {
        if (view.lineNum == 0) return;
        slideAnimator(view.height / view.lineNum * 2,view.height,view).start();
        view.showAll = true;
    }

    /**
     * Shrinks from the current height to two lines' worth and clears showAll only when the
     * animation ends. The check above keeps a layout with no lines from dividing by zero.
     */
    private void collapseTagView(final FoldableTagLayout view) {
        if (view.lineNum == 0) return;

        int startHeight = view.getHeight();

        ValueAnimator mAnimator = slideAnimator(startHeight,view.getHeight() / view.lineNum * 2,view);

        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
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


    /**
     * Returns an animator that is not yet started. Each frame writes the value into the view's
     * layout height, so the view keeps that fixed height after the last frame.
     */
    public static ValueAnimator slideAnimator(int start, int end, final View view) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    /**
     * Keeps the description within MAX_COUNT_DESC and refreshes descCount after every change.
     */
    private TextWatcher mDescTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = desc.getSelectionStart();
            editEnd = desc.getSelectionEnd();

            // Detached while trimming, because s.delete changes the text and would otherwise call
            // afterTextChanged again from inside itself.
            desc.removeTextChangedListener(mDescTextWatcher);

            // Each pass deletes the character just before the cursor and moves the cursor back
            // one, until the weighted length fits. After a paste, the end of the pasted text goes
            // first. Example: 2001 ASCII characters weigh 1000.5, which rounds to 1001, so one
            // character is removed and 1000.0 then fits.
            while (calculateLength(s.toString()) > MAX_COUNT_DESC) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }

            // Puts the cursor where the trimmed text ended.
            desc.setSelection(editStart);


            desc.addTextChangedListener(mDescTextWatcher);

            setDescCount();
        }
    };

    /**
     * Counts characters 1 to 126 as 0.5 and all others as 1, then rounds half up. "abc" weighs 1.5
     * and returns 2; "ab" plus one non-ASCII character returns 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int ch = c.charAt(i);
            if (ch > 0 && ch < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Shows the weighted length, not the character count.
     */
    private void setDescCount() {
        descCount.setText(String.valueOf((getDescInputCount())));
    }

    private long getDescInputCount() {
        return calculateLength(desc.getText().toString());
    }

}
