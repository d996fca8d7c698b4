/*
 * Implements the article service on top of ClientApi. Each method requests data for the configured
 * project or news API, checks the response for a server error, stores the received items in the
 * local database and then emits a value to the subscriber. The storing happens in doOnNext, so it
 * runs before the mapped value reaches subscribers, and a thrown error skips both. Catalog types
 * and recommended articles are emitted as lists, article lists only as a total count, and an
 * article detail as the object that was saved.
 */
package com.nd.hy.android.commune.data.service.impl;

import android.util.Log;

import com.nd.hy.android.commune.data.base.BaseEntry;
import com.nd.hy.android.commune.data.base.BaseModelDao;
import com.nd.hy.android.commune.data.base.Config;
import com.nd.hy.android.commune.data.model.ArticleDetail;
import com.nd.hy.android.commune.data.model.CatalogType;
import com.nd.hy.android.commune.data.model.CommonArticle;
import com.nd.hy.android.commune.data.model.CommonArticleEntity;
import com.nd.hy.android.commune.data.model.RecommendArticle;
import com.nd.hy.android.commune.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ArticleManager extends BaseManager implements DataLayer.ArticleService {

	@Override
	public Observable<List<CatalogType>> getCatalogTypeList(){
		return getApi().getCatalogTypeList(Config.getProjectId()).doOnNext(new Action1<BaseEntry<List<CatalogType>>>() {
			@Override
			public void call(BaseEntry<List<CatalogType>> listBaseEntry) {
				// A server error is thrown here, so nothing is cached and the subscriber gets
				// onError.
				listBaseEntry.throwExceptionIfError();
				if (listBaseEntry != null && listBaseEntry.getData() != null) {
					List<CatalogType> catalogTypeList = listBaseEntry.getData();
					if (catalogTypeList != null){
						for (CatalogType course : catalogTypeList){
							course.setProjectId(Config.getProjectId());
						}
						// The DAO is limited to rows whose projectId equals the current project,
						// so updateList touches only this project's catalog types.
						BaseModelDao<CatalogType> dao = new BaseModelDao<>(CatalogType.class,
								new ProviderCriteria().addEq("projectId", Config.getProjectId()).getWhereClause(),
								new ProviderCriteria().addEq("projectId", Config.getProjectId()).getWhereParams());
						dao.updateList(catalogTypeList);
					}
				}
			}
		}).map(new Func1<BaseEntry<List<CatalogType>>, List<CatalogType>>() {
			@Override
			public List<CatalogType> call(BaseEntry<List<CatalogType>> listBaseEntry) {
				return listBaseEntry.getData();
			}
		});
	}
	@Override
	public Observable<List<RecommendArticle>> getRecommendArticles() {
		return getApi().getRecomendArticleList(Config.getProjectId()).doOnNext(new Action1<BaseEntry<List<RecommendArticle>>>() {
				@Override
				public void call(BaseEntry<List<RecommendArticle>> listBaseEntry) {
					listBaseEntry.throwExceptionIfError();
					if (listBaseEntry != null && listBaseEntry.getData() != null) {
						List<RecommendArticle> recommendArticleList = listBaseEntry.getData();
						if (recommendArticleList != null){
							// Applies the same project stamping and project-scoped write used for
							// catalog types, this time to recommended articles.
							for (RecommendArticle recommendArticle  : recommendArticleList){
								recommendArticle.setProjectId(Config.getProjectId());
							}
							BaseModelDao<RecommendArticle> dao = new BaseModelDao<>(RecommendArticle.class,
									new ProviderCriteria().addEq("projectId", Config.getProjectId()).getWhereClause(),
									new ProviderCriteria().addEq("projectId", Config.getProjectId()).getWhereParams());
							dao.updateList(recommendArticleList);
						}
					}
				}
			}).map(new Func1<BaseEntry<List<RecommendArticle>>, List<RecommendArticle>>() {
				@Override
				public List<RecommendArticle> call(BaseEntry<List<RecommendArticle>> listBaseEntry) {
					return listBaseEntry.getData();
				}
		});
	}

	@Override
	public Observable<Integer> getCommonArticles(final Integer classId, final int start, final int limit){
		Log.i("乘火车和",Config.NEWS_API + "classId" + classId);
		return getApi().getCommonArticleList(Config.NEWS_API, classId, start, limit).doOnNext(new Action1<BaseEntry<CommonArticleEntity>>() {
			@Override
			public void call(BaseEntry<CommonArticleEntity> baseEntry) {
				baseEntry.throwExceptionIfError();
				if (baseEntry != null) {
					CommonArticleEntity commonArticleEntity = baseEntry.getData();
					if (commonArticleEntity != null){
						List<CommonArticle> commonArticlelist = commonArticleEntity.getCommonArticles();
						if (commonArticlelist != null){
							// A null classId is stored as class type 0. For classId 5 the articles
							// get classType 5 and the DAO filter is classType = 5.
							int type = 0;
							if(classId == null){
								type = 0;
							}else {
								type = classId;
							}
							for(CommonArticle commonArticle : commonArticlelist){
								commonArticle.setClassType(type);
							}
							BaseModelDao<CommonArticle> dao = new BaseModelDao<>(CommonArticle.class,
									new ProviderCriteria().addEq("classType", type).getWhereClause(),
									new ProviderCriteria().addEq("classType", type).getWhereParams());
							// start is a 1-based page number. Page 1 calls updateList with just
							// the list, while page 3 with limit 20 passes limit 20 and offset (3 -
							// 1) * 20 = 40.
							if(1 == start){
								dao.updateList(commonArticlelist);
							}else {
								dao.updateList(commonArticlelist, limit, (start - 1)*limit);
							}

						}
					}
				}
			}
		}).map(new Func1<BaseEntry<CommonArticleEntity>, Integer>() {
			@Override
			public Integer call(BaseEntry<CommonArticleEntity> commonArticleEntityBaseEntry) {
				// An empty response counts as zero articles instead of failing.
				if (commonArticleEntityBaseEntry.getData() == null) {
					return 0;
				}
				// Only the total is emitted; the article rows themselves reach the app through the
				// cache written above.
				return commonArticleEntityBaseEntry.getData().getTotalCount();
			}
		});
	}

	@Override
	public Observable<ArticleDetail> getDetailArticle(final String id) {
		return getApi().getArticleDetail(Config.NEWS_API, id).doOnNext(new Action1<BaseEntry<ArticleDetail>>() {
			@Override
			public void call(BaseEntry<ArticleDetail> articleDetailBaseEntry) {
				articleDetailBaseEntry.throwExceptionIfError();
				ArticleDetail articleDetail = articleDetailBaseEntry.getData();
				if (articleDetail == null) {
					return;
				}
				ProviderCriteria providerCriteria = new ProviderCriteria().addEq("articleId", id);
				// The requested id is copied into the detail so the saved row matches the
				// articleId filter of the DAO.
				articleDetail.setArticleId(id);
				BaseModelDao<ArticleDetail> dao = new BaseModelDao<>(ArticleDetail.class, providerCriteria.getWhereClause(),providerCriteria.getWhereParams());
				dao.update(articleDetail);
			}
		}).map(new Func1<BaseEntry<ArticleDetail>, ArticleDetail>() {
			@Override
			public ArticleDetail call(BaseEntry<ArticleDetail> articleDetailBaseEntry) {
				// Emits the same object that was just cached, or null if the response had no data.
				return articleDetailBaseEntry.getData();
			}
		});
	}
}
