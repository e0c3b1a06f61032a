/*
 * Compound view for a package's address: on inflation it fills itself from layout_address, binds
 * the map, location and phone views, and listens for taps on the whole area. setaPackage must run
 * after inflation and before any tap, because it writes the bound text views and both tap handlers
 * read the stored package. A tap on the phone text opens a confirm dialog that places a call; a
 * tap elsewhere offers two map apps and launches the chosen one with the address.
 */
package net.priritro.priritro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.R;
import net.priritro.priritro.my.MyToast;

public class AddressView extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.address_map)
    ImageView addressMap;
    @Bind(R.id.text_location)
    TextView textLocation;
    @Bind(R.id.text_phone)
    TextView textPhone;

    private net.priritro.priritro.model.Package aPackage;

    public AddressView(Context context) {
        super(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Using this view as the root adds the layout's children under the frame, and bind then
        // searches them for the ids.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_address, this);
        ButterKnife.bind(this);
        // The phone text has its own click listener from the binder, so this listener covers taps
        // on the rest of the view.
        setOnClickListener(this);
    }

    @OnClick(R.id.text_phone)
    void phone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(aPackage.getPhone());
        builder.setPositiveButton(R.string.package_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
                // permission, so the dialog's positive button is the last chance to cancel.
                Intent phoneIntent = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:" + aPackage.getPhone()));
                getContext().startActivity(phoneIntent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public net.priritro.priritro.model.Package getaPackage() {
        return aPackage;
    }

    public void setaPackage(net.priritro.priritro.model.Package aPackage) {
        this.aPackage = aPackage;
        // Throws if called before inflation or with a null package, since both the text views and
        // the package are dereferenced here.
        textPhone.setText(aPackage.getPhone());
        textLocation.setText(aPackage.getAddress());
    }

    public ImageView getAddressMap() {
        return addressMap;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{getString(R.string.map_baidu), getString(R.string.map_gaode)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The indexes follow the order of the two item strings, so any reordering of the
                // array must be matched here.
                switch (which) {
                    case 0:
                        try {
                            Intent intent = Intent.getIntent(String.format("intent://map/geocoder?address=%s&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", aPackage.getAddress()));
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            MyToast.show(R.string.map_baidu_not_found);
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    android.net.Uri.parse(String.format("androidamap://keywordNavi?sourceApplication=softname&keyword=%s&style=2", aPackage.getAddress())));
                            // Pinning the package makes the launch fail into the catch when that
                            // app is absent, instead of resolving to another handler.
                            intent.setPackage("com.autonavi.minimap");
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            MyToast.show(R.string.map_gaode_not_found);
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }).show();
    }

    @NonNull
    public final String getString(@StringRes int id) {
        return getResources().getString(id);
    }
}
