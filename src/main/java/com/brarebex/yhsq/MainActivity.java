/*
 * Hosts five bottom tabs that each show one fragment in the content container. A tab index arrives
 * from the launching intent, from a later intent, or from a tap, and is passed to setTabSelection.
 * That method resets every tab to its unselected look, hides every fragment created so far, and
 * then highlights one tab and shows its fragment, creating and adding it on first use. The
 * fragment fields are the shared state that decides between adding and showing; onAttachFragment
 * also fills them. The message and user tabs open only when SysTools.isLogin returns true.
 */
package com.brarebex.yhsq;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.utils.SysUtils;
import com.brarebex.yhsq.utils.SysTools;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 备注：程序首页内容
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * 默认程序首页下标
	 */
	private int selectIndex = 0;

	/**
	 * 首页-首页
	 */
	private View home_main_layout;
	private ImageView home_main_image;
	private TextView home_main_text;

	/**
	 * 首页-附近
	 */
	private View home_nearby_layout;
	private ImageView home_nearby_image;
	private TextView home_nearby_text;

	/**
	 * 首页-消息
	 */
	private View home_msg_layout;
	private ImageView home_msg_image;
	private TextView home_msg_text;

	/**
	 * 首页-用户
	 */
	private View home_user_layout;
	private ImageView home_user_image;
	private TextView home_user_text;

	/**
	 * 首页-选择
	 */
	private View home_choice_layout;
	private ImageView home_choice_image;
	private TextView home_choice_text;

	/**
	 * Assigned in onCreate before the first setTabSelection call, because every tab switch begins
	 * a transaction on it.
	 */
	private FragmentManager fragmentManager;

	/**
	 * 主页
	 */
	private HomeFragment mainFragment;

	/**
	 * 附近
	 */
	private NearbyFragment nearbyFragment;

	/**
	 * 消息
	 */
	private MsgFragment msgFragment;

	/**
	 * 个人
	 */
	private UserFragment userFragment;

	/**
	 * 选择
	 */
	private ChoiceFragment choiceFragment;

	/**
	 * Window setup comes first because a window feature must be requested before the content view
	 * exists, and the xUtils inject call sets the content view from the ContentView annotation.
	 * initViews needs that injected layout, and the fragment manager must be set before the first
	 * tab switch. With no selectIndex extra the home tab, index 0, opens.
	 */
	@Override
	@SuppressLint("InlinedApi")
	@TargetApi(19)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Inflates R.layout.activity_main and binds annotated fields; every findViewById in
		// initViews depends on this having run.
		x.view().inject(this);
		initViews();
		fragmentManager = getSupportFragmentManager();
		selectIndex = getIntent().getIntExtra("selectIndex", 0);
		setTabSelection(selectIndex);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one, so the selectIndex extra
		// is read from it and not from the launching intent.
		setIntent(intent);
		selectIndex = getIntent().getIntExtra("selectIndex", 0);
		setTabSelection(selectIndex);
	}

	/**
	 * 不调用父类实现，不保存页面状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * All fifteen tab views are looked up once here; clearSelection and setTabSelection use them
	 * on every switch. This activity handles clicks on the five tab layouts.
	 */
	private void initViews() {
		home_main_layout = findViewById(R.id.home_main_layout);
		home_nearby_layout = findViewById(R.id.home_nearby_layout);
		home_msg_layout = findViewById(R.id.home_msg_layout);
		home_user_layout = findViewById(R.id.home_user_layout);
		home_choice_layout = findViewById(R.id.home_choice_layout);

		home_main_image = (ImageView) findViewById(R.id.home_main_image);
		home_nearby_image = (ImageView) findViewById(R.id.home_nearby_image);
		home_msg_image = (ImageView) findViewById(R.id.home_msg_image);
		home_user_image = (ImageView) findViewById(R.id.home_user_image);
		home_choice_image = (ImageView) findViewById(R.id.home_choice_image);

		home_main_text = (TextView) findViewById(R.id.home_main_text);
		home_nearby_text = (TextView) findViewById(R.id.home_nearby_text);
		home_msg_text = (TextView) findViewById(R.id.home_msg_text);
		home_user_text = (TextView) findViewById(R.id.home_user_text);
		home_choice_text = (TextView) findViewById(R.id.home_choice_text);

		home_main_layout.setOnClickListener(this);
		home_nearby_layout.setOnClickListener(this);
		home_msg_layout.setOnClickListener(this);
		home_user_layout.setOnClickListener(this);
		home_choice_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab indexes are 0 home, 1 message, 2 nearby, 3 choice and 4 user, matching the cases in
		// setTabSelection. For the message and user tabs, a false isLogin result leaves
		// selectIndex and the visible page unchanged.
		switch (v.getId()) {
		case R.id.home_main_layout:
			selectIndex = 0;
			setTabSelection(selectIndex);
			break;

		case R.id.home_nearby_layout:
			selectIndex = 2;
			setTabSelection(selectIndex);
			break;

		case R.id.home_choice_layout:
			selectIndex = 3;
			setTabSelection(selectIndex);
			break;

		case R.id.home_msg_layout:
			if (SysTools.isLogin(MainActivity.this)) {
				selectIndex = 1;
				setTabSelection(selectIndex);
			}
			break;

		case R.id.home_user_layout:
			if (SysTools.isLogin(MainActivity.this)) {
				selectIndex = 4;
				setTabSelection(selectIndex);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换底部标签并显示对应页面.
	 * 
	 * @param index 标签下标
	 */
	private void setTabSelection(int index) {
		// 清除所有标签的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有的Fragment
		hideFragments(transaction);
		// Any index other than 0 to 3 falls to the default case and opens the user tab; an intent
		// extra of 7 shows the user page. On the first visit to a tab, its fragment is created and
		// added to R.id.content. Later visits only show it, which undoes the hide from
		// hideFragments. Exactly one fragment is left visible.
		switch (index) {
		case 0:
			home_main_image.setImageResource(R.drawable.home_main_selected);
			home_main_text.setTextColor(getResources().getColor(R.color.sys_theme_color));
			if (null == mainFragment) {
				mainFragment = new HomeFragment();
				transaction.add(R.id.content, mainFragment);
			} else {
				transaction.show(mainFragment);
			}
			break;
		case 3:
			home_choice_image.setImageResource(R.drawable.home_choice_selected);
			home_choice_text.setTextColor(getResources().getColor(R.color.sys_theme_color));
			if (null == choiceFragment) {
				choiceFragment = new ChoiceFragment();
				transaction.add(R.id.content, choiceFragment);
			} else {
				transaction.show(choiceFragment);
			}
			break;
		case 2:
			home_nearby_image.setImageResource(R.drawable.home_nearby_selected);
			home_nearby_text.setTextColor(getResources().getColor(R.color.sys_theme_color));
			if (null == nearbyFragment) {
				nearbyFragment = new NearbyFragment();
				transaction.add(R.id.content, nearbyFragment);
			} else {
				transaction.show(nearbyFragment);
			}
			break;
		case 1:
			home_msg_image.setImageResource(R.drawable.home_msg_selected);
			home_msg_text.setTextColor(getResources().getColor(R.color.sys_theme_color));
			if (null == msgFragment) {
				msgFragment = new MsgFragment();
				transaction.add(R.id.content, msgFragment);
			} else {
				transaction.show(msgFragment);
			}
			break;
		default:
			home_user_image.setImageResource(R.drawable.home_user_selected);
			home_user_text.setTextColor(getResources().getColor(R.color.sys_theme_color));
			if (null == userFragment) {
				userFragment = new UserFragment();
				transaction.add(R.id.content, userFragment);
			} else {
				transaction.show(userFragment);
			}
			break;
		}
		// The whole reset, hide and show sequence is committed together, so the visible page and
		// the highlighted tab change in one step.
		transaction.commit();
	}

	/**
	 * Gives every tab its unselected icon and grey text, so setTabSelection only has to highlight
	 * the chosen one.
	 */
	private void clearSelection() {
		home_main_image.setImageResource(R.drawable.home_main_unselect);
		home_main_text.setTextColor(Color.parseColor("#9A9A9A"));

		home_nearby_image.setImageResource(R.drawable.home_nearby_unselect);
		home_nearby_text.setTextColor(Color.parseColor("#9A9A9A"));

		home_msg_image.setImageResource(R.drawable.home_msg_unselect);
		home_msg_text.setTextColor(Color.parseColor("#9A9A9A"));

		home_user_image.setImageResource(R.drawable.home_user_unselect);
		home_user_text.setTextColor(Color.parseColor("#9A9A9A"));

		home_choice_image.setImageResource(R.drawable.home_choice_unselect);
		home_choice_text.setTextColor(Color.parseColor("#9A9A9A"));
	}

	/**
	 * Fragments never created are skipped. Hiding keeps each created fragment and its views alive,
	 * so switching back does not rebuild it.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != mainFragment) {
			transaction.hide(mainFragment);
		}
		if (null != nearbyFragment) {
			transaction.hide(nearbyFragment);
		}
		if (null != msgFragment) {
			transaction.hide(msgFragment);
		}
		if (null != userFragment) {
			transaction.hide(userFragment);
		}
		if (null != choiceFragment) {
			transaction.hide(choiceFragment);
		}
	}

	/**
	 * 记录已附加的Fragment引用
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		// A field is set only while it is still null, so the first attached instance of each type
		// is kept. A fragment the manager attaches on its own is then shown by setTabSelection
		// rather than added a second time.
		super.onAttachFragment(fragment);
		if (null == mainFragment && fragment instanceof HomeFragment) {
			mainFragment = (HomeFragment) fragment;
		} else if (null == nearbyFragment && fragment instanceof NearbyFragment) {
			nearbyFragment = (NearbyFragment) fragment;
		} else if (null == msgFragment && fragment instanceof MsgFragment) {
			msgFragment = (MsgFragment) fragment;
		} else if (null == userFragment && fragment instanceof UserFragment) {
			userFragment = (UserFragment) fragment;
		} else if (null == choiceFragment && fragment instanceof ChoiceFragment) {
			choiceFragment = (ChoiceFragment) fragment;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysUtils.exitBy2Click(this);
			// Reports back as handled, so the default back handling never runs. Back is routed
			// only through SysUtils.exitBy2Click.
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
