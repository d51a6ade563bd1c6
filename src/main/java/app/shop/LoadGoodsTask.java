package app.shop;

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
			final int page = host.page;
			final List<Goods> res = host.fetchGoods(host.userId, page);
			
			if(res!=null&&res.size()>0){
				// Page 1 replaces the list and later pages append; the list changes on the
				// handler's thread just before the handler is told.
				host.handler.post(new Runnable() {
					@Override
					public void run() {
						if(page==1){
							host.goods.clear();
						}
						host.goods.addAll(res);
						host.handler.sendEmptyMessage(4097);
					}
				});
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
