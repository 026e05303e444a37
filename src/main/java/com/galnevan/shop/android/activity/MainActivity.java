/*
 * Main tab screen: a foot bar model from ModelManager decides which of five lazily created
 * fragments is visible in one container. Navigation requests arrive as an intent bundle extra with
 * an int page key. onCreate handles the launch intent, onNewIntent stores later intents, and
 * onResume reads and removes the extra so each request is acted on once. Fragments are added once
 * and afterwards only shown or hidden, so each keeps its state while another tab is visible.
 * Pressing back twice within 1.5 seconds ends the whole process.
 */
package com.galnevan.shop.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.fragment.BBSFragment;
import com.galnevan.shop.android.fragment.BaseFragment;
import com.galnevan.shop.android.fragment.DiscoveryFragment;
import com.galnevan.shop.android.fragment.HomeFragment;
import com.galnevan.shop.android.fragment.MaimiFragment;
import com.galnevan.shop.android.fragment.MemberFragment;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IFootModel;
import com.tencent.bugly.Bugly;
import com.umeng.socialize.UMShareAPI;

/***
 * 主页
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Page codes shared by the page extra, the saved id and getFragmentByPage; any other value
	 * falls back to the home fragment.
	 */
	public final static int HomePage = 1;// 首页
	public final static int DiscoveryPage = 2;// 发现
	public final static int BBSPage = 3;// 论坛
	public final static int ShopCarPage = 4;// 购物车
	public final static int MemberPage = 5;// 会员
	private IFootModel footModel;
	private Context context;
	/**
	 * The fragment currently shown. switchFragment hides it when another fragment is shown and
	 * uses it to ignore repeated switches.
	 */
	private BaseFragment currentFragment;
	private FragmentManager fragmentManager;
	private BaseFragment homeFragment;// 首页
	private BaseFragment discoveryFragment;// 发现
	private BaseFragment shopCarFragment;// 购物车
	private BaseFragment memberFragment;// 会员
	private BaseFragment bbsFragment;// 论坛
	/**
	 * Holds the launch bundle already handled in onCreate, so the first onResume skips it instead
	 * of processing it again.
	 */
	private Bundle pendingBundle = null;
	/**
	 * Starts at 0, so the first back press is always far from it and only shows the exit hint.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏头部 
		setContentView(R.layout.activity_home);
		context = MainActivity.this;

		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		footModel = ModelManager.getInstance().getFootBar();
		footModel.setFootClick(MainActivity.this, new FootClickListener(MainActivity.this));// 获取当前页面
		fragmentManager = getSupportFragmentManager();

		// Recreation path: the foot bar's pressed states and the page id come from
		// onSaveInstanceState, and the fragment is shown again with an empty tag.
		if (savedInstanceState != null) {
			boolean[] footState = savedInstanceState.getBooleanArray("currentFootState");
			int currentId = savedInstanceState.getInt("id");
			if (footState != null) {
				footModel.changeFootPressed(footState);
				switchFragment(getFragmentByPage(currentId), "");
			}

		} else {
			Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("bundle");
			pendingBundle = bundle;
			// Removing the extra keeps the same request from being replayed on later resumes.
			intent.removeExtra("bundle");

			if (bundle != null) {
				int toPage = bundle.getInt("page");
				// An unknown page, or a bundle without page (which reads as 0), still shows the
				// home fragment through getFragmentByPage's default. Every foot flag is then
				// false, so no button appears pressed.
				switchFragment(getFragmentByPage(toPage), getString(R.string.app_name));
				footModel.changeFootPressed(toPage == HomePage, toPage == DiscoveryPage, toPage == BBSPage,
						toPage == ShopCarPage, toPage == MemberPage);
			} else {
				switchFragment(getFragmentByPage(HomePage), getString(R.string.app_name));
				footModel.changeFootPressed(true, false, false, false, false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pendingBundle is set only when onCreate consumed a bundle. Clearing it here lets later
		// resumes read new intents delivered through onNewIntent.
		if (pendingBundle != null) {
			pendingBundle = null;
		} else {
			Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("bundle");
			intent.removeExtra("bundle");
			if (bundle != null) {
				int toPage = bundle.getInt("page");
				// Unlike onCreate, each page here gets its own title, and an unknown page changes
				// nothing.
				switch (toPage) {
				case HomePage:
					footModel.changeFootPressed(true, false, false, false, false);// 切到首页
					switchFragment(getFragmentByPage(HomePage), getString(R.string.app_name));
					break;
				case DiscoveryPage:
					footModel.changeFootPressed(false, true, false, false, false);
					// 切到发现页面
					switchFragment(getFragmentByPage(DiscoveryPage), getString(R.string.home_discovery));
					break;
				case BBSPage:
					footModel.changeFootPressed(false, false, true, false, false);
					// 切到论坛页面
					switchFragment(getFragmentByPage(BBSPage), getString(R.string.home_bbs));
					break;
				case ShopCarPage:
					footModel.changeFootPressed(false, false, false, true, false);
					// 切到购物车页面
					switchFragment(getFragmentByPage(ShopCarPage), getString(R.string.home_shopcar));
					break;
				case MemberPage:
					footModel.changeFootPressed(false, false, false, false, true);
					// 切换到手机会员
					switchFragment(getFragmentByPage(MemberPage), getString(R.string.home_member));
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores exactly the two keys that the restore branch of onCreate reads back.
		boolean[] currentFootState = footModel.getCurrentFootArray();
		outState.putBooleanArray("currentFootState", currentFootState);
		outState.putInt("id", footModel.getCurrentFootState());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the next onResume sees the new page extra.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long current = System.currentTimeMillis();
			// Example: a first press at 10000 ms stores 10000 and shows the hint. A second press
			// at 11200 ms is 1200 ms later and exits. A press at 11600 ms instead is 1600 ms
			// later, so it only shows the hint again and restarts the window.
			if (current - lastBackPressTime < 1500) {
				exitApp();
				result = super.onKeyDown(keyCode, event);
			} else {
				lastBackPressTime = current;
				Toast.makeText(MainActivity.this, getString(R.string.home_exit), Toast.LENGTH_SHORT).show();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void exitApp() {
		finish();
		// Ends the process after finish, so any other activity of the app goes with it.
		System.exit(0);
	}

	final void switchFragment(BaseFragment targetFragment, String title) {
		// Null targets and re-selecting the visible fragment are ignored, so a repeated tap builds
		// no transaction.
		if (targetFragment != null && targetFragment != currentFragment) {
			setTitle(title);
			FragmentTransaction trans = fragmentManager.beginTransaction();
			// A fragment not yet added reports id 0, the lookup finds nothing, and the fragment is
			// added. Once added, its id is the container's, the lookup finds a fragment and the
			// add is skipped.
			int id = targetFragment.getId();
			if (fragmentManager.findFragmentById(id) == null) {
				trans.add(R.id.lsfl_home_content, targetFragment, title);
			}
			trans.show(targetFragment);
			if (currentFragment != null) {
				trans.hide(currentFragment);
			}
			trans.commit();
			// commit runs later, but currentFragment is updated at once, so a second call before
			// the commit already sees the new target.
			currentFragment = targetFragment;
		}
	}

	/***
	 * 获取底部对应Fragment
	 * 
	 * @param page
	 *            页数
	 * @return BaseFragment
	 */
	final BaseFragment getFragmentByPage(int page) {
		// Each tab fragment is created on its first request and cached in its field; ShopCarPage
		// maps to MaimiFragment.
		switch (page) {
		case HomePage: {
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			return homeFragment;
		}
		case DiscoveryPage: {// 发现
			if (discoveryFragment == null) {
				discoveryFragment = new DiscoveryFragment();
			}
			return discoveryFragment;
		}
		case BBSPage: {
			if (bbsFragment == null) {
				bbsFragment = new BBSFragment();
			}
			return bbsFragment;
		}
		case ShopCarPage: {// 购物车
			if (shopCarFragment == null) {
				shopCarFragment = new MaimiFragment();
			}
			return shopCarFragment;
		}
		case MemberPage: {// 会员
			if (memberFragment == null) {
				memberFragment = new MemberFragment();
			}
			return memberFragment;

		}
		default: {
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
			}
			return homeFragment;
		}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the Umeng share SDK so share or login flows it started can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//友盟
	}

}
