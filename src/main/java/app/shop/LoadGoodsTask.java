package app.shop;

import com.veldaza.android.util.ListPages;

import address.Goods;

import java.util.List;

class LoadGoodsTask implements Runnable{
	
	final GoodsFragment host;
	
	LoadGoodsTask(GoodsFragment h){
		this.host = h;
	}

	@Override
	public void run() {
		try {
			int page = host.page;
			List<Goods> res = host.fetchGoods(host.userId, page);
			
			if(res!=null&&res.size()>0){
				// Page 1 replaces the list and later pages append; the list changes on the
				// handler's thread just before the handler is told.
				ListPages.post(host.handler, host.goods, res, page==1);
				host.handler.sendEmptyMessage(4097);
			}else{
				if(host.page!=1){
					host.handler.sendEmptyMessage(4101);
				}else{//第一页没有数据
					host.handler.sendEmptyMessage(4100);
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing array in the reply, ends as 4099.
			host.handler.sendEmptyMessage(4099);
		} 
	}
	
}
