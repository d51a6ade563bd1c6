/*
 * Backs the cart list: each row shows a Record's name, price and count, and its plus and minus
 * buttons start an AddToCartTask on a new thread. The task posts messages to a CartHandler created
 * here, which updates items, the quantities map and the category goods on the handler's thread,
 * then calls notifyDataSetChanged and the CartChangeListener. The requesting flag, currentItem and
 * errorMessage are the state that the task and the handler share through this object.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.Record;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for cart lines; quantities mirrors each Record's score, keyed by title+imageUrl.
 */
public class CartAdapter extends BaseAdapter{
		Context context;
		int storeId;
		List items;
		List categories;
		static public class CartViewHolder 
		{
			public TextView nameView;
			public TextView priceView;
			public TextView numView;
			public LinearLayout normalLayout;
			public LinearLayout specLayout;
			public Button specButton;
			public Button minusButton;
			public Button plusButton;
		}
		Map quantities;
		/**
		 * True from the moment a task starts until the handler processes 9003 or 9001; while it is
		 * true, changeQuantity drops clicks.
		 */
		boolean requesting = false;
		int[] indexes;
		private LoadingDialog loadingDialog = null;
		Handler handler ;
		String memberId;
		String errorMessage;
		/**
		 * Passed to the listener together with indexes only on an increase; a decrease sends null
		 * for both.
		 */
		Drawable icon;
		CartChangeListener changeListener;
		/**
		 * Shared between the worker and the handler: the task sets it before posting 1001/1002,
		 * and the handler acts on it.
		 */
		Record currentItem;
		private SharedPreferences prefs;
		public Object getItem(int position)
		{
			return this.getCartItem(position);
		}

		public CartAdapter(Context context,List categories,List items,int storeId){
			// Handler() with no Looper argument binds to the constructing thread's Looper, so the
			// adapter must be built on a thread that has one.
			handler=new CartHandler(this);
			this.context = context;
			this.storeId=storeId;
			this.items = items;
			this.categories=categories;
			this.quantities = new HashMap();
			if(items!=null){
				if(items.size()>0){
						this.quantities = new HashMap();
					for(int i=0;i<items.size();i++){
						Record record=(Record)items.get(i);
						// The key is title+imageUrl, the same key the handler builds.
						quantities.put(record.title+record.imageUrl, record.score);
					}
				}
			}
			prefs=context.getSharedPreferences("memberID",Context.MODE_PRIVATE);
			// Falls back to "-1" when no member id is stored; AddToCartTask then sends an empty
			// userId.
			this.memberId =prefs.getString("memberID", "-1");
		}
		
		public void setRequesting(boolean requesting){
			this.requesting = requesting;
		}

		public int getCount()
		{
			return this.items.size();
		}

		public Record getCartItem(int position)
		{
			Record record=(Record)items.get(position);
			return record;
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		public void setChangeListener(CartChangeListener listener)
		{
			this.changeListener = listener;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			CartViewHolder holder;
			// View-holder reuse: the views are looked up once per inflated row and kept in its
			// tag.
			if (convertView == null)
			{
				holder = new CartViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.shop_show_item3, parent, false);
				holder.nameView = (TextView)convertView.findViewById(R.id.foodname1);
				holder.priceView = (TextView)convertView.findViewById(R.id.foodprice1);
				holder.numView = (TextView)convertView.findViewById(R.id.foodnum1);
				holder.specLayout = ((LinearLayout)convertView.findViewById(R.id.guigelay));
				holder.normalLayout = ((LinearLayout)convertView.findViewById(R.id.normlay));
				holder.specButton = ((Button)convertView.findViewById(R.id.guigebtn));
				holder.minusButton = ((Button)convertView.findViewById(R.id.jian1));
				holder.plusButton = ((Button)convertView.findViewById(R.id.jia1));
				convertView.setTag(holder);
			}
			else
			{
				holder = (CartViewHolder)convertView.getTag();
			}
			Record item = getCartItem(position);
			holder.nameView.setText(item.address);
			holder.priceView.setText("￥"+item.distance);
			
			holder.specLayout.setVisibility(View.GONE);
			
			// INVISIBLE rather than GONE, so a zero count leaves the row's layout unchanged.
			if(item.score==0){
				holder.minusButton.setVisibility(View.INVISIBLE);
			}else{
				holder.minusButton.setVisibility(View.VISIBLE);
			}
			
			holder.numView.setText(String.valueOf(item.score));

			// New listeners are set on every bind, so a recycled row acts on the Record it now
			// shows.
			holder.minusButton.setOnClickListener(new DecreaseClickListener(this, holder, item));

			holder.plusButton.setOnClickListener(new IncreaseClickListener(this, holder, item));
			return convertView;
		}
		
		final void hideLoading()
		{
			if (loadingDialog != null)
			{
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
		
		final void showLoading()
		{
			// The dialog is built once and reused until hideLoading drops it; the next show then
			// builds a new one.
			if (loadingDialog == null)
			{
				loadingDialog = LoadingDialog.show(this.context);
				loadingDialog.setLoadingMessage("正在加载中...");
			}
			loadingDialog.show();
		}

		public void changeQuantity(CartViewHolder holder, Record item, int delta)
		{
			// Starts one task per click, and only while no request is in progress; the holder is
			// not passed to the task.
			if (!this.requesting)
				new Thread(new AddToCartTask(this,item, delta)).start();
		}
		
		public static abstract interface CartChangeListener
		{
		  /**
		   * action is 1 after a decrease and 2 after an increase; price is the changed Record's
		   * distance.
		   */
		  public abstract void onCartChanged(List categories,List items, int action, double price, Drawable icon, int[] indexes);
		}
}
