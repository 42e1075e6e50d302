/* The stand-in server's areas (test code): each registers its routes and seeds its state. */
package com.zenvania.standin;

final class Routes {
	private Routes() {
	}

	static void registerAll(StandInServer s) {
		// one line per area: com.zenvania.standin.api.XxxApi.register(s);
		com.zenvania.standin.api.GoodsApi.register(s);
		com.zenvania.standin.api.Users.reset();
		com.zenvania.standin.api.AccountApi.register(s);
		com.zenvania.standin.api.ParentingApi.register(s);
		com.zenvania.standin.api.DoctorApi.register(s);
		com.zenvania.standin.api.CouponApi.register(s);
		com.zenvania.standin.api.OrderApi.register(s);
		com.zenvania.standin.api.CollectApi.register(s);
		com.zenvania.standin.api.ShareApi.register(s);
		com.zenvania.standin.api.ArticleApi.register(s);
		com.zenvania.standin.api.HomeApi.register(s);
		com.zenvania.standin.api.PregnancyApi.register(s);
		com.zenvania.standin.api.ConsultApi.register(s);
		com.zenvania.standin.api.ContentApi.register(s);
	}
}
