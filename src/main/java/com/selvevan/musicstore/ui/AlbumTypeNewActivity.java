/*
 * Album category screen: at start it requests the tag list and the label list, and each reply
 * comes back through mHanlder on the main thread. Tags with a nonzero num become flying keywords.
 * They are shown twelve to a page in the KeywordsFlow, and the change button steps through the
 * pages in a loop. Labels fill a grid of at most twelve. Tapping a keyword or a label opens
 * AlbumTypeResultNewActivity with the id, the name, and whether it came from a tag or a label.
 */
package com.selvevan.musicstore.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.LabelInfoPojo;
import com.selvevan.musicstore.support.http.pojo.LabelinfosPojo;
import com.selvevan.musicstore.support.http.pojo.TagInfoListPojo;
import com.selvevan.musicstore.support.http.pojo.TagInfoPojo;
import com.selvevan.musicstore.support.widget.searchfly.KeywordsFlow;
import com.selvevan.musicstore.ui.adapter.LabelAdapter;
import com.selvevan.musicstore.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.LabelInfoRequest;
import app.api.TagInfoRequest;
import webapi.WebService;

/**
 * 新 专辑类别 下的主Activity
 * 
 */
public class AlbumTypeNewActivity extends BaseActivity implements View.OnClickListener {
	/** 关键字 Map */
	private HashMap<String, Integer> allkeys = new HashMap<String, Integer>();

	/** 飞行标签 */
	private KeywordsFlow keywordsFlow;
	/** 全部关键字 */
	private String[] totalKeywords;
	/** 当前显示的关键字 */
	private String[] keywords;

	/** 当前页数 */
	private int curPage;
	/** 总页数 */
	private int totalPage;
	/** 每页显示12个 */
	private final int PAGE_SIZE = 12;

	/** 显示标签的GridView */
	private GridView mLabelGrdView;
	/** 显示标签的Adapter */
	private LabelAdapter mLabelAdapter;
	/** 从服务器获取到的标签列表 */
	private List<LabelInfoPojo> mLabels = new ArrayList<LabelInfoPojo>();

	/**
	 * Message what values; each request carries one so mHanlder can tell which reply arrived.
	 */
	private final int MSG_GET_TAG_INFO = 1000;

	private final int MSG_GET_LABEL_INFO = 1001;

	@Override
	protected void onPrepareContentView() {
		super.onPrepareContentView();
		setChildContentView(R.layout.activity_new_album_type);

		// Paging starts on page 1, and totalPage stays 0 until tags arrive, which keeps
		// onClickChangePage from paging before then.
		curPage = 1;
		totalPage = 0;
	}

	@Override
	protected void onPrepareContentProperty() {
		keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout1);
		keywordsFlow.setDuration(800L);
		// The activity itself handles clicks on every keyword view; see onClick.
		keywordsFlow.setOnItemClickListener(this);

