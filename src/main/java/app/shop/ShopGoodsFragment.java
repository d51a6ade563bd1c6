/*
 * Lists a store's goods by category, with a cart bar, a cart popup and a fly-to-cart animation.
 * onCreateView binds the views, lays a full-window transparent animation layer over the decor view
 * and starts StoreCartLoader on a worker thread. applyGoods stores new goods and cart state. It
 * then either posts 1002 or 1003 to CartMessageHandler, or, when given an icon and offsets, flies
 * a copy of the icon onto the cart button. The cart button opens showCartPopup, which totals the
 * cart, compares totalPrice with the minimum order sendPrice and dims the window to half opacity.
 */
package app.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapter.CartAdapter;
import app.adapter.ChooseAdapter2;
import app.adapter.GoodsAdapter2;
import app.model.ItemWrapper;
import app.model.Record;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialog;

/**
 * 商铺
 */

@SuppressWarnings("deprecation")
public class ShopGoodsFragment extends Fragment
{
    TextView cateTitleView;

	String categoryName;

	ChooseAdapter2 categoryAdapter;

	GoodsAdapter2 goodsAdapter;

	Handler handler;

	/**
	 * Items of the first category, taken from goods[0] by refreshCategories.
	 */
	List categoryItems;

	ListView categoryList;

	ListView goodsList;

	TextView emptyMsgView ;

	/**
	 * Minimum order amount, parsed in onCreate from the storeSendPrice string argument.
	 */
	Double sendPrice;

	/**
	 * Static, so it is shared across every instance of this fragment.
	 */
	public static PopupWindow popupWindow;

	List goods;

	/**
	 * Cart records; showCartPopup sums each Record.score as the item count.
	 */
	List cartItems;

	double cartTotal;

	/**
	 * Boxed amount that showCartPopup displays and subtracts from sendPrice for a non-empty cart.
	 */
	Double totalPrice;

	int cartCount;

	Button carButton;

	TextView priceView;

	Button carNumBg;

	String storeName;

	int storeId;

	Button payButton;

	TextView popPriceView;

	Button popCarNumBg;

	Button popPayButton;

	private ListView popCartList;

	/**
	 * When true, applyGoods first clears earlier icons from animLayer and leaves the flag true
	 * afterwards, so each later animation also clears first. onLowMemory holds it true only while
	 * clearing and ends with false.
	 */
	boolean recycling = false;

    private ViewGroup rootView;

    /**
     * Milliseconds for each of the rotate, scale and move animations.
     */
    private int animDuration = 900;

    /**
     * Full-window transparent layer on the decor view; flying icons are placed on it in window
     * coordinates.
     */
    FrameLayout animLayer;

    private LoadingDialog loadingDialog = null;

