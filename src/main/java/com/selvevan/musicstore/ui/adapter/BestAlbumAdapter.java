/*
 * Shows featured albums as two-sided cards: the front page holds the cover and price, the back
 * page the name, author, description and a detail button. Tapping either side runs a 3D flip on
 * the card container that turns it toward 90 degrees, swaps which page is visible, then turns it
 * back from -90 to 0. Flip state is kept on the AlbumInfoPojo items (isFliped and recover), not on
 * the views, so it follows the data through recycling. Tapping a front first marks every flipped
 * album with recover and refreshes the list, and the next bind of each such card flips it back.
 */
package com.selvevan.musicstore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevan.musicstore.R;
import com.selvevan.musicstore.support.http.pojo.AlbumInfoPojo;
import com.selvevan.musicstore.support.widget.Rotate3dAnimation;
import com.selvevan.musicstore.support.widget.RotateTextView;
import com.selvevan.musicstore.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BestAlbumAdapter extends BaseAdapter {
	private Context mContext;
    private DisplayImageOptions mOptions;
    private LayoutInflater mInflater;
    private List<AlbumInfoPojo> mDatas;
    private boolean isFristShow;
    private TranslateAnimation taInLeft;
	private TranslateAnimation taInRight;
	private TranslateAnimation taInTop;
	private TranslateAnimation taInBlow;
    
    static class BestAlbumViewHolder{
    	RelativeLayout container;
    	RelativeLayout page1;
    	LinearLayout page2;
    	ImageView cover;
    	RotateTextView price;
    	TextView name;
    	TextView author;
    	TextView desc;
    	Button detailButton;
    }
    
    public BestAlbumAdapter(Context context,List<AlbumInfoPojo> mData,DisplayImageOptions mOptions){
    	this.mContext = context;
    	this.mDatas = mData;
    	this.mOptions = mOptions;
    	mInflater = LayoutInflater.from(this.mContext);
    	isFristShow = true;
    	initInAnim();
    }
    
	@Override
	public int getCount() {
		return mDatas==null ? 0 : mDatas.size();
	}

	@Override
	public AlbumInfoPojo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Final so the click listeners created below can reach this card's views.
		final BestAlbumViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_best_album, parent, false);
			holder = new BestAlbumViewHolder();
			
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.page1 = (RelativeLayout) view.findViewById(R.id.rl_layout1);
			holder.page2 = (LinearLayout) view.findViewById(R.id.rl_layout2);
			holder.cover = (ImageView) view.findViewById(R.id.album_cover);
			holder.price = (RotateTextView) view.findViewById(R.id.album_price);
			holder.name = (TextView) view.findViewById(R.id.album_name);
			holder.author = (TextView) view.findViewById(R.id.album_author);
			holder.desc = (TextView) view.findViewById(R.id.album_desc);
			holder.detailButton = (Button) view.findViewById(R.id.album_detail);
			view.setTag(holder);
		} else {
			holder = (BestAlbumViewHolder) view.getTag();
		}
		
		final AlbumInfoPojo album = getItem(position);
		if(album!=null){
			String atring = mContext.getResources().getString(R.string.album_price);
			// String.replace swaps the literal token %1ds for the price text; it is not a format
			// call, so a resource string without that token is shown unchanged.
			atring = atring.replace("%1ds", String.valueOf(album.album_price));	
			holder.price.setText(atring);
			holder.name.setText(album.album_name);
			holder.author.setText(album.album_author);
			holder.desc.setText(album.album_desc);
			// Set by recover(): this bind clears both flags and animates the card from its back
			// page to its front page.
			if(album.recover){
				album.recover = false;
				album.isFliped = false;
				applyRotation(holder.container, holder.page1, holder.page2, 0, 90, R.id.rl_layout2);
			} else if(!album.isFliped){
				// A recycled card may still show the detail page of the album it held before.
				holder.page1.setVisibility(View.VISIBLE);
				holder.page2.setVisibility(View.GONE);
			}
			// The album is fetched by position when the button is tapped, so it reflects the list
			// at that moment.
			holder.detailButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(mContext, "Commendation_Detail");
					ActivityNavigator.startDetailAlbum(mContext, getItem(position));
				}
			});
			// The cover here comes from imgsrc, not from the album_cover_pic fields the other
			// adapters use.
			ImageLoader.getInstance().displayImage(album.imgsrc, holder.cover, mOptions,null,null);
			
			//动画
			holder.page1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//将倒立的其他项恢复过来
					recover();
	                // recover() runs before this album is marked flipped, so it only flags cards
	                // that already show their back; those flags take effect in the rebind that
	                // notifyDataSetChanged triggers, while this card flips right away.
	                getItem(position).isFliped=true;
	                applyRotation(holder.container,holder.page1,holder.page2,0, 90,R.id.rl_layout1);;
				}
			});
			holder.page2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back tap: clears the flag and flips this card to its front, with no refresh
					// of the other cards.
					getItem(position).isFliped=false;
	                applyRotation(holder.container,holder.page1,holder.page2,0, 90,R.id.rl_layout2);;
				}
			});
	    }
		return view;
	}
	
	/**
	 * Builds four one-second slides that end at the view's own place: taInLeft starts one parent
	 * width to the right, taInRight one width to the left, taInTop one parent height below and
	 * taInBlow one height above.
	 */
	private void initInAnim(){
		
		taInLeft = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		
		taInRight = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		
		taInTop = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 1,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		
		taInBlow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, -1,
				TranslateAnimation.RELATIVE_TO_PARENT, 0);
		
		taInLeft.setDuration(1000);
		taInRight.setDuration(1000);
		taInTop.setDuration(1000);
		taInBlow.setDuration(1000);
	}
	
	 //复原翻转图像
    private synchronized void recover()
    {
        // Marks every flipped album and refreshes once; the flip back itself happens in getView.
        for(int i=0;i<getCount();i++)
        {
        	if(getItem(i).isFliped){
        		getItem(i).recover=true;
            }
        }
        notifyDataSetChanged();
    }
	/**
	 * viewId names the page that was tapped: rl_layout1 ends with the back page shown, rl_layout2
	 * with the front page, and any other id only rotates.
	 */
	private synchronized  void applyRotation(final ViewGroup container,final View page1,final View page2,float start, float end,final int viewId) {
		  // Find the center of the container
        final float centerX = container.getWidth() / 2.0f;
        // The pivot is the container's current centre, for example (200, 150) for a 400 by 300
        // card; a card not yet laid out has a pivot of (0, 0).
        final float centerY = container.getHeight() / 2.0f;
		  // Create a new 3D rotation with the supplied parameter
		  // The animation listener is used to trigger the next animation
		  final Rotate3dAnimation rotation =  new Rotate3dAnimation(start, end, centerX, centerY, 100, true);
		  // The first half lasts 500 ms and speeds up toward its end angle.
		  rotation.setDuration(500);
		  rotation.setInterpolator(new AccelerateInterpolator());
		  rotation.setAnimationListener(new Animation.AnimationListener() {
		     @Override
		     public void onAnimationStart(final Animation animation) { }
		     @Override
		     public void onAnimationRepeat(final Animation animation) { }
		     @Override
		     public void onAnimationEnd(final Animation animation) {
		    	 // The page swap and second half are posted to the container's queue, so they run
		    	 // after this end callback has returned.
		    	 container.post(new Runnable() {
		              @Override
		              public void run() {
		            	  if(viewId==R.id.rl_layout1){
		                      page1.setVisibility(View.GONE);
		                      page2.setVisibility(View.VISIBLE);
		                  } else if(viewId==R.id.rl_layout2){
		                      page2.setVisibility(View.GONE);
		                      page1.setVisibility(View.VISIBLE);
		                  }
		                  // The second half starts at -90 and slows into 0, so a full flip takes
		                  // about a second.
		                  final Rotate3dAnimation rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 100, false);
		                  rotation.setDuration(500);
		                  rotation.setInterpolator(new DecelerateInterpolator());
		                  container.startAnimation(rotation);
		              }
		          });
		     }
		  });
		  container.startAnimation(rotation);
	}
	
}
