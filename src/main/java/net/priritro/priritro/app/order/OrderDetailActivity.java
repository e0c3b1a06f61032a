/*
 * Shows one order from the intent extra "data" and lets the user pay for it, cancel it or request
 * a refund, depending on its status. Every change of order goes through setOrder, which calls
 * init. init resets the views to hidden defaults, fills them from the order, and then shows the
 * parts that match the status. Replacement orders come from OrderPayActivity results or from the
 * cancel and refund API calls, and they loop back through setOrder or init. Each pass also sets
 * the activity result, so the caller always receives the newest order.
 */
package net.priritro.priritro.app.order;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.app.home.PackageActivity;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.OrderStatus;
import net.priritro.priritro.my.MyFormat;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.util.ImageLoader;
import net.priritro.priritro.view.AddressView;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.image_photo)
	ImageView imagePhoto;
	@Bind(R.id.text_name)
	TextView textName;
	@Bind(R.id.address_view)
	AddressView addressView;
	@Bind(R.id.text_desc)
	TextView textDesc;
	@Bind(R.id.btn_cancel)
	TextView btnCancel;
	@Bind(R.id.text_bottom_left)
	TextView textBottomLeft;
	@Bind(R.id.btn_bottom)
	TextView btnBottom;
	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;
	@Bind(R.id.text_order_time)
	TextView textOrderTime;
	@Bind(R.id.text_total)
	TextView textTotal;
	@Bind(R.id.layout_order)
	LinearLayout layoutOrder;
	@Bind(R.id.text_order_status)
	TextView textOrderStatus;
	@Bind(R.id.text_order_pay)
	TextView textOrderPay;
	@Bind(R.id.layout_package)
	LinearLayout layoutPackage;
	@Bind(R.id.text_code)
	TextView textCode;
	@Bind(R.id.layout_code)
	LinearLayout layoutCode;
	@Bind(R.id.code_status)
	TextView codeStatus;
	@Bind(R.id.text_date)
	TextView textDate;
	/**
	 * The order currently on screen. setOrder replaces it, and the refund path changes its status
	 * in place.
	 */
	private Order order;

	/**
	 * Re-renders on every call, so the bound fields must already exist. The order must not be
	 * null, because init dereferences it right away.
	 */
	public void setOrder(Order order) {
		this.order = order;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must come before setOrder at the end of onCreate, because init writes to the bound
		// fields.
		ButterKnife.bind(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// getParcelableExtra returns null when the "data" extra is absent.
		setOrder((Order) getIntent().getParcelableExtra("data"));
	}

	/**
	 * Needed for setBackground(null) in the CANCELED branch, which requires API level 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		// Refreshed on every render, so finishing the activity returns the latest order under
		// "data".
		setResult(RESULT_OK, new Intent().putExtra("data", (android.os.Parcelable) order));
		// initView runs first so that a re-render after a status change starts from hidden
		// defaults. For example, going from TO_PAY to CANCELED hides layoutBottom again. Any
		// status not handled below keeps those defaults.
		initView();
		initData();
		switch (order.getStatus()) {
			case TO_PAY:
				layoutBottom.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setText(R.string.order_cancel);
				break;
			case CANCELED:
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setText(R.string.order_cancel1);
				// Removing the background makes the disabled button read as a plain "cancelled"
				// label. initView restores the background on the next render.
				btnCancel.setBackground(null);
				btnCancel.setEnabled(false);
				break;
			case TO_USE:
				// The refund button appears only when the package allows refunds, but the
				// redemption code is shown either way.
				if (order.getPackageX().isCan_refund()) {
					btnCancel.setVisibility(View.VISIBLE);
					btnCancel.setText(R.string.order_refund);
				}
				layoutCode.setVisibility(View.VISIBLE);
				codeStatus.setText(getString(R.string.order_payed1, order.getPay_type()));
				codeStatus.setTextColor(getResources().getColor(R.color.text_green));
				textOrderStatus.setText(R.string.order_payed);
				break;
			case REFUNDED:
				layoutCode.setVisibility(View.VISIBLE);
				// Strikes through the redemption code to show it can no longer be used.
				textCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				codeStatus.setText(order.getStatus().toString());
				codeStatus.setTextColor(getResources().getColor(R.color.text_color7));
				textOrderStatus.setText(R.string.order_payed);
				break;
		}
	}

	private void initData() {
		ImageLoader.load(this, imagePhoto, order.getPackageX().getCover());
		textName.setText(order.getPackageX().getName());
		textDesc.setText(order.getPackageX().getDesc());
		addressView.setaPackage(order.getPackageX());
		addressView.getAddressMap().setVisibility(View.GONE);
		btnBottom.setText(R.string.order_to_pay);
		textBottomLeft.setText(getString(R.string.order_pay, order.getFormatTotal_price()));
		textOrderTime.setText(MyFormat.formatDate(order.getCreated_at()));
		textTotal.setText(order.getFormatTotal_price());
		textTotal.setText(order.getFormatTotal_price());
		textOrderPay.setText(order.getFormatTotal_price());
		textCode.setText(order.getCode());
		textOrderPay.setText(order.getFormatTotal_price());
		textDate.setText(getString(R.string.order_code_date, MyFormat.formatDate(order.getPackageX().getStart_date()),
				MyFormat.formatDate(order.getPackageX().getEnd_date())));
		layoutPackage.setOnClickListener(this);
		// Clears the rows left by the previous render, so that calling init again does not
		// duplicate the line items.
		layoutOrder.removeAllViews();
		for (Order.Detail detail : order.getDetail()) {
			View view = getLayoutInflater().inflate(R.layout.item_order_status, layoutOrder, false);
			((TextView) view.findViewById(R.id.name)).setText(detail.getName());
			((TextView) view.findViewById(R.id.text_price)).setText(MyFormat.formatNumber(detail.getNum() * detail.getPrice()));
			layoutOrder.addView(view);
		}
	}

	private void initView() {
		layoutBottom.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
		btnCancel.setBackgroundResource(R.drawable.bg_order_cancel);
		layoutCode.setVisibility(View.GONE);
	}

	/**
	 * Registered only on layoutPackage in initData, so any click that reaches here opens the
	 * package screen.
	 */
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, PackageActivity.class).putExtra("data", (android.os.Parcelable) order.getPackageX()));
	}

	@OnClick(R.id.btn_bottom)
	void btnBottom() {
		// Request code 0. onActivityResult does not check the code and reacts to any RESULT_OK
		// result.
		startActivityForResult(new Intent(this, OrderPayActivity.class).putExtra("data", (android.os.Parcelable) order), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The payment screen returns the updated order under "data", and setOrder re-renders the
		// whole screen with it.
		if (resultCode == RESULT_OK)
			setOrder((Order) data.getParcelableExtra("data"));
	}

	/**
	 * TO_PAY asks before cancelling, and TO_USE asks before refunding. Any other status does
	 * nothing here; CANCELED already disables the button.
	 */
	@OnClick(R.id.btn_cancel)
	void cancel() {
		switch (order.getStatus()) {
			case TO_PAY:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.order_cancel_message);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyProgressDialog.show(OrderDetailActivity.this);
						// The request body carries only the action "cancel", keyed by the order's
						// object id.
						API.getService().order(order.getObject_id(), new HashMap<String, Object>() {
							{
								put("action", "cancel");
							}
						}).compose(new MyTransformer<Order>()).subscribe(new MySubscriber<Order>() {
							@Override
							public void onNext(Order order) {
								// This parameter shadows the field. setOrder stores the server's
								// copy and re-renders it.
								setOrder(order);
								MyToast.show(R.string.order_cancel1);
							}
						});
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
				break;
			case TO_USE:
				builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.order_fund);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						API.getService().order(order.getObject_id(), new HashMap<String, Object>() {
							{
								put("action", "refund");
							}
						}).compose(new MyTransformer<Order>()).subscribe(new MySubscriber<Order>() {
							@Override
							public void onNext(Order o) {
								MyToast.show(R.string.refunded_success);
								// The returned order o is ignored. The local status is set to
								// REFUNDED and init runs again, which brings up the struck-through
								// code view.
								order.setStatus(OrderStatus.REFUNDED);
								init();
							}
						});
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
				break;
		}
	}

}