	public static ShopGoodsFragment newInstance(int storeId, String storeName,String sendPrice)
	{
		ShopGoodsFragment fragment=new ShopGoodsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("storeId", storeId);
		bundle.putString("storeName", storeName);
		bundle.putString("storeSendPrice", sendPrice);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		storeId = args.getInt("storeId");
		// Throws when storeSendPrice is null or not a number.
		sendPrice = Double.parseDouble(args.getString("storeSendPrice"));
		goods = new ArrayList();
		handler = new CartMessageHandler(this);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_shop_goods,container,false);
		emptyMsgView = (TextView)view.findViewById(R.id.whatmsg);
		cateTitleView = (TextView)view.findViewById(R.id.cate_title);
		categoryList = (ListView)view.findViewById(R.id.listView);
		goodsList = (ListView)view.findViewById(R.id.listView2);
		carButton = (Button) view.findViewById(R.id.shop_car);
		carNumBg = (Button) view.findViewById(R.id.shop_car_num_bg);
		priceView = (TextView) view.findViewById(R.id.shop_price);
		payButton = (Button) view.findViewById(R.id.shop_pay);
		// Using the decor view lets animated icons cross the whole window, not only this
		// fragment's area.
		rootView = (ViewGroup)getActivity().getWindow().getDecorView();
		animLayer = createAnimLayer();
		carButton.setOnClickListener(new ShowCartClickListener(this));
		// The goods load starts only after every view field above is bound.
		loadGoods();
        return view;
    }

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Only a popup that is showing is dismissed and cleared.
		if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Resets the selection to the first category and rebuilds the goods adapter from goods and
	 * cartItems. The title and categoryItems change only when goods is non-empty, and the adapter
	 * only while an activity is attached. categoryAdapter must already be set, since it is used
	 * without a check.
	 */
	final void refreshCategories()
	{
		categoryAdapter.setSelectedPosition(0);
		categoryAdapter.notifyDataSetInvalidated();
		if ((goods != null) && (goods.size() > 0))
		{
			categoryItems = ((ItemWrapper) goods.get(0)).getItems();
			cateTitleView.setText(((ItemWrapper) goods.get(0)).getTitle());
		}
		if (getActivity() != null)
		{
			goodsAdapter = new GoodsAdapter2(
					getActivity(), this.goods, this.cartItems, 0,
					this.storeId);
			goodsAdapter
					.setOnCartChangeListener(new ShopCartSpecListener(this));
			goodsList.setAdapter(goodsAdapter);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (getView() != null)
		{
			getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * This method and the next two each start their runnable on a new thread and return without
	 * waiting.
	 */
	public void loadGoods()
	{
		new Thread(new StoreCartLoader(this)).start();
	}

	final void loadCategories()
	{
		new Thread(new StoreGoodsLoader(this)).start();
	}

	final void loadCartItems()
	{
		new Thread(new CartItemDeleter(this)).start();
	}

	final void dismissLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates a dialog only when none is held, then shows the held one.
	 */
	final void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.show(getActivity());
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

    /**
     * The fields are replaced before any branch runs, so both the refresh message and the
     * animation see the new cart. Only when both icon and offsets are null is the animation
     * skipped; type 1 posts 1002, any other type posts 1003.
     */
    void applyGoods(int type, List goods, List cartItems, int cartCount, double cartTotal, Drawable icon, int[] offsets)
    {
        this.goods = goods;
        this.cartItems = cartItems;
        this.cartCount = cartCount;
        this.cartTotal = cartTotal;

        // nothing to fly into the cart: only refresh the lists
        if ((icon == null) && (offsets == null))
        {
            handler.sendEmptyMessage(type == 1 ? 1002 : 1003);
            return;
        }

        if (!this.recycling) {
            animateToCart(icon, offsets);
            return;
        }
        // An exception while clearing or animating is printed and dropped; the finally still
        // leaves recycling true.
        try
        {
            this.animLayer.removeAllViews();
            this.recycling = false;
            animateToCart(icon, offsets);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            this.recycling = true;
        }
    }

    private FrameLayout createAnimLayer()
    {
        FrameLayout animLayer = new FrameLayout(getActivity());
        // -1 is MATCH_PARENT for both sides, so the layer covers the whole decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				-1,-1);
        animLayer.setLayoutParams(lp);
        animLayer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayer);
        return animLayer;
    }

    /**
     * Adds the view as a 60dp square whose left and top margins are offsets[0] and offsets[1],
     * with 5px padding; offsets must hold at least two values.
     */
    private View placeView(ViewGroup callback, View view, int[] offsets)
    {
        int l = offsets[0];
        int t = offsets[1];
        callback.addView(view);
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(dpToPx(getActivity(), 60.0F),dpToPx(getActivity(), 60.0F));
        lparams.leftMargin = l;
        lparams.topMargin = t;
        view.setPadding(5,5,5,5);
        view.setLayoutParams(lparams);
        return view;
    }

	private int dpToPx(Context context, float dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 60dp at density 1.33 is 79.8, plus 0.5 is 80.3, cast to 80.
        return (int)(dp * density + 0.5F);
    }

    private void animateToCart(Drawable icon, int[] offsets) {
        // Shrinks from full size to zero around a pivot at 10% of the icon's width and height; 1
        // means relative to the view itself.
        Animation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F,0.0F, 1, 0.1F, 1, 0.1F);
        scaleAnimation.setDuration(animDuration);
        scaleAnimation.setFillAfter(true);
        ImageView fg = new ImageView(getActivity());
        fg.setImageDrawable(icon);
        View v = placeView(animLayer, fg, offsets);
        v.setAlpha(0.6F);
        int[] cartLocation = new int[2];
        // Window coordinates of the cart button minus the start offsets give the distance to
        // travel: a cart at (40, 1800) and a start at (300, 900) give x = -260 and y = 900, and
        // the move adds 10 more pixels on x.
        this.carButton.getLocationInWindow(cartLocation);
        int x = cartLocation[0] - offsets[0];
        int y = cartLocation[1] - offsets[1];
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, x + 10, 0.0F, y);
        // Half turn counterclockwise around the icon's center.
        Animation rotateAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F,1, 0.5F);
        rotateAnimation.setDuration(this.animDuration);
        translateAnimation.setDuration(this.animDuration);

        // true makes the three child animations share one interpolator; fillAfter keeps the icon
        // in its final shrunk state until it is removed from the layer.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet
                .setAnimationListener(new AnimationEndListener(this));
        v.startAnimation(animationSet);
    }

	/**
	 * Removes every flying icon from animLayer; any error is printed, and recycling ends false
	 * either way.
	 */
	@Override
	public void onLowMemory()
	{
		this.recycling = true;
		try
		{
            animLayer.removeAllViews();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.recycling = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Reuses onLowMemory to clear the animation layer on destroy.
		onLowMemory();
	}

	void showCartPopup(Context context)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.shop_show_item2, null);
		Button clearButton = (Button)view.findViewById(R.id.delet_carlist);
		popCartList = (ListView)view.findViewById(R.id.listView3);
		popPriceView = (TextView)view.findViewById(R.id.shop_price1);
		popCarNumBg = (Button)view.findViewById(R.id.pop_shop_car_num_bg);
		popPayButton = (Button)view.findViewById(R.id.shop_pay1);

		clearButton.setOnClickListener(new OptionalClickListener(this));
		// The count is the sum of every record's score: scores 2 and 3 show 5.
		if ((cartItems != null) && (cartItems.size() > 0)){
			int totalCount = 0;
			Iterator iterator = cartItems.iterator();
			while (iterator.hasNext()){
				Record record = (Record)iterator.next();
				totalCount = record.score.intValue() + totalCount;
			}
			popCarNumBg.setText(String.valueOf(totalCount));
			popPriceView.setText("￥" + totalPrice);
			popPriceView.setTextColor(getResources().getColor(
					R.color.red));
			// remaining is how far the cart falls short of sendPrice. With sendPrice 20 and
			// totalPrice 15.5, the button shows the 4.5 still needed and gets no click listener;
			// at 0 or below it becomes the active pay button.
			double remaining = sendPrice - totalPrice;
			if (remaining > 0) {
				popPayButton
						.setBackgroundResource(R.drawable.shopcart_button_normal);
				popPayButton
						.setText("还差" + remaining
								+ "元");
				popPayButton.setFocusable(false);
			} else {
				popPayButton.setText("");
				popPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
				popPayButton.setFocusable(true);
				popPayButton.setOnClickListener(new CartOpenListener(this));
			}
		} else{
			// A null or empty cart shows the empty text and the minimum order amount instead of
			// totals.
			popPriceView.setText("购物车是空的");
			popPriceView.setTextColor(getResources().getColor(
					R.color.red_81));
			popPayButton
					.setBackgroundResource(R.drawable.shopcart_button_normal);
			popPayButton.setText(sendPrice + "元起送");
			popPayButton.setFocusable(false);
		}
		// The popup list works on the same goods and cartItems lists as the main list;
		// ItemSpecListener reports its changes back to this fragment.
		CartAdapter cartAdapter = new CartAdapter(context, goods,
				cartItems, storeId);
		cartAdapter.setChangeListener(new ItemSpecListener(this));
		popCartList.setAdapter(cartAdapter);
		popupWindow = new PopupWindow(
				view,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		// A background drawable, here fully transparent, together with outside touch lets a tap
		// outside the popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);


		// Half opacity applies to the whole activity window; PopupDismissListener2 is registered
		// right after.
		setWindowAlpha(0.5f);
		popupWindow.setOnDismissListener(new PopupDismissListener2(this));

		// The cart button supplies only the window token; Gravity.BOTTOM with zero offsets puts
		// the popup at the bottom of the window.
		popupWindow.showAtLocation(this.carButton,
				Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void setWindowAlpha(float bgAlpha){
		// Changes the alpha of the whole activity window, not only this fragment's views.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}

}