		mLabelGrdView = (GridView) findViewById(R.id.album_labels);
		mLabelAdapter = new LabelAdapter(this, mLabels);
		mLabelGrdView.setAdapter(mLabelAdapter);
		mLabelGrdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mLabels is read at click time, so a tap uses the list last set by
				// getLabelInfoSuccess.
				LabelInfoPojo pojo = mLabels.get(position);
				ActivityNavigator.startAlbumTypeResult(AlbumTypeNewActivity.this, String.valueOf(pojo.id), pojo.label_name, AlbumTypeResultNewActivity.INTENT_BY_LABEL);
			}
		});

		// Both requests go out at once and their replies may come back in either order; each reply
		// only touches its own view.
		getTagInfo();
		getLabelInfo();

	}

	/**
	 * 获取类别信息
	 */
	public void getTagInfo() {
		TagInfoRequest request = new TagInfoRequest(mHanlder, MSG_GET_TAG_INFO, null);
		request.submit();
	}

	/**
	 * 获取类别信息成功
	 * 
	 * @param data
	 */
	public void getTagInfoSuccess(Object data) {
		TagInfoListPojo taginfos = (TagInfoListPojo) data;
		List<TagInfoPojo> taginfo = taginfos.tag_info;
		if (taginfo == null || taginfo.size() == 0)
			return;

		ArrayList<String> keys = new ArrayList<String>();
		allkeys.clear();
		for (int i = 0; i < taginfo.size(); i++) {

			TagInfoPojo pojo = taginfo.get(i);
			// Tags with num 0 are left out of both the keyword list and the name-to-id map.
			if (pojo.num != 0) {
				keys.add(pojo.tagname);
				allkeys.put(pojo.tagname, pojo.tag_id);
			}
		}

		int allKeySize = keys.size();

		if (allKeySize == 0)
			return;

		// This is ceiling division: 30 tags give 30 / 12 = 2 with remainder 6, so totalPage
		// becomes 3.
		totalPage = (allKeySize / PAGE_SIZE);
		if (allKeySize % PAGE_SIZE != 0) {
			totalPage += 1;
		}
		totalKeywords = keys.toArray(new String[allKeySize]);
		keywords = new String[PAGE_SIZE];
		showKeyWords();
	}

	/**
	 * 获取标签信息
	 */
	private void getLabelInfo() {
		LabelInfoRequest request = new LabelInfoRequest(0, 1, mHanlder, MSG_GET_LABEL_INFO, null);
		request.submit();
	}

	/**
	 * 获取标签信息成功
	 */
	public void getLabelInfoSuccess(Object data) {
		LabelinfosPojo labelinfos = (LabelinfosPojo) data;
		if (labelinfos.label_info == null || labelinfos.label_info.size() == 0)
			return;
		// Only the first twelve labels are kept; subList is a view backed by the reply's list.
		if (labelinfos.label_info.size() > 12) {
			mLabels = labelinfos.label_info.subList(0, 12);
		} else {
			mLabels = labelinfos.label_info;
		}
		mLabelAdapter.setDisplayList(mLabels);
	}

	@Override
	public void onClikBackHome(View view) {
		// This replaces the base behaviour: the current keywords fly out and the screen closes
		// without starting MainActivity.
		outFly();
		finish();
	}

	@Override
	public void onClick(View v) {

		TextView t = (TextView) v;

		// The tag id is looked up by the keyword's visible text, so that text must match a key put
		// into allkeys.
		String key = t.getText().toString().trim();

		ActivityNavigator.startAlbumTypeResult(this, String.valueOf(allkeys.get(key)), key, AlbumTypeResultNewActivity.INTENT_BY_TAG);

	}

	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		for (int i = 0; i < arr.length; i++) {
			keywordsFlow.feedKeyword(arr[i]);
		}
	}

	/**
	 * 飞行特效
	 */
	public void inFly() {
		// Clears the flow, feeds in the current page and animates it in; outFly does the same with
		// the outward animation.
		if (keywords != null && keywords.length != 0) {
			keywordsFlow.rubKeywords();
			feedKeywordsFlow(keywordsFlow, keywords);
			keywordsFlow.go2Show(KeywordsFlow.ANIMATION_IN);
		}
	}

	/**
	 * 飞出特效
	 */
	public void outFly() {
		if (keywords != null && keywords.length != 0) {
			keywordsFlow.rubKeywords();
			feedKeywordsFlow(keywordsFlow, keywords);
			keywordsFlow.go2Show(KeywordsFlow.ANIMATION_OUT);
		}
	}

	/**
	 * 换一批
	 * 
	 * @param view
	 */
	public void onClickChangePage(View view) {
		// 关键字尚未加载时不翻页
		if (totalPage == 0)
			return;
		// Pages cycle: with 3 pages, taps go 1, 2, 3 and then back to 1.
		if (curPage >= totalPage) {
			curPage = 1;
		} else {
			curPage++;
		}
		showKeyWords();
	}

	/**
	 * 显示关键字
	 */
	private void showKeyWords() {
		// For page 3 of 30 tags, start is 24, end is 30 and 6 keywords are copied; a full page
		// such as page 2 copies indexes 12 to 23.
		int startIndex = (curPage - 1) * PAGE_SIZE;
		int endIndex = 0;
		int pageNum = 0;
		if (curPage == totalPage) {
			// totalKeywords, not allkeys: a duplicate tag name makes the map smaller than the array.
			endIndex = totalKeywords.length;
			pageNum = totalKeywords.length - (curPage - 1) * PAGE_SIZE;
		} else {
			endIndex = curPage * PAGE_SIZE;
			pageNum = PAGE_SIZE;
		}
		keywords = new String[pageNum];
		for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
			keywords[j] = totalKeywords[i];
		}
		inFly();
	}

	/**
	 * Built with the no-argument constructor while the activity is constructed, so replies run on
	 * the main thread's looper; a reply that is not CODE_OK is dropped without any message.
	 */
	public Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_GET_TAG_INFO:
					TagInfoRequest tagRequest = (TagInfoRequest) msg.obj;
					if (tagRequest.resultCode == WebService.CODE_OK) {
						getTagInfoSuccess(tagRequest.extra);
					}
					break;
				case MSG_GET_LABEL_INFO:
					LabelInfoRequest labelRequest = (LabelInfoRequest) msg.obj;
					if (labelRequest.resultCode == WebService.CODE_OK) {
						getLabelInfoSuccess(labelRequest.extra);
					}
					break;
				default:
					break;
			}
		}
	};

}
