/*
 * Builds the home screen of a shopping app: a three-image banner, a six-cell category grid, two
 * promo images that slide in on a loop, a scrolling notice bar that can be read aloud through
 * TTSUtils, and the current address. Grid, promo and address taps open other activities, often
 * after writing the shared static ProjectStaticData.entrance that WholesaleActivity is launched
 * under. onCreateView must bind ButterKnife before initView runs, and it registers a HomeCallBack
 * with MyApplication. That callback's onRefreshAddress fills the address and fetches the notice,
 * whose result reaches setNotice. isPlayonFinish is shared by setNotice, onPlayNotice, the
 * speech-finish listener and onStopNoticeVoice, and decides whether the next play tap restarts
 * speech or resumes it.
 */
package com.qualevo.myapplication.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualevo.baiduttslibrary.TTSUtils;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.ABulkActivity;
import com.qualevo.myapplication.activity.IndividualShopListActivity;
import com.qualevo.myapplication.activity.LoginActivity;
import com.qualevo.myapplication.activity.MerchantListActivity;
import com.qualevo.myapplication.activity.PersonAddressActivity;
import com.qualevo.myapplication.activity.PovertyReliefActivity;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.adapter.HomeAdapter;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.ShopBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.dialog.TipDIalog;
import com.qualevo.myapplication.interfaces.AppCallBack;
import com.qualevo.myapplication.service.AsyncTaskService;
import com.qualevo.myapplication.service.UserService;
import com.qualevo.myapplication.util.ActivityUtil;
import com.qualevo.myapplication.util.DialogUtil;
import com.qualevo.myapplication.util.MyLoader;
import com.qualevo.myapplication.util.ProjectStaticData;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.ToastUtil;
import com.qualevo.myapplication.view.MarqueeView;
import com.qualevo.myapplication.view.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for grid item taps and banner taps, so both adapters call
 * straight back into this instance.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnBannerListener {
	private Banner	 mBanner;
	/**
	 * Made visible by setNotice only when a non-empty notice arrives; hidden again when the notice
	 * is empty or the close icon is tapped.
	 */
	@BindView(R.id.home_notice_ll)
	LinearLayout home_notice_ll;
	private ImageView	 loadingIv;
	private ImageView	 cursorIv;
	private Animation	 operatingAnim;							// 动画
	private GridView	 gridview;
	private ImageView	 scan_Iv;
	private View		 view;
	private RelativeLayout	 loadingLayout;
	private static final int	 TAB_0 = 0;
	private static final int	 TAB_1 = 1;
	private static final int	 TAB_2 = 2;
	private static final int	 TAB_3 = 3;
	private static final int	 TAB_COUNT = 4;
	private int					 offset = 0;
	private int					 lineWidth;
	private int					 current_index = 0;
	/**
	 * Parallel to iconName: getData pairs the two by index, and that index is the grid position
	 * that onItemClick switches on. getData loops over icon.length, so iconName must be at least
	 * as long.
	 */
	private int[]				 icon				 = {R.drawable.scpf_iv, R.drawable.sxcs_iv, R.drawable.dlfw_iv, R.drawable.tyjj_iv, R.drawable.sjdp_iv, R.drawable.dlfw_iv};
	private String[]			 iconName			 = {"食材批发", "生鲜超市", "扶贫专区", "拼团", "商家店铺", "代理服务"};
	/**
	 * Filled once in initView and read by sim_adapter through the "image" and "text" keys.
	 */
	private List<Map<String, Object>>	 data_list;
	private SimpleAdapter		 sim_adapter;
	private HomeAdapter			 adapter;
	private Dialog				 dialog;

	/**
	 * Three entries, all the same drawable resource id, so the banner rotates one picture three
	 * times.
	 */
	private ArrayList<Integer>	 imagePath;		//轮播图列表

	@BindView(R.id.home_top_notice_tv)
	MarqueeView			 home_top_notice_tv;
	/**
	 * True means the next play tap restarts speech from the beginning (release, init, speak);
	 * false means it resumes speech that was paused.
	 */
	private boolean				 isPlayonFinish;

	/**
	 * Re-read from SharedPreferenceUtil in onCreateView and again on every grid tap, so a login
	 * made elsewhere is picked up.
	 */
	private User				 mLogin = null;
	private List<ShopBean>		 shops	= new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view itself.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null);
		// Must run before initView, which uses the bound home_top_notice_tv, and before
		// initSeckillAnim, which uses the bound promo images; those fields are null until this
		// binding.
		mUnBinder = ButterKnife.bind(this, view);
		mLogin = SharedPreferenceUtil.getUser();
		initBanner();
		initView(view);
		initImageView();
		// Keyed by this class so other code can reach the notice and address handlers through
		// MyApplication.
		MyApplication.getInstance().addCallBack(this.getClass(), new HomeCallBack());
		return view;
	}

	private void initBanner() {
		imagePath = new ArrayList<Integer>();
		imagePath.add(R.drawable.banner);
		imagePath.add(R.drawable.banner);
		imagePath.add(R.drawable.banner);
		// The loader and the image list are set before start(), and start() is the call that
		// launches the carousel.
		mBanner = (Banner) view.findViewById(R.id.banner);
		//设置图片加载器
		mBanner.setImageLoader(new MyLoader());
		//设置图片的集合
		mBanner.setImages(imagePath);
		mBanner.setIndicatorGravity(6)
				//设置点击监听事件
				.setOnBannerListener(this)
				//启动轮播图
				.start();
	}

	/**
	 * data_list is created before getData, because getData appends to it rather than creating it.
	 */
	private void initView(View view) {
		data_list = new ArrayList<>();
		// Fills data_list in place; the returned list is the same object, so the return value is
		// not needed here.
		getData();
		String[] from = {"image", "text"};
		gridview = (GridView) view.findViewById(R.id.gridview);
		// from[i] is shown in the view with id to[i]: "image" goes to R.id.image and "text" goes
		// to R.id.text in each kind_item cell.
		sim_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.kind_item, from, new int[]{R.id.image, R.id.text});
		gridview.setAdapter(sim_adapter);
		gridview.setOnItemClickListener(this);
		adapter = new HomeAdapter(getActivity());
		adapter.setData(shops);
		scan_Iv = (ImageView) view.findViewById(R.id.scan);
		loadingIv = (ImageView) view.findViewById(R.id.loading_iv);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
		// Looked up by hand rather than bound; onRefreshAddress writes into it and onSelectAddress
		// reads from it.
		location_tv = (TextView) view.findViewById(R.id.location_tv);
		//init seckill
		initSeckillAnim();
		scan_Iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The dialog is kept in the shared dialog field so its button callbacks can
				// dismiss it. Every dialog in this fragment reuses that one field, so it always
				// holds the most recent dialog.
				dialog = new DialogUtil().showTipsDialog(getActivity(), "", "是否将二维码保存到本地？", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
					@Override
					public void onLeftClick(Context context, View btView, int dialogId) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// The dialog is dismissed before the image is saved; the save writes the
						// file and shows a toast.
						saveBitmapFile(scan_Iv);
					}

					@Override
					public void onRightClick(Context context, View btView, int dialogId) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, true);
				dialog.show();
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});
		home_top_notice_tv.setContent(getResources().getString(R.string.notice_text));
	}

	/**
	 * Passes the address currently shown, under the key "_person_address_info", to the address
	 * screen.
	 */
	@OnClick(R.id.home_find_address_rl)
	public void onSelectAddress() {
		Bundle bundle = new Bundle();
		bundle.putString("_person_address_info", location_tv.getText().toString());
		ActivityUtil.ActivityEnterBundle(getActivity(), PersonAddressActivity.class, bundle);
	}

	@OnClick(R.id.home_tel_ll)
	public void onTellPhone() {
		// ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
		// so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("tel:" + "4000000000"));//拨打的电话号码
		startActivity(intent);
	}

	/**
	 * Each promo image slides in from its own layout width to its resting place. When a slide
	 * ends, the same animation is posted to start again 500 ms later, so it loops for as long as
	 * the view lives. The special-offer cycle is 1000 + 500 = 1500 ms and the seckill cycle is
	 * 1200 + 500 = 1700 ms, so the two drift out of step.
	 */
	private void initSeckillAnim() {
		RelativeLayout.LayoutParams specialOfferIvParams = (RelativeLayout.LayoutParams) main_special_offer_iv.getLayoutParams();
		RelativeLayout.LayoutParams seckillIvParams = (RelativeLayout.LayoutParams) main_seckill_iv.getLayoutParams();
		// The start offset is the width from the layout params, in pixels. It matches the view's
		// real width only when the layout gives a fixed size.
		final Animation specialOfferTransaction = new TranslateAnimation(specialOfferIvParams.width, 0, 0, 0);
		final Animation seckillTransaction = new TranslateAnimation(seckillIvParams.width, 0, 0, 0);
		specialOfferTransaction.setDuration(1000);
		specialOfferTransaction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Animation callbacks run on the UI thread, so this Handler posts back to the main
				// looper, and the restart happens there.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_special_offer_iv.startAnimation(specialOfferTransaction);
					}
				}, 500);
			}
		});
		specialOfferTransaction.setInterpolator(new LinearInterpolator());
		seckillTransaction.setDuration(1200);
		seckillTransaction.setInterpolator(new LinearInterpolator());
		seckillTransaction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						main_seckill_iv.startAnimation(seckillTransaction);
					}
				}, 500);
			}
		});
		// Both images start together; after that each one loops on its own timer.
		main_special_offer_iv.startAnimation(specialOfferTransaction);
		main_seckill_iv.startAnimation(seckillTransaction);
	}

	/**
	 * Renders the image view through its drawing cache and encodes it as PNG; the quality value of
	 * 100 has no effect on PNG, which is lossless. The result is written to
	 * pictures/HCDJ_QrCode.png on external storage, replacing any earlier copy, and a media-scan
	 * broadcast is sent so gallery apps list the file.
	 */
	public void saveBitmapFile(ImageView iv) {
		iv.buildDrawingCache();
		Bitmap bitmap = iv.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 把位图压缩为PNG字节
		byte[] photodata = baos.toByteArray();
		File file = null;
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pictures");
		// For an existing directory isFile() is false, so mkdirs() is still called; it simply
		// returns false and changes nothing.
		if (!dir.isFile() || !dir.exists()) {
			dir.mkdirs();
		}
		file = new File(dir, "HCDJ_QrCode.png");
		if (file.exists()) {
			file.delete();
		}
		// Try-with-resources closes the stream even when the write throws; the success toast is
		// reached only if the write and flush finish.
		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			outputStream.write(photodata, 0, photodata.length);
			outputStream.flush();

			Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); //调用广播
			intentBc.setData(Uri.fromFile(file)); //这是保存文件的路径
			getActivity().sendBroadcast(intentBc);

			ToastUtil.centerToast("保存成功！");
		} catch (FileNotFoundException e) {
			ToastUtil.centerToast("保存失败！");
			e.printStackTrace();
		} catch (IOException e) {
			ToastUtil.centerToast("保存失败！");
			e.printStackTrace();
		}
	}

	/**
	 * Appends one map per icon without clearing the list first. One call adds six maps, for
	 * example {"image": R.drawable.scpf_iv, "text": iconName[0]}; a second call would double the
	 * grid.
	 */
	public List<Map<String, Object>> getData() {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Banner autoplay follows visibility: it starts in onStart and stops in onStop.
		mBanner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		mBanner.stopAutoPlay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	private void initImageView() {
	}

	/**
	 * @description Gridview item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// With no stored user, positions 0 and 1 show a tip whose confirm sets entrance to 2 and
		// opens WholesaleActivity. Positions 2 and up fall through to the login screen. Example:
		// logged out, tapping position 1 shows the tip, while tapping position 3 opens
		// LoginActivity.
		mLogin = SharedPreferenceUtil.getUser();
		if (SharedPreferenceUtil.getUser() == null && position != 2 && position < 3) {
			new TipDIalog(getActivity(), "由于未登陆将显示个人价格", "确认", "取消") {

				@Override
				protected void onSure() {
					ProjectStaticData.entrance = 2;
					Intent intent = new Intent();
					intent.setClass(HomeFragment.this.getActivity(), WholesaleActivity.class);
					HomeFragment.this.startActivity(intent);
				}

				@Override
				protected void onCancel() {

				}
			};
			return;
		}
		//是否登陆
		if (SharedPreferenceUtil.getUser() != null && mLogin.getInfo() != null) {
			switch (position) {
				// Entrance is set to 1 before any dialog opens, so cancelling still leaves it at
				// 1. Role is checked before identity. Role 1 asks, and confirm switches entrance
				// to 2; identity 3 asks, and confirm keeps 1; any other user goes straight in with
				// 1.
				case 0:
					ProjectStaticData.entrance = 1;
					if (mLogin.getInfo().getRole() == 1) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您不是批发用户，为您进入生鲜超市?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								ProjectStaticData.entrance = 2;
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else if (SharedPreferenceUtil.getIdentity() == 3) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您是代理用户，为您进入食材批发?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), WholesaleActivity.class);
						startActivity(intent);
					}
					break;
				// Entrance is 2 on every path. The role 2 and identity 3 branches only add a
				// confirm step before the same WholesaleActivity launch.
				case 1:
					ProjectStaticData.entrance = 2;
					if (mLogin.getInfo().getRole() == 2) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您是批发用户，是否进入生鲜超市?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else if (SharedPreferenceUtil.getIdentity() == 3) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您是代理用户，是否进入生鲜超市?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), WholesaleActivity.class);
						startActivity(intent);
					}
					break;
				// Positions 2 to 4 open their screens without touching entrance, so it keeps
				// whatever value an earlier tap left.
				case 2:
					ActivityUtil.ActivityEnter(getActivity(), PovertyReliefActivity.class);
					break;
				case 3:
					ActivityUtil.ActivityEnter(getActivity(), ABulkActivity.class);
					break;
				case 4:
					ActivityUtil.ActivityEnter(getActivity(), IndividualShopListActivity.class);
					break;
				// Entrance is 3 up front and stays 3 on cancel. Confirming from role 2 sets it to
				// 1; confirming from identity 1 sets it to 2; any other user enters directly with
				// 3.
				case 5:
					ProjectStaticData.entrance = 3;
					if (mLogin.getInfo().getRole() == 2) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您不是代理用户，是否进入食材批发?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								ProjectStaticData.entrance = 1;
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else if (SharedPreferenceUtil.getIdentity() == 1) {
						dialog = new DialogUtil().showTipsDialog(getActivity(), "", "您不是代理用户，是否进入生鲜超市?", " 确定", "取消", new DialogUtil.DialogDoubleButtonListener() {
							@Override
							public void onLeftClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
								ProjectStaticData.entrance = 2;
								Intent intent = new Intent();
								intent.setClass(getActivity(), WholesaleActivity.class);
								startActivity(intent);
							}

							@Override
							public void onRightClick(Context context, View btView, int dialogId) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}, true);
						dialog.show();
					} else {
						Intent intent = new Intent();
						intent.setClass(getActivity(), WholesaleActivity.class);
						startActivity(intent);
					}
					break;
				case 6:
					ActivityUtil.ActivityEnter(getActivity(), MerchantListActivity.class);
					break;
				default:
					ToastUtil.centerToast("暂未开放，敬请期待！");
					break;
			}
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
	}

	//特价专区
	@OnClick(R.id.main_special_offer_iv)
	public void onSpecialOffer(View view) {
		// Identity maps to entrance as 1 to 2, 2 to 1 and 3 to 3. Any other identity leaves
		// entrance at its previous value. Example: identity 2 opens WholesaleActivity with
		// entrance 1.
		if (SharedPreferenceUtil.getIdentity() == 1) {
			ProjectStaticData.entrance = 2;
		} else if (SharedPreferenceUtil.getIdentity() == 2) {
			ProjectStaticData.entrance = 1;
		} else if (SharedPreferenceUtil.getIdentity() == 3) {
			ProjectStaticData.entrance = 3;
		}
		Bundle bundle = new Bundle();
		bundle.putString("sale_type", "特价");
		ActivityUtil.ActivityEnterBundle(getActivity(), WholesaleActivity.class, bundle);
	}

	//秒杀专区
	@OnClick(R.id.main_seckill_iv)
	public void onSecKill(View view) {
		// Uses the same identity-to-entrance mapping as onSpecialOffer and differs from it only in
		// the sale_type value passed.
		if (SharedPreferenceUtil.getIdentity() == 1) {
			ProjectStaticData.entrance = 2;
		} else if (SharedPreferenceUtil.getIdentity() == 2) {
			ProjectStaticData.entrance = 1;
		} else if (SharedPreferenceUtil.getIdentity() == 3) {
			ProjectStaticData.entrance = 3;
		}
		Bundle bundle = new Bundle();
		bundle.putString("sale_type", "秒杀");
		ActivityUtil.ActivityEnterBundle(getActivity(), WholesaleActivity.class, bundle);
	}

	@Override
	public void OnBannerClick(int i) {

	}

	private Unbinder	 mUnBinder;
	@BindView(R.id.bg_special_offer)
	ImageView	 bg_special_offer;
	@BindView(R.id.main_special_offer_iv)
	ImageView	 main_special_offer_iv;
	@BindView(R.id.main_seckill_iv)
	ImageView	 main_seckill_iv;
	private TextView	 location_tv;
	@BindView(R.id.home_notice_content_tv)
	MarqueeView		 home_notice_content_tv;
	@BindView(R.id.home_notice_play_iv)
	ImageView		 home_notice_play_iv;

	/**
	 * Notice text from the last matching server reply. Null or empty makes onPlayNotice return at
	 * once and makes setNotice hide the bar.
	 */
	private String		 notice;
	private TextView		 tv01;
	private TextView		 tv02;
	private TextView		 tv03;
	private TextView		 tv04;
	private MyListView		 ls;

	@OnClick(R.id.home_notice_play_iv)
	public void onPlayNotice(View view) {
		if (TextUtils.isEmpty(notice)) {
			return;
		}
		if (SharedPreferenceUtil.getNoticeVoice()) {
			// Drawables loaded from the same resource share a ConstantState, so this comparison
			// tells whether the play icon is the one currently shown.
			if (home_notice_play_iv.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.notice_play).getConstantState())) {
				// A finished or never-started notice resets the marquee content and the TTS engine
				// before speaking from the start; otherwise both the marquee and the speech carry
				// on from where they paused.
				if (isPlayonFinish) {
					home_notice_content_tv.setContent(notice);
					TTSUtils.getInstance(getActivity()).release();
					TTSUtils.getInstance(getActivity()).init();
					TTSUtils.getInstance(getActivity()).speak(notice);
					isPlayonFinish = false;
				} else {
					home_notice_content_tv.continueRoll();
					TTSUtils.getInstance(getActivity()).resume();
				}
				home_notice_play_iv.setImageResource(R.drawable.notice_pause);
			} else {
				home_notice_play_iv.setImageResource(R.drawable.notice_play);
				TTSUtils.getInstance(getActivity()).pause();
				home_notice_content_tv.stopRoll();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The icon is reset to play and isPlayonFinish is left as it was, so the next tap takes
		// the resume path. The try block keeps any exception from pausing out of onPause.
		home_notice_play_iv.setImageResource(R.drawable.notice_play);
		try {
			TTSUtils.getInstance(getActivity()).pause();
			home_notice_content_tv.stopRoll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.home_notice_close_iv)
	public void onCloseNoticeLayout(View view) {
		// isPlayonFinish is left unchanged here; the bar reappears only when setNotice next gets a
		// non-empty notice.
		home_notice_ll.setVisibility(View.GONE);
		home_notice_play_iv.setImageResource(R.drawable.notice_play);
		TTSUtils.getInstance(getActivity()).pause();
	}

	/**
	 * doInBack runs the request off the UI thread and onPost handles the reply. Only the code
	 * "0000" stores the notice, marks it finished and calls setNotice; any other code keeps the
	 * previous notice.
	 */
	public void getNoticeVoice() {
		new AsyncTaskService(getActivity(), null) {

			@Override
			public BaseResult doInBack() {
				return UserService.getNoticeVoice(HomeFragment.this.getActivity());
			}

			@Override
			public void onPost(BaseResult result) {
				if (result.getCode().equals("0000")) {
					notice = (String) result.getDataObj();
					isPlayonFinish = true;
					setNotice();
				}
			}
		}.start();
	}

	/**
	 * Identical to getNoticeVoice except that it calls the logged-in variant of the notice
	 * request.
	 */
	public void getNoticeVoiceLogin() {
		new AsyncTaskService(getActivity(), null) {

			@Override
			public BaseResult doInBack() {
				return UserService.getNoticeVoiceLogin(HomeFragment.this.getActivity());
			}

			@Override
			public void onPost(BaseResult result) {
				if (result.getCode().equals("0000")) {
					notice = (String) result.getDataObj();
					isPlayonFinish = true;
					setNotice();
				}
			}
		}.start();
	}

	/**
	 * Releases and re-inits TTS so speech from any earlier notice is dropped, then rewinds the
	 * marquee. With the voice preference on, reading starts at once and the flag is cleared; with
	 * it off, the flag stays true so the first play tap starts from the beginning.
	 */
	private void setNotice() {
		if (!TextUtils.isEmpty(notice)) {
			home_notice_ll.setVisibility(View.VISIBLE);
			TTSUtils.getInstance(getActivity()).release();
			TTSUtils.getInstance(getActivity()).init();
			home_notice_content_tv.setResetLocation(true);
			home_notice_content_tv.setContent(notice);
			if (SharedPreferenceUtil.getNoticeVoice()) {
				home_notice_play_iv.setImageResource(R.drawable.notice_pause);
				TTSUtils.getInstance(getActivity()).speak(notice);
				isPlayonFinish = false;
			} else {
				isPlayonFinish = true;
			}
			// Set after speak is called; when speech finishes it restores the play icon, marks the
			// notice finished and stops the marquee, so the next tap restarts from the top.
			TTSUtils.getInstance(getActivity()).setOnSpeechFinish(new TTSUtils.OnFinishListener() {

				@Override
				public void onfinish() {
					home_notice_play_iv.setImageResource(R.drawable.notice_play);
					isPlayonFinish = true;
					home_notice_content_tv.stopRoll();
				}
			});
		} else {
			home_notice_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * An inner, non-static class, so its handlers can read and change the fragment's views and
	 * notice state directly.
	 */
	public class HomeCallBack implements AppCallBack {
		public void onStopNoticeVoice() {
			// Acts only when the voice preference is on; in that case it always ends with the play
			// icon shown, speech paused and the marquee stopped.
			if (SharedPreferenceUtil.getNoticeVoice()) {
				// Cleared only when the notice was playing (the pause icon showed), so the next tap
				// resumes where speech was paused; finished speech is read from the start again.
				if (!home_notice_play_iv.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.notice_play).getConstantState())) {
					isPlayonFinish = false;
				}
				home_notice_play_iv.setImageResource(R.drawable.notice_play);
				TTSUtils.getInstance(getActivity()).pause();
				home_notice_content_tv.stopRoll();
			}
		}

		public void onRefreshAddress() {
			// Java monitors are reentrant, so the inner block takes the same lock the outer one
			// already holds and cannot deadlock on it.
			synchronized (this) {
				synchronized (this) {
					LocationBean location = SharedPreferenceUtil.getLocation();
					// With no stored location nothing changes. Otherwise the address is shown and
					// the notice is fetched again, using the logged-in request when a user is
					// stored; the reply restarts the notice through setNotice.
					if (location != null) {
						location_tv.setText(location.getAddress());
						if (SharedPreferenceUtil.getUser() == null) {
							getNoticeVoice();
						} else {
							getNoticeVoiceLogin();
						}
					}
				}
			}

		}
	}
}
